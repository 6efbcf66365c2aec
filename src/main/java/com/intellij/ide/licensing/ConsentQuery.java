package com.intellij.ide.licensing;

/** Which consents a fetch asks for. */
public enum ConsentQuery {
  ALL, PENDING
}
