package com.intellij.platform.split.connection.session

import com.jetbrains.rd.util.lifetime.Lifetime

/** An endpoint that clients connect to: [accept] waits for the next connection, null when the endpoint closed first. */
fun interface ConnectionEndpoint {
  suspend fun accept(lifetime: Lifetime): AcceptedConnection?
}
