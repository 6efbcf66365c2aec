package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection

/** Gives the data of a client's UI (such as its project-view selection) to the backend's actions. */
interface BackendActionDataProvider {
  fun dataSnapshot(sink: DataSink, snapshot: DataSnapshot)

  companion object {
    val EP_NAME = ExtensionPointName.create<BackendActionDataProvider>("com.jetbrains.rdserver.backendActionDataProvider")
  }
}

/** The data a client sends along with an action. */
object BackendDataKeys {
  @JvmField val PROJECT_SESSION = DataKey.create<ClientProjectSession>("backend.projectSession")
  @JvmField val PROJECT_VIEW_SELECTION = DataKey.create<BackendProjectViewSelection>("backend.projectViewSelection")
}
