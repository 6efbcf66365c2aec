// Stand-in for the fleet kernel and RPC framework that the IDE platform ships: a small working version.
package fleet.util

import kotlinx.serialization.Serializable
import kotlin.coroutines.CoroutineContext

/** A vector clock as it travels: the last event of each replica. */
@Serializable
data class CompressedVectorClock(val clock: Map<String, Long>)

/** Marks a coroutine whose requests carry no causality. */
object WithoutCausalityContextElement : CoroutineContext.Element, CoroutineContext.Key<WithoutCausalityContextElement> {
  override val key: CoroutineContext.Key<*> get() = this
}
