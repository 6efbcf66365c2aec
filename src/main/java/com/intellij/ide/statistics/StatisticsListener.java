/*
 * Defines the callback for licensing usage events and looks up the listeners that the running host
 * registered under that extension name.
 */
package com.intellij.ide.statistics;

import com.intellij.idea.HostApplication;
import java.util.List;

/** Hears the licensing's usage events; the ones registered for com.intellij.statistics.listener. */
public interface StatisticsListener {
  void eventLogged(String group, String event, Object data);

  static StatisticsListener[] getAll() {
    HostApplication application = HostApplication.Companion.getCurrent();
    // Without a current host the lookup yields an empty array; toArray raises ArrayStoreException
    // for a registered object that is not a StatisticsListener.
    List<Object> registered = application == null ? List.of() : application.extensions("com.intellij.statistics.listener");
    return registered.toArray(new StatisticsListener[0]);
  }
}
