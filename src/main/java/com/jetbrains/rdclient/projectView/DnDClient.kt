/*
 * Base classes for dragging from and dropping onto a client project view pane. A target subclass
 * turns the drag's attached object into a source, and the tree path nearest the drop point into a
 * target. update marks a drop possible only when both exist and the target's order type is not
 * None. drop repeats those checks before handing the source, target, order and action to execute.
 */
package com.jetbrains.rdclient.projectView

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDEvent
import com.intellij.ide.dnd.DnDNativeTarget
import com.intellij.ide.dnd.DnDSource
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import javax.swing.tree.TreePath

/** Drags out of a client project view pane. */
abstract class DnDClientSource(protected val projectViewPane: AbstractProjectViewPane) : DnDSource

/** Drops onto a client project view pane: what is dropped ([S]) on which node ([T]) is run on the backend. */
abstract class DnDClientTarget<S : Any, T : Any>(private val projectViewPane: AbstractProjectViewPane) : DnDNativeTarget {
  abstract fun getSource(obj: Any): S?
  abstract fun getTarget(path: TreePath): T?
  abstract fun getTargetOrderType(target: T): RdDndTargetType
  abstract fun execute(source: S, target: T, orderType: RdDndOrderType, actionType: RdDndActionType)

  private fun targetOf(event: DnDEvent): T? {
    // An event without a point has no target, so no drop is possible.
    val point = event.point ?: return null
    return projectViewPane.getTree().getClosestPathForLocation(point.x, point.y)?.let(::getTarget)
  }

  override fun update(event: DnDEvent): Boolean {
    val possible = event.attachedObject?.let(::getSource) != null && targetOf(event)?.let { getTargetOrderType(it) != RdDndTargetType.None } == true
    event.setDropPossible(possible)
    return false
  }

  override fun drop(event: DnDEvent) {
    val source = event.attachedObject?.let(::getSource) ?: return
    val target = targetOf(event) ?: return
    // Any order type other than None becomes Inside; None ends the drop without executing it.
    val orderType = if (getTargetOrderType(target) == RdDndTargetType.None) return else RdDndOrderType.Inside
    // Copy and Link map directly; every other action, Move included, is sent as Move.
    val actionType = when (event.action) {
      DnDAction.COPY -> RdDndActionType.Copy
      DnDAction.LINK -> RdDndActionType.Link
      else -> RdDndActionType.Move
    }
    execute(source, target, orderType, actionType)
  }
}
