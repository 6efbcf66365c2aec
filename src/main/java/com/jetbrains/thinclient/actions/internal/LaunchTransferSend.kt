/*
 * Fetches the FileTransferSimulationApi instance on each call and asks it to transfer the named
 * file of the given size, passing false as its first argument.
 */
package com.jetbrains.thinclient.actions.internal

import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulationApi

import kotlinx.coroutines.CoroutineScope

internal class LaunchTransferSend(private val fileName: String, private val fileSize: Long) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val simulationApi = FileTransferSimulationApi.getInstance()
        simulationApi.launchTransfer(false, fileName, fileSize)
    }
}
