// Stand-in for the fleet kernel and RPC framework that the IDE platform ships: a small working version.
package fleet.util.logging

import java.util.logging.Level
import java.util.logging.Logger
import kotlin.reflect.KClass

class KLogger(val delegate: Logger) {
  inline fun trace(message: () -> Any?) { if (delegate.isLoggable(Level.FINER)) delegate.finer(message().toString()) }
  inline fun warn(t: Throwable, message: () -> Any?) = delegate.log(Level.WARNING, message().toString(), t)
}

object KLoggers {
  fun logger(owner: KClass<*>): KLogger = KLogger(Logger.getLogger(owner.java.name))
}
