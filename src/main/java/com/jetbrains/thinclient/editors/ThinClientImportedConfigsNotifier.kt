package com.jetbrains.thinclient.editors

import com.intellij.openapi.project.Project

internal class ThinClientImportedConfigsNotifier(private val project: Project, private val outer: ThinClientStartupActivity) {
    suspend operator fun invoke() {
        // Nothing to report once the project is gone
        if (project.isDisposed) return

        outer.notifyAboutImportedConfigs(project)
    }
}
