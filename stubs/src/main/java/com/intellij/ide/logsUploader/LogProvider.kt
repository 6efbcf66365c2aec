// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.ide.logsUploader

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import java.nio.file.Path

/** Adds files to the logs the IDE collects, each group under an entry name in the archive. */
interface LogProvider {
  fun getAdditionalLogFiles(project: Project?): List<LogsEntry>

  data class LogsEntry(val entryName: String, val files: List<Path>)

  companion object {
    val EP_NAME: ExtensionPointName<LogProvider> = ExtensionPointName("com.intellij.logProvider")
  }
}
