// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.startup

import com.intellij.openapi.project.Project

/** Runs once a project is opened; registered as a post-startup activity. */
interface ProjectActivity {
  suspend fun execute(project: Project)
}
