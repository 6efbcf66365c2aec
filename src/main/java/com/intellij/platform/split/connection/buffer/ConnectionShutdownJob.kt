/*
 * Runs a reader loop that pulls frames from a FrameChannel and hands each one back through
 * postFrame until the coroutine is cancelled, the underlying channel closes, readFrame returns
 * null, or an exception ends it. Unexpected failures are forwarded with postError, and afterwards
 * the underlying channel, the outgoing channel and the error channel are closed one by one. Log
 * message texts come from a packed table that is unpacked when the file loads and decoded lazily,
 * with each result cached per slot.
 */
package com.intellij.platform.split.connection.buffer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import tlschannel.NeedsReadException
import java.io.IOException
import java.nio.channels.ClosedByInterruptException
import java.nio.channels.ClosedChannelException
import java.util.concurrent.CancellationException

/**
 * Only the low 32 bits are used, because every call site passes STRING_KEY.toInt().
 */
private const val STRING_KEY = 58652226898714L

/**
 * Cycled by character position (k % 7) and combined with the block seed in unpack.
 */
private val STRING_MASKS = intArrayOf(119, 61, 114, 125, 92, 34, 65)

/**
 * Has 256 entries, so indexing by the low byte of an encoded first character always stays in
 * range.
 */
private val BYTE_SHIFTS = intArrayOf(
  173, 243, 156, 145, 240, 247, 59, 56, 102, 67,
  126, 63, 171, 19, 163, 215, 49, 44, 87, 27,
  245, 41, 161, 229, 176, 140, 208, 82, 96, 83,
  85, 104, 155, 118, 246, 125, 150, 40, 46, 151,
  84, 234, 235, 3, 254, 89, 160, 9, 128, 91,
  237, 190, 42, 53, 37, 28, 51, 127, 43, 250,
  217, 166, 223, 162, 225, 60, 7, 81, 17, 31,
  135, 152, 158, 71, 131, 94, 197, 218, 139, 12,
  182, 188, 244, 80, 168, 92, 8, 239, 24, 201,
  2, 55, 97, 251, 21, 167, 220, 255, 88, 236,
  48, 50, 230, 23, 110, 203, 112, 165, 32, 186,
  98, 169, 157, 179, 132, 52, 170, 57, 78, 72,
  103, 194, 164, 178, 214, 175, 137, 198, 111, 249,
  221, 93, 10, 30, 136, 101, 39, 33, 86, 192,
  153, 134, 14, 116, 144, 200, 142, 143, 100, 5,
  204, 227, 159, 133, 13, 205, 146, 6, 64, 213,
  141, 238, 34, 172, 1, 54, 180, 20, 195, 108,
  4, 77, 207, 115, 196, 0, 138, 129, 38, 99,
  233, 242, 184, 121, 124, 191, 202, 107, 95, 199,
  25, 61, 18, 123, 241, 181, 248, 119, 58, 120,
  149, 185, 147, 174, 224, 122, 219, 45, 210, 216,
  109, 130, 106, 47, 212, 16, 193, 252, 11, 209,
  65, 35, 226, 211, 74, 73, 66, 148, 228, 154,
  68, 232, 62, 79, 117, 187, 183, 206, 26, 22,
  189, 253, 36, 90, 231, 105, 69, 15, 114, 70,
  113, 75, 177, 29, 76, 222
)

/**
 * Filled in order by unpack; more than 16 entries would overflow the array.
 */
private val encodedStrings: Array<String?> = arrayOfNulls<String>(16).also { table ->
  var count = 0

  // Each packed block holds entries prefixed by their length char; the first entry's length is given separately.
  fun unpack(data: String, firstLength: Int, seed: Int) {
    // Each entry is a run of characters of the current length; the character right after it holds
    // the next entry's length, so an entry of length 3 at 0 is followed by a length char at 3 and
    // the next entry starting at 4.
    var start = 0
    var length = firstLength
    while (true) {
      val chars = data.substring(start, start + length).toCharArray()
      for (k in chars.indices) {
        chars[k] = (chars[k].code xor (seed xor STRING_MASKS[k % 7])).toChar()
      }
      table[count++] = String(chars).intern()
      start += length
      if (start >= data.length) break
      length = data[start].code
      start++
    }
  }

  unpack("", '+'.code, 46)
  unpack("", '3'.code, 117)
}

private val decodedStrings = arrayOfNulls<String>(16)

