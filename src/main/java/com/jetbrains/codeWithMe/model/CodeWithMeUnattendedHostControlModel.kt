package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property

/** What the client of an unattended host tells it and asks it about the session's licensing. */
class CodeWithMeUnattendedHostControlModel {
  /** The client's licensing facade, as JSON. */
  val licensingFacadeJson: Property<String?> = Property(null)

  /** Answered by the host: whether the client may stay connected. */
  val confirmConnection: RdCall<Unit, Boolean> = RdCall()

  /** Answered by the host: whether the plugin with this id is enabled there. */
  val isPluginEnabled: RdCall<String, Boolean> = RdCall()
}

val IProtocol.codeWithMeUnattendedHostControlModel: CodeWithMeUnattendedHostControlModel
  get() = getOrCreateExtension(CodeWithMeUnattendedHostControlModel::class) { CodeWithMeUnattendedHostControlModel() }
