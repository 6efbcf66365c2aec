/*
 * Deletes the test file once its send has ended; File.delete reports failure by returning false
 * rather than throwing.
 */
package com.jetbrains.thinclient.actions.internal

import java.io.File

import kotlinx.coroutines.CoroutineScope

internal class LaunchTransferDeleteFile(private val file: File) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        file.delete()
    }
}
