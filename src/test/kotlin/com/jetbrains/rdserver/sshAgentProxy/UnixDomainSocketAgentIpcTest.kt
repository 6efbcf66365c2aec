/*
 * Walks a UnixDomainSocketAgentIpc through its life. The factory generates a key that is the
 * socket path, and open makes that socket exist. accept hands over the streams of a connected
 * client. close makes further accepts fail, and cleanup deletes the socket file.
 */
package com.jetbrains.rdserver.sshAgentProxy

import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.ClosedChannelException
import java.nio.channels.SocketChannel
import java.nio.file.Files
import java.nio.file.Path

class UnixDomainSocketAgentIpcTest {
  @Test
  fun `an SSH tool reaches the agent socket, which is gone once closed and cleaned up`() {
    val factory = UnixDomainSocketAgentIpcFactory()
    val ipc = factory.create(factory.generateKey())
    ipc.open()
    assertTrue(ipc.isOpen && factory.exists(ipc.key))
    SocketChannel.open(StandardProtocolFamily.UNIX).use { tool ->
      tool.connect(UnixDomainSocketAddress.of(ipc.key))
      // Bytes the connecting tool writes before accept are read back unchanged from the accepted
      // streams.
      tool.write(ByteBuffer.wrap(byteArrayOf(0, 0, 0, 1, 11)))
      ipc.accept().use { streams -> assertArrayEquals(byteArrayOf(0, 0, 0, 1, 11), streams.getInputStream().readNBytes(5)) }
    }
    ipc.close()
    // close comes before cleanup, and after it accept throws ClosedChannelException.
    assertThrows(ClosedChannelException::class.java) { ipc.accept() }
    ipc.cleanup()
    assertFalse(Files.exists(Path.of(ipc.key)))
  }
}
