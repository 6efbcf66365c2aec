package com.jetbrains.rdserver.unattendedHost.connection

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.Key
import com.jetbrains.rdserver.ports.Port
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.UUID

/** The unattended host's mode: the direct-connection server socket it binds, its join link and the projects it opens. */
class UnattendedModeManagerImpl {
  @Volatile var isUnattendedMode: Boolean = false

  @Volatile private var details: DirectConnectionDetails? = null
  @Volatile var serverSocket: ServerSocket? = null
    private set

  /**
   * Binds the direct-connection server socket on [bindAddress] (the loopback address when null) and [port].
   * A second call gives the details of the socket already bound.
   */
  @Synchronized
  fun initUnattendedMode(bindAddress: InetAddress?, port: Port): DirectConnectionDetails {
    details?.let { return it }
    val address = bindAddress ?: InetAddress.getLoopbackAddress()
    val socket = ServerSocket()
    try {
      socket.bind(InetSocketAddress(address, port.number))
    }
    catch (e: Exception) {
      socket.close()
      throw e
    }
    serverSocket = socket
    return DirectConnectionDetails(address.hostAddress to socket.localPort, UUID.randomUUID().toString()).also { details = it }
  }

  /** The link a client joins through, or null before the server socket is bound. */
  fun remoteDevDirectLink(): String? = details?.let { d ->
    val host = d.address.first.let { if (':' in it) "[$it]" else it }
    "tcp://$host:${d.address.second}#jt=${d.joinToken}"
  }

  fun openProject(path: String): Project = ProjectManager.getInstance().loadAndOpenProject(path)

  companion object {
    /** The link of the unattended host's project, kept on the opened project. */
    @JvmField val UNATTENDED_HOST_PROJECT_LINK_KEY: Key<String> = Key.create("UNATTENDED_HOST_PROJECT_LINK")

    /** Whether the host trusts every project it opens, set by the system property of that name. */
    val shouldTrustAllProjects: Boolean
      get() = toBooleanWithNumerics(System.getProperty("unattended.trust.all.projects")) == true

    @JvmStatic
    fun getInstance(): UnattendedModeManagerImpl = ApplicationManager.getApplication().getService(UnattendedModeManagerImpl::class.java)

    /** "true"/"false" in any case, or a number (0 is false, any other is true); null for anything else. */
    @JvmStatic
    fun toBooleanWithNumerics(value: String?): Boolean? {
      val text = value?.trim() ?: return null
      return when {
        text.equals("true", ignoreCase = true) -> true
        text.equals("false", ignoreCase = true) -> false
        else -> text.toLongOrNull()?.let { it != 0L }
      }
    }
  }
}
