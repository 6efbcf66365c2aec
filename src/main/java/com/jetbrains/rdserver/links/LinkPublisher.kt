package com.jetbrains.rdserver.links

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import java.nio.file.Files
import java.nio.file.Path

/** Publishes the host's join links: keeps the latest and writes them, one a line, to a file in the system folder for other tools. */
class LinkPublisher {
  @Volatile var links: List<String> = emptyList()
    private set

  val linksFile: Path get() = PathManager.getSystemDir().resolve("remote-dev-links.txt")

  fun publish(vararg links: String?) {
    this.links = links.filterNotNull()
    try {
      Files.createDirectories(linksFile.parent)
      Files.write(linksFile, this.links)
    }
    catch (e: java.io.IOException) {
      Logger.getInstance(LinkPublisher::class.java).warn("Cannot write $linksFile", e)
    }
  }

  companion object {
    @JvmStatic fun get(): LinkPublisher = ApplicationManager.getApplication().getService(LinkPublisher::class.java)
  }
}
