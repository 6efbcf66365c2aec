package com.jetbrains.thinclient.lux.swing

import com.jetbrains.thinclient.lux.adapter.LuxFrontendPanelAdapter
import java.awt.Graphics
import javax.swing.JPanel

/** The client's panel that shows a mirrored backend window: its adapter paints it and keeps the model in step. */
class LuxFrontendPanel(val luxId: String) : JPanel(null) {
  internal var adapter: LuxFrontendPanelAdapter? = null

  /** Hears the signals that the panel's adapter receives from the backend and sends to it. */
  interface LuxComponentSignalListener {
    fun signalReceived(signalName: String, data: Any?)
    fun signalSent(signalName: String, data: Any?)
  }

  override fun paintComponent(g: Graphics) {
    super.paintComponent(g)
    adapter?.paintComponent(g)
  }
}
