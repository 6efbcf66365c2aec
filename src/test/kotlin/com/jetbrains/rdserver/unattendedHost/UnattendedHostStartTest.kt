/*
 * Tests that the unattended-mode manager binds a listening socket, builds a direct link from that
 * socket's port and its join token, and returns the same details object on a second call. It also
 * checks that a fixed port already held by another socket makes the manager throw a BindException.
 * A further test checks the install-path helper, which reads two system properties and links the
 * IDE home into the user-given folder. When that folder cannot be created, the application's exit
 * code is expected to read 0.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.idea.HostApplication
import com.jetbrains.rdserver.ports.DefaultPortKind
import com.jetbrains.rdserver.ports.FixedPort
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.net.BindException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.nio.file.Files
import java.nio.file.Path

class UnattendedHostStartTest {
  private val loopback = InetAddress.getByName("127.0.0.1")

  @Test
  fun `the registered mode manager binds the direct-connection port and links to it`() {
    HostApplication.load()
    val manager = UnattendedModeManagerImpl.getInstance()
    // DEFAULT lets the manager pick the port, so the test reads the port it got from the second
    // element of details.address.
    val details = manager.initUnattendedMode(loopback, DefaultPortKind.DEFAULT)
    val port = details.address.second
    // Opening a client socket shows the port is really accepting connections, not only reported.
    Socket(loopback, port).use { assertTrue(it.isConnected) }
    assertEquals("tcp://127.0.0.1:$port#jt=${details.joinToken}", manager.remoteDevDirectLink())
    // assertSame requires the second call to return the same details object instead of binding
    // again.
    assertSame(details, manager.initUnattendedMode(loopback, DefaultPortKind.DEFAULT))
    // Closes the manager's socket so the port is released after the test.
    manager.serverSocket!!.close()
  }

  @Test
  fun `a port already taken is refused`() {
    // Port 0 makes the OS pick a free port, with a backlog of 1. The socket stays bound inside
    // use, so a FixedPort request for that port collides with it.
    ServerSocket(0, 1, loopback).use { taken ->
      assertThrows(BindException::class.java) { UnattendedModeManagerImpl().initUnattendedMode(loopback, FixedPort(taken.localPort)) }
    }
  }

  @Test
  fun `the install-path helper makes the folder and links the IDE home into it, or exits when it cannot`(@TempDir dir: Path) {
    val home = Files.createDirectories(dir.resolve("ide"))
    val dist = dir.resolve("user/dist")
    // checkPath reads the IDE home and the target folder from system properties, so both must be
    // set before it runs.
    System.setProperty("idea.home.path", home.toString())
    System.setProperty(CustomInstallPathHelper.USER_PROVIDED_DIST_PROPERTY, dist.toString())
    try {
      runBlocking { CustomInstallPathHelper.checkPath() }
      // The link is expected at dist/ide, pointing back at the home folder.
      assertEquals(home, Files.readSymbolicLink(dist.resolve("ide")))

      // The application is loaded only here, so its exit code can be read after the failing call.
      val app = HostApplication.load()
      // A path under a regular file cannot be created as a directory, which forces the failure
      // branch.
      System.setProperty(CustomInstallPathHelper.USER_PROVIDED_DIST_PROPERTY, Files.createFile(dir.resolve("file")).resolve("dist").toString())
      runBlocking { CustomInstallPathHelper.checkPath() }
      assertEquals(0, app.exitCode)
    }
    finally {
      // System properties are JVM-wide, so they are cleared even when an assertion fails.
      System.clearProperty("idea.home.path")
      System.clearProperty(CustomInstallPathHelper.USER_PROVIDED_DIST_PROPERTY)
    }
  }
}
