package com.intellij.ide.j.H;

/** A licensing failure that a licensing mode reports, logged and shown with its cause. */
public class D extends RuntimeException {
}
