package com.jetbrains.rd.ide.model

import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.rd.framework.impl.RdCall

enum class RdDndActionType { Copy, Move, Link }

/** Where a drop goes relative to its target: before it, after it, into it, or as the target decides. */
enum class RdDndOrderType { None, Before, After, Inside }

/** Which drops a node takes: into it only, or also before and after it. */
enum class RdDndTargetType { Default, Ordered, None }

/** A node of a backend project view pane: its file, when it stands for one, and its children. */
class RdProjectViewNode(
  val id: Int,
  val name: String,
  val filePath: String?,
  val dndTargetType: RdDndTargetType = RdDndTargetType.Default,
  val children: MutableList<RdProjectViewNode> = ArrayList(),
)

/** A project view pane that the backend shows on the client; the client's drops run on the backend. */
class RdProjectViewPaneModel(
  val id: String,
  val name: String,
  val weight: Int,
  val icon: IconModel?,
  val popupActionGroup: String,
  val dndEnabled: Boolean,
  val root: RdProjectViewNode,
) {
  val runDndAction: RdCall<AbstractRdProjectViewDndAction, Unit> = RdCall()
}
