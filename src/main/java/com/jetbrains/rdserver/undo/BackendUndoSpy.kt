/*
 * Sends the undo command lifecycle of one project to every remote client session as patch items.
 * On command start it opens an accumulating patch session per client and pushes a start
 * descriptor. While that session is open it pushes undoable-action updates, and on command finish
 * it pushes an update and a finish descriptor before closing the session. Callbacks other than the
 * start one reach only clients whose engine already has a current session, so they depend on
 * commandStarted running first. Literal texts come from a companion string table filled in its
 * init block and decoded on first use.
 */
package com.jetbrains.rdserver.undo

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.command.CommandProcessor
import com.intellij.openapi.command.UndoConfirmationPolicy
import com.intellij.openapi.command.impl.UndoSpy
import com.intellij.openapi.command.impl.UndoableActionType
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.command.undo.UndoableAction
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.actionSystem.DocCommandGroupId
import com.intellij.openapi.editor.actions.EditorActionUtil
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.project.Project
import com.intellij.util.getApplication
import com.jetbrains.rd.ide.model.RdCmdGroupId
import com.jetbrains.rd.ide.model.RdCmdItem
import com.jetbrains.rd.ide.model.RdDelGroupId
import com.jetbrains.rd.ide.model.RdDocGroupId
import com.jetbrains.rd.ide.model.RdEdtGroupId
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.RdIntGroupId
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorFinish
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorStart
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorUpdate
import com.jetbrains.rd.ide.model.RdPatchItem
import com.jetbrains.rd.ide.model.RdPatchUndoableActionUpdate
import com.jetbrains.rd.ide.model.RdStringGroupId
import com.jetbrains.rd.ide.model.RdTrnspGroupId
import com.jetbrains.rd.ide.model.RdUndoGroupId
import com.jetbrains.rd.ide.requests.RdPatchEngine
import com.jetbrains.rd.platform.getOrCreateRdProjectId
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.daemon.BackendMarkupSuppressors
import com.jetbrains.rdserver.editors.BackendEditorHost
import com.jetbrains.rdserver.requests.BackendPatchEngineHost
import com.jetbrains.rdserver.requests.getEngine
import com.jetbrains.rdserver.vfs.bind

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.jetbrains.annotations.ApiStatus

@ApiStatus.Experimental
class BackendUndoSpy(private val project: Project) : UndoSpy {
  /**
   * Hard-wired to false, so undoRedoPerformed returns at its second guard and
   * isUndoRedoBackendFirstInProgress answers false without querying the undo manager.
   */
  private fun isBackendFirstUndoSupported(): Boolean = false

  override fun commandStarted(project: Project?, undoConfirmationPolicy: UndoConfirmationPolicy) {
    // Callbacks for any other project are ignored; every handler here starts with this filter.
    if (this.project != project) return
    if (isUndoRedoBackendFirstInProgress()) return

    // A command with no name adds an empty string to both the session name and the descriptor
    // text.
    val cmd = CommandProcessor.getInstance().currentCommandName ?: ""
    // The start descriptor gets RdTrnspGroupId only while an undo-transparent action is running,
    // otherwise a null group id.
    withStartSession("${decode(848119934, 848118036, 28732483081611L.toInt())}$cmd") { session ->
      var descriptor = RdPatchCmdDescriptorStart("${decode(538817506, -538825089, 109396573187615L.toInt())}$cmd",
                                                 if (CommandProcessor.getInstance().isUndoTransparentActionInProgress) RdTrnspGroupId() else null,
                                                 getOrCreateRdProjectId(project))
      pushChange(session, RdCmdItem(descriptor))
    }
  }

