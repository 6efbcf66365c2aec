/*
 * Checks SessionHost's decision on whether a client may connect. decide starts
 * askForConfirmationIfNeeded with a fresh CompletableFuture and blocks on get(), so each call
 * returns the final ConnectionState. The host is built with a guest limit and a confirm function
 * that records each name it is asked about.
 */
package com.jetbrains.rdserver.session

import com.intellij.idea.HostApplication
import com.intellij.platform.split.connection.wire.ClientWire
import com.intellij.platform.split.connection.wire.WireClientInfo
import com.intellij.platform.split.connection.wire.WireHandshake
import com.intellij.platform.split.connection.wire.WireStatus
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rdserver.connection.ConnectionState
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.util.concurrent.CompletableFuture

class SessionHostTest {
  /**
   * A test wire whose handshake carries the given trusted flag and which has no status.
   */
  private class Wire(trusted: Boolean) : ClientWire {
    override val name = "wire"
    override val handshake = WireHandshake(WireClientInfo(trusted))
    override val status: IPropertyView<WireStatus>? = null
  }

  private fun SessionHost.decide(peer: PeerInfo, wire: ClientWire): ConnectionState =
    CompletableFuture<ConnectionState>().also { askForConfirmationIfNeeded(peer.name, peer, wire, it) }.get()

  @Test
  fun `a trusted client joins unasked, others as the user answers, until the guest limit`() {
    val asked = ArrayList<String>()
    // The confirm function agrees only for alice and logs each name it is asked about.
    val host = SessionHost(guestLimit = 2) { name, _ -> asked += name; name == "alice" }
    // Wires with trusted = true are accepted without calling the confirm function, as the asked
    // list at the end shows.
    assertEquals(ConnectionState.ACCEPTED, host.decide(PeerInfo("10.0.0.1", "trusted"), Wire(trusted = true)))
    assertEquals(ConnectionState.DECLINED, host.decide(PeerInfo("10.0.0.2", "mallory"), Wire(trusted = false)))
    assertEquals(ConnectionState.ACCEPTED, host.decide(PeerInfo("10.0.0.3", "alice"), Wire(trusted = false)))
    assertEquals(ConnectionState.ACCEPTED, host.decide(PeerInfo("10.0.0.4", "bob"), Wire(trusted = true)))
    assertEquals(ConnectionState.ACCEPTED, host.decide(PeerInfo("10.0.0.6", "alice"), Wire(trusted = false)))
    // carol is refused with GUEST_LIMIT_REACHED and never asked, since alice was confirmed twice
    // before. The asked list ends with the second alice.
    assertEquals(ConnectionState.GUEST_LIMIT_REACHED, host.decide(PeerInfo("10.0.0.7", "carol"), Wire(trusted = false)))
    assertEquals(listOf("mallory", "alice", "alice"), asked)
  }

  @Test
  fun `the registered host lets a trusted client in without asking`() {
    // Uses the SessionHost registered in the loaded application instead of one built in this test.
    val host = HostApplication.load().getService(SessionHost::class.java)
    assertEquals(ConnectionState.ACCEPTED, host.decide(PeerInfo("10.0.0.5", "controller"), Wire(trusted = true)))
  }
}
