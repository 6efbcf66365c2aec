/*
 * Shows a project tree in the thin client. Its id, title, weight, icon, popup actions and
 * drag-and-drop switch come from a bound model, and its nodes come from a ThinClientTreeModel
 * wrapped in an AsyncTreeModel. createComponent builds the tree once, wires shortcuts, speed
 * search, listeners and drag-and-drop, and publishes the tree through treeProperty, which dispose
 * clears. Selecting an element resolves its node id to a TreePath through ThinClientTreeVisitor;
 * if that fails and a file is given, it falls back to the select-in target. Refreshes run through
 * the tree model's runOrInvokeLater before visiting the async model, and a few literal strings are
 * decoded at runtime by the companion object.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.icons.AllIcons
import com.intellij.ide.dnd.DnDManager
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.util.ActionCallback
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.PopupHandler
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.TreeUIHelper
import com.intellij.ui.tree.AsyncTreeModel
import com.intellij.ui.tree.RestoreSelectionListener
import com.intellij.ui.tree.TreeVisitor
import com.intellij.util.application
import com.intellij.util.ui.tree.TreeUtil
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDSource
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDTarget
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.util.function.Consumer
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.SwingUtilities
import javax.swing.ToolTipManager
import javax.swing.tree.TreePath
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises

/**
 * Implements ProjectViewPaneWithAsyncSelect, so callers get an ActionCallback from selectCB that
 * finishes only after the asynchronous path lookup settles.
 */
class ThinClientProjectViewPane(val binding: ThinClientProjectViewPaneBinding) : AbstractProjectViewPane(binding.project), AbstractProjectViewPane.ProjectViewPaneWithAsyncSelect {
  override fun getId(): String = binding.model.id

  override fun getWeight(): Int = binding.model.weight

  override fun getTitle(): String = binding.model.name

  /**
   * Falls back to the platform project tool window icon when the model carries no icon.
   */
  override fun getIcon(): Icon = binding.model.icon?.fromModel() ?: AllIcons.Toolwindows.ToolWindowProject

  /**
   * Every supports* override in this run returns false, declining each of these optional view
   * settings for this pane.
   */
  override fun supportsManualOrder(): Boolean = false

  override fun supportsAbbreviatePackageNames(): Boolean = false

  override fun supportsCompactDirectories(): Boolean = false

  override fun supportsFlattenModules(): Boolean = false

  override fun supportsHideEmptyMiddlePackages(): Boolean = false

  override fun supportsShowExcludedFiles(): Boolean = false

  override fun supportsShowLibraryContents(): Boolean = false

  override fun supportsShowModules(): Boolean = false

  override fun supportsFoldersAlwaysOnTop(): Boolean = false

  override fun supportsSortByType(): Boolean = false

  override fun supportsSortByTime(): Boolean = false

  private val myTreeModel: ThinClientTreeModel = ThinClientTreeModel(binding)
  /**
   * The true flag asks the async model to show a loading node while children are fetched, and
   * passing this pane as the disposable parent ties its lifetime to the pane.
   */
  private val myAsyncTreeModel: AsyncTreeModel = AsyncTreeModel(myTreeModel, true, this)
  /**
   * Created on the first createComponent call and reused on later calls.
   */
  private var myPanel: JComponent? = null

  val model: ThinClientTreeModel = myTreeModel
  val selectInTarget = ThinClientProjectViewSelectInTarget(this)

  /**
   * Holds the live tree while the component exists: null before createComponent and again after
   * dispose, so observers can attach to and detach from the tree.
   */
  val treeProperty = Property<JTree?>(null)

