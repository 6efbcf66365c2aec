package com.intellij.ide.licensing.core;

/** The user agreement that a licensing session starts under. */
public interface AgreementInfo {
}
