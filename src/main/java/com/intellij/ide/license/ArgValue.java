package com.intellij.ide.license;

/** A value that a model hands to its listeners. */
public final class ArgValue {
  private final Object value;

  public ArgValue(Object value) {
    this.value = value;
  }

  public Object getValue() {
    return value;
  }
}