  /**
   * The tree is built only while myTree is null; later calls reuse both tree and panel and only
   * refresh the panel's look and feel.
   */
  override fun createComponent(): JComponent {
    if (myTree == null) {
      myTree = ThinClientProjectViewTree(myProject, myAsyncTreeModel)

      // The tree's name is the pane id followed by a decoded suffix.
      myTree!!.setName(getId() + decodeString(2056488300 + 28710, 2056488300 + 22131, 6616306130990L.toInt()))
      // Hiding the root while keeping root handles makes the root's children appear as expandable
      // top-level rows.
      myTree!!.isRootVisible = false
      myTree!!.setShowsRootHandles(true)
      TreeUtil.installActions(myTree)
      ToolTipManager.sharedInstance().registerComponent(myTree)
      ComponentInstaller(myTree).installOn(myTree as JTree)

      // Both steps act on myTree, so they must run after it is assigned above.
      initTreeHandlers()
      enableDnD()

      TreeUIHelper.getInstance().installTreeSpeedSearch(myTree)

      treeProperty.set(myTree)
      myTree!!.addMouseListener(TreeMouseListener())
      myTree!!.addTreeSelectionListener(RestoreSelectionListener())
      // The action group comes from the bound model; the place string is decoded like the tree
      // name.
      PopupHandler.installPopupMenu(getTree(), this.binding.model.popupActionGroup, decodeString(2056488300 + 28713, 2056488300 + 7521, 6616306130990L.toInt()))
    }

    if (myPanel == null) {
      myPanel = ScrollPaneFactory.createScrollPane(myTree)
    }
    else {
      // On a repeated call the existing panel is kept and only its UI delegates are refreshed.
      SwingUtilities.updateComponentTreeUI(myPanel)
    }

    return myPanel!!
  }

  override fun dispose() {
    // The property is cleared before super.dispose so that observers drop the tree before the pane
    // tears it down.
    treeProperty.set(null)
    super.dispose()
  }

  /**
   * Escape clears the cut marker and rebuilds the tree, so nodes marked as cut lose that state;
   * the action is enabled only while some node is marked. Enter is handled by EnterHandler.
   */
  private fun initTreeHandlers() {
    object : DumbAwareAction() {
      override fun getActionUpdateThread(): ActionUpdateThread {
        return ActionUpdateThread.EDT
      }

      override fun actionPerformed(e: AnActionEvent) {
        ThinClientCopyPasteProvider.cutMarker.clear()
        updateFromRoot()
      }

      override fun update(e: AnActionEvent) {
        e.presentation.isEnabled = ThinClientCopyPasteProvider.cutMarker.any()
      }
    }.registerCustomShortcutSet(CommonShortcuts.ESCAPE, getTree())
    EnterHandler().registerCustomShortcutSet(CommonShortcuts.ENTER, getTree())
  }

  /**
   * The ThinClientCopyPasteProvider object serves as delete, copy, cut and paste provider.
   * SELECTED_ITEM is set only when exactly one node is selected. VIRTUAL_FILE is set only when
   * exactly one selected node has a file, and the file array is null rather than empty when none
   * do.
   */
  override fun uiDataSnapshot(sink: DataSink) {
    super.uiDataSnapshot(sink)

    sink.set(PlatformDataKeys.DELETE_ELEMENT_PROVIDER, ThinClientCopyPasteProvider)
    sink.set(PlatformDataKeys.COPY_PROVIDER, ThinClientCopyPasteProvider)
    sink.set(PlatformDataKeys.CUT_PROVIDER, ThinClientCopyPasteProvider)
    sink.set(PlatformDataKeys.PASTE_PROVIDER, ThinClientCopyPasteProvider)

    val selectedNodes = getSelectedNodes()
    val selectedVirtualFiles = getSelectedVirtualFiles()
    sink.set(PlatformCoreDataKeys.SELECTED_ITEM, selectedNodes.singleOrNull())
    sink.set(PlatformCoreDataKeys.SELECTED_ITEMS, selectedNodes)
    sink[CommonDataKeys.VIRTUAL_FILE] = selectedVirtualFiles.singleOrNull()
    sink[CommonDataKeys.VIRTUAL_FILE_ARRAY] = if (selectedVirtualFiles.isEmpty()) null else selectedVirtualFiles
  }

  override fun enableDnD() {
    // Each of the three guards, headless mode, the model's dndEnabled flag and a decoded registry
    // key, can leave the tree without drag-and-drop. Source and target are registered on myTree,
    // so this must run after the tree exists.
    if (application.isHeadlessEnvironment) return
    if (!binding.model.dndEnabled) return
    if (!Registry.`is`(decodeString(217051920 + 16973, 217051920 + (-30370).toChar().code, 77563031478508L.toInt()))) return

    val target = ThinClientDnDTarget(this)
    val source = ThinClientDnDSource(this)

    val manager = DnDManager.getInstance()

    manager.registerSource(source, myTree)
    manager.registerTarget(target, myTree)
  }

