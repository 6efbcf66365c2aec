package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall

/** Asks the client's SSH agent for its keys, on behalf of the process described by [processInfo]. */
class RequestIdentitiesArg(val processInfo: String?)

/** A public key of the client's agent with its comment. */
data class SshKeyIdentity(val key: ByteArray, val comment: ByteArray)

/** Asks the client's SSH agent to sign [data] with [key]. */
class SignRequestArg(val key: ByteArray, val data: ByteArray, val flags: UInt, val processInfo: String?)

sealed class SignRequestResult

class SuccessSignRequestResult(val signature: ByteArray) : SignRequestResult()

object FailureSignRequestResult : SignRequestResult()

/** The protocol model of SSH-agent forwarding: the backend's calls that the client's agent answers. */
class SshAgentModel {
  val requestIdentities: RdCall<RequestIdentitiesArg, List<SshKeyIdentity>> = RdCall()
  val sign: RdCall<SignRequestArg, SignRequestResult> = RdCall()
}

val IProtocol.sshAgentModel: SshAgentModel get() = getOrCreateExtension(SshAgentModel::class) { SshAgentModel() }
