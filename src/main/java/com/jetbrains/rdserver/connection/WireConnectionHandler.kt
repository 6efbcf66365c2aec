/*
 * Decides which of a peer's incoming client wires, if any, may carry the session, and answers each
 * wire's access request. Each attached wire is recorded, and the first attachment starts a single
 * confirmation request to the SessionHost, which receives stateFuture. When stateFuture completes,
 * resultFuture settles once with a chosen wire and the state. A wire whose handshake marks its
 * client as trusted is preferred. Without one, the handler waits briefly and then falls back to
 * the first wire attached. Each attachWire caller gets a future derived from that shared result,
 * and the chosen wire's status is then watched so that leaving the connected state ends the
 * handler's lifetime.
 */
package com.jetbrains.rdserver.connection

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.platform.split.connection.wire.ClientWire
import com.intellij.platform.split.connection.wire.WireAccessResult
import com.intellij.platform.split.connection.wire.WireConnected
import com.intellij.platform.split.connection.wire.WireConnecting
import com.intellij.platform.split.connection.wire.WireStatus
import com.intellij.util.application
import com.jetbrains.rd.platform.util.delayFuture
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.session.PeerInfo
import com.jetbrains.rdserver.session.SessionHost
import java.time.Duration
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicBoolean

class WireConnectionHandler(
  val confirmationHandler: SessionHost, val context: PeerInfo, private val trusted: Boolean) {
  val peerAddress: String = context.address
  val peerName: String = context.name
  private val lifetimeDefinition = LifetimeDefinition()
  /**
   * Passed to askForConfirmationIfNeeded on the first attachment. Its completion drives onState.
   */
  private val stateFuture: CompletableFuture<ConnectionState> = CompletableFuture()
  /**
   * Settles at most once with the chosen wire, or null, and the connection state. Every attachWire
   * result is derived from it.
   */
  private val resultFuture: CompletableFuture<Pair<ClientWire?, ConnectionState>> = CompletableFuture()
  /**
   * Wires in attachment order. completeWithState falls back to the first one when no trusted wire
   * has arrived.
   */
  private val wires = ArrayList<ClientWire>()
  /**
   * Guards askConfirmation so that the SessionHost is asked once, however many wires attach.
   */
  private val confirmationRequested = AtomicBoolean()
  /**
   * The first wire whose handshake reports a trusted client. It is never replaced by later trusted
   * wires.
   */
  private var activeWire: ClientWire? = null

  /**
   * Ending the lifetime drops the status subscription made in onWireSet and runs onTerminated.
   */
  fun terminate() {
    lifetimeDefinition.terminate()
  }

  /**
   * Settles the shared result with the trusted wire if there is one, else the earliest wire. Later
   * calls, such as the delayed one from onState, do nothing once the result exists.
   */
  private fun completeWithState(state: ConnectionState) {
    if (resultFuture.isDone) {
      return
    }
    // The list is not empty here, because stateFuture is handed out only after a wire has been
    // added.
    val wire = activeWire ?: wires.first()
    LOG.debug { "${decryptString(1963640265, 1963627027, -1963652765)}${wire.name}${decryptString(1963640264, 1963634219, -1963652765)}$peerName" }
    resultFuture.complete(wire to state)

  }

  private fun askConfirmation(peerInfo: PeerInfo, firstWire: ClientWire) {
    // Only the call that flips the flag from false to true proceeds. Concurrent or later
    // attachments return here.
    if (!confirmationRequested.compareAndSet(false, true)) {
      return
    }
    confirmationHandler.askForConfirmationIfNeeded(peerName, peerInfo, firstWire, stateFuture)
  }

  /**
   * A missing handshake or client info counts as untrusted.
   */
  private fun isWireTrusted(wire: ClientWire) = wire.handshake?.clientInfo?.isTrusted == true

  fun attachWire(wire: ClientWire, peer: PeerInfo): CompletableFuture<WireAccessResult> {
    if (isWireTrusted(wire)) {
      if (activeWire == null) {
        LOG.debug { "${decryptString(-865138306, -865135916, 865125840)}${wire.name}${decryptString(-865138305, -865131930, 865125840)}" }
        this.activeWire = wire
        // The state came in before any trusted wire, so this wire takes the pending decision at
        // once. If the two-second delay from onState then fires, it finds resultFuture done and
        // has no effect.
        if (stateFuture.isDone) {
          LOG.debug { "${decryptString(-865138320, 865140104, 865125840)}${stateFuture.get()}" }
          completeWithState(stateFuture.get())
        }
      }
    }
    synchronized(wires) {
      wires.add(wire)
    }
    LOG.debug { "${decryptString(-865138318, 865111834, 865125840)}${wire.name}${decryptString(-865138317, 865128686, 865125840)}$peerName" }
    // The first call passes this wire and peer to the SessionHost. Later calls return immediately.
    askConfirmation(peer, wire)
    // Each wire receives its own answer from the single shared result.
    return resultFuture.handle { state, exception -> decideAccess(wire, state, exception) }
  }

  init {
    stateFuture.thenAccept { state -> onState(state) }
    lifetimeDefinition.onTermination { onTerminated(this) }
    // Once a wire is chosen, its status is watched for disconnects.
    resultFuture.handle { state, exception -> onWireSet(state, exception) }
  }

  private fun onState(state: ConnectionState?) {
    when (state) {
      ConnectionState.DECLINED, ConnectionState.GUEST_LIMIT_REACHED -> {
        // A null wire means that no wire is singled out, so decideAccess gives every attached wire
        // this refusal.
        resultFuture.complete(null to state!!)
        return
      }
      else -> {}
    }
    // Without a trusted wire yet, give one a short time to attach before settling on the first wire
    if (activeWire == null) {
      // If a trusted wire attaches within this window, attachWire settles the result first.
      delayFuture(Duration.ofSeconds(2)).thenAccept { onDelayedState(state) }
    }
    else {
      completeWithState(state!!)
    }
  }

  private fun onDelayedState(state: ConnectionState?) {
    completeWithState(state!!)
  }

  private fun onFlowChanged(newValue: WireStatus) {
    if (newValue == WireConnecting) {
      return
    }
    // Any status other than connecting or connected ends the handler, for example a closed wire.
    if (newValue != WireConnected) {
      lifetimeDefinition.terminate()
    }
  }

  private fun onWireSet(state: Pair<ClientWire?, ConnectionState>, exception: Throwable?): Any {
    // A declined or limited result carries no wire, so the handler ends right away. So does a wire
    // that has no status property.
    val wire = state.component1() ?: return lifetimeDefinition.terminate()
    val flowProperty = wire.status ?: return lifetimeDefinition.terminate()
    flowProperty.advise(lifetimeDefinition.lifetime) { newValue -> onFlowChanged(newValue) }
    return Unit
  }

  private fun decideAccess(wire: ClientWire, state: Pair<ClientWire?, ConnectionState>, exception: Throwable?): WireAccessResult {
    val (chosenWire, connectionState) = state
    LOG.debug { "${decryptString(-735202369, -735196396, 735215366)}${wire.name}${decryptString(-735202372, 735208814, 735215366)}${chosenWire?.name}${decryptString(-735202371, 735209719, 735215366)}$connectionState" }
    // Example: wire A attaches, then trusted wire B, and the state is ACCEPTED. B gets ACCEPTED
    // and A gets DECLINED. With a null chosen wire, every wire passes this check.
    val isChosen = chosenWire === wire || chosenWire == null
    LOG.debug { "${decryptString(-735202374, 735186470, 735215366)}$isChosen" }
    if (!isChosen) {
      return WireAccessResult.DECLINED
    }
    // Maps each connection state to the access result sent for the chosen wire.
    return when (connectionState) {
      ConnectionState.DECLINED -> WireAccessResult.USER_DECLINED
      ConnectionState.GUEST_LIMIT_REACHED -> WireAccessResult.GUEST_LIMIT_REACHED
      ConnectionState.ACCEPTED -> WireAccessResult.ACCEPTED
      ConnectionState.PASSWORD_REQUIRED -> WireAccessResult.PASSWORD_REQUIRED
    }
  }

  companion object {
    private val STRING_KEYS = intArrayOf(107, 61, 40, 42, 67, 76, 99)

    private val SHIFTS = intArrayOf(
      51, 89, 131, 113, 75, 60, 187, 159, 112, 127, 99, 249, 57, 220, 183, 158,
      97, 221, 73, 110, 152, 255, 18, 44, 38, 169, 154, 128, 197, 74, 48, 61,
      227, 14, 202, 93, 253, 65, 228, 180, 22, 179, 232, 151, 7, 98, 206, 155,
      9, 189, 213, 115, 217, 82, 53, 2, 171, 175, 17, 157, 184, 215, 42, 153,
      137, 200, 134, 46, 146, 229, 245, 31, 78, 108, 62, 248, 181, 138, 23, 230,
      133, 34, 105, 21, 59, 140, 177, 124, 68, 216, 123, 6, 147, 223, 47, 198,
      160, 15, 243, 125, 20, 45, 8, 161, 70, 40, 102, 144, 85, 3, 212, 25,
      107, 33, 142, 172, 250, 234, 1, 176, 141, 241, 148, 219, 119, 226, 201, 162,
      39, 145, 209, 96, 80, 63, 104, 225, 244, 224, 66, 251, 84, 27, 182, 36,
      166, 156, 192, 111, 135, 235, 121, 91, 185, 222, 29, 87, 195, 150, 24, 28,
      194, 52, 239, 86, 173, 30, 168, 143, 218, 19, 79, 233, 11, 81, 43, 164,
      56, 210, 205, 58, 12, 199, 120, 167, 237, 117, 130, 55, 90, 54, 67, 95,
      191, 238, 149, 240, 186, 71, 211, 35, 16, 203, 64, 88, 50, 208, 231, 165,
      76, 190, 174, 92, 69, 247, 37, 32, 163, 103, 101, 242, 126, 132, 214, 170,
      204, 72, 94, 77, 0, 139, 122, 106, 188, 83, 26, 5, 193, 100, 10, 116,
      254, 4, 129, 13, 207, 136, 246, 41, 109, 114, 118, 196, 252, 236, 49, 178)

    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    // Unpacks the length-prefixed string table from its two data blocks
    init {
      // Entries are decoded one after another. The character that follows each entry gives the
      // length of the next. Each character is XORed with the block's mask combined with
      // STRING_KEYS, cycling over its seven values.
      val table = arrayOfNulls<String>(22)
      var count = 0
      var data = ""
      var length = data.length
      var partLength = 17
      var position = -1
      var mask = 78
      var lastBlock = false
      while (true) {
        position++
        val chars = data.substring(position, position + partLength).toCharArray()
        var k = 0
        do {
          chars[k] = (chars[k].code xor (mask xor STRING_KEYS[k % 7])).toChar()
          k++
        } while (k < chars.size)
        table[count++] = String(chars).intern()
        position += partLength
        if (position < length) {
          partLength = data[position].code
          continue
        }
        if (lastBlock) {
          break
        }
        // After the first block runs out, the second block is read with its own first length and
        // mask. The loop stops when that block ends.
        data = ""
        length = data.length
        partLength = 36
        position = -1
        mask = 61
        lastBlock = true
      }
      encryptedStrings = table
      decryptedStrings = arrayOfNulls(22)
    }

    private val LOG = logger<WireConnectionHandler>()

    /**
     * Reports termination on the application's event queue, not on the thread that ended the
     * lifetime.
     */
    private fun onTerminated(handler: WireConnectionHandler) {
      LOG.debug { "${decryptString(-287980774, -287969230, 287969212)}${handler.peerName}${decryptString(-287980773, 287997764, 287969212)}" }
      application.invokeLater {
        handler.confirmationHandler.connectionTerminated(handler)
      }
    }

    // Decodes an entry of the string table on first use and caches it
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // The index is folded with the key into a table slot, so the same slot is always decoded the
      // same way and cached.
      val slot = (index xor key xor 0xffffcca8.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The shift comes from SHIFTS, looked up by the low byte of the entry's first character.
        val shift = SHIFTS[chars[0].code and 0xff]
        val mixed = seed xor key
        // Both running keys are wrapped into 0..255. For example, a low byte of 10 with a shift of
        // 30 gives -20, which becomes 236.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (k in chars.indices) {
          if (k % 2 == 0) {
            chars[k] = (chars[k].code xor evenKey).toChar()
            // This is an 8-bit right rotation by three mixed with the decoded character, so each
            // even position depends on the ones before it. For example, 9 rotates to 33.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[k].code) and 0xff
          }
          else {
            chars[k] = (chars[k].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[k].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
