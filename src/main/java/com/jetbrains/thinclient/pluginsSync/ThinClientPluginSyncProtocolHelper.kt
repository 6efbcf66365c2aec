package com.jetbrains.thinclient.pluginsSync

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.Signal

/** The plugin synchronisation between the client and its backend: the client asks the backend to restart. */
class ThinClientPluginSyncModel {
  /** Fired by the client; the value tells whether the client restarts with the backend. */
  val restartBackend: Signal<Boolean> = Signal()
}

object ThinClientPluginSyncProtocolHelper {
  fun pluginSyncModel(protocol: IProtocol): ThinClientPluginSyncModel =
    protocol.getOrCreateExtension(ThinClientPluginSyncModel::class) { ThinClientPluginSyncModel() }

  fun requestBackendRestart(protocol: IProtocol, restartClient: Boolean) {
    pluginSyncModel(protocol).restartBackend.fire(restartClient)
  }
}
