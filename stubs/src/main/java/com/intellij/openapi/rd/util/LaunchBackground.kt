// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import com.intellij.openapi.application.EDT
import com.jetbrains.rd.util.reactive.ISource
import kotlin.coroutines.CoroutineContext

/** A coroutine scope on background threads that is cancelled when the lifetime ends. */
val Lifetime.coroutineScope: CoroutineScope
  get() = CoroutineScope(SupervisorJob() + Dispatchers.Default).also { scope -> onTermination { scope.cancel() } }

/** Runs [action] on a background thread until it ends or the lifetime ends. */
fun Lifetime.launchBackground(action: suspend CoroutineScope.() -> Unit): Job = coroutineScope.launch(block = action)

/** Runs [action] on a background thread, after more urgent work, until it ends or the lifetime ends. */
fun Lifetime.launchNonUrgentBackground(action: suspend CoroutineScope.() -> Unit): Job = coroutineScope.launch(block = action)

/** Runs [action] on the UI thread as a child of this scope. */
fun CoroutineScope.launchChildOnUi(action: suspend CoroutineScope.() -> Unit): Job = launch(Dispatchers.EDT, block = action)

/** Calls [handler] in [context] for each value of this source while [lifetime] lasts. */
fun <T> ISource<T>.adviseSuspend(lifetime: Lifetime, context: CoroutineContext, handler: suspend (T) -> Unit) {
  val scope = lifetime.coroutineScope
  advise(lifetime) { value -> scope.launch(context) { handler(value) } }
}
