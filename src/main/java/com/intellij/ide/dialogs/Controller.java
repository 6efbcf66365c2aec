/*
 * Supplies the licence dialog's display strings. Some are built from a product handle, some from
 * an agreement component, and the agreement text is built from both.
 */
package com.intellij.ide.dialogs;

import com.intellij.ide.licensing.ApplicationHandle;
import com.intellij.licensing.agreement.AgreementComponent;

/** Gives the texts that the licence dialog shows for a product and its agreement. */
public interface Controller {
  String getText(long key, ApplicationHandle application);

  String getDescription(long key, ApplicationHandle application);

  String getStatusText(long key, AgreementComponent component);

  String getDetailsText(AgreementComponent component, long key);

  String getExpirationText(AgreementComponent component, long key);

  String getComponentText(long key, AgreementComponent component);

  String getValueText(AgreementComponent component, long key);

  /**
   * This is the only text that needs both the agreement component and the product it belongs to.
   */
  String getAgreementText(long key, AgreementComponent component, ApplicationHandle application);
}
