// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.platform.managed.cache

import com.intellij.platform.project.ProjectId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap

data class CacheId(val name: String, val projectId: ProjectId)

data class RemoteManagedCacheBuildParams(val serDeVersion: Int)

/** The backend's caches, kept in this process: one map a cache id, dropped when its serialization version changes. */
class RemoteManagedCacheApi {
  private class Stored(val version: Int, val map: ConcurrentHashMap<ByteBuffer, ByteArray> = ConcurrentHashMap())
  private val caches = ConcurrentHashMap<CacheId, Stored>()

  private fun cache(id: CacheId) = caches[id] ?: error("No cache $id")

  suspend fun createCacheAndProvideEntries(id: CacheId, params: RemoteManagedCacheBuildParams): Flow<Pair<ByteArray, ByteArray>> {
    val stored = caches.compute(id) { _, old -> if (old?.version == params.serDeVersion) old else Stored(params.serDeVersion) }!!
    return stored.map.entries.map { it.key.array() to it.value }.asFlow()
  }

  suspend fun put(id: CacheId, key: ByteArray, value: ByteArray?) {
    if (value == null) cache(id).map.remove(ByteBuffer.wrap(key)) else cache(id).map[ByteBuffer.wrap(key)] = value
  }

  suspend fun get(id: CacheId, key: ByteArray): ByteArray? = cache(id).map[ByteBuffer.wrap(key)]

  companion object {
    private val instance = RemoteManagedCacheApi()
    @JvmStatic fun getInstance(): RemoteManagedCacheApi = instance
  }
}
