/*
 * Starts a client's project session as a traced sequence of coroutine steps, and holds a packed
 * string table whose entries supply the span and event names. The table is unpacked once, when the
 * file loads, into encryptedStrings. decodeString turns an entry into text on first use and caches
 * it in decodedStrings. ProjectSessionStartCoroutine runs its steps strictly in order, switching
 * to the EDT for three of them, and records events on one span that it ends however the function
 * exits.
 */
package com.jetbrains.rdserver.session

import com.intellij.codeWithMe.asContextElement
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.protocol.PerClientProtocolExtListenerManager
import io.opentelemetry.api.trace.StatusCode
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val STRING_KEY = 127505817118248L

// Per-position keys used when unpacking the encrypted string table
private val CHUNK_KEYS = intArrayOf(52, 91, 26, 46, 125, 99, 21)

// Substitution table selecting the base key from the first character of an encrypted string
private val BASE_KEYS = intArrayOf(
    37, 207, 139, 42, 232, 21, 113, 44, 72, 174,
    112, 86, 106, 191, 89, 88, 170, 192, 121, 36,
    76, 119, 125, 222, 233, 116, 253, 4, 152, 166,
    208, 159, 84, 145, 142, 105, 209, 71, 231, 239,
    140, 81, 60, 162, 158, 156, 53, 146, 187, 250,
    128, 80, 26, 194, 240, 148, 182, 204, 32, 13,
    10, 96, 75, 171, 155, 34, 211, 220, 64, 83,
    219, 205, 45, 0, 123, 118, 35, 181, 225, 154,
    206, 169, 163, 15, 150, 43, 153, 147, 217, 179,
    2, 218, 197, 243, 47, 201, 79, 237, 104, 167,
    235, 48, 65, 175, 115, 130, 245, 33, 11, 41,
    55, 172, 8, 114, 108, 46, 178, 149, 102, 66,
    63, 20, 177, 87, 151, 110, 28, 61, 214, 74,
    129, 91, 69, 246, 24, 195, 85, 133, 212, 59,
    168, 141, 51, 9, 183, 52, 70, 160, 92, 236,
    176, 199, 78, 249, 157, 137, 38, 6, 95, 57,
    93, 103, 216, 203, 31, 111, 184, 17, 82, 14,
    25, 124, 22, 227, 127, 254, 77, 122, 39, 247,
    68, 23, 241, 62, 131, 198, 242, 226, 215, 144,
    136, 161, 229, 99, 134, 49, 97, 19, 40, 27,
    98, 30, 213, 132, 101, 238, 67, 109, 224, 56,
    251, 202, 100, 255, 117, 185, 188, 50, 200, 196,
    3, 73, 120, 107, 18, 210, 180, 5, 7, 228,
    223, 90, 189, 94, 230, 186, 126, 54, 190, 248,
    164, 58, 221, 135, 12, 244, 193, 143, 165, 234,
    1, 252, 16, 173, 29, 138,
)

/**
 * Unpacks each chunk of the packed data into a slot of an eight-entry array, working through two
 * data segments in turn, each with its own first chunk length and character key.
 */
private val encryptedStrings: Array<String?> = run {
    val strings = arrayOfNulls<String>(8)
    var count = 0
    var data = ""
    var length = data.length
    // The first chunk's length is fixed here, and each later chunk's length is read from the
    // character just before it.
    var chunkLength = '\u001f'.code
    var pos = -1
    var charKey = 8
    var lastPart = false
    while (true) {
        // Moves past the length character, or from -1 to 0 on the first chunk, so the substring
        // starts at the chunk's first payload character.
        pos++
        val chars = data.substring(pos, pos + chunkLength).toCharArray()
        for (k in chars.indices) {
            // Each character is XORed with the segment key combined with one of the seven
            // CHUNK_KEYS, cycling by position.
            chars[k] = (chars[k].code xor (charKey xor CHUNK_KEYS[k % 7])).toChar()
        }
        strings[count++] = String(chars).intern()
        pos += chunkLength
        // When data remains, the character at pos gives the next chunk's length, and the next
        // pass's pos++ skips over it.
        if (pos < length) {
            chunkLength = data[pos].code
            continue
        }
        // Unpacking stops once both segments are exhausted; otherwise the second segment is loaded
        // with its own settings below.
        if (lastPart) {
            break
        }
        data = ""
        length = data.length
        chunkLength = '%'.code
        pos = -1
        charKey = 104
        lastPart = true
    }
    strings
}

