/*
 * A toolbar widget that shows an icon, a status label and a host label side by side and acts as a
 * button for the wrapped AnAction. Initial text, icon and status are read from the Presentation in
 * init, and a property-change listener then forwards later changes to the matching label or to the
 * tooltip. Mouse events set rollover and pressed flags, getPopState turns them into a button
 * state, and that state picks the background colour and painting. A left-button release while
 * hovered runs the action through performAction. A companion object unpacks a string table when
 * the class loads and decodes its entries on demand through decodeString.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.icons.AllIcons
import com.intellij.ide.DataManager
import com.intellij.ide.HelpTooltip
import com.intellij.ide.ui.UISettings
import com.intellij.internal.statistic.collectors.fus.ui.persistence.ToolbarClicksCollector
import com.intellij.openapi.actionSystem.ActionButtonComponent
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.ActionButtonLook
import com.intellij.openapi.actionSystem.ex.ActionManagerEx
import com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar.getHeaderBackgroundColor
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.JBColor
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.accessibility.ScreenReader
import com.jetbrains.thinclient.unattendedHost.controlCenter.StatusLabelUpdate
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction

import java.awt.AWTEvent
import java.awt.Color
import java.awt.Dimension
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Insets
import java.awt.Rectangle
import java.awt.RenderingHints
import java.awt.event.MouseEvent
import java.awt.geom.RoundRectangle2D

import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.Icon
import javax.swing.JLabel
import javax.swing.JPanel

import org.jetbrains.annotations.Nls

class HostLabelDropdown(
    private val action: AnAction,
    private val place: String,
    private val presentation: Presentation
) : JPanel(), ActionButtonComponent {
    /**
     * Tracks whether hostLabel is currently a child, so updateShowState only adds or removes it on
     * a real change. While it is false, getBackgroundColor returns null for the hovered and
     * pressed states, so the new UI paints no hover fill.
     */
    private var shouldShowHostLabel = true
    private val newUiBorders: Insets = JBUI.CurrentTheme.MainToolbar.Dropdown.borderInsets()
    /**
     * Starts with a fixed console icon, which init replaces with the presentation icon. Each child
     * label first handles the event itself and then may re-dispatch it to the panel, so the
     * panel's rollover and press state can follow the pointer over its children.
     */
    private val iconLabel = object : JLabel(AllIcons.Debugger.Console) {
        override fun processMouseEvent(e: MouseEvent) {
            super.processMouseEvent(e)
            fixHoveringOnMainToolbar(e)
        }
    }
    private val hostLabel = object : JLabel() {
        override fun processMouseEvent(e: MouseEvent) {
            super.processMouseEvent(e)
            fixHoveringOnMainToolbar(e)
        }
    }
    private val statusLabel = object : StatusLabel() {
        override fun processMouseEvent(e: MouseEvent) {
            super.processMouseEvent(e)
            fixHoveringOnMainToolbar(e)
        }
    }

    init {
        layout = BoxLayout(this, BoxLayout.X_AXIS)
        isOpaque = false
        border = BorderFactory.createEmptyBorder()

        // On the new UI the empty border is replaced by a 3-pixel top inset.
        if (ExperimentalUI.isNewUI()) border = JBUI.Borders.emptyTop(3)

        background = JBColor.PanelBackground
        // The panel is focusable only while a screen reader is active, and getPopState reports
        // SELECTED only when it owns focus.
        isFocusable = ScreenReader.isActive()
        // Enabling mouse events lets processMouseEvent below receive them even when no
        // MouseListener is registered.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK)

        // When the presentation has no text, the host label stays empty until the listener
        // supplies a String.
        if (presentation.text != null) {
            setText(presentation.text)
        }
        iconLabel.setIcon(presentation.icon)

        // The status travels as a client property, and StatusLabelUpdate is destructured into kind
        // and description before being passed to the status label.
        val statusLabelInfo = presentation.getClientProperty<StatusLabelUpdate>(UnattendedHostMenuLabelAction.STATUS_KEY)
        if (statusLabelInfo != null) {
            val (kind, description) = statusLabelInfo
            statusLabel.updateStatus(kind, description)
        }

        // Each branch compares the property name with one key and returns once it has handled it.
        // Names that match no key are ignored, and values of the wrong type are dropped, except
        // for the tooltip key.
        presentation.addPropertyChangeListener {
            val key = it.propertyName
            if (key == decodeString(-160345274, 160351123, 160352968)) {
                if (it.newValue is String) {
                    setText(it.newValue as String)
                }
                return@addPropertyChangeListener
            }
            if (key == decodeString(-160345273, -160336968, 160352968)) {
                // The as? cast turns a non-String value into null, which removes the tooltip in
                // updateToolTipText.
                setTooltipText(it.newValue as? String)
                return@addPropertyChangeListener
            }
            if (key == decodeString(-160345276, -160353167, 160352968)) {
                if (it.newValue is Icon) {
                    iconLabel.setIcon(it.newValue as Icon)
                }
                return@addPropertyChangeListener
            }
            // Client-property changes are matched by the key's string form.
            if (key == UnattendedHostMenuLabelAction.STATUS_KEY.toString()) {
                if (it.newValue is StatusLabelUpdate) {
                    val (kind, description) = it.newValue as StatusLabelUpdate
                    statusLabel.updateStatus(kind, description)
                }
            }
        }

        // During construction nothing is hovered, pressed or focused, so getPopState yields NORMAL
        // and this takes the named-colour branch of getBackgroundColor.
        background = getBackgroundColor()
        // The order of the add calls sets the left-to-right order: icon, status, host.
        // updateShowState re-adds the host label at the end.
        add(iconLabel)
        add(statusLabel)
        add(hostLabel)
    }

    private fun getText(): String = hostLabel.text
    private fun setText(value: String) {
        hostLabel.text = value
    }

    private fun getTooltipText() = hostLabel.toolTipText
    private fun setTooltipText(value: String?) {
        updateToolTipText(value)
    }

    /**
     * Forwarding happens for only one place value; for any other place the child labels keep their
     * events.
     */
    private fun fixHoveringOnMainToolbar(e: MouseEvent) {
        if (place != decodeString(-1744975325, -1744967321, 1744982951)) return
        processMouseEvent(e)
    }

    /**
     * A call that does not change the visibility is a no-op apart from storing the flag.
     */
    fun updateShowState(shouldShow: Boolean) {
        if (shouldShow && !shouldShowHostLabel) {
            add(hostLabel)
        } else if (!shouldShow && shouldShowHostLabel) {
            remove(hostLabel)
        }
        shouldShowHostLabel = shouldShow
    }

    /**
     * super.paintComponent is never called, so the panel's own background is never filled. The new
     * UI paints only a rounded highlight, while the old UI leaves painting to the button look.
     */
    override fun paintComponent(g: Graphics) {
        if (ExperimentalUI.isNewUI()) {
            paintBackgroundNewUi(g)
        } else {
            look.paintBackground(g, this)
        }
    }

    private fun paintBackgroundNewUi(g: Graphics) {
        // Nothing is drawn in the NORMAL state. For example, hovering gives POPPED, so a rounded
        // rectangle the size of the panel is filled with the header colour, using the theme's
        // hover arc.
        if (getPopState() == ActionButtonComponent.NORMAL) return
        val rect = Rectangle(size)
        val bg = getBackgroundColor() ?: return
        // Rendering hints are set on a copy of the Graphics, which is disposed in finally, so the
        // caller's Graphics keeps its settings even if fill throws.
        val g2d = g.create() as Graphics2D
        try {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
            g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE)
            val arc = JBUI.CurrentTheme.MainToolbar.Button.hoverArc().float
            g2d.color = bg
            g2d.fill(RoundRectangle2D.Float(rect.x.toFloat(), rect.y.toFloat(), rect.width.toFloat(), rect.height.toFloat(), arc, arc))
        } finally {
            g2d.dispose()
        }
    }

    /**
     * On the old UI only the look is refreshed and super.updateUI is skipped, so the panel's own
     * UI delegate is not reinstalled.
     */
    override fun updateUI() {
        // look is still null while the JPanel constructor runs
        if (!ExperimentalUI.isNewUI()) {
            look?.updateUI()
            return
        }
        super.updateUI()
    }

    /**
     * Hover is needed for both active states. If the user presses, drags off and releases,
     * myRollover is false and the state falls back to SELECTED or NORMAL.
     */
    override fun getPopState(): Int {
        if (myRollover && myMouseDown && isEnabled) return ActionButtonComponent.PUSHED
        if (myRollover && isEnabled) return ActionButtonComponent.POPPED
        return if (isFocusOwner) ActionButtonComponent.SELECTED else ActionButtonComponent.NORMAL
    }

    /**
     * Used only on the old UI path, both for painting the background and for UI refresh.
     */
    private val look = ActionButtonLook.SYSTEM_LOOK
    /**
     * Both flags are written only by processMouseEvent and read by getPopState.
     */
    private var myRollover = false
    private var myMouseDown = false

    /**
     * With IDE help tooltips turned off, a plain Swing tooltip is set. Otherwise the previous
     * HelpTooltip is always disposed and a new one is installed only for a non-empty description,
     * so null or "" simply removes it.
     */
    private fun updateToolTipText(@Nls description: String?) {
        if (!UISettings.isIdeHelpTooltipEnabled()) {
            toolTipText = description
            return
        }
        HelpTooltip.dispose(this)
        if (!description.isNullOrEmpty()) {
            HelpTooltip().setDescription(description).installOn(this)
        }
    }

    /**
     * NORMAL and SELECTED always get the named colour. Hovered and pressed states get the header
     * colour for that state, or null while the host label is hidden.
     */
    private fun getBackgroundColor(): Color? {
        val popState = getPopState()
        if (popState != ActionButtonComponent.PUSHED && popState != ActionButtonComponent.POPPED) {
            return JBColor.namedColor(decodeString(-163173370, -163181226, 163165583), JBColor.foreground())
        }
        if (!shouldShowHostLabel) return null
        return getHeaderBackgroundColor(this, getPopState())
    }

    /**
     * A press counts only for a left-button event with meta not held.
     */
    private fun checkSkipPressForEvent(e: MouseEvent): Boolean = e.isMetaDown || e.button != MouseEvent.BUTTON1

    /**
     * The event is built before the enabled check. When the action manager reports the action as
     * performed, the click is recorded for toolbar statistics and the owning toolbar, if one is
     * found, is asked to update its actions asynchronously.
     */
    private fun performAction(e: MouseEvent) {
        val dataContext = DataManager.getInstance().getDataContext(this)
        val event = AnActionEvent.createEvent(dataContext, presentation, place, ActionUiKind.TOOLBAR, e)
        if (!isEnabled) {
            return
        }
        if ((event.actionManager as ActionManagerEx).performWithActionCallbacks(action, event) {
                actionPerformed(event)
            }.isPerformed) {
            if (event.inputEvent is MouseEvent) {
                ToolbarClicksCollector.record(action, place, e, event.dataContext)
            }
            ActionToolbar.findToolbarBy(this)?.updateActionsAsync()
        }
    }

    /**
     * Any help tooltip is hidden first, and then the wrapped action runs.
     */
    private fun actionPerformed(event: AnActionEvent) {
        HelpTooltip.hide(this)
        action.actionPerformed(event)
    }

    /**
     * The superclass handles the event first, and a consumed event stops here. For example, a left
     * press sets myMouseDown, and a later left release runs the action only if the pointer is
     * still over the panel. Enter and exit update myRollover whatever the button or enabled state.
     */
    override fun processMouseEvent(e: MouseEvent) {
        super.processMouseEvent(e)
        if (e.isConsumed) return
        val skipPress = checkSkipPressForEvent(e)
        when (e.id) {
            MouseEvent.MOUSE_PRESSED -> {
                if (skipPress || !isEnabled) return
                myMouseDown = true
                repaint()
            }
            MouseEvent.MOUSE_RELEASED -> {
                if (skipPress || !isEnabled) return
                myMouseDown = false
                if (myRollover) {
                    performAction(e)
                }
                repaint()
            }
            MouseEvent.MOUSE_ENTERED -> {
                myRollover = true
                repaint()
            }
            MouseEvent.MOUSE_EXITED -> {
                myRollover = false
                repaint()
            }
        }
    }

    /**
     * The width comes from the layout, and the height is fixed to the toolbar's default minimum
     * button height.
     */
    override fun getPreferredSize(): Dimension {
        val superPreferredSize = super.getPreferredSize()
        return Dimension(superPreferredSize.width, ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE.height)
    }

    companion object {
        // per-position masks applied while unpacking the string table
        private val CHUNK_MASKS = intArrayOf(2, 66, 97, 81, 35, 9, 25)

        // substitution table picked by the first character of an entry
        private val OFFSET_TABLE = intArrayOf(
            232, 43, 36, 164, 212, 60, 169, 175, 29, 248,
            156, 142, 147, 45, 219, 179, 242, 19, 133, 99,
            186, 217, 229, 235, 7, 237, 123, 131, 170, 54,
            84, 25, 121, 244, 112, 26, 57, 59, 71, 188,
            115, 234, 152, 145, 64, 168, 225, 114, 24, 243,
            72, 141, 154, 47, 187, 39, 254, 32, 100, 238,
            208, 173, 166, 83, 129, 125, 20, 109, 22, 104,
            161, 136, 111, 55, 153, 140, 176, 239, 216, 92,
            78, 209, 207, 4, 94, 124, 191, 151, 91, 50,
            146, 42, 1, 90, 130, 230, 53, 16, 193, 21,
            69, 148, 61, 76, 81, 30, 101, 119, 251, 48,
            226, 231, 249, 178, 70, 233, 182, 3, 52, 65,
            158, 33, 102, 9, 144, 96, 252, 171, 40, 205,
            17, 253, 88, 14, 93, 103, 58, 8, 174, 221,
            200, 185, 160, 118, 62, 106, 204, 224, 75, 213,
            128, 108, 23, 27, 97, 189, 98, 203, 122, 5,
            87, 199, 222, 180, 139, 143, 120, 0, 79, 159,
            211, 66, 223, 138, 165, 240, 86, 255, 163, 137,
            206, 210, 149, 74, 167, 63, 82, 241, 155, 68,
            51, 197, 177, 34, 247, 28, 38, 162, 157, 11,
            172, 183, 10, 2, 135, 228, 49, 15, 117, 56,
            41, 6, 73, 214, 184, 113, 201, 46, 18, 192,
            250, 220, 218, 37, 44, 77, 134, 150, 198, 35,
            80, 107, 181, 227, 127, 236, 31, 95, 132, 196,
            110, 202, 194, 195, 246, 85, 89, 67, 215, 13,
            190, 105, 12, 116, 245, 126
        )

        /**
         * Holds the 15 unpacked entries, indexed by the slot that decodeString computes. The
         * decodedStrings cache uses the same indices and starts with every slot empty.
         */
        private val encryptedStrings: Array<String?>
        private val decodedStrings: Array<String?>

        @JvmStatic
        var guardActive: Boolean = false

        /**
         * Chunk reading starts at index -1, so the pre-increment lands on 0 for the first chunk.
         * For later chunks the pre-increment skips the length character. Each character is XORed
         * with the segment key combined with CHUNK_MASKS, cycling every 7 positions.
         */
        init {
            val table = arrayOfNulls<String>(15)
            var count = 0
            guardActive = true
            // each packed segment is a run of chunks, every chunk after the first prefixed by its length
            for ((packed, firstLength, segmentKey) in listOf(Triple("", 6, 90), Triple("", 11, 102))) {
                var chunkLength = firstLength
                var index = -1
                while (true) {
                    index++
                    val chars = packed.substring(index, index + chunkLength).toCharArray()
                    for (pos in chars.indices) {
                        chars[pos] = (chars[pos].code xor (segmentKey xor CHUNK_MASKS[pos % 7])).toChar()
                    }
                    table[count++] = String(chars).intern()
                    index += chunkLength
                    if (index >= packed.length) break
                    chunkLength = packed[index].code
                }
            }
            encryptedStrings = table
            decodedStrings = arrayOfNulls(15)
        }

        /**
         * Reports the negation of guardActive, which the companion init sets to true.
         */
        @JvmStatic
        fun isGuardInactive(): Boolean = !guardActive

        // decodes an entry of the string table once and caches the result
        private fun decodeString(selector: Int, seed: Int, salt: Int): String {
            // The slot is the low 16 bits of selector, salt and a constant XORed together.
            val slot = (selector xor salt xor 0xffff9982.toInt()) and 0xffff
            // A cached result is returned at once, so each slot is decoded at most once per cache
            // fill.
            decodedStrings[slot]?.let { return it }
            val chars = encryptedStrings[slot]!!.toCharArray()
            // The first character's low byte picks an offset, which is subtracted from the two key
            // bytes taken from seed xor salt. A negative result wraps by adding 256, keeping each
            // key in 0..255.
            val offset = OFFSET_TABLE[chars[0].code and 0xff]
            val mixed = seed xor salt
            var evenKey = (mixed and 0xff) - offset
            if (evenKey < 0) evenKey += 256
            var oddKey = ((mixed and 0xffff) ushr 8) - offset
            if (oddKey < 0) oddKey += 256
            // Even and odd positions use separate keys. After each character, its key is rotated
            // right by 3 within 8 bits and XORed with the decoded character, so every output
            // depends on the characters decoded before it.
            for (pos in chars.indices) {
                if (pos % 2 == 0) {
                    chars[pos] = (chars[pos].code xor evenKey).toChar()
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[pos].code) and 0xff
                } else {
                    chars[pos] = (chars[pos].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[pos].code) and 0xff
                }
            }
            // The interned result is stored in the cache slot before it is returned.
            val decoded = String(chars).intern()
            decodedStrings[slot] = decoded
            return decoded
        }
    }
}
