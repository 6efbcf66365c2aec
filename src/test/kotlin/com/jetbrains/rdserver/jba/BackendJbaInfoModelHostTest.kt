/*
 * Wires a BackendJbaInfoModelHost to a guest session's protocol model. It plays the client by
 * installing handlers on the model's performLogin and getAvailableLicenses calls. The host's
 * suspending calls go through those handlers and turn the client's answers into
 * JBAccountInfoService results. Its userData and idToken follow whatever the client writes to
 * jbaAuthData.
 */
package com.jetbrains.rdserver.jba

import com.intellij.codeWithMe.ClientId
import com.intellij.idea.HostApplication
import com.intellij.openapi.client.ClientKind
import com.intellij.ui.JBAccountInfoService
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.JbaAuthData
import com.jetbrains.rd.ide.model.JbaLicenseListResult
import com.jetbrains.rd.ide.model.JbaLicenseModel
import com.jetbrains.rd.ide.model.JbaLoginMode
import com.jetbrains.rd.ide.model.JbaLoginResult
import com.jetbrains.rd.ide.model.JbaUser
import com.jetbrains.rd.ide.model.jbaInfoModel
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class BackendJbaInfoModelHostTest {
  @Test
  fun `the session's account host asks the client and follows its sign-in data`() {
    HostApplication.load()
    val protocol = Protocol("guest")
    val session = RemoteAppSessionImpl(ClientId("guest"), protocol, ClientKind.GUEST)
    val model = protocol.jbaInfoModel
    val alice = JbaUser("1", "alice", "alice@example.invalid", "Alice")
    // The client handler succeeds only in BROWSER mode, so the TOKEN call below must come back as
    // LoginFailed.
    model.performLogin.set { if (it.mode == JbaLoginMode.BROWSER) JbaLoginResult.Success(alice) else JbaLoginResult.Failure("no token") }
    // Licenses are returned only for product code XY, and any other code answers LoginRequired.
    model.getAvailableLicenses.set {
      if (it.productCode == "XY") JbaLicenseListResult.Licenses(listOf(JbaLicenseModel("L1", "XY", "TRIAL", "INDIVIDUAL", "NONE", "Alice", 0)))
      else JbaLicenseListResult.LoginRequired
    }

    val host = BackendJbaInfoModelHost.getInstance(session)
    // getInstance returns the same host for repeated calls with one session.
    assertSame(host, BackendJbaInfoModelHost.getInstance(session))
    runBlocking {
      val login = host.performLogin(JBAccountInfoService.LoginMode.BROWSER, null)
      assertEquals("alice", (login as JBAccountInfoService.LoginResult.LoginSuccessful).jbaUser.loginName)
      assertInstanceOf(JBAccountInfoService.LoginResult.LoginFailed::class.java, host.performLogin(JBAccountInfoService.LoginMode.TOKEN, null))
      val licenses = host.getAvailableLicenses("XY") as JBAccountInfoService.LicenseListResult.LicenseList
      // The client's kind string TRIAL maps to LicenseKind.TRIAL.
      assertEquals(JBAccountInfoService.LicenseKind.TRIAL, licenses.licenses.single().kind)
      assertSame(JBAccountInfoService.LicenseListResult.LoginRequired, host.getAvailableLicenses("AB"))
    }

    // Before the client sets jbaAuthData the host reports no user. Afterwards, the display name
    // and the token are read from that value.
    assertNull(host.userData.value)
    model.jbaAuthData.set(JbaAuthData(alice, "token"))
    assertEquals("Alice", host.userData.value?.presentableName)
    assertEquals("token", host.idToken.value)
  }
}
