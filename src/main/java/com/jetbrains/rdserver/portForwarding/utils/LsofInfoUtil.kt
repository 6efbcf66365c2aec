/*
 * Finds the ids of processes using a given port by running lsof on Linux and parsing its output.
 * `getPidsUsingPort` first checks the platform and probes for lsof with `which lsof`. It then runs
 * the lsof command through `getOutputInOneMinute`, which blocks until the process exits or times
 * out. Command text and log messages come from `decryptString`, which decodes entries from a table
 * that `init` fills in order and caches each result by slot.
 */
package com.jetbrains.rdserver.portForwarding.utils

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.SystemInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.annotations.ApiStatus
import java.io.IOException
import java.util.concurrent.TimeUnit

@ApiStatus.Experimental
@ApiStatus.Internal
object LsofInfoUtil {
  /**
   * Runs `which lsof` on the IO dispatcher and reports true only for exit code 0. An IOException
   * from starting the process is logged and treated as unavailable.
   */
  private suspend fun isLsofAvailable(): Boolean {
    val runtime = Runtime.getRuntime()
      val hasLsof = try {
        withContext(Dispatchers.IO) {
          runtime.exec("which lsof").waitFor()
        } == 0
      }
      catch (e: IOException) {
        Logger.getInstance(LsofInfoUtil::class.java).warn(decryptString(-1429934655, 1429955205, 15197024230327L.toInt()), e)
        false
      }
    return hasLsof
  }

  /**
   * Returns null when the platform is not Linux, when lsof is missing, or when the command times
   * out. Otherwise it returns the parsed ids, which can be an empty list.
   */
  suspend fun getPidsUsingPort(port: Int): List<Int>? {
    val seed = 35909980240806L.toInt()
    if (!SystemInfo.isLinux) {
      Logger.getInstance(LsofInfoUtil::class.java).info(decryptString(241323477, 241322513, seed))
      return null
    }
    if (!isLsofAvailable()) {
      Logger.getInstance(LsofInfoUtil::class.java).info(decryptString(241323476, 241335717, seed))
      return null
    }
    // The port number is appended straight after a decoded command prefix, so port 8080 adds the
    // characters "8080".
    val command = decryptString(241323479, 241312907, seed) + port
    // The subprocess call blocks, so it runs on the IO dispatcher instead of the caller's thread.
    val string: String? = withContext(Dispatchers.IO) {
      getOutputInOneMinute(command)
    }
    // Only lines containing a marker string are kept, matched case-sensitively because ignoreCase
    // is false. For each such line, the first non-empty, all-digit token from the regex split is
    // taken. For example, tokens "x", "42", "y" yield 42.
    return string
      ?.split("\n")
      ?.asSequence()
      ?.filter { it.contains(decryptString(362244868, -362236844, 106957208329569L.toInt()), false) }
      ?.map { line -> line.split(Regex(decryptString(-1794677690, 1794687146, 68291774681637L.toInt()))).first { it.isNotEmpty() && it.all { char -> char.isDigit() } } }
      ?.map(String::trim)
      ?.filterNot(String::isBlank)
      ?.mapNotNull(String::toIntOrNull)
      ?.toList()
  }

  /**
   * Uses a fixed 60-second limit.
   */
  fun getOutputInOneMinute(command: String): String? {
    return getOutputInNSeconds(command, 60)
  }

  /**
   * Returns null only on timeout. A non-zero exit code is just logged, and stdout is still
   * returned. Stdout and stderr are each read in full after the process exits, and both are
   * logged.
   */
  private fun getOutputInNSeconds(command: String, seconds: Long): String? {
    val seed = 105026886922204L.toInt()
    val runtime = Runtime.getRuntime()

    val process = runtime.exec(command)

    val finished = process.waitFor(seconds, TimeUnit.SECONDS)

    if (!finished) {
      Logger.getInstance(LsofInfoUtil::class.java).warn(decryptString(-2051630685, 2051631485, seed)+command+ decryptString(-2051630686, 2051617015, seed)+seconds+ decryptString(-2051630687, 2051630787, seed)) //$NON-NLS-1$
      return null
    }
    val exitCode = process.exitValue()
    if (exitCode != 0) {
      Logger.getInstance(LsofInfoUtil::class.java).warn(command+ decryptString(-2051630688, -2051634533, seed)+exitCode)
    }
    val text = process.inputStream.readAllBytes().decodeToString()
    Logger.getInstance(LsofInfoUtil::class.java).info(command+ decryptString(-2051630682, -2051617353, seed)+ text)

    val text_error = process.errorStream.readAllBytes().decodeToString()
    Logger.getInstance(LsofInfoUtil::class.java).info(command+ decryptString(-2051630684, 2051635850, seed)+ text_error.length+ decryptString(-2051630661, -2051628564, seed)+text_error)
    return text
  }

