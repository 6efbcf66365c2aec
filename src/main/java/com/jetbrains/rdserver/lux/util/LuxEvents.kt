/*
 * Mouse events go to the deepest component under the client's point, and key events to the
 * window's focus owner. Each converted event is dispatched through the IDE event queue before the
 * helper returns it. fromModel builds a configuration from the screen model's rectangle and scale.
 */
package com.jetbrains.rdserver.lux.util

import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.client.ClientAppSession
import com.intellij.platform.impl.toolkit.IdeMouseInfoPeer
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxGraphicsConfigurationModel
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxKeyEventType
import com.jetbrains.rd.ide.model.LxMouseEvent
import com.jetbrains.rd.ide.model.LxMouseEventType
import com.jetbrains.rdserver.lux.awt.graphics.LuxGraphicsConfiguration
import java.awt.AWTEvent
import java.awt.Rectangle
import java.awt.Window
import java.awt.event.KeyEvent
import java.awt.event.MouseEvent
import javax.swing.SwingUtilities

/** Turns the client's input on a mirrored window into AWT events on the backend's components. */
object UnattendedHostEventHelper {
  /**
   * Dispatches [event] to the component of [window] under it (a drag goes on to the component of [pressedEvent]),
   * a key event to the window's focus owner; gives the dispatched event.
   */
  fun convertAndDispatchLxEvent(session: ClientAppSession, event: LxEvent, window: Window, pressedEvent: MouseEvent?): AWTEvent? {
    val awtEvent = when (event) {
      is LxMouseEvent -> convertMouseEvent(event, window, pressedEvent)
      is LxKeyEvent -> convertKeyEvent(event, window)
    }
    // The event is handled before it is returned, so a caller can keep a returned press and pass
    // it as pressedEvent for later drags.
    IdeEventQueue.getInstance().dispatchEvent(awtEvent)
    return awtEvent
  }

  private fun convertMouseEvent(event: LxMouseEvent, window: Window, pressedEvent: MouseEvent?): MouseEvent {
    // A drag stays with the component that got the press even when the pointer leaves it. Other
    // events, or a drag with no press, go to the deepest component at the point, or to the window
    // when no child is there.
    val target = pressedEvent?.component?.takeIf { event.type == LxMouseEventType.Dragged }
                 ?: SwingUtilities.getDeepestComponentAt(window, event.x, event.y) ?: window
    // Client points are in window space. For example, (120, 40) over a child at (100, 30) becomes
    // (20, 10).
    val point = SwingUtilities.convertPoint(window, event.x, event.y, target)
    // Set before the event is built, so code that asks for the component under the cursor during
    // dispatch gets the target.
    IdeMouseInfoPeer.componentUnderCursor = target
    val id = when (event.type) {
      LxMouseEventType.Pressed -> MouseEvent.MOUSE_PRESSED
      LxMouseEventType.Released -> MouseEvent.MOUSE_RELEASED
      LxMouseEventType.Clicked -> MouseEvent.MOUSE_CLICKED
      LxMouseEventType.Moved -> MouseEvent.MOUSE_MOVED
      LxMouseEventType.Dragged -> MouseEvent.MOUSE_DRAGGED
      LxMouseEventType.Entered -> MouseEvent.MOUSE_ENTERED
      LxMouseEventType.Exited -> MouseEvent.MOUSE_EXITED
    }
    return MouseEvent(target, id, event.time, event.modifiers, point.x, point.y, event.clickCount, false, event.button)
  }

  private fun convertKeyEvent(event: LxKeyEvent, window: Window): KeyEvent {
    // With no focus owner, the window itself gets the key.
    val target = window.focusOwner ?: window
    return when (event.type) {
      LxKeyEventType.Pressed -> KeyEvent(target, KeyEvent.KEY_PRESSED, event.time, event.modifiers, event.keyCode, event.keyChar)
      LxKeyEventType.Released -> KeyEvent(target, KeyEvent.KEY_RELEASED, event.time, event.modifiers, event.keyCode, event.keyChar)
      // Typed events carry VK_UNDEFINED as their key code, as AWT requires, and keep only the
      // character.
      LxKeyEventType.Typed -> KeyEvent(target, KeyEvent.KEY_TYPED, event.time, event.modifiers, KeyEvent.VK_UNDEFINED, event.keyChar)
    }
  }
}

/** The client's screen as a graphics configuration. */
fun LxGraphicsConfigurationModel.fromModel(): LuxGraphicsConfiguration = LuxGraphicsConfiguration(id, Rectangle(x, y, width, height), scale)
