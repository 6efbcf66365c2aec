/*
 * Release request: the base fields plus a product version and licence id, both fixed at
 * construction.
 */
package com.jetbrains.ls.requests;

/** Gives a ticket back to the licence server. */
public class ReleaseTicketRequest extends AbstractRequest {
  private final String productVersion;
  private final String licenseId;

  /**
   * Unlike ProlongTicketRequest, productVersion comes before productFamilyId; both are Strings, so
   * swapped arguments still compile.
   */
  public ReleaseTicketRequest(long salt, String productVersion, String productFamilyId, String productCode, String bweb,
                              String buildDate, String licenseId) {
    super(salt, productFamilyId, productCode, bweb, buildDate);
    this.productVersion = productVersion;
    this.licenseId = licenseId;
  }

  public String getProductVersion() { return productVersion; }
  public String getLicenseId() { return licenseId; }
}
