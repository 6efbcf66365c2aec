package com.intellij.platform.split.connection.lifetime

internal suspend fun runReconnectLambda(registry: ClientWireRegistry) {
    // Nothing to run while a session tag is present.
    if (ClientWireRegistry.sessionTag != null) return
    val lt = ClientWireRegistry.lifetimeOf(registry)
    val hb = ClientWireRegistry.heartbeatOf(registry)
    ClientWireRegistry.runExpiryLoopFor(registry, lt, hb)
}
