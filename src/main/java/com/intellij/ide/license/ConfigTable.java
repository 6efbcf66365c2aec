package com.intellij.ide.license;

import org.jetbrains.annotations.Nullable;

/** The key of one value of a model, with the value it has before anything is put. */
public final class ConfigTable<T> {
  private final String name;
  private final @Nullable T defaultValue;

  public ConfigTable(String name, @Nullable T defaultValue) {
    this.name = name;
    this.defaultValue = defaultValue;
  }

  public @Nullable T getDefaultValue() {
    return defaultValue;
  }

  @Override
  public String toString() {
    return name;
  }

  // The flow flags that the callers read only to branch around themselves: the plain path.
  public static @Nullable String[] getEntries() {
    return null;
  }

  public static @Nullable String[] getStrings() {
    return null;
  }

  public static @Nullable String[] getFlags() {
    return null;
  }
}
