/*
 * Gives the licensing screens their products and descriptors. It finds single items, a root, a
 * default item and children, checks whether the source contains an item, and refreshes entries or
 * schedules an update.
 */
package com.intellij.ide.dialogs;

import com.intellij.ide.licensing.ApplicationHandle;
import com.intellij.ide.licensing.Descriptor;
import com.intellij.ide.licensing.Node2;
import java.util.Collection;

/** Where the licensing screens read the licences and products from. */
public interface LicenseSource {
  ApplicationHandle findItem(long key);

  EntityKey getRoot(long key);

  ApplicationHandle findDefault(long key);

  /**
   * The returned collection is raw, so callers must cast its elements themselves.
   */
  Collection collectAll(int keyHigh, int keyMid, char keyLow);

  Descriptor createDescriptor(long key, ApplicationHandle handle);

  boolean containsItem(ApplicationHandle handle, long key);

  Collection collectChildren(long key, ApplicationHandle handle);

  String getDisplayName(ApplicationHandle handle);

  /**
   * Unlike createDescriptor, this also takes a tree node alongside the handle.
   */
  Descriptor resolveDescriptor(long key, ApplicationHandle handle, Node2 node);

  void refreshEntries(long key, ApplicationHandle handle);

  /**
   * Its first argument is the flag named skipValidation.
   */
  void scheduleUpdate(boolean skipValidation, long key);
}
