package com.jetbrains.rdclient.requests

import com.jetbrains.rdclient.client.FrontendAppSession
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** Runs a session's asynchronous frontend requests one after another, numbering them. */
class FrontendAsyncRequestExecutor {
  private val lock = Mutex()
  private val lastId = AtomicLong(-1)

  /** The number of the last request queued, or -1 before the first. */
  val lastQueuedRequest: Long get() = lastId.get()

  suspend fun <T> execute(request: suspend (id: Long) -> T): T {
    val id = lastId.incrementAndGet()
    return lock.withLock { request(id) }
  }

  companion object {
    private val executors = ConcurrentHashMap<FrontendAppSession, FrontendAsyncRequestExecutor>()

    fun getInstance(session: FrontendAppSession): FrontendAsyncRequestExecutor = executors.computeIfAbsent(session) { FrontendAsyncRequestExecutor() }
  }
}
