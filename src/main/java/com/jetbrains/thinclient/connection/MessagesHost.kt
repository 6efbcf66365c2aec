package com.jetbrains.thinclient.connection

import com.intellij.openapi.extensions.PluginId
import com.jetbrains.codeWithMe.model.codeWithMeUnattendedHostControlModel
import com.jetbrains.rd.framework.IProtocol

/** Questions that the client's licensing asks the host. */
internal object MessagesHost {
  /** Whether the host lets the client stay connected without a licence of its own. */
  suspend fun confirmConnection(protocol: IProtocol): Boolean =
    protocol.codeWithMeUnattendedHostControlModel.confirmConnection.startSuspending(Unit)

  suspend fun isPluginEnabled(protocol: IProtocol, id: PluginId): Boolean =
    protocol.codeWithMeUnattendedHostControlModel.isPluginEnabled.startSuspending(id.idString)
}
