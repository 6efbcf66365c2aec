package com.jetbrains.rdserver.ui.feelLuckUi

import com.intellij.openapi.client.ClientAppSession

/**
 * Per client session: whether the code running now may show a component popup for the client,
 * and the marker of the user interaction that the code runs for.
 */
class BackendFeelLuckyUiHelper(val session: ClientAppSession) {
  private var componentPopupDepth = 0

  val isComponentPopupAllowed: Boolean get() = componentPopupDepth > 0

  /** The marker of the interaction being run, or null. */
  var currentUiInteractionMarker: Any? = null
    private set

  /** Runs [action] with component popups allowed for this client. */
  fun <T> allowComponentPopup(action: () -> T): T {
    componentPopupDepth++
    try {
      return action()
    }
    finally {
      componentPopupDepth--
    }
  }

  /** Runs [action] as the interaction [marker] and gives its result. */
  fun <T> executeWithUiInteractionMarker(marker: Any, action: () -> T): T {
    val previous = currentUiInteractionMarker
    currentUiInteractionMarker = marker
    try {
      return action()
    }
    finally {
      currentUiInteractionMarker = previous
    }
  }

  companion object {
    @JvmStatic fun getInstance(session: ClientAppSession): BackendFeelLuckyUiHelper = session.getService(BackendFeelLuckyUiHelper::class.java)
  }
}
