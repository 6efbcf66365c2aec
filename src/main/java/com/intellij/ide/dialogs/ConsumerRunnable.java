package com.intellij.ide.dialogs;

import java.util.function.Consumer;

/** Hands a runnable to a consumer when it runs. */
final class ConsumerRunnable implements Runnable {
  private final Consumer<Runnable> consumer;
  private final Runnable runnable;

  @SuppressWarnings("unchecked")
  ConsumerRunnable(Consumer consumer, Runnable runnable) {
    this.consumer = consumer;
    this.runnable = runnable;
  }

  @Override
  public void run() {
    consumer.accept(runnable);
  }
}
