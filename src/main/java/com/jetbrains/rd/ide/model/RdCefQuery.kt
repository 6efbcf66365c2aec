package com.jetbrains.rd.ide.model

/** A frame of a browser page as the protocol carries it. */
class RdCefFrame(val identifier: String, val name: String?, val url: String?)

/** A query that the client's browser page sent to the backend. */
class RdCefQuery(val queryId: Long, val request: String, val persistent: Boolean, val frame: RdCefFrame)

/** The backend's answer to an [RdCefQuery]. */
sealed class RdCefQueryResponse

class RdCefQuerySuccess(val response: String) : RdCefQueryResponse() {
  override fun toString(): String = "Success($response)"
}

class RdCefQueryFailure(val errorCode: Int, val errorMessage: String?) : RdCefQueryResponse() {
  override fun toString(): String = "Failure($errorCode, $errorMessage)"
}
