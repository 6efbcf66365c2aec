package com.intellij.ide.j.H;

/** A licence that the licence server gave; its members are reached through the reflective-call tables. */
public class JB extends com.intellij.J.X.o {
}
