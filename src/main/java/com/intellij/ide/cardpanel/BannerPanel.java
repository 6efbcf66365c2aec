package com.intellij.ide.cardpanel;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.license.dialogs.ActionContext;
import com.intellij.ide.dialogs.ClientContext;
import com.intellij.ide.license.dialogs.model.BannerMessage;
import com.intellij.ide.license.Entity;
import com.intellij.ide.license.dialogs.model.MessageKind;
import com.intellij.ide.license.SurveyOption;
import com.jetbrains.codeWithMe.model.ArgumentPacker;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.ui.EditorNotificationPanel;
import com.intellij.ui.InlineBanner;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.accessibility.AccessibleAnnouncerUtil;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

abstract class BannerPanel<T extends Entity> extends BasePanel<T> {
  @NlsContexts.DialogTitle
  @Nullable
  private final String        title;
  private       JLabel         titleLabel;
  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  // Decodes the string table read by decrypt()
  static {
    String[] strings = new String[17];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    int chunkLength = '\u0005';
    int offset = -1;
    int seed = 64;
    boolean lastPart = false;
    while (true) {
      offset++;
      char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 102;
            break;
          case 1:
            mask = 40;
            break;
          case 2:
            mask = 125;
            break;
          case 3:
            mask = 109;
            break;
          case 4:
            mask = 29;
            break;
          case 5:
            mask = 40;
            break;
          default:
            mask = 19;
            break;
        }
        chars[index] = (char) (chars[index] ^ (seed ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      if ((offset += chunkLength) < dataLength) {
        chunkLength = data.charAt(offset);
        continue;
      }
      if (lastPart) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = '\u0006';
      offset = -1;
      seed = 118;
      lastPart = true;
    }
    encryptedStrings = strings;
    decryptedStrings = new String[17];
  }

  BannerPanel(long key, @NotNull Entity entity) {
    this(entity, key ^ 0x4e4dfa7f7fc6L, null);
  }

  BannerPanel(@NotNull Entity entity, long key, @NlsContexts.DialogTitle @Nullable String title) {
    super(key ^ 0x6269cbefca5dL, entity);
    this.title = title;
    setLayout(new BorderLayout());
  }

  // The parameters only carry the caller's lookup key.
  @NotNull
  static JBFont createTitleFont(int keyHigh, int keyMid, char keyLow) {
    return JBFont.regular().biggerOn(7.0f).asBold();
  }

  // The key parameters only carry the caller's lookup key.
  void updateTitleVisibility(boolean visible, int keyHigh, int keyMid, char keyLow) {
    titleLabel.setVisible(visible && titleLabel.getText() != null);
  }

  @Override
  final void buildLayout(int keyHigh, int keyMid, char keyLow) {
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    long labelKey = key ^ 0x47936c3e4f4aL;
    long contentKey = key ^ 0xc30bd7d9e74L;
    int contentKeyHigh = (int) (contentKey >>> 32);
    int contentKeyMid = (int) (contentKey << 32 >>> 48);
    int contentKeyLow = (int) (contentKey << 48 >>> 48);
    long wrapperKey = key ^ 0x6905e1afcb41L;

    titleLabel = createTitleLabel(labelKey);
    add(titleLabel, decrypt(-1788319080 - -(char) -9417, -1788319080 - -(char) -26772, (int) key));

    final JPanel contentPanel = createContentPanel(contentKeyHigh, contentKeyMid, (char) contentKeyLow);
    add(contentPanel, decrypt(-1788319080 - -(char) -9418, -1788319080 - -(char) -20670, (int) key));

    final JPanel wrapperPanel = createWrapperPanel(contentPanel, wrapperKey);
    if (keyHigh > 0 && wrapperPanel != null) {
      add(wrapperPanel, decrypt(-1788319080 - -(char) -9419, -1788319080 - -(char) -10041, (int) key));
    }
  }

  @NotNull
  JLabel createTitleLabel(long key) {
    try {
      long fontKey = key ^ 0xcb72d7f59c9L;
      int fontKeyHigh = (int) (fontKey >>> 32);
      int fontKeyMid = (int) (fontKey << 32 >>> 48);
      int fontKeyLow = (int) (fontKey << 48 >>> 48);
      long marginKey = key ^ 0x29e5d3f49ffdL;
      String flag = ControlFlag.value();
      final JLabel label = new JLabel(title);
      label.setFont(createTitleFont(fontKeyHigh, fontKeyMid, (char) fontKeyLow));
      Object[] marginArgs = ArgumentPacker.pack(marginKey);
      Method marginMethod = ArgumentPacker.resolveMethod(6190993250309531770L, key);
      int leftMargin;
      try {
        leftMargin = (Integer) marginMethod.invoke(this, marginArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      label.setBorder(JBUI.Borders.empty(24, leftMargin, 20, 0));
      if (key < 0L) {
        return label;
      }
      if (flag != null) {
        label.setVisible(false);
        return label;
      }
      Object[] fallbackArgs = ArgumentPacker.pack(0);
      Method fallbackMethod = ArgumentPacker.resolveMethod(6092816370669226625L, key);
      try {
        fallbackMethod.invoke(null, fallbackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return label;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  abstract JPanel createContentPanel(int keyHigh, int keyMid, char keyLow);

  protected boolean isTitleVisible() {
    return false;
  }

  @Nullable
  JPanel createWrapperPanel(@Nullable final JPanel contentPanel, long key) {
    try {
      long panelKey = key ^ 0x631a8c679561L;
      long subscribeKey = key ^ 0x5dbf84672053L;
      Object[] panelArgs = ArgumentPacker.pack(panelKey);
      Method panelFactory = ArgumentPacker.resolveMethod(-3322189862449611234L, key);
      JBPanel createdPanel;
      try {
        createdPanel = (JBPanel) panelFactory.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final JBPanel wrapperPanel = createdPanel;
      Object events = ArgumentPacker.resolveField(-3323181896346390162L, key).get(this);
      Object[] subscribeArgs = ArgumentPacker.pack(subscribeKey,
          ArgumentPacker.resolveField(-3378857825530690413L, key).get(null),
          ArgumentPacker.resolveField(-3384621780097179975L, key).get(null), (Consumer<Pair>) pair -> {
            try {
              long lambdaKey = 96541232172272L;
              long bannerKey = lambdaKey ^ 0x78df16be5106L;
              int bannerKeyHigh = (int) (bannerKey >>> 32);
              int bannerKeyMid = (int) (bannerKey << 32 >>> 48);
              int bannerKeyLow = (int) (bannerKey << 48 >>> 48);
              String flag = ControlFlag.value();
              BannerMessage first = (BannerMessage) pair.first;
              BannerMessage second = (BannerMessage) pair.second;
              BannerMessage message = first;
              if (flag != null) {
                if (first != null) {
                  updateBanner(bannerKeyHigh, first, wrapperPanel, contentPanel, bannerKeyMid,
                      (MessageKind) ArgumentPacker.resolveField(-8175844540919407871L, lambdaKey).get(null),
                      EditorNotificationPanel.Status.Error, (char) bannerKeyLow);
                  return;
                }
                message = second;
              }
              if (message != null) {
                updateBanner(bannerKeyHigh, second, wrapperPanel, contentPanel, bannerKeyMid,
                    (MessageKind) ArgumentPacker.resolveField(-8172596893887594197L, lambdaKey).get(null),
                    EditorNotificationPanel.Status.Info, (char) bannerKeyLow);
                if (flag != null) {
                  return;
                }
              }
              updateBanner(bannerKeyHigh, null, wrapperPanel, contentPanel, bannerKeyMid, null, null,
                  (char) bannerKeyLow);
            } catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          });
      Method subscribeMethod = ArgumentPacker.resolveMethod(-3321739334597728061L, key);
      try {
        subscribeMethod.invoke(events, subscribeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      wrapperPanel.setBorder(JBUI.Borders.empty(1));
      return wrapperPanel;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void updateBanner(int keyHigh,
                            @Nullable final BannerMessage message,
                            @NotNull final JPanel bannerPanel,
                            @Nullable final JComponent component,
                            int keyMid,
                            @Nullable final MessageKind kind,
                            @Nullable final EditorNotificationPanel.Status status,
                            char keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long insetKey = key ^ 0xdacfdc41562L;
      long decorateKey = key ^ 0x7551e34d4998L;
      int decorateKeyHigh = (int) (decorateKey >>> 32);
      int decorateKeyMid = (int) (decorateKey << 32 >>> 48);
      int decorateKeyLow = (int) (decorateKey << 48 >>> 48);
      String flag = ControlFlag.value();
      bannerPanel.removeAll();

      GroupLayout layout = new GroupLayout(bannerPanel);
      bannerPanel.setLayout(layout);

      GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
      GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);

      Object insetValue = this;
      if (keyHigh >= 0) {
        if (flag != null && isTitleVisible()) {
          insetValue = 0;
        } else {
          Object[] insetArgs = ArgumentPacker.pack(insetKey);
          Method insetMethod = ArgumentPacker.resolveMethod(-2344695599091490075L, key);
          try {
            insetValue = insetMethod.invoke(this, insetArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      final int inset = (Integer) insetValue;

      if (flag == null || component != null) {
        component.setBorder(JBUI.Borders.empty(0, inset));
      }

      if (keyLow < '\0') {
        return;
      }
      if (message != null && kind != null) {
        if (keyHigh < 0) {
          return;
        }
        if (status != null) {
          int textWidth;
          switch (((int[]) ArgumentPacker.resolveField(-2445028851571973634L, key).get(null))[
              ((ClientContext) ArgumentPacker.resolveField(-2345423126815275644L, key).get(this)).ordinal()]) {
            case 1:
              textWidth = 450;
              break;
            case 2:
              textWidth = 320;
              break;
            default:
              throw new IncompatibleClassChangeError();
          }
          int bannerWidth;
          switch (((int[]) ArgumentPacker.resolveField(-2445028851571973634L, key).get(null))[
              ((ClientContext) ArgumentPacker.resolveField(-2345423126815275644L, key).get(this)).ordinal()]) {
            case 1:
              bannerWidth = 660;
              break;
            case 2:
              bannerWidth = 480;
              break;
            default:
              throw new IncompatibleClassChangeError();
          }
          int scaledWidth = JBUI.scale(bannerWidth);

          Object[] textArgs = ArgumentPacker.emptyPack();
          Method textGetter = ArgumentPacker.resolveMethod(-2444920671870833460L, key);
          String text;
          try {
            text = (String) textGetter.invoke(message, textArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          String description = HtmlChunk.raw(text)
              .wrapWith(HtmlChunk.div(decrypt(-681039720 + -(char) -22401, 681039720 + 32754, (int) key) + textWidth
                                      + decrypt(-681039720 + -(char) -22406, 681039720 + (char) -26524, (int) key)))
              .wrapWith(HtmlChunk.html()).toString();
          final InlineBanner banner = new StatusBanner(this, description, status);

          Object[] optionsArgs = ArgumentPacker.emptyPack();
          Method optionsGetter = ArgumentPacker.resolveMethod(-2441445679318080131L, key);
          SurveyOption[] options;
          try {
            options = (SurveyOption[]) optionsGetter.invoke(message, optionsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          Object closeableValue;
          collect: {
            decorate: {
              for (int index = 0; index < options.length; ) {
                final SurveyOption option = options[index];
                Object[] captionArgs = ArgumentPacker.emptyPack();
                Method captionGetter = ArgumentPacker.resolveMethod(-2441431372306670828L, key);
                String caption;
                try {
                  caption = (String) captionGetter.invoke(option, captionArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                banner.addAction(caption, () -> {
                  try {
                    long lambdaKey = 60167345626401L;
                    long contextKey = lambdaKey ^ 0x1039f040ab5cL;
                    Object[] actionArgs = ArgumentPacker.emptyPack();
                    Method actionGetter = ArgumentPacker.resolveMethod(6829591103038010932L, lambdaKey);
                    Object action;
                    try {
                      action = actionGetter.invoke(option, actionArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object owner = ArgumentPacker.resolveField(6891278022738329389L, lambdaKey).get(this);
                    Object[] contextArgs = ArgumentPacker.pack(contextKey,
                        ArgumentPacker.resolveField(6880353579330032676L, lambdaKey).get(null));
                    Method contextFactory = ArgumentPacker.resolveMethod(6879515860211057458L, lambdaKey);
                    Object context;
                    try {
                      context = contextFactory.invoke(owner, contextArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] performArgs = ArgumentPacker.pack((ActionContext) context);
                    Method performMethod = ArgumentPacker.resolveMethod(6656260125035980278L, lambdaKey);
                    try {
                      performMethod.invoke(action, performArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                  }
                });
                index++;
                if (keyLow <= '\0') {
                  closeableValue = flag;
                  break collect;
                }
                if (flag == null) {
                  break decorate;
                }
              }
              Object[] decorateArgs = ArgumentPacker.pack(decorateKeyHigh, decorateKeyMid, (char) decorateKeyLow, banner);
              Method decorateMethod = ArgumentPacker.resolveMethod(-2346222572899190694L, key);
              try {
                decorateMethod.invoke(null, decorateArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            Object[] closeableArgs = ArgumentPacker.emptyPack();
            Method closeableGetter = ArgumentPacker.resolveMethod(-2441360922086479423L, key);
            try {
              closeableValue = closeableGetter.invoke(message, closeableArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          boolean closeable = (Boolean) closeableValue;

          if (keyLow > '\0' && flag != null) {
            if (closeable) {
              banner.setCloseAction(() -> {
                try {
                  long lambdaKey = 75755817340786L;
                  long closeKey = lambdaKey ^ 0xc4f070f499fL;
                  Object target = ArgumentPacker.resolveField(1004811271801957758L, lambdaKey).get(this);
                  Object[] closeArgs = ArgumentPacker.pack(kind, closeKey, null);
                  Method closeMethod = ArgumentPacker.resolveMethod(950248511333225290L, lambdaKey);
                  try {
                    closeMethod.invoke(target, closeArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch (Throwable thrown) {
                  throw sneakyThrow(thrown);
                }
              });
            }
            banner.showCloseButton(closeable);

            horizontalGroup.addComponent(banner, scaledWidth, scaledWidth, scaledWidth);
            verticalGroup.addComponent(banner);
          }

          boolean announce;
          resolve: {
            Object borderValue = component;
            if (keyMid >= 0) {
              if (component == null) {
                announce = AccessibleAnnouncerUtil.isAnnouncingAvailable();
                break resolve;
              }
              Object[] borderArgs = ArgumentPacker.emptyPack();
              Method borderCheck = ArgumentPacker.resolveMethod(-2441252071169503178L, key);
              try {
                borderValue = borderCheck.invoke(this, borderArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            announce = (Boolean) borderValue;
            if (flag == null) {
              break resolve;
            }
            if (announce) {
              component.setBorder(JBUI.Borders.empty(JBInsets.create(() -> new Insets(bannerPanel.getHeight(), inset, 0, inset),
                                                                     new Insets(0, 0, 0, 0))));
            }
            announce = AccessibleAnnouncerUtil.isAnnouncingAvailable();
          }
          if (announce) {
            AccessibleAnnouncerUtil.announce(banner,
                                             IdeBundle.message(decrypt(-681039720 + -(char) -22407, -681039720 - 20546, (int) key), new Object[0])
                                             + decrypt(-681039720 + -(char) -22404, 681039720 + (char) -23792, (int) key) + text,
                                             false);
          }
        }
      }
      revalidate();
      repaint();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static String decrypt(int id, int salt, int key) {
    int index = (id ^ key ^ 0x5dec) & 0xffff;
    if (decryptedStrings[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 45; break;
        case 1: shift = 248; break;
        case 2: shift = 168; break;
        case 3: shift = 146; break;
        case 4: shift = 213; break;
        case 5: shift = 86; break;
        case 6: shift = 230; break;
        case 7: shift = 157; break;
        case 8: shift = 133; break;
        case 9: shift = 3; break;
        case 10: shift = 203; break;
        case 11: shift = 165; break;
        case 12: shift = 81; break;
        case 13: shift = 34; break;
        case 14: shift = 215; break;
        case 15: shift = 94; break;
        case 16: shift = 139; break;
        case 17: shift = 111; break;
        case 18: shift = 24; break;
        case 19: shift = 90; break;
        case 20: shift = 198; break;
        case 21: shift = 153; break;
        case 22: shift = 51; break;
        case 23: shift = 239; break;
        case 24: shift = 156; break;
        case 25: shift = 140; break;
        case 26: shift = 160; break;
        case 27: shift = 219; break;
        case 28: shift = 159; break;
        case 29: shift = 132; break;
        case 30: shift = 58; break;
        case 31: shift = 82; break;
        case 32: shift = 50; break;
        case 33: shift = 70; break;
        case 34: shift = 4; break;
        case 35: shift = 107; break;
        case 36: shift = 216; break;
        case 37: shift = 253; break;
        case 38: shift = 229; break;
        case 39: shift = 92; break;
        case 40: shift = 88; break;
        case 41: shift = 100; break;
        case 42: shift = 18; break;
        case 43: shift = 135; break;
        case 44: shift = 57; break;
        case 45: shift = 242; break;
        case 46: shift = 79; break;
        case 47: shift = 250; break;
        case 48: shift = 8; break;
        case 49: shift = 189; break;
        case 50: shift = 231; break;
        case 51: shift = 151; break;
        case 52: shift = 196; break;
        case 53: shift = 119; break;
        case 54: shift = 118; break;
        case 55: shift = 238; break;
        case 56: shift = 158; break;
        case 57: shift = 9; break;
        case 58: shift = 124; break;
        case 59: shift = 116; break;
        case 60: shift = 164; break;
        case 61: shift = 208; break;
        case 62: shift = 60; break;
        case 63: shift = 46; break;
        case 64: shift = 75; break;
        case 65: shift = 170; break;
        case 66: shift = 6; break;
        case 67: shift = 29; break;
        case 68: shift = 93; break;
        case 69: shift = 180; break;
        case 70: shift = 185; break;
        case 71: shift = 65; break;
        case 72: shift = 237; break;
        case 73: shift = 147; break;
        case 74: shift = 193; break;
        case 75: shift = 191; break;
        case 76: shift = 104; break;
        case 77: shift = 123; break;
        case 78: shift = 223; break;
        case 79: shift = 137; break;
        case 80: shift = 17; break;
        case 81: shift = 161; break;
        case 82: shift = 138; break;
        case 83: shift = 155; break;
        case 84: shift = 108; break;
        case 85: shift = 167; break;
        case 86: shift = 13; break;
        case 87: shift = 171; break;
        case 88: shift = 211; break;
        case 89: shift = 83; break;
        case 90: shift = 201; break;
        case 91: shift = 174; break;
        case 92: shift = 142; break;
        case 93: shift = 77; break;
        case 94: shift = 121; break;
        case 95: shift = 184; break;
        case 96: shift = 72; break;
        case 97: shift = 97; break;
        case 98: shift = 125; break;
        case 99: shift = 166; break;
        case 100: shift = 233; break;
        case 101: shift = 103; break;
        case 102: shift = 172; break;
        case 103: shift = 226; break;
        case 104: shift = 7; break;
        case 105: shift = 21; break;
        case 106: shift = 63; break;
        case 107: shift = 236; break;
        case 108: shift = 224; break;
        case 109: shift = 178; break;
        case 110: shift = 11; break;
        case 111: shift = 154; break;
        case 112: shift = 14; break;
        case 113: shift = 162; break;
        case 114: shift = 254; break;
        case 115: shift = 221; break;
        case 116: shift = 214; break;
        case 117: shift = 210; break;
        case 118: shift = 241; break;
        case 119: shift = 149; break;
        case 120: shift = 251; break;
        case 121: shift = 252; break;
        case 122: shift = 199; break;
        case 123: shift = 234; break;
        case 124: shift = 2; break;
        case 125: shift = 84; break;
        case 126: shift = 205; break;
        case 127: shift = 186; break;
        case 128: shift = 1; break;
        case 129: shift = 175; break;
        case 130: shift = 206; break;
        case 131: shift = 32; break;
        case 132: shift = 101; break;
        case 133: shift = 19; break;
        case 134: shift = 115; break;
        case 135: shift = 74; break;
        case 136: shift = 106; break;
        case 137: shift = 209; break;
        case 138: shift = 247; break;
        case 139: shift = 177; break;
        case 140: shift = 44; break;
        case 141: shift = 28; break;
        case 142: shift = 131; break;
        case 143: shift = 176; break;
        case 144: shift = 188; break;
        case 145: shift = 143; break;
        case 146: shift = 73; break;
        case 147: shift = 38; break;
        case 148: shift = 102; break;
        case 149: shift = 235; break;
        case 150: shift = 183; break;
        case 151: shift = 91; break;
        case 152: shift = 249; break;
        case 153: shift = 129; break;
        case 154: shift = 202; break;
        case 155: shift = 228; break;
        case 156: shift = 56; break;
        case 157: shift = 20; break;
        case 158: shift = 89; break;
        case 159: shift = 192; break;
        case 160: shift = 197; break;
        case 161: shift = 173; break;
        case 162: shift = 120; break;
        case 163: shift = 181; break;
        case 164: shift = 95; break;
        case 165: shift = 220; break;
        case 166: shift = 255; break;
        case 167: shift = 130; break;
        case 168: shift = 16; break;
        case 169: shift = 68; break;
        case 170: shift = 134; break;
        case 171: shift = 98; break;
        case 172: shift = 128; break;
        case 173: shift = 187; break;
        case 174: shift = 52; break;
        case 175: shift = 113; break;
        case 176: shift = 41; break;
        case 177: shift = 227; break;
        case 178: shift = 195; break;
        case 179: shift = 114; break;
        case 180: shift = 144; break;
        case 181: shift = 225; break;
        case 182: shift = 55; break;
        case 183: shift = 78; break;
        case 184: shift = 5; break;
        case 185: shift = 61; break;
        case 186: shift = 76; break;
        case 187: shift = 207; break;
        case 188: shift = 244; break;
        case 189: shift = 109; break;
        case 190: shift = 217; break;
        case 191: shift = 152; break;
        case 192: shift = 126; break;
        case 193: shift = 87; break;
        case 194: shift = 190; break;
        case 195: shift = 218; break;
        case 196: shift = 136; break;
        case 197: shift = 245; break;
        case 198: shift = 62; break;
        case 199: shift = 69; break;
        case 200: shift = 30; break;
        case 201: shift = 37; break;
        case 202: shift = 243; break;
        case 203: shift = 240; break;
        case 204: shift = 54; break;
        case 205: shift = 85; break;
        case 206: shift = 48; break;
        case 207: shift = 71; break;
        case 208: shift = 26; break;
        case 209: shift = 64; break;
        case 210: shift = 99; break;
        case 211: shift = 200; break;
        case 212: shift = 47; break;
        case 213: shift = 110; break;
        case 214: shift = 127; break;
        case 215: shift = 35; break;
        case 216: shift = 182; break;
        case 217: shift = 148; break;
        case 218: shift = 117; break;
        case 219: shift = 212; break;
        case 220: shift = 145; break;
        case 221: shift = 150; break;
        case 222: shift = 179; break;
        case 223: shift = 53; break;
        case 224: shift = 40; break;
        case 225: shift = 80; break;
        case 226: shift = 0; break;
        case 227: shift = 36; break;
        case 228: shift = 232; break;
        case 229: shift = 31; break;
        case 230: shift = 67; break;
        case 231: shift = 222; break;
        case 232: shift = 12; break;
        case 233: shift = 25; break;
        case 234: shift = 15; break;
        case 235: shift = 27; break;
        case 236: shift = 49; break;
        case 237: shift = 112; break;
        case 238: shift = 10; break;
        case 239: shift = 23; break;
        case 240: shift = 105; break;
        case 241: shift = 43; break;
        case 242: shift = 42; break;
        case 243: shift = 33; break;
        case 244: shift = 204; break;
        case 245: shift = 122; break;
        case 246: shift = 169; break;
        case 247: shift = 163; break;
        case 248: shift = 96; break;
        case 249: shift = 66; break;
        case 250: shift = 59; break;
        case 251: shift = 39; break;
        case 252: shift = 194; break;
        case 253: shift = 22; break;
        case 254: shift = 246; break;
        default: shift = 141; break;
      }
      int combined;
      int evenKey = ((combined = salt ^ key) & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((combined & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      decryptedStrings[index] = new String(chars).intern();
    }
    return decryptedStrings[index];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
