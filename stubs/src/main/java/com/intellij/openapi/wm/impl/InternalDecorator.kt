// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.wm.impl

import java.awt.BorderLayout
import javax.swing.JComponent
import javax.swing.JPanel

/** The panel around a tool window's content, with a header over it. */
abstract class InternalDecorator : JPanel(BorderLayout())
