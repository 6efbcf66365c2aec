/*
 * Every five seconds while the connected flag holds, pings the host over the diagnostics model in
 * a coroutine bound to the lifetime. Each ping publishes the direct round trip in milliseconds,
 * then the time until the EDT sets its value, and passes the direct value to the latency tracker;
 * -1 means no reading.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.application.EDT
import com.jetbrains.codeWithMe.model.CodeWithMeDiagnosticsModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.seconds

/** Pings the host while the wire is connected: the round trip itself, and with the answer handled on the UI thread. */
class ProtocolPingTracker(lifetime: Lifetime, private val model: CodeWithMeDiagnosticsModel, private val connected: IPropertyView<Boolean>) {
  val pingDirect: Property<Int> = Property(-1)
  val pingUiThread: Property<Int> = Property(-1)
  val latencyTracker: NetworkLatencyTracker = NetworkLatencyTracker(lifetime)

  init {
    lifetime.coroutineScope.launch {
      while (true) {
        if (connected.value) ping()
        delay(PING_INTERVAL)
      }
    }
  }

  private suspend fun ping() {
    val start = System.nanoTime()
    val direct = try {
      model.ping.startSuspending(Unit)
      ((System.nanoTime() - start) / 1_000_000).toInt()
    }
    catch (e: IllegalStateException) {
      -1
    }
    pingDirect.set(direct)
    // Measured from the same start, this value includes the EDT's queue delay, so it is at least
    // the direct time; a direct value of -1 keeps -1 here too.
    withContext(Dispatchers.EDT) { pingUiThread.set(if (direct < 0) -1 else ((System.nanoTime() - start) / 1_000_000).toInt()) }
    latencyTracker.reportNetworkLatency(direct)
  }

  companion object {
    val PING_INTERVAL = 5.seconds
  }
}
