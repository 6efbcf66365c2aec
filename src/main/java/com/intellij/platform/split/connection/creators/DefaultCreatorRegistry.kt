/*
 * Runs a race among registered transport creators: connect launches one ConnectionAttempt
 * coroutine per creator, and all of them share one CompletableFuture, one nested completion
 * lifetime and one finished-attempt counter. connect then waits up to the start timeout and
 * returns whatever value completes that future. completeCreator takes the same shared state and
 * fails the future once the finished count reaches the creator count. verifyTransport and
 * registerTransport are per-result helpers. Log and error texts are held packed in the companion
 * and rebuilt on demand by decode, which caches each one by slot.
 */
package com.intellij.platform.split.connection.creators

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.core.config.timeouts.TransportTimeouts
import com.intellij.platform.split.connection.core.coroutines.CoroutineScopes
import com.intellij.platform.split.connection.impl.buffer.handles.ConnectedTransportInfo
import com.intellij.platform.split.connection.core.buffer.frame.TransportDescriptorFactory
import com.intellij.platform.split.connection.impl.transport.errors.TransportException
import com.intellij.util.containers.ConcurrentList
import com.intellij.util.containers.ContainerUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.future.await
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger

private val logger = logger<DefaultCreatorRegistry>()

class DefaultCreatorRegistry(
  private val lifetime: Lifetime,
) : CreatorRegistry {
  // A concurrent list, because connect copies it while other threads may add to it; no method here
  // removes entries.
  private val creators: ConcurrentList<Transport> = ContainerUtil.createConcurrentList<Transport>()

  // Reads the companion counter, so the value counts connect calls across every registry instance,
  // not just this one.
  val connectAttemptCount: Int
    get() = counter.get()

  override val creatorsSnapshot: List<Transport>
    get() = creators.toList()

  override fun addCreator(transport: Transport) {
    creators.add(transport)
  }

  override fun addCreators(transports: List<Transport>) {
    // Duplicates are not filtered, so a Transport added twice gets two attempts in connect.
    transports.forEach(::addCreator)
  }

  override fun getCreatorsByType(type: TransportType): List<Transport> {
    return creators.filter { it.type == type }
  }

  override suspend fun connect(parentLifetime: Lifetime): TransportInfo {
    // Only the low 32 bits of the seed reach decode through toInt().
    val seed = 56977641629882L
    logger.info(decode(-605477251, -605472621, seed.toInt()) + creators.size)
    // With no creators nothing would ever call completeCreator, so this fails at once instead of
    // waiting out the timeout.
    if (creators.isEmpty()) {
      throw TransportException(decode(-605477250, 605461855, seed.toInt()))
    }

    val future = CompletableFuture<TransportInfo>()
    // Nested under the registry's own lifetime, not parentLifetime, and handed to every attempt.
    val completionLifetime = lifetime.createNested()

    val connectContextId = counter.getAndIncrement()
    val connectId = decode(-605477249, 605457302, seed.toInt()) + connectContextId

    // parentLifetime is used only for this debug log and does not stop the attempts.
    parentLifetime.onTermination {
      logTermination(connectId)
    }

    // Counts finished attempts, not remaining ones; completeCreator increments it and compares it
    // with the creator count.
    val remainedCreators = AtomicInteger(0)
    // Iterates a copy, so creators added during this call do not join this round.
    creators.toList().forEach { creator ->
      val transportType = creator.type
      val id = decode(-605477264, -605454937, seed.toInt()) + transportType.stringId +
               decode(-605477263, 605458392, seed.toInt()) + connectContextId
      logger.debug { id + decode(-605477262, -605459557, seed.toInt()) + creator.name }

      // Each attempt runs in its own coroutine on the shared scope, so connect can return or throw
      // while others are still running.
      CoroutineScopes.getInstance().getScope().launch(CoroutineScopes.getContext()) {
        ConnectionAttempt(completionLifetime, creator, id, connectContextId, this@DefaultCreatorRegistry, future, remainedCreators, connectId).run()
      }
    }

    val timeout = TransportTimeouts.startTimeout.get()
    logger.info(connectId + decode(-605477261, -605479107, seed.toInt()) + timeout + decode(-605477260, -605467040, seed.toInt()))
    // withTimeoutOrNull yields null on timeout, which becomes an IllegalStateException; if
    // completeCreator failed the future first, await rethrows that TransportException instead.
    val transportInfo = withTimeoutOrNull(timeout) {
      future.await()
    } ?: throw IllegalStateException(decode(-605477259, 605460876, seed.toInt()) + timeout)
    logger.info(connectId + decode(-605477258, -605456842, seed.toInt()) + transportInfo.name)
    return transportInfo
  }

  private fun logTermination(id: String) {
    val seed = 120532044934329L
    if (logger.isDebugEnabled) {
      logger.debug(id + decode(1917264493, 1917282905, seed.toInt()))
    }
  }

  internal fun registerTransport(id: String, result: TransportInfo) {
    val seed = 139367405160265L
    logger.info(id + decode(-11384421, -11386005, seed.toInt()) + result.name)
    // The descriptor is built from the result's channel and added to the result's own counter
    // collection.
    val remoteHandle = TransportDescriptorFactory.create(result.channel)
    result.counter.add(remoteHandle)
  }

  // Returns true only when verify finishes within verifyTimeout and yields a
  // ConnectedTransportInfo whose isConnected is true; a timeout gives false, and any other result
  // type gives false with a warning.
  internal suspend fun verifyTransport(id: String, result: TransportInfo): Boolean {
    val seed = 11221911983798L
    val timeout = TransportTimeouts.verifyTimeout.get()
    logger.info(id + decode(837556325, 837577890, seed.toInt()) + result.name + decode(837556326, -837576696, seed.toInt()) + timeout)
    val verificationResult = withTimeoutOrNull(timeout) {
      result.verify()
    }
    if (verificationResult == null) {
      logger.debug { id + decode(837556327, -837582719, seed.toInt()) + timeout }
      return false
    }
    if (verificationResult is ConnectedTransportInfo) {
      return verificationResult.isConnected
    }
    logger.warn(id + decode(837556320, -837577616, seed.toInt()) + verificationResult)
    return false
  }

  companion object {
    // Per-position masks applied while unpacking the packed string constants.
    private val CHUNK_KEYS = intArrayOf(119, 91, 83, 95, 11, 91, 34)

    // Lookup table indexed by the first char of a packed string; yields the initial key shift.
    private val SUBSTITUTION = intArrayOf(
      48, 250, 195, 77, 167, 22, 12, 29, 70, 203,
      140, 171, 190, 188, 28, 78, 252, 69, 151, 84,
      129, 143, 31, 127, 60, 228, 64, 126, 208, 166,
      199, 54, 223, 168, 217, 18, 71, 61, 6, 103,
      15, 159, 24, 149, 123, 144, 67, 246, 137, 207,
      99, 10, 251, 242, 93, 141, 9, 158, 186, 222,
      106, 82, 76, 20, 112, 52, 36, 91, 172, 133,
      255, 113, 182, 39, 147, 79, 83, 205, 45, 100,
      105, 198, 136, 38, 231, 128, 4, 43, 14, 21,
      245, 214, 124, 175, 96, 210, 104, 53, 162, 161,
      209, 238, 237, 153, 37, 57, 225, 213, 202, 206,
      165, 1, 132, 75, 17, 122, 155, 55, 5, 176,
      164, 247, 81, 150, 42, 50, 253, 56, 177, 116,
      110, 178, 232, 33, 90, 109, 66, 248, 216, 154,
      118, 114, 135, 131, 68, 8, 74, 193, 139, 97,
      58, 152, 89, 244, 0, 85, 156, 120, 34, 19,
      211, 179, 125, 218, 62, 11, 63, 197, 65, 49,
      86, 234, 41, 2, 183, 115, 25, 51, 47, 142,
      73, 92, 40, 134, 187, 94, 59, 145, 101, 227,
      163, 233, 254, 180, 212, 138, 220, 148, 200, 23,
      95, 13, 224, 194, 130, 181, 146, 243, 240, 239,
      32, 30, 236, 107, 184, 229, 98, 241, 235, 121,
      88, 173, 226, 119, 185, 204, 117, 46, 189, 221,
      7, 16, 108, 219, 80, 44, 27, 102, 196, 174,
      191, 87, 26, 215, 170, 111, 72, 169, 249, 201,
      35, 230, 3, 160, 192, 157,
    )

    /**
     * Filled once when the companion initializes, before any decode call.
     */
    private val encodedStrings: Array<String?> = unpackStrings()
    /**
     * Runs parallel to encodedStrings; a null slot means that string has not been decoded yet.
     */
    private val decodedStrings = arrayOfNulls<String>(27)

    /**
     * Lives in the companion, so every registry draws from one sequence of connect ids starting at
     * 0.
     */
    private val counter: AtomicInteger = AtomicInteger(0)

    /**
     * Called once per finished attempt. For example, with three creators the third call sees
     * finishedCreators == 3 and fails the future; if a value already completed it,
     * completeExceptionally has no effect.
     */
    internal fun completeCreator(
      remainedCreators: AtomicInteger,
      registry: DefaultCreatorRegistry,
      future: CompletableFuture<TransportInfo>,
      connectId: String,
      connectContextId: Int,
      id: String,
      creator: Transport,
      lifetimeDefinition: LifetimeDefinition,
    ) {
      val seed = 85775594697493L
      logger.debug { id + decode(-802816576, -802822686, seed.toInt()) + creator.name }
      val finishedCreators = remainedCreators.incrementAndGet()
      // The attempt's lifetime definition is terminated on every call, whether or not the future
      // is failed here.
      lifetimeDefinition.terminate(true)
      // Compares with the list's size at the time of this call.
      if (finishedCreators == registry.creators.size) {
        future.completeExceptionally(TransportException(
          connectId + decode(-802816561, -802824479, seed.toInt()) + registry.creators.size +
          decode(-802816562, -802835789, seed.toInt()) + connectContextId + decode(-802816563, 802821903, seed.toInt())))
      }
    }

    // Splits both packed blocks into length-prefixed chunks and unmasks each of them.
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(27)
      // The second block continues at the slot after the last one the first block filled, and it
      // uses a different mask.
      val count = unpack("", 42, strings, 0)
      unpack("", 117, strings, count)
      return strings
    }

    // The first chunk is 21 chars long; every following chunk is preceded by a char holding its length.
    private fun unpack(data: String, mask: Int, target: Array<String?>, start: Int): Int {
      var index = start
      var position = 0
      var length = 21
      while (true) {
        val chars = data.substring(position, position + length).toCharArray()
        var i = 0
        do {
          // Each character is unmasked with mask xor the key for its position mod 7; for example,
          // position 8 uses CHUNK_KEYS[1].
          chars[i] = (chars[i].code xor (mask xor CHUNK_KEYS[i % 7])).toChar()
          i++
        } while (i < chars.size)
        target[index++] = String(chars).intern()
        position += length
        // Returns the next free slot, so a following block can append after it.
        if (position >= data.length) {
          return index
        }
        // The code of this character is the next chunk's length, and position then moves past it.
        length = data[position].code
        position++
      }
    }

    // Lazily decodes and caches the string stored in the slot selected by id and seed.
    private fun decode(id: Int, mask: Int, seed: Int): String {
      // Only the low 16 bits pick the slot, so each id and seed pair has to land inside the
      // 27-entry arrays.
      val slot = (id xor seed xor 0xffffcec2.toInt()) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      // The low byte of the first encoded character indexes the 256-entry table.
      val shift = SUBSTITUTION[chars[0].code and 0xff]
      val combined = mask xor seed
      // Keys are wrapped into 0..255; for example, a low byte of 16 with a shift of 200 gives
      // -184, and then 72.
      var evenKey = (combined and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      // The second byte of mask xor seed sets the key for odd positions.
      var oddKey = ((combined and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The 8-bit key rotates right by 3 and then takes in the character just decoded, so each
          // key depends on all earlier output at the same parity; for example, key 1 becomes 32
          // before the xor.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        } else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      // Cached strings are interned, so later calls for the slot return the same instance.
      decodedStrings[slot] = decoded
      return decoded
    }
  }
}
