/*
 * Floating-ticket request: adds the user and machine numbers, the secure-ticket choice and the
 * licence id to the base fields. All of these are fixed at construction, with no setters.
 */
package com.jetbrains.ls.requests;

/** Asks the licence server for a floating ticket. */
public class ObtainTicketRequest extends AbstractRequest {
  private final int userNumber;
  private final int machineNumber;
  private final boolean useSecureTicket;
  private final String licenseId;

  /**
   * productFamilyId comes second, but productCode only after the numbers; the base fields are
   * forwarded to super in its own order.
   */
  public ObtainTicketRequest(long salt, String productFamilyId, int userNumber, int machineNumber, boolean useSecureTicket,
                             String productCode, String bweb, String buildDate, String licenseId) {
    super(salt, productFamilyId, productCode, bweb, buildDate);
    this.userNumber = userNumber;
    this.machineNumber = machineNumber;
    this.useSecureTicket = useSecureTicket;
    this.licenseId = licenseId;
  }

  public int getUserNumber() { return userNumber; }
  public int getMachineNumber() { return machineNumber; }
  public boolean isUseSecureTicket() { return useSecureTicket; }
  public String getLicenseId() { return licenseId; }
}
