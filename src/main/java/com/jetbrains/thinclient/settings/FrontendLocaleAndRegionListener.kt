/*
 * Declares a frontend listener for application activation events, with no callbacks overridden,
 * plus a file-scoped logger.
 */
package com.jetbrains.thinclient.settings

import com.intellij.openapi.application.ApplicationActivationListener
import com.intellij.openapi.diagnostic.logger

private val logger = logger<FrontendLocaleAndRegionListener>()

internal class FrontendLocaleAndRegionListener : ApplicationActivationListener
