package com.intellij.platform.split.connection.impl

/** How the other side answered a session request. */
enum class HandshakeResult { ACCEPTED, PASSWORD_REQUIRED, USER_DECLINED, GUEST_LIMIT_REACHED, FAILED }

/** The handshake ended with [result] other than acceptance, or acceptance where none was due. */
class HandshakeException(val result: HandshakeResult, message: String) : Exception(message)
