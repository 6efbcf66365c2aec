// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.util.concurrency

import java.util.concurrent.AbstractExecutorService
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.swing.SwingUtilities

/**
 * Shares one cached daemon pool and one daemon scheduler thread, and posts executor tasks to the
 * Swing event thread, never shutting down.
 */
object AppExecutorUtil {
  private val pool: ExecutorService = Executors.newCachedThreadPool { r -> Thread(r, "ApplicationPool").apply { isDaemon = true } }
  private val scheduled = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "ApplicationScheduler").apply { isDaemon = true } }
  @JvmStatic fun getAppExecutorService(): ExecutorService = pool
  @JvmStatic fun getAppScheduledExecutorService(): java.util.concurrent.ScheduledExecutorService = scheduled
}

/** Runs tasks on the Swing event thread. */
class EdtExecutorService private constructor() : AbstractExecutorService() {
  override fun execute(command: Runnable) = SwingUtilities.invokeLater(command)
  override fun shutdown() {}
  override fun shutdownNow(): MutableList<Runnable> = mutableListOf()
  override fun isShutdown(): Boolean = false
  override fun isTerminated(): Boolean = false
  override fun awaitTermination(timeout: Long, unit: TimeUnit): Boolean = false

  companion object {
    private val instance = EdtExecutorService()
    @JvmStatic fun getInstance(): EdtExecutorService = instance
  }
}
