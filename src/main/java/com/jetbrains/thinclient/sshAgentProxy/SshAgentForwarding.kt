package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.ssh.UnixSocketAgentConnector
import com.intellij.util.messages.Topic
import com.jcraft.jsch.agentproxy.AgentProxy
import com.jcraft.jsch.agentproxy.Buffer
import com.jcraft.jsch.agentproxy.Connector
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshKeyIdentity
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit

/** Which agent answers the host: the user's own, or one that holds only a chosen key. */
enum class ForwardingType { LocalAgent, SpecifiedKey }

/** Which agent answers and with which key file; an empty key path falls back to the detected default key. */
class ConnectionParams {
  var forwardingType: ForwardingType = ForwardingType.LocalAgent
  var keyPath: String = ""
  @Volatile var autodetectedKeyPath: String? = null

  val filePath: String get() = keyPath
  val resolvedKeyPath: String get() = keyPath.ifBlank { autodetectedKeyPath ?: "" }

  override fun toString(): String = "ConnectionParams($forwardingType, keyPath=$keyPath, detected=$autodetectedKeyPath)"
}

/** How long an allowance lasts. */
enum class ProvideAccessType { AllowForThisRequest, AllowForSession }

/** Told when the user turns agent forwarding on or off. */
interface SshAgentForwardingSettingsListener {
  fun forwardingEnabledChanged(enabled: Boolean)

  companion object {
    @JvmField val TOPIC: Topic<SshAgentForwardingSettingsListener> =
      Topic("SshAgentForwardingSettingsListener", SshAgentForwardingSettingsListener::class.java)
  }
}

/** The host's agent requests answered by an agent through jsch's agent proxy. */
class SshAgentConnectionOverProxy(private val agent: AgentProxy) : SshAgentConnection {
  override fun requestIdentities(arg: RequestIdentitiesArg): List<SshKeyIdentity> =
    agent.identities.map { SshKeyIdentity(it.blob, it.comment) }

  override fun sign(arg: SignRequestArg): SignRequestResult =
    agent.sign(arg.key, arg.data)?.let { SuccessSignRequestResult(it) } ?: FailureSignRequestResult()
}

/** The environment that lets ssh-add ask the user for a key's passphrase. */
class AskPassSupport(val environment: Map<String, String>)

/** Where the ssh-agent and ssh-add that come with Git for Windows lie; elsewhere, the system's. */
object MsysSshAgentBinariesLocator {
  fun getMsysSshAgentDirectory(): Path =
    if (System.getProperty("os.name").lowercase().startsWith("windows")) Path.of(System.getenv("ProgramFiles") ?: "C:\\Program Files", "Git", "usr", "bin")
    else Path.of("/usr/bin")
}

/** An ssh-agent of its own that holds only the keys added to it, reached through its socket. */
class IsolatedSshAgentConnector private constructor(private val askPass: AskPassSupport?, private val binaries: () -> File) : Connector {
  private val socket: Path = Files.createTempDirectory("isolated-ssh-agent").resolve("agent.sock")
  private var agentProcess: Process? = null

  override fun getName(): String = "isolated-ssh-agent"

  override fun isAvailable(): Boolean = true

  override fun query(buffer: Buffer) {
    ensureStarted()
    UnixSocketAgentConnector(socket).query(buffer)
  }

  fun clearKeys() {
    ensureStarted()
    run("ssh-add", "-D")
  }

  fun addSshKey(key: File) {
    ensureStarted()
    run("ssh-add", key.path)
  }

  @Synchronized private fun ensureStarted() {
    if (agentProcess?.isAlive == true) return
    agentProcess = ProcessBuilder(tool("ssh-agent"), "-D", "-a", socket.toString()).redirectErrorStream(true).start()
    val deadline = System.currentTimeMillis() + START_TIMEOUT_MS
    while (!Files.exists(socket)) {
      if (System.currentTimeMillis() > deadline || agentProcess?.isAlive != true) throw IOException("ssh-agent did not start")
      Thread.sleep(20)
    }
  }

  /** Stops the agent and removes its socket's folder. */
  @Synchronized fun close() {
    agentProcess?.destroy()
    agentProcess?.waitFor(START_TIMEOUT_MS, TimeUnit.MILLISECONDS)
    socket.parent.toFile().deleteRecursively()
  }

  private fun run(vararg command: String) {
    val builder = ProcessBuilder(tool(command[0]), *command.drop(1).toTypedArray()).redirectErrorStream(true)
    builder.environment()["SSH_AUTH_SOCK"] = socket.toString()
    askPass?.let { builder.environment().putAll(it.environment) }
    val process = builder.start()
    val output = process.inputStream.bufferedReader().readText()
    if (!process.waitFor(START_TIMEOUT_MS, TimeUnit.MILLISECONDS) || process.exitValue() != 0) {
      throw IOException("${command.joinToString(" ")} failed: $output")
    }
  }

  private fun tool(name: String): String = File(binaries(), name).takeIf { it.canExecute() }?.path ?: name

  companion object {
    private const val START_TIMEOUT_MS = 5000L

    /** Passphrases asked through the program that SSH_ASKPASS names, when one is set. */
    fun createIdeaAskPassSupport(): AskPassSupport? =
      System.getenv("SSH_ASKPASS")?.let { AskPassSupport(mapOf("SSH_ASKPASS" to it, "SSH_ASKPASS_REQUIRE" to "force")) }

    fun createConnector(askPass: AskPassSupport?, binaries: () -> File): IsolatedSshAgentConnector = IsolatedSshAgentConnector(askPass, binaries)
  }
}
