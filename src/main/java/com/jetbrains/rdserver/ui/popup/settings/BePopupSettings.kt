/*
 * Holds, for one client session, how a popup should look and behave: its parts, size and position,
 * focus, and when it closes. The fields are plain mutable values with defaults, set by whoever
 * builds the popup.
 */
package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.util.Computable
import com.intellij.ui.ActiveComponent
import com.intellij.util.Processor
import java.awt.Component
import java.awt.Dimension
import javax.swing.JComponent

/** How a popup shown for a client looks and behaves, as its builder was told. */
class BePopupSettings(val session: ClientAppSession) {
  var title: String? = null
  /** The component the popup shows. */
  var content: JComponent? = null
  var footer: JComponent? = null
  var adText: String? = null
  var pinCallback: Processor<in JBPopup>? = null
  var requestFocus = false
  var resizable = false
  var movable = false
  /**
   * Popups are modal unless a caller turns this off.
   */
  var modal = true
  var dimensionServiceKey: String? = null
  var useKeyForXYLocation = false
  var rightToolbarComponent: ActiveComponent? = null
  var leftToolbarComponent: Component? = null
  var minimumSize: Dimension? = null
  /**
   * Of the cancel settings, only closing when another window opens is off by default.
   */
  var cancelKeyEnabled = true
  var cancelCallback: Computable<Boolean>? = null
  var cancelOnClickOutside = true
  var cancelOnWindowDeactivation = true
  var cancelOnOtherWindowOpen = false
  val popupListeners = mutableListOf<JBPopupListener?>()
}
