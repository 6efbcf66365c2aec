// Stand-in for JCEF, the embedded browser of the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package org.cef.network

/** A request of the browser: its URL, method, headers and body. */
open class CefRequest(val url: String, val method: String = "GET", private val headers: Map<String, String> = emptyMap(), val postData: CefPostData? = null) {
  fun getHeaderMap(headerMap: MutableMap<String, String>) {
    headerMap.putAll(headers)
  }
}

/** A request body in parts. */
class CefPostData(val elements: List<CefPostDataElement>)

class CefPostDataElement(val bytes: ByteArray)
