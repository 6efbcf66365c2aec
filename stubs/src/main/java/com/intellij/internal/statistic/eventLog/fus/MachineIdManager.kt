// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.internal.statistic.eventLog.fus

import java.security.MessageDigest
import java.util.Base64

/** The machine's id, hashed with a purpose so that ids for different purposes can't be joined. */
object MachineIdManager {
  fun getAnonymizedMachineId(purpose: String): String? {
    val machine = System.getProperty("user.name") + "@" + runCatching { java.net.InetAddress.getLocalHost().hostName }.getOrDefault("")
    val digest = MessageDigest.getInstance("SHA-256").digest((purpose + machine).toByteArray())
    return Base64.getUrlEncoder().withoutPadding().encodeToString(digest)
  }
}
