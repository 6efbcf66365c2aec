package com.jetbrains.ls.responses;

/** The licence server's answer to a ticket request: the ticket when one is given. */
public class ObtainTicketResponse extends AbstractFloatingResponse {
  private String ticketId;
  private String ticketProperties;

  public String getTicketId() { return ticketId; }
  public void setTicketId(String ticketId) { this.ticketId = ticketId; }
  public String getTicketProperties() { return ticketProperties; }
  public void setTicketProperties(String ticketProperties) { this.ticketProperties = ticketProperties; }
}
