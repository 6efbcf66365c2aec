package com.jetbrains.ls.responses;

/** The licence server's answer to a trial request: the reason when it refuses. */
public class ObtainTrialResponse extends AbstractResponse {
  private TrialRejectedReason trialRejectedReason;

  public TrialRejectedReason getTrialRejectedReason() { return trialRejectedReason; }
  public void setTrialRejectedReason(TrialRejectedReason trialRejectedReason) { this.trialRejectedReason = trialRejectedReason; }
}
