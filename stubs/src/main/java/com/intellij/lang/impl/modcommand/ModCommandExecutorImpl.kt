// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.lang.impl.modcommand

import com.intellij.modcommand.ActionContext
import com.intellij.modcommand.ModCommand
import com.intellij.modcommand.ModCommandExecutor
import com.intellij.modcommand.ModCommandExecutor.BatchExecutionResult
import com.intellij.modcommand.ModCompositeCommand
import com.intellij.modcommand.ModDisplayMessage
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Editor

/** The host's executor: shows messages through its log; an error message ends a batch with an error. */
open class ModCommandExecutorImpl : ModCommandExecutor {
  override fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?) {
    executeInBatch(context, command)
  }

  override fun executeInBatch(context: ActionContext, command: ModCommand): BatchExecutionResult = when (command) {
    is ModCompositeCommand -> command.commands().map { executeInBatch(context, it) }.firstOrNull { it != BatchExecutionResult.SUCCESS }
                              ?: BatchExecutionResult.SUCCESS
    is ModDisplayMessage -> {
      LOG.info(command.messageText)
      if (command.kind == ModDisplayMessage.MessageKind.ERROR) BatchExecutionResult.ERROR else BatchExecutionResult.SUCCESS
    }
    else -> BatchExecutionResult.SUCCESS
  }

  private companion object {
    val LOG = Logger.getInstance(ModCommandExecutorImpl::class.java)
  }
}
