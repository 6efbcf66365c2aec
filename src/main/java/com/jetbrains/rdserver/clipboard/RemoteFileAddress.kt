package com.jetbrains.rdserver.clipboard

/** A file of the client machine as the backend addresses it. */
data class RemoteFileAddress(val path: String)

fun String.toRemoteFileAddress(): RemoteFileAddress = RemoteFileAddress(replace('\\', '/'))
