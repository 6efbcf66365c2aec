package com.jetbrains.rd.ide.model

data class RdFileId(val id: Int)

data class RdProjectId(val value: String)

/** A change the backend sends to a client as part of a patch. */
abstract class RdPatchItem

data class RdStackSizeItem(val fileId: RdFileId?, val undoStackSize: Int, val redoStackSize: Int) : RdPatchItem()

class RdCmdItem(val descriptor: RdPatchCmdDescriptor) : RdPatchItem()

/** What happens to a command: started, updated, an undoable action added, finished. */
abstract class RdPatchCmdDescriptor(val projectId: RdProjectId)
class RdPatchCmdDescriptorStart(val name: String, val groupId: RdCmdGroupId?, projectId: RdProjectId) : RdPatchCmdDescriptor(projectId)
class RdPatchCmdDescriptorUpdate(val name: String, val groupId: RdCmdGroupId?, projectId: RdProjectId) : RdPatchCmdDescriptor(projectId)
class RdPatchCmdDescriptorFinish(projectId: RdProjectId) : RdPatchCmdDescriptor(projectId)
class RdPatchUndoableActionUpdate(val type: String, val fileIds: List<RdFileId>?, val isGlobal: Boolean, projectId: RdProjectId) : RdPatchCmdDescriptor(projectId)

/** What a command is grouped with for undo. */
abstract class RdCmdGroupId
class RdTrnspGroupId : RdCmdGroupId()
class RdEdtGroupId : RdCmdGroupId()
class RdDelGroupId : RdCmdGroupId()
data class RdStringGroupId(val value: String) : RdCmdGroupId()
data class RdIntGroupId(val value: Int) : RdCmdGroupId()
data class RdDocGroupId(val fileId: RdFileId) : RdCmdGroupId()
data class RdUndoGroupId(val textControlId: TextControlId?, val isUndo: Boolean) : RdCmdGroupId()

/** A client's request to the undo manager. */
abstract class RdAbstractUndoRequest

/** Undo or redo in a file editor; the sizes are the client's stacks, first the global one, then one a file. */
class RdUndoRedoRequest(
  val isUndo: Boolean,
  val fileEditorId: Int?,
  val fileIds: List<RdFileId>,
  val undoStackSizes: List<Int>,
  val redoStackSizes: List<Int>,
) : RdAbstractUndoRequest()

class RdUndoFlushRequest : RdAbstractUndoRequest()
