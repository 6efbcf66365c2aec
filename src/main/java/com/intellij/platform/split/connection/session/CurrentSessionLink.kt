package com.intellij.platform.split.connection.session

import java.net.URI

/** The link of the client's current host session, as the link flow and the SSH agent see it. */
class CurrentSessionLink private constructor() {
  private val session = CurrentSession()

  fun session(): CurrentSession = session

  companion object {
    @JvmField val instance: CurrentSessionLink = CurrentSessionLink()
  }

  class CurrentSession {
    @Volatile private var link: URI? = null

    /** The link of the session, or null when there is none. */
    fun link(): URI? = link

    fun set(link: URI) {
      this.link = link
    }

    /** Keeps the session's link, or drops it for a new one. */
    fun keepLink(keep: Boolean) {
      if (!keep) link = null
    }
  }
}
