package com.intellij.ide.licensing;

/** The plugins that depend on a plugin. */
public interface PluginDependencies {
}
