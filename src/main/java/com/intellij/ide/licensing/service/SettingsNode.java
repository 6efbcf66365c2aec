package com.intellij.ide.licensing.service;

import com.intellij.ide.licensing.Provider;

/** The provider of the licensing settings. */
public interface SettingsNode extends Provider {
}
