package com.jetbrains.rd.platform.codeWithMe.portForwarding.socket

/** The state of the socket that listens on a forwarded port. */
enum class ServerSocketPortState { NOT_STARTED, LISTENING, BIND_FAILED, CLOSED }
