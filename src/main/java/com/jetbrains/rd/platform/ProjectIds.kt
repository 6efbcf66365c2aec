package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.RdProjectId
import java.util.UUID

private val RD_PROJECT_ID = Key.create<RdProjectId>("rd.projectId")

/** The id the clients know [project] by, made on first use. */
fun getOrCreateRdProjectId(project: Project): RdProjectId = synchronized(project) {
  project.getUserData(RD_PROJECT_ID) ?: RdProjectId(UUID.randomUUID().toString()).also { project.putUserData(RD_PROJECT_ID, it) }
}
