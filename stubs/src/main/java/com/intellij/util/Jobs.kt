// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import kotlinx.coroutines.Job

/** Cancels this job when [disposable] is disposed. */
fun Job.cancelOnDispose(disposable: Disposable) {
  val cancel = Disposable { cancel() }
  Disposer.register(disposable, cancel)
  invokeOnCompletion { Disposer.dispose(cancel) }
}
