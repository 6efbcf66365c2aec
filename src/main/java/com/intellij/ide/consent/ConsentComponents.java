/*
 * Holds the styling shared by the consent screens and looks up the account settings address.
 * Buttons and text fields get the regular IDE font. The settings address comes from a system
 * property and is checked before it is returned.
 */
package com.intellij.ide.consent;

import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBTextField;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import java.awt.Color;
import java.awt.event.ActionListener;
import java.io.IOException;
import javax.swing.JButton;

/** The parts that the consent screens share. */
final class ConsentComponents {
  /**
   * The first value is used with light themes and the second with dark ones.
   */
  static final Color HINT_FOREGROUND = new JBColor(0x808080, 0x8c8c8c);

  private ConsentComponents() {
  }

  static JButton createButton(String text, ActionListener listener, int keyHigh, int keyMid, char keyLow) {
    JButton button = new JButton(text);
    button.setFont(JBFont.regular());
    button.addActionListener(listener);
    return button;
  }

  static void configureTextField(JBTextField field) {
    field.setFont(JBFont.regular());
    // The grey one-pixel line is drawn outside, with 4 pixels of padding above and below the text
    // and 8 to either side.
    field.setBorder(JBUI.Borders.compound(JBUI.Borders.customLine(JBColor.gray, 1), JBUI.Borders.empty(4, 8)));
  }

  /** The account settings page, given by the idea.account.settings.url property. */
  static String getSettingsUrl(long key) throws IOException {
    String url = System.getProperty("idea.account.settings.url");
    // An unset property and one that holds only whitespace are both rejected, so callers never
    // receive an empty address.
    if (url == null || url.isBlank()) {
      throw new IOException("The account settings address is not configured");
    }
    return url;
  }
}
