/*
 * Drives one connection attempt through a ConnectionHandler. It reads the handler's state and
 * stops if checkAllowed rejects it; otherwise it runs the handshake steps in order, marks the
 * connection Connecting, sends the request and publishes it into the shared sessionState.
 * Handshake failures are answered with a decline message and become a Declined state or a
 * handler.fail call. Cancellation sends a CancelMessage and is rethrown, and a closed channel
 * closes the handler. Every log text comes from decryptString, which decodes a stored string on
 * first use and caches it.
 */
package com.intellij.platform.split.connection.session

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind.Connecting
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind.Declined
import com.intellij.platform.split.connection.impl.HandshakeException
import com.intellij.platform.split.connection.impl.HandshakeResult
import com.intellij.platform.split.connection.impl.protocol.messages.CancelMessage
import com.intellij.platform.split.connection.impl.protocol.messages.ChannelEndLike
import com.intellij.platform.split.connection.creators.TransportInfo
import java.nio.channels.ClosedChannelException
import java.util.concurrent.CancellationException

private val LOG = logger<ConnectionSuspendLambda>()

internal class ConnectionSuspendLambda(
  private val handler: ConnectionHandler,
  private val request: TransportInfo,
) {
  // Suspends through the whole handshake. Cancellation is rethrown, and the IllegalStateException
  // raised for an ACCEPTED result also escapes.
  suspend fun run() {
    val logger = LOG
    // Long.toInt keeps the low 32 bits; this one key is passed to every decryptString call.
    val key = 97901145051731L.toInt()
    // Starts true, so an exception thrown before checkAllowed runs still sends the finally block
    // down its allowed branch.
    var isAllowed = true

    try {
      logger.info(handler.name + decryptString(1660525830 - 23621, 1660525830 - 35115, key))
      val state = handler.fetchState()
      logger.info(handler.name + decryptString(1660525830 - 23622, -1660525830 - -26091, key) + state)
      isAllowed = handler.checkAllowed(state)
      if (!isAllowed) {
        logger.info(handler.name + decryptString(1660525830 - 23619, -1660525830 - -9534, key) + state)
        return
      }
      logger.debug { handler.name + decryptString(1660525830 - 23617, 1660525830 - 10385, key) }
      val features = request.settings.supportedFeatures()
      logger.debug { handler.name + decryptString(1660525830 - 23618, -1660525830 - -9992, key) }
      logger.debug { handler.name + decryptString(1660525830 - 23615, 1660525830 - 33463, key) }
      // These steps run strictly in this order, each using the handler's own initiator flag; an
      // exception from any of them skips the rest and lands in the catch clauses below.
      handler.prepareSession(handler.isInitiator)
      handler.negotiate(handler.isInitiator, features)
      handler.awaitReady()
      handler.configure(handler.isInitiator)
      handler.connectionState.updateState(Connecting)
      handler.channel.sendRequest(request)
      // Publish the pending request, unless the session has been closed in the meantime
      while (true) {
        val current = handler.sessionState.get()
        if (current == SessionClosed) {
          // Once the session is closed, the request is not stored; its settings are released here
          // instead.
          request.settings.release()
          break
        }
        // compareAndExchange returns the value it found, so equality with current means the swap
        // happened; otherwise another writer got in first and the loop rereads the state.
        if (handler.sessionState.compareAndExchange(current, PendingRequestState(request)) == current) {
          break
        }
      }
      logger.info(handler.name + decryptString(1660525830 - 23616, 1660525830 - 8292, key))
    }
    catch (e: HandshakeException) {
      logger.info(handler.name + decryptString(1660525830 - 23614, 1660525830 - 32509, key) + e.result +
                  decryptString(1660525830 - 23611, -1660525830 - -9028, key) + e.message)
      // Only ClosedChannelException is caught here, so the IllegalStateException for ACCEPTED
      // skips the state update below and escapes run, with finally still running.
      try {
        if (e.result == HandshakeResult.ACCEPTED) {
          throw IllegalStateException(decryptString(1660525830 - 23612, -1660525830 - -24817, key))
        }
        // PASSWORD_REQUIRED is answered with a plain cancel; every other result goes back inside
        // ChannelEndLike with an empty payload.
        val reply = if (e.result == HandshakeResult.PASSWORD_REQUIRED) CancelMessage() else ChannelEndLike(e.result, ByteArray(0))
        handler.channel.sendDecline(reply)
      }
      catch (sendError: ClosedChannelException) {
        logger.warn(handler.name + decryptString(1660525830 - 23609, 1660525830 - 38935, key) + sendError.message, sendError)
      }
      // Runs even if sending the decline failed; only USER_DECLINED and GUEST_LIMIT_REACHED become
      // Declined, and all other results go to fail.
      when (e.result) {
        HandshakeResult.USER_DECLINED -> handler.connectionState.updateState(Declined(ConnectionDeclineReason.UserDeclined))
        HandshakeResult.GUEST_LIMIT_REACHED -> handler.connectionState.updateState(Declined(ConnectionDeclineReason.GuestLimitReached))
        else -> handler.fail(e)
      }
    }
    catch (t: CancellationException) {
      logger.info(handler.name + decryptString(1660525830 - 23610, 1660525830 - 34200, key) + t.message)
      try {
        handler.channel.sendDecline(CancelMessage())
      }
      catch (ignored: ClosedChannelException) {
        // the channel is already gone, nothing to notify
      }
      // Rethrown so coroutine cancellation keeps propagating; this clause sits before Throwable so
      // cancellation is never passed to fail.
      throw t
    }
    catch (e: ClosedChannelException) {
      logger.warn(handler.name + decryptString(1660525830 - 23607, -1660525830 - -14184, key) + e.message, e)
      // A closed channel ends the session through close rather than fail.
      handler.close()
    }
    catch (t: Throwable) {
      logger.warn(handler.name + decryptString(1660525830 - 23608, -1660525830 - -28478, key) + t.message, t)
      handler.fail(t)
    }
    finally {
      // The closing log text depends on whether the state check passed, and logs handler.connected
      // as it stands at that moment.
      if (isAllowed) {
        logger.info(handler.name + decryptString(1660525830 - 23613, 1660525830 - 11435, key) + handler.connected.value)
      }
      else {
        logger.info(handler.name + decryptString(1660525830 - 23620, -1660525830 + 36280, key) + handler.connected.value)
      }
    }
  }

  companion object {
    // Per-character mask applied while unpacking the encrypted string chunks
    private val CHUNK_MASK = intArrayOf(116, 92, 27, 40, 113, 62, 5)

    // Start offset of the rolling key, selected by the first character of an encrypted string
    private val KEY_OFFSETS = intArrayOf(
      135, 127, 107, 26, 9, 199, 226, 231, 157, 115,
      158, 81, 220, 93, 79, 130, 250, 123, 215, 119,
      170, 175, 82, 161, 15, 152, 174, 185, 189, 19,
      116, 131, 48, 31, 239, 73, 53, 85, 32, 245,
      3, 6, 90, 114, 37, 198, 88, 227, 69, 78,
      57, 63, 145, 126, 52, 10, 83, 173, 156, 102,
      238, 33, 91, 243, 105, 27, 117, 140, 138, 89,
      193, 43, 45, 182, 84, 50, 218, 11, 192, 162,
      251, 20, 210, 148, 112, 244, 18, 5, 100, 65,
      47, 72, 55, 141, 60, 205, 25, 181, 169, 204,
      129, 54, 195, 49, 237, 56, 255, 144, 74, 30,
      8, 75, 147, 99, 190, 183, 200, 206, 212, 209,
      122, 133, 46, 0, 247, 16, 246, 187, 120, 236,
      233, 87, 128, 17, 230, 12, 201, 221, 149, 109,
      242, 28, 51, 104, 229, 7, 160, 164, 22, 176,
      177, 134, 124, 191, 108, 241, 98, 23, 14, 146,
      24, 136, 151, 58, 80, 35, 155, 1, 118, 103,
      21, 178, 92, 29, 61, 97, 186, 13, 143, 70,
      167, 254, 223, 4, 137, 139, 142, 248, 106, 95,
      207, 166, 213, 168, 194, 150, 252, 196, 171, 59,
      225, 76, 197, 101, 39, 222, 219, 163, 234, 64,
      180, 42, 208, 94, 153, 214, 86, 154, 172, 188,
      228, 66, 203, 121, 113, 38, 36, 110, 232, 184,
      125, 71, 217, 2, 235, 34, 240, 211, 249, 41,
      216, 159, 202, 165, 62, 224, 44, 96, 68, 111,
      179, 77, 40, 132, 67, 253,
    )

    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      // Unpack two blobs of length-prefixed chunks, each chunk XOR-masked with the blob's key
      val strings = arrayOfNulls<String>(17)
      var count = 0
      var data = ""
      var length = data.length
      // After each chunk, the next character gives the following chunk's length; when a blob ends,
      // the loop switches to the second blob's length and key, or stops after the last blob.
      var chunkLength = 27
      var position = -1
      var chunkKey = 23
      var lastBlob = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          // Each character's mask combines the blob key with CHUNK_MASK, cycling through its seven
          // entries by index.
          chars[index] = (chars[index].code xor (chunkKey xor CHUNK_MASK[index % 7])).toChar()
          index++
        }
        while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < length) {
          chunkLength = data[position].code
          continue
        }
        if (lastBlob) {
          break
        }
        data = ""
        length = data.length
        chunkLength = 39
        position = -1
        chunkKey = 55
        lastBlob = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(17)
    }

    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // The table slot comes from index, the shared key and a fixed constant, with only the low 16
      // bits kept.
      val slot = (index xor key xor 0x1292) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The first stored character, reduced to a byte, selects the start offset.
        val offset = KEY_OFFSETS[chars[0].code and 0xff]
        val mixed = seed xor key
        // Even and odd positions get separate one-byte keys, taken from the low and high bytes of
        // seed xor key, minus the offset and wrapped into 0..255; for example, a low byte of 10
        // with an offset of 30 gives -20, which becomes 236.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Each key is rotated right by three within a byte and mixed with the character just
            // decoded, so every output depends on all earlier ones of the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The result is interned and cached, so later calls for the same slot skip decoding.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
