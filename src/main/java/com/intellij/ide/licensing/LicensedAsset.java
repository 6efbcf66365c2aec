package com.intellij.ide.licensing;

import com.intellij.licensing.model.LicenseData;
import com.intellij.licensing.model.License;
import com.intellij.licensing.model.LicenseInfo;

/** A licence the licensing holds as an asset: read from the licence server or a file and kept in the asset store. */
public abstract class LicensedAsset implements License, LicenseInfo, LicenseData {
}
