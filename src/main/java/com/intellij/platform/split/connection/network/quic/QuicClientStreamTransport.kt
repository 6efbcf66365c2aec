/*
 * Runs one QUIC client connection to a single peer over a shared datagram socket, using the quiche
 * native library through JNA. Socket callbacks queue datagrams from the peer, and a dedicated
 * daemon thread feeds them to quiche, advances the connection state and moves stream data between
 * quiche and the public queues. Consumers put outgoing payloads in toSendQueue and take incoming
 * ones from receivedQueue, while any add to wakeupQueue cuts the thread's timed wait short. The
 * native connection is created during construction, used only by that thread and freed when it
 * exits. Lifetime termination joins the thread and then marks the state closed.
 */
package com.intellij.platform.split.connection.network.quic

import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.intellij.platform.split.connection.sync.ConnectionActive
import com.intellij.platform.split.connection.sync.ConnectionClosed
import com.intellij.platform.split.connection.sync.ConnectionFailure
import com.intellij.platform.split.connection.sync.ConnectionIdle2
import com.intellij.platform.split.connection.sync.ThreadSafeProperty
import com.intellij.platform.split.connection.sync.describeChange
import com.jetbrains.quiche.stubs.quiche_recv_info
import com.jetbrains.quiche.stubs.quiche_send_info
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.jetbrains.rd.util.string.printToString
import com.ochafik.lang.jnaerator.runtime.NativeSize
import com.sun.jna.Memory
import com.sun.jna.Pointer
import com.sun.jna.ptr.LongByReference
import com.sun.jna.ptr.PointerByReference
import java.io.IOException
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.time.Duration
import java.util.concurrent.BlockingDeque
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlin.random.Random

private val logger = logger<QuicClientStreamTransport>()

/**
 * Construction starts the I/O thread at once, so the socket must already be bound and the lifetime
 * alive when an instance is built.
 */
