package com.intellij.ide.licensing;

/** An attribute of a licence, asked for by its id. */
public final class ReportItem {
  private final String id;

  public ReportItem(String id, long key) {
    this.id = id;
  }

  public String getId() {
    return id;
  }
}
