/*
 * Adapts the RD settings controller for the frontend by resolving FrontendSettingsStorageService
 * as its storage; with no project it acts at application level.
 */
package com.jetbrains.thinclient.settings

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.platform.settings.DelegatedSettingsController
import com.jetbrains.rd.platform.codeWithMe.settings.RdSettingsController

internal class FrontendSettingsController(project: Project? = null) : RdSettingsController(project) {

  override fun getStorageService(): FrontendSettingsStorageService =
    componentManager.service()

  /**
   * Project-level controllers reuse this same class and pass the project to the base.
   */
  override fun createProjectController(project: Project): DelegatedSettingsController =
    FrontendSettingsController(project)
}
