/*
 * Checks that ConnectionDescriptor and ClientBuildInfo2 survive a JSON round trip with the default
 * kotlinx Json, and that properties left at their defaults do not appear in the output. Truncated
 * JSON, an unparsable address and an unknown role must each be rejected with
 * SerializationException.
 */
package com.jetbrains.codeWithMe.build

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class BuildDescriptorsTest {
  /**
   * The default Json instance does not write values equal to their defaults and refuses unknown
   * keys.
   */
  private val json = Json

  @Test
  fun `connection descriptor survives a JSON round trip`() {
    val descriptor = ConnectionDescriptor(
      projectId = "p1", projectName = "demo", role = Role.GUEST,
      primaryAddress = Address("tcp://127.0.0.1:5990"), fallbackAddress = Address("wss://relay.local/s"),
      addresses = listOf(Address("tcp://127.0.0.1:5991"), Address("tcp://[::1]:5992")),
      options = ExtraInfo(mapOf("a" to "1", "b" to "2")),
      tags = setOf(Feature("voice"), Feature("terminal", "2")),
    )
    val text = json.encodeToString(ConnectionDescriptor.serializer(), descriptor)
    assertFalse("\"enabled\"" in text)  // left at its default
    // An Address must encode as a bare JSON string, not as an object.
    assertEquals("\"tcp://127.0.0.1:5990\"", Regex("\"primaryAddress\":(\"[^\"]*\")").find(text)!!.groupValues[1])
    assertEquals(descriptor, json.decodeFromString(ConnectionDescriptor.serializer(), text))
  }

  @Test
  fun `client build info survives a JSON round trip`() {
    val info = ClientBuildInfo2(
      productCode = "JBC", buildNumber = "253.1", clientUrl = "https://example.invalid/c.tar.gz",
      jreUrl = "https://example.invalid/j.tar.gz", clientVersion = "1", jreVersion = null,
      updateInfo = UpdateInfo("253.2"),
      artifacts = listOf(Address("a1"), Address("a2"), Address("a3")),
      extraInfo = ExtraInfo(mapOf("k" to "v")),
      features = setOf(Feature("a"), Feature("b")),
    )
    val text = json.encodeToString(ClientBuildInfo2.serializer(), info)
    assertFalse("\"launcherUrl\"" in text)
    assertEquals(info, json.decodeFromString(ClientBuildInfo2.serializer(), text))
  }

  @Test
  fun `malformed descriptors are rejected`() {
    assertThrows<SerializationException> { json.decodeFromString(ConnectionDescriptor.serializer(), "{\"projectId\":\"p\",") }
    // Same shape as badRole below, but with role HOST and the address "a b:%", so the address is
    // what must be refused.
    val badAddress = """{"projectId":"p","projectName":"n","role":"HOST","primaryAddress":"a b:%","fallbackAddress":"x"}"""
    assertThrows<SerializationException> { json.decodeFromString(ConnectionDescriptor.serializer(), badAddress) }
    // OWNER is not a Role constant, so decoding the enum fails.
    val badRole = """{"projectId":"p","projectName":"n","role":"OWNER","primaryAddress":"a","fallbackAddress":"x"}"""
    assertThrows<SerializationException> { json.decodeFromString(ConnectionDescriptor.serializer(), badRole) }
  }
}
