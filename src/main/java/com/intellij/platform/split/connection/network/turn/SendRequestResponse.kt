/*
 * Lets a coroutine suspend until a pending response future completes, then returns the response
 * message or rethrows the future's failure.
 */
package com.intellij.platform.split.connection.network.turn

import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.future.await
import org.ice4j.message.Message

internal class SendRequestResponse(
  private val responseFuture: CompletableFuture<Message>,
) {

  suspend operator fun CoroutineScope.invoke(): Message {
    return responseFuture.await()
  }
}
