package com.intellij.platform.split.connection.buffer

import com.intellij.platform.split.connection.core.buffer.frame.DataFrame
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/** Values that arrive by id; a reader of an id waits until it has come. */
class QueueBuffer<T> {
  private val slots = ConcurrentHashMap<Long, CompletableDeferred<T>>()

  private fun slot(id: Long) = slots.computeIfAbsent(id) { CompletableDeferred() }

  fun put(id: Long, value: T) {
    slot(id).complete(value)
  }

  suspend fun await(id: Long): T = slot(id).await().also { slots.remove(id) }
}

/**
 * Runs callbacks in order once the message each one waits for has arrived over a frame connection:
 * [ConnectionListener] records the arrivals, [ChannelConsumer] works through the queued tasks.
 */
class Tracing(val lifetime: Lifetime, private val scope: CoroutineScope) {
  class Message(val id: Long, val payload: ByteArray)
  class Task(val message: Message, val callback: (ByteArray) -> Unit)

  val taskChannel = Channel<Task>(Channel.UNLIMITED)
  private val arrived = QueueBuffer<Unit>()

  /** Starts listening to [connection] and working through the tasks. */
  fun start(connection: FrameConnection) = with(ConnectionStarter(this, connection)) { scope.start() }

  /** Queues [callback] to get [message]'s payload once the message has arrived. */
  fun submit(message: Message, callback: (ByteArray) -> Unit) {
    taskChannel.trySend(Task(message, callback))
  }

  fun onArrived(frame: DataFrame) {
    getLog().debug("message ${frame.number()} arrived")
    arrived.put(frame.number().toLong(), Unit)
  }

  suspend fun awaitMessage(id: Long) = arrived.await(id)

  /** Stops taking tasks after [delayMillis]; the queued ones still run. */
  fun stopAfter(delayMillis: Long) = scope.launch { DelayedTask(this@Tracing, delayMillis).run() }

  suspend fun runDelayed(delayMillis: Long) {
    delay(delayMillis)
    taskChannel.close()
  }
}

/** Records each data frame that arrives over [connection] with its owner. */
internal class ConnectionListener(private val owner: Tracing, private val connection: FrameConnection) {
  fun listen() {
    connection.subscribe(owner.lifetime, { it is DataFrame }) { owner.onArrived(it as DataFrame) }
  }
}
