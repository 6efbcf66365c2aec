/*
 * Serves a CEF resource request by forwarding it to a remote model and streaming the answer back.
 * processRequest sends the request as an rd task. When the result arrives on callbackScheduler, it
 * stores the response and resumes or cancels CEF through its callback. getResponseHeaders then
 * copies that stored response into CEF's objects, and readResponse drains a fixed-size ByteBuffer,
 * asking the model for the next chunk each time it empties. Every task started here shares one
 * lifetime that cancel() terminates, and the companion holds lazily decoded string constants used
 * for log and registry text.
 */
package com.jetbrains.thinclient.cef

import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.ide.model.RdCefBrowser
import com.jetbrains.rd.ide.model.RdCefFrame
import com.jetbrains.rd.ide.model.RdCefResourceRequest
import com.jetbrains.rd.ide.model.RdCefResponse
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.string.printToString
import org.cef.callback.CefCallback
import org.cef.handler.CefLoadHandler
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse
import java.nio.ByteBuffer

/**
 * The sequence of the calls is following:
 *
 * processRequest -> [getResponseHeaders] -> loop: [readResponse] until it returns false
 */
internal class FrontendCefResourceHandler(
  private val browserId: Int,
  private val model: RdCefBrowser,
  private val frame: RdCefFrame?,
  private val requestId: Long,
  private val callbackScheduler: IScheduler
) : CefResourceHandler {
  /**
   * Every task result handler started here is bound to this lifetime, so terminating it in
   * cancel() releases those subscriptions.
   */
  private val lifetime = LifetimeDefinition()
  /**
   * Set only by a successful resourceRequest result. getResponseHeaders and readResponse read it,
   * so they must run after that success or the lateinit access throws.
   */
  private lateinit var responseModel: RdCefResponse
  /**
   * Chunk size in bytes, from a registry integer that defaults to 16 and is limited to 1..1024 and
   * is taken as KiB, so the default is 16 * 1024 = 16384 bytes.
   */
  private val packetSize = Registry.intValue(decode(-1250801010 - 11050, 1250801010 - 6764, 66311250890262L.toInt()), 16, 1, 1024) * 1024

  /**
   * Flipped right after allocation, so limit and remaining() are 0 and the first readResponse
   * finds nothing buffered and requests a chunk instead of copying zeros.
   */
  private val buffer = ByteBuffer.allocate(packetSize).flip()
  /**
   * Becomes true once a received chunk did not fill the buffer, marking it as the last one.
   */
  private var eof : Boolean = false

  override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
    log { decode(-276033420 + 4643, 276033420 + 3964, 97229745681399L.toInt()) + request }
    val resourceRequest = RdCefResourceRequest(toModel(request), frame)
    // The result handler runs on callbackScheduler and is tied to this handler's lifetime, and CEF
    // waits until it calls Continue() or cancel().
    model.resourceRequest.startAndAdviseOn(lifetime, callbackScheduler, resourceRequest) { taskResult ->
      if (isCefFlowInterrupted()) {
        if (taskResult is RdTaskResult.Success) {
          log { decode(-372763080 - 43657, -372763080 - 63344, 40922821212876L.toInt()) }
          callback.cancel()
        }
        throw NoWhenBranchMatchedException()
      }
      when (taskResult) {
        is RdTaskResult.Success -> {
          responseModel = taskResult.value
          log {
            // While the flow is interrupted, the response is logged as null instead of its
            // contents.
            decode(2095153950 + 6555, -2095153950 - 12329, 68472568434136L.toInt()) +
            (if (isCefFlowInterrupted()) null else responseModel).printToString()
          }
          // A negative status cancels the request. Zero or above lets CEF go on to
          // getResponseHeaders.
          if (responseModel.status < 0) {
            callback.cancel()
          } else callback.Continue()
        }
        is RdTaskResult.Cancelled -> {
          // Both a cancelled task and a fault cancel CEF's request; the fault branch logs the same
          // message as an interrupted success.
          log { decode(316796190 - 25758, -316796190 + 17353, 20186029513186L.toInt()) }
          callback.cancel()
        }
        is RdTaskResult.Fault -> {
          log { decode(-372763080 - 43657, -372763080 - 63344, 40922821212876L.toInt()) }
          callback.cancel()
        }
      }
    }
    // true tells CEF this handler takes the request and will answer later through the callback.
    return true
  }

  override fun getResponseHeaders(response: CefResponse, responseLengthRef: IntRef, redirectUrlRef: StringRef) {
    // Status, error, MIME type, length and redirect are copied only while isCefFlowActive() is
    // true; otherwise CEF's response fields are left untouched.
    val needLength = isCefFlowActive()

    log { decode(-1794217230 - 27198, -1794217230 + 4132, 97836854268369L.toInt()) }
    if (needLength) response.error = CefLoadHandler.ErrorCode.findByCode(responseModel.errorCode)
    if (needLength) response.status = responseModel.status
    if (needLength) response.statusText = responseModel.statusText
    if (needLength) response.mimeType = responseModel.mimeType

    val headers = responseModel.headers
    // The map is assigned when the flow is active or the header list is empty. With duplicate
    // header names the last value wins, since associate keeps the last pair per key.
    if (needLength || headers.none()) response.headerMap = headers.associate { it.name to it.value }
    if (needLength) {
      responseLengthRef.set(responseModel.length)
      redirectUrlRef.set(responseModel.redirectUrl)
    }
  }

  /**
   * Returns true with bytes copied for a synchronous read, true with 0 bytes after starting an
   * asynchronous chunk fetch, and false to end the data.
   */
  override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesRead: IntRef, callback: CefCallback): Boolean {
    val isReadResponseSync = isCefFlowActive()

    val remaining = buffer.remaining()
    if (isReadResponseSync && remaining > 0) {
      // Copies no more than CEF asked for: with 16384 bytes buffered and bytesToRead 4096, four
      // calls drain the buffer.
      val sizeToRead = bytesToRead.coerceAtMost(remaining)
      buffer.get(dataOut, 0, sizeToRead)
      bytesRead.set(sizeToRead)

      log {
        decode(-1458415890 + 22533, 1458415890 - 26353, 48594718392213L.toInt()) + sizeToRead +
        decode(-1458415890 + 22532, -1458415890 + 35576, 48594718392213L.toInt())
      }
      return true
    }

    // When the flow is not active, an empty buffer is cleared and the call returns true without
    // fetching, while leftover data ends the read with false.
    if (!isReadResponseSync) {
      if (remaining == 0) {
        buffer.clear()
        log { decode(-1875218490 + 60671, -1875218490 + 42680, 131346270031276L.toInt()) }
        return true
      } else {
        log { decode(684447540 + 16307, -684447540 - 33232, 72627212502927L.toInt()) }
        return false
      }
    } else {
      // Nothing is copied on this call, and CEF waits for callback.Continue() before reading
      // again.
      bytesRead.set(0)

      // The last chunk has been fully drained, so the stream ends here.
      if (eof) {
        log { decode(684447540 + 16307, -684447540 - 33232, 72627212502927L.toInt()) }
        return false
      }

      // clear() resets position to 0 and limit to capacity, so the next chunk is written from the
      // start.
      buffer.clear()
      log { decode(-1875218490 + 60671, -1875218490 + 42680, 131346270031276L.toInt()) }
    }

    // Asks for at most buffer.capacity() bytes, and a larger chunk would make put throw.
    responseModel.nextDataChunk.startAndAdviseOn(lifetime, callbackScheduler, buffer.capacity()) { taskResult ->
      if (isCefFlowInterrupted()) {
        if (taskResult is RdTaskResult.Success) {
          log { decode(-830590590 + 20867, 830590590 - 30495, 5571403141737L.toInt()) }
          callback.cancel()
        }
        throw NoWhenBranchMatchedException()
      }
      when (taskResult) {
        is RdTaskResult.Success -> {
          buffer.put(taskResult.value)
          // A chunk shorter than capacity leaves room and sets eof. For example, 10000 bytes in a
          // 16384-byte buffer is the last chunk, while a full 16384-byte chunk keeps eof false and
          // another, possibly empty, chunk is requested after it drains.
          eof = buffer.hasRemaining()
          // flip() sets limit to the bytes written and position to 0, so the next readResponse
          // copies them out.
          buffer.flip()

          log { decode(1571136090 + 31107, 1571136090 + 26152, 9434471975607L.toInt()) + eof + "" }
          // Continue() makes CEF call readResponse again, which now finds buffered data.
          callback.Continue()
        }
        is RdTaskResult.Cancelled -> {
          log { decode(-1089584910 + 39288, -1089584910 + 19100, 57222938823425L.toInt()) }
          callback.cancel()
        }
        is RdTaskResult.Fault -> {
          log { decode(-830590590 + 20867, 830590590 - 30495, 5571403141737L.toInt()) }
          callback.cancel()
        }
      }
    }
    return true
  }

  override fun cancel() {
    log { decode(-312733020 - 62888, 312733020 + 62677, 73397008911762L.toInt()) }
    // Ends the subscriptions of any pending resourceRequest or nextDataChunk task started with
    // this lifetime.
    lifetime.terminate()
  }

  private fun log(messageProvider: () -> String) {
    // The message lambda runs only when the text will be written, and each line is prefixed with
    // browserId and requestId.
    if (isCefFlowInterrupted() || LOG.isDebugEnabled) {
      val message = messageProvider()
      LOG.debug(
        decode(1187887410 - 11374, 1187887410 + 16073, 37811704192441L.toInt()) + browserId +
        decode(1187887410 - 11371, -1187887410 - 10697, 37811704192441L.toInt()) + requestId +
        decode(1187887410 - 11372, 1187887410 - 356, 37811704192441L.toInt()) + message
      )
    }
  }

  companion object {
    // Encoded string constants, decoded lazily by decode()
    private val packedStrings: Array<String?>
    /**
     * One slot per packed string, filled on first decode and reused after that.
     */
    private val stringCache: Array<String?>

    init {
      // Both unpack passes share 31 slots, and the second pass starts at the index the first
      // returns.
      val strings = arrayOfNulls<String>(31)
      val count = unpackStrings("", 5, 119, strings, 0)
      unpackStrings("", 2, 59, strings, count)
      packedStrings = strings
      stringCache = arrayOfNulls(31)
    }

    // Splits a blob of length-prefixed chunks, unmasks each chunk and stores it from position start on
    private fun unpackStrings(packed: String, firstLength: Int, seed: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var position = 0
      var length = firstLength
      while (true) {
        val chars = packed.substring(position, position + length).toCharArray()
        for (index in chars.indices) {
          // The mask cycles over seven values by position within the chunk and is xored with seed
          // before it is applied to each char.
          val mask = when (index % 7) {
            0 -> 85
            1 -> 106
            2 -> 21
            3 -> 101
            4 -> 101
            5 -> 7
            else -> 59
          }
          chars[index] = (chars[index].code xor (seed xor mask)).toChar()
        }
        target[count++] = String(chars).intern()
        position += length
        if (position >= packed.length) break
        // After the first chunk, each chunk's length is the code of the char just before it.
        length = packed[position].code
        position++
      }
      // Returns the next free index in target.
      return count
    }

    // Resolves an encoded string constant and caches the result
    private fun decode(indexKey: Int, charKey: Int, seed: Int): String {
      // Only the low 16 bits select a slot, after both keys are xored with a fixed constant.
      val index = (indexKey xor seed xor 0xffffd170.toInt()) and 0xffff
      // Each slot is decoded once, and later calls return the cached interned string.
      if (stringCache[index] == null) {
        val chars = packedStrings[index]!!.toCharArray()
        // The low byte of the first stored char picks the shift from a fixed 256-entry table.
        val shift = when (chars[0].code and 0xff) {
          0 -> 96; 1 -> 218; 2 -> 251; 3 -> 126; 4 -> 86; 5 -> 176; 6 -> 210; 7 -> 38
          8 -> 77; 9 -> 200; 10 -> 34; 11 -> 48; 12 -> 214; 13 -> 70; 14 -> 169; 15 -> 32
          16 -> 52; 17 -> 184; 18 -> 120; 19 -> 125; 20 -> 44; 21 -> 103; 22 -> 71; 23 -> 138
          24 -> 241; 25 -> 25; 26 -> 253; 27 -> 9; 28 -> 17; 29 -> 254; 30 -> 42; 31 -> 99
          32 -> 35; 33 -> 23; 34 -> 174; 35 -> 205; 36 -> 21; 37 -> 246; 38 -> 178; 39 -> 19
          40 -> 88; 41 -> 232; 42 -> 165; 43 -> 127; 44 -> 107; 45 -> 160; 46 -> 36; 47 -> 233
          48 -> 85; 49 -> 208; 50 -> 116; 51 -> 245; 52 -> 156; 53 -> 186; 54 -> 199; 55 -> 5
          56 -> 183; 57 -> 4; 58 -> 121; 59 -> 45; 60 -> 3; 61 -> 207; 62 -> 243; 63 -> 100
          64 -> 157; 65 -> 11; 66 -> 59; 67 -> 101; 68 -> 22; 69 -> 57; 70 -> 104; 71 -> 154
          72 -> 225; 73 -> 84; 74 -> 229; 75 -> 114; 76 -> 2; 77 -> 81; 78 -> 16; 79 -> 171
          80 -> 64; 81 -> 55; 82 -> 211; 83 -> 40; 84 -> 159; 85 -> 68; 86 -> 66; 87 -> 53
          88 -> 231; 89 -> 158; 90 -> 147; 91 -> 74; 92 -> 1; 93 -> 144; 94 -> 65; 95 -> 215
          96 -> 188; 97 -> 133; 98 -> 93; 99 -> 172; 100 -> 41; 101 -> 72; 102 -> 37; 103 -> 109
          104 -> 177; 105 -> 149; 106 -> 197; 107 -> 219; 108 -> 33; 109 -> 26; 110 -> 69; 111 -> 145
          112 -> 7; 113 -> 50; 114 -> 228; 115 -> 83; 116 -> 91; 117 -> 141; 118 -> 151; 119 -> 62
          120 -> 143; 121 -> 75; 122 -> 46; 123 -> 237; 124 -> 58; 125 -> 98; 126 -> 248; 127 -> 148
          128 -> 27; 129 -> 54; 130 -> 235; 131 -> 252; 132 -> 204; 133 -> 131; 134 -> 129; 135 -> 247
          136 -> 152; 137 -> 0; 138 -> 155; 139 -> 153; 140 -> 167; 141 -> 30; 142 -> 221; 143 -> 10
          144 -> 78; 145 -> 236; 146 -> 117; 147 -> 140; 148 -> 63; 149 -> 105; 150 -> 195; 151 -> 175
          152 -> 166; 153 -> 79; 154 -> 203; 155 -> 39; 156 -> 179; 157 -> 216; 158 -> 168; 159 -> 92
          160 -> 89; 161 -> 180; 162 -> 110; 163 -> 194; 164 -> 118; 165 -> 217; 166 -> 193; 167 -> 142
          168 -> 12; 169 -> 182; 170 -> 224; 171 -> 192; 172 -> 238; 173 -> 49; 174 -> 230; 175 -> 61
          176 -> 94; 177 -> 206; 178 -> 60; 179 -> 196; 180 -> 137; 181 -> 135; 182 -> 28; 183 -> 201
          184 -> 234; 185 -> 249; 186 -> 227; 187 -> 239; 188 -> 119; 189 -> 191; 190 -> 47; 191 -> 67
          192 -> 242; 193 -> 170; 194 -> 173; 195 -> 187; 196 -> 181; 197 -> 226; 198 -> 14; 199 -> 134
          200 -> 255; 201 -> 13; 202 -> 212; 203 -> 106; 204 -> 122; 205 -> 113; 206 -> 90; 207 -> 111
          208 -> 161; 209 -> 123; 210 -> 198; 211 -> 222; 212 -> 112; 213 -> 6; 214 -> 18; 215 -> 250
          216 -> 115; 217 -> 56; 218 -> 185; 219 -> 124; 220 -> 31; 221 -> 202; 222 -> 24; 223 -> 102
          224 -> 29; 225 -> 136; 226 -> 223; 227 -> 146; 228 -> 80; 229 -> 150; 230 -> 139; 231 -> 209
          232 -> 189; 233 -> 163; 234 -> 87; 235 -> 20; 236 -> 73; 237 -> 8; 238 -> 76; 239 -> 220
          240 -> 97; 241 -> 130; 242 -> 190; 243 -> 15; 244 -> 128; 245 -> 244; 246 -> 132; 247 -> 162
          248 -> 43; 249 -> 213; 250 -> 51; 251 -> 82; 252 -> 164; 253 -> 240; 254 -> 95
          else -> 108
        }
        val mixed = charKey xor seed
        // Two 8-bit starting keys come from the low and second bytes of charKey xor seed, each
        // lowered by shift with wraparound: 10 - 50 = -40 becomes 216.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            // After each char the key is rotated right by 3 within 8 bits and mixed with the
            // just-decoded char, so each output depends on all earlier chars of the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          } else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        stringCache[index] = String(chars).intern()
      }
      return stringCache[index]!!
    }
  }
}
