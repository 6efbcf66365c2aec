// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.rd.util

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.withContext

/** Answers the call with [handler], run with the id of the client that set it, under a lifetime of its own. */
fun <TReq, TRes> RdCall<TReq, TRes>.setSuspendPreserveClientId(handler: suspend (Lifetime, TReq) -> TRes) {
  val clientId = ClientId.current
  set { request ->
    val lifetime = Lifetime.Eternal.createNested()
    try {
      withContext(clientId.asContextElement()) { handler(lifetime, request) }
    }
    finally {
      lifetime.terminate()
    }
  }
}
