package com.intellij.ide.license;

/** The licence source's handle on the dialog that runs at the moment. */
public interface RemoteHandle {
}
