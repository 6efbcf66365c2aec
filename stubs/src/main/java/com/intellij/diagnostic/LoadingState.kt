// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.diagnostic

import com.intellij.idea.HostApplication

/** The stages of the host's start; the application is ready once it is created. */
enum class LoadingState {
  APP_READY;

  fun isOccurred(): Boolean = HostApplication.current != null
}
