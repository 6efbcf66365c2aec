package com.intellij.ide.licensing;

/** The kind of request a licensing session starts with. */
public enum RequestType {
  TRIAL, LICENSE, SUBSCRIPTION
}
