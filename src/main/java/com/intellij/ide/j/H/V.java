package com.intellij.ide.j.H;

/** The state of a licence, asked whether a product's licence holds; its members are reached through the reflective-call tables. */
public class V {
}