  override fun undoableActionAdded(project: Project?, action: UndoableAction, type: UndoableActionType) {
    if (this.project != project) return
    if (isUndoRedoBackendFirstInProgress()) return

    // Reaches only clients whose engine has a current session, which withStartSession opens.
    withSession { session ->
      val docIds = action.affectedDocuments
        ?.mapNotNull { getFileId(session, it!!) }
        ?.toList()
      // A null affectedDocuments is sent on as null, but a list that yields no file ids is dropped
      // for that client; for example, two documents neither resolving for this session give docIds
      // = [] and nothing is pushed.
      if (docIds != null && docIds.isEmpty()) return@withSession

      // The action type is sent as its toString text, along with the resolved ids and the global
      // flag.
      val update = RdPatchUndoableActionUpdate(type.toString(), docIds, action.isGlobal, getOrCreateRdProjectId(project))
      pushChange(session, RdCmdItem(update))
    }
  }

  override fun commandFinished(project: Project?, commandName: String?, commandGroupId: Any?, isTransparent: Boolean) {
    if (this.project != project) return
    if (isUndoRedoBackendFirstInProgress()) return

    val cmd = CommandProcessor.getInstance().currentCommandName
    // The block pushes into the open session before closeCurrentSession runs, so both items belong
    // to the session being closed.
    withCloseSession("${decode(160144684, 160144339, 138070153511134L.toInt())}$cmd") { session ->
      val updateCmdDescriptor = RdPatchCmdDescriptorUpdate("${decode(-1021579919, 1021580179, 11962505506954L.toInt())}$commandName",
                                                           getGroupId(session, commandGroupId, isTransparent), getOrCreateRdProjectId(project))
      // The update carries the commandName passed to this callback and the group id resolved by
      // getGroupId; the finish item is pushed after it.
      pushChange(session, RdCmdItem(updateCmdDescriptor))
      val finishCmdDescriptor = RdPatchCmdDescriptorFinish(getOrCreateRdProjectId(project))
      pushChange(session, RdCmdItem(finishCmdDescriptor))
    }
  }

  override fun undoRedoPerformed(project: Project?, editor: FileEditor?, isUndo: Boolean) {
    if (this.project != project) return
    if (!isBackendFirstUndoSupported()) return
    if (undoManager().isFrontendRequestProcessing()) return

    // A text editor without a registered text control id ends the call, while a null editor goes
    // on with a null textControlId.
    val textControlId = (editor as? TextEditor)?.editor?.let { BackendEditorHost.getTextControlId(it) }
    if (editor != null && textControlId == null) return

    val projectRdId = getOrCreateRdProjectId(project)
    // Start and finish descriptors share one accumulating session; the separate close call below
    // pushes nothing because its block is empty.
    withStartSession(decode(1533385286, 1533393350, 17650782193591L.toInt())) { session ->
      val descriptor = RdPatchCmdDescriptorStart("", RdUndoGroupId(textControlId, isUndo), projectRdId)
      pushChange(session, RdCmdItem(descriptor))
      pushChange(session, RdCmdItem(RdPatchCmdDescriptorFinish(projectRdId)))
    }

    withCloseSession(decode(1533385287, 1533400672, 17650782193591L.toInt())) {}
  }

  override fun commandMergerFlushed(project: Project?) {
  }

  private fun getFileId(session: ClientAppSession, docRef: DocumentReference): RdFileId? {
    return undoManager().getFileId(session, docRef)
  }

  /**
   * Checks run top-down, so isTransparent beats any commandGroupId, and the identity checks
   * against the shared edit and delete groups come before the type checks. For example, "x" yields
   * RdStringGroupId("x"), 5 yields RdIntGroupId(5), and a DocCommandGroupId or any unlisted type
   * yields null.
   */
  private fun getGroupId(session: ClientAppSession, commandGroupId: Any?, isTransparent: Boolean): RdCmdGroupId? {
    return when {
      isTransparent -> RdTrnspGroupId()
      commandGroupId === EditorActionUtil.EDIT_COMMAND_GROUP -> RdEdtGroupId()
      commandGroupId === EditorActionUtil.DELETE_COMMAND_GROUP -> RdDelGroupId()
      commandGroupId is DocCommandGroupId -> null
      commandGroupId is String -> RdStringGroupId(commandGroupId)
      commandGroupId is Int -> RdIntGroupId(commandGroupId)
      commandGroupId is Document -> getDocumentGroupId(session, commandGroupId)
      else -> null
    }
  }

