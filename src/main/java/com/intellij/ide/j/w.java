package com.intellij.ide.j;

/** The licensing session whose settings pick the licensing modes offered; its members are reached through the reflective-call tables. */
public class w {
}
