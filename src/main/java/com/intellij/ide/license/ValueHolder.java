package com.intellij.ide.license;

/** Holds a model value, so that a null value stands apart from no value. */
public final class ValueHolder<T> {
  private final T value;

  public ValueHolder(T value) {
    this.value = value;
  }

  public ValueHolder(int keyHigh, int keyMid, char keyLow, T value) {
    this(value);
  }

  public T get() {
    return value;
  }
}
