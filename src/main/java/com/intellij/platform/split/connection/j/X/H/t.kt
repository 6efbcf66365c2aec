package com.intellij.platform.split.connection.j.X.H

import com.jetbrains.rd.util.lifetime.Lifetime

/** An endpoint that clients connect to: [J] waits for the next connection, null when the endpoint closed first. */
fun interface t {
  suspend fun J(lifetime: Lifetime): F?
}
