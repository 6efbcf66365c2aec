/*
 * Turns drops onto the thin client project view into drag-and-drop actions run on the backend. A
 * drop comes either from items already in the project view or from a native drag carrying a Java
 * file list; the target is a tree node. getSource and getTarget turn the dragged object and tree
 * path into these types. execute then builds a DndItemsInsideSelf or DndFileFromClientFsToBackend
 * action and schedules it on the backend through the pane.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDNativeTarget
import com.jetbrains.codeWithMe.model.DndFileFromClientFsToBackend
import com.jetbrains.codeWithMe.model.DndItemsInsideSelf
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import com.jetbrains.rdclient.projectView.DnDClientTarget
import com.jetbrains.rdserver.clipboard.toRemoteFileAddress
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.UnsupportedFlavorException
import java.io.File
import java.io.IOException
import javax.swing.tree.TreePath

class ThinClientDnDTarget(private val pane: ThinClientProjectViewPane) :
  DnDClientTarget<ThinClientDndAttachedObject, ThinClientProjectViewNode>(pane) {

  override fun getSource(obj: Any): ThinClientDndAttachedObject? {
    return extractSupportedSourceOrNull(obj)
  }

  /**
   * Returns null when the last path component is not a thin client node, so the drop has no
   * target.
   */
  override fun getTarget(path: TreePath): ThinClientProjectViewNode? {
    val last = path.lastPathComponent
    return last as? ThinClientProjectViewNode
  }

  /**
   * Falls back to Default when the node has no descriptor or the descriptor gives no target type.
   */
  override fun getTargetOrderType(target: ThinClientProjectViewNode): RdDndTargetType =
    target.descriptor?.dndTargetType ?: RdDndTargetType.Default

  override fun execute(
    source: ThinClientDndAttachedObject,
    target: ThinClientProjectViewNode,
    orderType: RdDndOrderType,
    actionType: RdDndActionType,
  ) {
    // A target node without an id can't be addressed on the backend, so the drop is ignored.
    val targetId = target.id ?: return

    if (source is ThinClientDndAttachedObject.ProjectViewItems) {
      val action = DndItemsInsideSelf(source.ids, targetId, actionType, orderType)

      scheduleRunDndActionOnBackend(action, pane)
    }
    else if (source is ThinClientDndAttachedObject.LocalFiles) {
      val dataFlavor = DataFlavor.javaFileListFlavor
      val transferable = source.filesTransferable

      if (transferable == null || !transferable.isDataFlavorSupported(dataFlavor)) {
        return
      }

      // If reading the transfer data fails after the flavor check, data becomes null and the cast
      // below returns silently.
      val data = try {
        transferable.getTransferData(dataFlavor)
      }
      catch (e: UnsupportedFlavorException) {
        null
      }
      catch (e: IOException) {
        null
      }

      val files = (data as? List<*>) ?: return
      // Each dropped file's absolute path becomes a remote file address, so two dropped files give
      // two addresses sent in one action.
      val remoteFiles = files.mapTo(mutableListOf()) { file ->
        (file as File).absolutePath.toRemoteFileAddress()
      }

      // An empty file list sends nothing to the backend.
      if (remoteFiles.isEmpty()) {
        return
      }

      val action = DndFileFromClientFsToBackend(remoteFiles, targetId, actionType, orderType)
      scheduleRunDndActionOnBackend(action, pane)
    }
  }

  private fun extractSupportedSourceOrNull(obj: Any): ThinClientDndAttachedObject? =
    when {
      obj is ThinClientDndAttachedObject -> obj
      // Native drops are accepted only when they offer the Java file-list flavor; any other native
      // content yields null.
      obj is DnDNativeTarget.EventInfo && isFileFromLocalFileSystem(obj) -> {
        ThinClientDndAttachedObject.LocalFiles(obj.transferable)
      }
      else -> null
    }

  private fun isFileFromLocalFileSystem(eventInfo: DnDNativeTarget.EventInfo): Boolean =
    eventInfo.transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)
}
