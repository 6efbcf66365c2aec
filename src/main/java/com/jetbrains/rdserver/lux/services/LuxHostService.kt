package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.lux.adapter.LuxPopupAdapter
import com.jetbrains.rdserver.lux.adapter.LuxWindowAdapter
import java.awt.Component
import java.awt.Window
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * The backend's window-mirroring service: the mirrored windows by id, the client connection they are bound to,
 * and whether the welcome frame waits for a client instead of showing now.
 */
class LuxHostService {
  @Volatile var isWelcomeFramePostponed: Boolean = false
    private set

  private val adapters = ConcurrentHashMap<Int, LuxComponentAdapter>()
  private val nextId = AtomicInteger()

  @Volatile var connection: LuxHostConnection? = null
    private set

  /** The mirrored window that gets the keyboard input, with its focused component. */
  @Volatile var inputLocation: Pair<LuxComponentAdapter, Component>? = null
    private set

  fun updateInputLocation(adapter: LuxComponentAdapter, focused: Component?) {
    if (focused != null) inputLocation = adapter to focused
    else if (inputLocation?.first === adapter) inputLocation = null
  }

  fun postponeWelcomeFrameShowing() {
    isWelcomeFramePostponed = true
  }

  /** Mirrors [window], by the kind of window it is, for as long as [lifetime] lasts. */
  fun mirror(lifetime: Lifetime, window: Window): LuxComponentAdapter {
    val model = LxPanel(window.name ?: window.javaClass.simpleName)
    return if (window.type == Window.Type.POPUP) LuxPopupAdapter(lifetime, model, window) else LuxWindowAdapter(lifetime, model, window)
  }

  /** Gives [adapter] an id for as long as [lifetime] lasts. */
  fun register(lifetime: Lifetime, adapter: LuxComponentAdapter): Int {
    val id = nextId.incrementAndGet()
    adapters[id] = adapter
    lifetime.onTermination { adapters.remove(id) }
    return id
  }

  /** Binds [adapter] to the connected client, if one is connected. */
  fun bindIfPossible(adapter: LuxComponentAdapter) {
    val connection = connection?.takeIf { it.lifetime.isAlive } ?: return
    if (!adapter.isBound) adapter.bindTo(connection)
  }

  /** A client connected: the mirrored windows are bound to it until it goes. */
  fun connect(connection: LuxHostConnection) {
    this.connection = connection
    connection.lifetime.onTermination { if (this.connection === connection) this.connection = null }
    adapters.values.forEach { bindIfPossible(it) }
  }

  companion object {
    @JvmStatic fun getInstance(): LuxHostService = ApplicationManager.getApplication().getService(LuxHostService::class.java)
  }
}
