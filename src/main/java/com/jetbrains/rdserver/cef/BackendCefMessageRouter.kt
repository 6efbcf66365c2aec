/*
 * Routes queries arriving from the model to registered CEF message router handlers. Each handler
 * is offered the query in turn until one accepts, and the coroutine then suspends until that
 * handler's callback completes. Accepted callbacks are kept in a per-handler multimap so that
 * removeHandler and cancelPending can cancel them from other threads. handleQuery registers a
 * callback only after acceptance and removes it again on every exit path. Debug log text comes
 * from a string table in the companion object, which is decoded lazily and cached per slot.
 */
package com.jetbrains.rdserver.cef

import com.intellij.util.containers.MultiMap
import com.jetbrains.rd.ide.model.RdCefQuery
import com.jetbrains.rd.ide.model.RdCefQueryFailure
import com.jetbrains.rd.ide.model.RdCefQueryResponse
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import org.cef.browser.CefBrowser
import org.cef.browser.CefMessageRouter
import org.cef.handler.CefMessageRouterHandler

class BackendCefMessageRouter (config: CefMessageRouter.CefMessageRouterConfig?) : CefMessageRouter(config) {
  /**
   * Copy-on-write lets handleQuery iterate without a lock while handlers are added or removed; a
   * running loop keeps the snapshot it started with.
   */
  private val handlers = CopyOnWriteArrayList<CefMessageRouterHandler>()
  /**
   * Guarded by synchronizing on itself. It holds a callback only from a handler's acceptance until
   * the end of its await, so cancellation reaches only queries still in flight.
   */
  private val pendingQueries = MultiMap<CefMessageRouterHandler, CompletableCefQueryCallback>()

  override fun dispose() {
  }

  override fun addHandler(handler: CefMessageRouterHandler, first: Boolean): Boolean {
    // No duplicate check is made, so the same handler added twice is offered each query twice. The
    // method returns true in every case.
    if (first) handlers.add(0, handler) else handlers.add(handler)

    return true
  }

  override fun removeHandler(handler: CefMessageRouterHandler): Boolean {
    val result = handlers.remove(handler)
    // Pending callbacks are cancelled only when the handler was actually in the list. Their
    // entries are left in place for handleQuery's finally block to remove.
    if (result) {
      synchronized(pendingQueries) {
        for (callback in pendingQueries.get(handler)) {
          callback.cancel(decryptString(-111545022, -111558000, 1189594390752L.toInt()))
        }
      }
    }
    return result
  }

  override fun cancelPending(browser: CefBrowser?, handler: CefMessageRouterHandler?) {
    synchronized(pendingQueries) {
      for (entry in pendingQueries.entrySet()) {
        // A null handler or a null browser matches everything, so cancelPending(null, null)
        // cancels every pending callback.
        if (handler != null && handler != entry.key) continue
        for (callback in entry.value) {
          if (browser == null || browser == callback.browser) {
            callback.cancel(decryptString(1977620354, -1977643315, 45124904026661L.toInt()))
          }
        }
      }
    }
  }

  /**
   * The first handler whose onQuery returns true owns the query, and no later handler sees it.
   * Each handler gets a fresh callback, so a rejected callback is simply dropped. If no handler
   * accepts, the result is a failure with code -1 and no message.
   */
  suspend fun handleQuery(browser: CefBrowser, query: RdCefQuery): RdCefQueryResponse {
    log(browser, query) {
      decryptString(1003045753, 1003057490, 10240205084371L.toInt()) + query.persistent +
      decryptString(1003045758, -1003049382, 10240205084371L.toInt()) + query.request
    }
    val frame = fromModel(query.frame)

    for (handler in handlers) {
      val callback = CompletableCefQueryCallback(browser)
      val accepted = handler.onQuery(browser, frame, query.queryId, query.request, query.persistent, callback)

      if (!accepted) continue

      log(browser, query) { decryptString(-2036810696, 2036797030, 65852696734100L.toInt()) + handler }

      // Registration happens only after onQuery returns, so a cancel issued while onQuery is still
      // running does not reach this callback.
      synchronized(pendingQueries) {
        pendingQueries.putValue(handler, callback)
      }

      val result = try {
        callback.await()
      } catch (e: CancellationException) {
        handler.onQueryCanceled(browser, frame, query.queryId)
        log(browser, query) { decryptString(585858287, -585854704, 22828337031488L.toInt()) }
        throw e
      } catch (e: OurCancellationException) {
        handler.onQueryCanceled(browser, frame, query.queryId)
        log(browser, query) { decryptString(-1777044590, 1777062109, 131557366195772L.toInt()) + e.message }
        return RdCefQueryFailure(-1, e.message)
      }
      finally {
        // This runs on success, on both cancellation paths and on any other exception, so a
        // callback never outlives its query in the multimap.
        synchronized(pendingQueries) {
          pendingQueries.remove(handler, callback)
        }
      }
      log(browser, query) { decryptString(-1239454102, 1239477141, 134852143709147L.toInt()) + result }
      return result
    }

    log(browser, query) { decryptString(435507839, -435507264, 37117542877135L.toInt()) }
    return RdCefQueryFailure(-1, null)
  }

