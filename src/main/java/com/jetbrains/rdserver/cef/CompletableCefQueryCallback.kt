package com.jetbrains.rdserver.cef

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.ide.model.RdCefFrame
import com.jetbrains.rd.ide.model.RdCefQueryFailure
import com.jetbrains.rd.ide.model.RdCefQueryResponse
import com.jetbrains.rd.ide.model.RdCefQuerySuccess
import kotlinx.coroutines.CompletableDeferred
import org.cef.browser.CefBrowser
import org.cef.browser.CefFrame
import org.cef.callback.CefQueryCallback

internal val LOG: Logger = Logger.getInstance("#com.jetbrains.rdserver.cef")

/** A query was cancelled by the router, not by the coroutine that waits for it. */
class OurCancellationException(message: String?) : Exception(message)

/** The browser frame that a protocol frame names. */
fun fromModel(frame: RdCefFrame): CefFrame = CefFrame(frame.identifier, frame.name, frame.url)

/** The answer of a handler to one query of [browser], awaited by the router. */
class CompletableCefQueryCallback(val browser: CefBrowser) : CefQueryCallback {
  private val result = CompletableDeferred<RdCefQueryResponse>()

  override fun success(response: String) {
    result.complete(RdCefQuerySuccess(response))
  }

  override fun failure(errorCode: Int, errorMessage: String?) {
    result.complete(RdCefQueryFailure(errorCode, errorMessage))
  }

  /** Ends the query; its waiter gets an [OurCancellationException] with [reason]. */
  fun cancel(reason: String?) {
    result.completeExceptionally(OurCancellationException(reason))
  }

  suspend fun await(): RdCefQueryResponse = result.await()
}
