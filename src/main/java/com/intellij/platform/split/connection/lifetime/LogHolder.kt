/*
 * Provides one shared logger, named after ClientWireRegistry rather than LogHolder.
 */
package com.intellij.platform.split.connection.lifetime

import com.intellij.openapi.diagnostic.Logger

object LogHolder { // plain, non-coroutine
    val logger: Logger = Logger.getInstance(ClientWireRegistry::class.java)
}
