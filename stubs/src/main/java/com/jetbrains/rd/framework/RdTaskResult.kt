// Stand-in for the rd framework's remote calls: a small working version.
package com.jetbrains.rd.framework

/** How a remote call ended. */
sealed class RdTaskResult<out T> {
  class Success<out T>(val value: T) : RdTaskResult<T>()
  class Cancelled<out T> : RdTaskResult<T>()
  class Fault<out T>(val error: Throwable) : RdTaskResult<T>()
}
