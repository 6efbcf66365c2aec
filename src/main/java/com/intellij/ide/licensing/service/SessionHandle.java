package com.intellij.ide.licensing.service;

/** A licensing session that a session manager started. */
public interface SessionHandle {
}