  public override fun createSelectInTarget(): ThinClientProjectViewSelectInTarget {
    return selectInTarget
  }

  /**
   * The restoreExpandedPaths argument is ignored; expanded paths are always saved and restored.
   */
  override fun updateFromRoot(restoreExpandedPaths: Boolean): ActionCallback {
    return updateFromRoot()
  }

  /**
   * Updates the whole tree, keeping the expanded paths.
   */
  fun updateFromRoot(): ActionCallback {
    // Rejected when no component has been created yet.
    if (myTree == null) {
      return ActionCallback.REJECTED
    }

    // Expanded paths are saved before the model is invalidated so they can be reapplied
    // afterwards. DONE is returned as soon as these calls return.
    saveExpandedPaths()
    myTreeModel.invalidate()
    restoreExpandedPaths()
    return ActionCallback.DONE
  }

  /**
   * Refreshes the presentation of all tree nodes visited in the async model.
   */
  fun updatePresentationsFromRoot() {
    if (myTree == null) {
      return
    }

    // Visits the async model with allowLoading false, so only nodes already loaded are collected.
    // All their paths are then refreshed in one call without structural change; for example, if
    // only the root and its three children are loaded, those paths are refreshed and nothing new
    // is fetched.
    myTreeModel.runOrInvokeLater {
      val list: MutableList<TreePath?> = ArrayList<TreePath?>()
      myAsyncTreeModel.accept(
        TreeVisitor { path: TreePath? ->
          list.add(path)
          TreeVisitor.Action.CONTINUE
        }, false).onSuccess(Consumer { path: TreePath? ->
          myTreeModel.refresh(list, false)
        })
    }
  }

  /**
   * Refreshes only the single path the visitor settles on; a null result refreshes nothing. The
   * structure flag is passed through to the tree model.
   */
  fun refresh(visitor: TreeVisitor, allowLoading: Boolean, structure: Boolean) {
    myTreeModel.runOrInvokeLater {
      myAsyncTreeModel.accept(visitor, allowLoading)
        .onSuccess(Consumer { path: TreePath? ->
          if (path == null) return@Consumer
          myTreeModel.refresh(listOf(path), structure)
        })
    }
  }

  override fun select(element: Any?, file: VirtualFile?, requestFocus: Boolean) {
    selectCB(element, file, requestFocus)
  }

  /**
   * Only a ThinClientProjectViewNode has an id to search by. Any other element, or a node without
   * an id, yields a cancelled promise, so control goes straight to the error branch. Any success
   * marks the callback done. On failure, a given file is tried through the select-in target, and
   * without a file the callback is rejected.
   */
  override fun selectCB(element: Any?, file: VirtualFile?, requestFocus: Boolean): ActionCallback {
    val callback = ActionCallback()
    val node = when (element) {
      is ThinClientProjectViewNode -> element
      else -> null
    }
    val id = node?.id
    val promise = if (id == null) Promises.cancelledPromise() else select(id, requestFocus)
    promise.onSuccess(Consumer { p: TreePath? -> callback.setDone() })
      .onError(Consumer { p: Throwable? ->
        if (file == null) {
          callback.setRejected()
        }
        else {
          selectInTarget.selectIn(myProject, file, requestFocus)
            .onSuccess(Consumer { target: Any? -> callback.setDone() })
            .onError(Consumer { target: Any? -> callback.setRejected() })
        }
      })
    return callback
  }

  /**
   * Builds a visitor over the bound model that looks for the node with this id.
   */
  fun select(id: Int, requestFocus: Boolean): Promise<TreePath?> {
    return select(ThinClientTreeVisitor(binding.model, id), requestFocus)
  }

  /**
   * promiseMakeVisible expands the tree down to the visitor's match. A null path means no match
   * and leaves the selection unchanged, and focus moves only when requestFocus is true.
   */
  fun select(visitor: TreeVisitor, requestFocus: Boolean): Promise<TreePath?> {
    return TreeUtil.promiseMakeVisible(getTree(), visitor).onSuccess(Consumer { path: TreePath? ->
      if (path == null) {
        return@Consumer
      }
      val tree = getTree()
      TreeUtil.selectPath(tree, path)
      if (requestFocus) {
        tree.requestFocus()
      }
    })
  }

