package com.intellij.ide.licensing;

/** One of the licensing's providers: a session manager, the settings, … */
public interface Provider {
}
