package com.jetbrains.rdserver.session

/** The client at the other end of a connection: its address and the name it gave. */
data class PeerInfo(val address: String, val name: String)
