/*
 * Acts as the drag source for the thin client project view pane. canStartDragging and
 * startDragging turn the current selection into a drag bean that carries the backend ids of the
 * selected nodes, and getName supplies the drag label. When the AWT reports a failed drop that
 * lands outside the IDE window, dragDropEnd asks the backend to copy those items to the client
 * file system. The companion object holds encoded string tables that stringAt decodes on demand to
 * get bundle message keys.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDDragStartBean
import com.intellij.ide.dnd.DnDEvent
import com.intellij.openapi.application.EDT
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.codeWithMe.model.DndFileFromBackendToClientFs
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rdclient.projectView.DnDClientSource
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.awt.Point
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.UnsupportedFlavorException
import java.awt.dnd.DragSourceDropEvent
import java.io.File
import java.io.IOException
import javax.swing.SwingUtilities

class ThinClientDnDSource(private val pane: ThinClientProjectViewPane) : DnDClientSource(pane) {
  /**
   * A drag may start whenever any user object is selected, even one that is not a
   * ThinClientProjectViewNode; startDragging then returns null for such a selection.
   */
  override fun canStartDragging(action: DnDAction?, dragOrigin: Point): Boolean {
    return pane.selectedUserObjects.any()
  }

  override fun startDragging(action: DnDAction?, dragOrigin: Point): DnDDragStartBean? {
    // Only ThinClientProjectViewNode entries count; other selected objects are ignored.
    val selectedThinClientNodes = pane.selectedUserObjects.filterIsInstance<ThinClientProjectViewNode>()
    if (selectedThinClientNodes.isEmpty()) return null

    val nodeName = selectedThinClientNodes.first().name
    // Nodes with a null id are dropped, so with three selected nodes of which two have ids, the
    // bean carries the first node's name and two ids; with no ids at all, no drag starts.
    val backendNodeIds = selectedThinClientNodes.mapNotNull { it.id }
    if (backendNodeIds.any()) {
      return DnDDragStartBean(ThinClientDndAttachedObject.ProjectViewItems(nodeName, backendNodeIds))
    }

    return null
  }

  /**
   * Project view items use the name of the first dragged node, local files get a message built
   * from the file list, and any other attached object has no name.
   */
  override fun getName(bean: DnDDragStartBean): String? {
    return when (val attachedObject = bean.attachedObject) {
      is ThinClientDndAttachedObject.ProjectViewItems -> attachedObject.name
      is ThinClientDndAttachedObject.LocalFiles -> getCopiedFileName(attachedObject)
      else -> null
    }
  }

  override fun dragDropEnd(dragEvent: DnDEvent?, dropEvent: DragSourceDropEvent?) {
    @Suppress("NAME_SHADOWING") val dragEvent = dragEvent ?: return
    @Suppress("NAME_SHADOWING") val dropEvent = dropEvent ?: return
    // A drop that a target accepted is left alone; only unsuccessful drops of project view items
    // go on to the backend copy.
    if (dropEvent.dropSuccess) return
    val dndAttachedObject = dragEvent.attachedObject as? ThinClientDndAttachedObject.ProjectViewItems ?: return

    // Runs on the EDT because it reads Swing components, in the pane binding's lifetime scope so
    // the work ends when the binding does.
    pane.binding.lifetime.coroutineScope.launch(Dispatchers.EDT) {
      val screenPoint = dropEvent.location ?: return@launch
      // if cursor is outside the main window, then this is a drop to another app
      val rootPane = SwingUtilities.getRootPane(pane.tree) ?: return@launch
      // convertPointFromScreen changes screenPoint in place to root pane coordinates, which the
      // following contains check needs.
      SwingUtilities.convertPointFromScreen(screenPoint, rootPane)
      // A point inside the root pane means the drop landed in the IDE window itself, so nothing is
      // sent.
      if (rootPane.contains(screenPoint)) return@launch
      val dndRequest: AbstractRdProjectViewDndAction = createProjectViewToClientFsDndRequest(dndAttachedObject) ?: return@launch
      // The backend request is made on the Default dispatcher rather than the EDT.
      withContext(Dispatchers.Default) {
        scheduleRunDndActionOnBackend(dndRequest, pane)
      }
    }
  }

  private fun createProjectViewToClientFsDndRequest(dndAttachedObject: ThinClientDndAttachedObject.ProjectViewItems): AbstractRdProjectViewDndAction {
    // Always requests a copy of every dragged id, with no ordering.
    return DndFileFromBackendToClientFs(dndAttachedObject.ids, RdDndActionType.Copy, RdDndOrderType.None)
  }

  private fun getCopiedFileName(data: ThinClientDndAttachedObject.LocalFiles): String? {
    val files = try {
      val flavor = DataFlavor.javaFileListFlavor
      // The file list is read only when the transferable supports javaFileListFlavor; an
      // unsupported flavor or an IO failure yields null, which is then treated like an empty list.
      data.filesTransferable?.takeIf { it.isDataFlavorSupported(flavor) }
        ?.getTransferData(flavor) as? List<*>
    }
    catch (e: UnsupportedFlavorException) {
      null
    }
    catch (e: IOException) {
      null
    }
    val salt = 44857490705493L.toInt()
    // A missing or empty list picks one message; otherwise the message gets the first file's name
    // and the count of the remaining files, so three files give the first name and 2.
    return when {
      files == null || files.isEmpty() -> PlatformFrontendSplitBundle.message(stringAt(-852295248, 852269180, salt))
      else -> {
        PlatformFrontendSplitBundle.message(stringAt(-852295233, 852285093, salt),
                                                 /*0*/(files.first() as File).name, /*1*/(files.size - 1))
      }
    }
  }

  companion object {
    /**
     * Applied by character position modulo 7 in unpackStrings.
     */
    private val SEGMENT_MASKS = intArrayOf(14, 72, 80, 12, 21, 3, 90)

    /**
     * Indexed by the low byte of an encoded string's first character; the entry found is
     * subtracted from both key bytes in stringAt.
     */
    private val KEY_PERMUTATION = intArrayOf(
      222, 229, 151, 209, 62, 236, 22, 154, 47, 102,
      189, 91, 107, 252, 175, 213, 122, 130, 39, 28,
      113, 136, 65, 46, 137, 53, 118, 166, 221, 68,
      254, 124, 120, 116, 145, 187, 16, 215, 177, 74,
      49, 141, 133, 50, 223, 58, 212, 73, 90, 98,
      214, 69, 180, 139, 220, 2, 174, 119, 60, 255,
      194, 0, 32, 181, 51, 97, 17, 128, 199, 239,
      71, 86, 182, 210, 216, 13, 183, 228, 24, 147,
      123, 117, 57, 233, 235, 143, 99, 217, 245, 54,
      218, 76, 110, 104, 173, 172, 196, 121, 142, 103,
      203, 79, 134, 253, 105, 3, 14, 36, 43, 185,
      37, 114, 201, 144, 67, 7, 156, 237, 23, 227,
      64, 27, 42, 129, 35, 26, 155, 211, 15, 238,
      170, 52, 87, 171, 168, 149, 240, 55, 92, 108,
      4, 192, 88, 44, 161, 208, 101, 29, 247, 59,
      179, 160, 205, 140, 34, 109, 18, 224, 93, 225,
      191, 165, 188, 111, 195, 157, 204, 131, 125, 63,
      89, 95, 248, 72, 200, 85, 56, 202, 115, 164,
      31, 226, 77, 6, 66, 82, 21, 5, 153, 184,
      150, 83, 126, 61, 80, 186, 45, 231, 232, 20,
      41, 176, 163, 81, 12, 8, 48, 10, 19, 132,
      167, 197, 33, 190, 244, 249, 178, 100, 148, 243,
      169, 250, 246, 106, 230, 198, 127, 11, 94, 206,
      146, 9, 30, 70, 159, 152, 207, 138, 193, 38,
      158, 96, 78, 242, 135, 75, 1, 84, 40, 234,
      25, 219, 251, 241, 162, 112
    )

    // Encoded strings, unpacked from length-prefixed segments of two literals
    private val encodedStrings: Array<String?> = unpackStrings()
    /**
     * Cache filled by stringAt, one slot per entry of encodedStrings.
     */
    private val decodedStrings = arrayOfNulls<String>(10)

    /**
     * Each literal is split into segments: the first has the given length, and each later one is
     * preceded by a character whose code is its length. Every character is XORed with the
     * literal's key combined with a position mask, and the results are stored in order across both
     * literals.
     */
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(10)
      var count = 0
      for ((literal, firstLength, key) in listOf(Triple("", 4, 50), Triple("", 41, 73))) {
        var start = 0
        var length = firstLength
        while (true) {
          val chars = literal.substring(start, start + length).toCharArray()
          for (k in chars.indices) {
            chars[k] = (chars[k].code xor (key xor SEGMENT_MASKS[k % 7])).toChar()
          }
          strings[count++] = String(chars).intern()
          start += length
          if (start >= literal.length) break
          length = literal[start].code
          start++
        }
      }
      return strings
    }

    // Decodes an encoded string on first use and caches the result
    private fun stringAt(indexSeed: Int, keySeed: Int, salt: Int): String {
      // The low 16 bits of indexSeed xor salt xor the constant select a slot, which must fall in
      // 0..9.
      val index = (indexSeed xor salt xor 0xffff8de2.toInt()) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      val base = KEY_PERMUTATION[chars[0].code and 0xff]
      val mixed = keySeed xor salt
      // Both key bytes come from mixed minus base and are wrapped back into 0..255.
      var evenKey = (mixed and 0xff) - base
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - base
      if (oddKey < 0) oddKey += 256
      // Even and odd positions use separate keys. Each key is rotated and mixed with the character
      // just decoded, so decoding must run in order from the start.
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
      val decoded = String(chars).intern()
      // Stored so that later calls with the same index return at once.
      decodedStrings[index] = decoded
      return decoded
    }
  }
}
