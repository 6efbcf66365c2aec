package com.intellij.ide.licensing;

/** Where the consents are fetched from and sent to. */
public interface ConsentTarget {
}
