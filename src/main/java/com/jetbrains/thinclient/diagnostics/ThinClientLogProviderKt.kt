/*
 * Declares the package logger, keyed by the ThinClientLogProvider class.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.diagnostic.Logger

internal val LOG = Logger.getInstance(ThinClientLogProvider::class.java)
