package com.intellij.platform.split.connection.wire.session.registry

import com.intellij.platform.split.connection.wire.session.WireConnection

/** A wire connection as the wire registry holds it. */
class RegisteredConnection(val connection: WireConnection)