internal class QuicClientStreamTransport(
  private val lifetime: Lifetime,
  private val localSocket: IDatagramSocketWrapper,
  private val peer: InetSocketAddress,
  private val hostName: String,
  private val idleTimeout: Duration,
) : QuicStreamTransport() {

  // Connection state shared between the I/O thread, which drives it, and outside observers; each
  // change is logged by the first init block.
  private val myConnectionState: ThreadSafeProperty = ThreadSafeProperty()

  override val connected: ThreadSafeProperty get() = myConnectionState

  // Label used as the prefix of every log line, ending with the peer address so several transports
  // can be told apart.
  override val name = decode(387180780 + 51706, -387180780 - 39383, 131803569145962L.toInt()) + peer


  // Hands datagrams from the socket callback thread to the I/O thread; each entry pairs the
  // address with the raw bytes.
  private val socketReceivedDatagrams: LinkedBlockingQueue<Pair<InetSocketAddress, ByteArray>> = LinkedBlockingQueue()
  // Filled only by the I/O thread, with one copied array per stream read.
  override val receivedQueue: BlockingDeque<ByteArray> = LinkedBlockingDeque()
  // Drained from the front by the I/O thread; unsent remainders go back to the front, so payload
  // order is kept.
  override val toSendQueue: BlockingDeque<ByteArray> = LinkedBlockingDeque()
  // Used only as a signal: the I/O thread waits on it with a timeout and never reads the values it
  // removes.
  override val wakeupQueue: BlockingDeque<Boolean> = LinkedBlockingDeque<Boolean>()

  // Throws a NullPointerException during construction if the socket has no local address.
  private val localSockAddress: SockAddrI = localSocket.localAddress!!.quicheSockAddr
  private val peerSockAddr: SockAddrI = peer.quicheSockAddr

  // Builds a client connection with a random 16-byte source connection id, a config carrying the
  // idle timeout and two supported protocols, and the host name passed to quiche_connect. The
  // returned native pointer is freed only at the end of quicThread.
  private fun quicConnection(): PointerByReference {
    val key = 58938322425754L.toInt()
    val scid: ByteArray = Random.nextBytes(16)
    val config = QuicheConfig().apply {
      setCommonSensibleOptions(idleTimeout)
      setSupportedProtocols(arrayOf(decode(1513727430 + 51029, -1513727430 - 46203, key),
                                    decode(1513727430 + 51028, -1513727430 - 26967, key)))
    }
    return Quiche.library.quiche_connect(
      hostName,
      scid, NativeSize(scid.size.toLong()),
      localSockAddress.quicheSockAddr, localSockAddress.nativeSize,
      peerSockAddr.quicheSockAddr, peerSockAddr.nativeSize, config.pointer)
  }

  // Runs before the connection property is set, because Kotlin initializes members in textual
  // order; datagrams that arrive this early simply wait in socketReceivedDatagrams.
  init {
    myConnectionState.adviseWithPrev(lifetime) { previous, current ->
      logger.info(describeChange(previous.asNullable, current))
    }

    // Every datagram from the peer is stored under the peer address and followed by a wakeup, so
    // the I/O thread handles it without waiting for its timeout.
    localSocket.adviseOnSpecificAddressPackets(lifetime, peer) { datagramBytes ->
      val key = 11335711810164L.toInt()
      logger.trace {
        name + decode(-1293136620 - -19383, -1293136620 + 37517, key) + peer.printToString() +
        decode(-1293136620 - -19382, -1293136620 + 44689, key) + datagramBytes.size
      }
      socketReceivedDatagrams.add(peer to datagramBytes)
      wakeupQueue.add(true)
    }
    // Datagrams from any other address are only traced and then dropped.
    localSocket.adviseOnRemainingPackets(lifetime) { address, datagramBytes ->
      val key = 129793359294527L.toInt()
      logger.trace {
        name + decode(552328980 + 60280, 552460050 - 60722, key) + address.printToString() +
        decode(552328980 + 60269, 552328980 + 51930, key) + datagramBytes.size
      }
    }
    // Pre-loads one wakeup so the thread's first wait returns at once and the handshake starts
    // without delay.
    wakeupQueue.add(true)
  }

  private val connection = quicConnection()

  // Must follow the connection property, since the thread started here uses the connection
  // immediately.
  init {
    val key = 131803569145962L.toInt()
    logger.trace { name + decode(387180780 + 51705, 387180780 + 49232, key) }

    val thread = thread(isDaemon = true, name = decode(387180780 + 51704, -387180780 - 60156, key) + peer, priority = java.lang.Thread.MAX_PRIORITY) {
      quicThread()
    }

    // The join comes before setting ConnectionClosed, so the closed state is published only after
    // the thread has left its loop and freed the native connection.
    lifetime.onTermination {
      val terminationKey = 112930521317695L.toInt()
      logger.trace { name + decode(1348710300 + 52209, -1348710300 - 31566, terminationKey) }
      ThreadUtil.gracefullyJoinThread(thread)
      myConnectionState.setIfChanged(ConnectionClosed)
    }
  }

  // Each pass waits for a wakeup or quiche's next timer, feeds queued datagrams to quiche, updates
  // the state, reads readable streams, writes queued payloads and flushes every outgoing packet.
  // An interrupt ends the thread without changing the state; any other Throwable sets
  // ConnectionFailure. The native connection is freed on every exit path.
  private fun quicThread() {
    val key = 62363289749776L.toInt()
    // Native buffer reused as the send-info output on every quiche_conn_send call.
    val localMemory = Memory(512L)
    // the normal loop exit logs a different message than the error paths
    var loopFinished = false
    try {
      // Serves both as the stream read buffer and as the outgoing packet buffer; 65536 bytes holds
      // any single UDP datagram.
      val receiveBuffer = ByteBuffer.allocate(65536)
      // One-byte output that quiche_conn_stream_recv sets to report whether the stream has
      // finished.
      val isReadable = ByteBuffer.allocate(1)

      logger.info(name + decode(-364636740 - -24022, -364636740 - -25822, key))
      while (ThreadSafeProperty.isRunning(myConnectionState)) {

        logger.trace {
          name + decode(-364636740 - -24025, 364636740 - 24030, key) + Quiche.library.quiche_conn_timeout_as_millis(connection) +
          decode(-364636740 - -24024, -364636740 - 3890, key)
        }
        // A negative value means quiche has no pending timer, so the wait is capped at one second,
        // which lets the loop still notice the lifetime ending.
        val nanosToNextTimeout: Long = Quiche.library.quiche_conn_timeout_as_nanos(connection).let { if (it < 0L) 1_000_000_000L else it }
        wakeupQueue.poll(nanosToNextTimeout, TimeUnit.NANOSECONDS)

        if (lifetime.isNotAlive || !ThreadSafeProperty.isRunning(myConnectionState)) {
          logger.info(name + decode(-364636740 - -24027, -364636740 - -15878, key) + myConnectionState.value +
                      decode(-364636740 - -24026, 364636740 - 20438, key) + lifetime.isAlive)
          break
        }

        // Drains everything queued so far; generateSequence stops at the first null poll. Each
        // datagram is recorded as coming from the peer and going to the local address.
        for ((address, packet) in generateSequence(socketReceivedDatagrams.poll()) { socketReceivedDatagrams.poll() }) {
          logger.trace {
            name + decode(-364636740 - -24013, -364636740 - -10975, key) + address.printToString() +
            decode(-364636740 - -24012, -364636740 - -24445, key) + QuicheCommon.toNativeSize(packet.size)
          }
          val quicheRecvInfo = quiche_recv_info(peerSockAddr.quicheSockAddr, peerSockAddr.size(), localSockAddress.quicheSockAddr, localSockAddress.size())
          val done = Quiche.library.quiche_conn_recv(connection, ByteBuffer.wrap(packet), QuicheCommon.toNativeSize(packet.size), quicheRecvInfo).toLong()
          QuicheCommon.assertQuicheError(decode(-364636740 - -24015, 364636740 - 2917, key), done)
        }

        // Called on every pass, whether or not the wait timed out, so any expired timers are
        // handled before the state is checked.
        Quiche.library.quiche_conn_on_timeout(connection)

        // Only a connection still in ConnectionActive moves to ConnectionIdle2, and only after the
        // handshake is done.
        if (myConnectionState.value == ConnectionActive) {
          val isEstablished = QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_established(connection))
          logger.trace { name + decode(-364636740 - -24014, 364636740 - 20556, key) + isEstablished }
          if (isEstablished) myConnectionState.set(ConnectionIdle2)
        }

        val isClosed = QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_closed(connection))
        // A close after the handshake counts as a normal end, while a close before it counts as a
        // timeout failure; other states keep looping.
        if (isClosed) {
          when (myConnectionState.value) {
            ConnectionIdle2 -> {
              myConnectionState.set(ConnectionClosed)
              break
            }
            ConnectionActive -> {
              myConnectionState.set(ConnectionFailure(QuicTimeoutException(decode(-364636740 - -24017, -364636740 - -3530, key))))
              break
            }
            else -> Unit
          }
        }


        // Is the connection ready to exchange application data?
        // The application may then open a stream and start sending data.
        if (ThreadSafeProperty.isReady(myConnectionState)) {
          // The readable-stream iterator is native memory, so the finally block frees it even when
          // a read throws.
          val iter = Quiche.library.quiche_conn_readable(connection)
          try {
            while (true) {
              val streamIdPointer = LongByReference()
              if (!QuicheCommon.toBoolean(Quiche.library.quiche_stream_iter_next(iter, streamIdPointer))) {
                break
              }

              val streamId = streamIdPointer.value
              // Reads at most one buffer of data per readable stream on each pass.
              val doneCount = Quiche.library.quiche_conn_stream_recv(
                      connection,
                      streamId,
                      receiveBuffer,
                      QuicheCommon.toNativeSize(receiveBuffer.capacity()),
                      isReadable
              ).toLong()
              QuicheCommon.assertQuicheError(decode(-364636740 - -24016, 364636740 - 5364, key), doneCount)

              logger.trace {
                name + decode(-364636740 - -24019, 364636740 - 7479, key) + streamId + " " + doneCount +
                decode(-364636740 - -24018, 364636740 - 14603, key)
              }
              // Copies just the bytes read, since receiveBuffer is overwritten on the next read
              // and on the send pass.
              receivedQueue.add(receiveBuffer.array().copyOf(doneCount.toInt()))
              val fin = QuicheCommon.toBoolean(isReadable[0])
              // When the peer finishes its stream, the connection is closed as an application
              // close with error code 0 and no reason, and the state becomes ConnectionClosed; the
              // loop ends at the next state check.
              if (fin) {
                logger.info(name + decode(-364636740 - -24005, 364636740 - 25146, key))
                val error_code: Long = 0
                val result = Quiche.library.quiche_conn_close(connection, QuicheCommon.toByte(true), error_code, Pointer.NULL, QuicheCommon.toNativeSize(0))
                if (result < 0) logger.warn(decode(-364636740 - -24004, -364636740 - 4902, key) + QuicheCommon.getQuicheErrorName(result))
                myConnectionState.set(ConnectionClosed)
                break
              }
            }

          } finally {
            Quiche.library.quiche_stream_iter_free(iter)
          }
        }
        val isConnected = QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_established(connection))
        val isInEarlyData = QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_in_early_data(connection))

        logger.trace {
          name + decode(-364636740 - -24007, -364636740 - -5941, key) + isConnected +
          decode(-364636740 - -24006, 364636740 + 90, key) + isInEarlyData
        }

        // Early data allows sending before the handshake completes.
        if (isConnected || isInEarlyData) {
          while (true) {
            val message = toSendQueue.poll() ?: break
            // All payloads go on stream 4 and never carry the fin flag, so one stream stays open
            // for the whole connection.
            val stream = 4L
            val isFin = QuicheCommon.toByte(false)
            val sent = Quiche.library.quiche_conn_stream_send(connection, stream, message, QuicheCommon.toNativeSize(message.size), isFin).toLong()
            // Done means quiche accepts no more stream data right now; the whole message goes back
            // to the front and sending resumes on a later pass.
            if (QuicheCommon.isQuicheErrDone(sent)) {
              logger.trace { decode(-364636740 - -24009, -364636740 - 25, key) + message.size }
              addToSendQueue(message)
              break
            }
            QuicheCommon.assertQuicheError(decode(-364636740 - -24008, -364636740 - -8509, key), sent)

            if (sent > message.size) throw IOException(decode(-364636740 - -24011, -364636740 - -21737, key) + sent +
                                                       decode(-364636740 - -24010, -364636740 - -18800, key) + message.size)

            // For example, with a 1000-byte message and sent = 600, bytes 600 to 999 go back to
            // the front and are tried again at once. With sent = 0 the loop stops so it does not
            // spin on a blocked stream.
            if (sent < message.size) {
              logger.trace {
                name + decode(-364636740 - -24061, 364636740 - 13871, key) + sent +
                decode(-364636740 - -24060, 364636740 + 544, key) + message.size
              }
              addToSendQueue(message.copyOfRange(fromIndex = sent.toInt(), toIndex = message.size))
              if (sent == 0L) {
                break
              }
            }
          }
        }



        // Keeps asking quiche for packets until it reports Done, so acks, handshake data and
        // stream data all leave on the same pass.
        while (true) {
          // Sets the position back to zero before quiche writes the next packet into the buffer.
          receiveBuffer.rewind()
          logger.trace {
            name + decode(-364636740 - -24063, 364636740 - 18431, key) + receiveBuffer.capacity() +
            decode(-364636740 - -24062, -364636740 - -12518, key) + receiveBuffer.printToString()
          }

          val out_info = quiche_send_info(localMemory)
          val write = Quiche.library.quiche_conn_send(connection, receiveBuffer, QuicheCommon.toNativeSize(receiveBuffer.capacity()), out_info).toLong()
          logger.trace { name + decode(-364636740 - -24065, 364636740 - 15054, key) + write + decode(-364636740 - -24064, 364636740 - 20028, key) }
          if (QuicheCommon.isQuicheErrDone(write)) {
            break
          }
          QuicheCommon.assertQuicheError(decode(-364636740 - -24067, -364636740 - -2327, key), write)

          logger.trace { name + decode(-364636740 - -24066, -364636740 - -1570, key) + write + decode(-364636740 - -24053, -364636740 - -19994, key) }
          try {
            logger.trace {
              name + decode(-364636740 - -24052, 364636740 - 9919, key) + write +
              decode(-364636740 - -24055, 364636740 - 25899, key) + localSocket.localAddress.printToString() +
              decode(-364636740 - -24054, -364636740 - -19219, key) + peer.printToString()
            }
            // Sends only the first write bytes, the packet quiche just produced.
            localSocket.send(receiveBuffer.array().copyOf(write.toInt()), peer)
          }
          catch (e: IOException) {
            // A failed socket send is logged but does not stop the loop; quiche's own
            // retransmission timers decide what to send again.
            logger.warn(name + decode(-364636740 - -24059, -364636740 - -22844, key) + e.message, e)
          }
        }
      }
      loopFinished = true
    }
    catch (ex: InterruptedException) {
      logger.info(name + decode(-364636740 - -24045, 364636740 - 19106, key))
    }
    catch (ex: Throwable) {
      logger.warn(name + decode(-364636740 - -24047, -364636740 - -6597, key) + ex.message, ex)
      myConnectionState.set(ConnectionFailure(ex))
    }
    finally {
      // Runs after both normal and error exits, so the connection pointer must not be used once
      // this thread has ended.
      Quiche.library.quiche_conn_free(connection)
      localMemory.clear()
      logger.info(name + (if (loopFinished) decode(-364636740 - -24058, -364636740 - -8237, key)
                          else decode(-364636740 - -24044, 364636740 - 14958, key)))
    }
  }

  // Puts the data ahead of anything still queued and signals a wakeup so the next wait returns at
  // once.
  private fun addToSendQueue(arr: ByteArray) {
    toSendQueue.addFirst(arr)
    wakeupQueue.add(true)
  }


  // Builds the text used in log messages and names from packed tables at class load.
  companion object Decode {

    /**
     * Seven key bytes applied by character position, i % 7, while the table is built.
     */
    private val xorKeys = intArrayOf(0x10, 0x66, 0x25, 0x34, 0x69, 0x43, 0x1f)
    /**
     * Indexed by the low byte of an entry's first character to get the shift both running keys
     * start from.
     */
    private val decodeArray = intArrayOf(0x3c, 0x21, 0x7d, 0x22, 0x66, 0x60, 0xf2, 0xc9, 0x1b, 0xdd, 0x68, 0xde, 0x4f, 0x29, 0x69, 0xbb, 0x24, 0x8f, 0x40, 0x54, 0x5f, 0xa0, 0x38, 0xc2, 0x4a, 0x6b, 0xd1, 0x16, 0xac, 0xaa, 0x1a, 0x75, 0xdf, 0x06, 0x36, 0x8e, 0xb6, 0x64, 0xab, 0xf3, 0x46, 0x17, 0x70, 0xd9, 0xa3, 0xb7, 0x0f, 0xfc, 0x71, 0x61, 0x2f, 0xd8, 0x52, 0x84, 0x01, 0x41, 0x34, 0x12, 0xc1, 0x23, 0xc3, 0xa8, 0x5c, 0x74, 0x9a, 0x51, 0x67, 0xec, 0x6a, 0xb3, 0x58, 0xef, 0x78, 0x09, 0x2a, 0xd2, 0x1f, 0x7b, 0x0b, 0x85, 0xf7, 0xee, 0xd0, 0xcd, 0x3d, 0xe4, 0x07, 0x83, 0xbc, 0x9f, 0xb5, 0x59, 0x7c, 0xe8, 0xce, 0x5e, 0x98, 0xc8, 0x3b, 0x5b, 0x8d, 0xeb, 0xe3, 0xa7, 0x5d, 0x7f, 0x31, 0x89, 0x76, 0x9e, 0xa2, 0x87, 0xff, 0x44, 0x4e, 0x3e, 0xca, 0xed, 0x91, 0xe9, 0xfd, 0x1d, 0xe0, 0x14, 0x28, 0xbd, 0x8c, 0xd3, 0x86, 0x65, 0x13, 0xcc, 0xa5, 0x0d, 0x33, 0x30, 0x63, 0xe2, 0xc7, 0xb4, 0x82, 0xdc, 0x93, 0x48, 0xdb, 0x18, 0xb1, 0x2b, 0x3a, 0x73, 0xd4, 0x55, 0x77, 0x20, 0x32, 0x37, 0xda, 0xb9, 0x97, 0x26, 0x90, 0xc0, 0x9b, 0x49, 0x53, 0x99, 0x04, 0xb2, 0xea, 0x79, 0x42, 0xa4, 0xa9, 0xe7, 0x0c, 0x43, 0xf8, 0x35, 0x11, 0x1e, 0xe1, 0x62, 0x3f, 0xf4, 0x19, 0x6c, 0xb8, 0x56, 0xba, 0x03, 0x0a, 0xcf, 0x50, 0x88, 0x47, 0x4b, 0x96, 0xa6, 0xf9, 0x7a, 0x00, 0x8a, 0x5a, 0x92, 0x94, 0xe5, 0xb0, 0x4c, 0x10, 0xf0, 0xc5, 0x8b, 0xa1, 0x45, 0xd7, 0x15, 0x9c, 0xf6, 0xae, 0x2e, 0xf5, 0x25, 0xfb, 0x6e, 0x1c, 0x9d, 0x7e, 0xad, 0xbf, 0xe6, 0x02, 0x05, 0xc4, 0xd5, 0x80, 0x6f, 0x08, 0x6d, 0xc6, 0xbe, 0x39, 0xd6, 0x72, 0x2d, 0x57, 0x0e, 0x81, 0xfa, 0x2c, 0x27, 0x95, 0xcb, 0xf1, 0xfe, 0xaf, 0x4d)

    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    // Fills the encrypted string table from the two chunked data blocks
    init {
      // Holds at most 60 entries; each chunk becomes one interned entry.
      val strings = arrayOfNulls<String>(60)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 8
      var position = -1
      var xorKey = 126
      var secondPart = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        for (i in chars.indices) {
          chars[i] = (chars[i].code xor (xorKey xor xorKeys[i % 7])).toChar()
        }
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < dataLength) {
          chunkLength = data[position].code
          continue
        }
        if (secondPart) {
          break
        }
        // The second block uses its own first-chunk length and base key; the loop ends after that
        // block.
        data = ""
        dataLength = data.length
        chunkLength = 33
        position = -1
        xorKey = 24
        secondPart = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls<String>(60)
    }

    // Decrypts (and caches) the table entry selected by index and key
    private fun decode(index: Int, seed: Int, key: Int): String {
      // The index and the key are combined by XOR and a constant and masked to 16 bits; the result
      // selects the entry and its cache slot.
      val slot = (index xor key xor -0x577) and 0xFFFF
      // Each slot is built at most once and then served from decodedStrings. The cache is not
      // synchronized, so two threads may both build the same entry.
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        val shift = decodeArray[chars[0].code and 0xFF]
        val shiftGlobal = seed xor key
        // Two running keys come from the low and the second byte of seed xor key, minus the table
        // shift, wrapped into 0..255; for example 0x10 minus 0x30 gives -32, and adding 256 makes
        // it 224.
        var shiftFirst = (shiftGlobal and 0xFF) - shift
        if (shiftFirst < 0) shiftFirst += 256
        var shiftSecond = ((shiftGlobal and 0xFFFF) ushr 8) - shift
        if (shiftSecond < 0) shiftSecond += 256
        for (i in chars.indices) {
          // Even positions use the first key and odd positions the second. After each character
          // its key is rotated right by 3 within 8 bits and XORed with the new character: a key of
          // 0x01 becomes 0x20 before the XOR.
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor shiftFirst).toChar()
            shiftFirst = (((shiftFirst ushr 3) or (shiftFirst shl 5)) xor chars[i].code) and 0xFF
          }
          else {
            chars[i] = (chars[i].code xor shiftSecond).toChar()
            shiftSecond = (((shiftSecond ushr 3) or (shiftSecond shl 5)) xor chars[i].code) and 0xFF
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
