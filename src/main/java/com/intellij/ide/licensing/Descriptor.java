package com.intellij.ide.licensing;

/** What a licence source tells about a product: its handle, the node chosen for it, whether it is resolved and visible. */
public class Descriptor {
  private final ApplicationHandle handle;
  private final Node2 intent;
  private final boolean resolved;
  private final boolean visible;

  public Descriptor(int keyHigh, int keyMid, char keyLow, ApplicationHandle handle, Node2 intent, boolean resolved, boolean visible) {
    this.handle = handle;
    this.intent = intent;
    this.resolved = resolved;
    this.visible = visible;
  }
}
