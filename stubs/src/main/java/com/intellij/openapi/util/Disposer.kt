// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.util

import com.intellij.openapi.Disposable
import java.util.Collections
import java.util.WeakHashMap

/** The tree of disposables: disposing a parent disposes its children first. */
object Disposer {
  private val children = WeakHashMap<Disposable, MutableList<Disposable>>()
  private val disposed = Collections.newSetFromMap(WeakHashMap<Disposable, Boolean>())

  @JvmStatic fun newDisposable(): Disposable = object : Disposable { override fun dispose() {} }

  @JvmStatic @Synchronized fun register(parent: Disposable, child: Disposable) {
    if (parent in disposed) dispose(child) else children.getOrPut(parent) { mutableListOf() }.add(child)
  }

  @JvmStatic fun dispose(disposable: Disposable) {
    val nested = synchronized(this) {
      if (!disposed.add(disposable)) return
      children.remove(disposable).orEmpty()
    }
    nested.asReversed().forEach { dispose(it) }
    disposable.dispose()
  }

  @JvmStatic @Synchronized fun isDisposed(disposable: Disposable): Boolean = disposable in disposed
}
