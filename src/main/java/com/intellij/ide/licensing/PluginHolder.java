package com.intellij.ide.licensing;

/** A licensed plugin as the controller holds it. */
public interface PluginHolder extends PluginDependencies {
}
