// Stand-in for the rd framework's coroutine helpers: a small working version.
package com.jetbrains.rd.util.threading.coroutines

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/** Starts [block] in [context]; it is cancelled when this lifetime ends. */
fun Lifetime.launch(context: CoroutineContext = Dispatchers.Default, block: suspend CoroutineScope.() -> Unit): Job {
  val job = CoroutineScope(SupervisorJob() + context).launch(block = block)
  onTermination { job.cancel() }
  return job
}
