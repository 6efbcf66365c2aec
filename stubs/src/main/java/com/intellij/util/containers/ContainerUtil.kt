// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.util.containers

import java.util.concurrent.CopyOnWriteArrayList

/** A list that threads may change and read at once. */
class ConcurrentList<T> : MutableList<T> by CopyOnWriteArrayList()

object ContainerUtil {
  @JvmStatic fun <T> createConcurrentList(): ConcurrentList<T> = ConcurrentList()
}
