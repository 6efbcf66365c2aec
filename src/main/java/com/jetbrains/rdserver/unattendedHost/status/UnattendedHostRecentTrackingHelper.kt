/*
 * Runs one daemon timer that writes the current epoch milliseconds to unattended-host-status in
 * the system folder once a minute. The timer stops when the application's lifetime ends. Start and
 * stop are synchronized on this object.
 */
package com.jetbrains.rdserver.unattendedHost.status

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.util.lifetime
import java.nio.file.Files
import java.util.Timer
import kotlin.concurrent.timer

/** Keeps the host's status fresh: while the application lives, the time of the last renewal is written to the system folder. */
object UnattendedHostRecentTrackingHelper {
  private const val RENEW_PERIOD_MS = 60_000L
  private var renewal: Timer? = null

  @Synchronized
  fun startCommonStatusRenewal() {
    // A repeated start keeps the timer that is already running.
    if (renewal != null) return
    val file = PathManager.getSystemDir().resolve("unattended-host-status")
    renewal = timer("unattended-host-status", daemon = true, period = RENEW_PERIOD_MS) {
      try {
        Files.createDirectories(file.parent)
        Files.writeString(file, System.currentTimeMillis().toString())
      }
      catch (e: java.io.IOException) {
        Logger.getInstance(UnattendedHostRecentTrackingHelper::class.java).warn("Cannot renew $file", e)
      }
    }
    ApplicationManager.getApplication().lifetime.onTermination { stop() }
  }

  @Synchronized
  fun stop() {
    renewal?.cancel()
    renewal = null
  }
}
