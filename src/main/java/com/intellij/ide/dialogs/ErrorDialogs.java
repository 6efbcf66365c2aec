package com.intellij.ide.dialogs;

import com.intellij.ide.licensing.ErrorReporter;

/** The error reporter that shows the licensing's errors in the default dialogs. */
public interface ErrorDialogs extends ErrorReporter {
}
