/*
 * Binds a project and a lifetime so that calling the job collects backend logs and returns their
 * path.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.nio.file.Path
import kotlinx.coroutines.CoroutineScope

internal class CollectBackendLogsJob(
  private val project: Project,
  private val lifetime: LifetimeDefinition,
  ) {

/**
 * Suspends until collectBackendLogs finishes with the stored project and lifetime.
 */
suspend operator fun invoke(scope: CoroutineScope) : Path = collectBackendLogs(project, lifetime)

}
