/*
 * Interface for a licensing screen's model, whose values are read and put under ConfigTable keys;
 * each listener or binding returns a Subscription that ends it.
 */
package com.intellij.ide.license;

import com.intellij.ide.dialogs.ClientContext;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

/** A model behind a licensing screen: values kept under their config keys, with listeners. */
public interface Entity {
  ClientContext getSession(long key);

  Subscription addListener(ConfigTable table, Consumer consumer, long key);

  Subscription bindProperty(long key, ConfigTable first, ConfigTable second, Consumer consumer);

  void putValue(ConfigTable table, long key, Object value);

  Object getValue(long key, ConfigTable table);

  Subscription bindMapped(long key, ConfigTable target, ConfigTable source, Function transformer);

  /**
   * Takes its key split into two ints and a char instead of one long, and feeds two source keys
   * into one transformer.
   */
  Subscription bindCombined(int keyHigh, ConfigTable target, int keyMiddle, ConfigTable left, ConfigTable right,
                            char keyLow, BiFunction transformer);
}
