package com.intellij.ide.licensing;

import com.intellij.licensing.agreement.AgreementComponent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.function.Predicate;

/**
 * The licensing client's state as the licensing classes share it: its product bindings and the steps of its loading.
 * The static flags are read by the code only to branch around itself; they hold the value that takes the plain path.
 */
public abstract class ClientInfo {
  private static final String PLAIN_PATH = "";

  /** The bindings of the licensed products to their licence nodes. */
  final Collection<Binding> bindings = new ArrayList<>();

  abstract void unlockSsmLoading(long key);

  abstract LoadingState getLoadingState(int keyHigh, int keyMid, char keyLow);

  abstract void markLoaded(int keyHigh, int keyMid, char keyLow);

  abstract Collection<AgreementComponent> findComponents(long key, boolean all, Predicate<AgreementComponent> filter);

  abstract ValidationOutcome validate(long key, Collection<AgreementComponent> components);

  abstract void reload(long key);

  abstract void finishLoading(ApplicationHandle handle, long key);

  static String token() {
    return PLAIN_PATH;
  }

  static String marker() {
    return PLAIN_PATH;
  }

  static String getMarker() {
    return PLAIN_PATH;
  }

  static String getState() {
    return PLAIN_PATH;
  }
}
