package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.wm.ToolWindowEP
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.ui.viewModel.extraction.ToolWindowViewModelExtractor

/** Switches of the per-client tool windows; the flow flags take the plain path. */
object BackendToolWindowHost {
  const val isHostEnabled: Boolean = true
  const val isHostDisabled: Boolean = false

  fun isAlternateFlow(): Boolean = false

  fun isRegularFlow(): Boolean = true
}

internal fun findToolWindowFactory(id: String): ToolWindowFactory? = ToolWindowEP.EP_NAME.findFirstSafe { it.id == id }?.getToolWindowFactory()

/** The tool window's own extractor: its factory, when the factory says how it reaches a client. */
internal fun findViewModelExtractor(id: String, session: ClientProjectSession): ToolWindowViewModelExtractor? =
  findToolWindowFactory(id) as? ToolWindowViewModelExtractor
