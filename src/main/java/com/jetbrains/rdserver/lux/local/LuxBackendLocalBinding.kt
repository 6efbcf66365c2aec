package com.jetbrains.rdserver.lux.local

import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import java.awt.Container
import javax.swing.JComponent

/** Picks the components of a mirrored window that the client shows with controls of its own, and binds them. */
interface LuxBackendLocalBinder {
  enum class AcceptBehavior { ACCEPT_SKIP_SUBTREE, DO_NOT_ACCEPT }

  /** The client's model of a bound component and the component whose place it takes. */
  class BindingInfo(val model: LxLocalComponent, val hostComponent: JComponent)

  fun accept(component: JComponent, adapter: LuxComponentAdapter): AcceptBehavior

  fun bind(lifetime: Lifetime, component: JComponent, adapter: LuxComponentAdapter): BindingInfo?
}

object LuxBackendLocalBindingManager {
  private val binders: List<LuxBackendLocalBinder> by lazy { listOf(LuxBackendLocalBeControlBinder()) }

  /** Walks the window of [adapter] and hands each accepted component, with its subtree, to its binder. */
  fun bindLocalComponentsIfNeeded(lifetime: Lifetime, adapter: LuxComponentAdapter) {
    bindIn(adapter.window, lifetime, adapter)
  }

  private fun bindIn(container: Container, lifetime: Lifetime, adapter: LuxComponentAdapter) {
    for (child in container.components) {
      val component = child as? JComponent
      val binder = component?.let { c -> binders.firstOrNull { it.accept(c, adapter) == LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE } }
      if (binder == null) {
        if (child is Container) bindIn(child, lifetime, adapter)
        continue
      }
      val info = binder.bind(lifetime, component, adapter) ?: continue
      adapter.addLocalComponent(lifetime, info.model)
    }
  }
}
