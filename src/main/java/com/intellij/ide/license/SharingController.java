/*
 * Subscription-step model that adds an asynchronous refresh, event sending and flag queries to the
 * Entity value store.
 */
package com.intellij.ide.license;

import java.util.concurrent.CompletionStage;

/** The model of the subscription step. */
public interface SharingController extends Entity {
  CompletionStage<Void> refresh();

  void sendEvent(int categoryId, int subCategoryId, char eventData, String description, boolean flag);

  boolean hasFlag(String code, long flags);

  boolean isInitialized(long key);
}
