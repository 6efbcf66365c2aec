package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

data class LxPoint(val x: Int, val y: Int)

data class LxSize(val width: Int, val height: Int)

/** A cursor by its AWT type. */
data class LxCursor(val type: Int)

/** A screen of the client: its bounds and scale. */
data class LxGraphicsConfigurationModel(val id: String, val x: Int, val y: Int, val width: Int, val height: Int, val scale: Double)

/** An input event of the client, in the panel's coordinates. */
sealed class LxEvent(val modifiers: Int, val time: Long)

enum class LxMouseEventType { Pressed, Released, Clicked, Moved, Dragged, Entered, Exited }

class LxMouseEvent(val type: LxMouseEventType, val x: Int, val y: Int, val button: Int, val clickCount: Int, modifiers: Int, time: Long) :
  LxEvent(modifiers, time)

enum class LxKeyEventType { Pressed, Released, Typed }

class LxKeyEvent(val type: LxKeyEventType, val keyCode: Int, val keyChar: Char, modifiers: Int, time: Long) : LxEvent(modifiers, time)

data class LxLocalComponentId(val id: Int)

/** A part of a mirrored window that the client shows with a control of its own instead of pixels. */
abstract class LxLocalComponent {
  val bounds = OptProperty<LxRect>()
  val visible = OptProperty<Boolean>()
  /** Where the component lies in the window, for the log. */
  var location: String = ""
}

class LxLocalBeControl(val model: BeControl) : LxLocalComponent()

/** A backend window mirrored on the client: where and how big it is, its input and the parts the client shows itself. */
open class LxPanel(val location: String) {
  val position = OptProperty<LxPoint>()
  val size = OptProperty<LxSize>()
  val preferredSize = OptProperty<LxSize>()
  val visible = OptProperty<Boolean>()
  val cursor = OptProperty<LxCursor>()
  val graphicsConfiguration = OptProperty<LxGraphicsConfigurationModel>()
  val events = Signal<LxEvent>()
  val unprocessedKeyEvents = Signal<LxKeyEvent>()
  val requestRepaint = RdCall<Unit, Unit>()
  val localComponents = ViewableMap<LxLocalComponentId, LxLocalComponent>()
  val minimumSize = OptProperty<LxSize>()
  val maximumSize = OptProperty<LxSize>()
  /** The window's pixels as the backend sends them. */
  val graphics = LxGraphics()
  /** Which side lays the window out. */
  open val layoutSource: LuxLayoutSource get() = LuxLayoutSource.Backend
  /** The window's id in the protocol's statistics. */
  val rdid: Long = nextRdid.incrementAndGet()

  private companion object {
    val nextRdid = java.util.concurrent.atomic.AtomicLong()
  }
}
