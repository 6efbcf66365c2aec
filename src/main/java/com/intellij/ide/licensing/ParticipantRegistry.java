package com.intellij.ide.licensing;

import java.util.Collection;

/** Holds the nodes that take part in a product's licensing. */
public interface ParticipantRegistry {
  Collection collectAll(long key);
}
