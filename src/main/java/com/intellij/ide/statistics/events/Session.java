package com.intellij.ide.statistics.events;

import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import org.jetbrains.annotations.Nullable;

/** A run of the licence dialog that usage events are grouped under: where it came from and on which screen. */
public final class Session {
  private final StatisticsEventLogger logger;
  private final Context context;
  private final @Nullable Options options;
  private final @Nullable String text;
  private final @Nullable FusInputEvent event;

  public Session(StatisticsEventLogger logger, long key, Context context, @Nullable Options options, @Nullable String text,
                 @Nullable FusInputEvent event) {
    this.logger = logger;
    this.context = context;
    this.options = options;
    this.text = text;
    this.event = event;
  }

  public Context getContext() {
    return context;
  }

  public @Nullable Options getOptions() {
    return options;
  }

  public @Nullable String getText() {
    return text;
  }

  public @Nullable FusInputEvent getEvent() {
    return event;
  }
}
