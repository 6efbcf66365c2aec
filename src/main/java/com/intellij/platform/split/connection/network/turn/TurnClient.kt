/*
 * Speaks TURN to one server over a single UDP socket. A daemon thread reads every datagram:
 * channel data and Data indications go to the one handler set by onData, and any other message
 * completes the pending request with its transaction id. Each request goes through exchange, which
 * stamps the id and any credentials, waits in sendRequest under responseTimeout, turns error
 * responses into TurnError and passes successes to a handler object for their kind. Terminating
 * the lifetime closes the socket, which ends the reader.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import com.intellij.platform.split.connection.network.turn.data.ChannelInfo
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import org.ice4j.TransportAddress
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.DataAttribute
import org.ice4j.attribute.ErrorCodeAttribute
import org.ice4j.attribute.XorPeerAddressAttribute
import org.ice4j.attribute.XorRelayedAddressAttribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.message.Request
import org.ice4j.security.LongTermCredential
import org.ice4j.security.LongTermCredentialSession
import org.ice4j.stack.StunStack
import org.ice4j.stack.TransactionID
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.thread
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

private val logger = Logger.getInstance(TurnClient::class.java)

/**
 * A TURN client (RFC 8656) over UDP: allocates a relayed address on [server], binds channels and permits peers,
 * refreshes the allocation and relays data. A request's response goes to the handler of its kind.
 */
