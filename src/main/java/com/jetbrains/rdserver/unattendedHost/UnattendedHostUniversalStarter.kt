/*
 * Runs the IDE as an unattended remote-development host by handing work to another application
 * starter. Each entry point drops the first argument, strips remote-development arguments, and
 * picks the delegate from the first remaining argument, falling back to IdeStarter. premain and
 * start run the UnattendedStarterUtil steps before handing over.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.ide.CommandLineProcessor
import com.intellij.ide.findStarter
import com.intellij.idea.IdeStarter
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.application.asContextElement
import com.jetbrains.rdserver.ports.DefaultPortKind
import com.jetbrains.rdserver.ports.Port
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.EmptyCoroutineContext

open class UnattendedHostUniversalStarter : ModernApplicationStarter() {
  /**
   * Example: ["x", "inspect", ...] becomes ["inspect", ...] with remote-development arguments
   * removed.
   */
  private fun getCleanedArguments(args: List<String>): List<String> =
    UnattendedStarterUtil.stripRemoteDevArguments(args.drop(1)).toList()

  /**
   * The fallback IdeStarter is built anew on each call, so premain and start do not share one
   * instance.
   */
  private fun getDelegateStarter(args: List<String>): ApplicationStarter =
    args.getOrNull(0)?.let { findStarter(it) } ?: IdeStarter()

  /**
   * Subclasses can override this to change the port passed to UnattendedStarterUtil.start.
   */
  open val defaultPort: Port = DefaultPortKind.DEFAULT

  private var headless = false

  override fun premain(args: List<String>) {
    UnattendedStarterUtil.premain()

    val cleanedArguments = getCleanedArguments(args)

    getDelegateStarter(cleanedArguments).premain(cleanedArguments)
  }

  open suspend fun beforeDelegatingInStart(args: List<String>) {}

  override suspend fun start(args: List<String>) {
    // Receives the arguments without the first one, before remote-development arguments are
    // stripped.
    UnattendedStarterUtil.start(defaultPort, args.drop(1))

    val cleanedArguments = getCleanedArguments(args)

    beforeDelegatingInStart(cleanedArguments)

    val delegateStarter = getDelegateStarter(cleanedArguments)
    if (delegateStarter is ModernApplicationStarter) {
      delegateStarter.start(cleanedArguments)
    }
    else {
      // Older starters expose a blocking main, so it runs in a context picked from
      // requiredModality; any value other than 3 or 2 means EDT with default modality.
      val context = when (delegateStarter.requiredModality) {
        // not in EDT
        3 -> EmptyCoroutineContext
        // EDT with any modality
        2 -> Dispatchers.EDT + ModalityState.any().asContextElement()
        else -> Dispatchers.EDT
      }
      withContext(context) {
        delegateStarter.main(cleanedArguments)
      }
    }
  }

  override val isHeadless: Boolean
    get() = headless

  override fun canProcessExternalCommandLine(): Boolean = true

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
    val cleanedArguments = getCleanedArguments(args)

    // Suspends until the command's future completes, then returns its result.
    return CommandLineProcessor.processExternalCommandLine(cleanedArguments, currentDirectory).future.await()
  }
}
