package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.lux.adapter.LuxGraphicsAdapter
import java.awt.image.BufferedImage

/** A client's window-mirroring connection: the panels it shows, by id, and the frames painted for them. */
class LuxHostConnection(val session: ClientAppSession, val lifetime: Lifetime) {
  val panels = ViewableMap<Int, LxPanel>()
  val frames = Signal<Pair<Int, BufferedImage>>()

  /** Shows [model] of [adapter] on the client for as long as [lifetime] lasts. */
  fun bindAdapter(lifetime: Lifetime, adapter: LuxComponentAdapter, model: LxPanel): LuxGraphicsAdapter {
    panels.addUnique(lifetime, adapter.luxId, model)
    return LuxGraphicsAdapter(this, adapter)
  }

  override fun toString(): String = "LuxHostConnection(${session.clientId.value})"
}
