package com.intellij.ide.licensing;

/** The running product as the licensing knows it. */
public interface ProductDescriptor {
}
