package com.intellij.ide.licensing;

/** One item of a licence: a product or plugin that it covers. */
public interface LicenseItem {
}
