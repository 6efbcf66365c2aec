// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.util

import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager

val application: Application get() = ApplicationManager.getApplication()

@JvmName("getApplicationInstance")
fun getApplication(): Application = ApplicationManager.getApplication()

/** Keeps the arguments that a restart passes to the new process. */
object Restarter {
  @Volatile var mainAppArgs: List<String> = emptyList()
    private set
  @JvmStatic fun setMainAppArgs(args: List<String>) { mainAppArgs = args.toList() }
}
