package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.application.ApplicationManager

/** The backend's window-mirroring service: whether the welcome frame waits for a client instead of showing now. */
class LuxHostService {
  @Volatile var isWelcomeFramePostponed: Boolean = false
    private set

  fun postponeWelcomeFrameShowing() {
    isWelcomeFramePostponed = true
  }

  companion object {
    @JvmStatic fun getInstance(): LuxHostService = ApplicationManager.getApplication().getService(LuxHostService::class.java)
  }
}
