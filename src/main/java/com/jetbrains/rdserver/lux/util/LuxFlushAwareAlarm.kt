/*
 * Runs a periodic watchdog over one Swing window that is rendered through a LuxComponentAdapter.
 * It notices when draw operations pile up without a reported flush, and then logs the window's
 * repaint state and can try to restore it. The alarm schedules inspect once after a startup delay.
 * Each run then schedules the next one at a fixed interval until the alarm is disposed. Callers
 * report flushes through notifyFlush, which moves the timestamp that inspect measures against.
 * Settings are read from system properties once, when the class loads. Recovery changes Swing
 * internals by reflection: a repaint manager field, the buffer strategy, the vsync flag and a root
 * pane field. It then optionally forces adapter.flush.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE") // the build opens sun.awt and com.sun.java.swing (pom.xml, .mvn/jvm.config)
package com.jetbrains.rdserver.lux.util

import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.Alarm
import com.jetbrains.rd.platform.codeWithMe.lux.util.setField
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.sun.java.swing.SwingUtilities3
import java.awt.Window
import java.time.Instant
import javax.swing.RepaintManager
import javax.swing.RootPaneContainer
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible

/**
 * The alarm is parented to the adapter's disposable, so disposing the adapter disposes the alarm,
 * and the isDisposed checks in inspect then stop the chain of requests.
 */
