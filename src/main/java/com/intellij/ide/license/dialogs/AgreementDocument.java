package com.intellij.ide.license.dialogs;

/** A document of the user agreement: its name and details. */
public final class AgreementDocument {
  private final String name;
  private final String details;

  public AgreementDocument(String name, String details) {
    this.name = name;
    this.details = details;
  }

  public String getName() {
    return name;
  }

  public String getDetails() {
    return details;
  }
}
