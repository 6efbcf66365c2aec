package com.intellij.platform.split.connection.j.X.H

import com.intellij.platform.split.connection.wire.ClientWire

/** A client's connection as the backend accepted it: the client's name and address, and its wire. */
class F(val name: String, val address: String, val wire: ClientWire)
