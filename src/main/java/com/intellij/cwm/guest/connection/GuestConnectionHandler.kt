/*
 * Reacts to a guest session's connection state changes. A declined state is mapped to a terminated
 * one that carries a connection code and the formatted decline text. A terminated state moves to
 * the EDT, where its exit code is turned into a connection code and either a dialog is shown, the
 * close callback is run, or nothing happens. The close callback dispatches the exit code. The
 * companion object builds a table of encoded strings once and decodes each entry on its first
 * request, caching the decoded value by index.
 */
package com.intellij.cwm.guest.connection

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.ui.Messages
import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.connection.GuestConnectionCode
import com.jetbrains.thinclient.connection.decline.DeclineReasonText
import com.jetbrains.thinclient.connection.lifetime.ConnectionLifetimeHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The coroutine scope is passed straight to ConnectionLifetimeHost.
 */
class GuestConnectionHandler(scope: CoroutineScope) : ConnectionLifetimeHost(scope) {

  /**
   * Computed once at construction, so the client id comes from the session that is current when
   * the handler is created.
   */
  override val clientLink: String = decryptString(636213780 + 13433, 636213780 + 37656, 87403220708918L.toInt()) +
                                    ClientSessionsUtil.getCurrentSession(application).clientId.value

  /**
   * Any state other than Declined or Terminated is ignored here.
   */
  override suspend fun onConnectionStateChanged(newState: ConnectionStateKind) {
    when (newState) {
      is ConnectionStateKind.Declined -> handleConnectionState(mapDeclined(newState))
      is ConnectionStateKind.Terminated -> onTerminated(newState.exitCode, newState.message)
      else -> Unit
    }
  }

