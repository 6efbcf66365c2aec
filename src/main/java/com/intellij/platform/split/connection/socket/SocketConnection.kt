/*
 * Watches one SocketChannel in a background coroutine and publishes its state through the
 * `connected` property. The constructor checks that the channel is open, registers a listener that
 * logs every state change, and starts `monitorConnection` tied to the given lifetime.
 * `monitorConnection` finishes the connect and polls until the channel is connected or closed. It
 * then publishes `Connected` and polls again until the channel drops, ending in `Disconnected` or
 * a terminal `ConnectionFailure`. When the lifetime ends, `closeOnCancel` cancels the monitoring
 * job and closes the channel, so both polling loops can stop.
 */
package com.intellij.platform.split.connection.socket

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.platform.split.connection.config.options.ConnectionOptions
import com.jetbrains.rd.platform.codeWithMe.util.launchAndJoinOnTerminationWithSoftCancellation
import com.jetbrains.rd.util.Maybe
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.intellij.platform.split.connection.sync.Connected
import com.intellij.platform.split.connection.sync.ConnectionFailure
import com.intellij.platform.split.connection.sync.ConnectionState
import com.intellij.platform.split.connection.sync.Disconnected
import com.intellij.platform.split.connection.sync.ThreadSafeProperty
import com.intellij.platform.split.connection.sync.describeChange
import java.io.IOException
import java.nio.channels.ByteChannel
import java.nio.channels.SocketChannel
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.runInterruptible

/**
 * Shared by instance code and the companion helpers, so every message from this connection goes to
 * one logger.
 */
private val LOG = logger<SocketConnection>()

/**
 * Takes ownership of an already opened channel; the lifetime bounds both the state listener and
 * the monitoring coroutine.
 */
class SocketConnection(lifetime: Lifetime, name: String, private val channel: SocketChannel) : ChannelConnection {
  // The display name is a string from decryptString joined to the caller's name; it prefixes every
  // log line below.
  override val name: String = decryptString(1918946075, 1918948912, INIT_KEY) + name + ""

  // Starts unset and moves through Connected, Disconnected or a terminal ConnectionFailure as set
  // by monitorConnection.
  override val connected: ThreadSafeProperty = ThreadSafeProperty()

  // Reads and writes go to the same SocketChannel that the monitor polls, so closing it here also
  // ends monitoring.
  override val byteChannel: ByteChannel get() = channel

  init {
    // Fails with IllegalArgumentException before any listener or job exists, so a closed channel
    // leaves nothing running.
    require(channel.isOpen) {
      this.name + decryptString(1918946076, 1918948542, INIT_KEY) + javaClass.simpleName +
      decryptString(1918946077, -1918956230, INIT_KEY)
    }
    // Registered before the monitor starts, so the very first state change is observed and logged
    // along with its previous value.
    connected.adviseWithPrev(lifetime) { from, to -> logConnectionState(this, from, to) }

    // Runs monitorConnection on Dispatchers.IO; the callback gets the running job and passes it to
    // closeOnCancel, with the softCancellationTimeout value given alongside.
    lifetime.launchAndJoinOnTerminationWithSoftCancellation(decryptString(1918946078, -1918932570, INIT_KEY),
                                                            ConnectionOptions.softCancellationTimeout.value,
                                                            { closeOnCancel(this@SocketConnection, it) },
                                                            Dispatchers.IO) { monitorConnection() }
  }

