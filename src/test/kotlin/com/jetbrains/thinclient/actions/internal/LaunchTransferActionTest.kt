/*
 * Tests the file-transfer steps and the action that chains them. The send step copies a file byte
 * for byte into the simulated transfer folder. That folder is derived from idea.system.path, which
 * is reset after each test. The delete step removes the source file, and asking to send more bytes
 * than the file holds throws IOException. When the action is launched twice, the earlier and
 * larger transfer has to finish before the later one's job ends.
 */
package com.jetbrains.thinclient.actions.internal

import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulation
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path

class LaunchTransferActionTest {
  /**
   * The transfer folder depends on this property, so it is cleared after each test.
   */
  @AfterEach fun clear() { System.clearProperty("idea.system.path") }

  @Test
  fun `the steps send a file the test makes to the host and delete it`(@TempDir dir: Path): Unit = runBlocking {
    System.setProperty("idea.system.path", dir.resolve("system").toString())
    // it.toByte() wraps every 256, so the 5000 bytes repeat 0 to 255, giving a pattern the
    // comparison can check.
    val file = Files.write(dir.resolve("payload.bin"), ByteArray(5000) { it.toByte() }).toFile()
    LaunchTransferSend(file.path, 5000)(this)
    assertEquals(file.readBytes().toList(), FileTransferSimulation.transferDir().resolve("payload.bin").readBytes().toList())
    LaunchTransferDeleteFile(file)(this)
    assertFalse(file.exists())
    // The file holds 10 bytes but 11 are requested, so the send is expected to fail.
    assertThrows(IOException::class.java) { runBlocking { LaunchTransferSend(Files.write(dir.resolve("short.bin"), ByteArray(10)).toString(), 11)(this) } }
  }

  @Test
  fun `the action makes, transfers and deletes its file, after the transfer before it`(@TempDir dir: Path): Unit = runBlocking {
    System.setProperty("idea.system.path", dir.toString())
    val action = LaunchTransferAction()
    val first = action.launchTransfer(this, 100_000)
    // Only the second job is joined. The first must already be complete afterwards, which shows
    // that a launch waits for the one before it.
    action.launchTransfer(this, 2_000).join()
    assertEquals(true, first.isCompleted)
    val sent = FileTransferSimulation.transferDir().listFiles()!!.map { it.length() }.sorted()
    // Each launch leaves one file of the size it asked for; sorting makes the order irrelevant.
    assertEquals(listOf(2_000L, 100_000L), sent)
  }
}
