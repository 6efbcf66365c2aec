/*
 * Backs a ManagedCache of byte-array keys and values with the remote managed cache service, scoped
 * to one project. Construction starts an async call on the given scope that creates the cache and
 * yields its existing entries as a flow. Put, get and remove each wait for that call first, so no
 * request reaches the service before the cache exists. A private companion builds the suffix added
 * to the cache name by decoding entries from a packed string table and keeping each result after
 * its first use.
 */
package com.jetbrains.thinclient.util

import com.intellij.openapi.project.Project
import com.intellij.platform.managed.cache.CacheId
import com.intellij.platform.managed.cache.RemoteManagedCacheApi
import com.intellij.platform.managed.cache.RemoteManagedCacheBuildParams
import com.intellij.platform.project.projectId
import com.intellij.util.io.cache.ManagedCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow

class RemoteCache(cacheName: String, serDeVersion: Int, coroutineScope: CoroutineScope, project: Project) : ManagedCache<ByteArray, ByteArray> {
  /**
   * The id joins the given name, a suffix decoded by the companion and the project's id, so the id
   * differs for each project.
   */
  private val cacheId: CacheId = CacheId(cacheName + decodeString(611132316, -611130814, 611146305), project.projectId())
  /**
   * This starts as soon as the object is built, and the same call both creates the cache and
   * provides its entries. If it fails, await in entries rethrows the error, but join in
   * ensureReadyForWork returns normally.
   */
  private val remoteContentDeferred: Deferred<Flow<Pair<ByteArray, ByteArray>>> = coroutineScope.async {
    RemoteManagedCacheApi.getInstance()
      .createCacheAndProvideEntries(cacheId, RemoteManagedCacheBuildParams(serDeVersion))
  }

  /**
   * Suspends until creation finishes, and every call returns the same flow.
   */
  override suspend fun entries(): Flow<Pair<ByteArray, ByteArray>> = remoteContentDeferred.await()

  /**
   * Waits for creation without reading its result, which gives the ordering that put, get and
   * remove rely on.
   */
  private suspend fun ensureReadyForWork() {
    remoteContentDeferred.join()
  }

  override suspend fun put(key: ByteArray, value: ByteArray) {
    ensureReadyForWork()
    RemoteManagedCacheApi.getInstance().put(cacheId, key, value)
  }

  override suspend fun get(key: ByteArray): ByteArray? {
    ensureReadyForWork()
    return RemoteManagedCacheApi.getInstance().get(cacheId, key)
  }

  override suspend fun remove(key: ByteArray) {
    ensureReadyForWork()
    // Removal goes through the put call with null as the value.
    RemoteManagedCacheApi.getInstance().put(cacheId, key, null)
  }

  private companion object {
    // Per-position masks used when unpacking the packed string literals
    private val CHUNK_MASK = intArrayOf(53, 19, 51, 25, 75, 119, 10)

    // Substitution table selecting the key offset from the first character of an encrypted entry
    private val KEY_TABLE = intArrayOf(
      104, 119, 182, 214, 93, 61, 157, 32, 65, 173,
      88, 26, 44, 108, 208, 172, 69, 47, 202, 220,
      83, 153, 74, 117, 187, 64, 78, 143, 120, 31,
      5, 199, 192, 228, 142, 163, 51, 125, 144, 205,
      19, 54, 186, 84, 8, 60, 95, 238, 171, 76,
      216, 109, 165, 43, 248, 196, 234, 35, 237, 254,
      250, 68, 158, 217, 2, 89, 41, 174, 145, 49,
      132, 129, 121, 170, 20, 123, 160, 135, 97, 169,
      73, 141, 148, 168, 52, 24, 136, 195, 6, 180,
      12, 241, 124, 58, 226, 183, 34, 22, 33, 122,
      230, 225, 235, 114, 223, 207, 137, 36, 87, 57,
      72, 38, 229, 53, 243, 176, 15, 181, 134, 197,
      111, 200, 162, 166, 48, 85, 154, 75, 86, 101,
      231, 13, 98, 246, 193, 167, 30, 184, 39, 27,
      233, 94, 103, 242, 232, 218, 206, 219, 155, 17,
      66, 80, 224, 82, 107, 150, 115, 210, 25, 127,
      28, 71, 245, 151, 92, 113, 63, 253, 252, 139,
      11, 14, 138, 149, 102, 99, 239, 221, 7, 161,
      81, 70, 126, 9, 209, 212, 188, 21, 40, 100,
      50, 45, 255, 177, 96, 244, 110, 118, 204, 128,
      1, 222, 130, 179, 112, 236, 77, 190, 140, 213,
      106, 152, 178, 159, 42, 249, 189, 146, 16, 46,
      55, 18, 185, 23, 175, 62, 191, 147, 201, 198,
      194, 4, 251, 59, 56, 105, 156, 133, 247, 203,
      29, 10, 79, 211, 90, 116, 240, 3, 67, 91,
      0, 227, 131, 164, 37, 215
    )

    // Encrypted string table, decrypted entry by entry on first use
    private val packedStrings: Array<String?>
    /**
     * Holds decoded strings by index so each entry is decoded only once.
     */
    private val decodedStrings = arrayOfNulls<String>(6)

    init {
      val strings = arrayOfNulls<String>(6)
      val next = unpack("", 9, 62, strings, 0)
      unpack("", 47, 22, strings, next)
      packedStrings = strings
    }

    // Splits a literal into length-prefixed chunks; the first length is given, later ones follow each chunk
    private fun unpack(packed: String, firstLength: Int, key: Int, into: Array<String?>, startIndex: Int): Int {
      // Returns the index after the last stored entry so a second call can keep filling the same
      // array.
      var index = startIndex
      var length = firstLength
      var offset = 0
      while (true) {
        into[index++] = xorChunk(packed.substring(offset, offset + length), key)
        offset += length
        if (offset >= packed.length) return index
        length = packed[offset].code
        offset++
      }
    }

    private fun xorChunk(chunk: String, key: Int): String {
      val chars = chunk.toCharArray()
      for (i in chars.indices) {
        // Each char is XORed with the key mixed with a mask picked by position mod 7, so the
        // pattern repeats every seven chars.
        chars[i] = (chars[i].code xor (key xor CHUNK_MASK[i % 7])).toChar()
      }
      return String(chars).intern()
    }

    private fun decodeString(selector: Int, seed: Int, salt: Int): String {
      val index = (selector xor salt xor 0x79de) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = packedStrings[index]!!.toCharArray()
      // The first encrypted char, masked to a byte, picks a shift from KEY_TABLE that lowers both
      // starting keys.
      val shift = KEY_TABLE[chars[0].code and 0xff]
      val mixed = seed xor salt
      // Even positions start from the low byte of seed XOR salt, and odd positions start from the
      // next byte. Adding 256 when the result is negative keeps each key in 0..255, so a low byte
      // of 10 with shift 30 gives 236.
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
          // The key is rotated right by three within a byte and XORed with the decoded char, so
          // each char depends on all earlier chars at the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      // Later calls for this index return this string without decoding again.
      decodedStrings[index] = decoded
      return decoded
    }
  }
}
