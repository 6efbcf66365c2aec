package com.intellij.ide.j.H;

/** A licence with a state of its own that can be asked about a product; its members are reached through the reflective-call tables. */
public class Jb extends com.intellij.J.X.o {
}
