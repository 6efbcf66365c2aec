package com.jetbrains.thinclient.connection.exceptions

/** The client could not connect to its host. */
open class ThinClientConnectionException(message: String, cause: Throwable? = null) : Exception(message, cause)

/** The host refused the client's wire. */
class WireRejectedException(val reason: String) : ThinClientConnectionException("The host rejected the connection: $reason")

/** A lost connection could not be made again. */
class ReconnectionFailedException(message: String) : ThinClientConnectionException(message)