internal class LuxFlushAwareAlarm(private val adapter: LuxComponentAdapter) : Alarm(adapter.disposable) {
    companion object {
        /**
         * Both Long keys are narrowed with toInt where they are used, so only their low 32 bits
         * take part in the slot and byte arithmetic of decryptString.
         */
        private const val STATIC_STRING_KEY = 1553267848056L
        private const val INSPECT_STRING_KEY = 94700391054540L

        /**
         * encryptedStrings holds the raw table filled by the init block below. decryptedStrings is
         * a cache of the same size, 40 slots, filled lazily by decryptString.
         */
        private val encryptedStrings: Array<String?>
        private val decryptedStrings: Array<String?>

        // Unpacks the string table: each chunk is preceded by its length and masked per position
        init {
            // count is the next free slot, so the two passes together must yield at most 40
            // chunks.
            val strings = arrayOfNulls<String>(40)
            var count = 0
            var blob = ""
            var blobLength = blob.length
            var chunkLength = 7
            // offset starts at -1 because the loop increments it before reading. On later chunks,
            // the same increment steps past the length character.
            var offset = -1
            var xorBase = 34
            var lastBlob = false
            while (true) {
                offset++
                val chars = blob.substring(offset, offset + chunkLength).toCharArray()
                var index = 0
                do {
                    // The key byte is xorBase xor a mask that repeats every 7 positions within the
                    // chunk. For example, index 8 uses 8 % 7 = 1, giving mask 62, so with xorBase
                    // 34 that character is XORed with 34 xor 62 = 28.
                    val mask = when (index % 7) {
                        0 -> 120
                        1 -> 62
                        2 -> 49
                        3 -> 55
                        4 -> 8
                        5 -> 19
                        else -> 49
                    }
                    chars[index] = (chars[index].code xor (xorBase xor mask)).toChar()
                    index++
                } while (index < chars.size)
                strings[count++] = String(chars).intern()
                offset += chunkLength
                // When data remains, the character at offset gives the length of the next chunk,
                // and continue re-enters the loop with offset++ so that reading starts just after
                // it.
                if (offset < blobLength) {
                    chunkLength = blob[offset].code
                    continue
                }
                // lastBlob ends the loop after the second source is used up. That pass restarts at
                // offset -1 with its own first length, 25, and base, 114.
                if (lastBlob) break
                blob = ""
                blobLength = blob.length
                chunkLength = 25
                offset = -1
                xorBase = 114
                lastBlob = true
            }
            encryptedStrings = strings
            decryptedStrings = arrayOfNulls(40)
        }

        /**
         * Each call passes an id that picks the table slot and a seed that, combined with the key,
         * fixes the starting XOR bytes.
         */
        private val FLUSH_AWARE_ENABLED_KEY = decryptString(-1510320235, -1510331832, STATIC_STRING_KEY.toInt())
        private val FLUSH_AWARE_INFORM_KEY = decryptString(-1510320236, -1510319418, STATIC_STRING_KEY.toInt())
        private val FLUSH_AWARE_INTERVAL_KEY = decryptString(-1510320237, 1510327433, STATIC_STRING_KEY.toInt())
        private val FLUSH_AWARE_FIRST_FLUSH_DELAY_KEY = decryptString(-1510320238, 1510324333, STATIC_STRING_KEY.toInt())
        private val FLUSH_AWARE_FORCE_FLUSH_KEY = decryptString(-1510320239, -1510327722, STATIC_STRING_KEY.toInt())
        private val FLUSH_AWARE_AUTO_RECOVERY = decryptString(-1510320240, 1510338975, STATIC_STRING_KEY.toInt())

        /**
         * toBoolean returns true only for "true", ignoring case, so any other value that is set
         * turns the feature off, while an absent property keeps the default of true.
         */
        private val flushAwareEnabled = System.getProperty(decryptString(-1510320212, 1510317594, STATIC_STRING_KEY.toInt()))?.toBoolean() ?: true
        private val flushAwareInformEnabled = System.getProperty(decryptString(-1510320213, 1510335294, STATIC_STRING_KEY.toInt()))?.toBoolean() ?: true
        /**
         * A missing or non-numeric value falls back to 100 ms for the interval and 2000 ms for the
         * first delay.
         */
        private val flushAwareIntervalMs = System.getProperty(decryptString(-1510320214, -1510337995, STATIC_STRING_KEY.toInt()))?.toIntOrNull() ?: 100
        private val flushAwareFirstFlushDelayMs = (System.getProperty(decryptString(-1510320215, -1510332765, STATIC_STRING_KEY.toInt()))?.toIntOrNull() ?: 2000)
        private val flushAwareForceFlush = System.getProperty(decryptString(-1510320216, -1510328148, STATIC_STRING_KEY.toInt()))?.toBoolean() ?: true
        private val flushAwareAutoRecovery = System.getProperty(decryptString(-1510320233, 1510338855, STATIC_STRING_KEY.toInt()))?.toBoolean() ?: true

        private val logger = Logger.getInstance(LuxFlushAwareAlarm::class.java)

        // Decodes a table entry once and caches it
        private fun decryptString(id: Int, seed: Int, key: Int): String {
            // The slot is id xor key xor 0x24cf, cut to 16 bits. It must land in 0..39, the size
            // of both arrays, or the array access throws.
            val index = (id xor key xor 0x24cf) and 0xffff
            if (decryptedStrings[index] == null) {
                // The !! requires that the init block filled this slot.
                val chars = encryptedStrings[index]!!.toCharArray()
                // The low byte of the first character picks a shift from a table that maps each
                // value 0..255 to a distinct byte. The else branch covers 255 and any character
                // above it, giving 140.
                val shift = when (chars[0].code and 0xff) {
                    0 -> 157
                    1 -> 27
                    2 -> 48
                    3 -> 243
                    4 -> 253
                    5 -> 9
                    6 -> 45
                    7 -> 47
                    8 -> 134
                    9 -> 205
                    10 -> 187
                    11 -> 183
                    12 -> 133
                    13 -> 165
                    14 -> 247
                    15 -> 197
                    16 -> 114
                    17 -> 61
                    18 -> 120
                    19 -> 23
                    20 -> 44
                    21 -> 33
                    22 -> 207
                    23 -> 255
                    24 -> 218
                    25 -> 121
                    26 -> 137
                    27 -> 111
                    28 -> 237
                    29 -> 125
                    30 -> 220
                    31 -> 72
                    32 -> 30
                    33 -> 191
                    34 -> 34
                    35 -> 136
                    36 -> 222
                    37 -> 96
                    38 -> 215
                    39 -> 212
                    40 -> 54
                    41 -> 181
                    42 -> 60
                    43 -> 52
                    44 -> 226
                    45 -> 154
                    46 -> 122
                    47 -> 151
                    48 -> 203
                    49 -> 228
                    50 -> 153
                    51 -> 20
                    52 -> 182
                    53 -> 235
                    54 -> 214
                    55 -> 128
                    56 -> 192
                    57 -> 97
                    58 -> 42
                    59 -> 240
                    60 -> 145
                    61 -> 170
                    62 -> 130
                    63 -> 238
                    64 -> 195
                    65 -> 119
                    66 -> 185
                    67 -> 22
                    68 -> 109
                    69 -> 38
                    70 -> 92
                    71 -> 40
                    72 -> 171
                    73 -> 76
                    74 -> 126
                    75 -> 198
                    76 -> 230
                    77 -> 196
                    78 -> 246
                    79 -> 41
                    80 -> 166
                    81 -> 16
                    82 -> 95
                    83 -> 105
                    84 -> 11
                    85 -> 180
                    86 -> 233
                    87 -> 179
                    88 -> 99
                    89 -> 146
                    90 -> 150
                    91 -> 8
                    92 -> 174
                    93 -> 115
                    94 -> 62
                    95 -> 123
                    96 -> 176
                    97 -> 188
                    98 -> 12
                    99 -> 209
                    100 -> 4
                    101 -> 231
                    102 -> 46
                    103 -> 28
                    104 -> 50
                    105 -> 63
                    106 -> 175
                    107 -> 249
                    108 -> 98
                    109 -> 210
                    110 -> 244
                    111 -> 254
                    112 -> 194
                    113 -> 168
                    114 -> 84
                    115 -> 141
                    116 -> 108
                    117 -> 78
                    118 -> 190
                    119 -> 204
                    120 -> 80
                    121 -> 67
                    122 -> 232
                    123 -> 129
                    124 -> 0
                    125 -> 21
                    126 -> 223
                    127 -> 221
                    128 -> 55
                    129 -> 251
                    130 -> 73
                    131 -> 112
                    132 -> 82
                    133 -> 68
                    134 -> 94
                    135 -> 15
                    136 -> 164
                    137 -> 149
                    138 -> 216
                    139 -> 208
                    140 -> 64
                    141 -> 152
                    142 -> 236
                    143 -> 85
                    144 -> 35
                    145 -> 193
                    146 -> 162
                    147 -> 2
                    148 -> 124
                    149 -> 225
                    150 -> 117
                    151 -> 26
                    152 -> 135
                    153 -> 252
                    154 -> 142
                    155 -> 3
                    156 -> 110
                    157 -> 224
                    158 -> 199
                    159 -> 143
                    160 -> 49
                    161 -> 158
                    162 -> 139
                    163 -> 127
                    164 -> 184
                    165 -> 18
                    166 -> 250
                    167 -> 201
                    168 -> 202
                    169 -> 106
                    170 -> 65
                    171 -> 86
                    172 -> 211
                    173 -> 69
                    174 -> 144
                    175 -> 90
                    176 -> 163
                    177 -> 167
                    178 -> 25
                    179 -> 57
                    180 -> 87
                    181 -> 173
                    182 -> 43
                    183 -> 75
                    184 -> 239
                    185 -> 116
                    186 -> 88
                    187 -> 7
                    188 -> 59
                    189 -> 229
                    190 -> 186
                    191 -> 160
                    192 -> 107
                    193 -> 147
                    194 -> 17
                    195 -> 206
                    196 -> 245
                    197 -> 169
                    198 -> 81
                    199 -> 172
                    200 -> 227
                    201 -> 70
                    202 -> 93
                    203 -> 213
                    204 -> 83
                    205 -> 71
                    206 -> 89
                    207 -> 10
                    208 -> 19
                    209 -> 6
                    210 -> 138
                    211 -> 159
                    212 -> 39
                    213 -> 66
                    214 -> 14
                    215 -> 113
                    216 -> 132
                    217 -> 31
                    218 -> 36
                    219 -> 177
                    220 -> 32
                    221 -> 37
                    222 -> 155
                    223 -> 161
                    224 -> 242
                    225 -> 77
                    226 -> 241
                    227 -> 51
                    228 -> 1
                    229 -> 118
                    230 -> 91
                    231 -> 5
                    232 -> 100
                    233 -> 104
                    234 -> 13
                    235 -> 74
                    236 -> 217
                    237 -> 219
                    238 -> 29
                    239 -> 79
                    240 -> 56
                    241 -> 131
                    242 -> 24
                    243 -> 58
                    244 -> 103
                    245 -> 53
                    246 -> 248
                    247 -> 200
                    248 -> 178
                    249 -> 234
                    250 -> 101
                    251 -> 102
                    252 -> 148
                    253 -> 189
                    254 -> 156
                    else -> 140
                }
                // Worked example: if the low byte of seed xor key were 16 and the shift were 27,
                // then low = 16 - 27 = -11, which wraps to 245. high repeats this with bits 8..15.
                val mixed = seed xor key
                var low = (mixed and 0xff) - shift
                if (low < 0) {
                    low += 256
                }
                var high = ((mixed and 0xffff) ushr 8) - shift
                if (high < 0) {
                    high += 256
                }
                // Even positions use the low state and odd positions use the high state. After
                // each character, the state is rotated right by 3 within 8 bits and XORed with the
                // decoded character. For example, rotating 245 gives 190. Each output therefore
                // depends on every earlier character of the same parity, so decoding has to run in
                // order from position 0.
                for (position in chars.indices) {
                    if (position % 2 == 0) {
                        chars[position] = (chars[position].code xor low).toChar()
                        low = (((low ushr 3) or (low shl 5)) xor chars[position].code) and 0xff
                    } else {
                        chars[position] = (chars[position].code xor high).toChar()
                        high = (((high ushr 3) or (high shl 5)) xor chars[position].code) and 0xff
                    }
                }
                // The result is cached, so later calls for the same slot skip decoding. There is
                // no locking, so two first calls at once may both decode, but they store equal
                // interned strings.
                decryptedStrings[index] = String(chars).intern()
            }
            return decryptedStrings[index]!!
        }
    }

