/*
 * Gives callers a method form of the diagnostics model extension.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol

fun IProtocol.getCodeWithMeDiagnosticsModel(): CodeWithMeDiagnosticsModel = codeWithMeDiagnosticsModel
