/*
 * Holds a connection state guarded by one ReentrantLock and tells subscribers about each accepted
 * change through a Signal that fires while the lock is held. The value setter, set, setIfChanged,
 * setTerminal and setThen all end in setValueLocked. That method moves the state only out of the
 * initial or idle state, ignores repeats and allowed no-ops from final states, and throws on any
 * other move. advise hands a new subscriber the current value and then subscribes it under that
 * same lock. The companion keeps a string table, decoded lazily, that builds the error messages.
 */
package com.intellij.platform.split.connection.sync

import com.intellij.openapi.rd.IPropertyViewWithFlow
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.reactive.Signal
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Reads of value take no lock. The lock is reentrant, so setValueLocked, set and isRunning can
 * lock it again inside an outer withLock without deadlocking.
 */
class ThreadSafeProperty : IProperty<ConnectionState>, IPropertyViewWithFlow<ConnectionState> {
    /**
     * Starts at ConnectionInitial; only setValueLocked and reset write it.
     */
    private var current: ConnectionState = ConnectionInitial
    private val lock: ReentrantLock = ReentrantLock()
    /**
     * Fires only when setValueLocked reports a real transition, never for repeats or no-ops.
     */
    private val changeSignal: Signal<ConnectionState> = Signal<ConnectionState>()

    override var value: ConnectionState
        get() = current
        set(newValue) {
            // Firing inside the lock keeps notifications in transition order and lets advise
            // subscribe without missing or doubling a change.
            lock.withLock { if (setValueLocked(newValue)) changeSignal.fire(newValue) }
        }

    override fun set(value: ConnectionState) {
        this.value = value
    }

    // Only moves away from the initial or idle state.
    fun setIfChanged(newValue: ConnectionState): Boolean {
        return lock.withLock {
            // In a final state this returns false without calling setValueLocked, so it cannot hit
            // the throwing branches the value setter can reach.
            val changed = if (current == ConnectionInitial || current == ConnectionIdle2) setValueLocked(newValue) else false
            if (changed) changeSignal.fire(newValue)
            changed
        }
    }

    /** Sets a final state; a state that is already final stays. */
    fun setTerminal(newValue: ConnectionState) = lock.withLock {
        // The check and the set share one hold of the lock, so no other thread can move the state
        // between them; in a final state the call does nothing.
        if (isRunning(this)) set(newValue)
    }

    inline fun setThen(newValue: ConnectionState, block: () -> Unit) {
        // The block runs after the lock is released, and only when this call made the transition.
        if (!setIfChanged(newValue)) return
        block()
    }

    private fun setValueLocked(newValue: ConnectionState): Boolean = lock.withLock {
        // Truncated to its low 32 bits and passed to every decodeString call below.
        val key = 74394153049332L.toInt()
        // Setting an equal value is a silent no-op: false, and no signal.
        if (current == newValue) return false
        // Going back to the initial state always throws; reset is the only way back.
        if (newValue == ConnectionInitial) error(decodeString(1024504983, 1024519037, key) + current + decodeString(1024504976, -1024521794, key))

        // A final state never changes: an allowed repeat returns false and a forbidden move
        // throws. For example, with current Decline and newValue Closed, the Unit branch runs,
        // false is returned and current stays Decline.
        when (current) {
            is ConnectionFailure -> {
                when (newValue) {
                    is ConnectionInitial -> error(decodeString(1024504977, -1024524177, key))
                    is ConnectionFailure, is ConnectionClosed -> Unit
                    is ConnectionDecline -> error(decodeString(1024504978, -1024522488, key) + current + decodeString(1024504979, -1024493700, key) + newValue)
                    is ConnectionIdle2 -> error(decodeString(1024504988, 1024502660, key) + current + decodeString(1024504989, 1024504060, key) + newValue)
                }
                return false
            }

            is ConnectionDecline -> {
                when (newValue) {
                    is ConnectionInitial -> error(decodeString(1024504990, 1024511632, key))
                    is ConnectionFailure -> error(decodeString(1024504988, 1024502660, key) + current + decodeString(1024504989, 1024504060, key) + newValue)
                    is ConnectionClosed, is ConnectionDecline -> Unit
                    is ConnectionIdle2 -> error(decodeString(1024504988, 1024502660, key) + current + decodeString(1024504989, 1024504060, key) + newValue)
                }
                return false
            }

            is ConnectionClosed -> {
                when (newValue) {
                    is ConnectionInitial -> error(decodeString(1024504990, 1024511632, key))
                    is ConnectionFailure, is ConnectionIdle2, is ConnectionDecline -> error(decodeString(1024504988, 1024502660, key) + current + decodeString(1024504989, 1024504060, key) + newValue)
                    is ConnectionClosed -> Unit
                }
                return false
            }

            else -> current = newValue
        }

        // Reached only from the initial or idle state, after current was replaced.
        return true
    }

    override fun advise(lifetime: Lifetime, handler: (ConnectionState) -> Unit) {
        // A dead lifetime means the handler is never called, not even with the current value.
        if (!lifetime.isAlive) return
        lock.withLock {
            // Holding the lock here means a concurrent set waits, so the handler sees the current
            // value and then exactly the later changes.
            handler(value)
            change.advise(lifetime, handler)
        }
    }

    override val change: ISource<ConnectionState> get() = changeSignal
    override fun asFlow(): Flow<ConnectionState> = ChangeFlow(this)

    /**
     * Skips setValueLocked's checks and fires no signal, so subscribers are not told of the return
     * to the initial state.
     */
    fun reset() = lock.withLock {
        current = ConnectionInitial
    }

