package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.channels.Channels
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel
import java.nio.file.Files
import java.nio.file.Path
import java.util.UUID

/** The local endpoint that SSH tools on the backend connect to, found under [key] (the SSH_AUTH_SOCK value). */
interface SshAgentIpc {
  val key: String
  val isOpen: Boolean

  @Throws(IOException::class)
  fun open()

  /** Waits for the next SSH tool; throws a ClosedChannelException once the endpoint is closed. */
  @Throws(IOException::class)
  fun accept(): Streams

  @Throws(IOException::class)
  fun close()

  /** Removes what the endpoint left behind. */
  fun cleanup()

  /** Who is behind the last accepted connection, as far as the system tells. */
  fun getRequesterProcessInfo(): SshRequesterProcessInfo

  /** One accepted connection. */
  interface Streams : Closeable {
    fun getInputStream(): InputStream
    fun getOutputStream(): OutputStream
  }
}

interface SshAgentIpcFactory {
  fun generateKey(): String
  fun exists(key: String): Boolean
  fun create(key: String): SshAgentIpc
}

/** Timestamps of agent actions that a recording run collects; none are recorded in a normal run. */
object SshAgentIpcService {
  @JvmStatic fun getActionTimestamps(): List<Long>? = null
}

private val UNKNOWN_REQUESTER = SshRequesterProcessInfo(null, null, "unknown", null)

/** The endpoint as a Unix-domain socket file, on the JDK's Unix-domain channels. */
class UnixDomainSocketAgentIpcFactory : SshAgentIpcFactory {
  override fun generateKey(): String = Path.of(System.getProperty("java.io.tmpdir"), "ssh-agent-${UUID.randomUUID()}.sock").toString()
  override fun exists(key: String): Boolean = Files.exists(Path.of(key))
  override fun create(key: String): SshAgentIpc = UnixDomainSocketAgentIpc(key)
}

private class UnixDomainSocketAgentIpc(override val key: String) : SshAgentIpc {
  @Volatile private var server: ServerSocketChannel? = null
  @Volatile private var requester = UNKNOWN_REQUESTER

  override val isOpen: Boolean get() = server?.isOpen == true

  override fun open() {
    server = ServerSocketChannel.open(StandardProtocolFamily.UNIX).bind(UnixDomainSocketAddress.of(key))
  }

  override fun accept(): SshAgentIpc.Streams {
    val channel = (server ?: throw java.nio.channels.ClosedChannelException()).accept()
    // the JDK tells the user and group of the peer of a Unix-domain socket, not its process
    requester = runCatching { channel.getOption(jdk.net.ExtendedSocketOptions.SO_PEERCRED) }
      .map { SshRequesterProcessInfo(null, null, "user ${it.user().name}, group ${it.group().name}", null) }
      .getOrDefault(UNKNOWN_REQUESTER)
    return ChannelStreams(channel)
  }

  override fun close() {
    server?.close()
  }

  override fun cleanup() {
    Files.deleteIfExists(Path.of(key))
  }

  override fun getRequesterProcessInfo(): SshRequesterProcessInfo = requester
}

private class ChannelStreams(private val channel: SocketChannel) : SshAgentIpc.Streams {
  override fun getInputStream(): InputStream = Channels.newInputStream(channel)
  override fun getOutputStream(): OutputStream = Channels.newOutputStream(channel)
  override fun close() = channel.close()
}

/** The endpoint as a Windows named pipe; the JDK has no named-pipe server, so opening one needs the platform's native support. */
class WindowsNamedPipeSshAgentIpcFactory : SshAgentIpcFactory {
  override fun generateKey(): String = "\\\\.\\pipe\\ssh-agent-${UUID.randomUUID()}"
  override fun exists(key: String): Boolean = runCatching { Files.exists(Path.of(key)) }.getOrDefault(false)
  override fun create(key: String): SshAgentIpc = object : SshAgentIpc {
    override val key: String = key
    override val isOpen: Boolean = false
    override fun open() = throw IOException("Named pipe $key: no native named-pipe support in this copy")
    override fun accept(): SshAgentIpc.Streams = throw java.nio.channels.ClosedChannelException()
    override fun close() {}
    override fun cleanup() {}
    override fun getRequesterProcessInfo(): SshRequesterProcessInfo = UNKNOWN_REQUESTER
  }
}
