// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.platform.frontend.split

import com.intellij.openapi.client.ClientKind

/** What this frontend process is to the host it shows: its controller or a guest. The host sets it when it starts the frontend. */
object FrontendProcessInfo {
  @Volatile var kind: ClientKind = ClientKind.GUEST

  @JvmStatic fun isController(): Boolean = kind == ClientKind.CONTROLLER
  @JvmStatic fun isGuest(): Boolean = kind == ClientKind.GUEST
}
