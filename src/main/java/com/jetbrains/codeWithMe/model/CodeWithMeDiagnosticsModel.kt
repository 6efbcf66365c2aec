package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall

/** The fingerprints of the host's sessions. */
class HostFingerprints(val fingerprints: List<String>)

/** Diagnostics shared by the client and the host: session fingerprints and each side's zipped logs. */
class CodeWithMeDiagnosticsModel {
  /** Answered by the host. */
  val getFingerprints: RdCall<Unit, HostFingerprints> = RdCall()

  /** Answered by the host with its logs as a zip. */
  val collectBackendLogs: RdCall<Unit, ByteArray> = RdCall()

  /** Answered by the host at once: the round trip is the ping. */
  val ping: RdCall<Unit, Unit> = RdCall()

  /** Answered by the client with its logs as a zip. */
  val getClientLogs: RdCall<Unit, ByteArray> = RdCall()
}

val IProtocol.codeWithMeDiagnosticsModel: CodeWithMeDiagnosticsModel
  get() = getOrCreateExtension(CodeWithMeDiagnosticsModel::class) { CodeWithMeDiagnosticsModel() }
