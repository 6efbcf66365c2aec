package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

/** A browser that the backend shows on the client; the backend serves its resources. */
class RdCefBrowser(val browserId: Int) {
  val resourceRequest: RdCall<RdCefResourceRequest, RdCefResponse> = RdCall()
}

class RdCefRequest(val url: String, val method: String, val headers: List<RdCefHeader>)

class RdCefHeader(val name: String, val value: String)

class RdCefResourceRequest(val request: RdCefRequest, val frame: RdCefFrame?)

/** The backend's answer to a resource request; the body comes in chunks of at most the asked size, the last one short. */
class RdCefResponse(
  val status: Int,
  val statusText: String?,
  val mimeType: String?,
  val errorCode: Int,
  val headers: List<RdCefHeader>,
  val length: Int,
  val redirectUrl: String?,
) {
  val nextDataChunk: RdCall<Int, ByteArray> = RdCall()
}
