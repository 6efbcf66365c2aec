/*
 * Builds the panel and buttons of a dialog about an authentication request from another process.
 * It shows the requester's pid and executable, a radio choice between ForwardingType.LocalAgent
 * and a key file, an access-type combo box, and a link that reveals the process tree or full
 * command line. Controls are bound to AuthDialogState through the UI DSL, but values are copied
 * into the state only when applyChangesToState calls DialogPanel.apply. The shared
 * commandLineVisible property drives both the link text and the text area's visibility. Every
 * visible text is a bundle key produced by the companion's decrypt, which decodes a stored entry
 * once and then caches it.
 */
package com.jetbrains.thinclient.sshAgentProxy.ui

import com.intellij.icons.AllIcons
import com.intellij.openapi.observable.properties.AtomicProperty
import com.intellij.openapi.ui.DialogBuilder
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.IntelliJSpacingConfiguration
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.dsl.builder.bind
import com.intellij.ui.dsl.builder.bindItem
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.selected
import com.intellij.ui.dsl.builder.toNullableProperty
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.thinclient.PlatformFrontendSplitBundle.message
import com.jetbrains.thinclient.sshAgentProxy.ForwardingType
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.awt.BorderLayout
import java.awt.Dimension
import java.nio.file.Path
import javax.swing.JPanel
import javax.swing.JTextArea
import javax.swing.ScrollPaneConstants
import javax.swing.SwingUtilities
import kotlin.io.path.exists

