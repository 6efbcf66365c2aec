package com.intellij.ide.license;

/** A licensing session that was made: who made it and what it gave. */
public final class SessionPair {
  private final Object owner;
  private final Object session;

  public SessionPair(Object owner, Object session) {
    this.owner = owner;
    this.session = session;
  }

  public Object getOwner() {
    return owner;
  }

  public Object getSession() {
    return session;
  }
}
