package com.jetbrains.thinclient.cef

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.ide.model.RdCefHeader
import com.jetbrains.rd.ide.model.RdCefRequest
import org.cef.network.CefRequest

internal val LOG: Logger = Logger.getInstance(FrontendCefResourceHandler::class.java)

// The resource handler reads these only to branch around itself: they hold the values of the plain path.
internal fun isCefFlowActive(): Boolean = true

internal fun isCefFlowInterrupted(): Boolean = false

/** A browser request as the protocol carries it. */
internal fun toModel(request: CefRequest): RdCefRequest {
  val headers = LinkedHashMap<String, String>()
  request.getHeaderMap(headers)
  return RdCefRequest(request.url, request.method, headers.map { RdCefHeader(it.key, it.value) })
}