  // Finishes the connect, waits until the channel is connected and then watches it until it disconnects.
  private suspend fun monitorConnection() {
    // Used while waiting for the connect, so a connect is noticed at most about 10 ms after it
    // completes.
    val pollInterval = 10.milliseconds
    // Used while connected, so a drop is noticed at most about 50 ms late.
    val checkInterval = 50.milliseconds
    try {
      LOG.debug { name + decryptString(1955516579, 1955513347, MONITOR_KEY) }
      try {
        LOG.trace { name + decryptString(1955516588, -1955501185, MONITOR_KEY) }
        // runInterruptible lets coroutine cancellation interrupt a blocking finishConnect instead
        // of hanging the IO thread.
        runInterruptible { channel.finishConnect() }
      }
      catch (e: Throwable) {
        LOG.warn(name + decryptString(1955516589, 1955522295, MONITOR_KEY), e)
        // Any throwable from finishConnect ends monitoring with a terminal failure; the rest of
        // the method is skipped.
        connected.setTerminal(ConnectionFailure(e))
        return
      }
      LOG.trace { name + decryptString(1955516590, -1955519481, MONITOR_KEY) }

      // Exits when the connect completes or when the channel is closed, for example by
      // closeOnCancel.
      while (!channel.isConnected && channel.isOpen) {
        delay(pollInterval)
      }
      if (!channel.isOpen) {
        LOG.trace { name + decryptString(1955516591, 1955528612, MONITOR_KEY) }
        // A channel closed before connecting is reported as a terminal failure wrapping a fresh
        // IOException.
        connected.setTerminal(ConnectionFailure(IOException(decryptString(1955516584, -1955500813, MONITOR_KEY))))
        return
      }

      LOG.debug { name + decryptString(1955516585, -1955518669, MONITOR_KEY) }
      // Set with plain set rather than setTerminal, so a later Disconnected can still replace it.
      connected.set(Connected)
      LOG.debug { name + decryptString(1955516586, -1955506159, MONITOR_KEY) }
      try {
        while (channel.isConnected) {
          delay(checkInterval)
        }
      }
      catch (e: Throwable) {
        LOG.debug { name + decryptString(1955516596, 1955510139, MONITOR_KEY) }
        connected.set(Disconnected)
        throw e
      }
      LOG.debug { name + decryptString(1955516587, -1955524942, MONITOR_KEY) }
      // Normal exit after isConnected turns false.
      connected.set(Disconnected)
      LOG.debug { name + decryptString(1955516597, -1955524032, MONITOR_KEY) }
    }
    catch (e: CancellationException) {
      LOG.debug { name + decryptString(1955516598, -1955504121, MONITOR_KEY) }
      throw e
    }
    catch (e: Throwable) {
      // Any other error becomes a terminal failure whose log line includes the exception message.
      LOG.warn(name + decryptString(1955516599, -1955516883, MONITOR_KEY) + e.message, e)
      connected.setTerminal(ConnectionFailure(e))
    }
  }

