/*
 * Retries a client connection until one attempt succeeds, then stays suspended until its coroutine
 * is cancelled. Before each attempt, run reads the current endpoint from the shared StateFlow. It
 * connects under a child of one lifetime taken from the owner, and after a failure it reports
 * statistics and then either waits and retries, retries at once, or rethrows. A side coroutine is
 * launched before the loop and cancelled once a connection succeeds. Log text comes from a
 * companion string table: the init block fills it once, and decryptString turns each entry into a
 * readable string on first use and caches the result.
 */
package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.protocol.exceptions.NonRetriableConnectionException
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.thinclient.connection.failures.ConnectionFailure
import com.jetbrains.thinclient.connection.options.reconnect.ReconnectionSettings
import com.jetbrains.thinclient.connection.services.ClientServices
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import java.util.concurrent.CancellationException
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Reads the connection-state flow on every attempt. Delegates connecting, logging and lifetime
 * creation to the owner, and takes the current ping values from the tracker only when reporting a
 * failure.
 */
internal class ReconnectionMonitor(
    private val connectionState: StateFlow<ConnectionInfo>,
    private val owner: ReconnectHandler,
    private val pingTracker: ProtocolPingTracker
) {

    /**
     * Never returns normally: a successful attempt ends in awaitCancellation. It exits only by
     * throwing, either a cancellation or the last failure when that failure is final.
     */
    suspend fun run(parentCoroutineScope: CoroutineScope) {
        // Its toInt() value is the step argument of every decryptString call below, so changing it
        // changes which table slot and key each call produces.
        val stringKey = 132320983743878L
        // Captured once; this snapshot is what the side coroutine receives, even if the flow later
        // publishes another endpoint.
        val initialConnectionInfo = connectionState.value
        owner.logInfo(
            ReconnectHandler.LOG,
            decryptString(-1631297220 - -17881, 1631297220 - 27385, stringKey.toInt()) + initialConnectionInfo.uri
        )
        // Launched in the parent scope on Dispatchers.Default so it runs alongside the retry loop
        // rather than after it.
        val endpointMonitor = parentCoroutineScope.launch(Dispatchers.Default) {
            monitorEndpoint(initialConnectionInfo, parentCoroutineScope)
        }
        // One lifetime covers the whole reconnection. Each attempt gets a nested child of it, so
        // ending a failed attempt does not end the reconnection itself.
        val reconnectionLifetime = owner.lifetimes.next()

        // Overwritten at the top of every iteration; after the loop it holds the endpoint whose
        // connect call succeeded.
        var lastConnectedEndpoint: ConnectionInfo = connectionState.value
        val start = TimeSource.Monotonic.markNow()
        while (true) {
            // Checked before every attempt, including after a delay or an endpoint change, so a
            // cancelled scope stops the loop instead of starting another connect.
            parentCoroutineScope.ensureActive()
            // Re-read on each pass so that an endpoint published to the flow during a failed
            // attempt or a delay is the one tried next.
            lastConnectedEndpoint = connectionState.value
            // Set on every attempt, not just the first, so the state shows Connecting again after
            // each failure.
            ClientServices.connectionCommands.setConnectionState(ConnectionStateKind.Connecting)
            val currentEndpointLifetime = reconnectionLifetime.createNested()
            try {
                // A normal return from connect counts as success; break is the only way out of the
                // loop without an exception.
                owner.connect(currentEndpointLifetime.lifetime, lastConnectedEndpoint)
                break
            } catch (ce: CancellationException) {
                currentEndpointLifetime.terminate()
                // passCancellation returns its argument unchanged, so the same exception object is
                // rethrown.
                throw passCancellation(ce)
            } catch (t: Throwable) {
                // Ending the attempt's lifetime before classifying the error releases whatever
                // that attempt bound to it before any retry starts.
                currentEndpointLifetime.terminate()
                // Every non-cancellation failure is reported here, before the code decides whether
                // to retry, so final failures are counted too.
                CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onReconnectionFailed(
                    owner.connection.connectionInfo.connectionMode, true,
                    owner.connection.connectionInfo.bootstrapToTransportLatency,
                    pingTracker.pingDirect.value, pingTracker.pingUiThread.value)
                // Any error other than these two types is retried after the configured delay,
                // whether or not the endpoint changed in the meantime.
                if (t !is NonRetriableConnectionException && t !is ConnectionFailure) {
                    // other failures are retried after the configured delay
                    val reconnectionDelay = ReconnectionSettings.getInstance().reconnectionDelay
                    // Passing t as the last argument logs the stack trace along with the message
                    // and the delay.
                    owner.logInfo(
                        ReconnectHandler.LOG,
                        decryptString(-1631297220 - -17889, 1631297220 - 15542, stringKey.toInt()) + t.message +
                            decryptString(-1631297220 - -17888, -1631297220 - -(-27263).toChar().code, stringKey.toInt()) +
                            reconnectionDelay.toString(),
                        t
                    )
                    // The delay suspends and can be cancelled; a cancellation during it ends run
                    // with a CancellationException that is not caught here.
                    delay(reconnectionDelay)
                    // Jumps back to the cancellation check and the fresh read of the flow.
                    continue
                }

                // retry at once if the endpoint has changed meanwhile
                val currentUri = connectionState.value.uri
                // Only the uri is compared, not the whole ConnectionInfo. For example, if the
                // attempt used uri A and the flow now holds B, the loop goes straight to an
                // attempt on B with no delay, even for the two final error types.
                if (lastConnectedEndpoint.uri != currentUri) {
                    owner.logInfo(
                        ReconnectHandler.LOG,
                        decryptString(-1631297220 - -17880, -1631297220 - -21697, stringKey.toInt()) + currentUri +
                            decryptString(-1631297220 - -17883, 1631297220 - 13701, stringKey.toInt()) +
                            lastConnectedEndpoint.uri +
                            decryptString(-1631297220 - -17882, -1631297220 - -(-28551).toChar().code, stringKey.toInt())
                    )
                    // No delay on this path, unlike the generic-error branch.
                    continue
                }

                // the endpoint is unchanged, so the failure is final
                if (t is NonRetriableConnectionException) {
                    // The two branches log the same message and throwable and differ only in which
                    // table entries frame the text.
                    owner.logInfo(
                        ReconnectHandler.LOG,
                        decryptString(-1631297220 - -17877, -1631297220 - -32087, stringKey.toInt()) + t.message +
                            decryptString(-1631297220 - -17876, 1631297220 - (-26912).toChar().code, stringKey.toInt()),
                        t
                    )
                } else {
                    owner.logInfo(
                        ReconnectHandler.LOG,
                        decryptString(-1631297220 - -17879, -1631297220 - -(-28286).toChar().code, stringKey.toInt()) + t.message +
                            decryptString(-1631297220 - -17878, 1631297220 - (-32003).toChar().code, stringKey.toInt()),
                        t
                    )
                }
                // Rethrows the original failure object to the caller of run.
                throw t
            }
        }

        // Measured from before the first attempt, so it covers every failed attempt and delay. Two
        // failures, each followed by a delay, plus the final connect are all counted in it.
        val reconnectionDuration = start.elapsedNow()
        // The side coroutine is cancelled only on this success path.
        endpointMonitor.cancel()
        // If the scope was cancelled just as connect returned, this throws before the reconnection
        // is recorded or logged as done.
        parentCoroutineScope.ensureActive()
        owner.logReconnection(reconnectionDuration)
        owner.logInfo(
            ReconnectHandler.LOG,
            decryptString(-1631297220 - -17891, 1631297220 - 24484, stringKey.toInt()) + lastConnectedEndpoint.uri +
                decryptString(-1631297220 - -17890, -1631297220 - -10699, stringKey.toInt()) +
                reconnectionDuration.inWholeMilliseconds +
                decryptString(-1631297220 - -17885, 1631297220 - 32680, stringKey.toInt())
        )
        // Keeps the caller's coroutine suspended until it is cancelled.
        awaitCancellation()
    }

    private suspend fun monitorEndpoint(
        lastKnownConnectionInfo: ConnectionInfo,
        parentCoroutineScope: CoroutineScope
    ) {
    }

    /**
     * The parameter type is a typealias of the java.util.concurrent type caught above, so no
     * conversion takes place.
     */
    private fun passCancellation(e: kotlinx.coroutines.CancellationException): kotlinx.coroutines.CancellationException {
        return e
    }

    companion object {

        /**
         * Holds the still-encoded strings built by init; decryptString reads a slot by index and
         * requires it to be non-null.
         */
        private val encryptedStrings: Array<String?>

        /**
         * Cache of decoded strings. A slot stays null until the first call that resolves to it.
         */
        private val decryptedStrings: Array<String?>

        // decodes the length-prefixed chunks of both blobs into the string table
        init {
            // Fourteen slots in all; the chunks from both blobs together must not exceed this, or
            // count runs past the array.
            val strings = arrayOfNulls<String>(14)
            var count = 0
            var data = ""
            var length = data.length
            // Length of the first chunk. Later lengths are read from the character just before
            // each chunk.
            var chunkLength = '+'.code
            // Starts at -1 because the loop increments before reading; on later chunks that
            // increment skips the length character.
            var offset = -1
            var key = 89
            var secondBlob = false
            while (true) {
                offset++
                val chars = data.substring(offset, offset + chunkLength).toCharArray()
                var index = 0
                do {
                    // Picks a mask that repeats every seven characters by position within the
                    // chunk; it is combined with the blob's key.
                    val mask = when (index % 7) {
                        0 -> 87
                        1 -> 88
                        2 -> 2
                        3 -> 48
                        4 -> 59
                        5 -> 33
                        else -> 6
                    }
                    // Each character is XORed with key xor mask, so the same character decodes
                    // differently at different positions and in different blobs.
                    chars[index] = (chars[index].code xor (key xor mask)).toChar()
                    index++
                } while (index < chars.size)
                // Interning makes equal decoded chunks share one String instance.
                strings[count++] = String(chars).intern()
                offset += chunkLength
                // After the chunk, offset points at the next length character, if the blob has
                // one.
                if (offset < length) {
                    chunkLength = data[offset].code
                    continue
                }
                // Once the second blob is exhausted the loop ends; otherwise the state is reset
                // for the second blob with its own first length and key.
                if (secondBlob) {
                    break
                }
                secondBlob = true
                data = ""
                length = data.length
                chunkLength = '\u0003'.code
                offset = -1
                key = 6
            }
            encryptedStrings = strings
            // All null at start; decryptString fills them on demand.
            decryptedStrings = arrayOfNulls(14)
        }


        private fun decryptString(index1: Int, index2: Int, step: Int): String {
            // Only the low 16 bits pick the slot. Each call site passes a different index1, so
            // each message fragment resolves to its own slot.
            val i = (index1 xor step xor 0xffffda93.toInt()) and 65535
            if (decryptedStrings[i] == null) {
                // Reassigned nowhere; the array is decoded in place and then turned into the
                // cached string.
                var byteArray = encryptedStrings[i]!!.toCharArray()
                // The low eight bits of the first character select the starting key from the table
                // below.
                val doublePinch = byteArray[0].code and 255
                // The input is masked to 0..255 and 0..254 are listed, so the else branch applies
                // only to 255.
                val initialDiffusionKey = when (doublePinch) {
                    0 -> 108
                    1 -> 83
                    2 -> 91
                    3 -> 216
                    4 -> 229
                    5 -> 15
                    6 -> 39
                    7 -> 205
                    8 -> 73
                    9 -> 126
                    10 -> 203
                    11 -> 132
                    12 -> 69
                    13 -> 235
                    14 -> 3
                    15 -> 27
                    16 -> 32
                    17 -> 210
                    18 -> 21
                    19 -> 206
                    20 -> 6
                    21 -> 46
                    22 -> 68
                    23 -> 2
                    24 -> 58
                    25 -> 37
                    26 -> 188
                    27 -> 243
                    28 -> 86
                    29 -> 147
                    30 -> 41
                    31 -> 117
                    32 -> 247
                    33 -> 7
                    34 -> 211
                    35 -> 35
                    36 -> 17
                    37 -> 4
                    38 -> 61
                    39 -> 33
                    40 -> 81
                    41 -> 8
                    42 -> 106
                    43 -> 191
                    44 -> 67
                    45 -> 209
                    46 -> 116
                    47 -> 48
                    48 -> 101
                    49 -> 103
                    50 -> 225
                    51 -> 77
                    52 -> 236
                    53 -> 227
                    54 -> 49
                    55 -> 99
                    56 -> 118
                    57 -> 142
                    58 -> 45
                    59 -> 127
                    60 -> 241
                    61 -> 139
                    62 -> 195
                    63 -> 20
                    64 -> 234
                    65 -> 184
                    66 -> 218
                    67 -> 57
                    68 -> 29
                    69 -> 197
                    70 -> 246
                    71 -> 74
                    72 -> 189
                    73 -> 202
                    74 -> 175
                    75 -> 245
                    76 -> 13
                    77 -> 10
                    78 -> 105
                    79 -> 237
                    80 -> 146
                    81 -> 109
                    82 -> 112
                    83 -> 224
                    84 -> 122
                    85 -> 98
                    86 -> 111
                    87 -> 219
                    88 -> 84
                    89 -> 201
                    90 -> 149
                    91 -> 79
                    92 -> 167
                    93 -> 143
                    94 -> 204
                    95 -> 172
                    96 -> 208
                    97 -> 228
                    98 -> 249
                    99 -> 63
                    100 -> 94
                    101 -> 129
                    102 -> 151
                    103 -> 169
                    104 -> 19
                    105 -> 104
                    106 -> 144
                    107 -> 56
                    108 -> 64
                    109 -> 52
                    110 -> 25
                    111 -> 170
                    112 -> 76
                    113 -> 178
                    114 -> 133
                    115 -> 166
                    116 -> 254
                    117 -> 135
                    118 -> 26
                    119 -> 38
                    120 -> 72
                    121 -> 128
                    122 -> 82
                    123 -> 160
                    124 -> 114
                    125 -> 138
                    126 -> 158
                    127 -> 155
                    128 -> 140
                    129 -> 183
                    130 -> 124
                    131 -> 213
                    132 -> 70
                    133 -> 90
                    134 -> 16
                    135 -> 136
                    136 -> 22
                    137 -> 53
                    138 -> 207
                    139 -> 51
                    140 -> 78
                    141 -> 165
                    142 -> 42
                    143 -> 18
                    144 -> 255
                    145 -> 242
                    146 -> 119
                    147 -> 123
                    148 -> 43
                    149 -> 145
                    150 -> 252
                    151 -> 54
                    152 -> 186
                    153 -> 217
                    154 -> 85
                    155 -> 173
                    156 -> 196
                    157 -> 55
                    158 -> 130
                    159 -> 253
                    160 -> 244
                    161 -> 14
                    162 -> 134
                    163 -> 75
                    164 -> 141
                    165 -> 107
                    166 -> 131
                    167 -> 230
                    168 -> 198
                    169 -> 212
                    170 -> 220
                    171 -> 153
                    172 -> 162
                    173 -> 71
                    174 -> 226
                    175 -> 221
                    176 -> 66
                    177 -> 215
                    178 -> 97
                    179 -> 164
                    180 -> 248
                    181 -> 137
                    182 -> 89
                    183 -> 80
                    184 -> 0
                    185 -> 250
                    186 -> 100
                    187 -> 163
                    188 -> 180
                    189 -> 233
                    190 -> 88
                    191 -> 110
                    192 -> 159
                    193 -> 179
                    194 -> 152
                    195 -> 50
                    196 -> 47
                    197 -> 222
                    198 -> 177
                    199 -> 168
                    200 -> 102
                    201 -> 239
                    202 -> 200
                    203 -> 62
                    204 -> 96
                    205 -> 185
                    206 -> 40
                    207 -> 115
                    208 -> 125
                    209 -> 156
                    210 -> 1
                    211 -> 223
                    212 -> 190
                    213 -> 65
                    214 -> 161
                    215 -> 31
                    216 -> 174
                    217 -> 154
                    218 -> 214
                    219 -> 192
                    220 -> 193
                    221 -> 251
                    222 -> 34
                    223 -> 232
                    224 -> 44
                    225 -> 120
                    226 -> 187
                    227 -> 93
                    228 -> 194
                    229 -> 171
                    230 -> 199
                    231 -> 12
                    232 -> 231
                    233 -> 238
                    234 -> 176
                    235 -> 150
                    236 -> 23
                    237 -> 148
                    238 -> 60
                    239 -> 182
                    240 -> 113
                    241 -> 36
                    242 -> 5
                    243 -> 157
                    244 -> 92
                    245 -> 9
                    246 -> 181
                    247 -> 240
                    248 -> 24
                    249 -> 11
                    250 -> 87
                    251 -> 59
                    252 -> 30
                    253 -> 28
                    254 -> 95
                    else -> 121
                }

                // The low byte of seed seeds the key for even positions and the next byte seeds
                // the key for odd positions, each offset by the table value.
                val seed = index2 xor step
                var temperTriPinch = (seed and 255) - initialDiffusionKey
                // Wraps a negative difference into 0..255; for example, 10 minus 20 gives -10,
                // which becomes 246.
                if (temperTriPinch < 0) {
                    temperTriPinch += 256
                }
                var temperQuadPinch = ((seed and 65535) ushr 8) - initialDiffusionKey
                if (temperQuadPinch < 0) {
                    temperQuadPinch += 256
                }
                // Position 0 is decoded too, although its raw value already chose the starting
                // key.
                for (k in byteArray.indices) {
                    if (k % 2 == 0) {
                        byteArray[k] = (byteArray[k].code xor temperTriPinch).toChar()
                        // The key rotates right by three bits within a byte and then mixes in the
                        // just-decoded character. For example, key 1 becomes 32 before that XOR,
                        // so every output depends on all earlier characters of the same parity.
                        temperTriPinch = (((temperTriPinch ushr 3) or (temperTriPinch shl 5)) xor byteArray[k].code) and 255
                    } else {
                        byteArray[k] = (byteArray[k].code xor temperQuadPinch).toChar()
                        temperQuadPinch = (((temperQuadPinch ushr 3) or (temperQuadPinch shl 5)) xor byteArray[k].code) and 255
                    }
                }

                // Once cached, later calls for this slot return the stored string, and their
                // index2 and step no longer affect the result.
                decryptedStrings[i] = String(byteArray).intern()
            }
            // Non-null here, since the slot was either already filled or filled just above.
            return decryptedStrings[i]!!
        }
    }
}
