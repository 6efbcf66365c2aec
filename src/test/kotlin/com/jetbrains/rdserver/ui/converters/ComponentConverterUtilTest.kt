/*
 * Checks the ComponentConverterUtil extensions that copy Swing borders, sizes and texts onto Be
 * control models. It also checks ComponentPropertiesTrackerUtil, which copies enabled, tooltip and
 * visibility and keeps following them for a lifetime. The conversion context decides what is taken
 * over: popups get size constraints, and scroll panes drop tree borders. A final case converts a
 * JTextField with toBeModel and checks that its text stays in sync.
 */
package com.jetbrains.rdserver.ui.converters

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientKind
import com.intellij.ui.border.IdeaTitledBorder
import com.intellij.ui.border.NamedBorder
import com.intellij.util.ui.JBInsets
import com.intellij.util.ui.JBUI
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeSize
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.BeTitledBorder
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.utils.ComponentConverterUtil.setTextFrom
import com.jetbrains.rdserver.ui.converters.utils.ComponentConverterUtil.withBorder
import com.jetbrains.rdserver.ui.converters.utils.ComponentConverterUtil.withSizeConstraints
import com.jetbrains.rdserver.ui.converters.utils.ComponentPropertiesTrackerUtil
import com.jetbrains.rdserver.ui.converters.utils.SelectOSTypeAction
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import java.awt.Color
import java.awt.Dimension
import java.awt.Insets
import javax.swing.JPanel
import javax.swing.JTextField
import javax.swing.JTree
import javax.swing.border.EmptyBorder
import javax.swing.plaf.ColorUIResource

class ComponentConverterUtilTest {
  /**
   * A guest app session, used here only to build TrackOptions.
   */
  private val session = object : ClientAppSessionImpl(ClientId("guest"), ClientKind.GUEST) {}

  @Test
  fun `borders become titled borders or margins, status-bar widget borders and trees in scroll panes are left out`() {
    val titled = JPanel().apply { border = IdeaTitledBorder("Group", Insets(0, 12, 0, 0), Insets(4, 0, 2, 0)) }
    // The title string gives the title, and the left value of the first Insets gives the indent.
    // The second Insets give the margin.
    val border = BeLabel(false).withBorder(titled, BeConversionContext.DEFAULT).border.value as BeTitledBorder
    assertEquals("Group", border.title)
    assertEquals(12, border.indent)
    // BeMargin lists left, top, right, bottom. The second Insets have top 4 and bottom 2, so the
    // margin is 0, 4, 0, 2.
    assertEquals(BeMargin(0, 4, 0, 2), border.margin)

    val widget = JPanel().apply { this.border = NamedBorder(JBUI.CurrentTheme.StatusBar.Widget.borderName(), Insets(1, 1, 1, 1)) }
    // A border named as a status-bar widget border is not turned into a margin.
    assertNull(BeLabel(false).withBorder(widget, BeConversionContext.DEFAULT).margin.value)

    val plain = JPanel().apply { this.border = EmptyBorder(1, 2, 3, 4) }
    // EmptyBorder takes top, left, bottom, right, so 1, 2, 3, 4 reorders to a margin of 2, 1, 4,
    // 3.
    assertEquals(BeMargin(2, 1, 4, 3), BeLabel(false).withBorder(plain, BeConversionContext.DEFAULT).margin.value)
    val scaled = JPanel().apply { this.border = EmptyBorder(JBInsets(2, 4, 6, 8)) }
    // JBInsets 2, 4, 6, 8 give a margin of 4, 2, 8, 6, the same reordering.
    assertEquals(BeMargin(4, 2, 8, 6), BeLabel(false).withBorder(scaled, BeConversionContext.DEFAULT).margin.value)

    val tree = JTree().apply { this.border = EmptyBorder(1, 2, 3, 4) }
    // In the SCROLL_PANE context a tree's border yields no margin.
    assertNull(BeLabel(false).withBorder(tree, BeConversionContext.SCROLL_PANE).margin.value)
  }

  @Test
  fun `size constraints are converted only in popups and tree grids`() {
    val panel = JPanel().apply { preferredSize = Dimension(200, 100); minimumSize = Dimension(0, 10) }
    // In a popup the preferred size is taken over. The 0 by 10 minimum is expected to give no
    // minSize.
    val inPopup = BeLabel(false).withSizeConstraints(panel, BeConversionContext.POPUP)
    assertEquals(BeSize(200, 100), inPopup.preferredSize.value)
    assertNull(inPopup.minSize.value)
    // The LUX context takes over no size constraints.
    assertNull(BeLabel(false).withSizeConstraints(panel, BeConversionContext.LUX).preferredSize.value)
  }

  @Test
  fun `a text loses its mnemonic ampersand unless marked, and rich text keeps only a custom colour`() {
    val label = BeLabel(false)
    // The ampersand is removed and shortcutIndex points at the letter after it, index 0 in "Open".
    label.setTextFrom("&Open")
    assertEquals("Open", label.text.value)
    assertEquals(0, label.shortcutIndex.value)

    val marked = SelectOSTypeAction.FIRST_ITEM_DONT_PROCESS_MNEMONIC_PREFIX + " R&D"
    // Text that begins with the marker prefix is kept as given, ampersand included.
    label.setTextFrom(marked)
    assertEquals(marked, label.text.value)

    val rich = BeRichText()
    // An explicit mnemonicIndex becomes shortcutIndex, and a plain Color is sent as its RGB value.
    rich.setTextFrom("Save", Color.RED, mnemonicIndex = 1)
    assertEquals("Save", rich.text.value.text)
    assertEquals(Color.RED.rgb, rich.text.value.foreground)
    assertEquals(1, rich.shortcutIndex.value)
    // A ColorUIResource is a theme colour, and for it the rich text is expected to carry no
    // foreground.
    rich.setTextFrom("Save", ColorUIResource(Color.RED))
    assertNull(rich.text.value.foreground)
  }

  @Test
  fun `default properties follow the component while tracked and stop when the lifetime ends`() {
    val panel = JPanel().apply { isEnabled = false; toolTipText = "tip"; isVisible = false }
    val control = BeLabel(false)
    val lifetime = Lifetime.Eternal.createNested()
    // Initial values are copied at once: the panel's disabled state, its tooltip, and its
    // invisibility as Hidden.
    ComponentPropertiesTrackerUtil.trackComponentDefaultProperties(panel, TrackOptions(session), control, lifetime)
    assertEquals(false, control.enabled.value)
    assertEquals("tip", control.tooltip.value)
    assertEquals(ControlVisibility.Hidden, control.visible.value)

    panel.isEnabled = true
    assertEquals(true, control.enabled.value)
    // Once the lifetime ends, the control keeps its last value and ignores further changes to the
    // panel.
    lifetime.terminate()
    panel.isEnabled = false
    assertEquals(true, control.enabled.value)

    val untracked = BeLabel(false)
    // With componentChangeTrack off, only the current values are copied. The panel is disabled at
    // this point, so the control stays false after the panel is enabled.
    ComponentPropertiesTrackerUtil.trackComponentDefaultProperties(panel, TrackOptions(session, componentChangeTrack = false), untracked, Lifetime.Eternal)
    panel.isEnabled = true
    assertEquals(false, untracked.enabled.value)

    val field = JTextField("old")
    // toBeModel turns a JTextField into a BeTextBox whose text follows later edits to the field.
    val textBox = field.toBeModel(TrackOptions(session), Lifetime.Eternal) as BeTextBox
    field.text = "new"
    assertEquals("new", textBox.text.value)
  }
}
