/*
 * Waits for one incoming connection under an OpenTelemetry span and passes it to the session host.
 * run opens the span and makes it current, creates a nested lifetime, reads the configured timeout
 * and suspends in withTimeoutOrNull on a ConnectionAttempt. handleConnection then either logs a
 * warning for a null result or serves the connection on the parent lifetime. Span names and the
 * warning text come from the companion's string function, which decodes entries of a table filled
 * once by the companion's init block and caches each result. That init block runs before any
 * companion member is used, so the table is ready before the first string call.
 */
package com.jetbrains.rdserver.session

import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.split.connection.config.options.ConnectTimeoutSettingsProvider
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.session.AcceptedConnection
import com.intellij.platform.split.connection.session.ConnectionEndpoint
import com.intellij.remoteDev.tracing.RDCT
import com.jetbrains.rd.platform.protocol.EdtScheduler
import com.jetbrains.rd.util.lifetime.Lifetime
import io.opentelemetry.api.trace.StatusCode
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Waits, inside a tracing span, for a connection within the configured timeout
 * and hands it over to the session host; logs a warning when none arrives in time.
 */
internal class TracedConnectJob(

        val parentLifetime: Lifetime,
        val transport: TransportType,
        val endpointName: String,
        private val host: SessionHost,
        private val traced: Boolean,
        private val options: ConnectionEndpoint) {

    /**
     * Suspends until a connection is handed over or the timeout passes. The span is ended on every
     * path. Cancellation leaves its status untouched, while any other failure marks it ERROR
     * before being rethrown.
     */
    suspend fun run() {
        val tracer = TelemetryManager.getTracer(RDCT)
        // The base span name is used both for the marker span below and for the main span.
        val spanName: String = string(-747646396, 747639631, STRING_KEY.toInt())
        // Starts and at once ends a separate span named with the base name plus a suffix, so it
        // only marks a point in time before the wait begins.
        tracer.spanBuilder(spanName + string(-747646395, 747651913, STRING_KEY.toInt())).startSpan().end()
        val span = tracer.spanBuilder(spanName).startSpan()
        try {
            // makeCurrent returns a scope that use closes on exit, so the span stops being current
            // even when the attempt throws.
            span.makeCurrent().use {
                // A child of parentLifetime: terminating the parent also terminates the lifetime
                // handed to the attempt.
                val lifetime = parentLifetime.createNested()
                // Read on each run, so a changed setting takes effect on the next attempt, not on
                // one already waiting.
                val timeout = ConnectTimeoutSettingsProvider.current().connectTimeoutMillis()
                // withTimeoutOrNull turns its own timeout into a null result instead of an
                // exception, so a peer that never connects reaches handleConnection as null.
                val connection = withTimeoutOrNull(timeout, ConnectionAttempt(options, lifetime))

                handleConnection(connection)
            }
        } catch (ce: CancellationException) {
            // Caught before the generic Throwable branch so that a cancelled wait is not recorded
            // as an error on the span.
            throw ce
        } catch (t: Throwable) {
            span.setStatus(StatusCode.ERROR)
            throw t
        } finally {
            // Ends the span exactly once, whether the body returned, threw or was cancelled.
            span.end()
        }
    }

    /**
     * A null connection means the timeout elapsed. The method then only logs and returns; it makes
     * no retry.
     */
    private suspend fun handleConnection(connection: AcceptedConnection?) {
        if (connection == null) {
            // The warning is built from three table strings, with the transport and the endpoint
            // name placed between them.
            Logs.logger().warn(string(-747646400, -747661644, STRING_KEY.toInt()) + transport
                    + string(-747646399, -747639423, STRING_KEY.toInt()) + endpointName
                    + string(-747646398, 747637404, STRING_KEY.toInt()))
            return
        }
        // Serving is bound to parentLifetime rather than the nested lifetime created in run. It
        // uses EdtScheduler and the traced flag passed to the constructor.
        host.serveConnection(parentLifetime, connection, EdtScheduler, traced)
    }

    companion object {

        /**
         * Only the low 32 bits survive the toInt conversion at each call site, and that value is
         * passed to string as key2.
         */
        private const val STRING_KEY = 126108082089183L

        /**
         * Set by the init block. Reading it before init finishes throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var stringTable: Array<String?>

        /**
         * Holds decoded, interned results by slot. A null entry means that slot has not been
         * decoded yet.
         */
        private lateinit var stringCache: Array<String?>

        // Decodes the encrypted string whose slot is derived from the arguments and caches it.
        private fun string(index: Int, key1: Int, key2: Int): String {
            // The slot is index xor key2 xor a constant, cut to 16 bits. It must fall below the
            // arrays' length of 8, or the lookup throws ArrayIndexOutOfBoundsException.
            val slot = (index xor key2 xor 0x7e9b) and 0xffff
            // Each slot is decoded once; later calls return the cached string.
            if (stringCache[slot] == null) {
                val cca = stringTable[slot]!!.toCharArray()
                // The low byte of the first stored character picks a starting offset from this
                // fixed mapping. Bytes 0 to 254 each have a case, and only 255 reaches the else
                // branch.
                val offset = when (cca[0].code and 0xff) {
                    0 -> 112
                    1 -> 54
                    2 -> 248
                    3 -> 180
                    4 -> 233
                    5 -> 147
                    6 -> 163
                    7 -> 219
                    8 -> 239
                    9 -> 42
                    10 -> 195
                    11 -> 11
                    12 -> 174
                    13 -> 53
                    14 -> 211
                    15 -> 109
                    16 -> 118
                    17 -> 149
                    18 -> 81
                    19 -> 183
                    20 -> 47
                    21 -> 28
                    22 -> 177
                    23 -> 69
                    24 -> 137
                    25 -> 74
                    26 -> 49
                    27 -> 46
                    28 -> 185
                    29 -> 173
                    30 -> 160
                    31 -> 84
                    32 -> 6
                    33 -> 237
                    34 -> 244
                    35 -> 130
                    36 -> 229
                    37 -> 241
                    38 -> 65
                    39 -> 67
                    40 -> 143
                    41 -> 184
                    42 -> 120
                    43 -> 71
                    44 -> 63
                    45 -> 30
                    46 -> 224
                    47 -> 24
                    48 -> 111
                    49 -> 82
                    50 -> 38
                    51 -> 39
                    52 -> 139
                    53 -> 221
                    54 -> 40
                    55 -> 34
                    56 -> 148
                    57 -> 103
                    58 -> 33
                    59 -> 227
                    60 -> 208
                    61 -> 15
                    62 -> 144
                    63 -> 61
                    64 -> 209
                    65 -> 171
                    66 -> 150
                    67 -> 205
                    68 -> 197
                    69 -> 66
                    70 -> 254
                    71 -> 226
                    72 -> 145
                    73 -> 70
                    74 -> 191
                    75 -> 228
                    76 -> 214
                    77 -> 122
                    78 -> 165
                    79 -> 128
                    80 -> 96
                    81 -> 175
                    82 -> 238
                    83 -> 75
                    84 -> 99
                    85 -> 192
                    86 -> 142
                    87 -> 87
                    88 -> 166
                    89 -> 167
                    90 -> 45
                    91 -> 59
                    92 -> 36
                    93 -> 18
                    94 -> 55
                    95 -> 235
                    96 -> 31
                    97 -> 7
                    98 -> 156
                    99 -> 12
                    100 -> 119
                    101 -> 20
                    102 -> 194
                    103 -> 196
                    104 -> 178
                    105 -> 251
                    106 -> 94
                    107 -> 92
                    108 -> 9
                    109 -> 246
                    110 -> 132
                    111 -> 210
                    112 -> 215
                    113 -> 110
                    114 -> 146
                    115 -> 16
                    116 -> 57
                    117 -> 159
                    118 -> 100
                    119 -> 162
                    120 -> 48
                    121 -> 1
                    122 -> 41
                    123 -> 223
                    124 -> 193
                    125 -> 117
                    126 -> 98
                    127 -> 170
                    128 -> 243
                    129 -> 213
                    130 -> 200
                    131 -> 91
                    132 -> 253
                    133 -> 35
                    134 -> 158
                    135 -> 155
                    136 -> 4
                    137 -> 102
                    138 -> 198
                    139 -> 250
                    140 -> 218
                    141 -> 101
                    142 -> 249
                    143 -> 153
                    144 -> 138
                    145 -> 189
                    146 -> 10
                    147 -> 60
                    148 -> 32
                    149 -> 125
                    150 -> 90
                    151 -> 58
                    152 -> 129
                    153 -> 104
                    154 -> 22
                    155 -> 245
                    156 -> 207
                    157 -> 0
                    158 -> 206
                    159 -> 131
                    160 -> 79
                    161 -> 78
                    162 -> 154
                    163 -> 203
                    164 -> 123
                    165 -> 225
                    166 -> 107
                    167 -> 199
                    168 -> 204
                    169 -> 136
                    170 -> 186
                    171 -> 8
                    172 -> 105
                    173 -> 169
                    174 -> 19
                    175 -> 26
                    176 -> 176
                    177 -> 201
                    178 -> 217
                    179 -> 187
                    180 -> 182
                    181 -> 89
                    182 -> 255
                    183 -> 168
                    184 -> 106
                    185 -> 179
                    186 -> 135
                    187 -> 247
                    188 -> 56
                    189 -> 140
                    190 -> 93
                    191 -> 62
                    192 -> 222
                    193 -> 188
                    194 -> 95
                    195 -> 164
                    196 -> 25
                    197 -> 44
                    198 -> 236
                    199 -> 133
                    200 -> 152
                    201 -> 202
                    202 -> 43
                    203 -> 172
                    204 -> 232
                    205 -> 88
                    206 -> 234
                    207 -> 64
                    208 -> 121
                    209 -> 52
                    210 -> 108
                    211 -> 14
                    212 -> 114
                    213 -> 85
                    214 -> 230
                    215 -> 116
                    216 -> 86
                    217 -> 181
                    218 -> 21
                    219 -> 80
                    220 -> 220
                    221 -> 240
                    222 -> 29
                    223 -> 17
                    224 -> 127
                    225 -> 151
                    226 -> 252
                    227 -> 13
                    228 -> 231
                    229 -> 113
                    230 -> 76
                    231 -> 72
                    232 -> 134
                    233 -> 77
                    234 -> 83
                    235 -> 73
                    236 -> 242
                    237 -> 68
                    238 -> 97
                    239 -> 3
                    240 -> 23
                    241 -> 124
                    242 -> 212
                    243 -> 27
                    244 -> 216
                    245 -> 190
                    246 -> 157
                    247 -> 161
                    248 -> 126
                    249 -> 141
                    250 -> 2
                    251 -> 50
                    252 -> 5
                    253 -> 51
                    254 -> 37
                    else -> 115
                }
                // The low byte and the second byte of key1 xor key2 seed two separate running
                // keys, one for even positions and one for odd ones.
                val mixed = key1 xor key2
                // The subtraction can go negative and is wrapped back into 0..255. For example, a
                // byte of 5 with an offset of 200 gives -195, which becomes 61.
                var evenKey = (mixed and 0xff) - offset
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - offset
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Every character is XORed with its parity's running key, including the first
                // character that chose the offset.
                for (k in cca.indices) {
                    if (k % 2 == 0) {
                        cca[k] = (cca[k].code xor evenKey).toChar()
                        // The key is rotated right by 3 within 8 bits, then mixed with the
                        // character just decoded, so each output depends on all earlier outputs of
                        // the same parity. A key of 1 rotates to 32 before the XOR.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor cca[k].code) and 0xff
                    } else {
                        cca[k] = (cca[k].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor cca[k].code) and 0xff
                    }
                }
                // Interning makes repeated calls and equal strings share one instance.
                stringCache[slot] = String(cca).intern()
            }
            return stringCache[slot]!!
        }

        /**
         * Builds the eight-entry table from two source strings. Each source is split into chunks
         * whose length is read from the character just before the chunk, except the first chunk of
         * each source, whose length is fixed at 33 and then 20.
         */
        init {
            val strings = arrayOfNulls<String>(8)
            var count = 0
            var stringContent = ""
            var contentLength = stringContent.length
            var chunkLength = 33
            var position = -1
            // The outer loop steps past a length character. The inner loop decodes a chunk and
            // then decides whether to read on, switch to the second source or finish.
            outer@ while (true) {
                var key = 104
                position++
                var piece = stringContent.substring(position, position + chunkLength)
                var mode = -1
                while (true) {
                    val chars = piece.toCharArray()
                    var j = 0
                    do {
                        // The mask repeats every 7 characters, so character 8 uses the same mask
                        // as character 1. Each character is XORed with key xor mask.
                        val mask = when (j % 7) {
                            0 -> 122
                            1 -> 70
                            2 -> 36
                            3 -> 84
                            4 -> 87
                            5 -> 93
                            else -> 40
                        }
                        chars[j] = (chars[j].code xor (key xor mask)).toChar()
                        j++
                    } while (j < chars.size)
                    val decoded = String(chars).intern()
                    // Mode 0 marks the second source. When that source runs out, both arrays are
                    // published and the loops end.
                    if (mode == 0) {
                        strings[count++] = decoded
                        position += chunkLength
                        if (position < contentLength) {
                            chunkLength = stringContent[position].code
                        } else {
                            stringTable = strings
                            // The cache is created with the table's length so that slot numbers
                            // line up between the two arrays.
                            stringCache = arrayOfNulls(8)
                            break@outer
                        }
                    } else {
                        // First source: if more chunks remain, the outer loop continues and its
                        // increment skips the length character.
                        strings[count++] = decoded
                        position += chunkLength
                        if (position < contentLength) {
                            chunkLength = stringContent[position].code
                            continue@outer
                        }
                        // The first source is used up, so the position, length and chunk size are
                        // reset before reading the second source.
                        stringContent = ""
                        contentLength = stringContent.length
                        chunkLength = 20
                        position = -1
                    }
                    key = 27
                    position++
                    piece = stringContent.substring(position, position + chunkLength)
                    // From here on, every chunk belongs to the second source, so running out of it
                    // ends construction.
                    mode = 0
                }
            }
        }

    }
}
