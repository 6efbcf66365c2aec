package com.intellij.ide.cardpanel;

import com.intellij.ide.license.Entity;
import org.jetbrains.annotations.NotNull;

/** A card whose content the subclass lays out in buildLayout. */
abstract class BasePanel<T extends Entity> extends ConnectionBasePanel<T> {
  BasePanel(long key, @NotNull Entity model) {
    super(key, model);
  }
}
