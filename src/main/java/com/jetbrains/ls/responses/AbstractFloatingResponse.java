package com.jetbrains.ls.responses;

/** An answer about floating tickets: signed by the server, with the time it was made and how long it may be used. */
public abstract class AbstractFloatingResponse extends AbstractResponse {
  private String salt;
  private String signature;
  private long validationPeriod;
  private long validationDeadlinePeriod;

  public String getSalt() { return salt; }
  public void setSalt(String salt) { this.salt = salt; }
  public String getSignature() { return signature; }
  public void setSignature(String signature) { this.signature = signature; }
  public long getValidationPeriod() { return validationPeriod; }
  public void setValidationPeriod(long validationPeriod) { this.validationPeriod = validationPeriod; }
  public long getValidationDeadlinePeriod() { return validationDeadlinePeriod; }
  public void setValidationDeadlinePeriod(long validationDeadlinePeriod) { this.validationDeadlinePeriod = validationDeadlinePeriod; }
}
