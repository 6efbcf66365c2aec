// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.ui.jcef

import javax.swing.JPanel

/** An embedded browser; its component is a panel of its own kind. */
open class JBCefBrowser {
  open class MyPanel : JPanel()

  val component: JPanel = MyPanel()
}
