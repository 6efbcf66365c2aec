/*
 * Makes one attempt to connect a single transport and offer it as the shared result. run connects
 * under a nested lifetime, starts the connection, registers it with the registry and verifies it;
 * a verified connection completes resultFuture. When nothing usable comes of the attempt (connect
 * returns null, verification fails, the future already holds a result, or something throws), run
 * hands it to DefaultCreatorRegistry.completeCreator with the counter, the future and the nested
 * lifetime. Log text comes from an encoded table that decrypt decodes on first use and caches.
 */
package com.intellij.platform.split.connection.creators

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger

private val LOG = logger<ConnectionAttempt>()

internal class ConnectionAttempt(
  private val lifetimeDefinition: LifetimeDefinition,
  private val transport: Transport,
  private val sessionKey: String,
  private val attempt: Int,
  private val registry: DefaultCreatorRegistry,
  private val resultFuture: CompletableFuture<TransportInfo>,
  private val counter: AtomicInteger,
  private val address: String,
) {
  suspend fun run() {
    LOG.debug { sessionKey + decrypt(1382133150 + 1817, -1382133150 - 19153, STRING_KEY.toInt()) }

    // Nested, so this transport's lifetime ends with the parent and can also be ended on its own;
    // it is what completeCreator gets on each failure path.
    val innerDefinition = lifetimeDefinition.createNested()
    // the exit without a connection logs its own closing message
    var noConnection = false

    try {
      LOG.debug { sessionKey + decrypt(1382133150 + 1816, 1382133150 + 692, STRING_KEY.toInt()) + transport.name }
      val connection = transport.connect(innerDefinition)
      // name is null when connect returned null, and the info line below still logs it before the
      // null check.
      val name = connection?.name
      LOG.info(sessionKey + decrypt(1382133150 + 1815, -1382133150 - 19794, STRING_KEY.toInt()) + name)
      if (connection == null) {
        LOG.debug { sessionKey + decrypt(1382133150 + 1814, -1382133150 - 3639, STRING_KEY.toInt()) }
        DefaultCreatorRegistry.completeCreator(counter, registry, resultFuture, address, attempt, sessionKey, transport, innerDefinition)
        noConnection = true
        return
      }
      // The link starts receiving frames before the transport is registered and verified.
      connection.connect(attempt)
      registry.registerTransport(sessionKey, connection)

      if (registry.verifyTransport(sessionKey, connection)) {
        LOG.info(sessionKey + decrypt(1382133150 + 1825, 1382133150 - 7572, STRING_KEY.toInt()) + connection.name +
                 decrypt(1382133150 + 1824, 1382133150 + 10984, STRING_KEY.toInt()))
        // complete returns false when the future already holds a result, so only the first
        // completion counts; the debug line records which way it went.
        val result = resultFuture.complete(connection)
        LOG.debug {
          sessionKey + decrypt(1382133150 + 1823, 1382133150 - 9253, STRING_KEY.toInt()) + connection.name +
          decrypt(1382133150 + 1822, -1382133150 - -6686, STRING_KEY.toInt()) + result
        }
        if (!result) {
          LOG.warn(sessionKey + decrypt(1382133150 + 1821, -1382133150 - 1261, STRING_KEY.toInt()) + connection.name +
                   decrypt(1382133150 + 1820, -1382133150 - 18424, STRING_KEY.toInt()))
          // A connection that came too late closes every handle in its counter; each close failure
          // is ignored and the list is then cleared.
          connection.counter.close()
          DefaultCreatorRegistry.completeCreator(counter, registry, resultFuture, address, attempt, sessionKey, transport, innerDefinition)
          return
        }
        LOG.info(sessionKey + decrypt(1382133150 + 1819, 1382133150 - 3119, STRING_KEY.toInt()) + connection.name)
      }
      else {
        LOG.info(sessionKey + decrypt(1382133150 + 1812, 1382133150 + 15345, STRING_KEY.toInt()) + connection.name +
                 decrypt(1382133150 + 1811, -1382133150 - 12710, STRING_KEY.toInt()))
        DefaultCreatorRegistry.completeCreator(counter, registry, resultFuture, address, attempt, sessionKey, transport, innerDefinition)
        return
      }
    }
    catch (e: Throwable) {
      LOG.debug(sessionKey + decrypt(1382133150 + 1818, 1382133150 - 6020, STRING_KEY.toInt()) + transport.name +
                decrypt(1382133150 + 1801, -1382133150 - 12319, STRING_KEY.toInt()) + e.message, e)
      DefaultCreatorRegistry.completeCreator(counter, registry, resultFuture, address, attempt, sessionKey, transport, innerDefinition)
    }
    finally {
      if (noConnection) {
        LOG.debug { sessionKey + decrypt(1382133150 + 1813, -1382133150 - 10427, STRING_KEY.toInt()) }
      }
      else {
        LOG.debug { sessionKey + decrypt(1382133150 + 1810, 1382133150 + 19814, STRING_KEY.toInt()) }
      }
    }
  }

  private companion object {
    private const val STRING_KEY = 82135572425122L

    /**
     * Indexed by the low byte of an entry's first char, so it has one value for each of the 256
     * byte values.
     */
    private val SUBSTITUTION = intArrayOf(
      209, 246, 228, 58, 253, 81, 222, 111, 204, 52,
      116, 12, 255, 73, 119, 74, 23, 252, 26, 188,
      43, 219, 151, 102, 56, 142, 221, 57, 162, 240,
      32, 96, 5, 110, 123, 183, 48, 49, 6, 212,
      184, 220, 121, 112, 106, 65, 160, 251, 107, 237,
      229, 217, 125, 19, 189, 143, 33, 211, 97, 67,
      44, 231, 100, 177, 61, 140, 214, 152, 71, 194,
      201, 78, 94, 41, 4, 45, 63, 117, 238, 30,
      90, 205, 35, 114, 185, 51, 36, 133, 174, 182,
      254, 169, 149, 186, 135, 203, 70, 180, 165, 164,
      234, 11, 29, 66, 226, 80, 92, 232, 187, 225,
      83, 118, 191, 137, 206, 86, 22, 157, 128, 175,
      95, 89, 141, 210, 161, 7, 239, 144, 16, 113,
      218, 2, 93, 138, 227, 196, 72, 28, 131, 8,
      77, 84, 197, 190, 50, 64, 37, 146, 99, 59,
      31, 224, 170, 198, 241, 193, 250, 9, 13, 179,
      39, 163, 153, 103, 79, 85, 115, 202, 195, 181,
      172, 176, 21, 76, 244, 166, 40, 167, 109, 178,
      139, 3, 55, 247, 145, 147, 62, 200, 120, 245,
      132, 98, 158, 159, 134, 192, 53, 75, 215, 150,
      105, 69, 130, 124, 242, 216, 235, 1, 148, 42,
      27, 25, 127, 129, 15, 249, 168, 34, 171, 136,
      233, 10, 24, 38, 213, 243, 54, 155, 199, 14,
      68, 108, 104, 207, 17, 60, 236, 46, 47, 82,
      20, 208, 91, 248, 87, 18, 223, 0, 122, 230,
      154, 88, 126, 173, 156, 101,
    )

    private val MASK = intArrayOf(45, 78, 73, 15, 9, 18, 76)

    /**
     * Both tables have 18 slots; decoded[i] caches the decoded form of encoded[i].
     */
    private val encoded = arrayOfNulls<String>(18)
    private val decoded = arrayOfNulls<String>(18)

    init {
      val count = unpack("", 21, 14, 0)
      unpack("", 25, 116, count)
    }

    // splits packed data into length-prefixed chunks and unmasks each one into the encoded table
    private fun unpack(data: String, firstLength: Int, key: Int, start: Int): Int {
      // count starts at start and is returned, so a later call appends its chunks after those of
      // an earlier one.
      var count = start
      var length = firstLength
      var pos = 0
      while (true) {
        val chars = data.substring(pos, pos + length).toCharArray()
        var k = 0
        do {
          chars[k] = (chars[k].code xor (key xor MASK[k % 7])).toChar()
          k++
        }
        while (k < chars.size)
        encoded[count++] = String(chars).intern()
        pos += length
        if (pos >= data.length) {
          return count
        }
        // After each chunk, the next char gives the following chunk's length; only the first
        // length comes from firstLength.
        length = data[pos].code
        pos++
      }
    }

    // decodes an entry of the encoded table once and caches the result
    private fun decrypt(id: Int, salt: Int, key: Int): String {
      // The table index is the low 16 bits of id XOR key XOR a fixed constant.
      val index = (id xor key xor 0xffff9d15.toInt()) and 0xffff
      if (decoded[index] == null) {
        val chars = encoded[index]!!.toCharArray()
        // The entry's first char picks, through SUBSTITUTION, a shift that is subtracted from both
        // running keys.
        val shift = SUBSTITUTION[chars[0].code and 0xff]
        val mixed = salt xor key
        // The even-position key starts from the low byte of salt XOR key and the odd-position key
        // from the next byte; each, after the shift, is wrapped back into 0..255.
        var even = (mixed and 0xff) - shift
        if (even < 0) {
          even += 256
        }
        var odd = ((mixed and 0xffff) ushr 8) - shift
        if (odd < 0) {
          odd += 256
        }
        for (k in chars.indices) {
          if (k % 2 == 0) {
            chars[k] = (chars[k].code xor even).toChar()
            // The key is then rotated right by three bits within a byte and XORed with the char
            // just decoded, so each char's key depends on the chars before it with the same
            // parity.
            even = (((even ushr 3) or (even shl 5)) xor chars[k].code) and 0xff
          }
          else {
            chars[k] = (chars[k].code xor odd).toChar()
            odd = (((odd ushr 3) or (odd shl 5)) xor chars[k].code) and 0xff
          }
        }
        // Cached, so later calls for the same index return the stored string without decoding
        // again.
        decoded[index] = String(chars).intern()
      }
      return decoded[index]!!
    }
  }
}
