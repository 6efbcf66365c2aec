package com.intellij.ide.remote.licensing;

import java.util.function.Consumer;

/** Asks a licence source to open a licensing page and to report its answer. */
public final class OpenRequest {
  private final String path;
  private final Consumer<OpenEvent> onAnswer;

  public OpenRequest(String path, Consumer<OpenEvent> onAnswer, long key) {
    this.path = path;
    this.onAnswer = onAnswer;
  }

  public String getPath() {
    return path;
  }

  public void answer(OpenEvent event) {
    onAnswer.accept(event);
  }
}