class TurnClient(
  lifetime: Lifetime,
  private val server: InetSocketAddress,
  private val responseTimeout: Duration = 5.seconds,
) {
  private val socket = DatagramSocket()
  // The stack is built on first use, either when a message is encoded or when the credentialed
  // allocate registers its session.
  private val stunStack by lazy { StunStack() }
  // Futures of requests awaiting a response, keyed by the transaction id's string form:
  // sendRequest adds and removes them, and the reader completes them.
  private val pending = ConcurrentHashMap<String, CompletableFuture<Message>>()
  private val channels = ConcurrentHashMap<Char, ChannelInfo>()
  // The expiry of each peer's permission, in System.nanoTime units, keyed by a plain
  // InetSocketAddress.
  private val permissions = ConcurrentHashMap<InetSocketAddress, Long>()
  // Once the credentialed allocate sets it, exchange adds its attributes to every request, and
  // channelBind and refresh pick the nonce handlers.
  @Volatile private var session: LongTermCredentialSession? = null
  @Volatile private var allocationExpiresAtNanos = 0L
  // It starts as a no-op, so relayed data that arrives before onData is dropped; onData replaces
  // the handler rather than adding a second one.
  @Volatile private var dataHandler: (TransportAddress, ByteArray) -> Unit = { _, _ -> }

  /** The address the server relays for this client, once allocated. */
  @Volatile var relayedAddress: TransportAddress? = null
    // Only activateAllocationFromSuccessResponse assigns it.
    private set

  // False before any allocation, and also once its lifetime passes without an update, for example
  // 600 s after a response carrying LIFETIME 600.
  val isAllocated: Boolean get() = relayedAddress != null && System.nanoTime() < allocationExpiresAtNanos

  init {
    thread(isDaemon = true, name = "TURN client of $server") { readLoop() }
    // Closing the socket makes the blocking receive throw, which is how readLoop stops.
    lifetime.onTermination { socket.close() }
  }

  // This request is unauthenticated only while no session is set; otherwise exchange adds the
  // session's credentials to it.
  suspend fun allocate(): Message = exchange(MessageFactory.createAllocateRequest(UDP, false), AllocateResponseHandler(this)::invoke)

  /** Allocates with long-term credentials, after the server has answered an unauthenticated allocate with [realm] and [nonce]. */
  suspend fun allocate(username: String, password: String, realm: ByteArray, nonce: ByteArray): Message {
    // The session is stored before sending, so exchange attaches its credentials to this very
    // request.
    session = LongTermCredentialSession(LongTermCredential(username, password), realm).apply {
      setNonce(nonce)
      stunStack.credentialsManager.registerAuthority(this)
    }
    return exchange(MessageFactory.createAllocateRequest(UDP, false), AllocateWithAuthResponseHandler(this)::invoke)
  }

  suspend fun channelBind(channelNumber: Char, peer: TransportAddress): Message {
    // The id is made first because the factory needs it to build the request, and exchange is
    // handed the same id.
    val transactionId = TransactionID.createNewTransactionID().bytes
    val request = MessageFactory.createChannelBindRequest(channelNumber, peer, transactionId)
    return if (session == null) exchange(request, ChannelBindResponseHandler(this, channelNumber, peer)::invoke, transactionId)
    else exchange(request, ChannelBindWithNonceResponseHandler(this, channelNumber, peer)::invoke, transactionId)
  }

  suspend fun createPermission(peer: TransportAddress): Message {
    val transactionId = TransactionID.createNewTransactionID().bytes
    val request = MessageFactory.createCreatePermissionRequest(peer, transactionId)
    return exchange(request, CreatePermissionResponseHandler(this, peer)::invoke, transactionId)
  }

  /** Asks the server to keep the allocation for [lifetimeSeconds] more; 0 ends it. */
  suspend fun refresh(lifetimeSeconds: Int): Message {
    val request = MessageFactory.createRefreshRequest(lifetimeSeconds)
    return if (session == null) exchange(request, RefreshAllocationRequest(this)::invoke)
    else exchange(request, RefreshWithNonceRequest(this)::invoke)
  }

  /** Relays [data] to [peer]: as channel data over an active channel, else in a Send indication. */
  fun sendData(peer: TransportAddress, data: ByteArray) {
    // Only an active, unexpired channel to the same IP and port qualifies; otherwise the data goes
    // out in a Send indication.
    val channel = channels.values.firstOrNull { it.isActive && sameAddress(it.peerAddress, peer) }
    val bytes = if (channel != null) {
      // A 4-byte header precedes the data, which is padded to a multiple of 4. Five bytes of data
      // give a 12-byte datagram whose length field still says 5, followed by 3 zero bytes.
      val padded = ByteArray(4 + (data.size + 3) / 4 * 4)
      padded[0] = (channel.channelNumber.code shr 8).toByte()
      padded[1] = channel.channelNumber.code.toByte()
      padded[2] = (data.size shr 8).toByte()
      padded[3] = data.size.toByte()
      data.copyInto(padded, 4)
      padded
    }
    else {
      val transactionId = TransactionID.createNewTransactionID().bytes
      // A Send indication gets no response, so it bypasses exchange and pending.
      MessageFactory.createSendIndication(peer, data, transactionId).apply { setTransactionID(transactionId) }.encode(stunStack)
    }
    socket.send(DatagramPacket(bytes, bytes.size, server))
  }

  /** Hands [handler] the data that peers send through the relay. */
  fun onData(handler: (TransportAddress, ByteArray) -> Unit) {
    dataHandler = handler
  }

  // The key is built as in updatePeerPermissions, and a missing entry reads as expired.
  fun hasPermission(peer: InetSocketAddress): Boolean =
    (permissions[InetSocketAddress(peer.address, peer.port)] ?: 0L) > System.nanoTime()

  fun activateAllocationFromSuccessResponse(message: Message) {
    val relayed = message.getAttribute(Attribute.XOR_RELAYED_ADDRESS) as? XorRelayedAddressAttribute
                  ?: throw TurnError("No XOR-RELAYED-ADDRESS in the allocate response")
    // XOR-RELAYED-ADDRESS is masked with the transaction id, which is why the id is passed to
    // decode it.
    relayedAddress = relayed.getAddress(message.transactionID)
    updateAllocationLifetime(TurnAttributeCollector.getLifetime(message))
    logger.info("TURN allocation on $server: relayed address $relayedAddress")
  }

  fun updateAllocationLifetime(lifetimeSeconds: Int) {
    // Seconds scale to nanoseconds in Long arithmetic: 600 becomes 600_000_000_000 ns after now.
    allocationExpiresAtNanos = System.nanoTime() + lifetimeSeconds * 1_000_000_000L
  }

  // computeIfAbsent keeps the first entry for a channel number, so a later call with another peer
  // returns the existing info with its old peer.
  fun getOrPutChannelInfo(channelNumber: Char, peerAddress: TransportAddress): ChannelInfo =
    channels.computeIfAbsent(channelNumber) { ChannelInfo(channelNumber, peerAddress) }

  fun updatePeerPermissions(peer: TransportAddress) {
    permissions[InetSocketAddress(peer.address, peer.port)] = System.nanoTime() + PERMISSION_LIFETIME_NANOS
  }

  /** Sends [request] and waits for the response with its transaction id. */
  suspend fun sendRequest(request: Request): Message {
    val key = TransactionID.toString(request.transactionID)
    val future = CompletableFuture<Message>()
    // The future is registered before the send, so that a response read at once still finds it.
    pending[key] = future
    try {
      val bytes = request.encode(stunStack)
      socket.send(DatagramPacket(bytes, bytes.size, server))
      // A timeout yields null and therefore a TurnError; if the socket closes first, readLoop
      // fails the future instead.
      return withTimeoutOrNull(responseTimeout) { coroutineScope { with(SendRequestResponse(future)) { invoke() } } }
             ?: throw TurnError("No response from $server within $responseTimeout")
    }
    finally {
      // Because the entry is removed on every exit, a response that arrives after a timeout finds
      // no future and is dropped.
      pending.remove(key)
    }
  }

  private suspend fun exchange(
    request: Request,
    handler: suspend (Message) -> Message,
    transactionId: ByteArray = TransactionID.createNewTransactionID().bytes,
  ): Message {
    request.setTransactionID(transactionId)
    session?.addAttributes(request)
    val response = sendRequest(request)
    // An error response never reaches the handler: a 401 from the server, for example, becomes a
    // TurnError carrying that code and reason.
    if (Message.isErrorResponseType(response.messageType)) {
      val error = response.getAttribute(Attribute.ERROR_CODE) as? ErrorCodeAttribute
      throw TurnError("${request.name} refused by $server: ${error?.errorCode?.code} ${error?.reasonPhrase}")
    }
    return handler(response)
  }

  private fun readLoop() {
    // 64 KiB holds any UDP payload. The buffer is reused, so each datagram is copied to its own
    // array before it is handled.
    val buffer = ByteArray(65536)
    while (!socket.isClosed) {
      val packet = DatagramPacket(buffer, buffer.size)
      try {
        socket.receive(packet)
      }
      catch (e: IOException) {
        break
      }
      try {
        onDatagram(buffer.copyOf(packet.length))
      }
      catch (e: Exception) {
        // A malformed datagram, or a data handler that throws, costs only that one datagram.
        logger.warn("Dropped a datagram from ${packet.socketAddress}", e)
      }
    }
    // Requests still waiting fail at once rather than waiting out their timeout.
    pending.values.forEach { it.completeExceptionally(TurnError("The TURN client of $server is closed")) }
  }

  private fun onDatagram(bytes: ByteArray) {
    // A first byte whose top two bits are 01 marks channel data, while STUN messages start with 00
    // bits.
    if (bytes.size >= 4 && (bytes[0].toInt() and 0xc0) == 0x40) {
      val channelNumber = (((bytes[0].toInt() and 0xff) shl 8) or (bytes[1].toInt() and 0xff)).toChar()
      // Header 40 00 00 05 means channel 0x4000 with 5 bytes of data at offsets 4 to 8. Trailing
      // padding is ignored, and a length past the datagram's end throws, so that datagram is
      // dropped.
      val length = ((bytes[2].toInt() and 0xff) shl 8) or (bytes[3].toInt() and 0xff)
      // Data on a channel this client never bound is dropped without a log.
      val channel = channels[channelNumber] ?: return
      dataHandler(channel.peerAddress, bytes.copyOfRange(4, 4 + length))
      return
    }
    val message = Message.decode(bytes, 0, bytes.size)
    if (message.messageType == Message.DATA_INDICATION) {
      // The casts are unchecked, so a Data indication that lacks these attributes throws and
      // readLoop drops it.
      val peer = (message.getAttribute(Attribute.XOR_PEER_ADDRESS) as XorPeerAddressAttribute).getAddress(message.transactionID)
      dataHandler(peer, (message.getAttribute(Attribute.DATA) as DataAttribute).data)
    }
    else {
      // A response with no waiting request, such as a late one, completes nothing.
      pending[TransactionID.toString(message.transactionID)]?.complete(message)
    }
  }

  private fun sameAddress(first: InetSocketAddress, second: InetSocketAddress) =
    first.address == second.address && first.port == second.port

  private companion object {
    /**
     * The protocol number of UDP, which the allocate request names as the transport to relay.
     */
    const val UDP: Byte = 17
    /**
     * This is 300 s, the lifetime recorded for each permission.
     */
    const val PERMISSION_LIFETIME_NANOS = 300_000_000_000L
  }
}
