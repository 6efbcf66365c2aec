/*
 * Tests that Tracing runs submitted tasks in submission order, each only after a data frame with
 * its message number has arrived over a FrameConnection. The fake connection does nothing on send.
 * It exposes the single subscription that Tracing makes through a deferred, so the test can push
 * frames by hand after start. Frames are fed from the test thread while tasks run on the
 * Default-dispatched scope, hence the timeouts and pauses.
 */
package com.intellij.platform.split.connection.buffer

import com.intellij.platform.split.connection.core.buffer.frame.ChannelEnd
import com.intellij.platform.split.connection.core.buffer.frame.ConnectionHandle
import com.intellij.platform.split.connection.core.buffer.frame.DataFrame
import com.intellij.platform.split.connection.core.buffer.frame.SkippableFrame
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** The buffer's owner started on a frame connection: its listener, task consumer and delayed stop. */
class TracingTest {
  private val lifetime = LifetimeDefinition()
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
  /**
   * Completed with a function that applies Tracing's filter and then its handler, so calling it
   * acts as an incoming frame.
   */
  private val subscribed = CompletableDeferred<(ConnectionHandle) -> Unit>()

  private val connection = object : FrameConnection {
    override val name = "test"
    override fun start() = Unit
    override fun send(frame: ConnectionHandle) = Unit
    override suspend fun receive(): ChannelEnd = error("not used")
    override fun subscribe(lifetime: Lifetime, filter: (ConnectionHandle) -> Boolean, handler: (ConnectionHandle) -> Unit) {
      // complete only accepts the first value, so a second subscribe would not replace the
      // handler.
      subscribed.complete { if (filter(it)) handler(it) }
    }
    override fun subscribeErrors(lifetime: Lifetime, handler: (Throwable) -> Unit) = Unit
    override fun close() = Unit
  }

  private val tracing = Tracing(lifetime, scope)

  @AfterEach
  fun tearDown() {
    // Ends the subscription lifetime and cancels the scope's coroutines, so nothing keeps running
    // into the next test.
    lifetime.terminate()
    scope.cancel()
  }

  @Test
  fun `runs each task in order once its message has arrived`() = runBlocking {
    tracing.start(connection)
    val received = mutableListOf<String>()
    val done = CompletableDeferred<Unit>()
    tracing.submit(Tracing.Message(1, "one".toByteArray())) { received.add(String(it)) }
    tracing.submit(Tracing.Message(2, "two".toByteArray())) { received.add(String(it)); done.complete(Unit) }
    // A bounded wait, so a start that never subscribes fails the test instead of hanging it.
    val frames = withTimeout(5000) { subscribed.await() }

    // A SkippableFrame and a frame for message 2 must release nothing. Task 2 is queued behind
    // task 1, which still lacks message 1.
    frames(SkippableFrame)
    frames(DataFrame(2, 0, ByteArray(0)))
    // The pause gives the scope time to run anything released too early before the list is
    // checked.
    delay(100)
    assertEquals(emptyList<String>(), received, "the first task waits for message 1, and the second behind it")

    // Message 1 releases task 1 and then task 2, whose frame already arrived. done completes
    // inside the second task.
    frames(DataFrame(1, 0, ByteArray(0)))
    withTimeout(5000) { done.await() }
    assertEquals(listOf("one", "two"), received)
  }

  @Test
  fun `takes no more tasks after the delayed stop`() = runBlocking {
    assertFalse(tracing.taskChannel.isClosedForSend)
    // Joining the returned job waits out the 10 ms delay, after which the task channel refuses
    // sends.
    tracing.stopAfter(10).join()
    assertTrue(tracing.taskChannel.isClosedForSend)
  }
}
