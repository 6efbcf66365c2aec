package com.intellij.ide.license.model;

/** How the licence server is reached. */
public enum ProxyMode {
  NO_PROXY, AUTO_DETECT, MANUAL
}