    /**
     * The value is set at construction, so before the first notifyFlush the elapsed time is
     * measured from creation.
     */
    private var lastFlushTime = Instant.now()

    /**
     * inspect is the only other place that schedules. If this check fails, nothing is ever queued
     * and the alarm stays idle.
     */
    init {
        if (isStartupEnabled() && flushAwareEnabled) {
            schedule(flushAwareFirstFlushDelayMs)
        }
    }

    /**
     * This only replaces the timestamp. The next inspect run sees a small elapsed time and skips
     * the checks.
     */
    fun notifyFlush() {
        lastFlushTime = Instant.now()
    }

    @Suppress("UNCHECKED_CAST")
    private fun inspect() {
        // One narrowed key serves every lookup in this method.
        val key = INSPECT_STRING_KEY.toInt()
        val isTraceEnabled = isTraceEnabled()

        // Example: with the default interval of 100 ms, a last flush 250 ms ago and 3 collected
        // operations, the checks below run. If the last flush was only 80 ms ago, the run just
        // reschedules.
        val timeElapsed = Instant.now().toEpochMilli() - lastFlushTime.toEpochMilli()
        val drawOperationsCollected = adapter.drawOperationsCollected()

        // With the trace flag set nothing is inspected until the next run
        if (isTraceEnabled) {
            // The isDisposed check keeps requests off an alarm that has been disposed, and the
            // early return skips the final reschedule.
            if (!isDisposed) {
                schedule(flushAwareIntervalMs)
            }
            return
        }

        if(adapter.isBound && drawOperationsCollected > 0 && timeElapsed > flushAwareIntervalMs) {
            val window = adapter.window
            val rootPane = (window as RootPaneContainer).rootPane
            // RepaintManager.currentManager gives the manager that Swing uses for this window. The
            // recovery steps below change that manager's state.
            val repaintManager = RepaintManager.currentManager(window)!!

            val mapPropertyName = decryptString(657135617, -657150186, key)
            // The property is found by name among the runtime class's Kotlin member properties.
            // The unchecked cast lets get accept any receiver, and isAccessible allows reading
            // non-public members.
            val mapProperty = repaintManager::class.memberProperties.firstOrNull { it.name == mapPropertyName } as? KProperty1<Any, *>
            mapProperty?.isAccessible = true
            val mapVal = mapProperty?.get(repaintManager)
            // Only the simple class name, the text after the last dot, is kept. That name is
            // logged and then compared when auto recovery runs.
            val mapEntry = mapVal!!.javaClass.name.split(".").last()
            // bufferStrategy is null when the window has none yet. The recovery step below relies
            // on that null.
            val bufferStrategy = window.bufferStrategy

            val vsyncRequested = SwingUtilities3.isVsyncRequested(window)
            // The result is null when rootPane is null, when the property is not found, or when
            // its value is not a Boolean. In those cases the later == false check does not fire.
            val isImageBufferResetNeededField = rootPane?.let { pane ->
                val resetPropertyName = decryptString(657135623, -657155694, key)
                val resetProperty = pane::class.memberProperties.firstOrNull { it.name == resetPropertyName } as? KProperty1<Any, *>
                resetProperty?.isAccessible = true
                resetProperty?.get(pane) as? Boolean
            }

            if (flushAwareInformEnabled) {
                // The pieces are joined first and then trimIndent strips their common indentation.
                // The force flush fragment appears only when flushAwareForceFlush is set.
                logger.warn(
                    (decryptString(657135621, 657133875, key) + timeElapsed +
                        decryptString(657135620, 657156750, key) + drawOperationsCollected +
                        decryptString(657135627, 657147236, key) +
                        (if (flushAwareForceFlush) decryptString(657135622, 657140222, key) else "") +
                        decryptString(657135626, 657137131, key) + mapEntry +
                        decryptString(657135625, -657132554, key) + bufferStrategy +
                        decryptString(657135624, 657140568, key) + vsyncRequested +
                        decryptString(657135631, -657147670, key) + isImageBufferResetNeededField +
                        decryptString(657135630, 657160431, key)).trimIndent())
            }

            // Each of the four steps logs what it checks and acts only when it finds the bad
            // state, so repeated runs leave healthy parts untouched.
            if(flushAwareAutoRecovery) {
                logger.info(decryptString(657135629, 657157648, key))

                logger.info(decryptString(657135628, -657156301, key))
                // When the simple class name differs from the expected one, a new instance of the
                // named class is built through its no-arg constructor, even if that constructor is
                // private, and stored into the repaint manager field by setField.
                if(mapEntry != decryptString(657135635, -657161332, key)) {
                    logger.info(decryptString(657135634, -657160765, key))
                    val classToInvoke = Class.forName(decryptString(657135633, 657134191, key))
                    val constructor = classToInvoke.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
                    setField(repaintManager, decryptString(657135632, -657144617, key), constructor)
                }

                logger.info(decryptString(657135639, -657148575, key))
                if(bufferStrategy == null) {
                    logger.info(decryptString(657135638, 657147826, key))
                    // Two buffers means the window gets double buffering.
                    window.createBufferStrategy(2)
                }

                logger.info(decryptString(657135637, -657139770, key))
                if(!vsyncRequested){
                    logger.info(decryptString(657135636, -657137609, key))
                    // Vsync is requested only when the check above found it off.
                    SwingUtilities3.setVsyncRequested(window, true)
                }

                logger.info(decryptString(657135643, 657156725, key))
                if(isImageBufferResetNeededField == false) {
                    logger.info(decryptString(657135642, -657143210, key))
                    // The root pane field is written only when the read above returned exactly
                    // false. A null result leaves it alone.
                    setField(rootPane, decryptString(657135641, 657136266, key), true)
                }
            }

            // The flush is forced whether or not auto recovery ran. It does not call notifyFlush
            // here, so the timestamp moves only if the adapter reports the flush back.
            if (flushAwareForceFlush) {
                adapter.flush()
            }
        }

        // The reschedule runs whether or not the checks matched, which keeps the loop going. An
        // exception thrown earlier in inspect skips this line, so no further run is queued.
        if (!isDisposed)
            schedule(flushAwareIntervalMs)
    }

    /**
     * ModalityState.any() lets queued inspections run even while a modal dialog is open.
     */
    private fun schedule(delayMs: Int) {
        addRequest(::inspect, delayMs, ModalityState.any())
    }
}
