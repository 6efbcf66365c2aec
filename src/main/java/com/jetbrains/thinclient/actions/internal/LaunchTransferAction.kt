/*
 * Runs each transfer in a new coroutine that waits for the previous transfer's future, creates a
 * test file on the IO dispatcher, sends it, then deletes it. Each call chains its own future after
 * the last one, so transfers run in call order.
 */
package com.jetbrains.thinclient.actions.internal

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CompletableFuture

/** Internal action: sends a generated test file to the host, one transfer after another. */
class LaunchTransferAction : AnAction() {
  /**
   * Starts out completed, so the first transfer does not wait.
   */
  private var previous: CompletableFuture<Unit> = CompletableFuture.completedFuture(Unit)

  override fun actionPerformed(e: AnActionEvent) {
    launchTransfer(CoroutineScope(SupervisorJob() + Dispatchers.IO), FILE_SIZE)
  }

  fun launchTransfer(scope: CoroutineScope, fileSize: Long): Job {
    val awaited = previous
    val done = CompletableFuture<Unit>()
    previous = done
    return scope.launch {
      try {
        LaunchTransferAwaitPrevious(awaited)(this)
        val file = withContext(Dispatchers.IO) { LaunchTransferCreateFile(fileSize)(this) }
        try {
          LaunchTransferSend(file.path, fileSize)(this)
        }
        finally {
          LaunchTransferDeleteFile(file)(this)
        }
      }
      finally {
        // Completed even when a step fails or is cancelled, so later transfers are not blocked.
        done.complete(Unit)
      }
    }
  }

  companion object {
    const val FILE_SIZE: Long = 10L * 1024 * 1024
  }
}
