package com.intellij.ide.remote.licensing;

import com.intellij.ide.licensing.Descriptor;

/** The part of a licence source that opens licensing sessions in the browser. */
public interface SessionProvider extends Descriptor {
}
