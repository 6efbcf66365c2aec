package com.jetbrains.thinclient.util

import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.cache.ManagedCache
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Keeps entries in the local cache and mirrors every put and remove to the remote cache.
 * On creation, entries found in the remote cache but missing locally are copied into the local cache.
 *
 * Items added to the cache are not evicted automatically.
 */
class LocalRemoteCache<K, V>(
  private val localCache: ManagedCache<K, V>,
  private val remoteCache: ManagedCache<ByteArray, ByteArray>,
  private val keySerializer: DataExternalizer<K>,
  private val valueSerializer: DataExternalizer<V>,
  coroutineScope: CoroutineScope,
) : ManagedCache<K, V> by localCache {
  init {
    coroutineScope.launch {
      remoteCache.entries().collect { (key, value) ->
        val convertedKey = keyFromBytes(key)
        val convertedValue = valueFromBytes(value)
        if (localCache.get(convertedKey) == null) {
          localCache.put(convertedKey, convertedValue)
        }
      }
    }
  }

  override suspend fun put(key: K, value: V) {
    localCache.put(key, value)
    remoteCache.put(key.toBytes(), value.valueToBytes())
  }

  override suspend fun get(key: K): V? {
    return localCache.get(key) ?: remoteCache.get(key.toBytes())?.let(::valueFromBytes)
  }

  override suspend fun remove(key: K) {
    localCache.remove(key)
    remoteCache.remove(key.toBytes())
  }

  private fun K.toBytes() = getBytes(keySerializer)
  private fun keyFromBytes(data: ByteArray) = DataInputStream(ByteArrayInputStream(data)).run(keySerializer::read)
  private fun valueFromBytes(data: ByteArray) = DataInputStream(ByteArrayInputStream(data)).run(valueSerializer::read)
  private fun V.valueToBytes() = getBytes(valueSerializer)

  private fun <T> T.getBytes(s: DataExternalizer<T>): ByteArray {
    val byteArrayOutputStream = ByteArrayOutputStream()
    val dataOutputStream = DataOutputStream(byteArrayOutputStream)
    s.save(dataOutputStream, this)
    return byteArrayOutputStream.toByteArray()
  }
}
