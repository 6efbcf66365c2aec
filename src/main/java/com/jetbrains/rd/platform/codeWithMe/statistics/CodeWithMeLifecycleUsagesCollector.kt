/*
 * Records connection lifecycle events as single info lines in the "#statistics.cwm.lifecycle"
 * logger, each an event name followed by key=value pairs. The outer collector class holds nothing;
 * callers use the nested CodeWithMeLifecycleLogger object directly.
 */
package com.jetbrains.rd.platform.codeWithMe.statistics

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.Logger

/** The usage statistics of the connection's life: each event is written to the statistics log. */
class CodeWithMeLifecycleUsagesCollector {
  object CodeWithMeLifecycleLogger {
    private val log = Logger.getInstance("#statistics.cwm.lifecycle")

    /**
     * Only clientId.value is written, not the whole ClientId.
     */
    fun onInitialConnectionSucceeded(isUnattended: Boolean, clientId: ClientId) =
      log.info("initial.connection.succeeded unattended=$isUnattended client=${clientId.value}")

    fun onInitialConnectionFailed(isUnattended: Boolean, clientId: ClientId) =
      log.info("initial.connection.failed unattended=$isUnattended client=${clientId.value}")

    /**
     * The two ping values are joined by a slash, direct first and UI-thread second, giving for
     * example ping=12/40.
     */
    fun onReconnectionSucceeded(projectHash: Int, isReconnection: Boolean, clientName: String, pingDirect: Int, pingUiThread: Int,
                                durationMs: Long, connectionType: String, flowType: String) =
      log.info("reconnection.succeeded project=$projectHash reconnection=$isReconnection client=$clientName ping=$pingDirect/$pingUiThread " +
               "duration=$durationMs type=$connectionType flow=$flowType")

    fun onReconnectionFailed(connectionMode: String, isReconnection: Boolean, bootstrapLatencyMs: Long, pingDirect: Int, pingUiThread: Int) =
      log.info("reconnection.failed mode=$connectionMode reconnection=$isReconnection latency=$bootstrapLatencyMs ping=$pingDirect/$pingUiThread")
  }
}
