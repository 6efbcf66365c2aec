// Stand-in for the fleet kernel and RPC framework that the IDE platform ships: a small working version.
package fleet.kernel.rebase

import fleet.kernel.DB
import fleet.kernel.VectorClock

fun DB.getClientClock(): VectorClock? = clientClock
