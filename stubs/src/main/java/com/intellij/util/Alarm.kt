// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.util.Disposer
import javax.swing.Timer

/** Runs requests after a delay on the event dispatch thread until its parent is disposed. */
open class Alarm(parent: Disposable) : Disposable {
  private val timers = java.util.concurrent.CopyOnWriteArrayList<Timer>()
  @Volatile var isDisposed: Boolean = false
    private set

  init {
    Disposer.register(parent, this)
  }

  fun addRequest(request: () -> Unit, delayMillis: Int, modalityState: ModalityState) = addRequest(Runnable { request() }, delayMillis)

  fun addRequest(request: Runnable, delayMillis: Int) {
    if (isDisposed) return
    val timer = Timer(delayMillis, null)
    timer.addActionListener {
      timers.remove(timer)
      if (!isDisposed) request.run()
    }
    timer.isRepeats = false
    timers.add(timer)
    timer.start()
  }

  override fun dispose() {
    isDisposed = true
    timers.forEach { it.stop() }
    timers.clear()
  }
}
