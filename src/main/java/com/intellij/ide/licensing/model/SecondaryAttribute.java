package com.intellij.ide.licensing.model;

/** Asks a licence for one of its attributes. */
public final class SecondaryAttribute {
}
