package com.intellij.ide.consent;

/** A node under a consent tree node. */
public interface ChildNode {
}
