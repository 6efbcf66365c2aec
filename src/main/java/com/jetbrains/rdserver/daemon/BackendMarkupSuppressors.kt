package com.jetbrains.rdserver.daemon

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

/** Holds back sending markup to a client while any suppression lasts, such as during an undo patch. */
class BackendMarkupSuppressors(val session: ClientAppSession) {
  class Suppressor {
    private val reasons = CopyOnWriteArrayList<String>()
    val isSuppressed: Boolean get() = reasons.isNotEmpty()

    fun suppress(lifetime: Lifetime, reason: String) {
      lifetime.bracketIfAlive({ reasons.add(reason) }, { reasons.remove(reason) })
    }
  }

  private val global = Suppressor()

  fun getGlobalSuppressor(): Suppressor = global

  companion object {
    @JvmStatic fun getInstance(session: ClientAppSession): BackendMarkupSuppressors = session.getService(BackendMarkupSuppressors::class.java)
  }
}
