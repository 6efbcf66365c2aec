package com.intellij.ide.remote.licensing;

/** The answer that arrives for an opened licensing page. */
public interface OpenEvent {
}
