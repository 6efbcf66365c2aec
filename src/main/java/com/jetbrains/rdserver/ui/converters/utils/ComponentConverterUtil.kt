/*
 * Copies state from Swing components onto BeControl models: visibility, enabled state, focus and
 * tooltip, borders as titled borders or margins, size constraints, and label or rich text with
 * mnemonics stripped. The border, margin and size helpers return a BeControl so calls can be
 * chained, and they hand back the receiver unchanged when nothing applies. It also sends synthetic
 * left clicks through the IDE event queue and checks whether a component sits in a modal or
 * modal-like window chain.
 */
package com.jetbrains.rdserver.ui.converters.utils

import com.intellij.codeInsight.codeVision.ui.popup.layouter.getCenter
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.ui.ClickListener
import com.intellij.ui.border.IdeaTitledBorder
import com.intellij.ui.border.NamedBorder
import com.intellij.util.ui.JBInsets
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.jetbrains.codeWithMe.model.ArgumentPacker
import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTitledBorder
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withMaxSize
import com.jetbrains.rd.ui.bedsl.dsl.withMinSize
import com.jetbrains.rd.ui.bedsl.dsl.withPreferredSize
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder
import com.jetbrains.rd.ui.bedsl.util.BeUtil
import com.jetbrains.rdserver.toRichText
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import java.awt.Color
import java.awt.Component
import java.awt.Dialog
import java.awt.Dimension
import java.awt.Insets
import java.awt.Point
import java.awt.Rectangle
import java.awt.Window
import java.awt.event.InputEvent
import java.awt.event.MouseEvent
import java.lang.reflect.InvocationTargetException
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.RootPaneContainer
import javax.swing.SwingUtilities
import javax.swing.plaf.UIResource
import org.jetbrains.annotations.Nls

internal object ComponentConverterUtil {
  /**
   * A hidden component maps to invisibleState rather than always Hidden, so callers choose how an
   * invisible control is shown on the client.
   */
  fun BeControl.initDefaultProperties(component: JComponent, invisibleState: ControlVisibility = ControlVisibility.Hidden) {
    visible.set(component.getControlVisibility(invisibleState))
    enabled.set(component.isEnabled)
    focusable.set(component.isFocusable)
    tooltip.set(component.toolTipText)
  }

  fun Component.getControlVisibility(invisibleState: ControlVisibility = ControlVisibility.Hidden): ControlVisibility {
    return if (isVisible) ControlVisibility.Visible else invisibleState
  }

  fun Insets.isEmpty(): Boolean {
    return left == 0 && top == 0 && right == 0 && bottom == 0
  }

  // Scaled insets are converted back to unscaled values
  fun BeControl.withMargin(insets: Insets): BeControl {
    // Empty insets return the receiver, so no zero margin wrapper is added.
    if (insets.isEmpty()) return this
    val margin = if (insets is JBInsets) {
      BeMarginsBuilder.margin(BeUtil.descale(insets.left), BeUtil.descale(insets.top),
                              BeUtil.descale(insets.right), BeUtil.descale(insets.bottom))
    }
    else {
      // Plain Insets are taken as already unscaled and passed through as they are.
      BeMarginsBuilder.margin(insets.left, insets.top, insets.right, insets.bottom)
    }
    return withMargin(margin)
  }

  // A titled border becomes a BeTitledBorder, status bar widget borders are skipped, any other border becomes a margin
  fun BeControl.withBorder(component: JComponent, conversionContext: BeConversionContext): BeControl {
    // This check runs before the border is read, so skipped components get neither a titled border
    // nor a margin.
    if (doNotConvertBorder(component, conversionContext)) {
      return this
    }
    val border = component.border ?: return this
    val result: BeControl = this
    if (border is IdeaTitledBorder) {
      // Only the left inside inset is kept, as the title's indent. The outside insets become the
      // border's margin, and the other inside insets are dropped.
      val titledBorder = BeTitledBorder(
        border.title, border.insideInsets.left,
        border.outsideInsets.toBeMargin()
      )
      return result.withBorder(titledBorder)
    } else if (border is NamedBorder && (
        border.name == JBUI.CurrentTheme.StatusBar.Widget.borderName() || border.name == JBUI.CurrentTheme.StatusBar.Widget.iconBorderName()
        )) {
      return result
    }
    // Any other border contributes its insets as a margin through withMargin above, so JBInsets
    // are descaled there.
    return withMargin(border.getBorderInsets(component))
  }

  /**
   * Toolbars and editors are always skipped. A JTree is skipped only inside a scroll pane context,
   * and any other component only when it is invisible inside a tree grid.
   */
  private fun doNotConvertBorder(component: Component, conversionContext: BeConversionContext) = when (component) {
    is ActionToolbar -> true
    is EditorComponentImpl -> true
    is JTree -> conversionContext == BeConversionContext.SCROLL_PANE
    else -> !component.isVisible && conversionContext == BeConversionContext.TREE_GRID
  }

  /**
   * Unlike withMargin, this does no descaling.
   */
  fun Insets.toBeMargin() = BeMarginsBuilder.margin(left, top, right, bottom)

  fun String.toBeLabel(): BeLabel {
    return BeLabel(false).apply {
      text.set(this@toBeLabel)
    }
  }

  private fun shouldConvertSizeConstraints(conversionContext: BeConversionContext): Boolean {
    return when (conversionContext) {
      BeConversionContext.POPUP -> true
      BeConversionContext.TREE_GRID -> true

      else -> false
    }
  }

