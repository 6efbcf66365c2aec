// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.command

enum class UndoConfirmationPolicy { DEFAULT, REQUEST_CONFIRMATION, DO_NOT_REQUEST_CONFIRMATION }

/** The command being run, if any. */
class CommandProcessor private constructor() {
  @Volatile var currentCommandName: String? = null
  @Volatile var isUndoTransparentActionInProgress: Boolean = false

  companion object {
    private val instance = CommandProcessor()
    @JvmStatic fun getInstance(): CommandProcessor = instance
  }
}
