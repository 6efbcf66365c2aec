package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths

/**
 * Where the user asked for the IDE to be found at another path (the system property below), makes that folder
 * and links the IDE home into it; the host exits when it cannot.
 */
internal object CustomInstallPathHelper {
  const val USER_PROVIDED_DIST_PROPERTY = "remotedev.user.provided.dist"
  private val logger = Logger.getInstance(CustomInstallPathHelper::class.java)

  suspend fun checkPath() {
    val userProvidedDist = System.getProperty(USER_PROVIDED_DIST_PROPERTY)?.let { Paths.get(it) } ?: return
    val ideHome = Paths.get(PathManager.getHomePath())
    val linkPath: Path = userProvidedDist.resolve(ideHome.fileName.toString())
    try {
      withContext(Dispatchers.IO, createUserProvidedDist(userProvidedDist))
      if (!Files.exists(linkPath)) {
        withContext(Dispatchers.IO, createLinkToIdeHome(linkPath, ideHome))
      }
    }
    catch (e: java.io.IOException) {
      logger.error("Cannot link $ideHome from $userProvidedDist", e)
      withContext(Dispatchers.IO, exitApplication())
    }
  }
}
