package com.intellij.ide.j.j;

/** The licensing that shows its messages through t; its members are reached through the reflective-call tables. */
public class y {
}
