package com.intellij.ide.cardpanel;

import com.intellij.licensing.agreement.AgreementComponent;
import com.intellij.ide.licensing.ApplicationHandle;
import com.intellij.ide.license.ErrorReporter;
import com.intellij.ide.dialogs.Controller;
import com.intellij.ide.license.DeferredResult;
import com.intellij.ide.license.RootEntity;
import com.jetbrains.codeWithMe.model.ArgumentPacker;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Members are resolved through ArgumentPacker from numeric ids and a call key
// that is assembled from the keyHigh, keyMid and keyLow parameters.
class ConfirmDialogPanel
  extends BannerPanel<RootEntity> {
  private final @NotNull Controller     controller;
  private final @NotNull ErrorReporter  service;

  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  static {
    String[] strings = new String[11];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\r';
    int position = -1;
    int key = 24;
    boolean lastPart = false;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int salt;
        switch (index % 7) {
        case 0:
          salt = 77;
          break;
        case 1:
          salt = 125;
          break;
        case 2:
          salt = 52;
          break;
        case 3:
          salt = 39;
          break;
        case 4:
          salt = 5;
          break;
        case 5:
          salt = 123;
          break;
        default:
          salt = 101;
          break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ salt));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      position += chunkLength;
      if (position < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      if (lastPart) {
        break;
      }
      // the second block of strings is decoded with its own key
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0006';
      position = -1;
      key = 108;
      lastPart = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[11];
  }

  ConfirmDialogPanel(int keyHigh, @NotNull RootEntity dialog,
                     @NotNull Controller controller, int keyMid, char keyLow) {
    super(((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x5ffb8ec02cf9L, dialog);
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    try {
      this.controller = controller;
      Object[] applicationArguments = ArgumentPacker.pack(key ^ 0x81aad3f8600L);
      Method applicationGetter = ArgumentPacker.resolveMethod(7155685184414986311L, key);
      Object application;
      try {
        application = applicationGetter.invoke(null, applicationArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] serviceArguments = ArgumentPacker.pack(key ^ 0x73e12fc3b761L);
      Method serviceGetter = ArgumentPacker.resolveMethod(7155905847207383754L, key);
      ErrorReporter reporter;
      try {
        reporter = (ErrorReporter) serviceGetter.invoke(application, serviceArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      service = reporter;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @NotNull JPanel createContentPanel(int keyHigh, int keyMid, char keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long panelKey = key ^ 0x62fd0b5c054L;
      long listenerKey = key ^ 0x1cf29f0efb24L;
      Object[] panelArguments = ArgumentPacker.pack(panelKey);
      Method panelFactory = ArgumentPacker.resolveMethod(-8876505948439762133L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) panelFactory.invoke(null, panelArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      RootEntity eulaDataModel = (RootEntity) ArgumentPacker.resolveField(-8875246206011186085L, key).get(this);
      Object[] eulaDataArguments = ArgumentPacker.pack(ArgumentPacker.resolveField(-8920542400317956844L, key).get(null),
        (Consumer<DeferredResult>) result -> {
          try {
            long refreshKey = 140301834825504L;
            Object[] refreshArguments = ArgumentPacker.pack(panel, refreshKey ^ 0x36d643e26403L);
            Method refresh = ArgumentPacker.resolveMethod(-5986449829360872347L, refreshKey);
            try {
              refresh.invoke(this, refreshArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        }, listenerKey);
      Method eulaDataSubscribe = ArgumentPacker.resolveMethod(-8931909763997120772L, key);
      try {
        eulaDataSubscribe.invoke(eulaDataModel, eulaDataArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      RootEntity applicationModel = (RootEntity) ArgumentPacker.resolveField(-8875246206011186085L, key).get(this);
      Object[] applicationArguments = ArgumentPacker.pack(ArgumentPacker.resolveField(-8919039645563090591L, key).get(null),
        (Consumer<ApplicationHandle>) application -> {
          try {
            long refreshKey = 10935587769448L;
            Object[] refreshArguments = ArgumentPacker.pack(panel, refreshKey ^ 0x40bef137c74bL);
            Method refresh = ArgumentPacker.resolveMethod(1126935585423554349L, refreshKey);
            try {
              refresh.invoke(this, refreshArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        }, listenerKey);
      Method applicationSubscribe = ArgumentPacker.resolveMethod(-8931909763997120772L, key);
      try {
        applicationSubscribe.invoke(applicationModel, applicationArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      RootEntity flagModel = (RootEntity) ArgumentPacker.resolveField(-8875246206011186085L, key).get(this);
      Object[] flagArguments = ArgumentPacker.pack(ArgumentPacker.resolveField(-8797154354792287649L, key).get(null),
        (Consumer<Boolean>) flag -> {
          try {
            long refreshKey = 25492628772763L;
            Object[] refreshArguments = ArgumentPacker.pack(panel, refreshKey ^ 0x5e63a5f1dcb8L);
            Method refresh = ArgumentPacker.resolveMethod(1463866884233161950L, refreshKey);
            try {
              refresh.invoke(this, refreshArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        }, listenerKey);
      Method flagSubscribe = ArgumentPacker.resolveMethod(-8931909763997120772L, key);
      try {
        flagSubscribe.invoke(flagModel, flagArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return panel;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void updateDialog(@NotNull JPanel panel, long key) {
    try {
      long valueKey = key ^ 0x6fcdefe73d5eL;
      long agreementKey = key ^ 0x2c039968a6f3L;
      long rowModelKey = key ^ 0x765a3e7c8de9L;
      long applicationKey = key ^ 0x5c8cd7dfc980L;
      long fontKey = key ^ 0x576f673b2208L;
      long firstStyleKey = key ^ 0x510ddd7bcdafL;
      long secondStyleKey = key ^ 0x62064c3428d5L;
      long componentKey = key ^ 0x69371ffe37feL;
      long yesTextKey = key ^ 0x30e68cb853fdL;
      int yesTextKeyHigh = (int) (yesTextKey >>> 32);
      int yesTextKeyMid = (int) (yesTextKey << 32 >>> 48);
      int yesTextKeyLow = (int) (yesTextKey << 48 >>> 48);
      long buttonKey = key ^ 0x54372a084a98L;
      long noTextKey = key ^ 0x54e5adf374e1L;
      String token = FlowToken.value();
      Object eulaDataValue;
      if (token == null) {
        eulaDataValue = panel;
      } else {
        RootEntity model = (RootEntity) ArgumentPacker.resolveField(-3917917074577315537L, key).get(this);
        Object[] eulaDataArguments = ArgumentPacker.pack(valueKey,
          ArgumentPacker.resolveField(-3942949543912632224L, key).get(null));
        Method eulaDataGetter = ArgumentPacker.resolveMethod(-3928672909120482000L, key);
        try {
          eulaDataValue = eulaDataGetter.invoke(model, eulaDataArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      DeferredResult eulaData = (DeferredResult) eulaDataValue;

      RootEntity applicationModel = (RootEntity) ArgumentPacker.resolveField(-3917917074577315537L, key).get(this);
      Object[] applicationArguments = ArgumentPacker.pack(valueKey,
        ArgumentPacker.resolveField(-3941427000913804267L, key).get(null));
      Method applicationGetter = ArgumentPacker.resolveMethod(-3928672909120482000L, key);
      Object applicationValue;
      try {
        applicationValue = applicationGetter.invoke(applicationModel, applicationArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ApplicationHandle application = (ApplicationHandle) applicationValue;

      RootEntity flagModel = (RootEntity) ArgumentPacker.resolveField(-3917917074577315537L, key).get(this);
      Object[] flagArguments = ArgumentPacker.pack(valueKey,
        ArgumentPacker.resolveField(-3990696085744812245L, key).get(null));
      Method flagGetter = ArgumentPacker.resolveMethod(-3928672909120482000L, key);
      Object flagValue;
      try {
        flagValue = flagGetter.invoke(flagModel, flagArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Boolean showButtons = (Boolean) flagValue;

      Object[] agreementArguments = ArgumentPacker.pack(agreementKey);
      Method agreementGetter = ArgumentPacker.resolveMethod(-3942992094943729655L, key);
      Object agreementValue;
      try {
        agreementValue = agreementGetter.invoke(eulaData, agreementArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      AgreementComponent eula = (AgreementComponent) agreementValue;
      if (token != null) {
        if (eula == null) {
          return;
        }
        panel.removeAll();
      }
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      GroupLayout.ParallelGroup hGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(hGroup);
      layout.setVerticalGroup(vGroup);
      LicenseRowModel model = new LicenseRowModel((Controller) ArgumentPacker.resolveField(-3969505802270051200L, key).get(this),
        rowModelKey);
      Object[] rowArguments = ArgumentPacker.pack(applicationKey, application);
      Method rowFactory = ArgumentPacker.resolveMethod(-3894472463656491709L, key);
      Object applicationRow;
      try {
        applicationRow = rowFactory.invoke(model, rowArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fontArguments = ArgumentPacker.pack(JBFont.regular().biggerOn(7.0F), fontKey);
      Method fontSetter = ArgumentPacker.resolveMethod(-3969600973894782192L, key);
      Object fontRow;
      try {
        fontRow = fontSetter.invoke(applicationRow, fontArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstStyleArguments = ArgumentPacker.pack(firstStyleKey);
      Method firstStyle = ArgumentPacker.resolveMethod(-3969368151478157738L, key);
      Object firstStyledRow;
      try {
        firstStyledRow = firstStyle.invoke(fontRow, firstStyleArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondStyleArguments = ArgumentPacker.pack(secondStyleKey);
      Method secondStyle = ArgumentPacker.resolveMethod(-3969461020607038748L, key);
      Object secondStyledRow;
      try {
        secondStyledRow = secondStyle.invoke(firstStyledRow, secondStyleArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] componentArguments = ArgumentPacker.pack(eula, true, componentKey);
      Method componentFactory = ArgumentPacker.resolveMethod(-3894383115076053217L, key);
      JComponent component;
      try {
        component = (JComponent) componentFactory.invoke(secondStyledRow, componentArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      hGroup.addComponent(component);
      vGroup.addComponent(component).addGap(JBUI.scale(18));
      if (token == null) {
        return;
      }
      if (showButtons) {
        Object yesTexts = ArgumentPacker.resolveField(-3968902460009382824L, key).get(this);
        Object[] yesTextArguments = ArgumentPacker.pack(yesTextKeyHigh, application, yesTextKeyMid, (char) yesTextKeyLow);
        Method yesTextGetter = ArgumentPacker.resolveMethod(-3948076133872960859L, key);
        Object yesText;
        try {
          yesText = yesTextGetter.invoke(yesTexts, yesTextArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] yesButtonArguments = ArgumentPacker.pack(buttonKey, yesText);
        Method yesButtonFactory = ArgumentPacker.resolveMethod(-3893901752506719742L, key);
        JButton yes;
        try {
          yes = (JButton) yesButtonFactory.invoke(this, yesButtonArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        yes.addActionListener(event -> {
          try {
            long acceptKey = 21458793486496L;
            long acceptArgumentKey = acceptKey ^ 0x17d0eda1499fL;
            RootEntity acceptModel = (RootEntity) ArgumentPacker.resolveField(6495204297218079404L, acceptKey).get(this);
            Object[] acceptArguments = ArgumentPacker.pack(acceptArgumentKey);
            Method accept = ArgumentPacker.resolveMethod(6587385492888555866L, acceptKey);
            try {
              accept.invoke(acceptModel, acceptArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        });
        Object noTexts = ArgumentPacker.resolveField(-3968902460009382824L, key).get(this);
        Object[] noTextArguments = ArgumentPacker.pack(application, noTextKey);
        Method noTextGetter = ArgumentPacker.resolveMethod(-3948520811506301800L, key);
        Object noText;
        try {
          noText = noTextGetter.invoke(noTexts, noTextArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] noButtonArguments = ArgumentPacker.pack(buttonKey, noText);
        Method noButtonFactory = ArgumentPacker.resolveMethod(-3893901752506719742L, key);
        JButton none;
        try {
          none = (JButton) noButtonFactory.invoke(this, noButtonArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        none.addActionListener(event -> {
          try {
            long declineKey = 53495768427327L;
            long confirmKey = declineKey ^ 0x1643568097caL;
            Object[] confirmArguments = ArgumentPacker.pack((int) (confirmKey >>> 32), (int) (confirmKey << 32 >>> 48),
              (char) (int) (confirmKey << 48 >>> 48), application);
            Method confirm = ArgumentPacker.resolveMethod(2951122632070132983L, declineKey);
            try {
              confirm.invoke(this, confirmArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        });
        hGroup.addGroup(layout.createSequentialGroup().addComponent(yes).addGap(JBUI.scale(16))
                          .addComponent(none));
        vGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                          .addComponent(yes)
                          .addComponent(none));
      }
      panel.revalidate();
      panel.repaint();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void updateEula(int keyHigh, int keyMid, char keyLow, @Nullable ApplicationHandle application) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long valueKey = key ^ 0x651fc54a88L;
      long yesTextKey = key ^ 0x6775a3249656L;
      long noTextKey = key ^ 0x4b003527cd98L;
      long titleKey = key ^ 0x21b756b390eaL;
      long messageKey = key ^ 0x43a7205a4ea4L;
      long defaultYesTextKey = key ^ 0x3b4d5dd10337L;
      long defaultNoTextKey = key ^ 0x34983f6fb7b4L;
      long confirmKey = key ^ 0x245b95b090a4L;
      int confirmKeyHigh = (int) (confirmKey >>> 32);
      int confirmKeyMid = (int) (confirmKey << 32 >>> 48);
      int confirmKeyLow = (int) (confirmKey << 48 >>> 48);
      String token = FlowToken.value();
      RootEntity model = (RootEntity) ArgumentPacker.resolveField(-4722397470707687687L, key).get(this);
      Object[] nameArguments = ArgumentPacker.pack(valueKey,
        ArgumentPacker.resolveField(-4723841160442966540L, key).get(null));
      Method nameGetter = ArgumentPacker.resolveMethod(-4707137486821907738L, key);
      Object nameValue;
      try {
        nameValue = nameGetter.invoke(model, nameArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String name = (String) nameValue;
      Object yesTexts = ArgumentPacker.resolveField(-4666345398639195250L, key).get(this);
      Object[] yesTextArguments = ArgumentPacker.pack(application, yesTextKey);
      Method yesTextGetter = ArgumentPacker.resolveMethod(-4666787713853313523L, key);
      String yesText;
      try {
        yesText = (String) yesTextGetter.invoke(yesTexts, yesTextArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object noTexts = ArgumentPacker.resolveField(-4666345398639195250L, key).get(this);
      Object[] noTextArguments = ArgumentPacker.pack(noTextKey, application);
      Method noTextGetter = ArgumentPacker.resolveMethod(-4666772926197074269L, key);
      String noText;
      try {
        noText = (String) noTextGetter.invoke(noTexts, noTextArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object titleTexts = ArgumentPacker.resolveField(-4666345398639195250L, key).get(this);
      Object[] titleArguments = ArgumentPacker.pack(application, titleKey);
      Method titleGetter = ArgumentPacker.resolveMethod(-4691989595831776614L, key);
      String title;
      try {
        title = (String) titleGetter.invoke(titleTexts, titleArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object messageTexts = ArgumentPacker.resolveField(-4666345398639195250L, key).get(this);
      Object[] messageArguments = ArgumentPacker.pack(messageKey, application, name);
      Method messageGetter = ArgumentPacker.resolveMethod(-4691925946342353887L, key);
      String message;
      try {
        message = (String) messageGetter.invoke(messageTexts, messageArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      MessageDialogBuilder.YesNo config = MessageDialogBuilder.yesNo(title, message);
      String yes = yesText;
      if (token != null && yes == null) {
        Object defaultTexts = ArgumentPacker.resolveField(-4666345398639195250L, key).get(this);
        Object[] defaultYesArguments = ArgumentPacker.pack(application, defaultYesTextKey);
        Method defaultYesGetter = ArgumentPacker.resolveMethod(-4692075071466081458L, key);
        try {
          yes = (String) defaultYesGetter.invoke(defaultTexts, defaultYesArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      MessageDialogBuilder.YesNo withYes = config.yesText(yes);
      String no = noText;
      if (token != null && no == null) {
        Object[] defaultNoArguments = ArgumentPacker.pack(decodeString(-583523640 - -(char) -314,
          -583523640 - -(char) -2022, (int) key), defaultNoTextKey, new Object[0]);
        Method defaultNoGetter = ArgumentPacker.resolveMethod(-4779436453778562811L, key);
        try {
          no = (String) defaultNoGetter.invoke(null, defaultNoArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      MessageDialogBuilder.YesNo withNo = withYes.noText(no);
      if (keyLow > '\0' && withNo.ask(this)) {
        RootEntity confirmModel = (RootEntity) ArgumentPacker.resolveField(-4722397470707687687L, key).get(this);
        Object[] confirmArguments = ArgumentPacker.pack(confirmKeyHigh, confirmKeyMid, (char) confirmKeyLow);
        Method confirm = ArgumentPacker.resolveMethod(-4666645957201537029L, key);
        try {
          confirm.invoke(confirmModel, confirmArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static String decodeString(int id, int seed, int key) {
    int slot = (id ^ key ^ 0xffff9d7b) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int offset;
      switch (chars[0] & 0xff) {
      case 0: offset = 208; break;
      case 1: offset = 118; break;
      case 2: offset = 78; break;
      case 3: offset = 86; break;
      case 4: offset = 101; break;
      case 5: offset = 44; break;
      case 6: offset = 20; break;
      case 7: offset = 109; break;
      case 8: offset = 236; break;
      case 9: offset = 65; break;
      case 10: offset = 76; break;
      case 11: offset = 58; break;
      case 12: offset = 37; break;
      case 13: offset = 247; break;
      case 14: offset = 249; break;
      case 15: offset = 161; break;
      case 16: offset = 205; break;
      case 17: offset = 192; break;
      case 18: offset = 151; break;
      case 19: offset = 159; break;
      case 20: offset = 90; break;
      case 21: offset = 105; break;
      case 22: offset = 223; break;
      case 23: offset = 137; break;
      case 24: offset = 53; break;
      case 25: offset = 54; break;
      case 26: offset = 142; break;
      case 27: offset = 103; break;
      case 28: offset = 83; break;
      case 29: offset = 47; break;
      case 30: offset = 154; break;
      case 31: offset = 121; break;
      case 32: offset = 48; break;
      case 33: offset = 237; break;
      case 34: offset = 201; break;
      case 35: offset = 122; break;
      case 36: offset = 170; break;
      case 37: offset = 49; break;
      case 38: offset = 73; break;
      case 39: offset = 229; break;
      case 40: offset = 198; break;
      case 41: offset = 177; break;
      case 42: offset = 8; break;
      case 43: offset = 158; break;
      case 44: offset = 241; break;
      case 45: offset = 22; break;
      case 46: offset = 182; break;
      case 47: offset = 225; break;
      case 48: offset = 125; break;
      case 49: offset = 12; break;
      case 50: offset = 94; break;
      case 51: offset = 115; break;
      case 52: offset = 133; break;
      case 53: offset = 3; break;
      case 54: offset = 166; break;
      case 55: offset = 240; break;
      case 56: offset = 43; break;
      case 57: offset = 220; break;
      case 58: offset = 35; break;
      case 59: offset = 72; break;
      case 60: offset = 75; break;
      case 61: offset = 41; break;
      case 62: offset = 239; break;
      case 63: offset = 210; break;
      case 64: offset = 1; break;
      case 65: offset = 180; break;
      case 66: offset = 144; break;
      case 67: offset = 57; break;
      case 68: offset = 79; break;
      case 69: offset = 50; break;
      case 70: offset = 200; break;
      case 71: offset = 102; break;
      case 72: offset = 129; break;
      case 73: offset = 132; break;
      case 74: offset = 2; break;
      case 75: offset = 97; break;
      case 76: offset = 215; break;
      case 77: offset = 26; break;
      case 78: offset = 145; break;
      case 79: offset = 150; break;
      case 80: offset = 16; break;
      case 81: offset = 55; break;
      case 82: offset = 162; break;
      case 83: offset = 243; break;
      case 84: offset = 207; break;
      case 85: offset = 91; break;
      case 86: offset = 114; break;
      case 87: offset = 68; break;
      case 88: offset = 29; break;
      case 89: offset = 219; break;
      case 90: offset = 85; break;
      case 91: offset = 39; break;
      case 92: offset = 204; break;
      case 93: offset = 110; break;
      case 94: offset = 194; break;
      case 95: offset = 195; break;
      case 96: offset = 126; break;
      case 97: offset = 172; break;
      case 98: offset = 187; break;
      case 99: offset = 63; break;
      case 100: offset = 87; break;
      case 101: offset = 108; break;
      case 102: offset = 231; break;
      case 103: offset = 202; break;
      case 104: offset = 82; break;
      case 105: offset = 222; break;
      case 106: offset = 197; break;
      case 107: offset = 254; break;
      case 108: offset = 227; break;
      case 109: offset = 6; break;
      case 110: offset = 119; break;
      case 111: offset = 5; break;
      case 112: offset = 9; break;
      case 113: offset = 242; break;
      case 114: offset = 157; break;
      case 115: offset = 71; break;
      case 116: offset = 253; break;
      case 117: offset = 226; break;
      case 118: offset = 81; break;
      case 119: offset = 174; break;
      case 120: offset = 255; break;
      case 121: offset = 77; break;
      case 122: offset = 213; break;
      case 123: offset = 173; break;
      case 124: offset = 14; break;
      case 125: offset = 21; break;
      case 126: offset = 175; break;
      case 127: offset = 251; break;
      case 128: offset = 34; break;
      case 129: offset = 74; break;
      case 130: offset = 13; break;
      case 131: offset = 149; break;
      case 132: offset = 186; break;
      case 133: offset = 45; break;
      case 134: offset = 51; break;
      case 135: offset = 189; break;
      case 136: offset = 168; break;
      case 137: offset = 95; break;
      case 138: offset = 69; break;
      case 139: offset = 56; break;
      case 140: offset = 113; break;
      case 141: offset = 80; break;
      case 142: offset = 28; break;
      case 143: offset = 19; break;
      case 144: offset = 62; break;
      case 145: offset = 10; break;
      case 146: offset = 40; break;
      case 147: offset = 32; break;
      case 148: offset = 218; break;
      case 149: offset = 61; break;
      case 150: offset = 183; break;
      case 151: offset = 232; break;
      case 152: offset = 123; break;
      case 153: offset = 7; break;
      case 154: offset = 96; break;
      case 155: offset = 52; break;
      case 156: offset = 106; break;
      case 157: offset = 181; break;
      case 158: offset = 98; break;
      case 159: offset = 130; break;
      case 160: offset = 36; break;
      case 161: offset = 216; break;
      case 162: offset = 206; break;
      case 163: offset = 196; break;
      case 164: offset = 112; break;
      case 165: offset = 153; break;
      case 166: offset = 84; break;
      case 167: offset = 238; break;
      case 168: offset = 38; break;
      case 169: offset = 18; break;
      case 170: offset = 221; break;
      case 171: offset = 67; break;
      case 172: offset = 135; break;
      case 173: offset = 17; break;
      case 174: offset = 171; break;
      case 175: offset = 99; break;
      case 176: offset = 244; break;
      case 177: offset = 140; break;
      case 178: offset = 141; break;
      case 179: offset = 70; break;
      case 180: offset = 245; break;
      case 181: offset = 138; break;
      case 182: offset = 24; break;
      case 183: offset = 42; break;
      case 184: offset = 188; break;
      case 185: offset = 184; break;
      case 186: offset = 252; break;
      case 187: offset = 25; break;
      case 188: offset = 179; break;
      case 189: offset = 148; break;
      case 190: offset = 124; break;
      case 191: offset = 23; break;
      case 192: offset = 64; break;
      case 193: offset = 165; break;
      case 194: offset = 107; break;
      case 195: offset = 66; break;
      case 196: offset = 59; break;
      case 197: offset = 193; break;
      case 198: offset = 235; break;
      case 199: offset = 134; break;
      case 200: offset = 92; break;
      case 201: offset = 169; break;
      case 202: offset = 191; break;
      case 203: offset = 128; break;
      case 204: offset = 160; break;
      case 205: offset = 89; break;
      case 206: offset = 178; break;
      case 207: offset = 127; break;
      case 208: offset = 228; break;
      case 209: offset = 100; break;
      case 210: offset = 117; break;
      case 211: offset = 152; break;
      case 212: offset = 164; break;
      case 213: offset = 27; break;
      case 214: offset = 167; break;
      case 215: offset = 163; break;
      case 216: offset = 120; break;
      case 217: offset = 33; break;
      case 218: offset = 212; break;
      case 219: offset = 46; break;
      case 220: offset = 15; break;
      case 221: offset = 230; break;
      case 222: offset = 4; break;
      case 223: offset = 190; break;
      case 224: offset = 234; break;
      case 225: offset = 224; break;
      case 226: offset = 146; break;
      case 227: offset = 185; break;
      case 228: offset = 199; break;
      case 229: offset = 156; break;
      case 230: offset = 246; break;
      case 231: offset = 147; break;
      case 232: offset = 0; break;
      case 233: offset = 248; break;
      case 234: offset = 131; break;
      case 235: offset = 217; break;
      case 236: offset = 143; break;
      case 237: offset = 60; break;
      case 238: offset = 30; break;
      case 239: offset = 116; break;
      case 240: offset = 209; break;
      case 241: offset = 203; break;
      case 242: offset = 11; break;
      case 243: offset = 139; break;
      case 244: offset = 104; break;
      case 245: offset = 214; break;
      case 246: offset = 111; break;
      case 247: offset = 88; break;
      case 248: offset = 155; break;
      case 249: offset = 31; break;
      case 250: offset = 176; break;
      case 251: offset = 233; break;
      case 252: offset = 250; break;
      case 253: offset = 93; break;
      case 254: offset = 211; break;
      default: offset = 136; break;
      }
      int mixed = seed ^ key;
      int firstKey = (mixed & 0xff) - offset;
      if (firstKey < 0) {
        firstKey += 256;
      }
      int secondKey = ((mixed & 0xffff) >>> 8) - offset;
      if (secondKey < 0) {
        secondKey += 256;
      }
      for (int index = 0; index < chars.length; index++) {
        if (index % 2 == 0) {
          chars[index] = (char) (chars[index] ^ firstKey);
          firstKey = ((firstKey >>> 3 | firstKey << 5) ^ chars[index]) & 0xff;
        } else {
          chars[index] = (char) (chars[index] ^ secondKey);
          secondKey = ((secondKey >>> 3 | secondKey << 5) ^ chars[index]) & 0xff;
        }
      }
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
