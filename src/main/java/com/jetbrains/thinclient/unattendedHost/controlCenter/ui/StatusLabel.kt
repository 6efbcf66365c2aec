package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.jetbrains.rd.platform.codeWithMe.unattendedHost.metrics.MetricsStatus
import java.awt.Color
import javax.swing.JLabel

/** A dot in the colour of the connection's status, with its description as the tooltip. */
open class StatusLabel : JLabel("\u25CF") {
  var status: MetricsStatus = MetricsStatus.NORMAL
    private set

  fun updateStatus(kind: MetricsStatus, description: String?) {
    status = kind
    foreground = when (kind) {
      MetricsStatus.NORMAL -> Color(0x5F, 0xB8, 0x65)
      MetricsStatus.WARNING -> Color(0xE0, 0xA5, 0x2E)
      MetricsStatus.DANGER -> Color(0xDB, 0x5C, 0x5C)
    }
    toolTipText = description
    repaint()
  }
}
