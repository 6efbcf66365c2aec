package com.intellij.ide.statistics.events;

/** The channel a logger sends a dialog run's events through, until it is finished. */
public final class Channel {
  private final StatisticsEventLogger logger;
  private volatile boolean finished;

  public Channel(int keyHigh, int keyMid, StatisticsEventLogger logger, char keyLow) {
    this.logger = logger;
  }

  public boolean isFinished() {
    return finished;
  }

  public void finish() {
    finished = true;
  }
}
