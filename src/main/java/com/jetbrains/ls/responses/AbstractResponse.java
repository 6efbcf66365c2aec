package com.jetbrains.ls.responses;

/** What every answer of the licence server carries: its code and a message. */
public abstract class AbstractResponse {
  private ResponseCode responseCode;
  private String message;

  protected AbstractResponse() {
  }

  protected AbstractResponse(ResponseCode responseCode, String message) {
    this.responseCode = responseCode;
    this.message = message;
  }

  public ResponseCode getResponseCode() { return responseCode; }
  public void setResponseCode(ResponseCode responseCode) { this.responseCode = responseCode; }
  public String getMessage() { return message; }
  public void setMessage(String message) { this.message = message; }
}
