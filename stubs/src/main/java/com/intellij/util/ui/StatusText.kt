// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.util.ui

/** The text a component shows while it is empty. */
open class StatusText {
  var text: String = ""
}

/** A component that shows a status text while empty. */
interface ComponentWithEmptyText {
  val emptyText: StatusText
}
