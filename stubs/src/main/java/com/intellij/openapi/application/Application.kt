// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.application

import com.intellij.idea.HostApplication
import com.intellij.openapi.components.ComponentManagerEx
import javax.swing.SwingUtilities

interface Application : ComponentManagerEx, com.intellij.openapi.util.UserDataHolder {
  val isHeadlessEnvironment: Boolean
  val isDisposed: Boolean get() = false
  fun invokeLater(runnable: Runnable)
  fun invokeAndWait(runnable: Runnable)
  fun exit(force: Boolean, exitConfirmed: Boolean, restart: Boolean)
  /** Exits as [exit] does, and the process ends with [exitCode]. */
  fun exit(force: Boolean, exitConfirmed: Boolean, restart: Boolean, exitCode: Int) = exit(force, exitConfirmed, restart)
  val messageBus: com.intellij.util.messages.MessageBus get() = ApplicationManager.messageBus
}

object ApplicationManager {
  internal val messageBus = com.intellij.util.messages.MessageBus()

  @JvmStatic
  fun getApplication(): Application = HostApplication.current ?: error("The application is not created")
}

/** Swing-backed application of the host stand-in. */
abstract class SwingApplication : com.intellij.openapi.application.impl.ApplicationImpl() {
  override val isHeadlessEnvironment: Boolean get() = java.awt.GraphicsEnvironment.isHeadless()
  override fun invokeLater(runnable: Runnable) = SwingUtilities.invokeLater(runnable)
  override fun invokeAndWait(runnable: Runnable) {
    if (SwingUtilities.isEventDispatchThread()) runnable.run() else SwingUtilities.invokeAndWait(runnable)
  }
}

inline fun <reified T : Any> service(): T = ApplicationManager.getApplication().getService(T::class.java)
