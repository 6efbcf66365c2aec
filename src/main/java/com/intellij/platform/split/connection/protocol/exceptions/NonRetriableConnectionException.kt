package com.intellij.platform.split.connection.protocol.exceptions

/** A connection failure that trying again at the same address cannot mend. */
open class NonRetriableConnectionException(message: String, cause: Throwable? = null) : Exception(message, cause)