  /**
   * Collects every selected AbstractTreeNode into a nullable array so it fits the data keys set in
   * uiDataSnapshot.
   */
  private fun getSelectedNodes(): Array<AbstractTreeNode<*>?> {
    return super.getSelectedNodes(AbstractTreeNode::class.java).toTypedArray<AbstractTreeNode<*>?>()
  }

  /**
   * Only ThinClientProjectViewNode entries with a non-null virtualFile contribute, so the array
   * can be shorter than the selection: three selected nodes, one without a file, give two files.
   */
  private fun getSelectedVirtualFiles(): Array<VirtualFile?> {
    val files: MutableList<VirtualFile?> = ArrayList()
    for (node in getSelectedNodes()) {
      var file: VirtualFile? = null
      if (node is ThinClientProjectViewNode) {
        file = node.virtualFile
      }
      if (file != null) {
        files.add(file)
      }
    }
    return files.toTypedArray<VirtualFile?>()
  }

  companion object {
    // Encoded strings, unpacked from the packed tables when the class is loaded
    private val encodedStrings = arrayOfNulls<String>(23)

    // Decoded strings, filled lazily on first use
    private val decodedStrings = arrayOfNulls<String>(23)

    /**
     * Seven values cycled by character position (index % 7) when segments are unpacked.
     */
    private val SEGMENT_KEYS: IntArray = intArrayOf(106, 18, 60, 62, 123, 26, 8)

    /**
     * 256 entries, so any low byte used as an index in decodeString stays in range.
     */
    private val KEY_TABLE: IntArray = intArrayOf(
      0xCC,
      0x0A,
      0xBF,
      0x9D,
      0x41,
      0xC0,
      0x5A,
      0x47,
      0x82,
      0x64,
      0x44,
      0x49,
      0xA5,
      0x45,
      0x07,
      0xAA,
      0x94,
      0xC4,
      0x23,
      0xEA,
      0x67,
      0xB7,
      0xFC,
      0xB0,
      0xE1,
      0x37,
      0x88,
      0xC8,
      0x61,
      0x80,
      0x89,
      0x3C,
      0x3D,
      0xC7,
      0x7F,
      0xE5,
      0xF6,
      0xFE,
      0xA4,
      0x5C,
      0x1F,
      0x7E,
      0x6C,
      0xC1,
      0x0F,
      0x13,
      0x42,
      0x5B,
      0x74,
      0x75,
      0xB9,
      0x32,
      0xD2,
      0xF7,
      0xEB,
      0x43,
      0xED,
      0x83,
      0xA7,
      0x57,
      0x05,
      0x4C,
      0x09,
      0x35,
      0xE0,
      0x56,
      0xE3,
      0x2D,
      0xA8,
      0x34,
      0xD1,
      0x40,
      0x60,
      0xFD,
      0x54,
      0xAC,
      0x2F,
      0x96,
      0xA0,
      0xBE,
      0xB2,
      0x21,
      0xD9,
      0xF2,
      0x84,
      0x48,
      0x6D,
      0x1E,
      0x5F,
      0x2C,
      0x87,
      0x72,
      0x3F,
      0x50,
      0x92,
      0x73,
      0x28,
      0xCB,
      0xCD,
      0x95,
      0x46,
      0x91,
      0x4D,
      0x1A,
      0x6A,
      0xA3,
      0x1D,
      0xC2,
      0x4B,
      0x8E,
      0xBD,
      0xCE,
      0xEC,
      0x70,
      0x76,
      0x98,
      0xBC,
      0x30,
      0xAF,
      0xBA,
      0x26,
      0xD0,
      0x4A,
      0x71,
      0x0E,
      0x00,
      0xF0,
      0x2A,
      0x66,
      0x12,
      0xD4,
      0x3E,
      0xF1,
      0x7D,
      0x04,
      0xF8,
      0x97,
      0x17,
      0x19,
      0x9B,
      0xB5,
      0xE4,
      0x3A,
      0xC6,
      0xE6,
      0x38,
      0xA1,
      0x63,
      0x51,
      0x4F,
      0x77,
      0xC5,
      0x8A,
      0x86,
      0xFA,
      0x93,
      0x2B,
      0x22,
      0xE8,
      0x0B,
      0x9F,
      0xDD,
      0xD7,
      0xE2,
      0x55,
      0x7A,
      0xA6,
      0xBB,
      0xB8,
      0x06,
      0xB6,
      0x02,
      0x27,
      0xB4,
      0xA9,
      0x29,
      0xE7,
      0x36,
      0x8F,
      0x5D,
      0x14,
      0xF9,
      0x25,
      0x18,
      0x11,
      0xF4,
      0x7B,
      0xB3,
      0xD3,
      0x68,
      0x1C,
      0x15,
      0x53,
      0x79,
      0xE9,
      0x1B,
      0xA2,
      0xEF,
      0x08,
      0x9E,
      0x31,
      0xDF,
      0xAD,
      0x6E,
      0x69,
      0xD8,
      0xAB,
      0x52,
      0xFF,
      0xDB,
      0x16,
      0x81,
      0x6B,
      0x58,
      0xDE,
      0x03,
      0xFB,
      0x99,
      0x2E,
      0x62,
      0xB1,
      0xD6,
      0x5E,
      0x24,
      0x9C,
      0x8B,
      0xCF,
      0x65,
      0x33,
      0x0C,
      0x6F,
      0x9A,
      0xCA,
      0x8C,
      0x39,
      0x4E,
      0x78,
      0xF5,
      0xC3,
      0xEE,
      0x0D,
      0x85,
      0x7C,
      0x10,
      0x59,
      0x01,
      0xF3,
      0x90,
      0xAE,
      0x3B,
      0xDC,
      0xDA,
      0x20,
      0xC9,
      0xD5,
      0x8D,
    )

    /**
     * Fills encodedStrings in two runs, each with its own first length and shift; the second run
     * starts at the slot the first returns, so slots stay contiguous.
     */
    init {
      val next = unpack("", 7, 37, 0)
      unpack("", 4, 12, next)
    }

    // Splits a packed table into length-prefixed segments and stores them from the given slot on
    private fun unpack(packed: String, firstLength: Int, shift: Int, start: Int): Int {
      // The first segment's length comes from firstLength, and each later length is the char code
      // that follows the previous segment: with firstLength 7, chars 0–6 form one segment and char
      // 7 gives the next length. Each char is XORed with shift XOR SEGMENT_KEYS[index % 7]. The
      // method returns the next free slot.
      var count = start
      var length = firstLength
      var pos = 0
      while (true) {
        val chars = packed.substring(pos, pos + length).toCharArray()
        var index = 0
        do {
          chars[index] = (chars[index].code xor (shift xor SEGMENT_KEYS[index % 7])).toChar()
          index++
        } while (index < chars.size)
        encodedStrings[count++] = String(chars).intern()
        pos += length
        if (pos >= packed.length) {
          return count
        }
        length = packed[pos].code
        pos++
      }
    }

    private fun decodeString(selector: Int, seed: Int, mask: Int): String {
      // The three arguments reduce to a slot that must fall within the 23 entries. The result is
      // cached in decodedStrings, so each slot is decoded only once.
      val slot = (selector xor mask xor 0x55BF) and 0xFFFF
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The first encoded char's low byte picks a table key, which is subtracted from both key
        // bytes.
        val key = KEY_TABLE[chars[0].code and 0xFF]
        val bits = seed xor mask
        // The even key comes from the low byte of seed XOR mask and the odd key from the second
        // byte, each wrapped into 0..255. A low byte of 0x10 with key 0x20 gives -16 + 256 = 240.
        var evenKey = (bits and 0xFF) - key
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((bits and 0xFFFF) ushr 8) - key
        if (oddKey < 0) {
          oddKey += 256
        }

        for (index in chars.indices) {
          val c = chars[index]
          if (index % 2 == 0) {
            chars[index] = (c.code xor evenKey).toChar()
            // The key is rotated right by three bits within a byte, then XORed with the char just
            // decoded, so each key depends on earlier output at the same parity. Rotating 240
            // gives 30 before the XOR.
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[index].code) and 0xFF
          }
          else {
            chars[index] = (c.code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[index].code) and 0xFF
          }
        }
        // Interned, so repeated lookups of one slot return the same instance.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
