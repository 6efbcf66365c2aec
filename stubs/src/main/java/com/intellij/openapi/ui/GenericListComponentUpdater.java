// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.ui;

import java.util.List;

/** Replaces a list's items while its popup is shown. */
public interface GenericListComponentUpdater<T> {
  void replaceModel(List<? extends T> data);
}
