/*
 * Interface for the kept licence: checking, deleting, writing, loading and reading it.
 */
package com.intellij.ide.licensing;

import com.intellij.licensing.model.LicenseData;

/** Where a licence is kept between runs. */
public interface AssetStore {
  boolean exists(long key);

  boolean delete(long key);

  /**
   * Write is the only method here that declares the checked ReportableException.
   */
  void write(LicenseData source, int keyHigh, int keyMid, char keyLow) throws ReportableException;

  LicenseData load(int keyHigh, int keyMid, char keyLow);

  DisableDialogOwner read(long key);
}
