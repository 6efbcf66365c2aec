/*
 * Tests that, when this frontend runs as a controller with a registered session, the application's
 * RestartDialog service sends exactly one true value on the restartBackend signal of that
 * session's plugin-sync model. The process kind and the session registration are global, so the
 * finally block restores them before the recorded values are checked.
 */
package com.jetbrains.thinclient.settings

import com.intellij.codeWithMe.ClientId
import com.intellij.idea.HostApplication
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.platform.frontend.split.FrontendProcessInfo
import com.intellij.util.ui.RestartDialog
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.client.FrontendAppSession
import com.jetbrains.thinclient.pluginsSync.ThinClientPluginSyncProtocolHelper
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class FrontendRestartDialogTest {
  @Test
  fun `the registered restart dialog of a controller asks its backend to restart`() {
    val app = HostApplication.load()
    val protocol = Protocol("client")
    val session = FrontendAppSession(ClientId("host"), protocol)
    val requests = ArrayList<Boolean>()
    // Records every value sent on the signal, so both the count and the value can be checked.
    ThinClientPluginSyncProtocolHelper.pluginSyncModel(protocol).restartBackend.advise(Lifetime.Eternal) { requests += it }
    // The request is expected only in the controller case, so the kind is set before the dialog
    // runs.
    FrontendProcessInfo.kind = ClientKind.CONTROLLER
    ClientSessionsManager.registerSession(session)
    try {
      app.getService(RestartDialog::class.java).showRestartRequired()
    }
    finally {
      ClientSessionsManager.unregisterSession(session)
      // Resets the kind to GUEST even if the dialog throws.
      FrontendProcessInfo.kind = ClientKind.GUEST
    }
    // Exactly one request, carrying true.
    assertEquals(listOf(true), requests)
  }
}
