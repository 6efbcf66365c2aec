package com.jetbrains.thinclient.editors

import com.intellij.openapi.application.ConfigImportHelper
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity

/** The client's start-up for an opened project: binds its editors to the backend, then tells of imported settings. */
internal class ThinClientStartupActivity : ProjectActivity {
  override suspend fun execute(project: Project) {
    ThinClientTextControlHost.getInstance(project)
    ThinClientImportedConfigsNotifier(project, this)()
  }

  /** Tells the user, once a start, that the client's settings were imported. */
  fun notifyAboutImportedConfigs(project: Project) {
    if (!ConfigImportHelper.isConfigImported()) return
    logger<ThinClientStartupActivity>().info("Settings were imported into ${ConfigImportHelper.importedFrom()} for ${project.name}")
  }
}