private val decodedStrings = arrayOfNulls<String>(8)

private fun decodeString(selector: Int, seed: Int, key: Int): String {
    // The index combines the selector, key and constant, masked to 16 bits, and must land in one
    // of the eight slots.
    val index = (selector xor key xor 0xffffff6e.toInt()) and 0xffff
    if (decodedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The entry's first character, masked to a byte, selects the base that is subtracted from
        // both starting keys.
        val base = BASE_KEYS[chars[0].code and 0xff]
        val mixed = seed xor key
        // The difference wraps into 0..255; for example, a low byte of 10 with a base of 30 gives
        // -20 and then 236.
        var evenKey = (mixed and 0xff) - base
        if (evenKey < 0) {
            evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - base
        if (oddKey < 0) {
            oddKey += 256
        }
        for (k in chars.indices) {
            // Even and odd positions keep separate running keys, each updated from the character
            // just decoded at that position.
            if (k % 2 == 0) {
                chars[k] = (chars[k].code xor evenKey).toChar()
                // Rotates the key right by three bits within a byte, so 1 becomes 32, then XORs it
                // with the decoded character.
                evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[k].code) and 0xff
            } else {
                chars[k] = (chars[k].code xor oddKey).toChar()
                oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[k].code) and 0xff
            }
        }
        // Later calls with the same index skip decoding and return this cached string.
        decodedStrings[index] = String(chars).intern()
    }
    return decodedStrings[index]!!
}

/**
 * Starts the client's project session inside an RDCT tracing span:
 * - starts delivering protocol messages for this project
 * - preloads the project session services
 */
internal suspend fun CoroutineScope.ProjectSessionStartCoroutine(
    appSession: RemoteAppSessionImpl,
    listenerManager: PerClientProtocolExtListenerManager,
    projectSession: RemoteProjectSessionImpl,
    solution: Solution,
    clientListener: RemoteClientSessionListener,
    lifetime: LifetimeDefinition,
) {
    // Only the low 32 bits of the long constant are kept as the key for every decodeString call.
    val key = STRING_KEY.toInt()
    val spanBuilder = TelemetryManager.getTracer(RDCT)
        .spanBuilder(decodeString(-1123007760 - -5718, -1123007760 - -12038, key))
    val span = spanBuilder.startSpan()
    try {
        // The span stays current for every step inside, and use closes that scope before the catch
        // and finally blocks run.
        span.makeCurrent().use {
            // Runs on the EDT with the app session's client id in context, and ModalityState.any()
            // lets it run even while a modal dialog is open.
            withContext(Dispatchers.EDT + appSession.clientId.asContextElement() + ModalityState.any().asContextElement()) {
                ListenerRegistrationCoroutine(clientListener, lifetime, projectSession)
            }

            span.addEvent(decodeString(-1123007760 - -5714, 1123007760 + 9486, key))
            // Start delivering messages for this project session
            listenerManager.startDeliveringMessages(projectSession, solution)

            // Unlike the listener and teardown steps, this EDT step gets no client id element.
            withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
                MessageDeliveryCoroutine(solution)
            }

            span.addEvent(decodeString(-1123007760 - -5712, -1123007760 - 2075, key))
            // Preloading receives this coroutine scope and starts only after message delivery has
            // begun.
            projectSession.preloadServices(this)

            withContext(Dispatchers.EDT + appSession.clientId.asContextElement() + ModalityState.any().asContextElement()) {
                SessionTeardownCoroutine(clientListener, lifetime, projectSession, solution)
            }
        }
    } catch (e: CancellationException) {
        // Cancellation propagates without marking the span as failed.
        throw e
    } catch (e: Throwable) {
        // Any other failure marks the span as an error before it is rethrown.
        span.setStatus(StatusCode.ERROR)
        throw e
    } finally {
        // Ends the span on every exit path, including cancellation.
        span.end()
    }
}
