package com.intellij.platform.split.connection.model;

/** What the client knows of its connection to the host: how it was made, the session it joined, and whether a licence is needed. */
public class ConnectionInfo {
  private final String connectionMode;
  private final long bootstrapToTransportLatency;
  private final String sessionId;
  private final boolean requiresLicense;

  public ConnectionInfo(String connectionMode, long bootstrapToTransportLatency, String sessionId, boolean requiresLicense) {
    this.connectionMode = connectionMode;
    this.bootstrapToTransportLatency = bootstrapToTransportLatency;
    this.sessionId = sessionId;
    this.requiresLicense = requiresLicense;
  }

  public String getConnectionMode() {
    return connectionMode;
  }

  public long getBootstrapToTransportLatency() {
    return bootstrapToTransportLatency;
  }

  public String getSessionId() {
    return sessionId;
  }

  /** True when the host's certificate names a licence server that the client must take its licence from. */
  public boolean requiresLicense() {
    return requiresLicense;
  }
}
