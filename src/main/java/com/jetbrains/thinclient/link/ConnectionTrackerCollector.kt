/*
 * Consumes a stream of link requests and starts a new connection job only when the stored one is
 * absent or no longer active. A disconnect request cancels and awaits the current job. A
 * new-connection request either hands the new URL to a still-active job or asks the connector for
 * a target and launches a job for it. The current job handle and the last seen URL live in two
 * mutable refs supplied by the caller, so whoever holds those refs sees every update. Log and
 * coroutine-name text comes from a companion object that unpacks stored text once and decodes each
 * message lazily on first use.
 */
package com.jetbrains.thinclient.link

import com.intellij.platform.split.connection.session.CurrentSessionLink
import com.jetbrains.thinclient.connection.ConnectionInfo
import com.jetbrains.thinclient.connection.LinkConnector
import com.jetbrains.thinclient.connection.services.ClientServices
import com.jetbrains.thinclient.connection.session.BuildMismatch
import com.jetbrains.thinclient.session.ConnectionClosed
import com.jetbrains.thinclient.session.ConnectionFailed
import com.jetbrains.thinclient.session.SessionStarter
import java.net.URI
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Keeps no state of its own beyond the constructor arguments; scope is the parent of every
 * launched connection job, so cancelling that scope also cancels them.
 */
