// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.build

import com.intellij.build.events.BuildEvent
import com.intellij.pom.Navigatable
import java.io.File

/** A build shown in the build tool window. */
interface BuildDescriptor {
  val id: Any
  val title: String
  val workingDir: String
  val startTime: Long
}

open class DefaultBuildDescriptor(override val id: Any, override val title: String, override val workingDir: String, override val startTime: Long) : BuildDescriptor {
  var isActivateToolWindowWhenAdded: Boolean = false
  var isActivateToolWindowWhenFailed: Boolean = true
  var isAutoFocusContent: Boolean = false
}

/** A position in a file. */
class FilePosition(val file: File, val line: Int, val column: Int)

/** Goes to a position in a file. */
class FileNavigatable(val fileDescriptor: FilePosition?) : Navigatable

/** Told of each event of the builds it listens to. */
interface BuildProgressListener {
  fun onEvent(buildId: Any, event: BuildEvent)
}
