/*
 * Tests the stale and expiry loops that ClientWireRegistry runs once started. A client id that is
 * never touched turns stale and later disappears, while one touched every 20 ms stays. A second
 * test sets the shared sessionTag and checks that neither loop then marks or removes anything.
 * Timing is real, so the checks depend on the durations passed to the registry and on the delays
 * here.
 */
package com.intellij.platform.split.connection.lifetime

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.wire.ClientWire
import com.intellij.platform.split.connection.wire.WireHandshake
import com.intellij.platform.split.connection.wire.WireStatus
import com.intellij.platform.split.connection.wire.session.WireConnection
import com.intellij.platform.split.connection.wire.session.registry.RegisteredConnection
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IPropertyView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import kotlin.time.Duration.Companion.milliseconds

/** The wire registry's stale and expiry loops, as the registry starts them. */
class ClientWireRegistryTest {
  private val lifetime = LifetimeDefinition()
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
  /**
   * The test timing assumes these durations make a wire unheard for about 300 ms stale but still
   * registered, and one unheard for about 900 ms dropped.
   */
  private val registry = ClientWireRegistry(lifetime, 20.milliseconds, 100.milliseconds, 500.milliseconds)

  @AfterEach
  fun tearDown() {
    // sessionTag belongs to the class, not the instance, so it is reset to keep the second test's
    // value from leaking.
    ClientWireRegistry.sessionTag = null
    lifetime.terminate()
    scope.cancel()
  }

  private val quiet = ClientId("quiet")
  private val talking = ClientId("talking")

  private fun wire(name: String) = RegisteredConnection(WireConnection(object : ClientWire {
    override val name = name
    override val handshake: WireHandshake? = null
    override val status: IPropertyView<WireStatus>? = null
  }, lifetime))

  private suspend fun keepTouching(clientId: ClientId, millis: Long) {
    // One touch every 20 ms: 300 ms gives 15 touches and 600 ms gives 30.
    repeat((millis / 20).toInt()) {
      registry.touch(clientId)
      delay(20)
    }
  }

  @Test
  fun `an unheard wire turns stale, then is dropped, while a heard one stays`() = runBlocking {
    registry.register(quiet, wire("wire 1"))
    registry.register(talking, wire("wire 2"))
    registry.start(scope)

    // After about 300 ms without a touch, the quiet wire is stale yet still registered.
    keepTouching(talking, 300)
    assertTrue(registry.isStale(quiet))
    assertNotNull(registry.find(quiet))
    assertFalse(registry.isStale(talking))

    // By about 900 ms in total, the quiet wire has been removed and the touched one remains.
    keepTouching(talking, 600)
    assertNull(registry.find(quiet))
    assertNotNull(registry.find(talking))
  }

  @Test
  fun `no loop runs while a session tag is set`() = runBlocking {
    ClientWireRegistry.sessionTag = "session"
    registry.register(quiet, wire("wire"))
    registry.start(scope)
    // 700 ms is longer than the unheard time that dropped the wire in the first test.
    delay(700)
    assertFalse(registry.isStale(quiet))
    assertNotNull(registry.find(quiet))
  }
}