internal class SshAuthRequestDialog(
  private val coroutineScope: CoroutineScope,
  private val authDialogState: AuthDialogState,
  requesterProcess: SshRequesterProcessInfo
) : DialogBuilder() {
  /**
   * Shared toggle for the command-line area; it starts false, so the area is hidden until the link
   * is clicked.
   */
  private val commandLineVisible = AtomicProperty(false)

  /**
   * Kept apart from the BorderLayout wrapper passed to setCenterPanel, because apply must run on
   * the DSL panel that owns the bindings.
   */
  private val dialogPanel: DialogPanel

  init {
    // toInt keeps only the low 32 bits of the literal; this value is the salt for the three
    // decrypt calls below.
    val salt = 102381112210884L.toInt()
    val (panel, dialogPanel) = createAuthRequestPanel(authDialogState, requesterProcess)
    setCenterPanel(panel)
    this.dialogPanel = dialogPanel

    addCancelAction().setText(message(decrypt(1976763974, 1976777516, salt)))
    addOkAction().setText(message(decrypt(1976763969, 1976780933, salt)))
    setTitle(message(decrypt(1976763968, -1976794601, salt)))
  }

  /**
   * Writes the current radio, key-path and combo-box values into authDialogState; until this runs,
   * user edits live only in the components.
   */
  fun applyChangesToState() {
    dialogPanel.apply()
  }

  private fun createAuthRequestPanel(
    authDialogState: AuthDialogState,
    requesterProcess: SshRequesterProcessInfo
  ): Pair<JPanel, DialogPanel> {
    val dialogPanel = panel {
      // Re-evaluated on every call, so the link label follows the current value of
      // commandLineVisible.
      fun getLinkText(): String = when (commandLineVisible.get()) {
        true -> message(decrypt(1518908256, -1518914103, 53946308133119L.toInt()))
        false -> message(decrypt(1518908257, 1518903641, 53946308133119L.toInt()))
      }

      row {
        label(message(decrypt(-2109620375, -2109629225, 41027712945381L.toInt())))
      }
      panel {
        // Gives the pid and executable rows their own spacing configuration, here the unchanged
        // IntelliJSpacingConfiguration defaults.
        val spacingConfiguration = object : IntelliJSpacingConfiguration() {}
        customizeSpacingConfiguration(spacingConfiguration) {
          row {
            comment(message(decrypt(-788170402, 788186703, 135213372230352L.toInt()))).gap(RightGap.SMALL)
            label(requesterProcess.pid.toString())
          }
          row {
            comment(message(decrypt(657532114, -657531554, 116218177591107L.toInt()))).gap(RightGap.SMALL)
            label(requesterProcess.executable.toString())
          }
        }
      }
      // The group is bound to forwardingType at the closing brace: the radio whose value equals
      // the state's value starts selected, and apply writes the chosen value back.
      buttonsGroup("") {
        row {
          radioButton(message(decrypt(-1177686755, 1177703146, 56731045322377L.toInt())), ForwardingType.LocalAgent).gap(RightGap.SMALL)
          icon(AllIcons.General.ContextHelp).applyToComponent {
            toolTipText = message(decrypt(-63778534, -63797211, 42507227554447L.toInt()))
          }
        }
        row {
          val keyPathRadioButton = radioButton(message(decrypt(1616098237, -1616096400, 117632180387879L.toInt())), ForwardingType.SpecifiedKey)
            .gap(RightGap.SMALL)
          val keyTextField =
            textFieldWithBrowseButton(message(decrypt(1616098234, -1616099550, 117632180387879L.toInt()))).align(AlignX.FILL).onChanged {
              keyPathRadioButton.selected(true)
            }.validationOnApply {
              // The key path is checked only when the state's forwardingType is SpecifiedKey;
              // otherwise the field raises no error.
              if (authDialogState.connectionParams.forwardingType == ForwardingType.SpecifiedKey) {
                validateKeyPathInput(it.text, authDialogState.connectionParams.autodetectedKeyPath)
              }
              else {
                null
              }
            }.bindText(authDialogState.connectionParams::keyPath)
          // Runs watchKeyPath on the IO dispatcher inside the injected scope, so its lifetime
          // follows that scope rather than this dialog.
          coroutineScope.launch(Dispatchers.IO) {
            authDialogState.watchKeyPath(keyTextField)
          }
        }
      }.bind(authDialogState.connectionParams::forwardingType)
      row(message(decrypt(1598955923, 1598965334, 29069937611312L.toInt()))) {
        // toNullableProperty adapts the non-null accessType property to the nullable type that
        // bindItem expects.
        comboBox(ProvideAccessType.entries)
          .align(AlignX.FILL)
          .bindItem(authDialogState::accessType.toNullableProperty())
      }.topGap(TopGap.SMALL)
      row {
        // A click flips the shared property; the afterChange listener then refreshes this link's
        // text.
        link(getLinkText()) { commandLineVisible.set(!commandLineVisible.get()) }.applyToComponent {
          commandLineVisible.afterChange { text = getLinkText() }
        }
      }
    }

    val rightPanel = JPanel(BorderLayout()).apply {
      add(dialogPanel, decrypt(-1983842575, 1983859095, 131625878865270L.toInt()))
      // Without a process tree, the full command line is shown with word wrap and no horizontal
      // scrollbar; a tree keeps its lines unwrapped and scrolls sideways.
      val isCommandLine = requesterProcess.processTree == null
      val displayText = requesterProcess.processTree ?: requesterProcess.fullCommandLine

      val commandLineTextArea = JTextArea(displayText).apply {
        lineWrap = isCommandLine
        wrapStyleWord = isCommandLine
        rows = 5
        isEditable = false
      }
      val jScrollPane = ScrollPaneFactory.createScrollPane(commandLineTextArea, true).apply {
        isVisible = commandLineVisible.get()
        // Changes are ignored while no window is showing. Otherwise the pane is shown or hidden
        // and the window is resized to its preferred height at the same width, so the dialog grows
        // or shrinks with the text area.
        commandLineVisible.afterChange { isVisible ->
          val window = SwingUtilities.windowForComponent(this)
          if (window == null || !window.isShowing) return@afterChange
          this.isVisible = isVisible
          this.revalidate()
          window.revalidate()
          window.setSize(window.width, window.preferredSize.height)
        }
        horizontalScrollBarPolicy = if (isCommandLine) {
          ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER
        }
        else {
          ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED
        }
        verticalScrollBarPolicy = ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED
      }
      add(jScrollPane, decrypt(-1983842561, -1983864933, 131625878865270L.toInt()))
      // Fixes a minimum width of 450 pixels; -1 leaves the height unset.
      minimumSize = Dimension(450, -1)
    }

    return rightPanel to dialogPanel
  }

  /**
   * Returns null when the input is acceptable and an error otherwise. Examples: "" with an
   * existing auto-detected file gives null; "" with a null auto-detected path gives the error; an
   * existing file path gives null; a missing one gives the error.
   */
  private fun validateKeyPathInput(
    text: String,
    autoDetectedKeyPath: String?
  ): ValidationInfo? {
    // An empty field falls back to the auto-detected key when that file exists
    if (text.isEmpty() && autoDetectedKeyPath != null && Path.of(autoDetectedKeyPath).exists()) {
      return null
    }
    val keyPath = Path.of(text)
    // The emptiness test runs first, so an empty field that reaches this point always gets the
    // error.
    return if (text.isNotEmpty() && keyPath.exists()) {
      null
    }
    else {
      ValidationInfo(message(decrypt(-1832910829, -1832896895, 117001666179993L.toInt())))
    }
  }

  private companion object {
    /**
     * Seven mask values, cycled by character position in unpackStrings.
     */
    private val CHAR_KEYS = intArrayOf(52, 79, 97, 43, 46, 51, 16)

    /**
     * A table of 256 entries, indexed by the low byte of an entry's first character; the value is
     * subtracted from both starting keys in decrypt.
     */
    private val SHIFT_TABLE = intArrayOf(
      105, 207, 27, 147, 220, 167, 78, 122, 114, 231,
      119, 1, 251, 127, 53, 63, 165, 83, 185, 142,
      31, 80, 171, 204, 85, 11, 16, 188, 174, 162,
      13, 52, 72, 59, 7, 2, 104, 125, 98, 30,
      184, 156, 158, 246, 153, 89, 129, 38, 124, 151,
      179, 69, 210, 61, 178, 146, 140, 44, 155, 60,
      24, 110, 193, 200, 157, 224, 136, 115, 228, 62,
      208, 130, 145, 56, 57, 143, 45, 84, 50, 159,
      219, 227, 164, 209, 20, 229, 247, 70, 116, 248,
      201, 75, 25, 101, 8, 88, 67, 123, 15, 243,
      239, 161, 81, 55, 190, 106, 160, 205, 138, 9,
      198, 232, 187, 223, 23, 134, 182, 33, 244, 170,
      66, 199, 82, 32, 245, 253, 252, 17, 240, 221,
      226, 37, 212, 181, 49, 131, 128, 48, 141, 4,
      166, 217, 94, 177, 120, 71, 19, 77, 73, 150,
      173, 236, 238, 202, 99, 35, 149, 216, 135, 28,
      132, 21, 97, 102, 211, 96, 22, 10, 41, 154,
      144, 14, 168, 100, 42, 109, 118, 3, 47, 163,
      206, 214, 225, 241, 86, 175, 43, 148, 51, 133,
      112, 233, 29, 54, 108, 237, 235, 91, 121, 215,
      137, 39, 249, 93, 191, 203, 18, 113, 68, 218,
      117, 40, 242, 194, 5, 79, 36, 0, 172, 107,
      195, 95, 58, 46, 197, 12, 222, 111, 90, 65,
      186, 6, 103, 189, 87, 183, 34, 76, 126, 250,
      192, 26, 169, 64, 74, 92, 255, 180, 196, 254,
      234, 139, 230, 152, 213, 176
    )

    /**
     * Both arrays have 35 slots with matching indices: the first holds stored entries, the second
     * caches decoded results.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(35)
      // The second call starts at the index returned by the first, so its entries follow the first
      // group, each group using its own key.
      val count = unpackStrings("", 14, 111, strings, 0)
      unpackStrings("", 11, 117, strings, count)
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(35)
    }

    // Splits a blob of length-prefixed entries (the first length is given) and strips the per-character mask
    private fun unpackStrings(blob: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      var index = start
      var position = 0
      var length = firstLength
      // After the first entry, each entry is preceded by one character whose code is its length.
      // For example, firstLength 3 followed by a character of code 2 yields entries of 3 and 2
      // characters. The loop returns the next free index once the blob is used up.
      while (true) {
        val chars = blob.substring(position, position + length).toCharArray()
        for (k in chars.indices) {
          // The mask is key xor CHAR_KEYS[k % 7]; k restarts at zero for each entry, so every
          // entry begins at the first mask value.
          chars[k] = (chars[k].code xor (key xor CHAR_KEYS[k % 7])).toChar()
        }
        target[index++] = String(chars).intern()
        position += length
        if (position >= blob.length) return index
        length = blob[position].code
        position++
      }
    }

    // Decodes one stored entry on first use and caches the result
    private fun decrypt(selector: Int, seed: Int, salt: Int): String {
      // Only the low 16 bits are used, and the result must fall in 0..34 or the array access
      // throws.
      val index = (selector xor salt xor 0x3381) and 0xffff
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      val shift = SHIFT_TABLE[chars[0].code and 0xff]
      val mixed = seed xor salt
      // Each starting key is one byte of seed xor salt minus the shift, wrapped into 0..255. For
      // example, a low byte of 10 with a shift of 30 gives -20 + 256 = 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // The shift was read from the still-encoded first character before this loop. Even and odd
      // positions each keep a rolling key: after a character is decoded, its key is rotated right
      // by 3 within 8 bits and xored with the decoded code.
      for (k in chars.indices) {
        if (k % 2 == 0) {
          chars[k] = (chars[k].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[k].code) and 0xff
        }
        else {
          chars[k] = (chars[k].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[k].code) and 0xff
        }
      }
      // Stored in the cache, so later calls with the same index return it at once.
      val result = String(chars).intern()
      decryptedStrings[index] = result
      return result
    }
  }

}
