/*
 * Re-establishes a host connection whenever a new ConnectionInfo is emitted, and builds its log
 * texts from a table of encoded strings kept in this file. Each attempt goes through connect,
 * which opens a transport, resolves a wire channel from it and negotiates the session; only an
 * accepted negotiation swaps the wire over and resumes it. In the two watch functions each attempt
 * runs under lifetimes.next(), so starting one ends the lifetime of the one before. decodeString
 * reads encodedStrings, which unpackStrings fills when the file's properties are initialised, and
 * caches each result in decodedStrings.
 */
package com.jetbrains.thinclient.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.wire.WireNotStarted
import com.intellij.platform.split.connection.wire.session.ClientWireImpl
import com.intellij.platform.split.connection.wire.session.NegotiationAccepted
import com.intellij.platform.split.connection.wire.session.NegotiationRejected
import com.intellij.platform.split.connection.wire.session.SessionNegotiator
import com.intellij.platform.split.connection.wire.transport.discovery.TransportResolver
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.threading.coroutines.nextValue
import com.jetbrains.thinclient.connection.exceptions.ReconnectionFailedException
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import com.jetbrains.thinclient.link.remDevLinkFlowType
import kotlin.time.Duration
import kotlin.time.TimeSource
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow

internal class ReconnectHandler private constructor(
    val connection: HostConnection
) { 
    /**
     * A child of the connection's lifetime; each next() call ends the lifetime it handed out
     * before, so transport state from an earlier attempt is torn down when a new attempt starts.
     */
    internal val lifetimes = SequentialLifetimes(connection.lifetime)
    private val transport: ClientWireImpl = connection.transport
    private val sessionId: String = connection.transport.sessionTag
    private val clientId: ClientId = connection.transport.clientId
    private val clientName = connection.sessionInfo.clientName
    /**
     * The message goes to the companion LOG with the session tag and two decoded texts in front of
     * it; cause, when not null, is attached as the throwable.
     */
    internal fun logInfo(logger: Logger, message: String, cause: Throwable? = null) {
        val key = 114791497225782L
        val sessionId = sessionId
        LOG.info(decodeString(-93715050 - -30029, -93715050 - -10152, key.toInt()) + sessionId
            + decodeString(-93715050 - -30028, -93715050 - -26015, key.toInt()) + message, cause)
    }
    /**
     * The order matters: the resolver must be configured with the new transport's settings before
     * resolve. A rejected or null negotiation throws ReconnectionFailedException, so
     * transport.resume at the end runs only after an accepted one.
     */
    internal suspend fun connect(transportLifetime: Lifetime, connectionSettings: ConnectionInfo) {
        val key = 108768413434862L
        val linkHandlerContext = TransportResolver(transportLifetime)
        val hostTransport = TransportConnector
            .connect(transportLifetime, connectionSettings, null)
        linkHandlerContext.configure(hostTransport.settings)
        logInfo(LOG, decodeString(-1633325255, 1633322227, key.toInt()))
        val rdInitData = linkHandlerContext.resolve(transportLifetime)
        LOG.info(decodeString(-1633325256, 1633326922, key.toInt()) + sessionId
            + decodeString(-1633325249, 1633343553, key.toInt()) + rdInitData.name)
        val clientIsAlive = SessionNegotiator
            .negotiate(clientId, ClientEnvironment.current().frontendDescriptor, rdInitData)
        when (clientIsAlive) {
            is NegotiationRejected ->
                throw ReconnectionFailedException(
                    transport.name + decodeString(-1633325250, 1633344806, key.toInt())
                )
            is NegotiationAccepted -> {
                LOG.info(transport.sessionTag + decodeString(-1633325251, 1633340277, key.toInt()) + clientId.value)
                logInfo(LOG, decodeString(-1633325261, 1633347857, key.toInt()) + rdInitData.name)
                transport.reconnect(rdInitData)
                logInfo(LOG, decodeString(-1633325262, -1633329917, key.toInt()))
                // Suspends until the wire leaves WireNotStarted, so resume below is never called
                // on a wire that has not started.
                transport.state.nextValue { it != WireNotStarted }
            }
            // On a null result the freshly resolved channel is closed before throwing, so it is
            // not left open.
            null -> {
                rdInitData.channel.close()
                throw ReconnectionFailedException(
                    transport.name + decodeString(-1633325252, -1633335164, key.toInt())
                )
            }
        }
        transport.resume()
    }
    private suspend fun watchConnectionInfo(
        connectionInfoFlow: StateFlow<ConnectionInfo>
    ): Nothing = coroutineScope {
        // Collecting a StateFlow never completes, hence the Nothing return type. The current value
        // triggers a reconnect as soon as collection starts. The next value is handled only after
        // connect returns, and because StateFlow conflates, values emitted in between may be
        // skipped.
        connectionInfoFlow.collect { connectionInfo ->
            connect(lifetimes.next(), connectionInfo)
        }
    }
    /**
     * Same loop as watchConnectionInfo, but each attempt is also timed and reported. A throw from
     * connect ends the collection, so only successful attempts reach logReconnection.
     */
    private suspend fun watchConnectionInfoOf(
        connectionInfoFlow: StateFlow<ConnectionInfo>,
        pingTracker: ProtocolPingTracker
    ): Nothing = coroutineScope {
        connectionInfoFlow.collect { connectionInfo ->
            val reconnectionStart = TimeSource.Monotonic.markNow()
            connect(lifetimes.next(), connectionInfo)
            // The measured time covers the whole of connect, including negotiation and the wait
            // for the wire to start.
            logReconnection(reconnectionStart.elapsedNow())
        }
    }
    /**
     * The ping values are read when this is called, that is, just after the reconnect completes,
     * not while it was running.
     */
    internal fun logReconnection(reconnectionDuration: Duration) {
        val pingValue = connection.pingTracker
        CodeWithMeLifecycleLogger.onReconnectionSucceeded(
            connection.sessionInfo.projectHashcode,
            true,
            clientName,
            pingValue.pingDirect.value,
            pingValue.pingUiThread.value,
            reconnectionDuration.inWholeMilliseconds,
            connection.sessionInfo.connectionType,
            remDevLinkFlowType
        )
    }
    companion object {
        internal val LOG = Logger.getInstance(Companion::class.java)

        /** Makes the lost connection again, through a reconnection monitor, until cancelled. */
        suspend fun monitor(connection: HostConnection, connectionState: StateFlow<ConnectionInfo>, scope: kotlinx.coroutines.CoroutineScope) {
            // Each call creates a new handler, and with it a new SequentialLifetimes bound to the
            // connection's lifetime.
            ReconnectionMonitor(connectionState, ReconnectHandler(connection), connection.pingTracker).run(scope)
        }
    }
}

