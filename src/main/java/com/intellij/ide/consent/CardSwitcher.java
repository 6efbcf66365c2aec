/*
 * Switches the consent panel's card layout to match the form's state and then revalidates the
 * panel. The state can arrive from an option change or from a state change.
 */
package com.intellij.ide.consent;

import java.awt.CardLayout;
import javax.swing.JPanel;

/** Shows the card of the form's state: the form, or the message of success. */
final class CardSwitcher implements NodeListener, StateChangeListener {
  private final ConsentPanel panel;
  private final CardLayout layout;
  private final JPanel cards;

  CardSwitcher(ConsentPanel panel, CardLayout layout, JPanel cards) {
    this.panel = panel;
    this.layout = layout;
    this.cards = cards;
  }

  @Override
  public void changed(ConsentOption option) {
    stateChanged(option.getState());
  }

  @Override
  public void stateChanged(ConsentFlags state) {
    // Only FORM shows the form card; every other state shows the success card, so the cards must
    // be added under the names FORM and SUCCESS.
    layout.show(cards, state == ConsentFlags.FORM ? ConsentFlags.FORM.name() : ConsentFlags.SUCCESS.name());
    panel.revalidate();
  }
}
