package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall
import java.util.Collections
import java.util.WeakHashMap

class SessionRequest(val editorId: TextControlId, val offset: Int)

class QuickDocElementInfo(val descriptionHtml: String?)

/** A quick-documentation session of the backend for one element; links in it lead to other elements. */
class QuickDocSession(val initialInfo: QuickDocElementInfo?) {
  val fetchInfoByLink: RdCall<String, QuickDocElementInfo> = RdCall()
}

/** Answered by the backend: the documentation of the element at an editor's offset. */
class QuickDocHostModel {
  val startQuickDocSession: RdCall<SessionRequest, QuickDocSession> = RdCall()
}

private val quickDocHostModels: MutableMap<Solution, QuickDocHostModel> = Collections.synchronizedMap(WeakHashMap())

val Solution.quickDocHostModel: QuickDocHostModel get() = quickDocHostModels.computeIfAbsent(this) { QuickDocHostModel() }
