// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.application

/** Told when the application's windows gain or lose the focus. */
interface ApplicationActivationListener {
  fun applicationActivated() {}
  fun applicationDeactivated() {}
}
