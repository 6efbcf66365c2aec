package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.application.service
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

/** The frontend's control connection to an unattended host, while there is one. */
class ThinClientUnattendedHostControlHost {
  val session = Property<UnattendedHostControlSession?>(null)

  companion object {
    @JvmStatic fun getInstance(): ThinClientUnattendedHostControlHost = service()
  }
}

class UnattendedHostControlSession(val model: UnattendedHostControlModel?)

/** The unattended host's control model: its shared session, once one runs. */
class UnattendedHostControlModel {
  val session = Property<UnattendedHostSessionModel?>(null)
}

/** The shared session of an unattended host; its controller can send users out of it. */
class UnattendedHostSessionModel {
  val kickUser = Signal<RdUserId>()
}
