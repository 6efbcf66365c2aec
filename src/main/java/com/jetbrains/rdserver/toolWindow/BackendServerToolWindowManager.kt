/*
 * Keeps the tool windows per ClientId, keyed by id, and keeps each window's state in its
 * BeToolWindow model, which is stored in models. Most calls resolve the window through current, so
 * they act on the calling client's map. Registration fills both maps and the lifetime's end
 * empties them again. A window with no model reads as Hidden, and setting its state does nothing.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.ToolWindowManager
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowPosition
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap

/** The project's tool windows, one set a client; calls act on the tool windows of the current client. */
class BackendServerToolWindowManager(private val project: Project) : ToolWindowManager() {
  private val toolWindows = ConcurrentHashMap<ClientId, MutableMap<String, BackendToolWindow>>()
  private val models = ConcurrentHashMap<BackendToolWindow, BeToolWindow>()

  /**
   * getOrPut creates an empty map on first use, even for a plain lookup by a client that
   * registered nothing.
   */
  private val current: MutableMap<String, BackendToolWindow>
    get() = toolWindows.getOrPut(ClientId.current) { ConcurrentHashMap() }

  /** Makes the tool window [id] for [session], in the mode its factory and the client allow, until [lifetime] ends. */
  fun registerToolWindow(id: String, session: ClientProjectSession, factory: ToolWindowFactory?, lifetime: Lifetime,
                         position: BeToolWindowPosition = BeToolWindowPosition.Bottom): BackendToolWindow? {
    // An unsupported mode returns null and registers nothing.
    if (BackendToolWindowModeProvider.getBackendToolWindowMode(id, session).isUnsupported) return null
    val model = BeToolWindow(position, canCloseContents = true, sideTool = false, title = id)
    val toolWindow = BackendToolWindow(id, session, model, factory, lifetime)
    // Stored under the session's client, not ClientId.current; registering the same id again
    // replaces the earlier window in this map.
    toolWindows.getOrPut(session.clientId) { ConcurrentHashMap() }[id] = toolWindow
    models[toolWindow] = model
    lifetime.onTermination {
      // The two-argument remove deletes the entry only while it is still this window, so a later
      // registration under the same id survives the earlier lifetime's end.
      toolWindows[session.clientId]?.remove(id, toolWindow)
      models.remove(toolWindow)
    }
    // By the time init runs, the window is already in both maps and has its model.
    toolWindow.init()
    return toolWindow
  }

  override val toolWindowIds: Array<String> get() = current.keys.toTypedArray()

  override fun getToolWindow(id: String?): ToolWindow? = id?.let { current[it] }

  /** The host user's own tool window of that id. */
  fun getHostToolWindow(id: String): ToolWindow? = toolWindows[ClientId.localId]?.get(id)

  fun isActiveToolWindow(id: String): Boolean = current[id]?.let { stateOf(it) == BeToolWindowState.Active } == true

  fun activateToolWindow(id: String, runnable: Runnable?, autoFocusContents: Boolean) {
    val toolWindow = current[id] ?: return
    // Keeps at most one Active window per client: others that were Active drop to Shown, not
    // Hidden.
    current.values.filter { it !== toolWindow && stateOf(it) == BeToolWindowState.Active }.forEach { setState(it, BeToolWindowState.Shown) }
    toolWindow.createContentIfNeeded()
    setState(toolWindow, BeToolWindowState.Active)
    runnable?.run()
  }

  fun showToolWindow(id: String) {
    val toolWindow = current[id] ?: return
    toolWindow.createContentIfNeeded()
    // A window that is already Shown or Active keeps its state.
    if (stateOf(toolWindow) == BeToolWindowState.Hidden) setState(toolWindow, BeToolWindowState.Shown)
  }

  fun hideToolWindow(id: String, hideSide: Boolean) {
    current[id]?.let { setState(it, BeToolWindowState.Hidden) }
  }

  fun unregisterToolWindow(id: String) {
    // Removes from both maps at once; the lifetime's later termination then finds nothing left to
    // remove.
    current.remove(id)?.let { models.remove(it) }
  }

  /**
   * A missing model or an unset state both count as Hidden.
   */
  private fun stateOf(toolWindow: BackendToolWindow) = models[toolWindow]?.state?.valueOrNull ?: BeToolWindowState.Hidden

  /**
   * Does nothing once the model is gone, for example after unregisterToolWindow.
   */
  private fun setState(toolWindow: BackendToolWindow, state: BeToolWindowState) = models[toolWindow]?.state?.set(state)
}
