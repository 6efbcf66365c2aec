package com.intellij.ide.licensing;

/** What the controller does about a plugin. */
public interface PluginAction {
}
