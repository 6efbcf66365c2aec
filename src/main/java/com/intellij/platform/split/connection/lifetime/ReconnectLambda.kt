package com.intellij.platform.split.connection.lifetime

internal suspend fun runReconnectLambda(registry: ClientWireRegistry) {
    // Nothing to run while a session tag is present.
    if (ClientWireRegistry.sessionTag != null) return
    val lifetime = ClientWireRegistry.lifetimeOf(registry)
    val heartbeat = ClientWireRegistry.heartbeatOf(registry)
    ClientWireRegistry.runExpiryLoopFor(registry, lifetime, heartbeat)
}
