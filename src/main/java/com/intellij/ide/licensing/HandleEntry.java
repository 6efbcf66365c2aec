package com.intellij.ide.licensing;

/** An entry of the licensing's error reporters, made for one licensed product. */
public interface HandleEntry {
}
