package com.intellij.remoteDev.downloader.exceptions

import java.io.IOException

/** The server answered with an HTTP error status. */
class ErrorHttpResponseException(val responseCode: Int, val presentableMessage: String) :
  IOException("HTTP $responseCode: $presentableMessage")