// Per-position XOR keys used while unpacking the string table
private val UNPACK_KEYS = intArrayOf(123, 107, 84, 29, 68, 69, 70)

// Lookup of the initial key offset, indexed by the first encoded character
private val DECODE_SEEDS = intArrayOf(
    229, 61, 138, 232, 154, 116, 57, 223, 160, 255,
    104, 244, 98, 28, 211, 204, 37, 94, 34, 99,
    0, 3, 51, 146, 241, 54, 55, 188, 92, 155,
    248, 140, 151, 73, 176, 41, 209, 97, 198, 167,
    231, 141, 189, 161, 5, 78, 246, 14, 126, 25,
    20, 168, 48, 121, 4, 106, 213, 181, 199, 66,
    145, 79, 23, 56, 129, 202, 158, 45, 9, 237,
    185, 71, 72, 235, 207, 210, 47, 39, 252, 173,
    46, 62, 183, 191, 35, 250, 22, 212, 254, 247,
    149, 228, 186, 59, 120, 192, 107, 139, 86, 19,
    137, 27, 177, 143, 144, 224, 203, 251, 220, 85,
    174, 18, 133, 165, 153, 36, 245, 184, 219, 187,
    52, 218, 8, 100, 15, 166, 12, 113, 180, 214,
    249, 80, 227, 76, 33, 169, 49, 122, 87, 215,
    163, 115, 77, 40, 90, 124, 53, 221, 240, 91,
    150, 30, 125, 175, 93, 58, 26, 148, 127, 68,
    74, 233, 190, 96, 117, 159, 182, 197, 119, 11,
    6, 253, 128, 13, 10, 201, 132, 24, 114, 31,
    123, 103, 102, 101, 243, 157, 193, 67, 135, 50,
    83, 130, 147, 131, 171, 43, 2, 29, 84, 162,
    69, 44, 65, 111, 170, 7, 134, 105, 178, 225,
    179, 110, 32, 216, 222, 142, 208, 206, 63, 234,
    112, 17, 89, 70, 95, 156, 238, 205, 82, 81,
    200, 109, 38, 118, 217, 164, 64, 239, 60, 236,
    136, 242, 21, 230, 194, 42, 88, 226, 108, 16,
    172, 195, 196, 1, 75, 152
)

