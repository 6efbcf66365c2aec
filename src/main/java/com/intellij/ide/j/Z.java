package com.intellij.ide.j;

/** What the user chose in a licensing message; its values are reached through the reflective-call tables. */
public class Z {
}
