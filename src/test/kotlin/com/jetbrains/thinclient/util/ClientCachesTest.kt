/*
 * Tests two caches. The in-memory cache runs on a child scope with its own Job, so it can be
 * cancelled without ending the test; it must put, get, remove and list entries, and drop
 * everything after a low-memory signal. LocalRemoteCache is built on a local in-memory cache and a
 * HostSide that stores raw bytes, with keys and values converted by Utf. It is expected to copy
 * the host's entries in at start, read locally first, fall back to the host, and apply writes and
 * removes on both sides.
 */
package com.jetbrains.thinclient.util

import com.intellij.openapi.util.LowMemoryWatcher
import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.cache.ManagedCache
import com.jetbrains.thinclient.util.managedCache.InMemoryPersistentManagedCache
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.cancelChildren
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import java.io.DataInput
import java.io.DataOutput
import java.nio.ByteBuffer

class ClientCachesTest {
  /**
   * writeUTF writes a two-byte length before the text, and readUTF reads it back, so the encoding
   * round-trips.
   */
  private object Utf : DataExternalizer<String> {
    override fun save(out: DataOutput, value: String) = out.writeUTF(value)
    override fun read(input: DataInput): String = input.readUTF()
  }

  /** The host's side of a remote cache, as bytes. */
  private class HostSide : ManagedCache<ByteArray, ByteArray> {
    /**
     * ByteArray compares by identity, so keys are wrapped in ByteBuffer, which compares contents.
     */
    val map = LinkedHashMap<ByteBuffer, ByteArray>()
    override suspend fun put(key: ByteArray, value: ByteArray) { map[ByteBuffer.wrap(key)] = value }
    override suspend fun get(key: ByteArray): ByteArray? = map[ByteBuffer.wrap(key)]
    override suspend fun remove(key: ByteArray) { map.remove(ByteBuffer.wrap(key)) }
    /**
     * array() returns the wrapped key bytes, so entries come out as the same key and value pairs
     * that were put in.
     */
    override suspend fun entries(): Flow<Pair<ByteArray, ByteArray>> = map.entries.map { it.key.array() to it.value }.asFlow()
  }

  @Test
  fun `the in-memory cache puts, gets, removes and lists, and drops all on low memory`(): Unit = runBlocking {
    // A separate Job lets scope.cancel() stop the cache's coroutines without cancelling
    // runBlocking.
    val scope = kotlinx.coroutines.CoroutineScope(coroutineContext + kotlinx.coroutines.Job())
    val cache = InMemoryPersistentManagedCache<String, Int>(scope)
    cache.put("a", 1)
    cache.put("b", 2)
    cache.remove("a")
    assertNull(cache.get("a"))
    assertEquals(listOf("b" to 2), cache.entries().toList())
    LowMemoryWatcher.onLowMemorySignalReceived()
    // The cache is given up to 10 s to clear, polled every 20 ms.
    withTimeout(10_000) { while (cache.get("b") != null) delay(20) }
    scope.cancel()
  }

  @Test
  fun `the local-or-remote cache reads locally first, falls back to the host, mirrors writes and copies the host's entries in`(): Unit = runBlocking {
    val host = HostSide()
    // Encodes exactly as Utf.save does, so the host's byte keys match what the layered cache
    // sends.
    val utf = { s: String -> java.io.ByteArrayOutputStream().also { Utf.save(java.io.DataOutputStream(it), s) }.toByteArray() }
    host.put(utf("remote"), utf("r"))
    coroutineScope {
      val local = InMemoryPersistentManagedCache<String, String>(this)
      local.put("local", "l")
      val cache = LocalRemoteCache(local, host, Utf, Utf, this)
      // Yields the single runBlocking thread so the cache's start-up copy from the host can run.
      yield()
      assertEquals("r", local.get("remote"))
      assertEquals("l", cache.get("local"))
      // This entry is added after the start-up copy, so it can only be found by falling back to
      // the host.
      host.put(utf("only-remote"), utf("o"))
      assertEquals("o", cache.get("only-remote"))
      cache.put("k", "v")
      assertEquals("v", local.get("k"))
      assertEquals("v", host.get(utf("k"))?.let { Utf.read(java.io.DataInputStream(it.inputStream())) })
      cache.remove("k")
      assertNull(host.get(utf("k")))
      assertNull(cache.get("k"))
      // Cancels the background coroutines of both caches so coroutineScope can return.
      coroutineContext.cancelChildren()
    }
  }
}
