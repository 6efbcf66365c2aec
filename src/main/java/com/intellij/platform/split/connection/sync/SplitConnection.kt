/*
 * Provides a sequence-numbered byte connection over a replaceable socket transport, so that data
 * frames not yet confirmed by the remote side can be sent again on a new transport. Data frames
 * pass through an unlimited channel. A coroutine tied to the lifetime drains that channel, and
 * under sendMutex it records each frame in frameQueue and then writes it to the current link.
 * Incoming data frames move receivedNumber forward. After setTransport installs a new transport,
 * flushPendingFrames asks the remote side for its confirmed number, drops the frames it covers and
 * resends the rest in order. Anything that reads link throws until setTransport has been called.
 */
package com.intellij.platform.split.connection.sync

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.platform.split.connection.config.options.ConnectionOptions
import com.intellij.platform.split.connection.core.buffer.frame.BatchFrame
import com.intellij.platform.split.connection.core.buffer.frame.ChannelEnd
import com.intellij.platform.split.connection.core.buffer.frame.ConnectionHandle
import com.intellij.platform.split.connection.core.buffer.frame.DataFrame
import com.intellij.platform.split.connection.core.buffer.frame.FramePart
import com.intellij.platform.split.connection.core.buffer.frame.TransportDescriptorFactory
import com.intellij.platform.split.connection.sync.socket.SocketTransport
import com.intellij.platform.split.connection.socket.Subscribable
import com.intellij.platform.split.connection.creators.TransportInfo
import com.jetbrains.rd.platform.codeWithMe.util.launchAndJoinOnTerminationWithSoftCancellation
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.IOException
import java.nio.channels.ClosedChannelException
import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.coroutineContext

private val LOG = logger<SplitConnection>()

