/*
 * Counts one protocol entity's received messages and bytes in atomic counters, so concurrent
 * record calls need no lock.
 */
package com.intellij.platform.split.connection.statistics.entity.data

import java.util.concurrent.atomic.AtomicLong

/** The traffic of one protocol entity. */
class EntityStatisticsData(val entityId: Long) {
  val messagesReceived = AtomicLong()
  val bytesReceived = AtomicLong()

  fun record(bytes: Int) {
    messagesReceived.incrementAndGet()
    bytesReceived.addAndGet(bytes.toLong())
  }
}
