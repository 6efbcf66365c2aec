// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.execution.impl

import com.intellij.openapi.editor.Editor
import javax.swing.JPanel

/** A console: its output editor in a panel. */
open class ConsoleViewImpl(open val editor: Editor?) : JPanel()
