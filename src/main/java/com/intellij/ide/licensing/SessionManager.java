package com.intellij.ide.licensing;

/** The provider that starts licensing sessions. */
public interface SessionManager extends Provider {
}
