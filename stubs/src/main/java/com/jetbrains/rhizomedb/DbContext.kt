// Stand-in for the fleet kernel and RPC framework that the IDE platform ships: a small working version.
package com.jetbrains.rhizomedb

/** The database a thread reads: bound while [bind] runs. */
class DbContext<out Q>(val impl: Q) {
  companion object {
    private val bound = ThreadLocal<DbContext<*>?>()

    fun isBound(): Boolean = bound.get() != null
    fun current(): DbContext<*> = bound.get() ?: error("No database is bound")

    fun <T> bind(context: DbContext<*>, action: () -> T): T {
      val previous = bound.get()
      bound.set(context)
      try {
        return action()
      }
      finally {
        bound.set(previous)
      }
    }
  }
}
