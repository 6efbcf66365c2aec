package com.intellij.platform.split.connection.J

import java.net.URI

/** The link of the client's current host session, as the link flow and the SSH agent see it. */
class H private constructor() {
  private val session = CurrentSession()

  fun J(): CurrentSession = session

  companion object {
    @JvmField val g: H = H()
  }

  class CurrentSession {
    @Volatile private var link: URI? = null

    /** The link of the session, or null when there is none. */
    fun J(): URI? = link

    fun set(link: URI) {
      this.link = link
    }

    /** Keeps the session's link, or drops it for a new one. */
    fun j(keep: Boolean) {
      if (!keep) link = null
    }
  }
}
