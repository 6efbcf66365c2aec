package com.jetbrains.rd.platform.codeWithMe.util

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration

/**
 * Runs [block] until it ends or [this] lifetime ends. When the lifetime ends, [onTermination] is called with the job,
 * and the termination waits up to [softTimeout] for the job to finish.
 */
fun Lifetime.launchAndJoinOnTerminationWithSoftCancellation(
  name: String,
  softTimeout: Duration,
  onTermination: (Job) -> Unit,
  dispatcher: CoroutineDispatcher,
  block: suspend CoroutineScope.() -> Unit,
): Job {
  val job = CoroutineScope(SupervisorJob() + dispatcher + CoroutineName(name)).launch(block = block)
  onTermination {
    onTermination(job)
    runBlocking { withTimeoutOrNull(softTimeout) { job.join() } ?: job.cancel() }
  }
  return job
}

object ThreadUtil {
  /** Interrupts [thread] and waits up to [timeoutMillis] for it to end. */
  fun gracefullyJoinThread(thread: Thread, timeoutMillis: Long = 5000) {
    thread.interrupt()
    thread.join(timeoutMillis)
  }
}
