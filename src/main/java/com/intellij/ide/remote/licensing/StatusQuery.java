package com.intellij.ide.remote.licensing;

/** Asks a licence source for the state of its consent. */
public final class StatusQuery {
}
