// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.ide.gdpr

import com.intellij.openapi.application.PathManager
import java.nio.file.Files

/** The user agreements: each one's text and the version the user accepted are kept in the config folder. */
object EndUserAgreement {
  private fun file(name: String) = PathManager.getConfigDir().resolve("agreements").resolve(name)

  @JvmStatic fun getAcceptedVersion(documentId: String): Version {
    val file = file("$documentId.accepted")
    return Version.fromString(if (Files.isRegularFile(file)) Files.readString(file).trim() else null)
  }

  /** Keeps the newest text of the agreement. */
  @JvmStatic fun updateContent(documentId: String, content: String) {
    val file = file("$documentId.html")
    Files.createDirectories(file.parent)
    Files.writeString(file, content)
  }
}
