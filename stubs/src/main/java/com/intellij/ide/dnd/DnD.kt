// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.ide.dnd

import java.awt.Point
import java.awt.datatransfer.Transferable
import java.awt.dnd.DragSourceDropEvent
import javax.swing.JComponent

enum class DnDAction { ADD, COPY, MOVE, LINK }

/** What a drag carries from its start. */
class DnDDragStartBean(val attachedObject: Any)

/** A drag as a target sees it: what it carries and where it is. */
open class DnDEvent(val action: DnDAction, val attachedObject: Any?, val point: Point?) {
  var isDropPossible: Boolean = false
    private set
  fun setDropPossible(possible: Boolean) { isDropPossible = possible }
}

interface DnDSource {
  fun canStartDragging(action: DnDAction?, dragOrigin: Point): Boolean
  fun startDragging(action: DnDAction?, dragOrigin: Point): DnDDragStartBean?
  fun getName(bean: DnDDragStartBean): String? = null
  fun dragDropEnd(dragEvent: DnDEvent?, dropEvent: DragSourceDropEvent?) {}
}

interface DnDTarget {
  fun update(event: DnDEvent): Boolean
  fun drop(event: DnDEvent)
}

/** A target that also takes drags from other applications. */
interface DnDNativeTarget : DnDTarget {
  /** A drag from another application: its data. */
  class EventInfo(val transferable: Transferable)
}

/** Keeps the drag sources and targets of components. */
class DnDManager {
  private val sources = java.util.concurrent.ConcurrentHashMap<JComponent, DnDSource>()
  private val targets = java.util.concurrent.ConcurrentHashMap<JComponent, DnDTarget>()

  fun registerSource(source: DnDSource, component: JComponent?) { if (component != null) sources[component] = source }
  fun registerTarget(target: DnDTarget, component: JComponent?) { if (component != null) targets[component] = target }
  fun getSource(component: JComponent): DnDSource? = sources[component]
  fun getTarget(component: JComponent): DnDTarget? = targets[component]

  companion object {
    private val instance = DnDManager()
    @JvmStatic fun getInstance(): DnDManager = instance
  }
}
