package com.intellij.ide.licensing;

/** A node that edits a plugin's licence. */
public interface PluginEditor {
}
