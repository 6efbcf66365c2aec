/*
 * Runs mod commands on the backend while limiting what guest clients may trigger. Before handing
 * off to ModCommandExecutorImpl, both the interactive path and the batch path look up the caller's
 * client session. For a guest, they check the whole command tree against the allow rule for that
 * mode. A command that fails is swapped for a prepared error command, which runs through the same
 * parent call, so the caller still gets a normal execution or batch result. Message and registry
 * keys come from strings kept in the companion object, which are unpacked at class load and then
 * decoded and cached per slot on first request.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeWithMe.ClientId
import com.intellij.lang.impl.modcommand.ModCommandExecutorImpl
import com.intellij.modcommand.ActionContext
import com.intellij.modcommand.ModChooseAction
import com.intellij.modcommand.ModCommand
import com.intellij.modcommand.ModCommandExecutor
import com.intellij.modcommand.ModCompositeCommand
import com.intellij.modcommand.ModCopyToClipboard
import com.intellij.modcommand.ModCreateFile
import com.intellij.modcommand.ModDeleteFile
import com.intellij.modcommand.ModDisplayMessage
import com.intellij.modcommand.ModEditOptions
import com.intellij.modcommand.ModHighlight
import com.intellij.modcommand.ModMoveFile
import com.intellij.modcommand.ModNavigate
import com.intellij.modcommand.ModNothing
import com.intellij.modcommand.ModOpenUrl
import com.intellij.modcommand.ModShowConflicts
import com.intellij.modcommand.ModStartRename
import com.intellij.modcommand.ModStartTemplate
import com.intellij.modcommand.ModUpdateFileText
import com.intellij.modcommand.ModUpdateReferences
import com.intellij.modcommand.ModUpdateSystemOptions
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.editor.ClientEditorManager
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rdserver.SplitBackendBundle

class RemoteModCommandExecutor : ModCommandExecutorImpl() {

  /**
   * Built once per executor at construction; its message key comes from decodeString, so the
   * companion's encoded table must already be filled.
   */
  private val commandIsNotAvailable: ModCommand = ModCommand.error(
    SplitBackendBundle.message(decodeString(-1168620120 - -448, 1168620120 - 7414, 133394262915114L.toInt()))
  )

  override fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?) {
    // When an editor is given, the check uses that editor's own client rather than the thread's
    // current client.
    val isGuest = isGuest(editor)
    if (!isGuest || isAvailableForInteractive(command)) {
      super.executeInteractively(context, command, editor)
    }
    else {
      // A guest's forbidden command is not dropped silently; the error command goes through the
      // same interactive path, so the user still sees a result.
      super.executeInteractively(context, commandIsNotAvailable, editor)
    }
  }

  private fun isAvailableForInteractive(command: ModCommand): Boolean {
    // The when has no else branch, so it must cover every ModCommand subtype. A composite passes
    // only if every child passes, so one disallowed child at any nesting depth blocks the whole
    // composite. Option-editing and conflict commands depend on the registry flag here, while
    // system-option updates are always refused for guests.
    return when (command) {
      is ModCompositeCommand -> command.commands().all { isAvailableForInteractive(it) }
      is ModChooseAction -> true
      is ModCopyToClipboard -> true
      is ModOpenUrl -> true
      is ModCreateFile -> true
      is ModDeleteFile -> true
      is ModMoveFile -> true
      is ModDisplayMessage -> true
      is ModHighlight -> true
      is ModNavigate -> true
      is ModNothing -> true
      is ModStartRename -> true
      is ModStartTemplate -> true
      is ModUpdateFileText -> true
      is ModUpdateReferences -> true
      is ModUpdateSystemOptions -> false
      is ModEditOptions -> canShowDialog
      is ModShowConflicts -> canShowDialog
    }
  }

  override fun executeInBatch(context: ActionContext, command: ModCommand): ModCommandExecutor.BatchExecutionResult {
    // Batch execution has no editor, so the client comes only from the current ClientId.
    val isGuest = isGuest()
    if (!isGuest || isAvailableForBatch(command)) {
      return super.executeInBatch(context, command)
    }
    else {
      return super.executeInBatch(context, commandIsNotAvailable)
    }
  }

  private fun isAvailableForBatch(command: ModCommand): Boolean {
    // Same recursive walk as the interactive check, except that option-editing and conflict
    // commands are allowed here without consulting the registry flag.
    return when (command) {
      is ModCompositeCommand -> command.commands().all { isAvailableForBatch(it) }
      is ModChooseAction -> true
      is ModCopyToClipboard -> true
      is ModOpenUrl -> true
      is ModCreateFile -> true
      is ModDeleteFile -> true
      is ModMoveFile -> true
      is ModDisplayMessage -> true
      is ModHighlight -> true
      is ModNavigate -> true
      is ModNothing -> true
      is ModStartRename -> true
      is ModStartTemplate -> true
      is ModUpdateFileText -> true
      is ModUpdateReferences -> true
      is ModUpdateSystemOptions -> false
      is ModEditOptions -> true
      is ModShowConflicts -> true
    }
  }

  /**
   * Read from Registry on every access instead of being cached, so changing the flag affects the
   * next command checked.
   */
  private val canShowDialog: Boolean
    get() = Registry.`is`(decodeString(147715890 + 9765, 147715890 + 26590, 6188900131351L.toInt()))

  private fun isGuest(editor: Editor? = null): Boolean {
    var clientId: ClientId? = null
    if (editor != null) {
      clientId = ClientEditorManager.getClientId(editor)
    }
    // With no session for that client, the method returns false, so the caller is treated as a
    // non-guest and the command runs unrestricted.
    val session: ClientAppSession? = ClientSessionsManager.getAppSession(clientId ?: ClientId.current)
    if (session == null) {
      return false
    }
    return session.isGuest
  }

  companion object {
    private val SHIFT_TABLE = intArrayOf(
      111, 57, 90, 227, 80, 217, 195, 202, 223, 252,
      198, 139, 127, 91, 190, 109, 114, 149, 41, 107,
      172, 231, 82, 164, 8, 205, 94, 118, 72, 58,
      147, 12, 92, 0, 157, 26, 47, 185, 243, 78,
      242, 133, 171, 254, 142, 101, 100, 251, 213, 106,
      36, 110, 203, 238, 69, 201, 229, 233, 74, 113,
      212, 152, 191, 73, 156, 132, 45, 49, 176, 81,
      59, 43, 138, 56, 194, 2, 124, 40, 134, 255,
      1, 180, 125, 99, 145, 250, 135, 83, 55, 48,
      150, 239, 117, 62, 79, 225, 31, 235, 219, 237,
      15, 165, 50, 169, 159, 65, 197, 70, 189, 52,
      131, 68, 207, 174, 103, 13, 228, 200, 192, 75,
      162, 153, 248, 230, 148, 221, 170, 38, 187, 226,
      104, 129, 54, 17, 179, 10, 34, 20, 232, 18,
      6, 61, 137, 222, 210, 42, 130, 144, 163, 215,
      182, 209, 35, 25, 105, 11, 28, 236, 181, 96,
      19, 214, 46, 30, 183, 119, 84, 249, 60, 16,
      21, 158, 7, 63, 168, 140, 188, 27, 102, 14,
      218, 167, 246, 216, 121, 53, 122, 155, 175, 143,
      136, 244, 193, 33, 206, 184, 24, 166, 199, 247,
      146, 95, 5, 89, 120, 4, 160, 186, 128, 29,
      98, 51, 220, 39, 123, 88, 86, 173, 87, 161,
      126, 23, 204, 77, 196, 9, 154, 234, 240, 85,
      224, 177, 97, 37, 3, 108, 93, 141, 32, 64,
      253, 76, 115, 151, 178, 211, 241, 66, 245, 44,
      71, 116, 208, 67, 22, 112
    )

    /**
     * Seven masks cycled by character position during unpacking; the character at position i uses
     * mask i % 7.
     */
    private val BLOCK_MASKS = intArrayOf(56, 127, 74, 91, 37, 62, 120)

    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    // Strings are kept encoded and decoded on first use
    init {
      // Both arrays hold 11 slots, so every slot that decodeString computes must fall in 0..10.
      val strings = arrayOfNulls<String>(11)
      var count = unpackBlock("", '\u001a'.code, 84, strings, 0)
      count = unpackBlock("", '\u0013'.code, 106, strings, count)
      encodedStrings = strings
      decodedStrings = arrayOfNulls(11)
    }

    // Each chunk is preceded by its length, except the first one whose length is given
    private fun unpackBlock(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // Each character of a chunk is XORed with key combined with its position mask, then interned
      // and stored at the next target index. The return value is the index after the last stored
      // string, so a following call can continue filling the same array.
      var index = start
      var length = firstLength
      var offset = -1
      while (true) {
        // offset starts at -1 and is incremented here, so after the first chunk it steps past the
        // length character that precedes the next chunk.
        offset++
        val chars = data.substring(offset, offset + length).toCharArray()
        for (i in chars.indices) {
          chars[i] = (chars[i].code xor (key xor BLOCK_MASKS[i % 7])).toChar()
        }
        target[index++] = String(chars).intern()
        offset += length
        if (offset >= data.length) {
          return index
        }
        length = data[offset].code
      }
    }

    private fun decodeString(index: Int, key: Int, seed: Int): String {
      // Folds index with seed and a constant, then keeps the low 16 bits to pick the slot; the
      // same slot indexes the cache, so each string is decoded only once.
      val slot = (index xor seed xor 0xffffbf42.toInt()) and 0xffff
      val cached = decodedStrings[slot]
      if (cached != null) {
        return cached
      }
      val chars = encodedStrings[slot]!!.toCharArray()
      // The first encoded character selects a shift from the 256-entry table. Both parity keys
      // start as a byte of key xor seed minus that shift, wrapped into 0..255: a low byte of 10
      // with shift 30 gives -20, which becomes 236.
      val shift = SHIFT_TABLE[chars[0].code and 0xff]
      val mixed = key xor seed
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // After each character the key rolls: it is rotated right by 3 bits within a byte and
          // XORed with the character just decoded, so every output depends on those before it; for
          // example, 236 rotates to 157 before the XOR.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Interned and cached, so later calls for the same slot return this instance without
      // repeating the XOR walk.
      val decoded = String(chars).intern()
      decodedStrings[slot] = decoded
      return decoded
    }
  }
}
