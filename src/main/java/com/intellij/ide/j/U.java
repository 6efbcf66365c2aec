package com.intellij.ide.j;

/** Where the licence being shown came from; its members are reached through the reflective-call tables. */
public class U {
}
