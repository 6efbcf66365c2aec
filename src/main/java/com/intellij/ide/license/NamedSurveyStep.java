package com.intellij.ide.license;

import java.util.concurrent.CompletionStage;
import java.util.function.Supplier;

/** A survey step that also names the action it reports. */
final class NamedSurveyStep extends ShareItem {
  private final String actionId;

  NamedSurveyStep(Supplier<CompletionStage<Void>> action, String prompt, String actionId) {
    super(prompt, action);
    this.actionId = actionId;
  }

  String getActionId() {
    return actionId;
  }
}
