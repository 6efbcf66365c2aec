package com.intellij.J.X;

/** A licence that a licensing mode holds; its members are reached through the reflective-call tables. */
public class o {
}
