package com.intellij.ide.license;

/** The model of the join-session screen. */
public interface ContainerEntity extends Entity {
  /** Joins the session at the address the card holds. */
  void activate();
}
