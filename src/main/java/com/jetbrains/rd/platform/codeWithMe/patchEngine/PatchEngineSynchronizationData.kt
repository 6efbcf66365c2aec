package com.jetbrains.rd.platform.codeWithMe.patchEngine

import kotlinx.serialization.Serializable

/** The last frontend request queued before an RPC call: the backend applies its patches first. */
@Serializable
data class PatchEngineSynchronizationData(val lastRequestId: Long)
