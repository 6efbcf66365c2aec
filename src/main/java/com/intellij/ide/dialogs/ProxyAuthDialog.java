/*
 * A modal IDE dialog with a ProxyPanel in its center, an OK button whose label comes from the
 * LicenseSource or a resource text, and a south strip holding a component and a grey hint label.
 * Most of its work goes through invoke, which resolves a Method from a numeric id plus a long key
 * via ArgumentPacker and calls it reflectively; fields are read and written the same way through
 * ArgumentPacker.resolveField. Many branches turn on whether NotificationHelper.getToken() returns
 * null. Once OK is accepted, the dialog applies settings to the LicenseSource and reports a flag
 * back in a finally block. Some texts come from decodeString, which lazily unmasks entries that
 * the static initializer fills with decodeStrings.
 */
package com.intellij.ide.dialogs;

import com.intellij.ide.licensing.ApplicationHandle;
import com.intellij.ide.license.model.ProxyMode;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.Disposer;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.ActionLink;
import com.intellij.util.net.HttpConfigurable;
import com.intellij.util.ui.JBUI;

import java.awt.AWTEvent;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.jetbrains.codeWithMe.model.ArgumentPacker;

/**
 * Also acts as the ProxyDialogHost for its panel, so the panel can set busy state, hint text and
 * reach the OK button through the interface methods below.
 */
final class ProxyAuthDialog extends DialogWrapper implements ProxyDialogHost {
  /**
   * Created in the constructor with this dialog as host, returned as the center component, and
   * registered with the dialog's Disposable so it is disposed together with the dialog.
   */
  private final ProxyPanel panel;
  private final LicenseSource settings;

  /**
   * Built before init() because createSouthAdditionalPanel, which init() triggers, adds this
   * label; setHintText later changes its text.
   */
  private final JLabel hintLabel;
  private boolean busy;
  private boolean cancelable;

  /**
   * Masked strings filled once by the static initializer; decodeString reads them by index and
   * never writes to this array.
   */
  private static final String[] encodedStrings;
  /**
   * Cache parallel to encodedStrings: a null slot means the entry has not been unmasked yet, and
   * each slot is written once with an interned result.
   */
  private static final String[] decodedStrings;

  static {
    // Both arrays hold eight entries, so every index that decodeString computes must fall in 0..7.
    String[] strings = new String[8];
    int count = decodeStrings("", '\f', 43, strings, 0);
    // The second pass starts writing at the count returned by the first, so its chunks follow the
    // first pass's chunks without overwriting them.
    decodeStrings("", '\u0012', 127, strings, count);
    encodedStrings = strings;
    decodedStrings = new String[8];
  }

