// Stand-in for the rd framework's protocol extensions: a small working version.
package com.jetbrains.rd.protocol

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

/** The marshallers of the IDE's root protocol models. */
object IdeRootMarshallersProvider

/** Tells the listeners of protocol extensions of each extension the protocol creates, while [lifetime] lasts. */
abstract class ProtocolExtListenerManagerBase(protected val lifetime: Lifetime, protected val protocol: IProtocol, val name: String) {
  private val listeners = CopyOnWriteArrayList<(Any) -> Unit>()

  fun addListener(listener: (Any) -> Unit) {
    listeners.add(listener)
    protocol.extensions.values.forEach(listener)
  }

  /** A new extension of the protocol. */
  fun extensionCreated(extension: Any) {
    if (lifetime.isAlive) listeners.forEach { it(extension) }
  }
}
