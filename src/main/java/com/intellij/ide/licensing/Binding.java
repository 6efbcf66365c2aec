package com.intellij.ide.licensing;

/** Binds a product to the licence nodes that may license it. */
public interface Binding extends ParticipantRegistry {
  ApplicationHandle key(int keyHigh, int keyMid, char keyLow);

  Node2 computeBestIntent(long key);

  VisibilityScope getBestTarget(long key);

  boolean containsKey(long key);

  LabelFactory getLabelFactory(long key);

  void apply(long key, Node2 node, boolean commit);
}
