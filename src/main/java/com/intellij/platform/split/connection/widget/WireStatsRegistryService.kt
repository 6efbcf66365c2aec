/*
 * Holds one shared list of wires for the connection widgets; each registered wire is removed when
 * the lifetime given with it terminates.
 */
package com.intellij.platform.split.connection.widget

import com.intellij.platform.split.connection.wire.ClientWire
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

/** The wires whose statistics the connection widgets show, each while its lifetime lasts. */
class WireStatsRegistryService {
  /**
   * Copy-on-write, so readers iterate a snapshot while wires are added or removed at the same
   * time.
   */
  private val wires = CopyOnWriteArrayList<ClientWire>()

  val registeredWires: List<ClientWire> get() = wires

  fun registerWire(lifetime: Lifetime, wire: ClientWire) {
    wires.add(wire)
    lifetime.onTermination { wires.remove(wire) }
  }

  companion object {
    private val instance = WireStatsRegistryService()
    fun getInstance(): WireStatsRegistryService = instance
  }
}
