package com.jetbrains.ls.requests;

/** Asks the licence server whether it is there and which licences it holds. */
public class PingRequest extends AbstractRequest {
  public PingRequest() {
  }
}
