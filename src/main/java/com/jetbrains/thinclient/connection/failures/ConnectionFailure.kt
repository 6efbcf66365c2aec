package com.jetbrains.thinclient.connection.failures

/** A failure of the connection that the client reports to the user rather than retries. */
open class ConnectionFailure(message: String, cause: Throwable? = null) : Exception(message, cause)
