// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.ide.ui.laf.darcula.ui

import java.awt.Rectangle
import javax.swing.AbstractButton
import javax.swing.plaf.basic.BasicCheckBoxUI

/** The look-and-feel's check box: its text starts after the box and the gap. */
open class DarculaCheckBoxUI : BasicCheckBoxUI() {
  fun getTextRect(checkBox: AbstractButton): Rectangle {
    val box = getDefaultIcon()?.iconWidth ?: 16
    val size = checkBox.preferredSize
    return Rectangle(checkBox.insets.left + box + checkBox.iconTextGap, 0, size.width, size.height)
  }
}
