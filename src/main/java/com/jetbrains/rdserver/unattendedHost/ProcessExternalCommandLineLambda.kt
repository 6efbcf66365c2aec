/*
 * Handles a request that names a dialog by opening the plugin settings page, opening the full
 * settings dialog, or invoking one of three actions through `ShowDialogStarter`. An unmatched name
 * gets an error dialog and a failing `CliResult`. Every string the code compares or passes comes
 * from a 17-entry masked table. `loadEncryptedStrings` unpacks that table once, when the file's
 * properties are initialised, and `decryptString` decodes each entry on first use and caches it.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.CommonBundle
import com.intellij.ide.CliResult
import com.intellij.ide.actions.ShowSettingsUtilImpl
import com.intellij.ide.plugins.PluginManagerConfigurable
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.ui.Messages

/**
 * The `when` compares `requestedDialog` against decoded entries in order. A null name matches no
 * branch, because `decryptString` returns a non-null `String`, so it reaches the error path.
 */
internal suspend fun execute(starter: ShowDialogStarter, requestedDialog: String?): CliResult {
  // Only the low 32 bits are used. The same key goes to every `decryptString` call, where it is
  // combined with the id to pick a table slot and with the seed to derive the xor keys.
  val stringKey = 94224460645194L
  when (requestedDialog) {
    decryptString(1468115070 + 22232, -1468115070 - -6286, stringKey.toInt()) -> {
      // `getServiceAsync` is a suspending call, so `execute` must run inside a coroutine.
      val projectManager =
        (com.intellij.util.application as ComponentManagerEx).getServiceAsync(
          com.intellij.openapi.project.ProjectManager::class.java)
      val project = projectManager.defaultProject
      val configurable = PluginManagerConfigurable()
      try {
        ShowSettingsUtil.getInstance().editConfigurable(project, configurable)
      }
      finally {
        // `finally` releases the configurable's UI resources even when the dialog throws.
        configurable.disposeUIResources()
      }
      return CliResult.OK
    }
    decryptString(1468115070 + 22233, 1468115070 - 6270, stringKey.toInt()) -> {
      val projectManager = (com.intellij.util.application as ComponentManagerEx).getServiceAsync(ProjectManager::class.java)
      val defaultProject = projectManager.defaultProject
      // Every group returned for the default project is spread into the varargs, so the dialog
      // opens with all of them.
      ShowSettingsUtil.getInstance().showSettingsDialog(defaultProject, *ShowSettingsUtilImpl.getConfigurableGroups(defaultProject, true))
      return CliResult.OK
    }
    // Each of these three branches passes a different decoded entry to `invokeAction`. It returns
    // OK without checking what the action did.
    decryptString(1468115070 + 22231, 1468115070 + 10858, stringKey.toInt()) -> {
      starter.invokeAction(decryptString(1468115070 + 22240, -1468115070 - 9506, stringKey.toInt()))
      return CliResult.OK
    }
    decryptString(1468115070 + 22230, -1468115070 - 4600, stringKey.toInt()) -> {
      starter.invokeAction(decryptString(1468115070 + 22239, 1468115070 + 10684, stringKey.toInt()))
      return CliResult.OK
    }
    decryptString(1468115070 + 22229, 1468115070 + 11036, stringKey.toInt()) -> {
      starter.invokeAction(decryptString(1468115070 + 22238, 1468115070 - 1615, stringKey.toInt()))
      return CliResult.OK
    }
    else -> {
    }
  }
  // When the name is null, another table entry stands in for it in the message.
  val message = CodeWithMeUnattendedHostBundle.message(
    decryptString(1468115070 + 22237, -1468115070 - 6859, stringKey.toInt()),
    requestedDialog ?: decryptString(1468115070 + 22236, -1468115070 - -7528, stringKey.toInt()))
  Messages.showErrorDialog(message, CommonBundle.message(decryptString(1468115070 + 22235, -1468115070 - 1500, stringKey.toInt())))
  // The exit code 1 goes back with the same text the user just saw in the dialog.
  return CliResult(1, message)
}