class SplitConnection(
  lifetime: Lifetime,
  connectionName: String,
  shared: Boolean,
) : Subscribable {
  // Prefixes every log line and the missing-transport error, so that messages from several
  // connections can be told apart.
  override val name: String =
    "${decryptString(-526639260 - -(-5922).toChar().code, 526508190 + (-4106).toChar().code, 130000596670420L.toInt())}$connectionName"

  private val refCount = AtomicInteger(1)
  // Holds the number of the last incoming data frame that was accepted. It starts at 0, so the
  // first frame expected is 1. Only acknowledgeFrame raises it. sendBytes and the descriptor frame
  // in flushPendingFrames carry its current value.
  private val receivedNumber = AtomicInteger(0)

  // Outgoing frames that haven't been acknowledged remotely yet
  private val frameQueue = LinkedBlockingQueue<DataFrame>()
  // Sum of size() over the frames in frameQueue. Only enqueuePendingFrame and pollPendingFrame
  // change it, and they always pair a queue change with the matching adjustment.
  private val queuedBytes = AtomicLong()

  private val logName = if (shared) "" else ""

  // Because the channel is unlimited, trySend never fails for lack of room. It fails only after
  // onLifetimeTerminated has closed the channel.
  private val outgoingChannel = Channel<DataFrame>(capacity = Channel.UNLIMITED)

  // Read by the link getter. flushPendingFrames compares it against its own transport to tell
  // whether it has been superseded.
  private val currentTransport = AtomicReference<TransportInfo?>(null)
  // Makes a record-and-send step in the drain loop exclusive with the whole resend pass in
  // flushPendingFrames. New frames therefore go on the wire after the resent ones and never in
  // between.
  private val sendMutex = Mutex()

  // Set together with currentTransport. It is cleared only when a flush for that same transport
  // completes, or by clearTransports.
  private val pendingTransport = AtomicReference<TransportInfo?>(null)

  private val link: SocketTransport
    get() = transportInfo.link

  // checkNotNull throws IllegalStateException while no transport is set, for example before
  // setTransport or after close.
  private val transportInfo: TransportInfo
    get() = checkNotNull(currentTransport.get()) {
      "$name${decryptString(-102234600 - -(-16489).toChar().code, -102234600 - -(-29492).toChar().code, 127779674217023L.toInt())}"
    }

  init {
    // The termination callback closes outgoingChannel. The for loop below still receives frames
    // that were already buffered, then ends.
    lifetime.launchAndJoinOnTerminationWithSoftCancellation(
      decryptString(-526639260 - -(-5921).toChar().code, 526508190 + (-1335).toChar().code, 130000596670420L.toInt()),
      ConnectionOptions.softCancellationTimeout.value,
      { onLifetimeTerminated(it) },
      Dispatchers.IO) {
      for (frame in outgoingChannel) {
        sendMutex.withLock {
          // The frame is queued before it is written. If sendOutgoingFrame swallows an IO error,
          // the frame therefore stays in frameQueue and a later flushPendingFrames resends it.
          enqueuePendingFrame(frame)
          sendOutgoingFrame(frame)
        }
      }
    }
  }

  val queuedBytesCount: Long
    get() = queuedBytes.get()

  // Takes effect at once for every later link access. A flush still running for the previous
  // transport stops before its next frame, because currentTransport no longer equals its argument.
  fun setTransport(transport: TransportInfo) {
    pendingTransport.set(transport)
    currentTransport.set(transport)
  }

  // Returns without touching the socket. The frame only enters outgoingChannel, and the drain
  // coroutine writes it later.
  fun sendBytes(data: ByteArray) {
    val frame = DataFrame(0, receivedNumber.get(), data)
    sendFrame(frame)
  }

  // Only DataFrame goes through the channel and frameQueue, so it can be resent. ChannelEnd and
  // FramePart are written directly on the caller's thread and are never retained. Any other type
  // is only logged.
  fun sendFrame(frame: ConnectionHandle) {
    val key = 55137563872681L.toInt()
    when (frame) {
      is ChannelEnd -> forwardControlFrame(frame)
      is DataFrame -> trySendFrame(frame)
      is FramePart -> forwardAckFrame(frame)
      else -> LOG.error("${decryptString(1226290920 - (-23373).toChar().code, 1226290920 - 27073, key)}${ChannelEnd::class.simpleName}${decryptString(1226290920 - (-23372).toChar().code, -1226290920 - -(-22596).toChar().code, key)}${DataFrame::class.simpleName}${decryptString(1226290920 - (-23375).toChar().code, 1226290920 - (-30543).toChar().code, key)}$frame${decryptString(1226290920 - (-23374).toChar().code, 1226290920 - 16856, key)}")
    }
  }

  // When the link is not connected, the frame is dropped without a trace. It is never queued, so
  // no later flush resends it.
  private fun forwardAckFrame(frame: FramePart) {
    if (!transportInfo.link.isConnected) {
      return
    }
    sendOutgoingFrame(frame)
  }

  // Like forwardAckFrame, this drops the frame while disconnected. It also keeps no copy for
  // resending.
  private fun forwardControlFrame(frame: ChannelEnd) {
    if (!link.isConnected) {
      return
    }

    val key = 16144204279889L.toInt()
    LOG.trace { "$name${decryptString(577756560 + 21049, 577756560 + 13428, key)}$logName${decryptString(577756560 + 21048, -577756560 - 26696, key)}$frame" }
    sendOutgoingFrame(frame)
  }

  // Suspends until the link delivers a frame. Failures are rethrown to the caller, and coroutine
  // cancellation is not logged as a warning. The exit trace in finally runs on success and on
  // failure alike.
  suspend fun receiveFrame(): ChannelEnd {
    val key = 38059452039034L.toInt()
    LOG.trace { "$name${decryptString(-1746769890 + -(-30914).toChar().code, -1746769890 + -(-9534).toChar().code, key)}${currentTransport.get()?.name}" }
    try {
      return link.receive()
    }
    catch (e: Throwable) {
      if (e !is CancellationException) {
        LOG.warn(e)
      }
      throw e
    }
    finally {
      LOG.trace { "$name${decryptString(-1746769890 + -(-30915).toChar().code, 1746769890 + (-19048).toChar().code, key)}" }
    }
  }

  // IOException, which includes ClosedChannelException, is logged and swallowed, so callers carry
  // on and a DataFrame stays queued. Every other throwable, including a missing transport or a
  // cancellation, is logged as an error and rethrown.
  private fun sendOutgoingFrame(frame: ConnectionHandle) {
    val key = 74427384883993L.toInt()
    LOG.trace { "$name${decryptString(103414230 - 1340, 103414230 - 11470, key)}$logName${decryptString(103414230 - 1345, -103414230 - -3395, key)}$frame" }
    try {
      link.send(frame)
    }
    catch (e: Throwable) {
      if (e is ClosedChannelException || e is IOException) {
        LOG.warn("$name${decryptString(103414230 - 1346, 103414230 - 9067, key)}${e.message}", e)
        LOG.warn("$name${decryptString(103414230 - 1343, 103414230 + 1076, key)}")
      }
      else {
        LOG.error("$name${decryptString(103414230 - 1344, -103414230 - -9712, key)}${e.message}")
        throw e
      }
    }
  }

  // handleFrame runs before the sequence check, so a duplicate frame still passes through it. The
  // return value is true only when the frame moved receivedNumber forward.
  fun acceptIncomingFrame(dataFrame: DataFrame): Boolean {
    val key = 41739677243473L.toInt()
    LOG.trace { "$name${decryptString(-1185134940 - -(-16078).toChar().code, -1185134940 - -(-728).toChar().code, key)}$logName${decryptString(-1185134940 - -(-16083).toChar().code, -1185134940 - -(-5697).toChar().code, key)}$dataFrame" }
    handleFrame(dataFrame)

    val ack = acknowledgeFrame(dataFrame)
    LOG.trace { "$name${decryptString(-1185134940 - -(-16084).toChar().code, -1185134940 - -(-15794).toChar().code, key)}$ack" }
    return ack
  }

  private fun handleFrame(frame: DataFrame) {
    LOG.trace { "${decryptString(-160298610 - -(-4643).toChar().code, 160298610 - (-20741).toChar().code, 14512854755555L.toInt())}$frame" }
    // If the ChannelResult failed with a cause, that exception propagates and acknowledgeFrame is
    // skipped. A failure without a cause is ignored.
    checkSendResult(frame.toSendResult())
  }

  private fun acknowledgeFrame(dataFrame: DataFrame): Boolean {
    val key = 72250006661516L.toInt()
    // Trace with receivedNumber at 4. Frame 5 gives no warning, sets the number to 5 and returns
    // true. Frame 7 warns about the gap but is still accepted, setting 7. Frame 3 warns twice and
    // returns false.
    if (receivedNumber.get() + 1 != dataFrame.number()) {
      LOG.warn("$name${decryptString(-66845700 - -(-3575).toChar().code, -66845700 - -(-2042).toChar().code, key)}$logName${decryptString(-66845700 - -(-3574).toChar().code, -66845700 - -(-16568).toChar().code, key)}${receivedNumber.get() + 1}${decryptString(-66845700 - -(-3573).toChar().code, 66845700 - (-28320).toChar().code, key)}${dataFrame.number()}")
    }

    if (receivedNumber.get() < dataFrame.number()) {
      LOG.trace { "$name${decryptString(-66845700 - -(-3524).toChar().code, -66845700 - -(-24782).toChar().code, key)}${receivedNumber.get()}${decryptString(-66845700 - -(-3523).toChar().code, -66845700 - -(-30167).toChar().code, key)}${dataFrame.number()}" }
      receivedNumber.set(dataFrame.number())
      return true
    }
    else {
      LOG.warn("$name${decryptString(-66845700 - -(-3522).toChar().code, -66845700 - -(-24410).toChar().code, key)}${receivedNumber.get()}${decryptString(-66845700 - -(-3521).toChar().code, 66845700 - (-2965).toChar().code, key)}${dataFrame.number()}${decryptString(-66845700 - -(-3520).toChar().code, 66845700 - (-12978).toChar().code, key)}")
      return false
    }
  }

  // Detaches both transports only. Queued frames and the drain coroutine remain, and any later
  // link access throws until setTransport is called again.
  fun close() {
    LOG.info("$name${decryptString(1862766840 - 23948, 1862766840 - (-30524).toChar().code, 22791528688878L.toInt())}")
    clearTransports()
  }

  // Expects originalTransport to be the transport just installed by setTransport. Example:
  // frameQueue holds 3, 4 and 5 and the remote side confirms 4. Frames 3 and 4 are dropped and 5
  // is resent.
  suspend fun flushPendingFrames(originalTransport: TransportInfo) {
    val key = 2665224634121L.toInt()
    LOG.info("$name${decryptString(1950059460 + 21748, -1950059460 - 11906, key)}${frameQueue.size}")

    sendFrame(TransportDescriptorFactory.createFrame(receivedNumber.get()))

    // Any reply other than BatchFrame makes error() throw. In that case frameQueue is untouched
    // and pendingTransport stays set.
    when (val response = receiveFrame()) {
      is BatchFrame -> {
        LOG.debug { "$name${decryptString(1950059460 + 21750, -1950059460 - 8407, key)}${response.number()}" }
        discardAcknowledgedFrames(response.number())
      }

      else -> error("${decryptString(1950059460 + 21751, 1950059460 + 3353, key)}$response")
    }

    sendMutex.withLock {
      // resend unacknowledged frames in order; stop as soon as the transport changes or the coroutine is cancelled
      frameQueue.forEachIndexed { index, frame ->
        LOG.debug { "$name${decryptString(1950059460 + 21745, -1950059460 - 21489, key)}${index + 1}${decryptString(1950059460 + 21744, 1950059460 + 22311, key)}$logName${decryptString(1950059460 + 21747, 1950059460 + 28591, key)}$frame" }
        // The return here leaves flushPendingFrames entirely, since both lambdas are inline, and
        // it releases the mutex. The compareAndExchange below is skipped, so pendingTransport
        // keeps its value.
        val inQueue = currentTransport.get() == originalTransport && coroutineContext.isActive
        if (!inQueue) {
          return
        }

        // runCatching also catches a rethrown CancellationException. The isActive check on the
        // next frame then ends the pass.
        runCatching {
          sendOutgoingFrame(frame)
        }.getOrLogException(LOG)
      }

      // Clears the field only when it still holds originalTransport, so a newer transport set in
      // the meantime is left in place.
      pendingTransport.compareAndExchange(originalTransport, null)
    }
  }

  // Walks from the oldest queued frame. Confirmed 4 with a head of 3 polls 3, then polls 4 and
  // stops. Confirmed 2 with a head of 3 drops nothing. A number beyond every queued frame empties
  // the queue.
  private fun discardAcknowledgedFrames(remoteFrameConfirmedNumber: Int) {
    val key = 130568774541810L.toInt()
    while (!frameQueue.isEmpty()) {
      val nextExpectedFrame = peekPendingFrame()
      when {
        nextExpectedFrame.number() == remoteFrameConfirmedNumber -> {
          pollPendingFrame()
          break
        }
        nextExpectedFrame.number() < remoteFrameConfirmedNumber -> {
          LOG.trace { "$name${decryptString(-1768658580 + -(-5391).toChar().code, -1768658580 + -(-2832).toChar().code, key)}$logName${decryptString(-1768658580 + -(-5342).toChar().code, -1768789650 - -(-829).toChar().code, key)}$remoteFrameConfirmedNumber${decryptString(-1768658580 + -(-5343).toChar().code, 1768658580 + (-1702).toChar().code, key)}${nextExpectedFrame.number()}${decryptString(-1768658580 + -(-5389).toChar().code, 1768789650 - (-19528).toChar().code, key)}$remoteFrameConfirmedNumber" }
          pollPendingFrame()
        }
        else -> {
          LOG.trace { "$name${decryptString(-1768658580 + -(-5391).toChar().code, -1768658580 + -(-2832).toChar().code, key)}$logName${decryptString(-1768658580 + -(-5340).toChar().code, 1768789650 - (-4455).toChar().code, key)}$remoteFrameConfirmedNumber${decryptString(-1768658580 + -(-5341).toChar().code, -1768789650 - -(-9157).toChar().code, key)}${nextExpectedFrame.number()}${decryptString(-1768658580 + -(-5389).toChar().code, 1768789650 - (-19528).toChar().code, key)}$remoteFrameConfirmedNumber" }
          break
        }
      }
    }
  }

  // The queue is created without a capacity, so offer does not reject frames here.
  private fun enqueuePendingFrame(frame: DataFrame) {
    LOG.trace { "$name${decryptString(-51248370 - -31748, 51248370 - 21655, 84434813313206L.toInt())}$frame" }
    frameQueue.offer(frame)
    queuedBytes.addAndGet(frame.size().toLong())
  }

  // The queue must not be empty: poll would return null and the size() call would fail.
  // discardAcknowledgedFrames checks isEmpty before calling this.
  private fun pollPendingFrame(): DataFrame {
    return frameQueue.poll().also {
      queuedBytes.addAndGet(-it.size().toLong())
    }
  }

  // Like pollPendingFrame, this relies on the caller having checked that the queue is not empty.
  private fun peekPendingFrame(): DataFrame {
    return frameQueue.peek()
  }

  private fun clearTransports() {
    currentTransport.set(null)
    pendingTransport.set(null)
  }

  // Closes the channel without a cause. Later trySend results then carry no exception, and
  // checkSendResult drops those frames silently.
  private fun onLifetimeTerminated(job: Job) {
    outgoingChannel.close()
  }

  private fun trySendFrame(frame: DataFrame) {
    val result = outgoingChannel.trySend(frame)
    checkSendResult(result)
  }

  // When the channel is closed with a cause, that cause is thrown. When it is closed plainly,
  // exceptionOrNull() is null and the method simply returns.
  private fun checkSendResult(result: ChannelResult<Unit>) {
    if (result.isSuccess) return
    throw result.exceptionOrNull() ?: return
  }

  private companion object {
    // per-character keys used while unpacking the encoded string table
    private val CHUNK_KEYS = intArrayOf(98, 78, 59, 1, 95, 127, 22)

    // substitution table indexed by the first character of an encoded string
    private val SHIFT_TABLE = intArrayOf(
      31, 10, 255, 39, 49, 88, 2, 221, 19, 248,
      4, 114, 108, 169, 100, 161, 46, 205, 63, 252,
      99, 29, 184, 143, 238, 199, 210, 22, 164, 81,
      16, 162, 121, 130, 15, 244, 75, 65, 120, 234,
      145, 8, 93, 218, 231, 56, 213, 168, 7, 223,
      44, 105, 41, 118, 188, 193, 26, 13, 1, 125,
      111, 204, 34, 175, 163, 91, 64, 54, 242, 48,
      229, 239, 215, 87, 254, 53, 212, 181, 20, 165,
      117, 77, 179, 208, 186, 245, 147, 170, 90, 45,
      127, 190, 30, 67, 172, 206, 177, 76, 228, 52,
      107, 203, 200, 42, 5, 85, 79, 35, 97, 11,
      89, 71, 23, 94, 101, 166, 17, 83, 69, 92,
      253, 14, 86, 146, 224, 243, 140, 21, 33, 137,
      232, 171, 251, 158, 141, 202, 157, 122, 135, 6,
      150, 84, 124, 149, 110, 60, 195, 50, 194, 106,
      197, 189, 201, 129, 126, 119, 196, 27, 144, 18,
      112, 57, 132, 40, 12, 62, 139, 116, 211, 123,
      209, 72, 78, 115, 182, 237, 47, 198, 133, 136,
      246, 153, 220, 68, 43, 24, 152, 241, 104, 235,
      32, 227, 131, 98, 217, 134, 226, 155, 192, 167,
      236, 59, 240, 0, 102, 96, 37, 173, 58, 55,
      247, 225, 128, 174, 3, 207, 148, 61, 178, 25,
      233, 183, 219, 109, 151, 159, 230, 160, 73, 36,
      9, 250, 28, 74, 156, 82, 103, 214, 187, 180,
      51, 154, 138, 222, 113, 185, 66, 38, 80, 70,
      176, 249, 95, 191, 142, 216,
    )

    /**
     * Holds 51 encoded entries. decryptedStrings caches the decoded text for each slot the first
     * time it is asked for.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      // unpack the length-prefixed chunks of both encoded parts into the string table
      val strings = arrayOfNulls<String>(51)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 8
      var offset = -1
      var chunkKey = 92
      var lastPart = false
      while (true) {
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        var index = 0
        do {
          chars[index] = (chars[index].code xor (chunkKey xor CHUNK_KEYS[index % 7])).toChar()
          index++
        }
        while (index < chars.size)
        strings[count++] = String(chars).intern()
        // After each chunk, the character at offset gives the next chunk's length. The offset++ at
        // the loop top skips that character, so the chunk starts right after it.
        offset += chunkLength
        if (offset < dataLength) {
          chunkLength = data[offset].code
          continue
        }
        // The data has two parts, each with its own chunk key and first length. The loop ends once
        // the second part runs out.
        if (lastPart) break
        data = ""
        dataLength = data.length
        chunkLength = 9
        offset = -1
        chunkKey = 24
        lastPart = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(51)
    }

    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // Folds index and key into a 16-bit slot. Callers must pass values that give a slot below
      // 51, or the array access throws.
      val slot = (index xor key xor 0xffff9f94.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The shift is subtracted from both key bytes and wrapped into 0..255. For example, a low
        // byte of 10 with a shift of 30 gives -20, which becomes 236.
        val shift = SHIFT_TABLE[chars[0].code and 0xff]
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Rotates the 8-bit key right by 3 and XORs in the character just decoded. Each output
            // character therefore depends on the earlier characters at the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
