package com.intellij.platform.split.connection.impl.buffer.handles

/** The outcome of verifying a transport. */
class ConnectedTransportInfo(val isConnected: Boolean)
