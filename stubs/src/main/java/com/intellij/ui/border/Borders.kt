// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.ui.border

import java.awt.Insets
import javax.swing.border.EmptyBorder
import javax.swing.border.TitledBorder

/** A titled border with insets inside and outside the title line. */
class IdeaTitledBorder(title: String, val insideInsets: Insets, val outsideInsets: Insets) : TitledBorder(title)

/** An empty border that has a name. */
class NamedBorder(val name: String, insets: Insets) : EmptyBorder(insets)
