package com.intellij.ide.cardpanel;

import com.intellij.ide.license.Entity;
import com.intellij.ui.components.JBPanel;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A card of the licence dialog over its model: lays itself out when first shown and refreshes then. */
abstract class ConnectionBasePanel<T extends Entity> extends JBPanel<ConnectionBasePanel<T>> {
  protected final @NotNull T model;
  private final long key;
  private boolean built;

  @SuppressWarnings("unchecked")
  ConnectionBasePanel(long key, @NotNull Entity model) {
    this.key = key;
    this.model = (T) model;
  }

  void buildLayout(int keyHigh, int keyMid, char keyLow) {
  }

  void refresh(int keyHigh, int keyMid, char keyLow) {
  }

  @Override
  public void addNotify() {
    super.addNotify();
    int high = (int) (key >>> 32);
    int mid = (int) (key << 32 >>> 48);
    char low = (char) (key << 48 >>> 48);
    if (!built) {
      built = true;
      buildLayout(high, mid, low);
    }
    refresh(high, mid, low);
  }

  // The flow flag that the callers read only to branch around themselves: the plain path.
  static @Nullable String controlFlag() {
    return null;
  }
}
