package com.jetbrains.thinclient.session

import com.intellij.openapi.application.service

/** The frontend's session with the host, as far as the host told about it. */
class ThinClientSession {
  @Volatile private var jitsiUrl: String? = null

  /** The address of the session's call, or null when the host offers none. */
  fun getJitsiUrl(): String? = jitsiUrl

  fun setJitsiUrl(url: String?) {
    jitsiUrl = url
  }

  companion object {
    @JvmStatic fun getInstance(): ThinClientSession = service()
  }
}
