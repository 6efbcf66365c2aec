package com.intellij.ide.cardpanel;

import com.intellij.ide.dialogs.ClientContext;
import com.intellij.ide.license.Entity;
import org.jetbrains.annotations.NotNull;

/** A card that knows where the dialog shows it; a card that takes callbacks is activated when shown. */
abstract class TypedPanelBase<T extends Entity> extends BasePanel<T> {
  protected final @NotNull ClientContext context;
  private final long key;

  TypedPanelBase(long key, @NotNull ClientContext context, @NotNull T model) {
    super(key, model);
    this.key = key;
    this.context = context;
  }

  @Override
  public void addNotify() {
    super.addNotify();
    if (this instanceof ListCallback) {
      ((ListCallback) this).onActivated((int) (key >>> 32), (int) (key << 32 >>> 48), (char) (key << 48 >>> 48));
    }
  }
}
