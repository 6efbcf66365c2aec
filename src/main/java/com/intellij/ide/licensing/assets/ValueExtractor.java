package com.intellij.ide.licensing.assets;

/** Handed to an entity's attribute to take its value out; its use is in the reflective-call tables. */
final class ValueExtractor {
}
