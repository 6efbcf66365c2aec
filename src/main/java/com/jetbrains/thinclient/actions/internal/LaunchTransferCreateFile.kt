/*
 * Returns a test file of the given size from FileTransferSimulation; the caller runs this on the
 * IO dispatcher.
 */
package com.jetbrains.thinclient.actions.internal

import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulation

import java.io.File

import kotlinx.coroutines.CoroutineScope

internal class LaunchTransferCreateFile(private val fileSize: Long) : suspend (CoroutineScope) -> File {
    override suspend operator fun invoke(scope: CoroutineScope): File =
        FileTransferSimulation.generateTestFile(fileSize)
}