  /**
   * Has 22 slots, filled in order by `init`. `decryptedStrings` caches the decoded text under the
   * same slot index.
   */
  private val encryptedStrings = arrayOfNulls<String>(22)

  private val decryptedStrings = arrayOfNulls<String>(22)

  // Masks used to unpack the encrypted string table, chosen by character position
  private val unpackMasks = intArrayOf(10, 21, 127, 65, 52, 52, 7)

  // Key offsets for decryption, chosen by the first character of an encrypted string
  private val keyOffsets = intArrayOf(
    201, 165, 137, 75, 144, 62, 238, 116, 138, 196,
    57, 218, 139, 157, 101, 197, 172, 179, 245, 236,
    46, 117, 1, 17, 71, 225, 98, 74, 250, 124,
    35, 115, 120, 20, 170, 106, 205, 27, 190, 100,
    56, 82, 248, 112, 72, 8, 81, 87, 109, 6,
    64, 84, 10, 146, 77, 152, 185, 233, 55, 148,
    135, 160, 147, 30, 173, 39, 215, 41, 86, 145,
    235, 132, 242, 182, 164, 195, 150, 211, 42, 26,
    14, 126, 80, 183, 155, 253, 188, 7, 22, 49,
    67, 252, 69, 89, 243, 143, 178, 206, 219, 224,
    99, 149, 229, 228, 191, 254, 0, 13, 214, 44,
    187, 3, 103, 246, 175, 119, 134, 202, 94, 198,
    78, 203, 169, 29, 15, 221, 174, 47, 52, 107,
    28, 88, 24, 199, 154, 192, 128, 240, 141, 2,
    161, 12, 186, 79, 180, 85, 91, 204, 60, 9,
    127, 176, 189, 153, 226, 73, 227, 255, 212, 121,
    38, 208, 136, 102, 171, 18, 129, 111, 168, 209,
    34, 19, 45, 113, 83, 104, 33, 108, 167, 133,
    181, 68, 194, 184, 130, 90, 232, 43, 140, 114,
    53, 239, 96, 222, 131, 122, 177, 249, 58, 37,
    54, 210, 21, 5, 4, 118, 213, 156, 158, 217,
    65, 110, 16, 105, 125, 97, 48, 200, 92, 63,
    241, 123, 237, 51, 247, 59, 61, 151, 162, 216,
    220, 234, 25, 31, 142, 251, 193, 76, 159, 166,
    223, 36, 244, 230, 163, 23, 11, 40, 66, 207,
    32, 95, 231, 70, 50, 93,
  )

  /**
   * Walks each packed table, XORing every character with the table key combined with
   * `unpackMasks[i % 7]`; position 9, for example, uses mask index 2. After each entry, the next
   * character gives the length of the following entry. `count` continues across both tables, so
   * the second table's entries follow the first's.
   */
  init {
    // Each packed table holds length-prefixed entries; the first entry's length is given here
    var count = 0
    for ((packed, firstLength, key) in listOf(Triple("", 16, 67), Triple("", 3, 21))) {
      var offset = 0
      var length = firstLength
      while (true) {
        val chars = packed.substring(offset, offset + length).toCharArray()
        for (i in chars.indices) {
          chars[i] = (chars[i].code xor (key xor unpackMasks[i % 7])).toChar()
        }
        encryptedStrings[count++] = String(chars).intern()
        offset += length
        if (offset >= packed.length) break
        length = packed[offset].code
        offset++
      }
    }
  }

  @JvmStatic
  private fun decryptString(index: Int, key: Int, seed: Int): String {
    // Keeps the low 16 bits of the mixed value, which must land inside the 22-slot tables.
    val slot = (index xor seed xor 0xfffff677.toInt()) and 0xffff

    if (decryptedStrings[slot] == null) {
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The offset is chosen by the low byte of the entry's first character.
      val keyOffset = keyOffsets[chars[0].code and 0xff]
      val mixed = key xor seed
      // Subtracting the offset can go negative, so 256 is added to wrap the result. For example,
      // low byte 10 with offset 30 gives -20, which becomes 236.
      var evenKey = (mixed and 0xff) - keyOffset
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - keyOffset
      if (oddKey < 0) {
        oddKey += 256
      }

      // Even and odd positions use separate rolling keys. After each character, its key is rotated
      // right by 3 within 8 bits and XORed with the decoded character. For example, a key of 1
      // becomes 32 before that XOR.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xFF
        } else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xFF
        }
      }

      // Caching means later calls for the same slot skip decoding.
      decryptedStrings[slot] = String(chars).intern()
    }

    return decryptedStrings[slot]!!
  }
}
