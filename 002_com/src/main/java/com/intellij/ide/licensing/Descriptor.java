package com.intellij.ide.licensing;

/** One of the parts a licence source is made of: a session manager, a connection, … */
public interface Descriptor {
}
