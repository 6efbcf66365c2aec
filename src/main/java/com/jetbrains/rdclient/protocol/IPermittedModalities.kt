package com.jetbrains.rdclient.protocol

import com.intellij.openapi.application.ModalityState
import java.util.concurrent.CopyOnWriteArraySet

/** The modalities under which the protocol's messages may be handled, for a dialog that waits for the backend. */
class IPermittedModalities {
  private val permitted = CopyOnWriteArraySet<ModalityState>()

  fun isPermitted(modality: ModalityState): Boolean = modality == ModalityState.nonModal() || modality in permitted

  /** Lets the protocol's messages be handled while the current modal dialog shows. */
  fun allowPumpProtocolUnderCurrentModality() {
    permitted.add(ModalityState.current())
  }

  companion object {
    private val instance = IPermittedModalities()
    fun getInstance(): IPermittedModalities = instance
  }
}
