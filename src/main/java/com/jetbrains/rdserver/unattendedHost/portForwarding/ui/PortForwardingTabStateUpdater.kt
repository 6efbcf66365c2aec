/*
 * Keeps the port forwarding tab's lists of UI entries in step with per-client port events. Every
 * listener callback first skips non-user TCP ports, then finds the matching entry through
 * findForwardedPortUiDataForPort, which picks one of three lists in the shared state by the port's
 * configuration and matches on target port number. Depending on the event, the callback adds the
 * entry, removes it, or sets one of its properties. Log texts come from an encoded string table,
 * which is unpacked once when the companion is initialised and decoded lazily, with each result
 * cached.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortListener
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.portForwarding.utils.ForwardedPortUtil
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardPortUiDataFactory
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import javax.swing.Icon

/**
 * lifetime is handed to every UI entry created in portAdded; state is the tab model that all
 * callbacks read and mutate.
 */
class PortForwardingTabStateUpdater(private val lifetime: Lifetime, private val state: PortForwardingTabState) : PerClientPortListener {
  companion object {
    // Per-character keys used while unpacking the encoded string table
    private val SEGMENT_KEYS = intArrayOf(35, 15, 108, 63, 115, 28, 6)

    // Offset chosen by the first character of an encoded string
    private val SUBSTITUTION_TABLE = intArrayOf(
      148, 113, 32, 154, 102, 156, 232, 40, 36, 13,
      88, 121, 62, 3, 65, 103, 189, 201, 141, 52,
      26, 22, 73, 134, 209, 206, 30, 112, 63, 236,
      115, 216, 224, 95, 255, 55, 142, 147, 179, 137,
      240, 122, 217, 72, 229, 150, 254, 117, 212, 176,
      64, 12, 105, 11, 6, 175, 49, 83, 246, 198,
      172, 164, 33, 238, 185, 248, 97, 92, 159, 53,
      183, 191, 205, 242, 234, 251, 214, 210, 221, 158,
      16, 177, 225, 48, 139, 168, 59, 202, 50, 241,
      44, 67, 237, 80, 45, 37, 94, 129, 34, 181,
      35, 135, 167, 153, 71, 196, 138, 192, 173, 245,
      9, 90, 99, 184, 250, 130, 155, 123, 127, 208,
      66, 239, 187, 100, 243, 56, 170, 204, 51, 70,
      146, 4, 165, 215, 46, 124, 144, 249, 193, 194,
      74, 143, 233, 235, 171, 28, 220, 57, 219, 145,
      228, 19, 118, 157, 87, 84, 203, 253, 85, 169,
      91, 82, 23, 200, 128, 2, 38, 132, 244, 197,
      29, 252, 178, 120, 230, 7, 227, 126, 68, 17,
      101, 79, 81, 131, 166, 20, 119, 69, 125, 8,
      77, 162, 75, 39, 114, 111, 24, 186, 223, 226,
      152, 58, 41, 190, 182, 43, 161, 27, 149, 78,
      21, 174, 61, 211, 96, 160, 151, 109, 10, 89,
      42, 76, 5, 136, 14, 188, 163, 247, 93, 199,
      180, 116, 213, 195, 15, 31, 222, 107, 60, 218,
      104, 106, 18, 0, 140, 54, 108, 133, 25, 86,
      110, 98, 207, 47, 1, 231
    )

    /**
     * Built once at companion initialisation; slot i is later decoded into decryptedStrings slot
     * i.
     */
    private val encryptedStrings: Array<String?> = unpackStrings()
    /**
     * A null slot means that string has not been decoded yet.
     */
    private val decryptedStrings = arrayOfNulls<String>(13)

    private val logger = Logger.getInstance(Companion::class.java)

    // Splits the two encoded blobs into length-prefixed segments and unmasks each one
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(13)
      var count = 0
      var blob = ""
      var length = blob.length
      var segmentLength = 8
      var position = -1
      var key = 122
      var secondBlob = false
      while (true) {
        // position starts at -1, so the first increment lands on index 0; on later rounds it steps
        // past the length character just read.
        position++
        val chars = blob.substring(position, position + segmentLength).toCharArray()
        var index = 0
        do {
          // Each character is XORed with the blob key combined with SEGMENT_KEYS, cycling through
          // its seven entries by position.
          chars[index] = (chars[index].code xor (key xor SEGMENT_KEYS[index % 7])).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += segmentLength
        // The character right after a segment holds the next segment's length, so segments chain
        // until the blob ends.
        if (position < length) {
          segmentLength = blob[position].code
          continue
        }
        // After the second blob is finished the loop ends; otherwise it switches to the second
        // blob with its own first length and key.
        if (secondBlob) break
        blob = ""
        length = blob.length
        segmentLength = 13
        position = -1
        key = 81
        secondBlob = true
      }
      return strings
    }

    // Decodes one string of the table on first use and caches the result
    private fun decryptString(selector: Int, keyBits: Int, seed: Int): String {
      // The table slot is derived by XORing selector, seed and 0x140 and keeping the low 16 bits;
      // for example, if selector xor seed is 0x141, the slot is 1.
      val index = (selector xor seed xor 0x140) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the first encoded character selects the offset, so each string carries
        // part of its own key.
        val offset = SUBSTITUTION_TABLE[chars[0].code and 0xff]
        val mixed = keyBits xor seed
        // Even positions use the low byte of keyBits xor seed minus the offset, wrapped into
        // 0..255; for example, 10 minus 40 gives -30, which becomes 226.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        // Odd positions use bits 8 to 15 instead.
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The key is rotated right by 3 within 8 bits and mixed with the decoded character, so
            // characters must be decoded in order; for example, a key of 1 rotates to 32.
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Interned and cached, so later calls return it without decoding again.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }

  override fun portAdded(session: ClientAppSession, port: ForwardedPort) {
    // Events that arrive while the tab is saving are ignored, and a port already listed is not
    // added a second time.
    if (ForwardedPortUtil.isNonUserTcpPort(port) || state.isSaving) return
    val rdPort = findForwardedPortUiDataForPort(port)
    if (rdPort != null) return
    state.addForwardedPort(ForwardPortUiDataFactory.createUiDataFromForwardedPort(lifetime, port))
  }

  override fun portRemoved(session: ClientAppSession, port: ForwardedPort) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val rdPort = findForwardedPortUiDataForPort(port)
    if (rdPort == null) {
      // A removal for an unknown port is only logged, not treated as an error.
      logger.info(decryptString(1565631150 - 11790, 1565631150 - 29628, 87412740027878L.toInt()))
      return
    }
    state.removeForwardedPort(rdPort)
  }

