package com.intellij.ide.license;

import java.util.concurrent.CompletionStage;
import java.util.function.Supplier;

/** One step of the trial survey: its label and the work it starts. */
public class ShareItem {
  private final String label;
  private final Supplier<CompletionStage<Void>> action;

  public ShareItem(String label, Supplier<CompletionStage<Void>> action) {
    this.label = label;
    this.action = action;
  }

  public String getLabel() {
    return label;
  }

  public CompletionStage<Void> run() {
    return action.get();
  }
}
