package com.intellij.cwm.frontend.telephony

/** Gives the address of the session's call (telephony), if the session has one. */
interface JitsiUrlProvider {
  fun getJitsiUrl(): String?
}