  override suspend fun onTerminated(exitCode: Int, message: String?) {
    // showConnectionDialog asserts it is on the EDT, so this switch is required.
    // ModalityState.any() lets the block run while a modal dialog is open.
    withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      val connectionCode = toConnectionCode(exitCode)

      // The lambda is the onClose callback, so dispatchCode runs only when the chosen branch
      // invokes or hands on onClose.
      showConnectionDialog(connectionCode, message) {
        dispatchCode(exitCode)
      }
    }
  }

  /**
   * HOST_DISCONNECTED, OTHER_CONTROLLER_LAUNCHED and INTEGRATION_AUTH_FAILED never call onClose. A
   * missing message throws for SESSION_NOT_FOUND. Any code not listed throws
   * IllegalStateException.
   */
  private fun showConnectionDialog(connectionCode: GuestConnectionCode, message: String?, onClose: (() -> Unit)? = null) {
    val key = 121847976161148L.toInt()
    ThreadingAssertions.assertEventDispatchThread()

    when (connectionCode) {
      // Returning early skips onClose, so no code is dispatched for these two cases.
      GuestConnectionCode.HOST_DISCONNECTED,
      GuestConnectionCode.OTHER_CONTROLLER_LAUNCHED -> return
      // No dialog is shown; the callback runs at once.
      GuestConnectionCode.DUMMY_SLOT_CONNECTION_USED -> onClose?.invoke()
      GuestConnectionCode.FREE_SESSION_ENDED -> onClose?.invoke()
      GuestConnectionCode.GUEST_LIMIT_REACHED -> {
        GuestNotifications.showGuestLimitReachedDialog(onClose = onClose)
      }
      // The error dialog has no onClose hook, so closing it dispatches nothing.
      GuestConnectionCode.INTEGRATION_AUTH_FAILED -> {
        Messages.showErrorDialog(
          PlatformFrontendSplitBundle.message(decryptString(-246018390 - 16101, -246018390 - 26909, key)),
          PlatformFrontendSplitBundle.message(decryptString(-246018390 - 16104, -246018390 - 28060, key))
        )
      }
      GuestConnectionCode.HOST_DISCONNECTED_NO_RETRIES_LEFT -> GuestNotifications.showNoRetriesLeftDialog(onClose = onClose)
      // requireNotNull throws IllegalArgumentException when message is null, before any dialog
      // opens.
      GuestConnectionCode.SESSION_NOT_FOUND -> {
        GuestNotifications.showSessionNotFoundDialog(
          requireNotNull(message) { decryptString(-246018390 - 16103, 246018390 + 31965, key) },
          onClose
        )
      }
      GuestConnectionCode.CONNECTION_DECLINED -> GuestNotifications.showCwmConnectionDeclinedDialog(message, onClose = onClose)
      GuestConnectionCode.FREE_SESSION_ENDED_FROM_HOST_SIDE -> {
        GuestNotifications.showFreeSessionEndedDialog(onClose = onClose)
      }
      GuestConnectionCode.KICKED_FROM_ROOM ->
        GuestNotifications.showKickedByHostDialog(onClose = onClose)
      GuestConnectionCode.SESSION_ENDED_BY_HOST -> {
        GuestNotifications.showSessionEndedByHostDialog(message, onClose = onClose)
      }
      GuestConnectionCode.HOST_EXIT -> GuestNotifications.showCwmHostExitingDialog(message, onClose = onClose)
      // Falls back to a bundle message when no message was supplied.
      GuestConnectionCode.SESSION_RELAY_ERROR_EXCEPTION,
      GuestConnectionCode.FREE_SESSION_ERROR -> {
        GuestNotifications.showCwmErrorDialog(
          message ?: CodeWithMeCommonBundle.message(decryptString(-246018390 - 16106, -246018390 - 24446, key)),
          onClose = onClose
        )
      }
      else -> {
        // Reached by any connection code without its own branch, including codes added to the enum
        // later.
        error(clientLink + decryptString(-246018390 - 16105, -246018390 - 9087, key) + connectionCode)
      }
    }
  }

  /**
   * Only four decline reasons are mapped, each paired with its DeclineReasonText. Any other reason
   * throws IllegalStateException.
   */
  private fun mapDeclined(reason: ConnectionStateKind.Declined): ConnectionStateKind.Terminated {
    val key = 116770389176356L.toInt()
    val (connectionCode, message) = when (reason.reason) {
      ConnectionDeclineReason.UserDeclined -> GuestConnectionCode.CONNECTION_DECLINED to DeclineReasonText(ConnectionDeclineReason.UserDeclined).format()
      ConnectionDeclineReason.GuestLimitReached -> GuestConnectionCode.GUEST_LIMIT_REACHED to DeclineReasonText(ConnectionDeclineReason.GuestLimitReached).format()
      ConnectionDeclineReason.OtherControllerLaunched -> GuestConnectionCode.OTHER_CONTROLLER_LAUNCHED to DeclineReasonText(ConnectionDeclineReason.OtherControllerLaunched).format()
      ConnectionDeclineReason.HostExit -> GuestConnectionCode.HOST_EXIT to DeclineReasonText(ConnectionDeclineReason.HostExit).format()
      else -> error(decryptString(-1181727120 + 51750, -1181596050 - 60650, key) + reason.reason)
    }
    // The enum code is converted back to an integer exit code, so it can take the same path as a
    // real termination.
    return ConnectionStateKind.Terminated(connectionCode.toCode(), message)
  }

  companion object {
    /**
     * Seven round keys, applied by character position modulo 7 in init.
     */
    private val ROUND_KEYS = intArrayOf(120, 44, 35, 28, 71, 85, 82)

    /**
     * Indexed by the low byte of an entry's first character to get the shift that decryptString
     * subtracts from both starting keys.
     */
    private val SUBSTITUTION = intArrayOf(
      91, 129, 97, 201, 209, 202, 187, 139, 160, 186,
      188, 65, 79, 191, 196, 95, 37, 172, 246, 5,
      211, 39, 207, 23, 150, 120, 195, 117, 21, 218,
      164, 69, 251, 247, 190, 143, 210, 54, 152, 49,
      216, 106, 234, 162, 241, 70, 128, 180, 151, 250,
      136, 176, 149, 12, 226, 239, 153, 131, 245, 214,
      27, 168, 15, 155, 171, 31, 118, 109, 11, 137,
      166, 146, 52, 87, 222, 227, 182, 249, 108, 198,
      83, 24, 48, 113, 81, 173, 19, 130, 112, 123,
      107, 41, 61, 252, 255, 230, 89, 213, 181, 141,
      194, 26, 158, 254, 110, 13, 208, 40, 99, 82,
      103, 53, 161, 86, 229, 67, 200, 55, 50, 238,
      242, 134, 78, 114, 126, 22, 92, 174, 66, 73,
      43, 77, 154, 199, 88, 165, 193, 140, 0, 98,
      212, 38, 6, 189, 7, 215, 74, 240, 8, 71,
      94, 184, 44, 235, 102, 32, 46, 159, 2, 253,
      64, 62, 116, 205, 145, 169, 135, 183, 4, 127,
      59, 20, 142, 125, 221, 29, 121, 232, 25, 157,
      132, 10, 28, 192, 63, 220, 111, 72, 138, 100,
      56, 68, 90, 144, 80, 1, 233, 170, 51, 167,
      217, 178, 84, 105, 76, 225, 115, 58, 122, 104,
      197, 237, 16, 93, 244, 219, 236, 147, 18, 45,
      119, 204, 243, 57, 175, 33, 60, 30, 17, 156,
      96, 35, 231, 177, 3, 42, 85, 47, 228, 9,
      148, 206, 34, 133, 101, 14, 223, 248, 163, 224,
      124, 36, 185, 75, 179, 203
    )

    /**
     * Both arrays hold nine slots; decryptedStrings is filled lazily.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    /**
     * Runs two passes over a data block. The first pass uses an initial chunk length of 2 and XOR
     * key 39. The second uses 30 and 117. After each chunk, the character at the next position
     * gives the length of the following chunk.
     */
    init {
      val strings = arrayOfNulls<String>(9)
      var count = 0
      var data = ""
      var length = data.length
      var chunkLength = 2
      var position = -1
      var xorKey = 39
      var lastBlock = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var i = 0
        do {
          // Each character is XORed with the pass key combined with the round key for its
          // position.
          chars[i] = (chars[i].code xor (xorKey xor ROUND_KEYS[i % 7])).toChar()
          i++
        } while (i < chars.size)
        // count is not bounded here; more than nine chunks would overflow the array.
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < length) {
          // each further chunk is prefixed by its length
          chunkLength = data[position].code
          continue
        }
        // The loop stops only after the second pass has run out of data.
        if (lastBlock) {
          break
        }
        data = ""
        length = data.length
        chunkLength = 30
        position = -1
        xorKey = 117
        lastBlock = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(9)
    }

    /**
     * The index must land in 0..8, or the array access throws. The decoded result is cached, so
     * later calls with the same index skip the decoding work.
     */
    private fun decryptString(id: Int, seed: Int, key: Int): String {
      // Masking with 0xffff keeps the index non-negative even when the XOR result is negative.
      val index = (id xor key xor 0x20ba) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        val shift = SUBSTITUTION[chars[0].code and 0xff]
        val mixed = seed xor key
        // Subtracting shift can go below zero, so 256 is added back. For example, a low byte of 10
        // with a shift of 30 gives -20, which becomes 236.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd-position key starts from bits 8 to 15 of mixed, with the same wrap.
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Rotates the 8-bit key right by 3 and XORs in the just-decoded character. For
            // example, a key of 1 rotates to 32. Each key therefore depends on the decoded output
            // before it.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Decoded text is stored at the same index as its encoded form.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
