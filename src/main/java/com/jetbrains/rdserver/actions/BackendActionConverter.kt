package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.actions.DynamicActionsIdHolder
import com.jetbrains.rd.ide.model.ActionKind
import com.jetbrains.rd.ide.model.ActionRegistrationModel

/** The id a client knows an action by: its registered id. */
object BackendActionIdProvider {
  fun getId(action: AnAction, session: ClientAppSession): String? = (action as? CompositeIdWrapperGroup)?.id ?: ActionManager.getInstance().getId(action)
}

/** Several actions shown as one group under one id. */
class CompositeIdWrapperGroup(val id: String, val actions: List<AnAction>) : ActionGroup() {
  override fun getChildren(e: com.intellij.openapi.actionSystem.AnActionEvent?): Array<AnAction> = actions.toTypedArray()
}

/** Turns the backend's actions into the registrations a client shows. */
class BackendActionConverter(private val session: ClientAppSession) {
  /** [includeSeparators]: whether separators are sent too. */
  class Options(val includeSeparators: Boolean = true)

  fun createModel(action: AnAction, options: Options): ActionRegistrationModel? {
    if (action is Separator) return if (options.includeSeparators) ActionRegistrationModel("", ActionKind.Separator, null) else null
    val id = BackendActionIdProvider.getId(action, session) ?: session.getService(DynamicActionsIdHolder::class.java).getOrCreateId(action)
    val kind = if (action is ActionGroup) ActionKind.Group else ActionKind.Action
    return ActionRegistrationModel(id, kind, action.templateText)
  }
}
