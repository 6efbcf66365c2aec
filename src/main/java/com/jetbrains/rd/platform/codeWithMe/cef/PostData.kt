package com.jetbrains.rd.platform.codeWithMe.cef

import org.cef.network.CefPostData

/** The body of a browser request as one array, or null when it has none. */
fun asByteArray(postData: CefPostData?): ByteArray? {
  if (postData == null || postData.elements.isEmpty()) return null
  return postData.elements.fold(ByteArray(0)) { bytes, element -> bytes + element.bytes }
}