  /**
   * Null when the document has no backing file or the file cannot be bound for this session.
   */
  private fun getDocumentGroupId(session: ClientAppSession, document: Document): RdDocGroupId? {
    val docFile = FileDocumentManager.getInstance().getFile(document) ?: return null
    val docId = docFile.bind(session)
    return docId?.let { RdDocGroupId(it) }
  }

  /**
   * Unlike the other helpers, this one runs for every remote session, whether or not its engine
   * has a session open.
   */
  private fun withStartSession(name: String, block: (ClientAppSession) -> Unit) {
    withSession(true) { session ->
      val sessionKey = "${decode(1689661965, -1689669284, 21103779639284L.toInt())}$name${decode(1689661964, -1689678778, 21103779639284L.toInt())}${session.clientId}"

      // UNDISPATCHED runs the coroutine in the caller's thread up to its first suspension point,
      // on the EDT dispatcher with the client id in its context.
      BackendPatchEngineHost.getInstance(session).scope.launch(Dispatchers.EDT + ClientId.coroutineContext(),
                                                               start = CoroutineStart.UNDISPATCHED) {
        val token = getEngine(session).openAccumulatingSession(true, sessionKey, session)

        block(session)

        val lifetimeDef = LifetimeDefinition()
        try {
          lifetimeDef.lifetime.apply {
            // The global markup suppressor is tied to this lifetime under the same key as the
            // accumulating session.
            BackendMarkupSuppressors.getInstance(session).getGlobalSuppressor().suppress(this, sessionKey)
          }

          // Suspends until the patch session completes, keeping the suppression active for that
          // whole time.
          token.session.awaitCompleted()
        } finally {
          // Terminating in finally ends the suppression even if waiting fails or the coroutine is
          // cancelled.
          lifetimeDef.terminate()
        }
      }
    }
  }

  private fun withCloseSession(name: String, block: (ClientAppSession) -> Unit) {
    withSession { session ->
      block(session)
      // The close key is built from decoded text, the session name and the client id.
      getEngine(session).closeCurrentSession("${decode(-213698110, 213681179, 140218011018277L.toInt())}$name${decode(-213698109, -213687381, 140218011018277L.toInt())}${session.clientId}")
    }
  }

  /**
   * With isStart the block runs for every remote session; otherwise only for sessions whose
   * engine, cast to RdPatchEngine, has a non-null currentSession.
   */
  private fun withSession(isStart: Boolean = false, block: (ClientAppSession) -> Unit) {
    ClientSessionsUtil.forEachSession(getApplication(), ClientKind.REMOTE) { session ->
      if (isStart) block(session)
      else
        (getEngine(session) as RdPatchEngine).currentSession?.let {
          block(session)
        }
    }
  }

  private fun pushChange(session: ClientAppSession, step: RdPatchItem) {
    // Appends to whatever change scope the client's engine currently has open.
    getEngine(session).currentChangeScope.pushChange(step)
  }

  /**
   * Assumes the project's UndoManager is a BackendUndoManager; any other type makes this cast
   * throw.
   */
  private fun undoManager() = UndoManager.getInstance(project) as BackendUndoManager

  private fun isUndoRedoBackendFirstInProgress(): Boolean {
    if (!isBackendFirstUndoSupported()) return false
    return undoManager().isUndoInProgress || undoManager().isRedoInProgress;
  }

