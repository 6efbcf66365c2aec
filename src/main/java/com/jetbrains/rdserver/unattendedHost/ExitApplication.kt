package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.ApplicationManager
import kotlinx.coroutines.CoroutineScope

// Block that asks the application to exit without forcing it.
internal fun exitApplication(): suspend CoroutineScope.() -> Unit = {
    ApplicationManager.getApplication().exit(false, true, false)
}
