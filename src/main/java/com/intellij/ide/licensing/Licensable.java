package com.intellij.ide.licensing;

/** A licensing state that carries a licence. */
public interface Licensable {
}
