package com.jetbrains.rd.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.ActionPresentationModel
import com.jetbrains.rd.ui.icons.toModel
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.atomic.AtomicInteger

/** Ids for a client's actions that have no registered id: one per action object, for the session. */
class DynamicActionsIdHolder(private val session: ClientAppSession) {
  private val ids = Collections.synchronizedMap(IdentityHashMap<AnAction, String>())
  private val nextId = AtomicInteger()

  fun getOrCreateId(action: AnAction): String = ids.computeIfAbsent(action) { "dynamic.${nextId.incrementAndGet()}" }
}

/** The presentation of [action] for the client. */
fun Presentation.toModel(action: AnAction): ActionPresentationModel =
  ActionPresentationModel(text ?: action.templateText, description, isEnabled, isVisible, icon?.toModel())
