package com.intellij.ide.remote.licensing;

import com.intellij.ide.licensing.Descriptor;

/** The part of a licence source that makes connections to the licence server. */
public interface ConnectionProvider extends Descriptor {
}
