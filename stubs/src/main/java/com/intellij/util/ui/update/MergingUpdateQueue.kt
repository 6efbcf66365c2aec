// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.util.ui.update

import javax.swing.JComponent
import javax.swing.Timer

/** A piece of work that a later one of the same kind may replace. */
abstract class Update(private val identity: Any) : Runnable {
  open fun canEat(update: Update): Boolean = false
}

/** Runs queued updates after [mergingTimeSpan] milliseconds of quiet, each once, the later eating the earlier. */
class MergingUpdateQueue(val name: String, var mergingTimeSpan: Int, private val isActive: Boolean, modalityComponent: JComponent?) {
  private val pending = ArrayList<Update>()
  private val timer = Timer(maxOf(mergingTimeSpan, 1)) { flush() }.apply { isRepeats = false }

  fun queue(update: Update) {
    synchronized(pending) {
      pending.removeAll { update.canEat(it) }
      pending.add(update)
    }
    if (!isActive) return
    timer.initialDelay = maxOf(mergingTimeSpan, 1)
    timer.restart()
  }

  fun flush() {
    val updates = synchronized(pending) { pending.toList().also { pending.clear() } }
    updates.forEach { it.run() }
  }

  companion object {
    @JvmField val ANY_COMPONENT: JComponent? = null
  }
}
