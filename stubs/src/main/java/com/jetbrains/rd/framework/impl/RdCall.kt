// Stand-in for the rd framework's remote calls: a small working version; the handler is the one the other end set.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.future.await
import kotlinx.coroutines.future.future

/** A call that one end of the protocol starts and the other end answers through its handler. */
class RdCall<TReq, TRes> {
  @Volatile private var handler: (suspend (TReq) -> TRes)? = null

  /** Sets the answering end's handler, run on [handlerScheduler]; its task's result is the answer. */
  fun set(cancellationScheduler: com.jetbrains.rd.util.reactive.IScheduler?, handlerScheduler: com.jetbrains.rd.util.reactive.IScheduler?,
          handler: (Lifetime, TReq) -> RdTask<TRes>) {
    set { request ->
      val answer = java.util.concurrent.CompletableFuture<TRes>()
      val run = {
        val lifetime = Lifetime.Eternal.createNested()
        try {
          handler(lifetime, request).future.whenComplete { value, error ->
            lifetime.terminate()
            if (error != null) answer.completeExceptionally(error) else answer.complete(value)
          }
        }
        catch (e: Throwable) {
          lifetime.terminate()
          answer.completeExceptionally(e)
        }
        Unit
      }
      if (handlerScheduler != null) handlerScheduler.queue(run) else run()
      answer.await()
    }
  }

  /** Sets the answering end's handler. */
  fun set(handler: suspend (TReq) -> TRes) {
    this.handler = handler
  }

  suspend fun startSuspending(request: TReq): TRes =
    (handler ?: throw IllegalStateException("The other end has not bound this call"))(request)

  suspend fun startSuspending(@Suppress("UNUSED_PARAMETER") lifetime: Lifetime, request: TReq): TRes = startSuspending(request)

  /** Starts the call without waiting; it is cancelled if [lifetime] ends first. */
  fun start(lifetime: Lifetime, request: TReq): java.util.concurrent.CompletableFuture<TRes> =
    kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Default).future { startSuspending(request) }
      .also { future -> lifetime.onTermination { future.cancel(false) } }

  /** Starts the call and hands its result to [handler] on [scheduler], unless [lifetime] ended first. */
  fun startAndAdviseOn(lifetime: Lifetime, scheduler: com.jetbrains.rd.util.reactive.IScheduler, request: TReq,
                       handler: (com.jetbrains.rd.framework.RdTaskResult<TRes>) -> Unit) {
    start(lifetime, request).whenComplete { value, error ->
      val result = when {
        error == null -> com.jetbrains.rd.framework.RdTaskResult.Success(value)
        error is java.util.concurrent.CancellationException -> com.jetbrains.rd.framework.RdTaskResult.Cancelled()
        else -> com.jetbrains.rd.framework.RdTaskResult.Fault(error)
      }
      if (lifetime.isAlive) scheduler.queue { handler(result) }
    }
  }
}

/** Starts the call and hands a successful answer to [handler]. */
fun <TReq, TRes> RdCall<TReq, TRes>.startAndAdviseSuccess(request: TReq, handler: (TRes) -> Unit) {
  start(Lifetime.Eternal, request).thenAccept(handler)
}