    companion object {
        /** Still setting up or connected. */
        fun isRunning(property: ThreadSafeProperty): Boolean = property.value.let { it == ConnectionInitial || it == ConnectionIdle2 }

        /**
         * True only in ConnectionIdle2, a narrower test than isRunning.
         */
        fun isReady(property: ThreadSafeProperty): Boolean = property.value == ConnectionIdle2

        @JvmStatic
        private val TABLE = intArrayOf(164, 97, 118, 89, 108, 165, 234, 222, 49, 196, 57, 201, 76, 77, 184, 17, 26, 54, 55, 101, 69, 216, 252, 74, 226, 245, 48, 193, 208, 142, 123, 105, 82, 27, 141, 209, 6, 211, 170, 143, 181, 219, 233, 84, 148, 116, 224, 34, 126, 202, 87, 75, 139, 12, 217, 188, 180, 132, 152, 215, 248, 71, 45, 20, 249, 203, 46, 130, 65, 10, 243, 173, 159, 103, 14, 35, 228, 83, 39, 246, 113, 244, 40, 68, 197, 41, 162, 18, 238, 161, 0, 81, 145, 158, 179, 250, 242, 117, 235, 192, 94, 200, 119, 171, 187, 114, 3, 232, 66, 102, 96, 153, 218, 52, 7, 109, 62, 31, 50, 72, 29, 8, 236, 110, 174, 129, 157, 131, 121, 106, 15, 239, 47, 198, 88, 61, 189, 1, 220, 91, 144, 13, 5, 42, 251, 51, 92, 237, 137, 150, 53, 194, 111, 133, 127, 247, 177, 229, 241, 134, 185, 112, 155, 70, 138, 128, 43, 191, 60, 63, 230, 79, 204, 125, 221, 182, 107, 115, 254, 24, 2, 169, 160, 175, 67, 147, 149, 140, 58, 213, 90, 73, 168, 151, 78, 190, 37, 166, 16, 240, 122, 214, 33, 80, 98, 231, 195, 64, 178, 23, 59, 146, 85, 104, 124, 56, 176, 120, 253, 95, 207, 163, 100, 4, 93, 210, 21, 44, 255, 136, 86, 186, 135, 183, 9, 223, 11, 156, 154, 36, 167, 32, 227, 28, 212, 25, 22, 205, 206, 199, 19, 172, 38, 225, 30, 99)
        @JvmStatic
        private val SEGMENT_MASKS = intArrayOf(37, 107, 49, 17, 77, 113, 117)
        @JvmStatic
        private val encodedStrings: Array<String?> = loadEncodedStrings()
        @JvmStatic
        private val decodedStrings = arrayOfNulls<String>(13)

        // Splits each blob into length-prefixed segments (the first one is 8 long) and unmasks them.
        @JvmStatic
        private fun loadEncodedStrings(): Array<String?> {
            // Segments from both blobs share these 13 slots, so more than 13 segments in total
            // would overflow the array.
            val result = arrayOfNulls<String>(13)
            var count = 0
            for ((blob, blobKey) in arrayOf("" to 53, "" to 85)) {
                var position = 0
                var segmentLength = 8
                while (true) {
                    val chars = blob.substring(position, position + segmentLength).toCharArray()
                    for (index in chars.indices) {
                        // Each blob has its own key, and it is combined with the position mask for
                        // every character.
                        chars[index] = (chars[index].code xor (blobKey xor SEGMENT_MASKS[index % 7])).toChar()
                    }
                    result[count++] = String(chars).intern()
                    position += segmentLength
                    if (position >= blob.length) break
                    // The character right after a segment gives the next segment's length and is
                    // skipped itself.
                    segmentLength = blob[position].code
                    position++
                }
            }
            return result
        }

        // Decodes one entry of the string table on first use and caches it.
        @JvmStatic
        private fun decodeString(id: Int, seed: Int, key: Int): String {
            // Infix operators apply left to right: ((id xor key) xor 26720) and 0xFFFF picks the
            // slot.
            val slot = id xor key xor 26720 and '\uffff'.code
            val cached = decodedStrings[slot]
            if (cached == null) {
                val chars = encodedStrings[slot]!!.toCharArray()
                // Read from the still-encoded first character, before the loop overwrites it.
                val shift = TABLE[chars[0].code and 255]
                // Low byte of seed xor key, minus shift, wrapped into 0..255: with a low byte of
                // 10 and a shift of 200, 10 - 200 = -190 becomes 66.
                var evenKey = ((seed xor key) and 255) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }

                // Same wrap, but taken from bits 8 to 15 of seed xor key.
                var oddKey = (seed xor key and '\uffff'.code ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }

                // Even and odd positions use separate key chains, and each key is updated from the
                // character just decoded, so decoding must run in order from index 0.
                for (index in chars.indices) {
                    val ch = chars[index]
                    if (index % 2 == 0) {
                        val unmasked = ch.code xor evenKey
                        chars[index] = unmasked.toChar()
                        val rotated = evenKey shl 5 or (evenKey ushr 3)
                        // Rotation then feedback, kept to a byte: evenKey 1 gives (1 shl 5) or (1
                        // ushr 3) = 32, which is then xored with the decoded code and masked with
                        // 255.
                        evenKey = rotated xor chars[index].code and 255
                    } else {
                        val unmasked = ch.code xor oddKey
                        chars[index] = unmasked.toChar()
                        val rotated = oddKey shl 5 or (oddKey ushr 3)
                        oddKey = rotated xor chars[index].code and 255
                    }
                }

                val decoded = String(chars).intern()
                decodedStrings[slot] = decoded
                return decoded
            } else {
                return cached
            }
        }
    }
}
