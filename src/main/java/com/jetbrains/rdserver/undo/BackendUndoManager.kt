/*
 * Serves undo, redo and flush requests sent by a frontend against this project's backend undo
 * stacks. handleFrontendRequest picks the handler by request type. Undo/redo finds the target
 * editor, runs the operation while a flag marks it in progress, then pushes into the change scope
 * one stack-size item for the global stacks and one for each requested file. Any unavailable
 * operation or size mismatch is collected into one message, reported, and can lead to the stacks
 * being cleared. Two atomic flags are shared across calls, and message texts come from a packed
 * table that is decoded on first use and cached by slot.
 */
package com.jetbrains.rdserver.undo

import com.intellij.ide.impl.UndoRemoteBehaviorService
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.command.impl.UndoSpy
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdAbstractUndoRequest
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.RdStackSizeItem
import com.jetbrains.rd.ide.model.RdUndoFlushRequest
import com.jetbrains.rd.ide.model.RdUndoRedoRequest
import com.jetbrains.rd.ide.requests.ChangeScope
import com.jetbrains.rd.platform.codeWithMe.undo.RdAbstractUndoManager
import com.jetbrains.rdserver.fileEditors.BackendFileEditorHost
import com.jetbrains.rdserver.requests.RequestExecutionContext
import com.jetbrains.rdserver.vfs.bind
import java.util.concurrent.atomic.AtomicBoolean
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Experimental
class BackendUndoManager(project: Project) : RdAbstractUndoManager(project) {
  companion object {
    // Per-string key offset, chosen by the first char of the packed entry
    private val charKeyTable = intArrayOf(
      220, 59, 196, 162, 123, 70, 33, 145, 125, 25,
      45, 219, 138, 231, 100, 68, 48, 38, 26, 73,
      50, 254, 192, 178, 147, 58, 165, 168, 29, 89,
      188, 133, 62, 152, 44, 193, 130, 197, 157, 223,
      250, 164, 13, 171, 21, 4, 243, 46, 5, 205,
      64, 12, 181, 98, 0, 215, 198, 204, 151, 180,
      160, 77, 227, 207, 249, 31, 124, 248, 141, 43,
      189, 60, 245, 116, 201, 120, 76, 236, 52, 71,
      225, 244, 90, 175, 51, 246, 158, 41, 166, 95,
      42, 218, 146, 34, 6, 99, 103, 208, 122, 139,
      93, 80, 173, 107, 117, 209, 233, 111, 174, 229,
      210, 28, 194, 53, 9, 142, 232, 82, 255, 241,
      228, 39, 195, 148, 187, 199, 226, 36, 18, 176,
      177, 221, 54, 190, 115, 65, 121, 129, 212, 172,
      253, 251, 88, 156, 55, 217, 61, 202, 149, 203,
      179, 252, 159, 63, 222, 213, 10, 234, 206, 119,
      167, 144, 101, 150, 240, 237, 186, 87, 79, 16,
      136, 74, 2, 131, 105, 91, 191, 113, 23, 170,
      24, 183, 169, 1, 224, 32, 155, 134, 7, 11,
      3, 35, 247, 109, 185, 47, 83, 92, 211, 66,
      114, 67, 96, 200, 30, 97, 118, 108, 238, 216,
      40, 49, 153, 104, 239, 135, 110, 230, 81, 242,
      72, 128, 86, 20, 17, 184, 75, 27, 8, 127,
      15, 102, 19, 182, 94, 57, 235, 69, 126, 137,
      84, 106, 140, 85, 154, 112, 56, 132, 161, 37,
      163, 143, 22, 78, 214, 14
    )

    /**
     * Filled once when the companion initializes, so every decryptString call sees the full table;
     * slot order follows the order in which entries were unpacked across both blobs.
     */
    private val encryptedStrings: Array<String?> = unpackStrings()
    /**
     * Cache parallel to encryptedStrings with 16 slots; null means the slot has not been decoded
     * yet.
     */
    private val decryptedStrings = arrayOfNulls<String>(16)

    private val LOG = Logger.getInstance(BackendUndoManager::class.java)

    // Splits the packed blobs into entries: the first entry has a fixed length, each further one is prefixed by its length char
    private fun unpackStrings(): Array<String?> {
      // Each char of an entry is xored with blobKey xor mask[k % 7], so the mask repeats every
      // seven chars and restarts at index 0 for each entry.
      val mask = intArrayOf(73, 63, 13, 122, 89, 121, 9)
      val strings = arrayOfNulls<String>(16)
      var count = 0
      // Both blobs write into the same array and count keeps running, so the second blob's entries
      // follow the first's.
      for ((blob, firstLength, blobKey) in listOf(Triple("", 7, 44), Triple("", 10, 71))) {
        var pos = 0
        var length = firstLength
        while (true) {
          val chars = blob.substring(pos, pos + length).toCharArray()
          for (k in chars.indices) {
            chars[k] = (chars[k].code xor (blobKey xor mask[k % 7])).toChar()
          }
          strings[count++] = String(chars).intern()
          pos += length
          if (pos >= blob.length) break
          length = blob[pos].code
          pos++
        }
      }
      return strings
    }

    // Decodes an entry of the packed string table on first use and caches it
    private fun decryptString(slotKey: Int, charKey: Int, seed: Int): String {
      // Only the low 16 bits of the three-way xor pick the slot, and the result must land in 0..15
      // to index the 16-slot arrays.
      val index = (slotKey xor seed xor 0xffffd91b.toInt()) and 0xffff
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      // The offset is chosen by the low byte of the first char before it is decoded.
      val shift = charKeyTable[chars[0].code and 0xff]
      val mixed = charKey xor seed
      // The low byte of charKey xor seed seeds even positions and the next byte seeds odd ones,
      // each less shift and wrapped into 0..255; for example, 10 - 30 = -20 becomes 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (k in chars.indices) {
        if (k % 2 == 0) {
          chars[k] = (chars[k].code xor evenKey).toChar()
          // After each char is decoded, the key rotates right by 3 within 8 bits and is xored with
          // that decoded char, so a position's key depends on all earlier chars of the same parity
          // and decoding must run left to right.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[k].code) and 0xff
        }
        else {
          chars[k] = (chars[k].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[k].code) and 0xff
        }
      }
      // Caching the interned result means later calls with the same slot return the same instance
      // without decoding again.
      val result = String(chars).intern()
      decryptedStrings[index] = result
      return result
    }
  }

  /**
   * Undo actions in this project are recorded through BackendUndoSpy.
   */
  override fun createUndoSpy(): UndoSpy = BackendUndoSpy(project)

  /**
   * Originator use is refused for as long as frontendRequestExecutionStarted has been called
   * without a matching frontendRequestExecutionFinished.
   */
  override fun canUseOriginator(): Boolean {
    return !isFrontendRequestExecuting.get()
  }

  /**
   * Uses the reference's file when there is one; otherwise maps its document to a file, and
   * returns null when neither resolves.
   */
  fun getFileId(session: ClientAppSession, docRef: DocumentReference): RdFileId? {
    val file = docRef.file
    return if (file != null) {
      file.bind(session)
    }
    else {
      docRef.document?.let { FileDocumentManager.getInstance().getFile(it) }?.bind(session)
    }
  }

  /**
   * True only while undoOrRedo runs for a frontend request; read through
   * isFrontendRequestProcessing.
   */
  private val isFrontendUndoRequestProcessing = AtomicBoolean()
  /**
   * Toggled from outside by the started/finished pair and read by canUseOriginator.
   */
  private val isFrontendRequestExecuting = AtomicBoolean()

  internal fun frontendRequestExecutionStarted() {
    isFrontendRequestExecuting.set(true)
  }

  internal fun frontendRequestExecutionFinished() {
    isFrontendRequestExecuting.set(false)
  }

  /**
   * Request types other than these two are silently ignored.
   */
  internal fun handleFrontendRequest(context: RequestExecutionContext, changeScope: ChangeScope, request:RdAbstractUndoRequest) {
    when (request) {
      is RdUndoRedoRequest -> handleUndoRedoRequest(context, changeScope, request)
      is RdUndoFlushRequest -> handleUndoFlushRequest()
    }
  }

  internal fun isFrontendRequestProcessing(): Boolean {
    return isFrontendUndoRequestProcessing.get()
  }

  private fun handleUndoRedoRequest(context: RequestExecutionContext, changeScope: ChangeScope, request: RdUndoRedoRequest) {
    val undo = request.isUndo
    val fileEditor = getFileEditor(context, request)
    val docRefs = getDocRefs(context.appSession, fileEditor)
    // Keeps only the documents whose file id the frontend listed, so only those get per-file
    // items.
    val requestedDocRefs = docRefs.filter { request.fileIds.contains(it.fileId) }

    var errorMessage: String? = null

    // Captures errorMessage and request, so every call can add to one shared message.
    fun pushStackSizeItem(fileId: RdFileId?, docRef: DocumentReference?) {
      val undoStackSize = getStackSize(docRef, true)
      val redoStackSize = getStackSize(docRef, false)

      // A file the frontend did not list compares as equal; see sameStackSizes.
      val sameStackSizes = sameStackSizes(fileId, request, undoStackSize, redoStackSize)
      var item = if (sameStackSizes) {
        RdStackSizeItem(fileId, undoStackSize, redoStackSize)
      }
      else {
        var stackSizeMismatchErrorMessage = decryptString(207483810 - 19650, 207483810 - 17663, 82935611031542L.toInt()) + fileId +
                                            decryptString(207483810 - 19647, 207483810 - 25686, 82935611031542L.toInt())
        // Earlier messages stay first, joined to the new one by a newline.
        errorMessage?.let { stackSizeMismatchErrorMessage = "$it\n$stackSizeMismatchErrorMessage" }
        errorMessage = stackSizeMismatchErrorMessage
        // Sizes of -1 mark this entry as mismatched in the change pushed to the frontend.
        RdStackSizeItem(fileId, -1, -1)
      }

      changeScope.pushChange(item)
    }

    // When the operation is unavailable, nothing runs and no stack-size items are pushed; only the
    // error is reported.
    if (!isUndoRedoAvailable(fileEditor, undo)) {
      errorMessage = decryptString(1164688020 - 4513, 1164688020 + 9268, 118406788706798L.toInt())
    }
    else {
      // The finally block clears the flag even if undoOrRedo throws; items are pushed afterwards,
      // so they reflect the stacks after the operation.
      isFrontendUndoRequestProcessing.set(true)
      try {
        undoOrRedo(fileEditor, undo)
      }
      finally {
        isFrontendUndoRequestProcessing.set(false)
      }
      if (UndoRemoteBehaviorService.debugExperimentalFrontendUndo()) {
        LOG.warn(dumpState(fileEditor, decryptString(1164688020 - 4514, -1164688020 - 13013, 118406788706798L.toInt())))
      }
      // The null id gives the global stacks, which getIndex compares against slot 0 of the
      // frontend arrays.
      pushStackSizeItem(null, null)
      for ((fileId, docRef) in requestedDocRefs) {
        pushStackSizeItem(fileId, docRef)
      }
    }

    // Reported once, after all items, with every mismatch in one message.
    errorMessage?.let { reportUndoCorruption(fileEditor, it) }
  }

  private fun handleUndoFlushRequest() {
    flushCurrentCommandMerger()
  }

  private fun reportUndoCorruption(fileEditor: FileEditor?, errorMessage: String) {
    // The state is dumped before any clearing, so the log shows the stacks as they were when the
    // problem was found.
    val fallbackEnabled = UndoRemoteBehaviorService.isBackendFallbackEnabled()
    val state = dumpState(fileEditor, decryptString(1313059260 + 19662, -1313059260 - 6921, 111161030485913L.toInt()))
    LOG.warn(decryptString(1313059260 + 19663, -1313059260 - 3280, 111161030485913L.toInt()) + fallbackEnabled + "\n" + errorMessage + "\n" + state)

    // With fallback enabled, the editor's stacks are cleared and the state after clearing is
    // logged too.
    if (fallbackEnabled) {
      clearStacks(fileEditor)
      LOG.warn(dumpState(fileEditor, decryptString(1313059260 + 19660, 1313059260 + 3564, 111161030485913L.toInt())))
    }
  }

  /**
   * Returns null when the request names no editor; throws if there is no session for this project
   * or the id resolves to no editor.
   */
  private fun getFileEditor(context: RequestExecutionContext, request: RdUndoRedoRequest): FileEditor? {
    return request.fileEditorId?.let {
      val projectSession = context.appSession.projectSessions.firstOrNull { it.project == project }
                           ?: throw kotlin.IllegalArgumentException(decryptString(-1300738680 - -25004, 1300738680 - 14968, 48323977770532L.toInt()))

      BackendFileEditorHost.getInstance(projectSession).getEditor(it)
      ?: throw kotlin.IllegalArgumentException(decryptString(-1300738680 - -25003, 1300738680 - 35517, 48323977770532L.toInt()))
    }
  }

  /**
   * Index -1 means the frontend sent no sizes for this file, so nothing is compared and the result
   * is true.
   */
  private fun sameStackSizes(fileId: RdFileId?, frontendRequest: RdUndoRedoRequest, backendUndoStackSize: Int, backendRedoStackSize: Int): Boolean {
    val index = getIndex(fileId, frontendRequest)
    return if (index != -1) {
      backendUndoStackSize == frontendRequest.undoStackSizes[index] && backendRedoStackSize == frontendRequest.redoStackSizes[index]
    } else true
  }

  /**
   * Slot 0 of the size arrays belongs to the global stacks and file slots are shifted by one; for
   * fileIds [a, b], b gives 2, null gives 0 and an unlisted id gives -1.
   */
  private fun getIndex(fileId: RdFileId?, frontendRequest: RdUndoRedoRequest): Int {
    return if (fileId != null) {
      val index = frontendRequest.fileIds.indexOfFirst { it == fileId }
      if (index == -1) index else 1 + index
    }
    else {
      0
    }
  }
}
