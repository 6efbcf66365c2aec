/*
 * Runs a session's action inside a given coroutine context, after logging which licensing handle
 * it runs under.
 */
package com.jetbrains.thinclient.connection

import com.intellij.ide.licensing.ClientInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/** Runs the session under the licensing that was started for it. */
internal object ProductHandle {
  /**
   * The action returns Nothing, so this call ends only by throwing, for instance on cancellation
   * or failure.
   */
  suspend fun runAction(handle: ClientInfo, context: CoroutineContext, action: suspend CoroutineScope.() -> Nothing): Nothing =
    withContext(context) {
      log.info("Session runs under $handle")
      action()
    }

  private val log = com.intellij.openapi.diagnostic.Logger.getInstance(ProductHandle::class.java)
}