  /**
   * The message lambda runs only when debug logging is enabled, so callers do no string work
   * otherwise. Each line carries the browser identifier and the query id in front of the message.
   */
  private fun log(browser: CefBrowser, query: RdCefQuery, messageProvider: () -> String) {
    if (!LOG.isDebugEnabled) return

    val seed = 55759246235002L.toInt()
    val browserId = browser.identifier
    val message = messageProvider()
    LOG.debug(decryptString(1980793043, -1980824965, seed) + browserId +
              decryptString(1980793042, -1980802847, seed) + query.queryId +
              decryptString(1980793041, -1980800232, seed) + message)
  }

  companion object {
    // Encoded string table, filled once from the packed data below
    private val encryptedStrings: Array<String?>
    /**
     * Indexed by the same slot as encryptedStrings; a null entry means that slot has not been
     * decoded yet.
     */
    private val decryptedStrings = arrayOfNulls<String>(18)

    init {
      val strings = arrayOfNulls<String>(18)
      // The first call fills slots starting at 0 and returns how many it wrote, so the second call
      // continues at the next free slot.
      val count = unpackStrings("", 7, 62, strings, 0)
      unpackStrings("", 17, 42, strings, count)
      encryptedStrings = strings
    }

    // Splits length-prefixed chunks out of the packed data and unmasks each of them
    private fun unpackStrings(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var position = -1
      while (true) {
        // Starting at -1 makes the first increment land on 0. Later, position sits on a length
        // char, and the increment steps past it.
        position++
        val chars = data.substring(position, position + length).toCharArray()
        for (i in chars.indices) {
          // Each char is XORed with key combined with a mask chosen by its index modulo 7, so the
          // mask pattern repeats every seven chars.
          val mask = when (i % 7) { 0 -> 31; 1 -> 86; 2 -> 57; 3 -> 50; 4 -> 97; 5 -> 91; else -> 2 }
          chars[i] = (chars[i].code xor (key xor mask)).toChar()
        }
        target[count++] = String(chars).intern()
        position += length
        if (position >= data.length) return count
        // The char after each chunk is read by its code value as the length of the next chunk.
        length = data[position].code
      }
    }

    // Decodes one entry of the string table on first use and caches the result
    private fun decryptString(index: Int, key: Int, seed: Int): String {
      // The slot is index xor seed xor a constant, cut to 16 bits; it has to fall within the 18
      // table entries.
      val slot = (index xor seed xor 0x15a1) and 0xffff
      val cached = decryptedStrings[slot]
      if (cached != null) return cached

      val chars = encryptedStrings[slot]!!.toCharArray()
      // The low byte of the first stored char selects an offset from a fixed table; values from
      // 255 upward use the else branch.
      val offset = when (chars[0].code and 0xff) {
        0 -> 237; 1 -> 219; 2 -> 110; 3 -> 53; 4 -> 239; 5 -> 104; 6 -> 87; 7 -> 199; 8 -> 126; 9 -> 88
        10 -> 248; 11 -> 247; 12 -> 127; 13 -> 179; 14 -> 240; 15 -> 157; 16 -> 116; 17 -> 253; 18 -> 191; 19 -> 20
        20 -> 69; 21 -> 164; 22 -> 9; 23 -> 146; 24 -> 12; 25 -> 84; 26 -> 8; 27 -> 204; 28 -> 98; 29 -> 195
        30 -> 222; 31 -> 227; 32 -> 68; 33 -> 170; 34 -> 242; 35 -> 100; 36 -> 209; 37 -> 206; 38 -> 119; 39 -> 197
        40 -> 5; 41 -> 187; 42 -> 25; 43 -> 175; 44 -> 130; 45 -> 102; 46 -> 105; 47 -> 17; 48 -> 121; 49 -> 245
        50 -> 171; 51 -> 61; 52 -> 142; 53 -> 172; 54 -> 14; 55 -> 211; 56 -> 167; 57 -> 244; 58 -> 194; 59 -> 74
        60 -> 163; 61 -> 58; 62 -> 212; 63 -> 220; 64 -> 70; 65 -> 18; 66 -> 202; 67 -> 129; 68 -> 143; 69 -> 218
        70 -> 192; 71 -> 254; 72 -> 243; 73 -> 122; 74 -> 106; 75 -> 224; 76 -> 23; 77 -> 90; 78 -> 214; 79 -> 67
        80 -> 154; 81 -> 6; 82 -> 60; 83 -> 176; 84 -> 193; 85 -> 34; 86 -> 73; 87 -> 24; 88 -> 118; 89 -> 200
        90 -> 64; 91 -> 46; 92 -> 133; 93 -> 150; 94 -> 16; 95 -> 144; 96 -> 128; 97 -> 35; 98 -> 45; 99 -> 13
        100 -> 76; 101 -> 213; 102 -> 62; 103 -> 196; 104 -> 230; 105 -> 65; 106 -> 112; 107 -> 238; 108 -> 55; 109 -> 123
        110 -> 96; 111 -> 217; 112 -> 201; 113 -> 108; 114 -> 71; 115 -> 99; 116 -> 11; 117 -> 72; 118 -> 47; 119 -> 115
        120 -> 124; 121 -> 131; 122 -> 29; 123 -> 59; 124 -> 232; 125 -> 63; 126 -> 168; 127 -> 39; 128 -> 31; 129 -> 94
        130 -> 141; 131 -> 95; 132 -> 0; 133 -> 189; 134 -> 235; 135 -> 205; 136 -> 40; 137 -> 7; 138 -> 223; 139 -> 216
        140 -> 236; 141 -> 207; 142 -> 103; 143 -> 85; 144 -> 57; 145 -> 255; 146 -> 234; 147 -> 1; 148 -> 228; 149 -> 4
        150 -> 137; 151 -> 125; 152 -> 91; 153 -> 10; 154 -> 181; 155 -> 21; 156 -> 136; 157 -> 114; 158 -> 56; 159 -> 33
        160 -> 186; 161 -> 183; 162 -> 250; 163 -> 165; 164 -> 54; 165 -> 41; 166 -> 28; 167 -> 92; 168 -> 215; 169 -> 111
        170 -> 50; 171 -> 182; 172 -> 147; 173 -> 145; 174 -> 148; 175 -> 44; 176 -> 162; 177 -> 48; 178 -> 26; 179 -> 180
        180 -> 158; 181 -> 140; 182 -> 173; 183 -> 32; 184 -> 27; 185 -> 160; 186 -> 75; 187 -> 241; 188 -> 177; 189 -> 138
        190 -> 38; 191 -> 120; 192 -> 134; 193 -> 132; 194 -> 159; 195 -> 107; 196 -> 109; 197 -> 161; 198 -> 198; 199 -> 151
        200 -> 30; 201 -> 153; 202 -> 22; 203 -> 169; 204 -> 80; 205 -> 82; 206 -> 77; 207 -> 178; 208 -> 3; 209 -> 113
        210 -> 252; 211 -> 89; 212 -> 188; 213 -> 51; 214 -> 152; 215 -> 81; 216 -> 19; 217 -> 97; 218 -> 156; 219 -> 174
        220 -> 36; 221 -> 225; 222 -> 229; 223 -> 203; 224 -> 42; 225 -> 233; 226 -> 221; 227 -> 66; 228 -> 208; 229 -> 210
        230 -> 231; 231 -> 117; 232 -> 2; 233 -> 226; 234 -> 166; 235 -> 93; 236 -> 135; 237 -> 139; 238 -> 246; 239 -> 249
        240 -> 43; 241 -> 149; 242 -> 15; 243 -> 86; 244 -> 101; 245 -> 184; 246 -> 37; 247 -> 251; 248 -> 190; 249 -> 83
        250 -> 185; 251 -> 52; 252 -> 49; 253 -> 155; 254 -> 79
        else -> 78
      }

      // The low byte and the second byte of key xor seed each have the offset subtracted and are
      // wrapped into 0..255. For example, mixed 0x1234 with offset 0x40 gives evenKey 0x34-0x40 =
      // -12, which wraps to 244, and oddKey 0x12-0x40 = -46, which wraps to 210.
      val mixed = key xor seed
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) oddKey += 256

      // Even and odd positions use separate key streams. After each char, its stream's key is
      // rotated right by 3 within 8 bits and XORed with the decoded char, so every output char
      // depends on all earlier chars in the same stream.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }

      val decrypted = String(chars).intern()
      // Caching means each slot is decoded at most once per call sequence that finds it empty;
      // later calls return the interned string directly.
      decryptedStrings[slot] = decrypted
      return decrypted
    }
  }
}
