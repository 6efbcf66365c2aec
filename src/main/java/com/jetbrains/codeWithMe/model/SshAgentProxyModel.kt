package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property

/** The process on the backend that asks the agent: what the system tells of it. */
class SshRequesterProcessInfo(val pid: Long?, val executable: String?, val fullCommandLine: String, val processTree: String?)

/** Asks the client's SSH agent for its keys. */
class RequestIdentitiesArg(val requesterProcess: SshRequesterProcessInfo)

/** A public key of the client's agent with its comment. */
data class SshKeyIdentity(val key: ByteArray, val comment: ByteArray)

/** Asks the client's SSH agent to sign [data] with [key]. */
class SignRequestArg(val key: ByteArray, val data: ByteArray, val flags: UInt, val requesterProcess: SshRequesterProcessInfo)

sealed class SignRequestResult

class SuccessSignRequestResult(val signature: ByteArray) : SignRequestResult()

class FailureSignRequestResult : SignRequestResult()

/** The protocol model of SSH-agent forwarding: the backend's calls that the client's agent answers, while the client has it [enabled]. */
class SshAgentProxyModel {
  val enabled: Property<Boolean> = Property(false)
  val requestIdentities: RdCall<RequestIdentitiesArg, List<SshKeyIdentity>> = RdCall()
  val signRequest: RdCall<SignRequestArg, SignRequestResult> = RdCall()
}

val IProtocol.sshAgentProxyModel: SshAgentProxyModel get() = getOrCreateExtension(SshAgentProxyModel::class) { SshAgentProxyModel() }
