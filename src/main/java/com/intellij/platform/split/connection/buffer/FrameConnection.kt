package com.intellij.platform.split.connection.buffer

import com.intellij.platform.split.connection.core.buffer.frame.ChannelEnd
import com.intellij.platform.split.connection.core.buffer.frame.ConnectionHandle
import com.intellij.platform.split.connection.socket.Subscribable
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow

/** A connection that sends and receives whole frames. */
interface FrameConnection : Subscribable {
  fun start()
  fun send(frame: ConnectionHandle)
  suspend fun receive(): ChannelEnd
  fun subscribe(lifetime: Lifetime, filter: (ConnectionHandle) -> Boolean, handler: (ConnectionHandle) -> Unit)
  fun subscribeErrors(lifetime: Lifetime, handler: (Throwable) -> Unit)
  fun close()
}

/** A shared flow with a name for the log. */
class NamedSharedFlow<T>(val name: String, val flow: MutableSharedFlow<T>)

/** A channel with a name for the log. */
class BufferedChannel<T>(val name: String, val channel: Channel<T>)
