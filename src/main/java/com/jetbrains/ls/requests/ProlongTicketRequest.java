/*
 * Prolong request: the base fields plus a product version and licence id, both fixed at
 * construction.
 */
package com.jetbrains.ls.requests;

/** Asks the licence server to prolong a ticket. */
public class ProlongTicketRequest extends AbstractRequest {
  private final String productVersion;
  private final String licenseId;

  /**
   * productVersion sits between productFamilyId and productCode; it stays here, and the rest go to
   * super.
   */
  public ProlongTicketRequest(long salt, String productFamilyId, String productVersion, String productCode, String bweb,
                              String buildDate, String licenseId) {
    super(salt, productFamilyId, productCode, bweb, buildDate);
    this.productVersion = productVersion;
    this.licenseId = licenseId;
  }

  public String getProductVersion() { return productVersion; }
  public String getLicenseId() { return licenseId; }
}
