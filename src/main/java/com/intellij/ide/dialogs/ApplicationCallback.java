package com.intellij.ide.dialogs;

import com.intellij.openapi.application.Application;

/** Work that runs once the application is ready. */
@FunctionalInterface
public interface ApplicationCallback {
  void run(Application application);
}
