package com.jetbrains.ls.responses;

/** Why the licence server refused a trial. */
public enum TrialRejectedReason {
  TRIAL_EXPIRED, TRIAL_ALREADY_USED, NOT_AVAILABLE
}
