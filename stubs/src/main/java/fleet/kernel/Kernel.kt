// Stand-in for the fleet kernel and RPC framework that the IDE platform ships: a small working version.
package fleet.kernel

import com.jetbrains.rhizomedb.DbContext
import fleet.util.CompressedVectorClock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** A vector clock: the last event of each replica. */
data class VectorClock(val clock: Map<String, Long>) {
  fun compressed(): CompressedVectorClock = CompressedVectorClock(clock)
  fun covers(other: Map<String, Long>): Boolean = other.all { (replica, time) -> (clock[replica] ?: -1) >= time }
}

/** A snapshot of the shared database, with the client's clock when it is a client's replica. */
class DB(val clientClock: VectorClock?)

/** The database that the current thread reads. */
fun db(): DB = DbContext.current().impl as DB

/** Applies changes to the local replica; its clock is what [await] waits on. */
class Transactor : AbstractCoroutineContextElement(Transactor) {
  val clock: MutableStateFlow<VectorClock> = MutableStateFlow(VectorClock(emptyMap()))

  fun advance(replica: String, time: Long) {
    clock.value = VectorClock(clock.value.clock + (replica to maxOf(time, clock.value.clock[replica] ?: -1)))
  }

  companion object Key : CoroutineContext.Key<Transactor> {
    val local: Transactor = Transactor()
    const val AWAIT_TIMEOUT_MS: Long = 5000
  }
}

class TimedOutWaitingForClockException(clock: CompressedVectorClock) : Exception("Timed out waiting for $clock")

/** Waits until the local replica has seen every event of [clock]. */
suspend fun await(clock: CompressedVectorClock) {
  withTimeoutOrNull(Transactor.AWAIT_TIMEOUT_MS) { Transactor.local.clock.first { it.covers(clock.clock) } }
  ?: throw TimedOutWaitingForClockException(clock)
}
