package com.intellij.licensing.result;

/** The answer of a trial start. */
public interface VersionMarker {
}
