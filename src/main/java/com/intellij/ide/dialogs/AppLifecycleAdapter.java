package com.intellij.ide.dialogs;

import com.intellij.ide.AppLifecycleListener;

/** Runs the work once the application has started. */
final class AppLifecycleAdapter implements AppLifecycleListener {
  private final Runnable runnable;

  AppLifecycleAdapter(Runnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public void appStarted() {
    runnable.run();
  }
}
