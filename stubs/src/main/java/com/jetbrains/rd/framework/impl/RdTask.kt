// Stand-in for the rd framework's remote calls: a small working version.
package com.jetbrains.rd.framework.impl

import java.util.concurrent.CompletableFuture

/** The answer of a call's handler, now or later. */
class RdTask<T>(val future: CompletableFuture<T> = CompletableFuture()) {
  companion object {
    fun <T> fromResult(value: T): RdTask<T> = RdTask(CompletableFuture.completedFuture(value))
  }
}
