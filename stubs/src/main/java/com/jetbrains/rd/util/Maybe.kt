// Stand-in for the rd framework's optional value: a small working version.
package com.jetbrains.rd.util

/** A value that may be absent, as a previous value before the first one. */
sealed class Maybe<out T> {
  object None : Maybe<Nothing>()
  data class Just<out T>(val value: T) : Maybe<T>()

  val asNullable: T? get() = (this as? Just<T>)?.value
}
