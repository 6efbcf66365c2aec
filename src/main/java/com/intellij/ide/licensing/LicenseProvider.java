package com.intellij.ide.licensing;

import com.intellij.ide.licensing.assets.SyncException;
import com.intellij.licensing.model.License;

/** Keeps the product's licence: takes new ones, refreshes and checks them, and answers which one holds. */
public interface LicenseProvider {
  void acceptLicense(long key, License license) throws SyncException;

  void refresh(int keyHigh, int keyLow);

  void reset(long key);

  boolean isFreeEnabled();

  void setCurrentLicense(License license, long key);

  void shutdown(long key);

  void updateCheckState(int keyHigh, boolean enabled, int keyMid, char keyLow);

  License getLicense();

  void activate(Object state) throws SessionException;
}
