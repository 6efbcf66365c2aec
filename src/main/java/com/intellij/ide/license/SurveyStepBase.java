package com.intellij.ide.license;

import com.intellij.ide.consent.ConsentOption;
import com.intellij.ide.dialogs.ClientContext;
import com.intellij.ide.dialogs.LicenseSource;
import com.intellij.ide.licensing.ApplicationHandle;
import org.jetbrains.annotations.NotNull;

/** A step of the licence dialog for one product: a remote model with the product, its licence source and consents. */
public abstract class SurveyStepBase extends ReflectiveRemoteModel {
  protected final @NotNull ApplicationHandle application;
  protected final @NotNull LicenseSource source;
  protected final @NotNull ConsentOption consentOption;

  protected SurveyStepBase(long key, @NotNull ApplicationHandle application, @NotNull LicenseSource source,
                           @NotNull ConsentOption consentOption, @NotNull ClientContext context) {
    super(key, context);
    this.application = application;
    this.source = source;
    this.consentOption = consentOption;
  }
}
