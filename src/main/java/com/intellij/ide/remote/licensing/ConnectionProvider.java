package com.intellij.ide.remote.licensing;

/** The part of a licence source that makes connections to the licence server. */
public interface ConnectionProvider {
}
