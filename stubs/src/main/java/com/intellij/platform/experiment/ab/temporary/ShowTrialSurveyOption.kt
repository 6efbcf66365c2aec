// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.platform.experiment.ab.temporary

/** The host's experiment switch for the trial survey; off unless the property turns it on. */
object ShowTrialSurveyOption {
  @JvmStatic fun isTrialSurveyEnabled(): Boolean = java.lang.Boolean.getBoolean("ide.trial.survey.enabled")
}
