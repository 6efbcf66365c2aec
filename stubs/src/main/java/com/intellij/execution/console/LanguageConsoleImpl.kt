// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.execution.console

import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.openapi.editor.Editor

/** A console with an input editor under its output editor. */
open class LanguageConsoleImpl(override val editor: Editor, val consoleEditor: Editor) : ConsoleViewImpl(editor)