  override fun nameChanged(session: ClientAppSession, port: ForwardedPort, oldName: String?, newName: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val rdPort = findForwardedPortUiDataForPort(port) ?: return
    val nameProperty = rdPort.nameProperty ?: return
    // A null name is shown as an empty string; entries without a name property are left unchanged.
    nameProperty.set(newName ?: "")
  }

  override fun descriptionChanged(
    session: ClientAppSession,
    port: ForwardedPort,
    oldDescription: String?,
    newDescription: String?
  ) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val rdPort = findForwardedPortUiDataForPort(port) ?: return
    val descriptionProperty = rdPort.descriptionProperty ?: return
    descriptionProperty.set(newDescription ?: "")
  }

  override fun iconChanged(
    session: ClientAppSession,
    port: ForwardedPort,
    oldIcon: Icon?,
    newIcon: Icon?
  ) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    // A null icon never clears the current one.
    if (newIcon == null) return
    val rdPort = findForwardedPortUiDataForPort(port) ?: return
    val icon = rdPort.statusProperty?.icon ?: return
    icon.set(newIcon)
  }

  override fun tooltipChanged(
    session: ClientAppSession,
    port: ForwardedPort,
    oldTooltip: String?,
    newTooltip: String?
  ) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val rdPort = findForwardedPortUiDataForPort(port) ?: return
    val tooltip = rdPort.tooltipProperty ?: return
    // Unlike name and description, a null tooltip is passed through unchanged.
    tooltip.set(newTooltip)
  }

  override fun becameReadOnly(session: ClientAppSession, port: ForwardedPort, reason: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val rdPort = findForwardedPortUiDataForPort(port)
    if (rdPort == null) {
      logger.info(decryptString(2018609070 - 59263, -2018609070 + 45030, 80429576135016L.toInt()))
      return
    }
    rdPort.isReadOnlyProperty.set(true)
    // The reason replaces any existing tooltip, and it may be null.
    rdPort.tooltipProperty.set(reason)
  }

  override fun exposedUrlChanged(session: ClientAppSession, port: ForwardedPort, newUrl: String) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val rdPort = findForwardedPortUiDataForPort(port) ?: return
    val property = rdPort.localPortValueProperty ?: return
    // The exposed URL is shown in the local-port column.
    property.set(newUrl)
  }

  override fun stateChanged(session: ClientAppSession, port: ForwardedPort, newState: ServerSocketPortState) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    findForwardedPortUiDataForPort(port)?.updateStateDependentData(newState)
  }

  /**
   * The per-client reversed check runs before the exposed check, so a port matching both is looked
   * up among the reverse ports.
   */
  private fun findForwardedPortUiDataForPort(port: ForwardedPort): ForwardedPortUiData? {
    val ports = if (port.configuration.isPerClientReversedForwardedPort()) {
      state.reverseForwardPorts
    }
    else if (port.configuration.isExposedPort()) {
      state.exposedPorts
    } else {
      state.directForwardPorts
    }
    // The first entry wins if its stored port has the same target number, or if its remote-port
    // text parses to that number; non-numeric text never matches.
    val rdPort = ports.firstOrNull {
      it.forwardedPortProperty.value?.targetPortNumber?.equals(port.targetPortNumber) == true || (it.remotePortValueProperty.value.toIntOrNull()?.equals(port.targetPortNumber) ?: false)
    }
    val seed = 99227088279910L.toInt()
    // Logs the result of every lookup; when nothing matches, the name and port are logged as null.
    logger.info("${decryptString(458876070 - 35962, 458876070 - 41056, seed)}${rdPort?.name}${decryptString(458876070 - 35961, 458876070 - 50609, seed)}${rdPort?.forwardedPortProperty?.value}")
    return rdPort
  }
}
