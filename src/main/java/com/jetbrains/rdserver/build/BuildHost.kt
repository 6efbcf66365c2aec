package com.jetbrains.rdserver.build

import com.intellij.build.BuildProgressListener
import com.intellij.build.events.BuildEvent
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.BuildEventModel
import com.jetbrains.rd.util.reactive.ViewableList

/** Passes the project's build events to the client as protocol models, in order. */
class BuildHost(private val project: Project) : BuildProgressListener {
  val events = ViewableList<BuildEventModel>()

  override fun onEvent(buildId: Any, event: BuildEvent) {
    events.add(event.toProtocolModel(project, buildId))
  }
}
