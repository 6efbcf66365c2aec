// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.application

import com.intellij.ide.CliResult

interface ApplicationStarter {
  val isHeadless: Boolean get() = true
  /** 1: EDT, 2: EDT with any modality, 3: not in EDT. */
  val requiredModality: Int get() = 1
  fun premain(args: List<String>) {}
  fun main(args: List<String>) {}
  fun canProcessExternalCommandLine(): Boolean = false
  suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult =
    throw UnsupportedOperationException("Class ${javaClass.name} must implement processExternalCommandLine")
}

abstract class ModernApplicationStarter : ApplicationStarter {
  override val requiredModality: Int get() = 3
  final override fun main(args: List<String>): Unit = throw UnsupportedOperationException("Use start(args)")
  abstract suspend fun start(args: List<String>)
}