  private fun isNotEmpty(d: Dimension): Boolean {
    return d.width > 0 && d.height > 0
  }

  /**
   * Each constraint is copied only when it was set explicitly and both sides are positive. For
   * example, a preferred size of 200x0 is ignored.
   */
  fun BeControl.withSizeConstraints(component: JComponent, conversionContext: BeConversionContext): BeControl {
    if (!shouldConvertSizeConstraints(conversionContext)) return this
    var result: BeControl = this
    if (component.isPreferredSizeSet && isNotEmpty(component.preferredSize)) {
      result = result.withPreferredSize(component.preferredSize.width, component.preferredSize.height)
    }
    if (component.isMaximumSizeSet && isNotEmpty(component.maximumSize)) {
      result = result.withMaxSize(component.maximumSize.width, component.maximumSize.height)
    }
    if (component.isMinimumSizeSet && isNotEmpty(component.minimumSize)) {
      result = result.withMinSize(component.minimumSize.width, component.minimumSize.height)
    }
    return result
  }

  /**
   * A BeRichText gets the foreground only when it is not a theme default. A BeLabel gets the plain
   * text and no color.
   */
  internal fun BeAbstractText.setTextFrom(@Nls text: String?, currentForeground: Color? = null, mnemonicIndex: Int = -1) {
    val textWithoutMnemonic = processMnemonic(text, mnemonicIndex)
    when (this) {
      is BeRichText -> this.text.set(textWithoutMnemonic.toRichText(currentForeground.getCustomForeground()))
      is BeLabel -> this.text.set(textWithoutMnemonic)
    }
  }

  private fun BeAbstractText.processMnemonic(
    @Nls text: String?,
    mnemonicIndex: Int
  ): String {
    // Null text is treated as an empty string.
    val stringText = text ?: ""

    // Matching text, case-insensitive, is returned untouched and shortcutIndex is left as it was.
    if (stringText.startsWith(SelectOSTypeAction.FIRST_ITEM_DONT_PROCESS_MNEMONIC_PREFIX, ignoreCase = true)) {
      return stringText
    }

    // A negative mnemonicIndex means the index is read from the mnemonic markup in the text and
    // the markup is removed. A given index keeps the text as it is.
    val targetMnemonicIndex = when {
      mnemonicIndex < 0 -> UIUtil.getDisplayMnemonicIndex(stringText)
      else -> mnemonicIndex
    }
    val textCopy = when {
      mnemonicIndex < 0 -> UIUtil.removeMnemonic(stringText)
      else -> stringText
    }
    shortcutIndex.set(targetMnemonicIndex)
    return textCopy
  }

  /**
   * UIResource colors come from the look and feel, so they map to null and the client keeps its
   * own default.
   */
  internal fun Color?.getCustomForeground(): Color? {
    return when (this) {
      is UIResource -> null
      else -> this
    }
  }

  /**
   * A non-empty controlId wins, then the string form of dataId. Otherwise the result is an empty
   * string.
   */
  internal fun BeControl.getControlOrDataId(): String {
    return when {
      controlId.value.isNotEmpty() -> controlId.value
      dataId.valueOrNull != null -> dataId.valueOrNull.toString()
      else -> ""
    }
  }

  internal fun JComponent.sendSyntheticClick(clickCount: Int, bounds: Rectangle?) {
    // The click lands at the center of bounds, or at (0, 0) relative to the component when bounds
    // is null.
    val point = bounds?.let { getCenter(it) } ?: Point()
    // The event time is obtained through a reflective call
    val arguments = ArgumentPacker.pack()
    val eventTimeMethod = ArgumentPacker.resolveMethod(9086558113866741032L, 37202937020368L)
    val eventTime = try {
      // The resolved method is static, so it is invoked with a null receiver and the packed
      // arguments.
      eventTimeMethod.invoke(null, *arguments) as Long
    }
    catch (e: InvocationTargetException) {
      // The exception is unwrapped so callers see the failure thrown by the invoked method, not
      // the reflection wrapper.
      throw e.targetException
    }

    // A left-button click with the given count is built with this component as its source and
    // dispatched straight to the IDE event queue.
    val syntheticClickEvent = ClickListener.SyntheticClickEvent(this, eventTime, InputEvent.BUTTON1_DOWN_MASK, point.x, point.y, clickCount, false, MouseEvent.BUTTON1)
    IdeEventQueue.getInstance().dispatchEvent(syntheticClickEvent)
  }

  internal fun isComponentInModalWindowLikeContext(component: Component?): Boolean {
    if (component == null) return false
    val windowAncestor: Window = SwingUtilities.getWindowAncestor(component) ?: return false
    if (isWindowOrItsAncestorModal(windowAncestor)) {
      return true
    }
    // A window that is not modal still counts when its root pane marks it as a settings host, with
    // the property exactly true, or carries MODAL_LIKE_CONTEXT_PROPERTY with any non-null value.
    return (windowAncestor as? RootPaneContainer)?.rootPane
             ?.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true ||
           (windowAncestor as? RootPaneContainer)?.rootPane
             ?.getClientProperty(MODAL_LIKE_CONTEXT_PROPERTY) != null
  }

  /**
   * Walks the owner chain recursively. It stops at the first modal Dialog, or returns false at a
   * window with no owner.
   */
  internal fun isWindowOrItsAncestorModal(window: Window): Boolean {
    if (window is Dialog && window.isModal) {
      return true
    }
    val owner =  window.owner ?: return false
    return isWindowOrItsAncestorModal(owner)
  }

}
