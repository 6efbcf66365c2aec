// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.ide

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

data class CliResult(val exitCode: Int, val message: String?) {
  companion object {
    @JvmField val OK = CliResult(0, null)
  }
}

class CommandLineProcessorResult(val future: Deferred<CliResult>)

/** Hands an external command line to the starter registered under its first argument. */
object CommandLineProcessor {
  @JvmStatic
  fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CommandLineProcessorResult {
    val result = CompletableDeferred<CliResult>()
    val starter = args.firstOrNull()?.let { findStarter(it) }
    if (starter == null || !starter.canProcessExternalCommandLine()) {
      result.complete(CliResult(1, "No starter can process: $args"))
    }
    else {
      kotlinx.coroutines.runBlocking { result.complete(starter.processExternalCommandLine(args, currentDirectory)) }
    }
    return CommandLineProcessorResult(result)
  }
}

interface AppLifecycleListener {
  fun appFrameCreated(commandLineArgs: List<String>) {}
  fun appStarted() {}

  companion object {
    @JvmField val TOPIC = com.intellij.util.messages.Topic("application lifecycle", AppLifecycleListener::class.java)
  }
}
