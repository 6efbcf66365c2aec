/*
 * Sends and receives length-prefixed frames over a ByteChannel: each frame on the wire is a 4-byte
 * int length followed by that many payload bytes, which FrameSerializer turns into a
 * ConnectionHandle. send writes straight to the channel, while readFrame, postFrame and postError
 * are internal and not called within this class, and they queue frames and failures into two
 * unlimited channels. Until close, frames are pulled from the first queue with receive, which
 * requires start to have run. close then launches coroutines that drain both queues into shared
 * flows observed through subscribe and subscribeErrors. Small frames reuse per-thread 64 KiB
 * buffers, and larger ones get a fresh allocation.
 */
package com.intellij.platform.split.connection.buffer

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.trace
import com.intellij.platform.split.connection.core.buffer.frame.ChannelEnd
import com.intellij.platform.split.connection.core.buffer.frame.ChannelException
import com.intellij.platform.split.connection.core.buffer.frame.ConnectionHandle
import com.intellij.platform.split.connection.core.buffer.frame.FrameSerializer
import com.intellij.platform.split.connection.core.buffer.frame.SkippableFrame
import com.intellij.platform.split.connection.socket.Subscribable
import com.jetbrains.rd.platform.util.readAll
import com.jetbrains.rd.platform.util.writeAll
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The constructor lifetime bounds the start job and the forwarders launched by close; subscriber
 * collectors use the lifetime passed to subscribe instead.
 */
