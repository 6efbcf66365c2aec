// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.ui.viewModel.extraction

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.wm.ToolWindowFactory

/** How a tool window reaches a remote client. */
enum class ToolWindowExtractorMode(val isUnsupported: Boolean) {
  MIRROR(false), PER_CLIENT(false), FALLBACK(false), DISABLE(false), UNSUPPORTED(true), PROJECTOR_INSTANCING(false), PROJECTOR_STEALING(false)
}

/** Registers the mode of a tool window by id. */
class ToolWindowExtractorEP(val id: String = "", val mode: ToolWindowExtractorMode = ToolWindowExtractorMode.UNSUPPORTED) {
  companion object {
    @JvmField val EP_NAME = ExtensionPointName.create<ToolWindowExtractorEP>("com.intellij.toolWindowExtractor")
  }
}

/** A tool-window factory whose content is a view model that each client shows itself. */
interface ViewModelToolWindowFactory : ToolWindowFactory

/** A tool window that says how it reaches a remote client. */
interface ToolWindowViewModelExtractor {
  val mode: ToolWindowExtractorMode
}