  companion object {
    /**
     * decode indexes this table with the low byte of an entry's first char and subtracts the value
     * it finds from both starting keys.
     */
    private val DECODE_KEYS = intArrayOf(
      197, 222, 45, 7, 101, 10, 64, 97, 186, 115, 224, 54, 31, 154, 206, 244,
      60, 205, 235, 73, 204, 96, 233, 98, 234, 47, 208, 248, 143, 215, 125, 218,
      148, 237, 44, 71, 43, 87, 192, 5, 24, 26, 46, 175, 155, 214, 185, 156,
      133, 135, 118, 182, 110, 239, 131, 236, 65, 121, 15, 141, 171, 136, 107, 165,
      180, 163, 188, 9, 41, 22, 132, 151, 17, 228, 229, 246, 194, 53, 39, 187,
      254, 217, 57, 38, 1, 23, 253, 178, 179, 52, 145, 86, 67, 243, 211, 137,
      48, 140, 123, 68, 20, 51, 240, 92, 34, 4, 200, 11, 114, 149, 196, 106,
      116, 49, 0, 134, 81, 111, 3, 220, 230, 160, 241, 55, 225, 30, 251, 40,
      84, 88, 232, 213, 85, 33, 250, 129, 12, 242, 127, 35, 21, 128, 29, 209,
      76, 202, 94, 117, 90, 216, 162, 124, 122, 181, 245, 2, 158, 139, 255, 103,
      183, 146, 56, 142, 207, 199, 226, 176, 173, 252, 95, 169, 59, 78, 89, 18,
      138, 50, 210, 8, 193, 74, 212, 19, 247, 159, 177, 36, 113, 91, 191, 238,
      201, 112, 82, 69, 109, 25, 170, 58, 79, 249, 166, 83, 184, 161, 126, 172,
      77, 153, 147, 168, 70, 42, 27, 104, 75, 167, 152, 190, 231, 28, 13, 62,
      80, 63, 157, 93, 61, 130, 99, 198, 105, 100, 32, 203, 227, 223, 14, 37,
      221, 120, 66, 72, 16, 164, 174, 150, 144, 6, 195, 119, 189, 108, 219, 102)

    /**
     * Both tables have 20 slots, so a slot computed outside 0..19 throws on access.
     */
    private val encodedStrings = arrayOfNulls<String>(20)
    private val decodedStrings = arrayOfNulls<String>(20)

    init {
      // The second call starts writing at the count the first returned, so its entries follow the
      // first batch.
      val count = unpackStrings("", 7, 4, 0)
      unpackStrings("", 80, 103, count)
    }

    private val BACKEND_COMMAND_PREFIX = decode(-1870373853, -1870372174, 9197395345863L.toInt())

    // Splits length-prefixed chunks out of the packed data into the string table.
    private fun unpackStrings(data: String, firstLength: Int, key: Int, start: Int): Int {
      var count = start
      var length = firstLength
      var pos = 0
      while (true) {
        val chars = data.substring(pos, pos + length).toCharArray()
        for (k in chars.indices) {
          // The mask repeats every 7 positions and is xored with key before each char; for
          // example, position 8 gives 8 % 7 = 1, mask 64.
          val mask = when (k % 7) {
            0 -> 2
            1 -> 64
            2 -> 123
            3 -> 121
            4 -> 48
            5 -> 57
            else -> 10
          }
          chars[k] = (chars[k].code xor (key xor mask)).toChar()
        }
        encodedStrings[count++] = String(chars).intern()
        pos += length
        if (pos >= data.length) return count
        // After each chunk, the next char's code is the length of the following chunk, so chunks
        // are read back to back until the data is used up.
        length = data[pos].code
        pos++
      }
    }

    // Decodes an entry of the string table; results are cached.
    private fun decode(index: Int, key: Int, salt: Int): String {
      // Only the low 16 bits of index xor salt xor the constant select the slot.
      val slot = (index xor salt xor 0xffffddf7.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The shift comes from the first encoded char, before any char is changed.
        val shift = DECODE_KEYS[chars[0].code and 0xff]
        val mixed = key xor salt
        var evenKey = (mixed and 0xff) - shift
        // Wraps into 0..255; for example, a low byte of 10 with a shift of 30 gives -20, which
        // becomes 236.
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (k in chars.indices) {
          if (k % 2 == 0) {
            chars[k] = (chars[k].code xor evenKey).toChar()
            // The key rotates right by 3 within 8 bits and then takes in the char just decoded, so
            // each char depends on earlier chars of the same parity; for example, 236 rotates to
            // 157 before that xor.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[k].code) and 0xff
          }
          else {
            chars[k] = (chars[k].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[k].code) and 0xff
          }
        }
        // The result is cached, so each slot is decoded at most once.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