class FrameChannel(
    private val lifetime: Lifetime,
    name: String,
    internal val channel: ByteChannel
) : FrameConnection, Subscribable {

    /**
     * Every log message begins with this prefix plus the given name, so messages from several
     * connections can be told apart.
     */
    override val name: String = decrypt(1642569240 - 48282, 1642569240 - 48381, 42843941274430L.toInt()) + name
    /**
     * A MutableSharedFlow built with default arguments has no replay and no buffer, so a frame
     * forwarded after close reaches only collectors already running and is dropped when there are
     * none.
     */
    private val frames = NamedSharedFlow<ConnectionHandle>(
        decrypt(1642569240 - 48287, -1642569240 + 53487, 42843941274430L.toInt()), MutableSharedFlow())
    /**
     * Holds frames queued by postFrame. receive takes from it until close; after that, forward
     * moves every remaining and later entry into frames, and receive refuses new calls.
     */
    internal val outgoing = BufferedChannel<ConnectionHandle>(
        decrypt(1642569240 - 48288, 1642569240 - 50765, 42843941274430L.toInt()), Channel(Channel.UNLIMITED))
    private val errors = NamedSharedFlow<Throwable>(
        decrypt(1642569240 - 48285, -1642569240 + 65358, 42843941274430L.toInt()), MutableSharedFlow())
    /**
     * Filled by postError. Nothing in this class reads it before close, so with unlimited capacity
     * errors accumulate until close starts forwarding them to errors.
     */
    internal val errorChannel = BufferedChannel<Throwable>(
        decrypt(1642569240 - 48286, 1642438170 + 61165, 42843941274430L.toInt()), Channel(Channel.UNLIMITED))
    /**
     * These are one-way flags set by compareAndSet in close and start. Nothing here resets them,
     * so a closed or started instance stays that way.
     */
    private val closing = AtomicBoolean(false)
    private val started = AtomicBoolean(false)

    init {
        // Both callbacks only log. The runtime passes the close cause, which is null on a normal
        // close.
        outgoing.channel.invokeOnClose { onSendClosed(this, it) }
        errorChannel.channel.invokeOnClose { onErrorClosed(this, it) }
    }

    private val isClosing: Boolean
        get() = closing.get()

    private val isStarted: Boolean
        get() = started.get()

    /**
     * The frame buffer is rewound first, so the whole buffer from position 0 to its limit is sent,
     * whatever position an earlier reader left it at.
     */
    override fun send(frame: ConnectionHandle) {
        // toInt keeps only the low 32 bits of the literal. The result is the key passed to decrypt
        // for every message in this method.
        val key = 52103562069159L.toInt()
        val buffer = frame.buffer
        buffer.rewind()
        val length = buffer.remaining()
        val result: ByteBuffer
        // For example, a 100-byte payload gives frameSize 104, which fits the 65536-byte thread
        // buffer. A 65533-byte payload gives 65537 and takes the allocation branch.
        val frameSize = HEADER_SIZE + length
        log.trace {
            "$name${decrypt(1313845680 - 19139, 1313845680 - 44446, key)}$length" +
                decrypt(1313845680 - 19138, -1313845680 + 41465, key)
        }
        if (frameSize <= BUFFER_SIZE) {
            // The slice shares the thread-local storage but has its own position and limit, so the
            // cached buffer stays at position 0 for the next call on this thread. The limit stops
            // writing at frameSize.
            result = writeBuffers.get().slice()
            result.limit(frameSize)
        } else { // avoid permanent allocations on large frames
            result = ByteBuffer.allocate(frameSize)
        }
        // putInt uses the buffer's default big-endian order, which the int read in readFrame must
        // match.
        result.putInt(length)
        result.put(buffer)
        result.rewind()

        // On a closed channel, send does nothing beyond a trace line, so frames sent after
        // shutdown are lost rather than failing.
        if (!channel.isOpen) {
            log.trace { "$name${decrypt(1313845680 - 19137, 1313845680 - 18624, key)}" }
            return
        }
        // A false from writeAll reaches the caller as an IllegalStateException.
        if (!channel.writeAll(result)) {
            throw IllegalStateException("$name${decrypt(1313845680 - 19144, -1313845680 + 22952, key)}")
        }
    }

    /**
     * Each call starts its own collector. The filter runs inside that collector, before handler.
     */
    override fun subscribe(lifetime: Lifetime, filter: (ConnectionHandle) -> Boolean, handler: (ConnectionHandle) -> Unit) = subscribeFlow(lifetime, frames, filter, handler)

    override fun subscribeErrors(lifetime: Lifetime, handler: (Throwable) -> Unit) = subscribeFlow(lifetime, errors, handler = handler)

    /**
     * Only the first call takes effect, and later calls just warn. This method closes neither the
     * ByteChannel nor the queues; it switches delivery from receive to the flows.
     */
    override fun close() {
        val key = 80117616623877L.toInt()
        if (!closing.compareAndSet(false, true)) {
            log.warn("$name${decrypt(-703321620 - 1685, -703321620 + 9228, key)}")
            return
        }
        forward(outgoing, frames)
        forward(errorChannel, errors)
    }

    /**
     * Suspends until a frame is queued. check throws IllegalStateException if start has not run or
     * close has begun.
     */
    @Throws(ChannelException::class)
    override suspend fun receive(): ChannelEnd {
        val key = 51466760326442L.toInt()
        check(isStarted) { decrypt(167245320 - 1677, 167245320 - 21811, key) }
        check(!isClosing) { decrypt(167245320 - 1678, -167245320 + 24064, key) }
        // ChannelEnd is checked first, so a frame of both types is returned. For example, queued
        // SkippableFrame, SkippableFrame, ChannelEnd yields the ChannelEnd after two recursive
        // calls. Any other type becomes a ChannelException carrying the expected class and the
        // frame.
        return when (val frame = outgoing.channel.receive()) {
            is ChannelEnd -> {
                log.trace { "$name${decrypt(167245320 - 1675, -167245320 + 3778, key)}$frame" }
                frame
            }
            // these frames are dropped and the next one is awaited
            is SkippableFrame -> receive()
            else -> throw ChannelException(ChannelEnd::class.java, frame)
        }
    }

    /**
     * The open-channel check runs before the started flag, so calling start on a closed channel
     * throws even after an earlier success. Only the first successful call launches
     * ConnectionShutdownJob with this instance on the IO dispatcher; repeat calls log and return.
     */
    override fun start() {
        val key = 109595805403655L.toInt()
        log.debug { "$name${decrypt(1124842740 + 60254, 1124973810 - 57193, key)}" }
        check(channel.isOpen) { "$name${decrypt(1124842740 + 60255, -1124973810 + 49154, key)}$channel" }
        if (!started.compareAndSet(false, true)) {
            log.info("$name${decrypt(1124842740 + 60264, 1124842740 + 54613, key)}")
            return
        }
        lifetime.launch(Dispatchers.IO) {
            with(ConnectionShutdownJob(this@FrameChannel)) { run() }
        }
    }

    /**
     * Blocks on channel reads. Returns null when the channel is closed or the header cannot be
     * read in full. Throws IllegalStateException on a negative length, a length above
     * MAX_FRAME_SIZE or a short payload read.
     */
    internal fun readFrame(): ConnectionHandle? {
        val key = 136160564684036L.toInt()
        // The same per-thread buffer holds the header and, for small frames, the payload too, so a
        // frame's payload overwrites its own header bytes.
        val buffer = headerBuffers.get()
        buffer.rewind()
        val slice = buffer.slice()
        // Limiting the slice to HEADER_SIZE makes readAll take exactly four bytes and no payload.
        slice.limit(HEADER_SIZE)
        if (!channel.isOpen) {
            log.warn("$name${decrypt(1511499240 - 24202, -1511499240 + 16585, key)}")
            return null
        }
        if (!channel.readAll(slice)) {
            log.warn("$name${decrypt(1511499240 - 24203, -1511499240 + 30360, key)}")
            return null
        }
        buffer.rewind()
        // For example, header bytes 00 00 01 00 give length 256.
        val length = buffer.int
        if (length < 0) throw IllegalStateException("$name${decrypt(1511499240 - 24204, -1511499240 + 33138, key)}$length")
        if (length > MAX_FRAME_SIZE) {
            throw IllegalStateException(
                "$name${decrypt(1511499240 - 24205, -1511499240 + 38156, key)}$length" +
                    decrypt(1511499240 - 24206, 1511499240 - 14637, key))
        }

        var result = when {
            // Rewinding puts the payload at offset 0, over the header already consumed. A length
            // of exactly 65536 still takes this branch.
            length <= BUFFER_SIZE -> buffer.also { buffer.rewind() }
            else -> ByteBuffer.allocate(length) // avoid permanent allocation of large buffer
        }
        // The payload view is limited to length, so readAll does not read into the next frame.
        val payload = result.slice()
        payload.limit(length)
        check(channel.readAll(payload)) { "$name${decrypt(1511499240 - 24208, -1511499240 + 14409, key)}$length" }
        result.rewind()
        // For small frames this slice shares storage with the thread-local buffer, so a later
        // readFrame on the same thread overwrites the bytes it views.
        result = result.slice()
        result.limit(length)
        val frame = FrameSerializer.instance.deserialize(result)
        log.trace { "$name${decrypt(1511499240 - 24193, 1511499240 - 17673, key)}$frame" }
        return frame
    }

    internal suspend fun postFrame(frame: ConnectionHandle) {
        post(outgoing, frame)
    }

    internal suspend fun postError(t: Throwable) {
        post(errorChannel, t)
    }

    /**
     * send on an unlimited channel does not suspend for capacity. It throws if the target channel
     * has been closed.
     */
    private suspend fun <T> post(target: BufferedChannel<T>, entry: T) {
        val key = 79994485748765L.toInt()
        log.trace {
            "$name${decrypt(719836440 + 33127, 719836440 + 18811, key)}${target.name}" +
                "${decrypt(719836440 + 33124, 719836440 + 12419, key)}$entry"
        }
        target.channel.send(entry)
    }

    /**
     * The lifetime parameter shadows the constructor's, so each collector ends with its
     * subscriber's lifetime. Subscribing after close only warns and still starts the collector.
     * Because the collector starts asynchronously, it does not see items emitted before it begins
     * collecting.
     */
    private fun <T> subscribeFlow(lifetime: Lifetime, flow: NamedSharedFlow<T>, filter: (T) -> Boolean = { true }, handler: (T) -> Unit) {
        val key = 53129068729558L.toInt()
        log.debug { "${decrypt(323218620 + 51706, -323349690 + 62642, key)}${flow.name}" }
        if (isClosing) {
            log.warn("$name${decrypt(323218620 + 51701, -323218620 - 58435, key)}")
        }
        lifetime.launch(Dispatchers.IO) {
            flow.flow.collect {
                if (filter(it)) handler(it)
            }
        }
    }

    /**
     * The loop runs until source is closed. On a shared flow without a buffer, like the two
     * created here, each emit waits for every current collector, so a slow handler holds back
     * later items.
     */
    private fun <T> forward(source: BufferedChannel<T>, target: NamedSharedFlow<T>) {
        lifetime.launch(Dispatchers.IO) {
            for (item in source.channel) {
                target.flow.emit(item)
            }
        }
    }

    companion object Helpers {
        /**
         * Frames up to this size use the thread-local buffers. send compares header plus payload
         * against it, while readFrame compares the payload alone.
         */
        private const val BUFFER_SIZE = 65536

        /**
         * This is the byte size of the big-endian int length prefix.
         */
        private const val HEADER_SIZE = 4

        private const val INITIAL_FLAG = 0

        /**
         * readFrame rejects larger lengths before allocating anything.
         */
        private const val MAX_FRAME_SIZE = 300_000_000

        /**
         * Both arrays hold 40 entries, and decrypt fills the second from the first on first use,
         * so every index must stay in 0..39.
         */
        private val encryptedStrings: Array<String?> = unpackStrings()
        private val decryptedStrings: Array<String?> = arrayOfNulls(40)

        internal val log = Logger.getInstance(FrameChannel::class.java)
        /**
         * Each thread that reads or sends keeps its own 64 KiB buffers for the life of the thread,
         * so concurrent calls on different threads never share this storage.
         */
        private val headerBuffers = ThreadLocal.withInitial { ByteBuffer.allocate(BUFFER_SIZE) }
        private val writeBuffers = ThreadLocal.withInitial { ByteBuffer.allocate(BUFFER_SIZE) }

        private fun onSendClosed(connection: FrameChannel, e: Throwable?) {
            log.debug { "${connection.name}${decrypt(-110360940 - 51029, -110360940 - 38218, 99840699358553L.toInt())}$e" }
        }

        private fun onErrorClosed(connection: FrameChannel, e: Throwable?) {
            log.debug { "${connection.name}${decrypt(538042350 + 6064, -538042350 + 8403, 64266133673467L.toInt())}$e" }
        }

        // Builds the packed string table from its two length-prefixed segments.
        private fun unpackStrings(): Array<String?> {
            val result = arrayOfNulls<String>(40)
            // The second segment starts writing at the count returned by the first, so the two
            // segments fill one table without overlap.
            val count = unpackSegment("", 8, 15, result, 0)
            unpackSegment("", 42, 116, result, count)
            return result
        }

        /**
         * Each character is XORed with segmentKey combined with a mask that repeats every seven
         * positions. Each resulting entry is interned into out from start onward, and the return
         * value is the next free slot. The first entry's length comes from firstLength.
         */
        private fun unpackSegment(data: String, firstLength: Int, segmentKey: Int, out: Array<String?>, start: Int): Int {
            var count = start
            var length = firstLength
            var index = 0
            while (true) {
                val chars = data.substring(index, index + length).toCharArray()
                var i = 0
                do {
                    val mask = when (i % 7) {
                        0 -> 71
                        1 -> 126
                        2 -> 50
                        3 -> 4
                        4 -> 35
                        5 -> 107
                        else -> 52
                    }
                    chars[i] = (chars[i].code xor (segmentKey xor mask)).toChar()
                    i++
                } while (i < chars.size)
                out[count++] = String(chars).intern()
                index += length
                if (index >= data.length) return count
                // each following entry is prefixed by its length
                length = data[index].code
                index++
            }
        }

        // Lazily decodes and caches an entry of the packed string table.
        private fun decrypt(selector: Int, seed: Int, key: Int): String {
            // Only the low 16 bits of the combined value pick the slot, and that slot also serves
            // as the cache key.
            val index = (selector xor key xor 0x6243) and 0xffff
            // Each slot is decoded once, and later calls return the cached string.
            if (decryptedStrings[index] == null) {
                val chars = encryptedStrings[index]!!.toCharArray()
                // The low byte of the entry's first character selects a shift from this table.
                // That character is itself decoded in the loop below.
                val shift = when (chars[0].code and 0xff) {
                    0 -> 142; 1 -> 65; 2 -> 3; 3 -> 251; 4 -> 91; 5 -> 185; 6 -> 93; 7 -> 219
                    8 -> 11; 9 -> 115; 10 -> 234; 11 -> 157; 12 -> 16; 13 -> 188; 14 -> 18; 15 -> 191
                    16 -> 47; 17 -> 204; 18 -> 52; 19 -> 20; 20 -> 177; 21 -> 66; 22 -> 22; 23 -> 42
                    24 -> 174; 25 -> 107; 26 -> 235; 27 -> 120; 28 -> 96; 29 -> 35; 30 -> 80; 31 -> 255
                    32 -> 154; 33 -> 197; 34 -> 192; 35 -> 98; 36 -> 202; 37 -> 210; 38 -> 69; 39 -> 158
                    40 -> 226; 41 -> 249; 42 -> 29; 43 -> 128; 44 -> 10; 45 -> 8; 46 -> 59; 47 -> 247
                    48 -> 68; 49 -> 90; 50 -> 62; 51 -> 237; 52 -> 193; 53 -> 25; 54 -> 9; 55 -> 82
                    56 -> 207; 57 -> 182; 58 -> 77; 59 -> 178; 60 -> 114; 61 -> 39; 62 -> 85; 63 -> 124
                    64 -> 230; 65 -> 211; 66 -> 232; 67 -> 84; 68 -> 189; 69 -> 125; 70 -> 195; 71 -> 165
                    72 -> 46; 73 -> 163; 74 -> 242; 75 -> 208; 76 -> 43; 77 -> 148; 78 -> 76; 79 -> 203
                    80 -> 64; 81 -> 111; 82 -> 253; 83 -> 38; 84 -> 121; 85 -> 6; 86 -> 58; 87 -> 133
                    88 -> 60; 89 -> 97; 90 -> 196; 91 -> 34; 92 -> 240; 93 -> 101; 94 -> 127; 95 -> 2
                    96 -> 57; 97 -> 152; 98 -> 138; 99 -> 198; 100 -> 164; 101 -> 169; 102 -> 94; 103 -> 131
                    104 -> 74; 105 -> 176; 106 -> 13; 107 -> 134; 108 -> 153; 109 -> 212; 110 -> 79; 111 -> 112
                    112 -> 136; 113 -> 229; 114 -> 135; 115 -> 190; 116 -> 48; 117 -> 238; 118 -> 110; 119 -> 243
                    120 -> 199; 121 -> 15; 122 -> 205; 123 -> 223; 124 -> 166; 125 -> 132; 126 -> 118; 127 -> 181
                    128 -> 109; 129 -> 19; 130 -> 78; 131 -> 141; 132 -> 21; 133 -> 172; 134 -> 104; 135 -> 4
                    136 -> 217; 137 -> 161; 138 -> 246; 139 -> 5; 140 -> 7; 141 -> 73; 142 -> 228; 143 -> 44
                    144 -> 139; 145 -> 216; 146 -> 30; 147 -> 159; 148 -> 27; 149 -> 113; 150 -> 175; 151 -> 81
                    152 -> 36; 153 -> 51; 154 -> 119; 155 -> 180; 156 -> 87; 157 -> 254; 158 -> 179; 159 -> 233
                    160 -> 231; 161 -> 28; 162 -> 105; 163 -> 149; 164 -> 95; 165 -> 184; 166 -> 41; 167 -> 37
                    168 -> 173; 169 -> 206; 170 -> 147; 171 -> 250; 172 -> 83; 173 -> 221; 174 -> 24; 175 -> 239
                    176 -> 130; 177 -> 23; 178 -> 0; 179 -> 17; 180 -> 26; 181 -> 106; 182 -> 61; 183 -> 75
                    184 -> 171; 185 -> 72; 186 -> 194; 187 -> 215; 188 -> 245; 189 -> 63; 190 -> 227; 191 -> 116
                    192 -> 140; 193 -> 108; 194 -> 144; 195 -> 86; 196 -> 31; 197 -> 167; 198 -> 56; 199 -> 103
                    200 -> 137; 201 -> 12; 202 -> 200; 203 -> 92; 204 -> 162; 205 -> 244; 206 -> 54; 207 -> 49
                    208 -> 32; 209 -> 186; 210 -> 220; 211 -> 150; 212 -> 1; 213 -> 129; 214 -> 252; 215 -> 224
                    216 -> 213; 217 -> 126; 218 -> 248; 219 -> 45; 220 -> 214; 221 -> 155; 222 -> 50; 223 -> 145
                    224 -> 156; 225 -> 123; 226 -> 187; 227 -> 88; 228 -> 241; 229 -> 151; 230 -> 236; 231 -> 53
                    232 -> 218; 233 -> 160; 234 -> 33; 235 -> 222; 236 -> 146; 237 -> 183; 238 -> 89; 239 -> 143
                    240 -> 99; 241 -> 70; 242 -> 170; 243 -> 225; 244 -> 117; 245 -> 209; 246 -> 122; 247 -> 71
                    248 -> 100; 249 -> 102; 250 -> 14; 251 -> 168; 252 -> 67; 253 -> 55; 254 -> 40
                    else -> 201
                }
                // seed xor key supplies two starting bytes: the low byte for even positions and
                // the next byte for odd ones. Each is reduced by shift and wrapped into 0..255;
                // for instance, 10 minus 20 gives -10, which wraps to 246.
                val mixed = seed xor key
                var even = (mixed and 0xff) - shift
                if (even < 0) {
                    even += 256
                }
                var odd = ((mixed and 0xffff) ushr 8) - shift
                if (odd < 0) {
                    odd += 256
                }
                // Each position is XORed with its running byte. That byte is then rotated right by
                // three within eight bits and mixed with the decoded character, so each character
                // depends on all earlier ones of the same parity.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor even).toChar()
                        even = (((even ushr 3) or (even shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor odd).toChar()
                        odd = (((odd ushr 3) or (odd shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // Interning makes repeated lookups return the same String instance.
                decryptedStrings[index] = String(chars).intern()
            }
            return decryptedStrings[index]!!
        }
    }
}
