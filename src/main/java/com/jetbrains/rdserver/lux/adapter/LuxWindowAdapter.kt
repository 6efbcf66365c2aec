package com.jetbrains.rdserver.lux.adapter

import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Window

/** Mirrors a frame or dialog of the backend; the client sizes it. */
class LuxWindowAdapter(lifetime: Lifetime, model: LxPanel, window: Window) : LuxComponentAdapter(lifetime, model, window)

/** Mirrors a popup window of the backend: the popup keeps the size of its content, so the client's size is not applied. */
class LuxPopupAdapter(lifetime: Lifetime, model: LxPanel, window: Window) : LuxComponentAdapter(lifetime, model, window) {
  override fun receiveSize(width: Int, height: Int) {}
}
