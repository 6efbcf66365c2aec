package com.intellij.ide.license.ui;

/** Helps a connection panel with its state between refreshes. */
public final class PanelHelper {
}
