package com.intellij.ide.consent;

/** What a consent screen asks the user for: a consent, or a text such as an e-mail address. */
public interface ConsentRequest {
  /** The heading of the screen for the document. */
  String getTitle(String documentId, long key);

  /** The card of the screen to show for the model's state. */
  default String getCardName(ConsentOption option, long key) {
    return option.getState() == ConsentFlags.FORM ? ConsentFlags.FORM.name() : ConsentFlags.SUCCESS.name();
  }
}
