/*
 * Base of the licence-server requests: a mutable bean holding the product's code, family, build
 * and the request's salt, with a getter and setter for each field. Subclasses pass salt, family,
 * code, bweb and build date to the second constructor and add fields of their own.
 */
package com.jetbrains.ls.requests;

import java.util.Map;

/** What every request to the licence server carries: the product, its build and the request's salt. */
public abstract class AbstractRequest {
  private String productCode;
  private String productFamilyId;
  private String buildNumber;
  private String buildDate;
  private String bweb;
  private long salt;
  private Map licenses;

  /**
   * Leaves every field null and salt 0 until setters run; PingRequest relies on this constructor.
   */
  protected AbstractRequest() {
  }

  /**
   * buildNumber and licenses are not set here and stay null unless their setters are called.
   */
  protected AbstractRequest(long salt, String productFamilyId, String productCode, String bweb, String buildDate) {
    this.salt = salt;
    this.productFamilyId = productFamilyId;
    this.productCode = productCode;
    this.bweb = bweb;
    this.buildDate = buildDate;
  }

  public String getProductCode() { return productCode; }
  public void setProductCode(String productCode) { this.productCode = productCode; }
  public String getProductFamilyId() { return productFamilyId; }
  public void setProductFamilyId(String productFamilyId) { this.productFamilyId = productFamilyId; }
  public String getBuildNumber() { return buildNumber; }
  public void setBuildNumber(String buildNumber) { this.buildNumber = buildNumber; }
  public String getBuildDate() { return buildDate; }
  public void setBuildDate(String buildDate) { this.buildDate = buildDate; }
  public String getBweb() { return bweb; }
  public void setBweb(String bweb) { this.bweb = bweb; }
  public long getSalt() { return salt; }
  public void setSalt(long salt) { this.salt = salt; }
  public Map getLicenses() { return licenses; }
  public void setLicenses(Map licenses) { this.licenses = licenses; }
}
