package com.intellij.platform.split.connection.session

import com.intellij.platform.split.connection.wire.ClientWire

/** A client's connection as the backend accepted it: the client's name and address, and its wire. */
class AcceptedConnection(val name: String, val address: String, val wire: ClientWire)
