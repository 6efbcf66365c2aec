/*
 * A single shared instance hands out the connection's background scope, and the IO dispatcher as a
 * context and an executor.
 */
package com.intellij.platform.split.connection.core.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asExecutor
import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext

/** The scope that the connection's background work runs in. */
class CoroutineScopes private constructor() {
  /**
   * The SupervisorJob keeps one failed child from cancelling the scope and its other children.
   */
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

  fun getScope(): CoroutineScope = scope

  companion object {
    private val instance = CoroutineScopes()

    fun getInstance(): CoroutineScopes = instance

    fun getContext(): CoroutineContext = Dispatchers.IO

    fun getExecutor(): Executor = Dispatchers.IO.asExecutor()
  }
}
