package com.jetbrains.thinclient.actions.internal

import java.io.File

import kotlinx.coroutines.CoroutineScope

internal class LaunchTransfer1_4(private val file: File) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        file.delete()
    }
}
