// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.modcommand

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project

/** Where a mod-command runs: the project, the editor if any, the caret offset. */
class ActionContext(val project: Project, val editor: Editor?, val offset: Int)

/** A change that a quick fix or intention describes and an executor carries out. */
sealed interface ModCommand {
  companion object {
    /** A command that shows [message] as an error and does nothing else. */
    @JvmStatic fun error(message: String): ModCommand = ModDisplayMessage(message, ModDisplayMessage.MessageKind.ERROR)
    @JvmStatic fun nop(): ModCommand = ModNothing
  }
}

class ModCompositeCommand(private val commands: List<ModCommand>) : ModCommand {
  fun commands(): List<ModCommand> = commands
}
class ModDisplayMessage(val messageText: String, val kind: MessageKind) : ModCommand {
  enum class MessageKind { INFORMATION, ERROR }
}
data object ModNothing : ModCommand
class ModChooseAction(val title: String, val actions: List<Any>) : ModCommand
class ModCopyToClipboard(val content: String) : ModCommand
class ModOpenUrl(val url: String) : ModCommand
class ModCreateFile(val path: String, val text: String) : ModCommand
class ModDeleteFile(val path: String) : ModCommand
class ModMoveFile(val path: String, val targetPath: String) : ModCommand
class ModHighlight(val path: String) : ModCommand
class ModNavigate(val path: String, val caret: Int) : ModCommand
class ModStartRename(val path: String) : ModCommand
class ModStartTemplate(val path: String) : ModCommand
class ModUpdateFileText(val path: String, val oldText: String, val newText: String) : ModCommand
class ModUpdateReferences(val path: String) : ModCommand
class ModUpdateSystemOptions(val options: Map<String, Any?>) : ModCommand
class ModEditOptions(val title: String) : ModCommand
class ModShowConflicts(val conflicts: List<String>) : ModCommand

/** Carries out mod-commands. */
interface ModCommandExecutor {
  enum class BatchExecutionResult { SUCCESS, ABORT, CONFLICTS, ERROR }

  fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?)
  fun executeInBatch(context: ActionContext, command: ModCommand): BatchExecutionResult
}
