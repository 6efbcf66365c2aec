/*
 * Records consent-screen events as lines in the IDE log, all through one shared instance. Each
 * event becomes a single info entry.
 */
package com.intellij.ide.consent;

import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.openapi.diagnostic.Logger;
import org.jetbrains.annotations.Nullable;

/** Logs what the user does on the consent screens. */
final class ConsentUsageCollector {
  static final String MODULE_CLICKED = "module.clicked";
  static final String MODULE_ID = "module_id";
  private static final Logger LOG = Logger.getInstance(ConsentUsageCollector.class);
  private static final ConsentUsageCollector INSTANCE = new ConsentUsageCollector();

  private ConsentUsageCollector() {
  }

  /**
   * Every call returns the same instance, created when the class loads.
   */
  static ConsentUsageCollector getInstance(int keyHigh, int keyMid, char keyLow) {
    return INSTANCE;
  }

  void logModuleClicked(long key, String event, String field, @Nullable String moduleId, @Nullable FusInputEvent input) {
    // For example, ("module.clicked", "module_id", "x", no input) logs "module.clicked
    // module_id=x". A null module id prints as "null", and an input event adds " from " and its
    // place.
    LOG.info(event + " " + field + "=" + moduleId + (input != null ? " from " + input.getPlace() : ""));
  }

  void logRetry(long key) {
    LOG.info("consent.retry");
  }

  void logTextSent(long key) {
    LOG.info("consent.text.sent");
  }
}
