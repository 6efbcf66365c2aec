/*
 * Holds the reactive UI state of a port forwarding tab: flags, a selected port, and three lists
 * that sort ports by kind. A fourth list, allForwardedPorts, is rebuilt from the three typed
 * lists, in order reverse, direct, exposed, whenever any of them changes. Adding and removing
 * ports route each port to its list by runtime type. Index-based removal treats the three lists as
 * one concatenated sequence in that same order, so an index into the combined list can be used.
 * The companion object unpacks a table of strings and decodes entries on demand for the error
 * message.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedDirectPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedExposedPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedReversePortUiData

/**
 * The defaults give an empty, non-remote state with no selection and no input errors.
 * allForwardedPorts is cleared and refilled on every change to a typed list, so direct edits to it
 * are lost on the next change.
 */
data class PortForwardingTabState(
  var isSaving: Boolean = false,
  val hasPorts: Property<Boolean> = Property(false),
  val selectedPort: Property<ForwardedPortUiData?> = Property<ForwardedPortUiData?>(null),
  val reverseForwardPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
  val directForwardPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
  val exposedPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
  val allForwardedPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
  val isRemote: Property<Boolean> = Property(false),
  val hasUnsavedChanges: OptProperty<Boolean> = OptProperty(false),
  var hasNoInputErrors: Property<Boolean> = Property(true)
) {
  companion object {
    // per-position keys used when unpacking the string table
    private val CHUNK_KEYS = intArrayOf(62, 122, 127, 106, 37, 72, 9)

    // substitution table indexed by the low byte of the first encoded char
    private val SUBSTITUTION = intArrayOf(
      173, 110, 98, 133, 174, 181, 146, 89, 223, 180,
      91, 250, 23, 37, 112, 53, 52, 39, 155, 157,
      161, 239, 27, 121, 29, 131, 237, 191, 160, 226,
      77, 68, 48, 150, 153, 67, 30, 72, 247, 210,
      21, 42, 164, 238, 224, 65, 107, 192, 183, 3,
      46, 233, 54, 108, 96, 119, 51, 117, 10, 62,
      105, 1, 97, 139, 169, 190, 165, 116, 205, 106,
      26, 145, 60, 159, 170, 200, 114, 43, 211, 31,
      22, 99, 151, 34, 221, 38, 138, 85, 33, 158,
      127, 234, 249, 229, 36, 50, 83, 35, 74, 243,
      140, 172, 195, 79, 81, 100, 141, 244, 14, 16,
      218, 179, 137, 166, 254, 222, 20, 203, 56, 194,
      149, 245, 109, 19, 208, 73, 135, 84, 49, 64,
      103, 92, 118, 162, 201, 144, 6, 227, 126, 7,
      122, 111, 209, 17, 197, 167, 113, 182, 82, 41,
      90, 235, 58, 171, 5, 236, 0, 32, 101, 93,
      212, 214, 128, 125, 2, 154, 152, 71, 66, 120,
      45, 184, 75, 219, 55, 47, 143, 12, 186, 59,
      193, 213, 57, 123, 4, 225, 124, 189, 24, 88,
      104, 132, 69, 87, 76, 251, 217, 220, 40, 63,
      242, 80, 18, 9, 178, 130, 86, 175, 188, 246,
      252, 198, 163, 230, 176, 115, 196, 44, 136, 94,
      255, 95, 202, 253, 185, 134, 13, 199, 78, 231,
      207, 70, 187, 206, 129, 204, 215, 25, 228, 61,
      168, 177, 15, 8, 148, 240, 142, 241, 11, 147,
      232, 102, 216, 156, 28, 248
    )

    /**
     * Filled once in the companion init with one unpacked entry per slot, 34 slots in all, and
     * read by decodeString.
     */
    private val packedStrings: Array<String?>

    /**
     * Memoizes decodeString results per slot, so each entry is decoded at most once after it is
     * first cached.
     */
    private val stringCache: Array<String?>

    init {
      val strings = arrayOfNulls<String>(34)
      var count = 0
      // two packed blobs; every chunk after the first is preceded by its length
      val blobs = arrayOf("", "")
      val firstChunkLengths = intArrayOf(8, 19)
      val blobKeys = intArrayOf(42, 1)
      for (part in blobs.indices) {
        val blob = blobs[part]
        var chunkLength = firstChunkLengths[part]
        // Starts at -1 so the first increment lands on 0, and later increments step past the
        // length character that precedes each chunk.
        var position = -1
        while (true) {
          position++
          val chars = blob.substring(position, position + chunkLength).toCharArray()
          for (j in chars.indices) {
            chars[j] = (chars[j].code xor (blobKeys[part] xor CHUNK_KEYS[j % 7])).toChar()
          }
          strings[count++] = String(chars).intern()
          position += chunkLength
          if (position >= blob.length) break
          // The character right after a chunk gives the next chunk's length.
          chunkLength = blob[position].code
        }
      }
      packedStrings = strings
      stringCache = arrayOfNulls(34)
    }

    private fun decodeString(id: Int, seed: Int, key: Int): String {
      // Folds the three arguments into a 16-bit slot number, which must fall within 0..33 for the
      // lookups below.
      val index = (id xor key xor 0x2265) and 0xffff
      stringCache[index]?.let { return it }
      val chars = packedStrings[index]!!.toCharArray()
      // Both starting keys are taken from bytes of seed XOR key, less a shift looked up from the
      // first character's low byte, and wrapped back into 0..255.
      val shift = SUBSTITUTION[chars[0].code and 0xff]
      val mixed = seed xor key
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // Rotates the key right by 3 within one byte and mixes in the decoded character, so each
          // character depends on the previous one of the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        } else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      stringCache[index] = decoded
      return decoded
    }
  }

  /**
   * This order sets both the order of allForwardedPorts and how removeForwardedPortAt maps an
   * index.
   */
  val allListsForForwardedPorts: List<ViewableList<ForwardedPortUiData>> = listOf(reverseForwardPorts, directForwardPorts, exposedPorts)

  init {
    for (list in allListsForForwardedPorts) {
      // The subscriptions use the eternal lifetime, so they are never removed, and every change
      // event triggers a full rebuild.
      list.advise(Lifetime.Companion.Eternal) { _ ->
        updateAllForwardedPortsList()
      }
    }
  }

  /**
   * Example: with 2 reverse and 3 direct ports, index 3 skips the reverse list, leaves 1, and
   * removes direct element 1. An index past the total size returns null.
   */
  fun removeForwardedPortAt(index: Int): ForwardedPortUiData? {
    var remaining: Int = index
    for (list in allListsForForwardedPorts) {
      if (remaining < list.size) return list.removeAt(remaining)
      remaining -= list.size
    }
    return null
  }

  fun addForwardedPort(portData: ForwardedPortUiData) {
    findTargetForwardedPortsList(portData).add(portData)
  }

  /**
   * Ports are added one at a time, so the combined list is rebuilt once per port.
   */
  fun addForwardedPorts(portsData: List<ForwardedPortUiData>) {
    for (portData in portsData) {
      addForwardedPort(portData)
    }
  }

  fun removeForwardedPort(portData: ForwardedPortUiData) {
    findTargetForwardedPortsList(portData).remove(portData)
  }

  /**
   * Any subtype other than the three handled here makes error throw IllegalStateException, with
   * the class's simple name appended to the decoded message.
   */
  private fun findTargetForwardedPortsList(portUiData: ForwardedPortUiData): ViewableList<ForwardedPortUiData> {
    when(portUiData) {
      is ForwardedReversePortUiData -> return reverseForwardPorts
      is ForwardedExposedPortUiData -> return exposedPorts
      is ForwardedDirectPortUiData -> return directForwardPorts
      else -> {
        error(decodeString(651242732, 651231736, 651234948) + portUiData.javaClass.simpleName)
      }
    }
  }


  private fun updateAllForwardedPortsList() {
    // Clearing first keeps the result free of duplicates, and the add order matches
    // allListsForForwardedPorts.
    allForwardedPorts.clear()
    allForwardedPorts.addAll(reverseForwardPorts)
    allForwardedPorts.addAll(directForwardPorts)
    allForwardedPorts.addAll(exposedPorts)
  }
}
