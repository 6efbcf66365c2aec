package com.intellij.ide.license.dialogs;

/** What an action of a banner runs with. */
public interface ActionContext {
}
