/*
 * Adds causality metadata to outgoing RPC call requests and waits on causality data found in call
 * results. Each request first gets the client database clock, when a DbContext is bound and the
 * coroutine has not opted out. It then gets the frontend session's last queued async request id as
 * patch-engine sync data. Each result's clock, if present, is decoded and awaited before the call
 * completes, and a timeout is rethrown as RpcCausalityTimeout. Meta keys and log text come from a
 * string table that is decoded lazily and cached in the object's shared arrays.
 */
package com.intellij.platform.kernel.frontend.split

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.platform.codeWithMe.patchEngine.PatchEngineSynchronizationData
import com.jetbrains.rdclient.client.getFrontendSessionOrNull
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.rhizomedb.DbContext
import fleet.kernel.TimedOutWaitingForClockException
import fleet.kernel.Transactor
import fleet.kernel.rebase.getClientClock
import fleet.rpc.client.RpcCausalityTimeout
import fleet.rpc.client.RpcInterceptor
import fleet.rpc.core.RpcMessage
import fleet.rpc.core.RpcMessage.CallRequest
import fleet.util.CompressedVectorClock
import fleet.util.WithoutCausalityContextElement
import fleet.util.logging.KLogger
import fleet.util.logging.KLoggers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

internal object ClientCausalityRequestInterceptor : RpcInterceptor {
  private val log: KLogger = KLoggers.logger(ClientCausalityRequestInterceptor::class)

  /**
   * Nullable serializers let a JSON null decode to null, which the result handler treats as having
   * no clock.
   */
  private val clockSerializer: KSerializer<CompressedVectorClock?> = CompressedVectorClock.serializer().nullable
  private val patchEngineSerializer: KSerializer<PatchEngineSynchronizationData?> = PatchEngineSynchronizationData.serializer().nullable

  /**
   * The clock step runs before the patch-engine step. Each step returns its input unchanged when
   * its data is unavailable, so a request can carry both entries, one of them or neither.
   */
  override suspend fun interceptCallRequest(request: CallRequest): CallRequest {
    val requestWithClock = request.withClock()
    val requestWithPatchEngine = requestWithClock.withPatchEngine()
    return requestWithPatchEngine
  }

  private suspend fun CallRequest.withClock(): CallRequest {
    val salt = 29807867774670L.toInt()
    // A coroutine carrying WithoutCausalityContextElement skips the clock even when a database is
    // bound.
    if (currentCoroutineContext()[WithoutCausalityContextElement] != null) {
      return this
    }
    // The clock lookup through db() is reached only inside a bound DbContext.
    if (!DbContext.isBound()) {
      return this
    }
    else {
      // A null client clock leaves the request as it was. Otherwise the compressed form is what
      // gets serialized.
      val clock = fleet.kernel.db().getClientClock() ?: return this
      val clockAsJson: JsonElement = Json.encodeToJsonElement(clockSerializer, clock.compressed())
      // copy builds a new request whose meta map adds this entry; map plus overwrites any existing
      // value under the same key.
      return copy(meta = this.meta + (decodeString(794677410 + (-7567).toChar().code, 794808480 - (-10360).toChar().code, salt) to clockAsJson))
    }
  }

  private fun CallRequest.withPatchEngine(): CallRequest {
    val salt = 3026831158527L.toInt()
    val application = ApplicationManager.getApplication()
    // Without a live, undisposed frontend session the async executor is never looked up.
    val frontendSession = application.getFrontendSessionOrNull() ?: return this
    if (frontendSession.isDisposed) {
      return this
    }
    val latestRequestId = FrontendAsyncRequestExecutor.getInstance(frontendSession).lastQueuedRequest
    // A value of -1 is treated as nothing queued, so no sync entry is sent.
    if (latestRequestId == -1L) {
      return this
    }

    val patchEngineData = PatchEngineSynchronizationData(latestRequestId)
    val patchEngineDataAsJson: JsonElement = Json.encodeToJsonElement(patchEngineSerializer, patchEngineData)
    return this.copy(meta = this.meta + (decodeString(-1120779570 - -5721, -1120779570 - -12426, salt) to patchEngineDataAsJson))
  }

  override suspend fun interceptCallResult(displayName: String, result: RpcMessage.CallResult) {
    val salt = 103477451347021L.toInt()
    // A result missing the clock key, or holding a JSON null clock, completes without waiting.
    val clockJson = result.meta[decodeString(-1195751610 - -23118, 1195751610 - 25976, salt)] ?: return
    val clock = Json.decodeFromJsonElement(clockSerializer, clockJson) ?: return
    log.trace { "${decodeString(-1195751610 - -23121, 1195751610 - (-28902).toChar().code, salt)}${currentCoroutineContext()[Transactor]}${decodeString(-1195751610 - -23120, -1195751610 - -(-25516).toChar().code, salt)}$clock" }
    try {
      // The caller's RPC result is held back until this await returns. On timeout a warning naming
      // displayName is logged, then RpcCausalityTimeout is thrown with the original exception as
      // its cause.
      fleet.kernel.await(clock)
    }
    catch (e: TimedOutWaitingForClockException) {
      log.warn(e) { "${displayName}${decodeString(-1195751610 - -23123, 1195751610 - 19195, salt)}" }
      throw RpcCausalityTimeout(decodeString(-1195751610 - -23122, -1195751610 - -(-26705).toChar().code, salt), e)
    }
  }
  
