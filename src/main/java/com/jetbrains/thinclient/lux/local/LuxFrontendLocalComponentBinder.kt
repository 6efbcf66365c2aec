package com.jetbrains.thinclient.lux.local

import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.ide.model.LxLocalBeControl
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import javax.swing.JComponent

/** Shows a part of a mirrored window with a component of the client's own. */
interface LuxFrontendLocalComponentBinder {
  fun accept(model: LxLocalComponent): Boolean
  fun bind(lifetime: Lifetime, model: LxLocalComponent, panel: LuxFrontendPanel): JComponent

  companion object {
    val EP_NAME: ExtensionPointName<LuxFrontendLocalComponentBinder> = ExtensionPointName("com.intellij.lux.frontendLocalComponentBinder")
  }
}

/** A backend control in a mirrored window, shown as the client's view of the control. */
class BeControlLocalComponentBinder : LuxFrontendLocalComponentBinder {
  override fun accept(model: LxLocalComponent): Boolean = model is LxLocalBeControl

  override fun bind(lifetime: Lifetime, model: LxLocalComponent, panel: LuxFrontendPanel): JComponent =
    (model as LxLocalBeControl).model.getView(lifetime)
}
