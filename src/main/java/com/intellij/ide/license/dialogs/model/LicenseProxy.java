package com.intellij.ide.license.dialogs.model;

import java.util.concurrent.Executor;

/** Runs the licence dialog's requests on the executor it was given. */
public final class LicenseProxy {
  private final Executor executor;

  public LicenseProxy(Executor executor) {
    this.executor = executor;
  }

  public void submit(Runnable request) {
    executor.execute(request);
  }
}
