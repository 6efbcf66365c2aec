package com.intellij.ide.licensing;

import com.intellij.licensing.model.LicenseData;

/** A stored licence that is not a licence file of its own: a key or a server URL, matched against the licence sources. */
public interface DisableDialogOwner extends LicenseData {
  boolean matches(long key);
}
