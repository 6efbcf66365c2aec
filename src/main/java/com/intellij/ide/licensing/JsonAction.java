package com.intellij.ide.licensing;

/** Selects the JSON values whose path it matches. */
interface JsonAction {
  boolean matches(String path);
}
