/*
 * Tests TurnClient's requests against a loopback UDP socket served by a daemon thread. The thread
 * records every datagram, decodes each STUN request and replies with whatever the current answer
 * function builds. Each test sets answer first, then calls allocate, channelBind,
 * createPermission, refresh or sendData, and checks the client's state or the bytes it sent. Two
 * further tests cover TurnTransportCreator returning null after a refused allocation, and a QUIC
 * stream's byte channel reporting end of stream once closed.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.TurnTransportCreator
import com.intellij.platform.split.connection.network.quic.QuicStreamTransport
import com.intellij.platform.split.connection.sync.ThreadSafeProperty
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.runBlocking
import org.ice4j.Transport
import org.ice4j.TransportAddress
import org.ice4j.attribute.Attribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.message.Request
import org.ice4j.message.Response
import org.ice4j.stack.StunStack
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlin.time.Duration.Companion.milliseconds

/** The TURN client's handlers against a loopback server that answers with messages built here. */
class TurnClientTest {
  private val loopback = InetAddress.getLoopbackAddress()
  /**
   * Fixed loopback addresses that are only written into responses. No socket listens on them.
   */
  private val relayed = TransportAddress(loopback, 49152, Transport.UDP)
  private val peer = TransportAddress(loopback, 40000, Transport.UDP)
  /**
   * Used only to encode the server's responses.
   */
  private val stack = StunStack()
  private val server = DatagramSocket(InetSocketAddress(loopback, 0))
  private val requests = CopyOnWriteArrayList<Message>()
  private val datagrams = CopyOnWriteArrayList<ByteArray>()
  /**
   * Volatile because each test replaces it from its own thread while the server thread reads it.
   * Returning null means no reply is sent.
   */
  @Volatile private var answer: (Request) -> Response? = { null }
  private val lifetime = LifetimeDefinition()
  private val client = TurnClient(lifetime, server.localSocketAddress as InetSocketAddress, 2000.milliseconds)

  init {
    thread(isDaemon = true) {
      // 65536 bytes exceeds the largest UDP payload, so no datagram is truncated.
      val buffer = ByteArray(65536)
      while (!server.isClosed) {
        val packet = DatagramPacket(buffer, buffer.size)
        // receive throws once tearDown closes the socket, and that ends the thread.
        runCatching { server.receive(packet) }.onFailure { return@thread }
        // Copied because buffer is reused for the next packet.
        val bytes = buffer.copyOf(packet.length)
        datagrams.add(bytes)
        // Anything that does not decode as a STUN request, such as channel data, is kept only in
        // datagrams.
        val message = runCatching { Message.decode(bytes, 0, bytes.size) }.getOrNull() as? Request ?: continue
        requests.add(message)
        val response = answer(message) ?: continue
        // The reply carries the request's transaction id so the client can pair it with its
        // request.
        response.setTransactionID(message.transactionID)
        val encoded = response.encode(stack)
        server.send(DatagramPacket(encoded, encoded.size, packet.socketAddress))
      }
    }
  }

  @AfterEach
  fun tearDown() {
    lifetime.terminate()
    server.close()
  }

  /**
   * An allocation success response with peer as the mapped address, relayed as the relayed address
   * and a lifetime of 600 seconds.
   */
  private fun allocated(request: Request) = MessageFactory.createAllocationResponse(request, peer, relayed, 600)

  @Test
  fun `allocate activates the relayed address from the response`() = runBlocking {
    answer = ::allocated
    client.allocate()
    assertEquals(relayed, client.relayedAddress)
    assertTrue(client.isAllocated)
  }

  @Test
  fun `an authenticated allocate carries the credentials, and later requests use the nonce handlers`() = runBlocking {
    answer = { request ->
      when (request.messageType) {
        Message.ALLOCATE_REQUEST -> allocated(request)
        Message.CHANNELBIND_REQUEST -> MessageFactory.createChannelBindResponse()
        else -> MessageFactory.createRefreshResponse(0)
      }
    }
    // With credentials, the allocate request must carry USERNAME and MESSAGE-INTEGRITY.
    client.allocate("user", "secret", "realm".toByteArray(), "nonce".toByteArray())
    assertNotNull(requests.last().getAttribute(Attribute.USERNAME))
    assertNotNull(requests.last().getAttribute(Attribute.MESSAGE_INTEGRITY))
    assertEquals(relayed, client.relayedAddress)

    client.channelBind(0x4000.toChar(), peer)
    // The later channel bind reuses the nonce given to allocate.
    assertEquals("nonce", String((requests.last().getAttribute(Attribute.NONCE) as org.ice4j.attribute.NonceAttribute).nonce))
    // A refresh answered with lifetime 0 ends the allocation.
    client.refresh(0)
    assertFalse(client.isAllocated)
  }