// Lookup table for the first character of an encoded entry.
private val SUBSTITUTION = intArrayOf(
  204, 165, 170, 56, 168, 99, 185, 248, 112, 139, 91, 135, 46, 82, 34, 25,
  52, 191, 198, 28, 216, 203, 87, 166, 223, 51, 148, 124, 38, 77, 90, 239,
  53, 172, 126, 106, 123, 79, 94, 29, 215, 8, 212, 133, 35, 180, 247, 209,
  190, 83, 154, 178, 167, 69, 54, 229, 104, 227, 255, 169, 30, 13, 42, 238,
  183, 45, 81, 175, 95, 63, 218, 98, 254, 161, 144, 137, 159, 220, 76, 48,
  219, 140, 194, 132, 119, 179, 231, 196, 234, 232, 182, 15, 205, 58, 108, 41,
  173, 122, 217, 23, 200, 115, 50, 160, 138, 197, 6, 177, 188, 187, 136, 89,
  18, 1, 93, 5, 27, 44, 105, 43, 10, 171, 225, 226, 101, 253, 111, 31,
  243, 201, 213, 164, 12, 47, 17, 21, 57, 66, 242, 211, 96, 26, 156, 80,
  134, 68, 250, 0, 118, 33, 151, 153, 113, 67, 155, 202, 245, 125, 206, 230,
  72, 120, 9, 252, 181, 73, 241, 107, 152, 157, 224, 16, 117, 142, 39, 162,
  114, 174, 192, 102, 149, 210, 92, 121, 103, 221, 237, 2, 74, 186, 36, 75,
  236, 32, 20, 199, 88, 207, 24, 100, 70, 143, 22, 251, 195, 235, 49, 11,
  233, 116, 222, 85, 65, 97, 40, 145, 130, 7, 141, 110, 150, 158, 147, 128,
  109, 184, 208, 64, 240, 189, 19, 244, 4, 193, 62, 59, 246, 60, 84, 71,
  214, 127, 131, 37, 61, 3, 146, 78, 86, 249, 55, 129, 163, 228, 176, 14)

/**
 * Top-level properties are initialised in declaration order, so this table and the lookup array
 * above it exist before any `decryptString` call.
 */
private val encryptedStrings: Array<String?> = loadEncryptedStrings()

/**
 * This cache is parallel to the table: slot i holds the decoded form of entry i.
 */
private val decryptedStrings = arrayOfNulls<String>(17)

// Unpacks the length-prefixed string table; each part is masked with its own salt and a 7-entry key.
private fun loadEncryptedStrings(): Array<String?> {
  val table = arrayOfNulls<String>(17)
  var count = 0
  var data = ""
  var length = data.length
  // The first entry has a fixed length of 8. After that, the character just past each entry gives
  // the next entry's length, and `pos++` then skips that length character.
  var chunk = 8
  var pos = -1
  var salt = 49
  var secondPart = false
  while (true) {
    pos++
    val chars = data.substring(pos, pos + chunk).toCharArray()
    var j = 0
    do {
      val mask = when (j % 7) {
        0 -> 120
        1 -> 47
        2 -> 3
        3 -> 60
        4 -> 72
        5 -> 41
        else -> 63
      }
      // Each character is xored with the salt combined with a 7-step mask cycle. For example, salt
      // 49 with mask 120 gives 73.
      chars[j] = (chars[j].code xor (salt xor mask)).toChar()
      j++
    }
    while (j < chars.size)
    table[count++] = String(chars).intern()
    pos += chunk
    if (pos < length) {
      chunk = data[pos].code
      continue
    }
    // When the first block is used up, the loop switches once to the second block, which starts
    // with length 2 and salt 21. The next exhaustion ends the loop.
    if (secondPart) {
      break
    }
    data = ""
    length = data.length
    chunk = 2
    pos = -1
    salt = 21
    secondPart = true
  }
  return table
}

// Decodes and caches one entry of the string table.
private fun decryptString(id: Int, seed: Int, key: Int): String {
  // `and 0xffff` makes the result non-negative. It must still fall within 0..16 or the array
  // access throws.
  val index = (id xor key xor 0x7c1d) and 0xffff
  if (decryptedStrings[index] == null) {
    val chars = encryptedStrings[index]!!.toCharArray()
    // The offset comes from the still-masked first character. That character is then decoded like
    // all the others.
    val offset = SUBSTITUTION[chars[0].code and 0xff]
    val mixed = seed xor key
    // This wraps into 0..255. For example, a low byte of 10 with offset 30 gives -20, which
    // becomes 236.
    var evenKey = (mixed and 0xff) - offset
    if (evenKey < 0) {
      evenKey += 256
    }
    var oddKey = ((mixed and 0xffff) ushr 8) - offset
    if (oddKey < 0) {
      oddKey += 256
    }
    for (i in chars.indices) {
      if (i % 2 == 0) {
        chars[i] = (chars[i].code xor evenKey).toChar()
        // The key rotates right by 3 within one byte and is then xored with the decoded character.
        // Each key therefore depends on earlier output of the same parity, so decoding must run
        // front to back.
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
      }
      else {
        chars[i] = (chars[i].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
      }
    }
    // Caching means each entry is decoded only once, and later calls return the interned string.
    decryptedStrings[index] = String(chars).intern()
  }
  return decryptedStrings[index]!!
}
