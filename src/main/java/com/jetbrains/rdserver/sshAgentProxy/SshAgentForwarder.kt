/*
 * Bridges SSH-agent clients on this machine to a remote agent. A daemon thread opens a local IPC
 * endpoint, which is a Unix domain socket or a Windows named pipe depending on the OS. It accepts
 * one connection at a time and reads length-prefixed agent messages from each, turning identity
 * and sign requests into calls on SshAgentConnection and writing length-prefixed replies. start()
 * launches the thread and suspends on a CompletableDeferred that the thread completes once the
 * endpoint opens or fails. Lifetime termination closes the endpoint, after which the loop ends and
 * the endpoint is cleaned up.
 */
package com.jetbrains.rdserver.sshAgentProxy

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.util.SystemInfoRt
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import kotlinx.coroutines.CompletableDeferred
import org.jetbrains.annotations.TestOnly
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.IOException
import java.nio.channels.ClosedChannelException
import kotlin.concurrent.thread

/**
 * Runs IPC loop that accepts connections from SSH tools and forwards them to the client through
 * [SshAgentConnection] infrastructure.
 *
 * Deals with reading and parsing SSH-agent protocol messages and does corresponding rpc.
 */
class SshAgentForwarder(
  val lifetime: Lifetime,
  private val sshRemoteAgentProxy: SshAgentConnection,
  private val ipcKeyToReuse: String?,
) {
  /**
   * Registered at construction so that ending the lifetime closes the IPC endpoint; a failure from
   * close is logged here instead of being thrown into the termination callback.
   */
  init {
    lifetime.onTermination {
      runCatching {
        close()
      }.getOrLogException(logger)
    }
  }

  /**
   * Created unstarted so that start() decides when forwarding begins. As a daemon thread it does
   * not keep the JVM alive, and anything escaping startForwarding is logged here because nothing
   * else observes this thread.
   */
  private val forwardingThread = thread(start = false, isDaemon = true,
                                        name = decodeString(794277541, -794288493, 115791524012630L.toInt())) {
    try {
      startForwarding()
    }
    catch (e: Throwable) {
      logger.error(decodeString(-1653051349, -1653072575, 18461422511301L.toInt()), e)
    }
  }

  /**
   * Computed on first access and then fixed. A fresh key is generated when getActionTimestamps()
   * is non-null, when no key to reuse was given, or when the factory reports the given key as
   * existing. For example, a non-null ipcKeyToReuse with null timestamps and exists() false is
   * reused as is.
   */
  val ipcKey by lazy {
    when {
      SshAgentIpcService.getActionTimestamps() != null -> ipcFactory.generateKey()

      ipcKeyToReuse == null || ipcFactory.exists(ipcKeyToReuse) -> ipcFactory.generateKey()

      else -> ipcKeyToReuse
    }
  }

  /**
   * Built lazily from ipcKey, so the key is settled before the endpoint exists; whichever of
   * startForwarding, close or the test accessor touches it first creates it.
   */
  private val agentIpc by lazy { ipcFactory.create(ipcKey) }

  @get:TestOnly
  val sshAgentIpc: SshAgentIpc
    get() = agentIpc

  /**
   * Completed once the endpoint opens. A later completeExceptionally has no effect, so start()
   * only sees failures that happen before opening.
   */
  private val agentStarted = CompletableDeferred<Unit>()

  /**
   * Runs on the forwarding thread and serves clients sequentially: the next accept() happens only
   * after use has closed the previous connection's streams.
   */
  private fun startForwarding() {
    val stringKey = 133396663356964L.toInt()
    SshAgentIpcService.getActionTimestamps()
    try {
      agentIpc.open()
      agentStarted.complete(Unit)
      logger.info(decodeString(725899990, -725901447, stringKey))
      while (lifetime.isAlive && agentIpc.isOpen) {
        try {
          agentIpc.accept().use { agentConnectionStream ->
            logger.info(decodeString(725899985, 725899655, stringKey))

            // A failure in one connection is logged and the loop moves on to the next client; only
            // ClosedChannelException is rethrown, because it concerns the endpoint itself.
            try {
              processAcceptedIPC(agentConnectionStream)
            }
            catch (e: ClosedChannelException) {
              throw e
            }
            catch (e: Throwable) {
              logger.error(decodeString(725899984, 725902554, stringKey), e)
            }
          }
        }
        catch (e: ClosedChannelException) {
          // A closed channel ends the loop instead of calling accept again on an endpoint that
          // cannot accept.
          val ipcKey = agentIpc.key
          logger.info(decodeString(725899987, -725898285, stringKey) + ipcKey +
                      decodeString(725899986, -725880426, stringKey) + e.message)
          break
        }
      }
    }
    catch (e: IOException) {
      // This wakes start() with the exception if the endpoint never opened; otherwise the error is
      // only logged.
      agentStarted.completeExceptionally(e)
      logger.error(decodeString(725899998, 725882264, stringKey), e)
    }
    catch (e: Throwable) {
      agentStarted.completeExceptionally(e)
      logger.error(decodeString(725899994, -725905990, stringKey), e)
    }
    finally {
      // Close and cleanup each have their own try, so a failing close still lets cleanup run, and
      // a cleanup failure is only warned about.
      try {
        agentIpc.close()
      }
      catch (e: IOException) {
        logger.error(decodeString(725899993, -725906868, stringKey), e)
      }
      val ipcKey = agentIpc.key
      logger.trace(decodeString(725899992, 725889004, stringKey) + ipcKey)
      try {
        agentIpc.cleanup()
      }
      catch (e: Throwable) {
        logger.warn(decodeString(725899995, -725895710, stringKey) + e.message)
      }
    }
  }


  /**
   * Reads 32 bit message length, then message itself, then parses it, sends rpc, receives answer
   * and then sends it back to the client (ssh-agent).
   */
  private fun processAcceptedIPC(streams: SshAgentIpc.Streams) {
    val stringKey = 95753905842962L.toInt()
    DataInputStream(streams.getInputStream()).use { dataInputStream ->
      DataOutputStream(streams.getOutputStream()).use { dataOutputStream ->
        try {
          // Each message is a 4-byte big-endian length followed by that many bytes. For example,
          // 00 00 00 05 and then 5 bytes form one message. Messages are served until the client
          // disconnects, which readInt reports as EOFException.
          while (true) {
            val messageSize = dataInputStream.readInt()
            if (logger.isTraceEnabled) {
              logger.trace(decodeString(-1904951309, -1904962459, stringKey) + messageSize)
            }
            // The body gets its own stream so a handler cannot read into the next message. A
            // negative size makes readNBytes throw, which the Throwable catch logs before ending
            // this connection.
            val messageBuffer = dataInputStream.readNBytes(messageSize)
            DataInputStream(messageBuffer.inputStream()).use { incomingMessageStream ->
              processIncomingMessage(incomingMessageStream, dataOutputStream)
            }
          }
        }
        catch (e: EOFException) {
          logger.info(decodeString(-1904951310, 1904949305, stringKey))
        }
        catch (e: ClosedChannelException) {
          logger.info(decodeString(-1904951311, -1904936257, stringKey))
          // Rethrown so that startForwarding stops accepting.
          throw e
        }
        catch (e: Throwable) {
          logger.error(decodeString(-1904951312, -1904935834, stringKey), e)
        }
      }
    }
  }

  /**
   * The reply is built fully in memory first, so it can be sent prefixed with its exact length.
   */
  private fun processIncomingMessage(
    incomingMessageStream: DataInputStream,
    dataOutputStream: DataOutputStream,
  ) {
    val stringKey = 130744144576751L.toInt()
    val messageType = incomingMessageStream.readByte()
    val outputBuffer = ByteArrayOutputStream()
    val outputStream = DataOutputStream(outputBuffer)

    when (messageType) {
      SSH_AGENT_COMMAND.SSH_AGENTC_EXTENSION.value -> {
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-1045113846, 1045104189, stringKey))
        }

        // The extension name is read only for tracing; every extension request is answered with a
        // single failure byte.
        val type = incomingMessageStream.readUTF()
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-1045113845, -1045129234, stringKey) + type)
        }

        outputStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_FAILURE.value.toInt())
      }

      SSH_AGENT_COMMAND.SSH_AGENTC_REQUEST_IDENTITIES.value -> {
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-1045113848, 1045129025, stringKey))
        }

        // If the remote call fails, an empty list is used, so the client still gets a well-formed
        // answer listing zero identities.
        val keyIdentities = try {
          sshRemoteAgentProxy.requestIdentities(
            RequestIdentitiesArg(agentIpc.getRequesterProcessInfo())
          )
        }
        catch (t: Throwable) {
          logger.warn(decodeString(-1045113847, -1045113162, stringKey), t)
          listOf()
        }

        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-1045113850, 1045122666, stringKey))
        }

        // The layout is a type byte and an identity count, then each key blob and comment as a
        // 4-byte length plus bytes. For example, one identity with a 51-byte key and a 10-byte
        // comment gives 1+4+4+51+4+10 = 74 bytes.
        outputStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_IDENTITIES_ANSWER.value.toInt())
        outputStream.writeInt(keyIdentities.size)
        for ((key, comment) in keyIdentities) {
          outputStream.writeInt(key.size)
          outputStream.write(key)
          outputStream.writeInt(comment.size)
          outputStream.write(comment)
        }
      }

      SSH_AGENT_COMMAND.SSH_AGENTC_SIGN_REQUEST.value -> {
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-1045113849, 1045114933, stringKey))
        }
        // The body holds the key blob and the data, each prefixed with a 4-byte length, then
        // 4-byte flags, which are passed on as an unsigned value.
        val keyLen = incomingMessageStream.readInt()
        val key = incomingMessageStream.readNBytes(keyLen)
        val arg = incomingMessageStream.readNBytes(incomingMessageStream.readInt())
        val flags = incomingMessageStream.readInt()

        // Unlike the identities request, failures here are not caught; processAcceptedIPC logs
        // them and ends the connection without a reply.
        val result = sshRemoteAgentProxy.sign(
          SignRequestArg(key, arg, flags.toUInt(), agentIpc.getRequesterProcessInfo())
        )

        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-1045113852, 1045133614, stringKey))
        }

        when (result) {
          is SuccessSignRequestResult -> {
            if (logger.isTraceEnabled) {
              logger.trace(decodeString(-1045113851, 1045130729, stringKey))
            }
            // The success reply is a type byte followed by the signature as a 4-byte length and
            // its bytes.
            outputStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_SIGN_RESPONSE.value.toInt())
            outputStream.writeInt(result.signature.size)
            outputStream.write(result.signature)
          }

          is FailureSignRequestResult -> {
            if (logger.isTraceEnabled) {
              logger.trace(decodeString(-1045113854, -1045108913, stringKey))
            }
            outputStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_FAILURE.value.toInt())
          }
        }
      }

      else -> {
        // Unknown commands are only traced, leaving the buffer empty, so the client receives a
        // reply whose length is zero.
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-1045113853, -1045120885, stringKey) + messageType)
        }
      }
    }

    val bytes = outputBuffer.toByteArray()
    dataOutputStream.writeInt(bytes.size)
    dataOutputStream.write(bytes)
  }

  suspend fun start() {
    // This rejects a second start while the thread runs. A finished thread cannot be restarted, so
    // Thread.start throws in that case.
    require(!forwardingThread.isAlive) { decodeString(-427476799, 427468283, 71116495957038L.toInt()) }
    forwardingThread.start()
    // Suspends until the endpoint is open; if opening failed, await rethrows that failure.
    agentStarted.await()
  }

  fun waitFor(timeoutMs: Long) {
    // Returns after at most timeoutMs without reporting whether the thread finished; per
    // Thread.join, 0 waits indefinitely.
    forwardingThread.join(timeoutMs)
  }

  fun isAlive() = forwardingThread.isAlive

  @Throws(IOException::class)
  fun close() {
    // Called by the lifetime termination hook; an IOException from the endpoint propagates to the
    // caller.
    agentIpc.close()
  }

  companion object {
    // Per-position XOR values used when unpacking the string table
    private val CHUNK_XOR = intArrayOf(9, 25, 11, 49, 60, 114, 70)

    // Initial shift for decoding, selected by the low byte of an entry's first char
    private val SHIFT_TABLE = intArrayOf(
      12, 32, 38, 55, 110, 126, 35, 192, 254, 225, 37, 94, 93, 90, 144, 147,
      25, 195, 170, 253, 136, 205, 44, 18, 149, 116, 219, 108, 84, 139, 45, 96,
      8, 42, 26, 212, 199, 235, 157, 226, 245, 9, 179, 114, 188, 233, 255, 104,
      83, 49, 87, 105, 129, 142, 145, 46, 138, 28, 39, 81, 171, 146, 165, 57,
      148, 220, 11, 160, 51, 140, 101, 208, 211, 92, 180, 132, 19, 130, 118, 0,
      29, 50, 115, 86, 176, 125, 240, 77, 107, 103, 17, 181, 194, 244, 236, 79,
      248, 210, 36, 172, 15, 67, 14, 227, 191, 64, 48, 60, 63, 200, 203, 21,
      231, 122, 41, 65, 74, 119, 24, 33, 106, 251, 169, 216, 5, 247, 163, 117,
      204, 6, 193, 91, 113, 202, 250, 215, 80, 207, 217, 159, 153, 156, 237, 230,
      72, 242, 71, 7, 112, 133, 198, 30, 27, 246, 23, 143, 97, 168, 68, 155,
      66, 31, 186, 111, 154, 78, 182, 201, 249, 243, 40, 43, 190, 134, 123, 206,
      98, 135, 241, 221, 128, 2, 229, 162, 127, 102, 189, 222, 166, 124, 13, 99,
      187, 151, 3, 85, 161, 224, 164, 54, 75, 228, 10, 58, 234, 141, 56, 62,
      232, 82, 213, 22, 173, 120, 88, 183, 53, 185, 238, 197, 4, 100, 109, 137,
      177, 69, 167, 121, 184, 150, 223, 196, 1, 76, 209, 59, 239, 174, 52, 70,
      16, 47, 178, 20, 252, 214, 61, 89, 34, 131, 95, 73, 158, 175, 152, 218,
    )

    /**
     * Companion properties initialise in declaration order, so both string tables must exist
     * before ipcFactory, whose error branch calls decodeString.
     */
    private val encodedStrings: Array<String> = unpackStrings()
    /**
     * This caches decoded entries by the same slot index as encodedStrings; both tables hold 34
     * entries.
     */
    private val decodedStrings = arrayOfNulls<String>(34)

    private val logger = Logger.getInstance(SshAgentForwarder::class.java)

    /**
     * Chosen once when the class loads; on an OS that is neither Unix nor Windows, class
     * initialisation fails with error.
     */
    val ipcFactory: SshAgentIpcFactory = when {
      SystemInfoRt.isUnix -> UnixDomainSocketAgentIpcFactory()

      SystemInfoRt.isWindows -> WindowsNamedPipeSshAgentIpcFactory()

      else -> error(decodeString(2051045673, 2051039291, 4627923725817L.toInt()))
    }

    private fun unpackStrings(): Array<String> {
      val strings = arrayOfNulls<String>(34)
      // Two packed sources fill the table in sequence, and the second call continues at the index
      // returned by the first.
      var count = unpackChunks("", 8, 57, strings, 0)
      count = unpackChunks("", 16, 100, strings, count)
      @Suppress("UNCHECKED_CAST")
      return strings as Array<String>
    }

    // Splits a packed string into length-prefixed chunks, each XOR-masked with the given key
    private fun unpackChunks(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      // Starting at -1 means each iteration's increment skips the length character in front of
      // every chunk after the first, whose length is passed in. Characters are XORed with key and
      // with CHUNK_XOR at their position modulo 7, so character 8 of a chunk uses CHUNK_XOR[1].
      var offset = -1
      while (true) {
        offset++
        val chars = packed.substring(offset, offset + length).toCharArray()
        for (i in chars.indices) {
          chars[i] = (chars[i].code xor (key xor CHUNK_XOR[i % 7])).toChar()
        }
        target[count++] = String(chars).intern()
        offset += length
        if (offset >= packed.length) return count
        length = packed[offset].code
      }
    }

    // Decodes an entry of the string table on first use and caches the result
    private fun decodeString(index: Int, key: Int, seed: Int): String {
      // The slot is index xor seed xor a fixed mask, keeping the low 16 bits; cached results skip
      // decoding.
      val slot = (index xor seed xor 0xffff94f1.toInt()) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot].toCharArray()
      val shift = SHIFT_TABLE[chars[0].code and 0xff]
      val mixed = key xor seed
      // Separate masks for even and odd positions start from the low and second bytes of key xor
      // seed, minus a SHIFT_TABLE entry picked by the first character's low byte. Negative results
      // wrap by adding 256; for example, a low byte of 10 with a shift of 12 gives 254.
      var evenMask = (mixed and 0xff) - shift
      if (evenMask < 0) {
        evenMask += 256
      }
      var oddMask = ((mixed and 0xffff) ushr 8) - shift
      if (oddMask < 0) {
        oddMask += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenMask).toChar()
          // After each character, its mask is rotated right by 3 bits within a byte and XORed with
          // the decoded character. Each output therefore depends on the earlier characters of the
          // same parity.
          evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddMask).toChar()
          oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[i].code) and 0xff
        }
      }
      // The result is interned and cached, so later calls for this slot return the same instance
      // without decoding again.
      val decoded = String(chars).intern()
      decodedStrings[slot] = decoded
      return decoded
    }
  }
}
