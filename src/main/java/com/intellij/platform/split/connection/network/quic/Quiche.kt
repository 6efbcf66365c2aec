/*
 * Wraps the native quiche library for the QUIC code. Quiche loads it once, and QuicheCommon
 * converts between Kotlin values and its C types and turns negative results into names or
 * IOExceptions. QuicheConfig fills a native configuration, and SockAddrI lays a Java socket
 * address out as a C sockaddr in native memory for calls that take one.
 */
package com.intellij.platform.split.connection.network.quic

import com.jetbrains.quiche.stubs.QuicheLibrary
import com.ochafik.lang.jnaerator.runtime.NativeSize
import com.sun.jna.Memory
import com.sun.jna.Native
import com.sun.jna.Pointer
import java.io.IOException
import java.net.Inet4Address
import java.net.InetSocketAddress
import java.time.Duration

/** The native quiche library, loaded on first use. */
object Quiche {
  val library: QuicheLibrary by lazy { Native.load("quiche", QuicheLibrary::class.java) }
}

/** Conversions between Kotlin values and quiche's C types, and its error codes. */
object QuicheCommon {
  private const val QUICHE_ERR_DONE = -1L

  private val errorNames = arrayOf(
    "DONE", "BUFFER_TOO_SHORT", "UNKNOWN_VERSION", "INVALID_FRAME", "INVALID_PACKET", "INVALID_STATE",
    "INVALID_STREAM_STATE", "INVALID_TRANSPORT_PARAM", "CRYPTO_FAIL", "TLS_FAIL", "FLOW_CONTROL", "STREAM_LIMIT",
    "FINAL_SIZE", "CONGESTION_CONTROL", "STREAM_STOPPED", "STREAM_RESET", "ID_LIMIT", "OUT_OF_IDENTIFIERS", "KEY_UPDATE",
  )

  /**
   * Any non-zero byte counts as true, as in C.
   */
  fun toBoolean(value: Byte): Boolean = value.toInt() != 0

  fun toByte(value: Boolean): Byte = if (value) 1 else 0

  fun toNativeSize(value: Int): NativeSize = NativeSize(value.toLong())

  fun isQuicheErrDone(result: Long): Boolean = result == QUICHE_ERR_DONE

  /**
   * quiche error codes count down from -1, so -1 maps to index 0 (DONE) and -2 to
   * BUFFER_TOO_SHORT. A code past the table, or a non-negative value such as 5 (index -6), falls
   * back to text like "error 5".
   */
  fun getQuicheErrorName(result: Number): String = errorNames.getOrNull((-result.toLong() - 1).toInt()) ?: "error ${result.toLong()}"

  /** Throws when [result] of [operation] is a quiche error code. */
  fun assertQuicheError(operation: String, result: Long) {
    // Every negative result throws, -1 (DONE) included, while zero and positive results pass.
    if (result < 0) throw IOException("$operation failed: ${getQuicheErrorName(result)}")
  }
}

/** A quiche configuration in native memory. */
class QuicheConfig {
  val pointer: Pointer = Quiche.library.quiche_config_new(QUIC_VERSION)

  fun setCommonSensibleOptions(idleTimeout: Duration) {
    val library = Quiche.library
    library.quiche_config_set_max_idle_timeout(pointer, idleTimeout.toMillis())
    // These are flow-control limits: about 10 MB for the whole connection, 1 MB per bidirectional
    // stream in each direction, and up to 100 bidirectional streams.
    library.quiche_config_set_initial_max_data(pointer, 10_000_000)
    library.quiche_config_set_initial_max_stream_data_bidi_local(pointer, 1_000_000)
    library.quiche_config_set_initial_max_stream_data_bidi_remote(pointer, 1_000_000)
    library.quiche_config_set_initial_max_streams_bidi(pointer, 100)
  }

  /** Sets the ALPN protocols, each prefixed by its length. */
  fun setSupportedProtocols(protocols: Array<String>) {
    // Each protocol becomes a length byte followed by its bytes, so ["h3", "hq"] encodes as 2 'h'
    // '3' 2 'h' 'q'.
    val encoded = protocols.flatMap { listOf(it.length.toByte()) + it.toByteArray().toList() }.toByteArray()
    QuicheCommon.assertQuicheError("quiche_config_set_application_protos",
                                   Quiche.library.quiche_config_set_application_protos(pointer, encoded, QuicheCommon.toNativeSize(encoded.size)).toLong())
  }

  private companion object {
    const val QUIC_VERSION = 0x00000001
  }
}

/** A socket address as a C sockaddr_in or sockaddr_in6 (Linux layout) in native memory. */
class SockAddrI(address: InetSocketAddress) {
  private val bytes = address.address.address
  /**
   * 16 is the size of sockaddr_in and 28 that of sockaddr_in6, and every address that is not IPv4
   * takes the IPv6 layout.
   */
  private val length = if (address.address is Inet4Address) 16 else 28

  val quicheSockAddr: Pointer = Memory(length.toLong()).apply {
    // Zeroing the block keeps the padding at 0, and for IPv6 the flow info and scope id as well.
    clear()
    // The family is written in native byte order, as C stores it, while the port goes in
    // big-endian order by hand: port 443 becomes bytes 0x01, 0xBB.
    setShort(0, (if (length == 16) AF_INET else AF_INET6).toShort())
    setByte(2, (address.port shr 8).toByte())
    setByte(3, address.port.toByte())
    // The address starts at offset 4 in sockaddr_in and at offset 8 in sockaddr_in6, after the
    // four flow-info bytes.
    write(if (length == 16) 4 else 8, bytes, 0, bytes.size)
  }

  val nativeSize: NativeSize get() = NativeSize(length.toLong())

  fun size(): Int = length

  private companion object {
    const val AF_INET = 2
    const val AF_INET6 = 10
  }
}

/**
 * Each access builds a new native copy, so a caller that needs one object throughout keeps the
 * result.
 */
val InetSocketAddress.quicheSockAddr: SockAddrI get() = SockAddrI(this)

/** The QUIC connection closed before it was established. */
class QuicTimeoutException(message: String) : IOException(message)
