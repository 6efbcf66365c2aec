// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.platform.backend.presentation

/** How a target is named in lists and headers. */
class TargetPresentation private constructor(val presentableText: String) {
  class Builder(private val text: String) {
    fun presentation(): TargetPresentation = TargetPresentation(text)
  }

  companion object {
    @JvmStatic fun builder(presentableText: String): Builder = Builder(presentableText)
  }
}