  private val encodedStrings : Array<String?> = unpackEncodedStrings()
  /**
   * This cache has one slot per table entry. A slot stays null until decodeString first asks for
   * that index.
   */
  private val decodedStrings : Array<String?> = arrayOfNulls(10)

  // Reads the two packed blobs: each holds length-prefixed entries masked with a per-blob key.
  private fun unpackEncodedStrings(): Array<String?> {
    val entries = arrayOfNulls<String>(10)
    var count = unpackBlob("", '/'.code, 121, entries, 0)
    count = unpackBlob("", 29, 95, entries, count)
    return entries
  }

  /**
   * The first entry's length is passed in, and each later length is read from the char just before
   * that entry. Each char is xored with key xor mask[j % 7], so with key 121, position 8 uses 121
   * xor 24 = 97. The method returns the next free index, so the second blob continues where the
   * first one stopped.
   */
  private fun unpackBlob(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
    val mask = intArrayOf(127, 24, 88, 29, 49, 66, 118)
    var count = start
    var length = firstLength
    var offset = 0
    while (true) {
      val chars = packed.substring(offset, offset + length).toCharArray()
      for (j in chars.indices) {
        chars[j] = (chars[j].code xor (key xor mask[j % 7])).toChar()
      }
      target[count++] = chars.concatToString().intern()
      offset += length
      if (offset >= packed.length) return count
      length = packed[offset].code
      offset++
    }
  }

  // Lazily decodes and caches an entry of the string table.
  private inline fun decodeString(id: Int, seed: Int, salt: Int) : String {
    // The index is the low 16 bits of id xor salt xor 0x75dc, and it must land inside the ten
    // slots.
    val i = (id xor salt xor 0x75dc) and 65535
if (decodedStrings[i] == null) {val chars=encodedStrings[i]!!.toCharArray()
// Even and odd positions use separate keys: the low byte and the second byte of seed xor salt,
// each minus the shift and wrapped into 0..255. For example, a low byte of 10 with shift 24 gives
// -14, which wraps to 242.
val shift=shiftTable[chars[0].code and 255]
val mixed=seed xor salt
var evenKey=(mixed and 255)-shift
if (evenKey < 0) evenKey += 256
var oddKey=(mixed and 65535)ushr 8
oddKey-=shift
if (oddKey < 0) oddKey += 256
for (j in chars.indices) {if (j % 2 == 0) {chars[j] = (chars[j].code xor evenKey ).toChar()
// Each key rotates right by three bits within its byte and is then xored with the char just
// decoded. For example, 242 rotates to 94, so every char depends on the earlier chars of the same
// parity.
evenKey = ((evenKey ushr 3) or (evenKey shl (8 - 3)))xor chars[j].code
evenKey = evenKey and 255
}
else
{chars[j] = (chars[j].code xor oddKey ).toChar()
oddKey = ((oddKey ushr 3) or (oddKey shl (8 - 3)))xor chars[j].code
oddKey = oddKey and 255
}
}
// Interning and caching mean later lookups of this index skip decoding entirely.
decodedStrings[i] = chars.concatToString().intern()}
    return decodedStrings[i]!!
  }
}

          /**
           * This 256-entry table is indexed by the low byte of an entry's first char and supplies
           * the shift that decodeString subtracts from both keys.
           */
          private val shiftTable : IntArray = intArrayOf(24, 6, 135, 139, 14, 201, 221, 9, 52, 59, 51, 164, 151, 71, 53, 74, 145, 213, 244, 161, 99, 188, 11, 120, 84, 100, 110, 217, 234, 196, 222, 93, 63, 104, 148, 131, 134, 223, 159, 50, 162, 204, 166, 45, 169, 124, 102, 16, 97, 65, 43, 132, 48, 33, 81, 25, 0, 225, 107, 147, 80, 67, 90, 228, 87, 2, 30, 242, 66, 92, 229, 236, 173, 40, 129, 57, 224, 21, 4, 127, 111, 85, 176, 235, 208, 186, 200, 209, 237, 23, 153, 123, 113, 70, 69, 160, 94, 95, 119, 10, 13, 211, 22, 207, 167, 1, 27, 103, 177, 106, 112, 233, 146, 125, 195, 198, 88, 253, 194, 15, 118, 122, 214, 239, 39, 149, 193, 180, 184, 246, 165, 68, 205, 64, 38, 142, 12, 178, 199, 155, 46, 251, 47, 232, 105, 117, 116, 138, 78, 37, 101, 137, 108, 109, 157, 203, 32, 82, 20, 189, 31, 61, 215, 248, 202, 150, 17, 231, 26, 18, 254, 181, 144, 183, 79, 128, 227, 56, 245, 179, 49, 154, 190, 243, 34, 29, 114, 36, 86, 41, 156, 172, 73, 175, 230, 76, 42, 133, 168, 163, 182, 28, 60, 206, 130, 83, 210, 226, 191, 216, 170, 152, 252, 35, 89, 192, 75, 219, 185, 3, 91, 171, 44, 8, 220, 212, 241, 255, 140, 72, 250, 197, 247, 126, 240, 55, 158, 62, 19, 187, 115, 54, 238, 141, 143, 7, 58, 77, 121, 136, 5, 218, 98, 96, 249, 174)
