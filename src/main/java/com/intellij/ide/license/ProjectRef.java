package com.intellij.ide.license;

import java.util.concurrent.CompletionStage;

/** The model of the trial step: starts the trial and its survey. */
public interface ProjectRef extends Entity {
  CompletionStage<Void> startSurvey();

  CompletionStage<Void> showSurveyPrompt();

  CompletionStage<Void> checkTrialSurvey();

  void openSurveyPage(long key);
}
