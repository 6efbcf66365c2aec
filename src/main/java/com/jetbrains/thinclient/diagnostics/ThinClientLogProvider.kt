/*
 * Collects the thin client's per-session log directories for upload and splits them into two
 * entries: sessions whose recorded fingerprints match fingerprints fetched from the host for the
 * given project, and all other sessions. getAdditionalLogFiles asks the host for fingerprints
 * within a timeout, scans sibling directories whose names match a pattern, reads each one's
 * sessions JSON and classifies it through hasMatchingFp. The pattern and the entry names come from
 * decodeString, which reads a five-slot table that the companion init fills through unpackStrings
 * and caches each result.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.ide.logsUploader.LogProvider
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.getCodeWithMeDiagnosticsModel
import com.jetbrains.rd.platform.codeWithMe.fingerprint.Fingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.thinclient.connection.ClientProjectResolver
import kotlinx.coroutines.withTimeoutOrNull
import java.nio.file.Path
import kotlin.io.path.name
import kotlin.time.Duration.Companion.seconds

internal class ThinClientLogProvider : LogProvider {
  override fun getAdditionalLogFiles(project: Project?): List<LogProvider.LogsEntry> {
    // Truncating the Long keeps only its low 32 bits, and the same key is passed to every
    // decodeString call below.
    val stringKey = 78842329266963L.toInt()
    // The pattern must match a whole directory name; it tells whether the log dir is itself a
    // session dir and also picks session dirs among its siblings.
    val cwmRegex = Regex(decodeString(-385388241, -385410126, stringKey))
    val currentLogDir = PathManager.getLogDir()
    // A log dir that is itself a session dir is listed together with its siblings
    val (currentLogDirOrNull, currentSessionLogDir) =
      if (cwmRegex.matches(currentLogDir.name)) currentLogDir to currentLogDir.parent else null to currentLogDir

    try {
      // Without a project there is no host to ask, so fingerprints stay null and only the name
      // fallback below can put a dir in the first list.
      val hostFingerprints = if (project != null) {
        runBlockingCancellable {
          // On timeout withTimeoutOrNull yields null instead of throwing, so a slow host takes the
          // same null path; runBlockingCancellable blocks the calling thread while waiting.
          withTimeoutOrNull(GET_FINGERPRINTS_TIMEOUT.seconds) {
            ClientProjectResolver.resolve(project).getCodeWithMeDiagnosticsModel().getFingerprints.startSuspending(Unit)
          }
        }
      } else null
      val fingerprints = if (hostFingerprints != null) {
        hostFingerprints.fingerprints
      } else null

      val sessionFiles = mutableListOf<Path>()
      val profilerSessionFiles = mutableListOf<Path>()
      // listFiles gives null when the dir cannot be listed, and then the whole session dir is
      // returned as one entry; the sequence is lazy, so the filter runs during the loop.
      val cwmSessionDirs =
        currentSessionLogDir.toFile().listFiles()?.asSequence()?.filter { it.isDirectory && cwmRegex.matches(it.name) } ?: return listOf(
          LogProvider.LogsEntry("", listOf(currentSessionLogDir))
        )

      for (cwmSessionDir in cwmSessionDirs) {
        val fingerprintsJsonPath = cwmSessionDir.resolve(FingerprintJsonManager.SESSIONS_JSON)
        // A dir without a sessions JSON gets an empty list and so never matches.
        val sessionFingerprints = if (fingerprintsJsonPath.exists()) {
          FingerprintJsonManager().getFingerprints(fingerprintsJsonPath.toPath(), forceRefresh = false)
        } else {
          emptyList()
        }
        val isMatch = hasMatchingFp(sessionFingerprints, fingerprints)
        if (isMatch) {
          sessionFiles.add(cwmSessionDir.toPath())
        } else {
          // The fallback applies only when fingerprints are null, not when the host sent an empty
          // list: a reply of [] sends every dir to the second list. If the log dir is not a
          // session dir, currentLogDirOrNull is null and this test is always false.
          if (fingerprints == null && cwmSessionDir.name == currentLogDirOrNull?.name) {
            sessionFiles.add(cwmSessionDir.toPath())
          } else {
            profilerSessionFiles.add(cwmSessionDir.toPath())
          }
        }
      }

      return listOf(LogProvider.LogsEntry(decodeString(-385388243, -385387845, stringKey), sessionFiles),
                     LogProvider.LogsEntry(decodeString(-385388244, 385404904, stringKey), profilerSessionFiles))
    }
    catch (exception: Exception) {
      // Any failure, including the host call or a JSON read, is logged and an empty list is
      // returned instead.
      LOG.error(decodeString(-385388245, 385405571, stringKey), exception)
    }

    return emptyList()
  }

  /**
   * A null side or an empty host list gives false; otherwise true if any client fingerprint string
   * appears in the host list, found by linear search.
   */
  private fun hasMatchingFp(clientFingerprints: List<Fingerprint>?, hostFingerprints: List<String>?): Boolean {
    if (hostFingerprints == null || hostFingerprints.isEmpty()) return false
    if (clientFingerprints == null) return false
    return clientFingerprints.any { hostFingerprints.contains(it.fingerprint) }
  }

  companion object {
    /**
     * In seconds; turned into a Duration where the host call is made.
     */
    const val GET_FINGERPRINTS_TIMEOUT = 10

    // Per-position keys used when unpacking the encoded string table
    private val UNPACK_KEYS = intArrayOf(52, 117, 3, 117, 86, 122, 29)

    // Maps the first char of an encoded string to the shift of its decoding keys
    private val SUBSTITUTION = intArrayOf(
      218, 155, 251, 89, 107, 177, 241, 50, 153, 103, 141, 205, 33, 43, 75, 72,
      61, 105, 49, 82, 219, 197, 2, 30, 20, 4, 147, 201, 129, 18, 140, 110,
      101, 180, 21, 146, 186, 217, 247, 207, 24, 248, 98, 128, 16, 125, 171, 229,
      31, 212, 1, 130, 213, 74, 222, 163, 138, 244, 202, 22, 54, 131, 12, 123,
      192, 80, 149, 69, 121, 239, 56, 198, 45, 124, 127, 116, 48, 23, 152, 5,
      136, 204, 206, 70, 87, 51, 234, 182, 97, 114, 161, 58, 165, 60, 227, 100,
      6, 233, 156, 183, 231, 65, 53, 47, 214, 172, 174, 167, 154, 179, 191, 13,
      76, 68, 237, 27, 184, 226, 142, 119, 109, 181, 102, 78, 143, 91, 7, 11,
      57, 79, 88, 62, 203, 195, 34, 168, 144, 188, 164, 209, 117, 52, 28, 8,
      196, 178, 135, 185, 0, 108, 83, 199, 44, 81, 134, 39, 158, 254, 90, 93,
      238, 104, 118, 66, 150, 122, 137, 169, 246, 151, 160, 113, 35, 175, 208, 228,
      236, 252, 224, 145, 133, 250, 15, 223, 232, 166, 84, 190, 157, 67, 95, 216,
      41, 189, 126, 32, 25, 159, 94, 37, 40, 14, 10, 71, 59, 148, 3, 210,
      96, 106, 26, 77, 63, 111, 173, 86, 211, 187, 242, 176, 235, 132, 38, 46,
      221, 73, 200, 170, 230, 36, 19, 255, 249, 220, 215, 42, 162, 29, 99, 9,
      193, 194, 92, 139, 55, 245, 112, 64, 85, 253, 17, 225, 120, 115, 243, 240
    )

    /**
     * Both arrays share indices, so slot i of decodedStrings caches the decoded form of slot i of
     * encodedStrings.
     */
    private val encodedStrings: Array<String?> = arrayOfNulls(5)
    private val decodedStrings = arrayOfNulls<String>(5)

    init {
      val count = unpackStrings("", '5'.code, 76, 0)
      unpackStrings("", 5, 79, count)
    }

    // Splits a blob of length-prefixed segments into the encoded string table
    private fun unpackStrings(blob: String, firstLength: Int, xorBase: Int, start: Int): Int {
      // Returns the next free slot, which is why the second call starts where the first stopped.
      var count = start
      var offset = 0
      var length = firstLength
      while (true) {
        val chars = blob.substring(offset, offset + length).toCharArray()
        for (i in chars.indices) {
          // The key is picked by position modulo 7, so positions 0 and 7 share a key.
          chars[i] = (chars[i].code xor (xorBase xor UNPACK_KEYS[i % 7])).toChar()
        }
        encodedStrings[count++] = String(chars).intern()
        offset += length
        if (offset >= blob.length) return count
        // After the first segment, each segment's length is the code of the char before it, which
        // is skipped and not decoded.
        length = blob[offset].code
        offset++
      }
    }

    // Decodes and caches one entry of the encoded string table
    private fun decodeString(selector: Int, seed: Int, key: Int): String {
      // Only the low 16 bits form the index, which must fall in 0..4 or the array access throws.
      val index = (selector xor key xor 0xa3c) and 0xffff
      decodedStrings[index]?.let { return it }
      // Throws if init left this slot unfilled.
      val chars = encodedStrings[index]!!.toCharArray()
      val shift = SUBSTITUTION[chars[0].code and 0xff]
      val mixed = seed xor key
      // Even and odd positions get separate keys from the low and second bytes of seed xor key,
      // each reduced by shift and wrapped into 0..255; e.g. mixed 0x1234 with shift 0x40 gives
      // evenKey 0xF4 and oddKey 0xD2.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The key rotates right by 3 bits within a byte (0x01 becomes 0x20) and is XORed with
          // the char just decoded, so each key depends on all earlier chars of the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        } else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Interning and caching let repeat calls for an index return the same instance without
      // decoding again.
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }
  }
}
