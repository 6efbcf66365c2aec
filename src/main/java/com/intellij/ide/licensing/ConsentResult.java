package com.intellij.ide.licensing;

/** The consents that a fetch returned. */
public interface ConsentResult {
}
