package com.intellij.platform.split.connection.lifetime

internal suspend fun runStaleLoopLambda(registry: ClientWireRegistry) {
    // Nothing to run while a session tag is present.
    if (ClientWireRegistry.sessionTag != null) return
    val lt = ClientWireRegistry.lifetimeOf(registry)
    val hb = ClientWireRegistry.heartbeatOf(registry)
    ClientWireRegistry.runStaleLoopFor(registry, lt, hb)
}
