package com.jetbrains.rd.platform.codeWithMe.fingerprint

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import java.nio.file.Path
import java.util.concurrent.ConcurrentHashMap
import kotlin.io.path.readText

/** The fingerprint of one host session that a client session joined. */
@Serializable
data class Fingerprint(val fingerprint: String, val timestamp: Long = 0)

/** Reads the fingerprints that a session's log folder keeps in [SESSIONS_JSON], once a file unless refreshed. */
class FingerprintJsonManager {
  fun getFingerprints(path: Path, forceRefresh: Boolean): List<Fingerprint> {
    if (!forceRefresh) cache[path]?.let { return it }
    return json.decodeFromString(ListSerializer(Fingerprint.serializer()), path.readText()).also { cache[path] = it }
  }

  companion object {
    const val SESSIONS_JSON: String = "sessions.json"
    private val json = Json { ignoreUnknownKeys = true }
    private val cache = ConcurrentHashMap<Path, List<Fingerprint>>()
  }
}
