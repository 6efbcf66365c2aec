package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property

data class TextControlId(val documentPath: String, val editorIndex: Int)

/** The protocol model of one editor's text control, shared by the frontend and the backend. */
class TextControlModel(val id: TextControlId) {
  /** The breadcrumbs request the frontend makes; the backend answers in [CrumbSession.crumbs]. */
  val crumbsSession: Property<CrumbSession?> = Property(null)
}

/** A breadcrumbs request for one offset. */
class CrumbSession(val offset: Int, val requestId: Int) {
  val crumbs: Property<List<CrumbModel>?> = Property(null)
}

/** One breadcrumb as the backend computed it. */
class CrumbModel(val text: String, val tooltip: String?, val actions: List<CrumbAction>)

/** A context action of a breadcrumb, run on the backend. */
class CrumbAction(val text: String) {
  val actionExecute: RdCall<CrumbActionEvent, Unit> = RdCall()
}

/** The Swing action event of a crumb action, as the protocol carries it. */
data class CrumbActionEvent(val id: Int, val command: String?, val timestamp: Long, val modifiers: Int)
