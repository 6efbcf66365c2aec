package com.jetbrains.ls.responses;

/** The licence server's answer to an agreement request: the agreement's text when it is given. */
public class ObtainAgreementResponse extends AbstractResponse {
  private String agreementText;

  public String getAgreementText() { return agreementText; }
  public void setAgreementText(String agreementText) { this.agreementText = agreementText; }
}
