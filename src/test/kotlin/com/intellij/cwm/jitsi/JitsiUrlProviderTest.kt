/*
 * Checks that the JitsiUrlProvider service reports no call address until the thin client session
 * has one, and then returns exactly the address set on the session.
 */
package com.intellij.cwm.jitsi

import com.intellij.cwm.frontend.telephony.JitsiUrlProvider
import com.intellij.idea.HostApplication
import com.intellij.openapi.application.service
import com.jetbrains.thinclient.session.ThinClientSession
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class JitsiUrlProviderTest {
  @Test
  fun `the registered provider gives the session's call address`() {
    // Loaded first so that service() below has an application to resolve the provider from.
    HostApplication.load()
    val provider = service<JitsiUrlProvider>()
    assertNull(provider.getJitsiUrl())
    ThinClientSession.getInstance().setJitsiUrl("https://meet.example.org/room-1")
    assertEquals("https://meet.example.org/room-1", provider.getJitsiUrl())
  }
}
