// Stand-in for JCEF, the embedded browser of the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package org.cef.browser

/** A browser window; [identifier] tells it apart. */
open class CefBrowser(val identifier: Int)

/** A frame of a browser page. */
open class CefFrame(val identifier: String, val name: String?, val url: String?)

/** Routes the page's queries to the handlers added to it. */
abstract class CefMessageRouter(val config: CefMessageRouterConfig?) {
  /** The names of the page's query and cancel functions. */
  class CefMessageRouterConfig(val jsQueryFunction: String = "cefQuery", val jsCancelFunction: String = "cefQueryCancel")

  abstract fun dispose()
  abstract fun addHandler(handler: org.cef.handler.CefMessageRouterHandler, first: Boolean): Boolean
  abstract fun removeHandler(handler: org.cef.handler.CefMessageRouterHandler): Boolean
  abstract fun cancelPending(browser: CefBrowser?, handler: org.cef.handler.CefMessageRouterHandler?)
}
