package com.intellij.ide.licensing;

/** A node that installs a plugin. */
public interface PluginInstaller {
}
