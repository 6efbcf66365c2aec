package com.intellij.licensing.token;

/** The token of a licensing session. */
public interface SessionToken {
}
