/*
 * Both methods apply the current value at once and attach listeners only when componentChangeTrack
 * is on. They attach through lifetime.bracketIfAlive, which adds the listeners only while the
 * lifetime is alive and removes them when it ends. After that, any tracked change makes the
 * control read its properties from the component again.
 */
package com.jetbrains.rdserver.ui.converters.utils

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.utils.ComponentConverterUtil.initDefaultProperties
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent
import java.beans.PropertyChangeListener
import javax.swing.JComponent

/** Keeps a control's properties in step with its component's. */
object ComponentPropertiesTrackerUtil {
  /**
   * Property names as Swing fires them; "ToolTipText" is the client-property key that
   * setToolTipText uses.
   */
  private val defaultPropertyNames = listOf("enabled", "focusable", "ToolTipText")

  /** Visibility, enabled state, focusability and tooltip, now and, when tracked, on each change. */
  fun trackComponentDefaultProperties(component: JComponent, trackOptions: TrackOptions, control: BeControl, lifetime: Lifetime) {
    control.initDefaultProperties(component)
    if (!trackOptions.componentChangeTrack) return
    // One listener for all names, and it reapplies every default property, not only the one that
    // changed.
    val propertyListener = PropertyChangeListener { control.initDefaultProperties(component) }
    // Visibility is not a bound property, so show and hide come through a component listener
    // instead.
    val visibilityListener = object : ComponentAdapter() {
      override fun componentShown(e: ComponentEvent) = control.initDefaultProperties(component)
      override fun componentHidden(e: ComponentEvent) = control.initDefaultProperties(component)
    }
    lifetime.bracketIfAlive({
      defaultPropertyNames.forEach { component.addPropertyChangeListener(it, propertyListener) }
      component.addComponentListener(visibilityListener)
    }, {
      defaultPropertyNames.forEach { component.removePropertyChangeListener(it, propertyListener) }
      component.removeComponentListener(visibilityListener)
    })
  }

  /** Hands [handler] the client property [name] of [component] now and, when tracked, on each change. */
  fun trackComponentNamedProperty(component: JComponent, name: String, trackOptions: TrackOptions, lifetime: Lifetime, handler: (Any?) -> Unit) {
    // The handler may get null, both now and later, when the property is unset or removed.
    handler(component.getClientProperty(name))
    if (!trackOptions.componentChangeTrack) return
    val listener = PropertyChangeListener { handler(it.newValue) }
    lifetime.bracketIfAlive({ component.addPropertyChangeListener(name, listener) }, { component.removePropertyChangeListener(name, listener) })
  }
}
