/*
 * Builds one temporary zip of logs. When a project is given, the backend's zip is fetched first
 * through CollectBackendLogsJob. The client's log folder and each log provider's files then go
 * under client/, and the backend's entries are copied under backend/. One set of written names
 * keeps each entry name once, since a zip stream rejects a repeated name. collectBackendLogs
 * fetches the backend's zip bytes over the protocol into a temp file that is deleted when its
 * lifetime ends.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.ide.logsUploader.LogProvider
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.connection.ClientProjectResolver
import kotlinx.coroutines.coroutineScope
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import kotlin.io.path.isDirectory
import kotlin.io.path.name

/** Zips the client's logs (its log folder and what the log providers add) with the backend's logs of [project]'s host. */
internal suspend fun collectLogsFromClient(project: Project?, collectClientLogs: Boolean): File? = coroutineScope {
  // The lifetime goes to the backend job and is terminated in finally, so whatever is bound to it
  // ends on every exit path, including the early null return.
  val lifetime = LifetimeDefinition()
  try {
    val backendLogs = if (project != null) CollectBackendLogsJob(project, lifetime)(this) else null
    if (!collectClientLogs && backendLogs == null) return@coroutineScope null
    val zip = Files.createTempFile("logs", ".zip")
    ZipOutputStream(Files.newOutputStream(zip)).use { out ->
      val written = HashSet<String>()
      if (collectClientLogs) {
        out.addTree("client", PathManager.getLogDir(), written)
        LogProvider.EP_NAME.forEachExtensionSafe { provider ->
          for (entry in provider.getAdditionalLogFiles(project)) {
            // trimEnd keeps an empty entryName from leaving a trailing slash, so "client/" becomes
            // "client".
            for (file in entry.files) out.addTree("client/${entry.entryName}".trimEnd('/'), file, written)
          }
        }
      }
      if (backendLogs != null) {
        ZipInputStream(Files.newInputStream(backendLogs)).use { input ->
          generateSequence { input.nextEntry }.filter { !it.isDirectory && written.add("backend/${it.name}") }.forEach {
            out.putNextEntry(ZipEntry("backend/${it.name}"))
            input.copyTo(out)
            out.closeEntry()
          }
        }
      }
    }
    zip.toFile()
  }
  finally {
    lifetime.terminate()
  }
}

/** Asks [project]'s host for its zipped logs; the file lasts as long as [lifetime]. */
internal suspend fun collectBackendLogs(project: Project, lifetime: Lifetime): Path {
  val bytes = ClientProjectResolver.resolve(project).codeWithMeDiagnosticsModel.collectBackendLogs.startSuspending(lifetime, Unit)
  val file = Files.createTempFile("backend-logs", ".zip")
  lifetime.onTermination { Files.deleteIfExists(file) }
  Files.write(file, bytes)
  return file
}

/** Adds [root] (a file, or a folder with all it holds) under [prefix]. */
private fun ZipOutputStream.addTree(prefix: String, root: Path, written: MutableSet<String>) {
  if (!Files.exists(root)) return
  // Names are taken relative to root's parent, so root's own name stays in the path: a folder
  // /x/log holding a.txt becomes client/log/a.txt.
  val base = root.parent ?: root
  Files.walk(root).use { paths ->
    for (path in paths.filter { !it.isDirectory() }) {
      val name = "$prefix/${base.relativize(path).joinToString("/") { it.name }}"
      if (!written.add(name)) continue
      putNextEntry(ZipEntry(name))
      Files.copy(path, this)
      closeEntry()
    }
  }
}
