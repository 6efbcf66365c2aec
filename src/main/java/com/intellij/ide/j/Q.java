package com.intellij.ide.j;

/** A licensing state that may handle a failed ticket request itself; its members are reached through the reflective-call tables. */
public class Q {
}
