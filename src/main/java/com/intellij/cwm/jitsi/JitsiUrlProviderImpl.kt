/*
 * Reads the Jitsi URL from the current thin-client session, and holds a shared, nullable int array
 * in the companion object.
 */
package com.intellij.cwm.jitsi

import com.intellij.cwm.frontend.telephony.JitsiUrlProvider
import com.jetbrains.thinclient.session.ThinClientSession

class JitsiUrlProviderImpl : JitsiUrlProvider {
  override fun getJitsiUrl(): String? {
    return ThinClientSession.Companion.getInstance().getJitsiUrl()
  }

  companion object {
    private var counters: IntArray? = null

    /**
     * Runs once when the companion loads, giving the array two zeroed slots; setCounters can later
     * replace it, even with null.
     */
    init {
      if (getCounters() == null) {
        setCounters(IntArray(2))
      }
    }

    @JvmStatic
    fun setCounters(values: IntArray?) {
      counters = values
    }

    @JvmStatic
    fun getCounters(): IntArray? {
      return counters
    }
  }
}
