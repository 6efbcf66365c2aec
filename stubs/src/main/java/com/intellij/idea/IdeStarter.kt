// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.idea

import com.intellij.ide.AppLifecycleListener
import com.intellij.ide.CliResult
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.project.ProjectManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** The starter of the IDE itself: it opens the project named on the command line, if any. */
open class IdeStarter : ModernApplicationStarter() {
  override val isHeadless: Boolean get() = false

  override suspend fun start(args: List<String>) {
    coroutineScope {
      val app = ApplicationManager.getApplication()
      val publisher = (app as? HostApplication)?.lifecycleListener() ?: object : AppLifecycleListener {}
      openProjectIfNeeded(args, app, this, publisher)
    }
  }

  protected open suspend fun openProjectIfNeeded(args: List<String>, app: Application, coroutineScope: CoroutineScope,
                                                 publisher: AppLifecycleListener) {
    publisher.appFrameCreated(args)
    args.getOrNull(1)?.let { app.getService(ProjectManager::class.java).loadAndOpenProject(it) }
  }

  override fun canProcessExternalCommandLine(): Boolean = true

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
    args.getOrNull(1)?.let { ApplicationManager.getApplication().getService(ProjectManager::class.java).loadAndOpenProject(it) }
    return CliResult.OK
  }
}
