package com.intellij.ide.remote.consent;

/** Whether the user gave the consent a licence source asks for. */
public enum ConsentStatus {
  GIVEN, REFUSED, UNKNOWN
}
