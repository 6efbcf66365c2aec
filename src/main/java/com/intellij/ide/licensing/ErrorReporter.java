/*
 * Interface for reporting one licensed product's errors: every method except getHelper and
 * lookupString takes that product's ApplicationHandle and returns an action, a flag, a text or a
 * helper for it.
 */
package com.intellij.ide.licensing;

import com.intellij.ide.dialogs.ErrorContext;
import com.intellij.licensing.agreement.AgreementComponent;
import java.util.List;

/** Reports the licensing's errors about a licensed product to the user: sessions to open, titles, messages and texts. */
public interface ErrorReporter {
  ErrorAction openSession(ApplicationHandle handle, boolean option, long key, boolean extraOption);

  boolean isAvailable(ApplicationHandle handle, boolean option, long key, boolean extraOption);

  void notifyChange(ApplicationHandle handle, long key, boolean option, boolean extraOption);

  void disposeHandle(ApplicationHandle handle, long key);

  /**
   * The product gets a ReportableException as its state, passed as an argument rather than thrown.
   */
  void applyState(ApplicationHandle handle, ReportableException state, long key);

  List findItems(ApplicationHandle handle, long key, AgreementComponent component);

  String describe(long key, ApplicationHandle handle, boolean option);

  String getTitle(long key, ApplicationHandle handle, boolean option);

  /**
   * Takes the same inputs as describe, getTitle and getMessage, but with its key split into two
   * ints and a char.
   */
  String formatMessage(ApplicationHandle handle, int keyHigh, boolean option, int keyMid, char keyLow);

  String getMessage(long key, ApplicationHandle handle, boolean option);

  ErrorContext getHelper(long key);

  String requireText(int keyHigh, ApplicationHandle handle, int keyMid, char keyLow);

  String requireName(ApplicationHandle handle, long key);

  String requireLabel(ApplicationHandle handle, long key);

  /**
   * Takes a name as well as the product, while lookupString takes only the name.
   */
  String resolveKey(long key, ApplicationHandle handle, String name);

  String lookupString(long key, String name);
}
