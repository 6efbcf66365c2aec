package com.intellij.ide.j.j;

import com.intellij.openapi.application.Application;

/** A step of the licensing that runs with the application, once the step before it has ended. */
public interface z {
  void J(Application application);

  /** Finishes the step without the application, with a key split in three. */
  void J(int keyHigh, int keyMid, char keyLow);
}