// Splits a blob of length-prefixed chunks, XOR-decodes each chunk and stores it from position start on
private fun unpackStrings(blob: String, firstLength: Int, key: Int, into: Array<String?>, start: Int): Int {
    // count is the next free slot in into, and the returned value is one past the last slot
    // filled, so a second call can continue there.
    var count = start
    var length = firstLength
    // position starts at -1 because each pass first steps over the length character; for the first
    // chunk there is none, since its length comes from firstLength.
    var position = -1
    while (true) {
        position++
        val chars = blob.substring(position, position + length).toCharArray()
        var index = 0
        do {
            // Each character is XORed with key and the entry of UNPACK_KEYS picked by its index
            // modulo 7, so index 8 uses the second entry.
            chars[index] = (chars[index].code xor (key xor UNPACK_KEYS[index % 7])).toChar()
            index++
        } while (index < chars.size)
        into[count++] = String(chars).intern()
        position += length
        if (position >= blob.length) {
            return count
        }
        // The character after a chunk holds the next chunk's length. With firstLength 3, the first
        // chunk is blob[0..3), the length is read from blob[3] and the next chunk starts at 4.
        length = blob[position].code
    }
}

/**
 * The second call starts at the count returned by the first, so both parts land in one 14-slot
 * array whose indices match decodedStrings.
 */
private val encodedStrings: Array<String?> = arrayOfNulls<String>(14).also { strings ->
    val count = unpackStrings("", '\''.code, 22, strings, 0)
    unpackStrings("", 5, 96, strings, count)
}
private val decodedStrings: Array<String?> = arrayOfNulls<String?>(14)

private fun decodeString(indexKey: Int, charKey: Int, methodKey: Int): String {
    // The slot is derived from indexKey, methodKey and a fixed mask, kept to 16 bits; the same
    // slot is used for the cache, so each slot is decoded once.
    val index = (indexKey xor methodKey xor 0x2cd5) and 0xffff
    val str = decodedStrings[index]
    if (str != null) {
        return str
    }
    val charArray = encodedStrings[index]!!.toCharArray()
    // The low byte of the first encoded character picks the seed.
    val seed = DECODE_SEEDS[charArray[0].code and 0xff]
    val mixedKey = charKey xor methodKey
    // Wraps into 0..255. For example, a low byte of 10 and a seed of 20 give -10, which becomes
    // 246.
    var evenKey = (mixedKey and 0xff) - seed
    if (evenKey < 0) {
        evenKey += 256
    }
    // The odd key comes from the second byte of mixedKey, with the same seed and the same wrap.
    var oddKey = ((mixedKey and 0xffff) ushr 8) - seed
    if (oddKey < 0) {
        oddKey += 256
    }
    // Even and odd positions use separate rolling keys fed by the decoded characters
    for (position in charArray.indices) {
        val c: Char = charArray[position]
        if (position % 2 == 0) {
            val decoded: Int = c.code xor evenKey
            charArray[position] = decoded.toChar()
            // Rotates the key right by 3 within 8 bits, then XORs in the decoded character. For
            // example, a key of 1 rotates to 32. Each decoded character therefore changes the key
            // for the next position of the same parity.
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor decoded) and 0xff
        } else {
            val decoded: Int = c.code xor oddKey
            charArray[position] = decoded.toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor decoded) and 0xff
        }
    }
    // The interned result is stored in decodedStrings, so later calls for the same slot return it
    // without decoding again.
    return charArray.concatToString().intern().also { decodedStrings[index] = it }
}
