// Stand-in for JCEF, the embedded browser of the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package org.cef.callback

/** Answers one query of the page. */
interface CefQueryCallback {
  fun success(response: String)
  fun failure(errorCode: Int, errorMessage: String?)
}

/** Tells the browser that a resource request goes on or stops. */
interface CefCallback {
  fun Continue()
  fun cancel()
}
