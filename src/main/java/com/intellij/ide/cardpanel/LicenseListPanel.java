package com.intellij.ide.cardpanel;

import com.intellij.ide.licensing.ApplicationHandle;
import com.intellij.ide.dialogs.ClientContext;
import com.intellij.ide.dialogs.Controller;
import com.intellij.ide.dialogs.LicenseSource;
import com.intellij.ide.license.Entity;
import com.intellij.ide.license.LicenseHandler;
import com.jetbrains.codeWithMe.model.ArgumentPacker;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Consumer;

import javax.accessibility.AccessibleContext;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class LicenseListPanel extends TypedPanelBase<LicenseHandler> implements ListCallback {
  private final @NotNull JPanel panel;
  private final @NotNull ItemList list;
  private final @NotNull Controller controller;
  private final @NotNull DefaultListModel<ApplicationHandle> listModel = new DefaultListModel<>();
  private final @NotNull Disposable disposable;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Members of other classes are resolved through the reflection bridge by numeric keys.
  LicenseListPanel(
    @NotNull long key,
    @NotNull LicenseHandler handler,
    @NotNull LicenseSource dataSource,
    @NotNull Controller controller
  ) throws IllegalAccessException {
    super(key ^ 0x5811df64931fL, (ClientContext)ArgumentPacker.resolveField(407547302457216101L, key).get(null), handler);
    long panelKey = key ^ 0x48f00e041d0L;
    long listKey = key ^ 0x50f7d5104760L;
    long setupKey = key ^ 0x181bcc6b93bdL;
    int setupKeyHigh = (int)(setupKey >>> 32);
    int setupKeyMid = (int)(setupKey << 32 >>> 48);
    int setupKeyLow = (int)(setupKey << 48 >>> 48);
    long messageKey = key ^ 0x5024e5e80c92L;
    long scrollKey = key ^ 0xc7c68c4f5dcL;
    long subscribeKey = key ^ 0x1e524f5b7aa0L;
    try {
      Object[] panelArguments = ArgumentPacker.pack(panelKey);
      Method createPanel = ArgumentPacker.resolveMethod(384022571245284015L, key);
      JBPanel createdPanel;
      try {
        createdPanel = (JBPanel)createPanel.invoke(null, panelArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.panel = createdPanel;
      this.disposable = Disposer.newDisposable();

      this.controller = controller;
      this.list = new ItemList(this.listModel, listKey, dataSource);
      Object[] setupArguments = ArgumentPacker.pack(setupKeyHigh, setupKeyMid, (char)setupKeyLow, this.list);
      Method setupList = ArgumentPacker.resolveMethod(384466549206016639L, key);
      try {
        setupList.invoke(null, setupArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      this.list.setExpandableItemsEnabled(true);
      AccessibleContext accessibleContext = this.list.getAccessibleContext();
      Object[] messageArguments = ArgumentPacker.pack(decodeString(-129890370 + -(char) -15078, 129890370 + (char) -24411,
                                                                             (int)key), messageKey, new Object[0]);
      Method message = ArgumentPacker.resolveMethod(471298387656727075L, key);
      String accessibleName;
      try {
        accessibleName = (String)message.invoke(null, messageArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      accessibleContext.setAccessibleName(accessibleName);

      Object[] scrollArguments = ArgumentPacker.pack(scrollKey, this.list);
      Method createScrollPane = ArgumentPacker.resolveMethod(368336161845328131L, key);
      JScrollPane scrollPane;
      try {
        scrollPane = (JScrollPane)createScrollPane.invoke(null, scrollArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      scrollPane.setBorder(JBUI.Borders.compound(JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(), 1, 0, 1, 1),
                                                 JBUI.Borders.emptyTop(4)));
      this.panel.setBorder(JBUI.Borders.compound(JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(), 1, 0, 1, 0),
                                                 JBUI.Borders.emptyRight(20)));


      GroupLayout layout = new GroupLayout(this);
      this.setLayout(layout);
      GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
      GroupLayout.ParallelGroup verticalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      horizontalGroup.addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.panel);
      verticalGroup.addComponent(scrollPane).addComponent(this.panel);

      this.list.getSelectionModel().addListSelectionListener((event) -> {
        try {
          long lambdaKey = 24041297184094L;
          Object[] arguments = ArgumentPacker.pack(ArgumentPacker.resolveField(-8769729590252509751L, lambdaKey).get(null),
                                                              lambdaKey ^ 0x5d74cd60c3b3L,
                                                              (ApplicationHandle)this.list.getSelectedValue());
          Method method = ArgumentPacker.resolveMethod(-8717943277775234714L, lambdaKey);
          try {
            method.invoke(handler, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });

      Object[] itemsArguments = ArgumentPacker.pack(ArgumentPacker.resolveField(343811045865476279L, key).get(null), (Consumer<List>)(items) -> {
        try {
          long lambdaKey = 130258718897375L;
          long updateKey = lambdaKey ^ 0x257d97fd8a7bL;
          List models = items;
          if (models == null) {
            Object[] arguments = ArgumentPacker.emptyPack();
            Method method = ArgumentPacker.resolveMethod(3824226262016603067L, lambdaKey);
            try {
              models = (List)method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          this.updateItems(models, updateKey);
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      }, subscribeKey);
      Method subscribeItems = ArgumentPacker.resolveMethod(400672775776126840L, key);
      try {
        subscribeItems.invoke(handler, itemsArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] selectionArguments = ArgumentPacker.pack(ArgumentPacker.resolveField(344242675144189764L, key).get(null), (Consumer<ApplicationHandle>)(selected) -> {
        long lambdaKey = 24720113624379L;
        this.selectItem(selected, lambdaKey ^ 0x4ccbb6ea6dcL);
      }, subscribeKey);
      Method subscribeSelection = ArgumentPacker.resolveMethod(400672775776126840L, key);
      try {
        subscribeSelection.invoke(handler, selectionArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] entityArguments = ArgumentPacker.pack(ArgumentPacker.resolveField(344025309357008963L, key).get(null), (Consumer<Entity>)(entity) -> {
        long lambdaKey = 29830840215519L;
        long rowKey = lambdaKey ^ 0x369659fabfefL;
        this.addRow((int)(rowKey >>> 32), (int)(rowKey << 32 >>> 48), (char)(int)(rowKey << 48 >>> 48), entity);
      }, subscribeKey);
      Method subscribeEntity = ArgumentPacker.resolveMethod(400672775776126840L, key);
      try {
        subscribeEntity.invoke(handler, entityArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void onActivated(int keyHigh, int keyMid, char keyLow) {
    try {
      long key = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
      long callKey = key ^ 0xb95b1dde309L;
      LicenseHandler handler = (LicenseHandler)ArgumentPacker.resolveField(-8504021522817160844L, key).get(this);
      Object[] arguments = ArgumentPacker.pack(callKey);
      Method method = ArgumentPacker.resolveMethod(-8575853366247201182L, key);
      try {
        method.invoke(handler, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  void refresh(int keyHigh, int keyMid, char keyLow) {
  }

  @Override
  public void removeNotify() {
    Disposer.dispose(this.disposable);
    super.removeNotify();
  }

  private void updateItems(@NotNull List<ApplicationHandle> models, long key) {
    try {
      long selectedKey = key ^ 0x7584925548d9L;
      long refreshKey = key ^ 0x271f500b46bfL;
      LicenseHandler handler = (LicenseHandler)ArgumentPacker.resolveField(-4888699843681985368L, key).get(this);
      Object[] selectedArguments = ArgumentPacker.pack(selectedKey, ArgumentPacker.resolveField(-4777774126189748685L, key).get(null));
      Method getSelected = ArgumentPacker.resolveMethod(-4828537729096736585L, key);
      ApplicationHandle selected;
      try {
        selected = (ApplicationHandle)getSelected.invoke(handler, selectedArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ((DefaultListModel)this.listModel).clear();
      ((DefaultListModel)this.listModel).addAll(models);
      Object[] refreshArguments = ArgumentPacker.pack(refreshKey);
      Method refresh = ArgumentPacker.resolveMethod(-4816663269257426932L, key);
      try {
        refresh.invoke(this.list, refreshArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean isSelectedKept = selected != null && models.contains(selected);
      if (isSelectedKept) {
        this.list.setSelectedValue(selected, true);
      } else if (!models.isEmpty()) {
        this.list.setSelectedIndex(0);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }

  }

  private void selectItem(@Nullable ApplicationHandle selected, long key) {
    try {
      if (selected != null) {
        this.list.setSelectedValue(selected, true);
      }
    } catch (IllegalArgumentException e) {
      throw wrapIllegalArgument(e);
    }
  }

  private void addRow(@Nullable int keyHigh, int keyMid, char keyLow, @Nullable Entity entity) {
    try {
      long key = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
      long rowKey = key ^ 0x4835e0f39a6aL;
      this.panel.removeAll();
      GroupLayout layout = new GroupLayout(this.panel);
      this.panel.setLayout(layout);
      GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
      GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      horizontalGroup.addGap(JBUI.scale(20));
      verticalGroup.addGap(JBUI.scale(20));
      if (entity != null) {
        Object[] arguments = ArgumentPacker.pack(entity, ArgumentPacker.resolveField(-2615197048787168649L, key).get(this), rowKey,
                                                            ArgumentPacker.resolveField(-2615260965539556629L, key).get(this));
        Method createRow = ArgumentPacker.resolveMethod(-2658204729137539422L, key);
        EntityPanel row;
        try {
          row = (EntityPanel)createRow.invoke(null, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        horizontalGroup.addComponent(row);
        verticalGroup.addComponent(row);
      }

      verticalGroup.addGap(JBUI.scale(8));
      this.panel.revalidate();
      this.panel.repaint();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Unpacks the encrypted string table in two blocks.
  static {
    String[] strings = new String[9];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '"';
    int position = -1;
    int salt = 16;
    boolean lastBlock = false;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 21;
            break;
          case 1:
            mask = 125;
            break;
          case 2:
            mask = 74;
            break;
          case 3:
            mask = 69;
            break;
          case 4:
            mask = 108;
            break;
          case 5:
            mask = 59;
            break;
          default:
            mask = 21;
        }

        chars[index] = (char)(chars[index] ^ (salt ^ mask));
        ++index;
      } while (index < chars.length);

      strings[count++] = new String(chars).intern();
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      if (lastBlock) {
        break;
      }
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0006';
      position = -1;
      salt = 48;
      lastBlock = true;
    }

    encodedStrings = strings;
    decodedStrings = new String[9];
  }

  private static IllegalArgumentException wrapIllegalArgument(IllegalArgumentException exception) {
    return exception;
  }

  private static String decodeString(int indexKey, int cipherKey, int salt) {
    int id = (indexKey ^ salt ^ 0x4577) & 0xffff;
    if (decodedStrings[id] == null) {
      char[] b = encodedStrings[id].toCharArray();
      int seed;
      switch (b[0] & 255) {
        case 0:
          seed = 143;
          break;
        case 1:
          seed = 243;
          break;
        case 2:
          seed = 214;
          break;
        case 3:
          seed = 141;
          break;
        case 4:
          seed = 228;
          break;
        case 5:
          seed = 36;
          break;
        case 6:
          seed = 239;
          break;
        case 7:
          seed = 44;
          break;
        case 8:
          seed = 233;
          break;
        case 9:
          seed = 154;
          break;
        case 10:
          seed = 201;
          break;
        case 11:
          seed = 252;
          break;
        case 12:
          seed = 190;
          break;
        case 13:
          seed = 63;
          break;
        case 14:
          seed = 81;
          break;
        case 15:
          seed = 108;
          break;
        case 16:
          seed = 146;
          break;
        case 17:
          seed = 13;
          break;
        case 18:
          seed = 87;
          break;
        case 19:
          seed = 172;
          break;
        case 20:
          seed = 3;
          break;
        case 21:
          seed = 153;
          break;
        case 22:
          seed = 148;
          break;
        case 23:
          seed = 117;
          break;
        case 24:
          seed = 65;
          break;
        case 25:
          seed = 69;
          break;
        case 26:
          seed = 254;
          break;
        case 27:
          seed = 97;
          break;
        case 28:
          seed = 51;
          break;
        case 29:
          seed = 55;
          break;
        case 30:
          seed = 50;
          break;
        case 31:
          seed = 126;
          break;
        case 32:
          seed = 127;
          break;
        case 33:
          seed = 225;
          break;
        case 34:
          seed = 137;
          break;
        case 35:
          seed = 52;
          break;
        case 36:
          seed = 28;
          break;
        case 37:
          seed = 197;
          break;
        case 38:
          seed = 11;
          break;
        case 39:
          seed = 188;
          break;
        case 40:
          seed = 240;
          break;
        case 41:
          seed = 121;
          break;
        case 42:
          seed = 211;
          break;
        case 43:
          seed = 92;
          break;
        case 44:
          seed = 215;
          break;
        case 45:
          seed = 248;
          break;
        case 46:
          seed = 234;
          break;
        case 47:
          seed = 195;
          break;
        case 48:
          seed = 232;
          break;
        case 49:
          seed = 193;
          break;
        case 50:
          seed = 177;
          break;
        case 51:
          seed = 64;
          break;
        case 52:
          seed = 247;
          break;
        case 53:
          seed = 7;
          break;
        case 54:
          seed = 164;
          break;
        case 55:
          seed = 78;
          break;
        case 56:
          seed = 72;
          break;
        case 57:
          seed = 130;
          break;
        case 58:
          seed = 198;
          break;
        case 59:
          seed = 15;
          break;
        case 60:
          seed = 114;
          break;
        case 61:
          seed = 38;
          break;
        case 62:
          seed = 94;
          break;
        case 63:
          seed = 122;
          break;
        case 64:
          seed = 8;
          break;
        case 65:
          seed = 124;
          break;
        case 66:
          seed = 219;
          break;
        case 67:
          seed = 123;
          break;
        case 68:
          seed = 209;
          break;
        case 69:
          seed = 26;
          break;
        case 70:
          seed = 35;
          break;
        case 71:
          seed = 231;
          break;
        case 72:
          seed = 140;
          break;
        case 73:
          seed = 224;
          break;
        case 74:
          seed = 191;
          break;
        case 75:
          seed = 6;
          break;
        case 76:
          seed = 23;
          break;
        case 77:
          seed = 106;
          break;
        case 78:
          seed = 71;
          break;
        case 79:
          seed = 96;
          break;
        case 80:
          seed = 98;
          break;
        case 81:
          seed = 135;
          break;
        case 82:
          seed = 68;
          break;
        case 83:
          seed = 110;
          break;
        case 84:
          seed = 134;
          break;
        case 85:
          seed = 156;
          break;
        case 86:
          seed = 17;
          break;
        case 87:
          seed = 79;
          break;
        case 88:
          seed = 61;
          break;
        case 89:
          seed = 221;
          break;
        case 90:
          seed = 41;
          break;
        case 91:
          seed = 196;
          break;
        case 92:
          seed = 249;
          break;
        case 93:
          seed = 184;
          break;
        case 94:
          seed = 210;
          break;
        case 95:
          seed = 90;
          break;
        case 96:
          seed = 227;
          break;
        case 97:
          seed = 255;
          break;
        case 98:
          seed = 246;
          break;
        case 99:
          seed = 29;
          break;
        case 100:
          seed = 19;
          break;
        case 101:
          seed = 136;
          break;
        case 102:
          seed = 101;
          break;
        case 103:
          seed = 158;
          break;
        case 104:
          seed = 212;
          break;
        case 105:
          seed = 139;
          break;
        case 106:
          seed = 229;
          break;
        case 107:
          seed = 208;
          break;
        case 108:
          seed = 80;
          break;
        case 109:
          seed = 159;
          break;
        case 110:
          seed = 237;
          break;
        case 111:
          seed = 220;
          break;
        case 112:
          seed = 40;
          break;
        case 113:
          seed = 181;
          break;
        case 114:
          seed = 218;
          break;
        case 115:
          seed = 33;
          break;
        case 116:
          seed = 144;
          break;
        case 117:
          seed = 5;
          break;
        case 118:
          seed = 192;
          break;
        case 119:
          seed = 169;
          break;
        case 120:
          seed = 30;
          break;
        case 121:
          seed = 49;
          break;
        case 122:
          seed = 235;
          break;
        case 123:
          seed = 125;
          break;
        case 124:
          seed = 217;
          break;
        case 125:
          seed = 242;
          break;
        case 126:
          seed = 162;
          break;
        case 127:
          seed = 47;
          break;
        case 128:
          seed = 83;
          break;
        case 129:
          seed = 45;
          break;
        case 130:
          seed = 173;
          break;
        case 131:
          seed = 223;
          break;
        case 132:
          seed = 59;
          break;
        case 133:
          seed = 20;
          break;
        case 134:
          seed = 48;
          break;
        case 135:
          seed = 89;
          break;
        case 136:
          seed = 236;
          break;
        case 137:
          seed = 174;
          break;
        case 138:
          seed = 16;
          break;
        case 139:
          seed = 113;
          break;
        case 140:
          seed = 109;
          break;
        case 141:
          seed = 178;
          break;
        case 142:
          seed = 200;
          break;
        case 143:
          seed = 34;
          break;
        case 144:
          seed = 129;
          break;
        case 145:
          seed = 149;
          break;
        case 146:
          seed = 182;
          break;
        case 147:
          seed = 25;
          break;
        case 148:
          seed = 37;
          break;
        case 149:
          seed = 62;
          break;
        case 150:
          seed = 161;
          break;
        case 151:
          seed = 250;
          break;
        case 152:
          seed = 128;
          break;
        case 153:
          seed = 238;
          break;
        case 154:
          seed = 202;
          break;
        case 155:
          seed = 147;
          break;
        case 156:
          seed = 176;
          break;
        case 157:
          seed = 183;
          break;
        case 158:
          seed = 241;
          break;
        case 159:
          seed = 60;
          break;
        case 160:
          seed = 185;
          break;
        case 161:
          seed = 112;
          break;
        case 162:
          seed = 245;
          break;
        case 163:
          seed = 12;
          break;
        case 164:
          seed = 42;
          break;
        case 165:
          seed = 216;
          break;
        case 166:
          seed = 24;
          break;
        case 167:
          seed = 206;
          break;
        case 168:
          seed = 86;
          break;
        case 169:
          seed = 119;
          break;
        case 170:
          seed = 115;
          break;
        case 171:
          seed = 230;
          break;
        case 172:
          seed = 207;
          break;
        case 173:
          seed = 199;
          break;
        case 174:
          seed = 111;
          break;
        case 175:
          seed = 70;
          break;
        case 176:
          seed = 91;
          break;
        case 177:
          seed = 76;
          break;
        case 178:
          seed = 14;
          break;
        case 179:
          seed = 116;
          break;
        case 180:
          seed = 244;
          break;
        case 181:
          seed = 18;
          break;
        case 182:
          seed = 4;
          break;
        case 183:
          seed = 118;
          break;
        case 184:
          seed = 54;
          break;
        case 185:
          seed = 99;
          break;
        case 186:
          seed = 21;
          break;
        case 187:
          seed = 251;
          break;
        case 188:
          seed = 73;
          break;
        case 189:
          seed = 0;
          break;
        case 190:
          seed = 46;
          break;
        case 191:
          seed = 107;
          break;
        case 192:
          seed = 27;
          break;
        case 193:
          seed = 67;
          break;
        case 194:
          seed = 95;
          break;
        case 195:
          seed = 133;
          break;
        case 196:
          seed = 171;
          break;
        case 197:
          seed = 226;
          break;
        case 198:
          seed = 10;
          break;
        case 199:
          seed = 131;
          break;
        case 200:
          seed = 175;
          break;
        case 201:
          seed = 32;
          break;
        case 202:
          seed = 2;
          break;
        case 203:
          seed = 187;
          break;
        case 204:
          seed = 82;
          break;
        case 205:
          seed = 104;
          break;
        case 206:
          seed = 75;
          break;
        case 207:
          seed = 84;
          break;
        case 208:
          seed = 120;
          break;
        case 209:
          seed = 253;
          break;
        case 210:
          seed = 103;
          break;
        case 211:
          seed = 145;
          break;
        case 212:
          seed = 189;
          break;
        case 213:
          seed = 163;
          break;
        case 214:
          seed = 57;
          break;
        case 215:
          seed = 166;
          break;
        case 216:
          seed = 85;
          break;
        case 217:
          seed = 168;
          break;
        case 218:
          seed = 39;
          break;
        case 219:
          seed = 160;
          break;
        case 220:
          seed = 132;
          break;
        case 221:
          seed = 56;
          break;
        case 222:
          seed = 31;
          break;
        case 223:
          seed = 138;
          break;
        case 224:
          seed = 205;
          break;
        case 225:
          seed = 142;
          break;
        case 226:
          seed = 77;
          break;
        case 227:
          seed = 186;
          break;
        case 228:
          seed = 179;
          break;
        case 229:
          seed = 66;
          break;
        case 230:
          seed = 165;
          break;
        case 231:
          seed = 150;
          break;
        case 232:
          seed = 170;
          break;
        case 233:
          seed = 194;
          break;
        case 234:
          seed = 222;
          break;
        case 235:
          seed = 22;
          break;
        case 236:
          seed = 58;
          break;
        case 237:
          seed = 157;
          break;
        case 238:
          seed = 88;
          break;
        case 239:
          seed = 167;
          break;
        case 240:
          seed = 152;
          break;
        case 241:
          seed = 155;
          break;
        case 242:
          seed = 93;
          break;
        case 243:
          seed = 1;
          break;
        case 244:
          seed = 74;
          break;
        case 245:
          seed = 105;
          break;
        case 246:
          seed = 100;
          break;
        case 247:
          seed = 213;
          break;
        case 248:
          seed = 53;
          break;
        case 249:
          seed = 102;
          break;
        case 250:
          seed = 180;
          break;
        case 251:
          seed = 203;
          break;
        case 252:
          seed = 9;
          break;
        case 253:
          seed = 43;
          break;
        case 254:
          seed = 151;
          break;
        default:
          seed = 204;
      }

      int mixedKey;
      int evenKey = ((mixedKey = cipherKey ^ salt) & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }

      int oddKey = ((mixedKey & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }

      for (int index = 0; index < b.length; ++index) {
        char current = b[index];
        if (index % 2 == 0) {
          b[index] = (char)(current ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ b[index]) & 0xff;
        } else {
          b[index] = (char)(current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ b[index]) & 0xff;
        }
      }

      decodedStrings[id] = new String(b).intern();
    }

    return decodedStrings[id];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