// Decodes a packed string once and caches it by slot.
private fun decodeString(index: Int, seed: Int, key: Int): String {
  // The result must fall in 0..15, since both tables hold 16 slots.
  val slot = (index xor key xor 0xffffef60.toInt()) and 0xffff
  // A cache hit skips decoding, so each slot is decoded at most once.
  decodedStrings[slot]?.let { return it }
  val chars = encodedStrings[slot]!!.toCharArray()
  val shift = BYTE_SHIFTS[chars[0].code and 0xff]
  val mixed = seed xor key
  // Both starting keys are wrapped into 0..255; for example, a low byte of 10 with shift 200 gives
  // -190, then 66.
  var even = (mixed and 0xff) - shift
  if (even < 0) {
    even += 256
  }
  var odd = ((mixed and 0xffff) ushr 8) - shift
  if (odd < 0) {
    odd += 256
  }
  // Even and odd positions use separate running keys. Each key is rotated right by 3 within a byte
  // and then XORed with the just-decoded character, so 66 rotates to 72 before the XOR.
  for (k in chars.indices) {
    if (k % 2 == 0) {
      chars[k] = (chars[k].code xor even).toChar()
      even = (((even ushr 3) or (even shl 5)) xor chars[k].code) and 0xff
    }
    else {
      chars[k] = (chars[k].code xor odd).toChar()
      odd = (((odd ushr 3) or (odd shl 5)) xor chars[k].code) and 0xff
    }
  }
  val result = String(chars).intern()
  decodedStrings[slot] = result
  return result
}

/**
 * Wraps one FrameChannel; run is a CoroutineScope extension so that isActive checks that scope's
 * job.
 */
internal class ConnectionShutdownJob(
  private val frameChannel: FrameChannel
) {

  suspend fun CoroutineScope.run() {
    val localLogger = FrameChannel.log
    localLogger.info(frameChannel.name + decodeString(-153482970 - 25772, 153482970 + 34721, STRING_KEY.toInt()))
    try {
      while (isActive) {
        // Checking before every read lets a close done elsewhere stop the loop without another
        // read.
        if (!frameChannel.channel.isOpen) break
        val bytes = frameChannel.readFrame()
        if (bytes == null) {
          localLogger.info(frameChannel.name + decodeString(-153482970 - 25771, 153482970 + 5397, STRING_KEY.toInt()))
          break
        }
        frameChannel.postFrame(bytes)
      }
    }
    catch (e: CancellationException) {
      localLogger.info(frameChannel.name + decodeString(-153482970 - 25774, -153482970 - 5502, STRING_KEY.toInt()))
    }
    catch (e: ClosedByInterruptException) {
      localLogger.info(frameChannel.name + decodeString(-153482970 - 25773, 153482970 + 21736, STRING_KEY.toInt()))
    }
    catch (e: InterruptedException) {
      localLogger.info(frameChannel.name + decodeString(-153482970 - 25768, -153482970 - 9698, STRING_KEY.toInt()))
    }
    catch (e: ClosedChannelException) {
      localLogger.info(frameChannel.name + decodeString(-153482970 - 25767, -153482970 - 28060, STRING_KEY.toInt()))
    }
    catch (e: NeedsReadException) {
      localLogger.info(frameChannel.name + decodeString(-153482970 - 25770, -153482970 - 31525, STRING_KEY.toInt()))
    }
    catch (e: Throwable) {
      localLogger.info(frameChannel.name + decodeString(-153482970 - 25769, 153482970 + 5359, STRING_KEY.toInt()) + e.message)
      // This is true only when the message is non-null and lacks the decoded text; a null message
      // gives null == false, which is false, so nothing is posted.
      val isNullOrContains = e.message?.contains(decodeString(-153482970 - 25780, -153482970 - 25911, STRING_KEY.toInt())) == false
      if (isNullOrContains) {
        // IOExceptions are logged only at info level, but they are still posted below.
        if (e !is IOException) {
          localLogger.error(frameChannel.name + decodeString(-153482970 - 25779, -153482970 - 3361, STRING_KEY.toInt()) + e.message, e)
        }
        localLogger.info(frameChannel.name + decodeString(-153482970 - 25782, 153482970 + 3978, STRING_KEY.toInt()) + e.message)
        // This runs before the error channel is closed further down, so the error is posted first.
        frameChannel.postError(e)
      }
    }
    // Each close sits in its own try so that a failure cannot skip the remaining closes.
    try {
      localLogger.info(frameChannel.name + decodeString(-153482970 - 25781, -153482970 - 24033, STRING_KEY.toInt()) +
                       frameChannel.channel.hashCode() + decodeString(-153482970 - 25776, 153482970 + 2510, STRING_KEY.toInt()) +
                       frameChannel.channel.isOpen)
      frameChannel.channel.close()
    }
    catch (e: Throwable) {
    }
    try {
      localLogger.info(frameChannel.name + decodeString(-153482970 - 25775, -153482970 - 9786, STRING_KEY.toInt()))
      frameChannel.outgoing.channel.close()
    }
    catch (e: Throwable) {
    }
    try {
      localLogger.info(frameChannel.name + decodeString(-153482970 - 25778, 153482970 + 27795, STRING_KEY.toInt()))
      frameChannel.errorChannel.channel.close()
    }
    catch (e: Throwable) {
    }
  }
}
