package com.intellij.ide.consent;

/** The node that holds consent tree nodes. */
public interface ParentNode {
}
