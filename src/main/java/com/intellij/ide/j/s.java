package com.intellij.ide.j;

/** A licensing mode that is told which licence it now holds when the licensing switches to it. */
public interface s {
}
