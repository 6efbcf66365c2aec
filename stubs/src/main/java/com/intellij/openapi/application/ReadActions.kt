// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.application

import com.intellij.openapi.project.Project

/** A condition a read action waits for. */
class ReadConstraint private constructor(val project: Project?) {
  companion object {
    @JvmStatic fun withDocumentsCommitted(project: Project) = ReadConstraint(project)
  }
}

/** Runs [action] under read access once the constraints hold; the host's documents are always committed. */
suspend fun <T> constrainedReadAction(vararg constraints: ReadConstraint, action: () -> T): T = action()
