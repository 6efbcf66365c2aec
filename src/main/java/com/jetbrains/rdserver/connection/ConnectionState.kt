package com.jetbrains.rdserver.connection

/** The backend's decision on a client that asks to connect. */
enum class ConnectionState { ACCEPTED, DECLINED, GUEST_LIMIT_REACHED, PASSWORD_REQUIRED }