  ProxyAuthDialog(LicenseSource source, long traceId) {
    // No parent component, can be a parent of other dialogs, and modal across the IDE.
    super(null, true, IdeModalityType.IDE);
    try {
      // Each derived key is the trace id XORed with its own constant, so every callee receives a
      // distinct key while all of them stay tied to the same traceId.
      long panelKey = traceId ^ 0x684b7b211df2L;
      long messageKey = traceId ^ 0x598896a0c904L;
      long textKey = traceId ^ 0x1de9d1069664L;
      String regKey = NotificationHelper.getToken();

      // Sets one reflectively resolved boolean field to true and another to false before any UI is
      // built; the first is read again a few lines below to choose the OK text.
      ArgumentPacker.resolveField(-4471981261210520820L, traceId).setBoolean(this, true);
      ArgumentPacker.resolveField(-4472034351863069915L, traceId).setBoolean(this, false);
      this.hintLabel = new JLabel();
      this.hintLabel.setForeground(JBColor.GRAY);
      this.settings = source;
      // The panel keeps a reference to this dialog as its host, so it can call back into setBusy,
      // setHintText and getOKButton.
      this.panel = new ProxyPanel(panelKey, source, this);
      // A one-pixel line along the bottom edge only (top, left, bottom, right = 0, 0, 1, 0)
      // separates the panel from the button row.
      this.panel.setBorder(JBUI.Borders.customLine(JBColor.border(), 0, 0, 1, 0));

      String okText;
      if (regKey != null && ArgumentPacker.resolveField(-4471981261210520820L, traceId).getBoolean(this)) {
        okText = (String) invoke(null,
                ArgumentPacker.pack(decodeString(1962248970 + (char) -17080, -1962248970 - 32724, (int) traceId),
                        messageKey, new Object[0]),
                -4387514501818835019L, traceId);
      } else {
        okText = (String) invoke(null, ArgumentPacker.pack(this.settings, textKey), -4471174993656538710L, traceId);
      }
      setOKButtonText(okText);
      // Disabling and then hiding the cancel button leaves OK as the only visible button; the
      // hiding must follow init() because the button exists only once init() has built the south
      // panel.
      getCancelAction().setEnabled(false);
      // init() calls createCenterPanel, createSouthPanel and createSouthAdditionalPanel, so panel,
      // settings and hintLabel must already be assigned when it runs.
      init();
      getButton(getCancelAction()).setVisible(false);
      Disposer.register(getDisposable(), this.panel);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Builds an ActionLink whose text is a resource looked up with an empty argument list and whose
   * click runs onEditProxySettings.
   */
  private JComponent createActionLink(long key) {
    try {
      String text = (String) invoke(null,
              ArgumentPacker.pack(decodeString(1284223860 + (char) -17440, -1284223860 - 21608, (int) key),
                      key ^ 0x1ca2aedaee03L, new Object[0]),
              -2009960149299709774L, key);
      return new ActionLink(text, this::onEditProxySettings);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Reads an object from a reflectively resolved field of this dialog and asks it, through a
   * resolved method, to build the DetailsComponent for the given handle.
   */
  DetailsComponent createDetailsPanel(ApplicationHandle handle, long key) {
    try {
      long packed = key ^ 0x3310f2c73813L;
      Object target = ArgumentPacker.resolveField(-415782048354942469L, key).get(this);
      return (DetailsComponent) invoke(target,
              ArgumentPacker.pack((int) (packed >>> 32), (int) (packed << 32 >>> 48), (char) (int) (packed << 48 >>> 48), handle),
              -416355716514996142L, key);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  @Nullable
  public JComponent getPreferredFocusedComponent() {
    try {
      long key = 138920062995680L;
      long focusKey = key ^ 0x65a84d3f7232L;
      String regKey = NotificationHelper.getToken();
      Object target = ArgumentPacker.resolveField(-3506695749933009772L, key).get(this);
      JComponent jcomponent = (JComponent) invoke(target, ArgumentPacker.pack(focusKey), -3505957588377410795L, key);
      if (regKey == null) {
        return jcomponent;
      }
      return jcomponent != null ? jcomponent : super.getPreferredFocusedComponent();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  protected JComponent createCenterPanel() {
    return this.panel;
  }

  @Override
  @Nullable
  protected Border createContentPaneBorder() {
    return null;
  }

  @Override
  protected JComponent createSouthPanel() {
    // The default south panel loses its content-pane padding along with that border, so the
    // dialog's default border is put back on this panel alone.
    JComponent component = super.createSouthPanel();
    component.setBorder(createDefaultBorder());
    return component;
  }

  @Override
  protected void createDefaultActions() {
    super.createDefaultActions();
    // Applied after the default actions have been created by the superclass.
    setAutoAdjustable(false);
  }

  @NotNull
  @Override
  protected ActionListener createCancelAction() {
    // DialogWrapper's cancel listener is replaced by onActionLinkClicked, which ignores the event
    // and makes one no-argument reflective call on this dialog.
    return this::onActionLinkClicked;
  }

  @Override
  public void doCancelAction(AWTEvent e) {
    try {
      long key = 137256186372941L;
      String regKey = NotificationHelper.getToken();
      if (regKey == null) {
        return;
      }
      if (e instanceof WindowEvent && e.getID() == WindowEvent.WINDOW_CLOSING) {
        invoke(this, ArgumentPacker.emptyPack(), 6986702237687311785L, key);
        return;
      }
      super.doCancelAction(e);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public void doCancelAction() {
    try {
      long key = 18156224037062L;
      invoke(this, ArgumentPacker.emptyPack(), -4359857185988751838L, key);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  protected void doOKAction() {
    try {
      long key = 66881258592968L;
      long validationKey = key ^ 0x7735ef4aedb2L;
      long modeKey = key ^ 0x6557e9634ba9L;
      long applyKey = key ^ 0x4392f11330cdL;
      long defaultsKey = key ^ 0x361991c88edfL;
      long finishKey = key ^ 0x2df32c24941bL;
      long commitKey = key ^ 0x30dcfa09c685L;
      long resultKey = key ^ 0x9fb5b4c39afL;
      String regKey = NotificationHelper.getToken();

      // The resolved boolean field can mark the input as already accepted; only when it is false
      // and the token is non-null is the content pane validated by a resolved static method.
      boolean accepted = ArgumentPacker.resolveField(1836663375991876481L, key).getBoolean(this);
      if (regKey != null && !accepted) {
        accepted = (Boolean) invoke(null, ArgumentPacker.pack(validationKey, getContentPane()), 1837073468589121167L, key);
      }
      // A rejected input returns before the try block, so the result report in the finally block
      // is not sent in that case.
      if (!accepted) {
        return;
      }

      try {
        ProxyMode mode = (ProxyMode) invoke(null,
                ArgumentPacker.pack((int) (modeKey >>> 32), (int) (modeKey << 32 >>> 48), (char) (int) (modeKey << 48 >>> 48)),
                1963939572456638760L, key);
        if (regKey != null && ArgumentPacker.resolveField(1836663375991876481L, key).getBoolean(this)) {
          invoke(null,
                  ArgumentPacker.pack(this.settings, ArgumentPacker.resolveField(1964049001952480754L, key).get(null),
                          (int) (applyKey >>> 32), (int) (applyKey << 32 >>> 48), (char) (int) (applyKey << 48 >>> 48), null),
                  1770260121533765818L, key);
        } else {
          invoke(null,
                  ArgumentPacker.pack((int) (defaultsKey >>> 32), this.settings, (int) (defaultsKey << 32 >>> 48),
                          (char) (int) (defaultsKey << 48 >>> 48), ArgumentPacker.resolveField(1964049001952480754L, key).get(null)),
                  1770306172515407609L, key);
        }
        invoke(null,
                ArgumentPacker.pack(this.settings, (int) (finishKey >>> 32), (int) (finishKey << 32 >>> 48),
                        (char) (int) (finishKey << 48 >>> 48)),
                1837170029118286293L, key);
        // super.doOKAction() closes the dialog with the OK exit code, so it is reached only when
        // every reflective call above returned without throwing.
        invoke(mode, ArgumentPacker.pack(commitKey), 1952265540082633232L, key);
        super.doOKAction();
      } finally {
        // Report the outcome to the settings source whether or not applying succeeded
        LicenseSource source = this.settings;
        // Re-reads the accepted field rather than using the local variable, and inverts it when
        // the token is non-null, so with a token the reported flag is the opposite of the field's
        // current value.
        boolean flag = ArgumentPacker.resolveField(1836663375991876481L, key).getBoolean(this);
        if (regKey != null) {
          flag = !flag;
        }
        invoke(source, ArgumentPacker.pack(flag, resultKey), 1851147530794521088L, key);
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public void showDialog(long key) {
    try {
      long showKey = key ^ 0x55e3e603bbb9L;
      SplashManagerKt.hideSplashBeforeShow(getWindow());
      invoke(null, ArgumentPacker.pack(ArgumentPacker.resolveField(7413256613655998051L, key).get(this), showKey),
              7417260040694529350L, key);
      show();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public void setBusy(long key, boolean value) {
    try {
      long textKey = key ^ 0x1b03d76f9b08L;
      String regKey = NotificationHelper.getToken();
      ArgumentPacker.resolveField(-5778107704691221204L, key).setBoolean(this, value);
      if (regKey == null) {
        return;
      }
      // Clearing the busy state also sets another resolved boolean field to true; setting busy
      // leaves that field unchanged.
      if (!value) {
        ArgumentPacker.resolveField(-5777984834846397179L, key).setBoolean(this, true);
      }
      // With a non-null token, a reflective call on this dialog with a derived key follows every
      // busy change.
      invoke(this, ArgumentPacker.pack(textKey), -5777529818735688064L, key);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Chooses the OK button label from two resolved flags. When the first flag is true and the token
   * is non-null, a resource is picked by the key's sign and the second flag and resolved through a
   * static method; otherwise the label is derived from another field's value.
   */
  private void updateOKButtonText(long key) {
    try {
      long messageKey = key ^ 0x1f9fc9763c2cL;
      long textKey = key ^ 0x5bfe8ed0634cL;
      String regKey = NotificationHelper.getToken();
      String text;
      if (regKey != null && ArgumentPacker.resolveField(3807814014155687460L, key).getBoolean(this)) {
        // The second flag becomes an int so that, for a negative key, it can serve directly as the
        // mode argument of decodeString.
        int keyIndex = ArgumentPacker.resolveField(3807901667484857869L, key).getBoolean(this) ? 1 : 0;
        String resource;
        // A negative key feeds keyIndex into the decode call; a non-negative key chooses between
        // two fixed mode values according to keyIndex.
        if (key < 0L) {
          resource = decodeString(keyIndex, -723637470 - -(char) -9728, (int) key);
        } else if (keyIndex != 0) {
          resource = decodeString(723506400 + (char) -5992, -723506400 + -(char) -17421, (int) key);
        } else {
          resource = decodeString(723506400 + (char) -5991, -723637470 - -(char) -9728, (int) key);
        }
        text = (String) invoke(null, ArgumentPacker.pack(resource, messageKey, new Object[0]), 3905796091112614557L, key);
      } else {
        text = (String) invoke(null,
                ArgumentPacker.pack(ArgumentPacker.resolveField(3808705509569903705L, key).get(this), textKey),
                3808765586526760066L, key);
      }
      setOKButtonText(text);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public void setHintText(int keyHigh, int keyMiddle, char keyLow, @Nullable String text) {
    String regKey = NotificationHelper.getToken();
    String hint = text;
    if (regKey != null) {
      hint = hint == null ? "" : text;
    }
    this.hintLabel.setText(hint);
  }

  @Override
  public JButton getOKButton() {
    // getButton returns the button DialogWrapper created for the action, so this has a result only
    // after init() has run.
    return getButton(getOKAction());
  }

  @NotNull
  @Override
  protected JPanel createSouthAdditionalPanel() {
    // Built during init(). The first component always comes from a reflective call on this dialog;
    // the 20-pixel strut and the hint label are added only when the token is non-null.
    try {
      long key = 110903129766930L;
      long linkKey = key ^ 0x6a0316d49950L;
      String regKey = NotificationHelper.getToken();

      JPanel panel = new JPanel(new FlowLayout());
      panel.add((JComponent) invoke(this, ArgumentPacker.pack(linkKey), 9197978400339858821L, key));
      if (regKey == null) {
        // With a null token the width 20 goes to a resolved static method instead of a strut, and
        // the panel is returned without the hint label.
        invoke(null, ArgumentPacker.pack(20), 9197816233491269517L, key);
        return panel;
      }
      panel.add(Box.createHorizontalStrut(20));
      panel.add(this.hintLabel);
      return panel;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * The event is not used; the click is forwarded as a no-argument reflective call on this dialog.
   */
  private void onActionLinkClicked(ActionEvent e) {
    try {
      long key = 136396238317940L;
      invoke(this, ArgumentPacker.emptyPack(), 7695737464759609232L, key);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Obtains an object from a resolved static method, passes it a split key plus a static field
   * value, and then opens the IDE's HTTP proxy settings editor with the content panel as parent.
   */
  private void onEditProxySettings(ActionEvent e) {
    try {
      long key = 33529676793195L;
      long sourceKey = key ^ 0x47fd54b3d40aL;
      long updateKey = key ^ 0x37d984bc62e7L;
      Object target = invoke(null,
              ArgumentPacker.pack((int) (sourceKey >>> 32), (int) (sourceKey << 32 >>> 48), (char) (int) (sourceKey << 48 >>> 48)),
              -8871402935178963317L, key);
      invoke(target,
              ArgumentPacker.pack((int) (updateKey >>> 32), (int) (updateKey << 32 >>> 48), (char) (int) (updateKey << 48 >>> 48),
                      ArgumentPacker.resolveField(-8871362822437203375L, key).get(null)),
              -8786373930118841149L, key);
      HttpConfigurable.editConfigurable(getContentPanel());
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Always ends in an IllegalStateException whose message is a format string filled with two
   * arguments; with a null token the second argument stays null, otherwise mode 1 picks one text
   * and any other mode picks another.
   */
  private static void throwFormattedError(int mode) {
    long key = 121265838703488L;
    String regKey = NotificationHelper.getToken();
    String format = decodeString(-1732090050 - -25173, 1732090050 - 28596, (int) key);
    Object[] arguments = new Object[2];
    arguments[0] = decodeString(-1732090050 - -25172, -1732090050 - -16785, (int) key);
    if (regKey != null) {
      if (mode == 1) {
        arguments[1] = decodeString(-1732090050 - -25170, 1732090050 - 9937, (int) key);
      } else {
        arguments[1] = decodeString(-1732090050 - -25171, -1732090050 - -(char) -30839, (int) key);
      }
    }
    throw new IllegalStateException(String.format(format, arguments));
  }

  /**
   * Resolves a method by its numeric id and calls it, passing on whatever the callee throws.
   */
  private static Object invoke(Object target, Object[] arguments, long methodId, long key) throws Throwable {
    // A null target works for the static methods these ids resolve to, since Method.invoke ignores
    // the target for static methods.
    Method method = ArgumentPacker.resolveMethod(methodId, key);
    try {
      return method.invoke(target, arguments);
    } catch (InvocationTargetException e) {
      // Unwrapping makes callers see the callee's own exception instead of
      // InvocationTargetException, which the rethrow calls then pass on unchanged.
      throw e.getTargetException();
    }
  }

  /**
   * Throws the given throwable without declaring it.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so a checked throwable leaves through a method that
    // declares nothing checked; the RuntimeException return type exists only so callers can write
    // throw rethrow(t), and the method never returns.
    throw (T) thrown;
  }

  /**
   * Splits a packed source into length-prefixed chunks, unmasks each chunk and stores it in the target array.
   *
   * @return the number of filled entries in the target array
   */
  private static int decodeStrings(String source, int firstLength, int key, String[] target, int count) {
    // The first chunk's length comes from firstLength; after that each chunk is preceded by one
    // char in the source that gives its length.
    int length = firstLength;
    int position = 0;
    while (true) {
      char[] chunk = source.substring(position, position + length).toCharArray();
      for (int k = 0; k < chunk.length; k++) {
        int salt;
        // The salt cycles through seven values by position within the chunk, so characters 0 and 7
        // share a salt, as do 1 and 8.
        switch (k % 7) {
          case 0: {
            salt = 126;
            break;
          }

          case 1: {
            salt = 93;
            break;
          }

          case 2: {
            salt = 113;
            break;
          }

          case 3: {
            salt = 38;
            break;
          }

          case 4: {
            salt = 104;
            break;
          }

          case 5: {
            salt = 111;
            break;
          }

          default: {
            salt = 87;
          }
        }
        // Each char is XORed with key ^ salt; applying the same XOR again with the same key and
        // salt gives back the original char.
        chunk[k] = (char) (chunk[k] ^ (key ^ salt));
      }
      // count is advanced for each chunk, so the caller learns where the next pass may start
      // writing.
      target[count++] = new String(chunk).intern();
      position += length;
      // The loop ends once position reaches or passes the source length; otherwise the char at
      // that position is read as the next chunk length and skipped.
      if (position >= source.length()) {
        return count;
      }
      length = source.charAt(position);
      position++;
    }
  }

  /**
   * Decodes the stored string selected by mode and index, caching the result.
   */
  private static String decodeString(int mode, int mask, int index) {
    // Only the low 16 bits of mode ^ index ^ 0xFFFF8A17 are kept; for example mode ^ index equal
    // to 0x8A17 gives index 0. The result must be below eight or the array access throws.
    int decodedStringIdx = ((mode ^ index) ^ 0xFFFF8A17) & 0xFFFF;
    if (decodedStrings[decodedStringIdx] == null) {
      char[] charArray = encodedStrings[decodedStringIdx].toCharArray();
      int s;
      // The low byte of the first masked char picks a starting offset s from a 256-entry table;
      // this choice is made before that char itself is unmasked.
      switch (charArray[0] & 0xFF) {
        case 0: {
          s = 171;
          break;
        }

        case 1: {
          s = 56;
          break;
        }

        case 2: {
          s = 82;
          break;
        }

        case 3: {
          s = 102;
          break;
        }

        case 4: {
          s = 25;
          break;
        }

        case 5: {
          s = 161;
          break;
        }

        case 6: {
          s = 88;
          break;
        }

        case 7: {
          s = 183;
          break;
        }

        case 8: {
          s = 165;
          break;
        }

        case 9: {
          s = 9;
          break;
        }

        case 10: {
          s = 6;
          break;
        }

        case 11: {
          s = 239;
          break;
        }

        case 12: {
          s = 237;
          break;
        }

        case 13: {
          s = 158;
          break;
        }

        case 14: {
          s = 98;
          break;
        }

        case 15: {
          s = 238;
          break;
        }

        case 16: {
          s = 222;
          break;
        }

        case 17: {
          s = 245;
          break;
        }

        case 18: {
          s = 250;
          break;
        }

        case 19: {
          s = 185;
          break;
        }

        case 20: {
          s = 149;
          break;
        }

        case 21: {
          s = 96;
          break;
        }

        case 22: {
          s = 140;
          break;
        }

        case 23: {
          s = 127;
          break;
        }

        case 24: {
          s = 95;
          break;
        }

        case 25: {
          s = 20;
          break;
        }

        case 26: {
          s = 123;
          break;
        }

        case 27: {
          s = 157;
          break;
        }

        case 28: {
          s = 167;
          break;
        }

        case 29: {
          s = 89;
          break;
        }

        case 30: {
          s = 12;
          break;
        }

        case 31: {
          s = 34;
          break;
        }

        case 32: {
          s = 198;
          break;
        }

        case 33: {
          s = 100;
          break;
        }

        case 34: {
          s = 210;
          break;
        }

        case 35: {
          s = 141;
          break;
        }

        case 36: {
          s = 190;
          break;
        }

        case 37: {
          s = 74;
          break;
        }

        case 38: {
          s = 85;
          break;
        }

        case 39: {
          s = 255;
          break;
        }

        case 40: {
          s = 146;
          break;
        }

        case 41: {
          s = 94;
          break;
        }

        case 42: {
          s = 206;
          break;
        }

        case 43: {
          s = 113;
          break;
        }

        case 44: {
          s = 251;
          break;
        }

        case 45: {
          s = 192;
          break;
        }

        case 46: {
          s = 193;
          break;
        }

        case 47: {
          s = 80;
          break;
        }

        case 48: {
          s = 163;
          break;
        }

        case 49: {
          s = 118;
          break;
        }

        case 50: {
          s = 196;
          break;
        }

        case 51: {
          s = 35;
          break;
        }

        case 52: {
          s = 63;
          break;
        }

        case 53: {
          s = 22;
          break;
        }

        case 54: {
          s = 229;
          break;
        }

        case 55: {
          s = 76;
          break;
        }

        case 56: {
          s = 215;
          break;
        }

        case 57: {
          s = 218;
          break;
        }

        case 58: {
          s = 46;
          break;
        }

        case 59: {
          s = 195;
          break;
        }

        case 60: {
          s = 199;
          break;
        }

        case 61: {
          s = 130;
          break;
        }

        case 62: {
          s = 135;
          break;
        }

        case 63: {
          s = 137;
          break;
        }

        case 64: {
          s = 247;
          break;
        }

        case 65: {
          s = 54;
          break;
        }

        case 66: {
          s = 234;
          break;
        }

        case 67: {
          s = 36;
          break;
        }

        case 68: {
          s = 191;
          break;
        }

        case 69: {
          s = 197;
          break;
        }

        case 70: {
          s = 178;
          break;
        }

        case 71: {
          s = 42;
          break;
        }

        case 72: {
          s = 201;
          break;
        }

        case 73: {
          s = 216;
          break;
        }

        case 74: {
          s = 170;
          break;
        }

        case 75: {
          s = 175;
          break;
        }

        case 76: {
          s = 248;
          break;
        }

        case 77: {
          s = 84;
          break;
        }

        case 78: {
          s = 169;
          break;
        }

        case 79: {
          s = 62;
          break;
        }

        case 80: {
          s = 227;
          break;
        }

        case 81: {
          s = 29;
          break;
        }

        case 82: {
          s = 124;
          break;
        }

        case 83: {
          s = 79;
          break;
        }

        case 84: {
          s = 21;
          break;
        }

        case 85: {
          s = 44;
          break;
        }

        case 86: {
          s = 14;
          break;
        }

        case 87: {
          s = 70;
          break;
        }

        case 88: {
          s = 176;
          break;
        }

        case 89: {
          s = 3;
          break;
        }

        case 90: {
          s = 73;
          break;
        }

        case 91: {
          s = 15;
          break;
        }

        case 92: {
          s = 55;
          break;
        }

        case 93: {
          s = 10;
          break;
        }

        case 94: {
          s = 65;
          break;
        }

        case 95: {
          s = 37;
          break;
        }

        case 96: {
          s = 18;
          break;
        }

        case 97: {
          s = 108;
          break;
        }

        case 98: {
          s = 111;
          break;
        }

        case 99: {
          s = 162;
          break;
        }

        case 100: {
          s = 203;
          break;
        }

        case 101: {
          s = 50;
          break;
        }

        case 102: {
          s = 64;
          break;
        }

        case 103: {
          s = 134;
          break;
        }

        case 104: {
          s = 133;
          break;
        }

        case 105: {
          s = 179;
          break;
        }

        case 106: {
          s = 214;
          break;
        }

        case 107: {
          s = 205;
          break;
        }

        case 108: {
          s = 45;
          break;
        }

        case 109: {
          s = 150;
          break;
        }

        case 110: {
          s = 97;
          break;
        }

        case 111: {
          s = 219;
          break;
        }

        case 112: {
          s = 75;
          break;
        }

        case 113: {
          s = 1;
          break;
        }

        case 114: {
          s = 182;
          break;
        }

        case 115: {
          s = 23;
          break;
        }

        case 116: {
          s = 142;
          break;
        }

        case 117: {
          s = 173;
          break;
        }

        case 118: {
          s = 213;
          break;
        }

        case 119: {
          s = 107;
          break;
        }

        case 120: {
          s = 86;
          break;
        }

        case 121: {
          s = 26;
          break;
        }

        case 122: {
          s = 101;
          break;
        }

        case 123: {
          s = 246;
          break;
        }

        case 124: {
          s = 120;
          break;
        }

        case 125: {
          s = 233;
          break;
        }

        case 126: {
          s = 187;
          break;
        }

        case 127: {
          s = 119;
          break;
        }

        case 128: {
          s = 91;
          break;
        }

        case 129: {
          s = 181;
          break;
        }

        case 130: {
          s = 254;
          break;
        }

        case 131: {
          s = 168;
          break;
        }

        case 132: {
          s = 121;
          break;
        }

        case 133: {
          s = 115;
          break;
        }

        case 134: {
          s = 103;
          break;
        }

        case 135: {
          s = 235;
          break;
        }

        case 136: {
          s = 221;
          break;
        }

        case 137: {
          s = 211;
          break;
        }

        case 138: {
          s = 90;
          break;
        }

        case 139: {
          s = 60;
          break;
        }

        case 140: {
          s = 67;
          break;
        }

        case 141: {
          s = 166;
          break;
        }

        case 142: {
          s = 143;
          break;
        }

        case 143: {
          s = 186;
          break;
        }

        case 144: {
          s = 69;
          break;
        }

        case 145: {
          s = 116;
          break;
        }

        case 146: {
          s = 106;
          break;
        }

        case 147: {
          s = 28;
          break;
        }

        case 148: {
          s = 61;
          break;
        }

        case 149: {
          s = 109;
          break;
        }

        case 150: {
          s = 110;
          break;
        }

        case 151: {
          s = 43;
          break;
        }

        case 152: {
          s = 49;
          break;
        }

        case 153: {
          s = 131;
          break;
        }

        case 154: {
          s = 224;
          break;
        }

        case 155: {
          s = 138;
          break;
        }

        case 156: {
          s = 228;
          break;
        }

        case 157: {
          s = 59;
          break;
        }

        case 158: {
          s = 30;
          break;
        }

        case 159: {
          s = 189;
          break;
        }

        case 160: {
          s = 92;
          break;
        }

        case 161: {
          s = 204;
          break;
        }

        case 162: {
          s = 139;
          break;
        }

        case 163: {
          s = 93;
          break;
        }

        case 164: {
          s = 105;
          break;
        }

        case 165: {
          s = 209;
          break;
        }

        case 166: {
          s = 231;
          break;
        }

        case 167: {
          s = 240;
          break;
        }

        case 168: {
          s = 83;
          break;
        }

        case 169: {
          s = 39;
          break;
        }

        case 170: {
          s = 31;
          break;
        }

        case 171: {
          s = 232;
          break;
        }

        case 172: {
          s = 128;
          break;
        }

        case 173: {
          s = 48;
          break;
        }

        case 174: {
          s = 164;
          break;
        }

        case 175: {
          s = 144;
          break;
        }

        case 176: {
          s = 57;
          break;
        }

        case 177: {
          s = 24;
          break;
        }

        case 178: {
          s = 243;
          break;
        }

        case 179: {
          s = 249;
          break;
        }

        case 180: {
          s = 40;
          break;
        }

        case 181: {
          s = 11;
          break;
        }

        case 182: {
          s = 236;
          break;
        }

        case 183: {
          s = 0;
          break;
        }

        case 184: {
          s = 212;
          break;
        }

        case 185: {
          s = 241;
          break;
        }

        case 186: {
          s = 16;
          break;
        }

        case 187: {
          s = 147;
          break;
        }

        case 188: {
          s = 223;
          break;
        }

        case 189: {
          s = 153;
          break;
        }

        case 190: {
          s = 159;
          break;
        }

        case 191: {
          s = 253;
          break;
        }

        case 192: {
          s = 72;
          break;
        }

        case 193: {
          s = 5;
          break;
        }

        case 194: {
          s = 151;
          break;
        }

        case 195: {
          s = 156;
          break;
        }

        case 196: {
          s = 155;
          break;
        }

        case 197: {
          s = 27;
          break;
        }

        case 198: {
          s = 8;
          break;
        }

        case 199: {
          s = 117;
          break;
        }

        case 200: {
          s = 208;
          break;
        }

        case 201: {
          s = 242;
          break;
        }

        case 202: {
          s = 152;
          break;
        }

        case 203: {
          s = 129;
          break;
        }

        case 204: {
          s = 217;
          break;
        }

        case 205: {
          s = 38;
          break;
        }

        case 206: {
          s = 160;
          break;
        }

        case 207: {
          s = 220;
          break;
        }

        case 208: {
          s = 154;
          break;
        }

        case 209: {
          s = 252;
          break;
        }

        case 210: {
          s = 33;
          break;
        }

        case 211: {
          s = 114;
          break;
        }

        case 212: {
          s = 32;
          break;
        }

        case 213: {
          s = 126;
          break;
        }

        case 214: {
          s = 188;
          break;
        }

        case 215: {
          s = 71;
          break;
        }

        case 216: {
          s = 200;
          break;
        }

        case 217: {
          s = 19;
          break;
        }

        case 218: {
          s = 207;
          break;
        }

        case 219: {
          s = 68;
          break;
        }

        case 220: {
          s = 174;
          break;
        }

        case 221: {
          s = 81;
          break;
        }

        case 222: {
          s = 194;
          break;
        }

        case 223: {
          s = 177;
          break;
        }

        case 224: {
          s = 230;
          break;
        }

        case 225: {
          s = 112;
          break;
        }

        case 226: {
          s = 41;
          break;
        }

        case 227: {
          s = 51;
          break;
        }

        case 228: {
          s = 184;
          break;
        }

        case 229: {
          s = 78;
          break;
        }

        case 230: {
          s = 4;
          break;
        }

        case 231: {
          s = 244;
          break;
        }

        case 232: {
          s = 104;
          break;
        }

        case 233: {
          s = 53;
          break;
        }

        case 234: {
          s = 225;
          break;
        }

        case 235: {
          s = 172;
          break;
        }

        case 236: {
          s = 202;
          break;
        }

        case 237: {
          s = 7;
          break;
        }

        case 238: {
          s = 66;
          break;
        }

        case 239: {
          s = 136;
          break;
        }

        case 240: {
          s = 226;
          break;
        }

        case 241: {
          s = 122;
          break;
        }

        case 242: {
          s = 87;
          break;
        }

        case 243: {
          s = 148;
          break;
        }

        case 244: {
          s = 2;
          break;
        }

        case 245: {
          s = 77;
          break;
        }

        case 246: {
          s = 17;
          break;
        }

        case 247: {
          s = 180;
          break;
        }

        case 248: {
          s = 47;
          break;
        }

        case 249: {
          s = 13;
          break;
        }

        case 250: {
          s = 125;
          break;
        }

        case 251: {
          s = 132;
          break;
        }

        case 252: {
          s = 52;
          break;
        }

        case 253: {
          s = 99;
          break;
        }

        case 254: {
          s = 145;
          break;
        }

        default: {
          s = 58;
        }
      }

      // The low byte of mask ^ index gives the starting key for even positions and the next byte
      // gives the starting key for odd positions, each reduced by s and wrapped into 0..255: for
      // mixed 0x1234 and s 0x40, the keys are 0x34 - 0x40 + 256 = 244 and 0x12 - 0x40 + 256 = 210.
      int mixed = mask ^ index;
      int i = (mixed & 0xFF) - s;
      if (i < 0) {
        i += 256;
      }
      int mask1 = ((mixed & 0xFFFF) >>> 8) - s;
      if (mask1 < 0) {
        mask1 += 256;
      }
      // Even and odd positions use separate rolling keys; after each char its key is rotated right
      // by three bits within a byte and XORed with the char just unmasked, so every char depends
      // on the ones before it at the same parity.
      for (int j = 0; j < charArray.length; j++) {
        if (j % 2 == 0) {
          charArray[j] = (char) (charArray[j] ^ i);
          i = ((i >>> 3 | i << 5) ^ charArray[j]) & 0xFF;
        } else {
          charArray[j] = (char) (charArray[j] ^ mask1);
          mask1 = ((mask1 >>> 3 | mask1 << 5) ^ charArray[j]) & 0xFF;
        }
      }
      // Stored in the cache, so later calls with any arguments that map to the same index return
      // this string without unmasking again.
      decodedStrings[decodedStringIdx] = new String(charArray).intern();
    }
    return decodedStrings[decodedStringIdx];
  }
}