  @Test
  fun `a bound channel carries the data as channel data, otherwise a send indication does`() = runBlocking {
    answer = { MessageFactory.createChannelBindResponse() }
    // Before any bind, the data leaves as a STUN Send indication, which becomes datagrams[0].
    client.sendData(peer, byteArrayOf(1, 2, 3))
    client.channelBind(0x4001.toChar(), peer)
    client.sendData(peer, byteArrayOf(4, 5, 6))
    // The pause lets the server thread record both datagrams before they are read.
    Thread.sleep(200)
    val sendIndication = Message.decode(datagrams[0], 0, datagrams[0].size)
    assertEquals(Message.SEND_INDICATION, sendIndication.messageType)
    // The expected channel data is channel 0x4001, then length 0 3, then the payload 4 5 6, then
    // one zero byte that pads 7 bytes up to 8.
    assertEquals(listOf<Byte>(0x40, 0x01, 0, 3, 4, 5, 6, 0), datagrams.last().toList())
  }

  @Test
  fun `create permission records the peer`() = runBlocking {
    answer = { MessageFactory.createCreatePermissionResponse() }
    // There is no permission before the request, and a success response adds the peer.
    assertFalse(client.hasPermission(peer))
    client.createPermission(peer)
    assertTrue(client.hasPermission(peer))
  }

  @Test
  fun `refresh takes the lifetime of its response`() = runBlocking {
    answer = { request -> if (request.messageType == Message.ALLOCATE_REQUEST) allocated(request) else MessageFactory.createRefreshResponse(0) }
    client.allocate()
    client.refresh(0)
    assertFalse(client.isAllocated)
  }

  @Test
  fun `every kind of request fails with the server's error`() = runBlocking {
    answer = { request ->
      when (request.messageType) {
        Message.ALLOCATE_REQUEST -> MessageFactory.createAllocationErrorResponse(401.toChar(), "Unauthorized")
        Message.CHANNELBIND_REQUEST -> MessageFactory.createChannelBindErrorResponse(400.toChar(), "Bad Request")
        Message.CREATEPERMISSION_REQUEST -> MessageFactory.createCreatePermissionErrorResponse(403.toChar())
        else -> MessageFactory.createRefreshErrorResponse(437.toChar(), "Allocation Mismatch")
      }
    }
    // Every request type fails with TurnError. Where checked, the message contains the server's
    // error code.
    assertTrue(assertThrows<TurnError> { runBlocking { client.allocate() } }.message!!.contains("401"))
    assertThrows<TurnError> { runBlocking { client.channelBind(0x4000.toChar(), peer) } }
    assertThrows<TurnError> { runBlocking { client.createPermission(peer) } }
    assertTrue(assertThrows<TurnError> { runBlocking { client.refresh(600) } }.message!!.contains("437"))
    // Failed requests leave no permission and no allocation behind.
    assertFalse(client.hasPermission(peer))
    assertFalse(client.isAllocated)
  }

  @Test
  fun `a request without response fails after the timeout`() {
    // answer still has its default, which never replies, so allocate can only fail by waiting out
    // its timeout.
    assertThrows<TurnError> { runBlocking { client.allocate() } }
  }

  @Test
  fun `the TURN transport creator gives up when the server refuses the allocation`() = runBlocking {
    // On a 486 refusal, connect returns null rather than throwing.
    answer = { MessageFactory.createAllocationErrorResponse(486.toChar(), "Allocation Quota Reached") }
    val creator = TurnTransportCreator(server.localSocketAddress as InetSocketAddress, peer, "host", java.time.Duration.ofSeconds(5))
    assertNull(creator.connect(lifetime.createNested()))
  }

  @Test
  fun `closing a QUIC stream's channel ends a waiting read with end of stream`() {
    // Only the queues and name are given. connected throws, so the test also shows that close and
    // read never touch it.
    val transport = object : QuicStreamTransport() {
      override val receivedQueue = LinkedBlockingDeque<ByteArray>()
      override val toSendQueue = LinkedBlockingDeque<ByteArray>()
      override val wakeupQueue = LinkedBlockingDeque<Boolean>()
      override val connected: ThreadSafeProperty get() = error("not used")
      override val name = "quic"
    }
    val read = CompletableFuture<Int>()
    // Whether this read runs before or after close, it must return -1. The second read below
    // checks the closed channel directly.
    thread(isDaemon = true) { read.complete(transport.byteChannel.read(ByteBuffer.allocate(8))) }
    transport.byteChannel.close()
    assertEquals(-1, read.get(5, TimeUnit.SECONDS))
    assertEquals(-1, transport.byteChannel.read(ByteBuffer.allocate(8)))
  }
}
