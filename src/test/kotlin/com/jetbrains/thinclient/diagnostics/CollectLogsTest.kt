/*
 * Tests log collection between the client and the host. fillLogs writes a small log tree and
 * points idea.log.path at it, and zipOf builds a one-entry zip in memory to act as the host's
 * reply. The first test binds a project to a protocol and expects several things from the
 * registered action: one archive with client logs under client/log and host logs under backend, an
 * IllegalStateException once the connection lifetime ends, and the Preview icon at the control
 * centre's place. The second test announces a session and expects the client to answer the host's
 * getClientLogs call with its own zipped logs.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.codeWithMe.ClientId
import com.intellij.icons.AllIcons
import com.intellij.idea.HostApplication
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdclient.client.FrontendAppSession
import com.jetbrains.thinclient.connection.ClientProjectResolver
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.ByteArrayOutputStream
import java.nio.file.Files
import java.nio.file.Path
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

class CollectLogsTest {
  @AfterEach fun clear() { System.clearProperty("idea.log.path") }

  private fun fillLogs(dir: Path): Path {
    val logs = Files.createDirectories(dir.resolve("log"))
    Files.writeString(logs.resolve("idea.log"), "client started")
    // A nested session folder checks that subfolders are kept with their relative paths inside the
    // archive.
    Files.writeString(Files.createDirectories(logs.resolve("session-1")).resolve("rd.log"), "session")
    System.setProperty("idea.log.path", logs.toString())
    return logs
  }

  /**
   * use closes the ZipOutputStream, which writes the archive's end, before toByteArray reads the
   * bytes.
   */
  private fun zipOf(name: String, text: String): ByteArray = ByteArrayOutputStream().also { bytes ->
    ZipOutputStream(bytes).use { it.putNextEntry(ZipEntry(name)); it.write(text.toByteArray()); it.closeEntry() }
  }.toByteArray()

  @Test
  fun `the registered action zips the client's log folder with the logs the host sends`(@TempDir dir: Path) {
    HostApplication.load()
    fillLogs(dir)
    val project = Project("p", dir.toString())
    val protocol = Protocol("client")
    // Stands in for the host: every backend-logs request gets this fixed one-file zip.
    protocol.codeWithMeDiagnosticsModel.collectBackendLogs.set { zipOf("backend.log", "host started") }
    val connection = LifetimeDefinition()
    // The binding lives as long as this lifetime, and terminating it later removes the connection.
    ClientProjectResolver.bind(project, protocol, connection)

    val action = ActionManager.getInstance().getAction("ClientCollectZippedLogsWithRemoteAction") as ClientCollectZippedLogsWithRemoteAction
    val zip = runBlocking { action.collectLogs(project, true) }!!
    // Reads every entry into a map from entry name to its text, so the archive's whole content is
    // compared at once.
    val texts = ZipFile(zip).use { file -> file.entries().asSequence().associate { it.name to file.getInputStream(it).readBytes().decodeToString() } }
    // Host entries are expected under backend/, and client entries under client/log/ with their
    // subfolders kept.
    assertEquals(mapOf("client/log/idea.log" to "client started", "client/log/session-1/rd.log" to "session", "backend/backend.log" to "host started"), texts)

    connection.terminate()
    // With the lifetime terminated the project has no live connection, so collecting is expected
    // to throw.
    assertThrows(IllegalStateException::class.java) { runBlocking { action.collectLogs(project, true) } }

    // The event is built at the control-centre label's place, where update is expected to set the
    // Preview icon.
    val event = AnActionEvent(UnattendedHostMenuLabelAction.ACTION_PLACE)
    action.update(event)
    assertSame(AllIcons.Actions.Preview, event.presentation.icon)
  }

  @Test
  fun `the registered logs model listener answers the host's request with the client's zipped logs`(@TempDir dir: Path) {
    fillLogs(dir)
    val protocol = Protocol("client")
    // The application is loaded before the session is announced, so its registered listeners
    // receive the announcement.
    HostApplication.load()
    // Announces a new session on the message bus. The registered listener is expected to install
    // the getClientLogs handler on that session's protocol.
    ApplicationManager.getApplication().messageBus.syncPublisher(ClientSessionListener.TOPIC)
      .appSessionInitialized(LifetimeDefinition(), FrontendAppSession(ClientId("host"), protocol))
    val bytes = runBlocking { protocol.codeWithMeDiagnosticsModel.getClientLogs.startSuspending(Unit) }
    // generateSequence stops at the first null nextEntry, so every entry name is collected.
    val names = ZipInputStream(bytes.inputStream()).use { input -> generateSequence { input.nextEntry }.map { it.name }.toSet() }
    // Only the client's logs are expected here, with no backend entries.
    assertEquals(setOf("client/log/idea.log", "client/log/session-1/rd.log"), names)
  }
}
