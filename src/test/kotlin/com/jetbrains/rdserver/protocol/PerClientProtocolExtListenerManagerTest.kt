/*
 * Checks that PerClientProtocolExtListenerManager holds messages per project session until
 * startDeliveringMessages is called for that session. It then runs the queued messages in order
 * and runs later ones straight away.
 */
package com.jetbrains.rdserver.protocol

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class PerClientProtocolExtListenerManagerTest {
  @Test
  fun `messages wait for their project session's delivery to start, then go at once`() {
    val appSession = RemoteAppSessionImpl(ClientId("guest"), Protocol("guest"), ClientKind.GUEST)
    val first = RemoteProjectSessionImpl(appSession, Project("first", null))
    val second = RemoteProjectSessionImpl(appSession, Project("second", null))
    val delivered = ArrayList<String>()
    val manager = PerClientProtocolExtListenerManager()
    // Both sessions share one app session. Even so, the second session's message stays queued
    // after the first session starts, so queues are kept per project session.
    manager.deliver(first) { delivered += "a to ${it.name}" }
    manager.deliver(second) { delivered += "b to ${it.name}" }
    assertEquals(emptyList<String>(), delivered)

    manager.startDeliveringMessages(first, Solution("first"))
    manager.deliver(first) { delivered += "c to ${it.name}" }
    // The callback argument reports the name "first" in both runs. Message b is absent because the
    // second session never started delivery.
    assertEquals(listOf("a to first", "c to first"), delivered)
  }

  @Test
  fun `a message sent while the queue is delivered comes after the queued ones`() {
    val session = RemoteProjectSessionImpl(RemoteAppSessionImpl(ClientId("guest"), Protocol("guest"), ClientKind.GUEST), Project("p", null))
    val delivered = ArrayList<String>()
    val manager = PerClientProtocolExtListenerManager()
    // The first message queues c while the queue is being drained. The expected order a, b, c
    // shows that c runs after the already queued b rather than at once.
    manager.deliver(session) { delivered += "a"; manager.deliver(session) { delivered += "c" } }
    manager.deliver(session) { delivered += "b" }

    manager.startDeliveringMessages(session, Solution("p"))
    assertEquals(listOf("a", "b", "c"), delivered)
  }
}
