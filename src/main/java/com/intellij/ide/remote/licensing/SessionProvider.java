package com.intellij.ide.remote.licensing;

/** The part of a licence source that opens licensing sessions in the browser. */
public interface SessionProvider {
}
