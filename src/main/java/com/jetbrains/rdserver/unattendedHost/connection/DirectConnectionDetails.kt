package com.jetbrains.rdserver.unattendedHost.connection

/** Where the direct-connection server listens (host and port) and the token a client joins with. */
data class DirectConnectionDetails(val address: Pair<String, Int>, val joinToken: String)