internal class ConnectionTrackerCollector(
  private val lastConnection: Ref.ObjectRef<LinkConnectionLoop.ConnectionProcess?>,
  private val lastLink: Ref.ObjectRef<URI?>,
  private val connectionLoop: LinkConnectionLoop,
  private val scope: CoroutineScope
) : FlowCollector<LinkRequest> {

  override suspend fun emit(request: LinkRequest) {
    when (request) {
      is LinkConnectionLoop.Disconnect -> {
        LinkConnectionLoop.logger.info(decryptString(-1469687910 - 2457, -1469687910 - 7473, STRING_SALT.toInt()))
        // cancelAndJoin suspends until the old job has completed, so no earlier connection is
        // still winding down when the handle is cleared and the next request is handled. A null
        // handle skips this step.
        lastConnection.element?.job?.cancelAndJoin()
        lastConnection.element = null
      }

      is LinkConnectionLoop.NewConnection -> {
        val url = request.url
        // A URL different from the last one seen tells the current session not to keep its link
        // and records the new URL; repeating the same URL leaves the session untouched, and a null
        // lastLink makes any URL count as a change.
        if (lastLink.element != url) {
          CurrentSessionLink.instance.session().keepLink(false)
          lastLink.element = url
        }

        val handle = lastConnection.element

        // A job that has completed or been cancelled is treated the same as no job and falls
        // through to a fresh connection attempt.
        if (handle != null && handle.job.isActive) {
          val flow = handle.urlFlow
          val oldURL = flow.value.uri
          LinkConnectionLoop.logger.info(
            decryptString(-1469687910 - 2458, -1469687910 - 16203, STRING_SALT.toInt()) + oldURL +
            decryptString(-1469687910 - 2455, -1469687910 - -3185, STRING_SALT.toInt()) + url
          )
          // Setting the state flow's value hands the new URL to the job already running with this
          // flow instead of starting a second connection; the old URL is read first only for the
          // log line.
          flow.value = ConnectionInfo(url)
        }
        else {
          val flowArguments = ConnectionFlowArguments(connectionLoop.userName, url)

          // Each of the three failure outcomes logs and terminates the whole loop, leaving
          // lastConnection as it was; only SessionStarter produces a new job handle.
          when (val result = LinkConnector.obtainTarget(flowArguments)) {
            is ConnectionClosed -> {
              LinkConnectionLoop.logger.info(
                decryptString(-1469687910 - 2456, -1469687910 - 4895, STRING_SALT.toInt()) +
                ClientServices.getInstance().gateway.uri
              )
              connectionLoop.terminate()
            }
            is ConnectionFailed -> {
              LinkConnectionLoop.logger.error(
                decryptString(-1469687910 - 2453, -1469687910 - 8801, STRING_SALT.toInt()) + url
              )
              connectionLoop.terminate()
            }
            is BuildMismatch -> {
              LinkConnectionLoop.logger.error(
                decryptString(-1469687910 - 2454, 1469687910 + 1432, STRING_SALT.toInt()) + result.clientBuild +
                decryptString(-1469687910 - 2451, 1469687910 + 19649, STRING_SALT.toInt()) + result.hostBuild
              )
              connectionLoop.terminate()
            }
            is SessionStarter -> {
              LinkConnectionLoop.logger.info(decryptString(-1469687910 - 2452, 1469687910 + 8829, STRING_SALT.toInt()))
              // The flow is created before launching so the same instance is both stored in the
              // handle, for later redirects in the branch above, and passed to
              // runConnectionProcess inside the job.
              val urlFlow = MutableStateFlow(ConnectionInfo(url))
              // launch returns without waiting for the job body, so emit finishes while the
              // connection process keeps running in scope.
              lastConnection.element = LinkConnectionLoop.ConnectionProcess(
                urlFlow,
                scope.launch(CoroutineName(decryptString(-1469687910 - 2449, 1469687910 + 9210, STRING_SALT.toInt()))) {
                  connectionLoop.runConnectionProcess(urlFlow, result)
                }
              )
            }

          }

        }
      }
    }
  }

  /**
   * init fills encryptedStrings once when the companion is loaded, and decryptString turns one
   * entry into plain text on demand, caching it in decryptedStrings at the same index.
   */
  private companion object {
    /**
     * Passed through toInt(), which keeps only the low 32 bits of this Long.
     */
    private const val STRING_SALT = 81369625106111L

    /**
     * Both arrays have ten slots, matching the piece count in init; an index outside 0..9 throws
     * on access.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    // Splits the two packed blobs into length-prefixed chunks and undoes their first XOR layer
    init {
      val pieces = arrayOfNulls<String>(10)
      var count = 0
      var data = ""
      var dataLength = "".length
      var chunkLength = '6'.code
      var position = -1
      var xorKey = 106
      var secondBlob = false
      while (true) {
        // position starts at -1, so this increment makes the first chunk begin at index 0;
        // afterwards it steps past the length character.
        position++
        val chunk = data.substring(position, position + chunkLength)
        pieces[count++] = decodeChunk(chunk, xorKey)
        position += chunkLength
        // After each chunk, the character at the current position gives the next chunk's length.
        // The first blob starts with length '6'.code and key 106. Reaching its end resets the
        // state for the second blob, with length 15 and key 122, and reaching the end of the
        // second blob ends the loop.
        if (position < dataLength) {
          chunkLength = data[position].code
          continue
        }
        if (secondBlob) {
          break
        }
        data = ""
        dataLength = "".length
        chunkLength = 15
        position = -1
        xorKey = 122
        secondBlob = true
      }
      encryptedStrings = pieces
      decryptedStrings = arrayOfNulls(10)
    }

    // The first character is always processed, even for a one-character chunk
    private fun decodeChunk(chunk: String, key: Int): String {
      val chars = chunk.toCharArray()
      var index = 0
      do {
        // The mask cycles with period seven, so characters seven positions apart are XORed with
        // the same key xor mask value.
        val mask = when (index % 7) {
          0 -> 56
          1 -> 68
          2 -> 87
          3 -> 56
          4 -> 89
          5 -> 84
          else -> 7
        }
        chars[index] = (chars[index].code xor (key xor mask)).toChar()
        index++
      } while (index < chars.size)
      // intern() returns the pooled instance, so equal decoded chunks share one String object.
      return String(chars).intern()
    }

    // Lazily decodes and caches the string selected by id and salt
    private fun decryptString(id: Int, seed: Int, salt: Int): String {
      // XOR with the salt and the constant, then masking to 16 bits, yields the slot; every
      // caller's id must land in 0..9 for the lookup to succeed.
      val index = (id xor salt xor 0xffffd8be.toInt()) and 0xffff
      // Decoding happens only on the first request for a slot; later calls return the cached
      // string and ignore seed.
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low 8 bits of the first stored character select an offset from this table, which is
        // subtracted from both starting keys below.
        val offset = when (chars[0].code and 0xff) {
          0 -> 219
          1 -> 228
          2 -> 121
          3 -> 112
          4 -> 76
          5 -> 93
          6 -> 30
          7 -> 73
          8 -> 159
          9 -> 216
          10 -> 48
          11 -> 250
          12 -> 152
          13 -> 240
          14 -> 212
          15 -> 136
          16 -> 38
          17 -> 123
          18 -> 59
          19 -> 108
          20 -> 210
          21 -> 194
          22 -> 129
          23 -> 133
          24 -> 84
          25 -> 7
          26 -> 13
          27 -> 171
          28 -> 150
          29 -> 161
          30 -> 20
          31 -> 68
          32 -> 90
          33 -> 192
          34 -> 147
          35 -> 181
          36 -> 230
          37 -> 70
          38 -> 170
          39 -> 176
          40 -> 86
          41 -> 131
          42 -> 61
          43 -> 1
          44 -> 151
          45 -> 72
          46 -> 174
          47 -> 163
          48 -> 242
          49 -> 42
          50 -> 189
          51 -> 113
          52 -> 116
          53 -> 60
          54 -> 156
          55 -> 99
          56 -> 83
          57 -> 243
          58 -> 193
          59 -> 203
          60 -> 96
          61 -> 63
          62 -> 180
          63 -> 100
          64 -> 179
          65 -> 78
          66 -> 232
          67 -> 220
          68 -> 50
          69 -> 23
          70 -> 214
          71 -> 105
          72 -> 254
          73 -> 197
          74 -> 110
          75 -> 226
          76 -> 45
          77 -> 140
          78 -> 139
          79 -> 225
          80 -> 49
          81 -> 138
          82 -> 32
          83 -> 74
          84 -> 6
          85 -> 124
          86 -> 17
          87 -> 109
          88 -> 206
          89 -> 207
          90 -> 241
          91 -> 132
          92 -> 245
          93 -> 218
          94 -> 122
          95 -> 37
          96 -> 252
          97 -> 141
          98 -> 62
          99 -> 222
          100 -> 158
          101 -> 142
          102 -> 201
          103 -> 134
          104 -> 204
          105 -> 238
          106 -> 15
          107 -> 24
          108 -> 244
          109 -> 168
          110 -> 117
          111 -> 2
          112 -> 149
          113 -> 155
          114 -> 92
          115 -> 125
          116 -> 223
          117 -> 56
          118 -> 160
          119 -> 29
          120 -> 35
          121 -> 184
          122 -> 253
          123 -> 128
          124 -> 79
          125 -> 249
          126 -> 187
          127 -> 118
          128 -> 77
          129 -> 52
          130 -> 111
          131 -> 98
          132 -> 5
          133 -> 51
          134 -> 25
          135 -> 200
          136 -> 8
          137 -> 137
          138 -> 153
          139 -> 148
          140 -> 191
          141 -> 157
          142 -> 34
          143 -> 115
          144 -> 126
          145 -> 87
          146 -> 14
          147 -> 57
          148 -> 120
          149 -> 135
          150 -> 165
          151 -> 190
          152 -> 186
          153 -> 53
          154 -> 21
          155 -> 173
          156 -> 43
          157 -> 47
          158 -> 233
          159 -> 205
          160 -> 177
          161 -> 16
          162 -> 54
          163 -> 143
          164 -> 67
          165 -> 208
          166 -> 199
          167 -> 119
          168 -> 251
          169 -> 10
          170 -> 4
          171 -> 234
          172 -> 164
          173 -> 0
          174 -> 154
          175 -> 82
          176 -> 166
          177 -> 213
          178 -> 55
          179 -> 178
          180 -> 28
          181 -> 85
          182 -> 169
          183 -> 97
          184 -> 65
          185 -> 41
          186 -> 12
          187 -> 247
          188 -> 46
          189 -> 144
          190 -> 202
          191 -> 69
          192 -> 27
          193 -> 11
          194 -> 88
          195 -> 58
          196 -> 227
          197 -> 40
          198 -> 33
          199 -> 229
          200 -> 188
          201 -> 102
          202 -> 236
          203 -> 106
          204 -> 127
          205 -> 248
          206 -> 239
          207 -> 75
          208 -> 71
          209 -> 145
          210 -> 183
          211 -> 221
          212 -> 146
          213 -> 36
          214 -> 39
          215 -> 9
          216 -> 101
          217 -> 255
          218 -> 246
          219 -> 94
          220 -> 107
          221 -> 22
          222 -> 211
          223 -> 64
          224 -> 114
          225 -> 196
          226 -> 104
          227 -> 3
          228 -> 130
          229 -> 175
          230 -> 237
          231 -> 26
          232 -> 167
          233 -> 215
          234 -> 185
          235 -> 44
          236 -> 95
          237 -> 195
          238 -> 217
          239 -> 91
          240 -> 31
          241 -> 162
          242 -> 19
          243 -> 235
          244 -> 182
          245 -> 103
          246 -> 18
          247 -> 66
          248 -> 231
          249 -> 80
          250 -> 224
          251 -> 81
          252 -> 209
          253 -> 198
          254 -> 89
          else -> 172
        }
        // The low byte of seed xor salt starts the even-position key, and the next byte starts the
        // odd-position key. Each is reduced by offset and wrapped into 0..255, so a byte of 10
        // with an offset of 30 gives -20 and then 236.
        val mixed = seed xor salt
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use independent key streams. After each character, its key is
        // rotated right by three bits within a byte and XORed with the character just decoded, so
        // each output character depends on the earlier ones of the same parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = ((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code and 0xff
          }
        }
        // Interning and storing the result lets the next call for this slot skip the whole
        // computation.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
