package com.intellij.ide.licensing.session;

import com.intellij.ide.licensing.ApplicationHandle;
import com.intellij.ide.licensing.ClientInfo;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.Key;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/** The licensing's remote service: it owns the session wrappers that report its errors, and the licensing of each remote session. */
public class RemoteServiceImpl {
  /** Where the application keeps the id of the remote session it runs. */
  public static final Key<String> SESSION_ID_KEY = Key.create("licensing.remote.sessionId");
  /** The product whose licence the remote sessions carry; its code is in the withheld tables of this copy, so no plugin is taken for it. */
  public static final ApplicationHandle LICENSED_PRODUCT = new ApplicationHandle("", "");

  private final Map<String, ClientInfo> sessions = new ConcurrentHashMap<>();

  public static RemoteServiceImpl getInstance() {
    return ApplicationManager.getApplication().getService(RemoteServiceImpl.class);
  }

  /** The licensing of session [id], made by [factory] when the session starts. */
  public ClientInfo start(String id, Function<String, ClientInfo> factory) {
    return sessions.computeIfAbsent(id, factory);
  }

  public void end(String id) {
    sessions.remove(id);
  }
}
