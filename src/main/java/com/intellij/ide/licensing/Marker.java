package com.intellij.ide.licensing;

/** The part of a licence source that knows the host it runs on. */
public interface Marker {
}