  companion object {
    /**
     * INIT_KEY and MONITOR_KEY are passed to decryptString as its key argument for the strings
     * used in init and in monitorConnection.
     */
    private const val INIT_KEY = -1918939101
    private const val MONITOR_KEY = -1955509345

    // Encrypted string table of this class, decoded lazily by decryptString
    private val encryptedStrings: Array<String?>
    /**
     * Cache parallel to encryptedStrings; each slot is filled once by decryptString and then
     * reused.
     */
    private val decryptedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(24)
      var count = 0
      var data = ""
      var dataLength = "".length
      var chunkLength = 8
      var position = -1
      var mask = 57
      var secondPart = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          val charKey = when (index % 7) {
            0 -> 72
            1 -> 3
            2 -> 82
            3 -> 75
            4 -> 41
            5 -> 11
            else -> 62
          }
          chars[index] = (chars[index].code xor (mask xor charKey)).toChar()
          index++
        }
        while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < dataLength) {
          chunkLength = data[position].code
          continue
        }
        if (secondPart) {
          break
        }
        data = ""
        dataLength = "".length
        chunkLength = 7
        position = -1
        mask = 76
        secondPart = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(24)
    }

    /**
     * `from` is empty for the first value, so asNullable gives null and describeChange receives no
     * previous state.
     */
    private fun logConnectionState(connection: SocketConnection, from: Maybe<ConnectionState>, to: ConnectionState) {
      LOG.info(connection.describeChange(from.asNullable, to))
    }

    /**
     * Cancels the job first, then closes the channel if it is still open, so a poll loop in
     * progress sees a closed, unconnected channel.
     */
    private fun closeOnCancel(connection: SocketConnection, schedulerJob: Job) {
      schedulerJob.cancel()
      if (connection.channel.isOpen) {
        try {
          connection.channel.close()
        }
        catch (e: ProcessCanceledException) {
          throw e
        }
        catch (e: CancellationException) {
          throw e
        }
        catch (e: Throwable) {
          LOG.warn(null, e)
        }
      }
    }

    /**
     * Maps index to a slot by xoring it with key and a fixed constant and keeping the low 16 bits;
     * the slot must lie within the 24-entry tables or the array access throws.
     */
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      val slot = (index xor key xor 0xffff9b3b.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The low byte of the stored string's first character selects a starting offset from this
        // fixed table.
        val offset = when (chars[0].code and 0xff) {
          0 -> 175; 1 -> 159; 2 -> 124; 3 -> 51; 4 -> 90; 5 -> 228; 6 -> 8; 7 -> 193
          8 -> 116; 9 -> 211; 10 -> 151; 11 -> 111; 12 -> 66; 13 -> 252; 14 -> 60; 15 -> 17
          16 -> 113; 17 -> 219; 18 -> 234; 19 -> 207; 20 -> 215; 21 -> 104; 22 -> 22; 23 -> 4
          24 -> 189; 25 -> 149; 26 -> 185; 27 -> 93; 28 -> 166; 29 -> 30; 30 -> 220; 31 -> 75
          32 -> 170; 33 -> 24; 34 -> 112; 35 -> 25; 36 -> 100; 37 -> 186; 38 -> 172; 39 -> 76
          40 -> 45; 41 -> 232; 42 -> 162; 43 -> 248; 44 -> 242; 45 -> 161; 46 -> 191; 47 -> 13
          48 -> 72; 49 -> 12; 50 -> 196; 51 -> 200; 52 -> 35; 53 -> 28; 54 -> 136; 55 -> 7
          56 -> 128; 57 -> 53; 58 -> 56; 59 -> 29; 60 -> 69; 61 -> 83; 62 -> 218; 63 -> 55
          64 -> 88; 65 -> 236; 66 -> 148; 67 -> 120; 68 -> 140; 69 -> 141; 70 -> 250; 71 -> 253
          72 -> 254; 73 -> 44; 74 -> 249; 75 -> 107; 76 -> 187; 77 -> 81; 78 -> 68; 79 -> 118
          80 -> 182; 81 -> 203; 82 -> 173; 83 -> 62; 84 -> 202; 85 -> 0; 86 -> 134; 87 -> 61
          88 -> 168; 89 -> 92; 90 -> 209; 91 -> 87; 92 -> 241; 93 -> 18; 94 -> 245; 95 -> 192
          96 -> 23; 97 -> 255; 98 -> 205; 99 -> 150; 100 -> 156; 101 -> 103; 102 -> 225; 103 -> 70
          104 -> 16; 105 -> 110; 106 -> 227; 107 -> 213; 108 -> 82; 109 -> 212; 110 -> 127; 111 -> 114
          112 -> 131; 113 -> 86; 114 -> 135; 115 -> 59; 116 -> 198; 117 -> 6; 118 -> 190; 119 -> 240
          120 -> 221; 121 -> 41; 122 -> 216; 123 -> 5; 124 -> 147; 125 -> 122; 126 -> 188; 127 -> 142
          128 -> 183; 129 -> 31; 130 -> 77; 131 -> 199; 132 -> 47; 133 -> 19; 134 -> 201; 135 -> 184
          136 -> 137; 137 -> 181; 138 -> 163; 139 -> 48; 140 -> 206; 141 -> 235; 142 -> 204; 143 -> 11
          144 -> 89; 145 -> 226; 146 -> 91; 147 -> 144; 148 -> 231; 149 -> 169; 150 -> 125; 151 -> 178
          152 -> 40; 153 -> 63; 154 -> 54; 155 -> 133; 156 -> 224; 157 -> 34; 158 -> 95; 159 -> 42
          160 -> 32; 161 -> 94; 162 -> 85; 163 -> 38; 164 -> 152; 165 -> 10; 166 -> 208; 167 -> 57
          168 -> 80; 169 -> 238; 170 -> 46; 171 -> 67; 172 -> 64; 173 -> 154; 174 -> 115; 175 -> 145
          176 -> 9; 177 -> 158; 178 -> 126; 179 -> 14; 180 -> 146; 181 -> 176; 182 -> 229; 183 -> 79
          184 -> 102; 185 -> 222; 186 -> 243; 187 -> 65; 188 -> 52; 189 -> 106; 190 -> 37; 191 -> 160
          192 -> 1; 193 -> 26; 194 -> 71; 195 -> 117; 196 -> 36; 197 -> 195; 198 -> 97; 199 -> 153
          200 -> 108; 201 -> 99; 202 -> 84; 203 -> 251; 204 -> 171; 205 -> 2; 206 -> 3; 207 -> 132
          208 -> 233; 209 -> 43; 210 -> 98; 211 -> 143; 212 -> 244; 213 -> 27; 214 -> 230; 215 -> 21
          216 -> 214; 217 -> 129; 218 -> 130; 219 -> 177; 220 -> 49; 221 -> 157; 222 -> 138; 223 -> 15
          224 -> 180; 225 -> 210; 226 -> 119; 227 -> 33; 228 -> 50; 229 -> 237; 230 -> 123; 231 -> 139
          232 -> 101; 233 -> 164; 234 -> 74; 235 -> 121; 236 -> 246; 237 -> 217; 238 -> 39; 239 -> 96
          240 -> 20; 241 -> 109; 242 -> 73; 243 -> 197; 244 -> 239; 245 -> 174; 246 -> 247; 247 -> 194
          248 -> 167; 249 -> 155; 250 -> 165; 251 -> 179; 252 -> 58; 253 -> 105; 254 -> 223
          else -> 78
        }
        // Two 8-bit keys come from the low byte and second byte of seed xor key, each minus the
        // offset and wrapped into 0..255; for example, a low byte of 10 with offset 30 gives -20 +
        // 256 = 236.
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate keys; after each character, its key is rotated right
        // by 3 within 8 bits and xored with the new character, so each output depends on earlier
        // ones of the same parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Interned and cached, so repeated calls with the same slot return the same String
        // instance without recomputing.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
