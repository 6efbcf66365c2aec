package com.intellij.ide.cardpanel;

import com.intellij.icons.AllIcons;
import com.intellij.ide.dialogs.ClientContext;
import com.intellij.ide.dialogs.Controller;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

import com.intellij.ide.license.Entity;
import com.intellij.ide.license.ProjectRef;
import com.jetbrains.codeWithMe.model.ArgumentPacker;

@SuppressWarnings("FieldCanBeLocal")
class BackablePanel extends TypedPanelBase<ProjectRef> implements ListCallback {
  @NotNull
  private final Controller owner;

  @NotNull
  private final JComponent firstComponent;

  @NotNull
  private final JComponent secondComponent;

  @NotNull
  private final Disposable disposable;

  BackablePanel(@NotNull ProjectRef model,
				@NotNull Controller controller,
				long key) throws IllegalAccessException {
	super(key ^ 0x4b0b95110308L,
		  (ClientContext) ArgumentPacker.resolveField(-7657035162339275180L, key).get(null),
		  model);
	long firstKey = key ^ 0x50c12f8e76bL;
	long secondKey = key ^ 0xceaf7e552a6L;
	long backButtonKey = key ^ 0x2c20e03ecbfeL;
	long contentKey = key ^ 0x35eaa654b903L;
	try {
	  Object[] firstArgs = ArgumentPacker.pack(firstKey);
	  Method firstMethod = ArgumentPacker.resolveMethod(-7776003323144841007L, key);
	  JComponent first;
	  try {
		first = (JComponent) firstMethod.invoke(null, firstArgs);
	  } catch (InvocationTargetException ex) {
		throw ex.getTargetException();
	  }
	  firstComponent = first;

	  Object[] secondArgs = ArgumentPacker.pack(secondKey);
	  Method secondMethod = ArgumentPacker.resolveMethod(-7775767834266599553L, key);
	  JComponent second;
	  try {
		second = (JComponent) secondMethod.invoke(null, secondArgs);
	  } catch (InvocationTargetException ex) {
		throw ex.getTargetException();
	  }
	  secondComponent = second;
	  disposable = Disposer.newDisposable();

	  owner = controller;

	  final JComponent topComponent = (JComponent) ArgumentPacker.resolveField(-7775929269218032178L, key).get(this);
	  final JComponent bottomComponent = (JComponent) ArgumentPacker.resolveField(-7775884552909530744L, key).get(this);
	  topComponent.setBorder(JBUI.Borders.empty(8, 40, 0, 40));
	  bottomComponent.setBorder(JBUI.Borders.empty(0, 4));

	  final GroupLayout layout = new GroupLayout(this);
	  setLayout(layout);

	  final GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
	  final GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
	  layout.setHorizontalGroup(horizontalGroup);
	  layout.setVerticalGroup(verticalGroup);

	  Object[] backButtonArgs = ArgumentPacker.pack(backButtonKey);
	  Method backButtonMethod = ArgumentPacker.resolveMethod(-7775609311061952607L, key);
	  try {
		backButtonMethod.invoke(this, backButtonArgs);
	  } catch (InvocationTargetException ex) {
		throw ex.getTargetException();
	  }

	  Object[] contentArgs = ArgumentPacker.pack(contentKey);
	  Method contentMethod = ArgumentPacker.resolveMethod(-7775733457262540051L, key);
	  try {
		contentMethod.invoke(this, contentArgs);
	  } catch (InvocationTargetException ex) {
		throw ex.getTargetException();
	  }

	  horizontalGroup.addGap(JBUI.scale(4))
					  .addGroup(
						  layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								  .addComponent(topComponent)
								  .addComponent(bottomComponent)
					  )
					  .addGap(JBUI.scale(4));

	  verticalGroup.addComponent(topComponent, -1, -1, -2).addComponent(bottomComponent);
	} catch (Throwable thrown) {
	  throw rethrow(thrown);
	}
  }

  @Override
  void refresh(int keyHigh, int keyMid, char keyLow) {
  }

  @Override
  public void removeNotify() {
	try {
	  Disposer.dispose((Disposable) ArgumentPacker.resolveField(-5774641820706769542L, 71585890872328L).get(this));
	  super.removeNotify();
	} catch (Throwable thrown) {
	  throw rethrow(thrown);
	}
  }

  @Override
  public void onActivated(int keyHigh, int keyMid, char keyLow) {
	try {
	  // Reassemble the 64-bit key from its three parts
	  long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
	  long actionKey = key ^ 0x7775a01ff9d5L;
	  ProjectRef model = (ProjectRef) ArgumentPacker.resolveField(-8504021522817160844L, key).get(this);
	  Object[] args = ArgumentPacker.pack(actionKey);
	  Method method = ArgumentPacker.resolveMethod(-8598598989459089239L, key);
	  try {
		method.invoke(model, args);
	  } catch (InvocationTargetException ex) {
		throw ex.getTargetException();
	  }
	} catch (Throwable thrown) {
	  throw rethrow(thrown);
	}
  }

  @NotNull
  private static JComponent createBackButtonPanel(long key) {
	try {
	  long panelKey = key ^ 0x1299586d36acL;
	  Object[] args = ArgumentPacker.pack(panelKey);
	  Method method = ArgumentPacker.resolveMethod(8225899933535034835L, key);
	  final JBPanel backPanel;
	  try {
		backPanel = (JBPanel) method.invoke(null, args);
	  } catch (InvocationTargetException ex) {
		throw ex.getTargetException();
	  }
	  if (key < 0L) {
		return backPanel;
	  }
	  // Hidden until a back action is supplied
	  backPanel.setVisible(false);
	  return backPanel;
	} catch (Throwable thrown) {
	  throw rethrow(thrown);
	}
  }

  private void rebuildBackButton(long key) {
	try {
	  long callbackKey = key ^ 0x2168e5102149L;
	  ProjectRef model = (ProjectRef) ArgumentPacker.resolveField(6825758303563234870L, key).get(this);
	  Object[] args = ArgumentPacker.pack(ArgumentPacker.resolveField(6792555481602533792L, key).get(null), (Consumer<Runnable>) runnable -> {
		try {
		  long lambdaKey = 90864979824197L;
		  long textKey = lambdaKey ^ 0x40d83b714504L;
		  long buttonKey = lambdaKey ^ 0x4fdfde34cffeL;
		  final JComponent backPanel = (JComponent) ArgumentPacker.resolveField(5591036837903637583L, lambdaKey).get(this);
		  backPanel.removeAll();

		  final GroupLayout layout = new GroupLayout(backPanel);
		  backPanel.setLayout(layout);

		  final GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
		  final GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
		  layout.setHorizontalGroup(horizontalGroup);
		  layout.setVerticalGroup(verticalGroup);

		  if (runnable != null) {
			backPanel.setVisible(true);

			Object[] textArgs = ArgumentPacker.pack(decryptString(-651680040 + -(char) -25437, 651680040 + 29467, (int) lambdaKey),
									textKey,
									new Object[0]);
			Method textMethod = ArgumentPacker.resolveMethod(5700558351556350901L, lambdaKey);
			Object text;
			try {
			  text = textMethod.invoke(null, textArgs);
			} catch (InvocationTargetException ex) {
			  throw ex.getTargetException();
			}

			Object[] buttonArgs = ArgumentPacker.pack(buttonKey, text);
			Method buttonMethod = ArgumentPacker.resolveMethod(5516926123573536612L, lambdaKey);
			final JButton backButton;
			try {
			  backButton = (JButton) buttonMethod.invoke(this, buttonArgs);
			} catch (InvocationTargetException ex) {
			  throw ex.getTargetException();
			}
			backButton.putClientProperty(decryptString(-651680040 + -(char) -25436, 651680040 + (char) -24092, (int) lambdaKey),
										 new JBColor(0x28000000, 0x33ffffff));
			backButton.setIcon(AllIcons.Actions.Back);
			backButton.addActionListener(event -> runnable.run());

			horizontalGroup.addComponent(backButton);
			verticalGroup.addComponent(backButton);
		  } else {
			backPanel.setVisible(false);
		  }

		  backPanel.revalidate();
		  backPanel.repaint();
		} catch (Throwable thrown) {
		  throw rethrow(thrown);
		}
	  }, callbackKey);
	  Method method = ArgumentPacker.resolveMethod(6802202347901885585L, key);
	  try {
		method.invoke(model, args);
	  } catch (InvocationTargetException ex) {
		throw ex.getTargetException();
	  }
	} catch (Throwable thrown) {
	  throw rethrow(thrown);
	}
  }

  @NotNull
  private static JComponent createPlaceholderPanel(long key) {
	try {
	  long panelKey = key ^ 0x1b7fbd708361L;
	  Object[] args = ArgumentPacker.pack(panelKey);
	  Method method = ArgumentPacker.resolveMethod(-4042739814768941026L, key);
	  final JBPanel result;
	  try {
		result = (JBPanel) method.invoke(null, args);
	  } catch (InvocationTargetException ex) {
		throw ex.getTargetException();
	  }
	  return result;
	} catch (Throwable thrown) {
	  throw rethrow(thrown);
	}
  }

  private void rebuildContentPanel(long key) {
	try {
	  long callbackKey = key ^ 0x38a2a37a53b4L;
	  ProjectRef model = (ProjectRef) ArgumentPacker.resolveField(3189936985169284299L, key).get(this);
	  Object[] args = ArgumentPacker.pack(ArgumentPacker.resolveField(3223648181579384985L, key).get(null), (Consumer<Entity>) entity -> {
		try {
		  long lambdaKey = 73895908340223L;
		  long panelKey = lambdaKey ^ 0x26b70af6b3a5L;
		  long updateKey = lambdaKey ^ 0x73c50153d5e0L;
		  int updateKeyHigh = (int) (updateKey >>> 32);
		  int updateKeyMid = (int) (updateKey << 32 >>> 48);
		  int updateKeyLow = (int) (updateKey << 48 >>> 48);
		  final JComponent contentPlaceholder = (JComponent) ArgumentPacker.resolveField(-995981316148674637L, lambdaKey).get(this);
		  contentPlaceholder.removeAll();

		  final GroupLayout layout = new GroupLayout(contentPlaceholder);
		  contentPlaceholder.setLayout(layout);

		  final GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
		  final GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
		  layout.setHorizontalGroup(horizontalGroup);
		  layout.setVerticalGroup(verticalGroup);

		  if (entity != null) {
			Object[] panelArgs = ArgumentPacker.pack(entity,
									 ArgumentPacker.resolveField(-996633659517791187L, lambdaKey).get(this),
									 panelKey,
									 ArgumentPacker.resolveField(-996601796058339187L, lambdaKey).get(this));
			Method panelMethod = ArgumentPacker.resolveMethod(-949337705001812115L, lambdaKey);
			final ConnectionBasePanel panel;
			try {
			  panel = (ConnectionBasePanel) panelMethod.invoke(null, panelArgs);
			} catch (InvocationTargetException ex) {
			  throw ex.getTargetException();
			}
			if (panel instanceof BannerPanel) {
			  Object[] updateArgs = ArgumentPacker.pack(true, updateKeyHigh, updateKeyMid, (char) updateKeyLow);
			  Method updateMethod = ArgumentPacker.resolveMethod(-996436191020387423L, lambdaKey);
			  try {
				updateMethod.invoke((BannerPanel) panel, updateArgs);
			  } catch (InvocationTargetException ex) {
				throw ex.getTargetException();
			  }
			}
			horizontalGroup.addComponent(panel, -1, -1, Short.MAX_VALUE);
			verticalGroup.addComponent(panel, -1, -1, Short.MAX_VALUE);
		  }

		  contentPlaceholder.revalidate();
		  contentPlaceholder.repaint();
		} catch (Throwable thrown) {
		  throw rethrow(thrown);
		}
	  }, callbackKey);
	  Method method = ArgumentPacker.resolveMethod(3214267438878125676L, key);
	  try {
		method.invoke(model, args);
	  } catch (InvocationTargetException ex) {
		throw ex.getTargetException();
	  }
	} catch (Throwable thrown) {
	  throw rethrow(thrown);
	}
  }

  // Decodes one entry of the string table on first use and caches it
  private static String decryptString(int nameIndex, int keyMagic, int magicStringIndex) {
    int index = (nameIndex ^ magicStringIndex ^ 0xffffc470) & 0xffff;
    if(decryptedStrings[index] == null)
    {
      char[] chars = encryptedStrings[index].toCharArray();
      int seed;
      switch(chars[0] & 0xff)
      {
         case 0:
            seed = 167;
            break;
         case 1:
            seed = 122;
            break;
         case 2:
            seed = 238;
            break;
         case 3:
            seed = 35;
            break;
         case 4:
            seed = 177;
            break;
         case 5:
            seed = 44;
            break;
         case 6:
            seed = 88;
            break;
         case 7:
            seed = 210;
            break;
         case 8:
            seed = 16;
            break;
         case 9:
            seed = 159;
            break;
         case 10:
            seed = 247;
            break;
         case 11:
            seed = 241;
            break;
         case 12:
            seed = 136;
            break;
         case 13:
            seed = 149;
            break;
         case 14:
            seed = 34;
            break;
         case 15:
            seed = 243;
            break;
         case 16:
            seed = 45;
            break;
         case 17:
            seed = 76;
            break;
         case 18:
            seed = 196;
            break;
         case 19:
            seed = 52;
            break;
         case 20:
            seed = 213;
            break;
         case 21:
            seed = 39;
            break;
         case 22:
            seed = 195;
            break;
         case 23:
            seed = 227;
            break;
         case 24:
            seed = 165;
            break;
         case 25:
            seed = 96;
            break;
         case 26:
            seed = 15;
            break;
         case 27:
            seed = 21;
            break;
         case 28:
            seed = 207;
            break;
         case 29:
            seed = 146;
            break;
         case 30:
            seed = 49;
            break;
         case 31:
            seed = 183;
            break;
         case 32:
            seed = 170;
            break;
         case 33:
            seed = 245;
            break;
         case 34:
            seed = 230;
            break;
         case 35:
            seed = 10;
            break;
         case 36:
            seed = 228;
            break;
         case 37:
            seed = 226;
            break;
         case 38:
            seed = 203;
            break;
         case 39:
            seed = 26;
            break;
         case 40:
            seed = 106;
            break;
         case 41:
            seed = 251;
            break;
         case 42:
            seed = 225;
            break;
         case 43:
            seed = 46;
            break;
         case 44:
            seed = 158;
            break;
         case 45:
            seed = 220;
            break;
         case 46:
            seed = 222;
            break;
         case 47:
            seed = 216;
            break;
         case 48:
            seed = 242;
            break;
         case 49:
            seed = 190;
            break;
         case 50:
            seed = 109;
            break;
         case 51:
            seed = 30;
            break;
         case 52:
            seed = 72;
            break;
         case 53:
            seed = 157;
            break;
         case 54:
            seed = 55;
            break;
         case 55:
            seed = 14;
            break;
         case 56:
            seed = 184;
            break;
         case 57:
            seed = 255;
            break;
         case 58:
            seed = 81;
            break;
         case 59:
            seed = 57;
            break;
         case 60:
            seed = 123;
            break;
         case 61:
            seed = 192;
            break;
         case 62:
            seed = 86;
            break;
         case 63:
            seed = 31;
            break;
         case 64:
            seed = 79;
            break;
         case 65:
            seed = 118;
            break;
         case 66:
            seed = 119;
            break;
         case 67:
            seed = 152;
            break;
         case 68:
            seed = 151;
            break;
         case 69:
            seed = 71;
            break;
         case 70:
            seed = 150;
            break;
         case 71:
            seed = 5;
            break;
         case 72:
            seed = 24;
            break;
         case 73:
            seed = 4;
            break;
         case 74:
            seed = 94;
            break;
         case 75:
            seed = 113;
            break;
         case 76:
            seed = 174;
            break;
         case 77:
            seed = 23;
            break;
         case 78:
            seed = 83;
            break;
         case 79:
            seed = 37;
            break;
         case 80:
            seed = 199;
            break;
         case 81:
            seed = 127;
            break;
         case 82:
            seed = 180;
            break;
         case 83:
            seed = 168;
            break;
         case 84:
            seed = 99;
            break;
         case 85:
            seed = 215;
            break;
         case 86:
            seed = 198;
            break;
         case 87:
            seed = 87;
            break;
         case 88:
            seed = 1;
            break;
         case 89:
            seed = 240;
            break;
         case 90:
            seed = 13;
            break;
         case 91:
            seed = 117;
            break;
         case 92:
            seed = 169;
            break;
         case 93:
            seed = 224;
            break;
         case 94:
            seed = 205;
            break;
         case 95:
            seed = 178;
            break;
         case 96:
            seed = 47;
            break;
         case 97:
            seed = 19;
            break;
         case 98:
            seed = 236;
            break;
         case 99:
            seed = 202;
            break;
         case 100:
            seed = 166;
            break;
         case 101:
            seed = 217;
            break;
         case 102:
            seed = 140;
            break;
         case 103:
            seed = 138;
            break;
         case 104:
            seed = 9;
            break;
         case 105:
            seed = 92;
            break;
         case 106:
            seed = 116;
            break;
         case 107:
            seed = 29;
            break;
         case 108:
            seed = 235;
            break;
         case 109:
            seed = 125;
            break;
         case 110:
            seed = 104;
            break;
         case 111:
            seed = 70;
            break;
         case 112:
            seed = 103;
            break;
         case 113:
            seed = 132;
            break;
         case 114:
            seed = 219;
            break;
         case 115:
            seed = 137;
            break;
         case 116:
            seed = 144;
            break;
         case 117:
            seed = 141;
            break;
         case 118:
            seed = 186;
            break;
         case 119:
            seed = 121;
            break;
         case 120:
            seed = 59;
            break;
         case 121:
            seed = 51;
            break;
         case 122:
            seed = 89;
            break;
         case 123:
            seed = 124;
            break;
         case 124:
            seed = 69;
            break;
         case 125:
            seed = 172;
            break;
         case 126:
            seed = 111;
            break;
         case 127:
            seed = 188;
            break;
         case 128:
            seed = 97;
            break;
         case 129:
            seed = 244;
            break;
         case 130:
            seed = 66;
            break;
         case 131:
            seed = 208;
            break;
         case 132:
            seed = 193;
            break;
         case 133:
            seed = 78;
            break;
         case 134:
            seed = 233;
            break;
         case 135:
            seed = 41;
            break;
         case 136:
            seed = 110;
            break;
         case 137:
            seed = 50;
            break;
         case 138:
            seed = 163;
            break;
         case 139:
            seed = 171;
            break;
         case 140:
            seed = 95;
            break;
         case 141:
            seed = 18;
            break;
         case 142:
            seed = 20;
            break;
         case 143:
            seed = 214;
            break;
         case 144:
            seed = 98;
            break;
         case 145:
            seed = 145;
            break;
         case 146:
            seed = 135;
            break;
         case 147:
            seed = 147;
            break;
         case 148:
            seed = 142;
            break;
         case 149:
            seed = 254;
            break;
         case 150:
            seed = 130;
            break;
         case 151:
            seed = 209;
            break;
         case 152:
            seed = 126;
            break;
         case 153:
            seed = 133;
            break;
         case 154:
            seed = 176;
            break;
         case 155:
            seed = 38;
            break;
         case 156:
            seed = 115;
            break;
         case 157:
            seed = 206;
            break;
         case 158:
            seed = 84;
            break;
         case 159:
            seed = 25;
            break;
         case 160:
            seed = 249;
            break;
         case 161:
            seed = 194;
            break;
         case 162:
            seed = 85;
            break;
         case 163:
            seed = 54;
            break;
         case 164:
            seed = 112;
            break;
         case 165:
            seed = 148;
            break;
         case 166:
            seed = 250;
            break;
         case 167:
            seed = 74;
            break;
         case 168:
            seed = 77;
            break;
         case 169:
            seed = 60;
            break;
         case 170:
            seed = 40;
            break;
         case 171:
            seed = 229;
            break;
         case 172:
            seed = 80;
            break;
         case 173:
            seed = 22;
            break;
         case 174:
            seed = 8;
            break;
         case 175:
            seed = 90;
            break;
         case 176:
            seed = 175;
            break;
         case 177:
            seed = 28;
            break;
         case 178:
            seed = 211;
            break;
         case 179:
            seed = 105;
            break;
         case 180:
            seed = 191;
            break;
         case 181:
            seed = 58;
            break;
         case 182:
            seed = 107;
            break;
         case 183:
            seed = 73;
            break;
         case 184:
            seed = 182;
            break;
         case 185:
            seed = 67;
            break;
         case 186:
            seed = 156;
            break;
         case 187:
            seed = 231;
            break;
         case 188:
            seed = 129;
            break;
         case 189:
            seed = 154;
            break;
         case 190:
            seed = 75;
            break;
         case 191:
            seed = 65;
            break;
         case 192:
            seed = 61;
            break;
         case 193:
            seed = 221;
            break;
         case 194:
            seed = 139;
            break;
         case 195:
            seed = 53;
            break;
         case 196:
            seed = 64;
            break;
         case 197:
            seed = 187;
            break;
         case 198:
            seed = 155;
            break;
         case 199:
            seed = 6;
            break;
         case 200:
            seed = 42;
            break;
         case 201:
            seed = 246;
            break;
         case 202:
            seed = 7;
            break;
         case 203:
            seed = 237;
            break;
         case 204:
            seed = 218;
            break;
         case 205:
            seed = 27;
            break;
         case 206:
            seed = 93;
            break;
         case 207:
            seed = 102;
            break;
         case 208:
            seed = 108;
            break;
         case 209:
            seed = 197;
            break;
         case 210:
            seed = 101;
            break;
         case 211:
            seed = 11;
            break;
         case 212:
            seed = 82;
            break;
         case 213:
            seed = 185;
            break;
         case 214:
            seed = 223;
            break;
         case 215:
            seed = 2;
            break;
         case 216:
            seed = 212;
            break;
         case 217:
            seed = 181;
            break;
         case 218:
            seed = 232;
            break;
         case 219:
            seed = 100;
            break;
         case 220:
            seed = 161;
            break;
         case 221:
            seed = 56;
            break;
         case 222:
            seed = 68;
            break;
         case 223:
            seed = 36;
            break;
         case 224:
            seed = 252;
            break;
         case 225:
            seed = 131;
            break;
         case 226:
            seed = 134;
            break;
         case 227:
            seed = 253;
            break;
         case 228:
            seed = 173;
            break;
         case 229:
            seed = 153;
            break;
         case 230:
            seed = 114;
            break;
         case 231:
            seed = 128;
            break;
         case 232:
            seed = 17;
            break;
         case 233:
            seed = 33;
            break;
         case 234:
            seed = 0;
            break;
         case 235:
            seed = 32;
            break;
         case 236:
            seed = 62;
            break;
         case 237:
            seed = 204;
            break;
         case 238:
            seed = 200;
            break;
         case 239:
            seed = 3;
            break;
         case 240:
            seed = 201;
            break;
         case 241:
            seed = 48;
            break;
         case 242:
            seed = 43;
            break;
         case 243:
            seed = 63;
            break;
         case 244:
            seed = 120;
            break;
         case 245:
            seed = 248;
            break;
         case 246:
            seed = 91;
            break;
         case 247:
            seed = 160;
            break;
         case 248:
            seed = 179;
            break;
         case 249:
            seed = 189;
            break;
         case 250:
            seed = 143;
            break;
         case 251:
            seed = 162;
            break;
         case 252:
            seed = 12;
            break;
         case 253:
            seed = 164;
            break;
         case 254:
            seed = 239;
            break;
         default:
            seed = 234;
      }
      int mixedKey = keyMagic ^ magicStringIndex;
      int evenKey = (mixedKey & 0xff) - seed;
      if (evenKey < 0)
      {
         evenKey += 256;
      }
      int oddKey = ((mixedKey & 0xffff) >>> 8) - seed;
      if (oddKey < 0)
      {
         oddKey += 256;
      }
      for (int position = 0; position < chars.length; position++)
      {
         if(position % 2 == 0)
         {
            chars[position] = (char) (chars[position] ^ evenKey);
            evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
         }
         else
         {
            chars[position] = (char) (chars[position] ^ oddKey);
            oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
         }
      }
      decryptedStrings[index] = new String(chars).intern();
    }
    return decryptedStrings[index];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
	throw (T) thrown;
  }

  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  // Builds the encoded string table from two length-prefixed blobs
  static {
	String[] strings = new String[11];
	int count = 0;
	String blob = "";
	int blobLength = "".length();
	char partLength = '\u000b';
	int position = -1;
	int key = 78;
	boolean secondBlob = false;
	while (true) {
	  position++;
	  char[] chars = blob.substring(position, position + partLength).toCharArray();
	  int index = 0;
	  do {
		int mask;
		switch (index % 7) {
		  case 0:
			mask = 87;
			break;
		  case 1:
			mask = 39;
			break;
		  case 2:
			mask = 115;
			break;
		  case 3:
			mask = 64;
			break;
		  case 4:
			mask = 115;
			break;
		  case 5:
			mask = 48;
			break;
		  default:
			mask = 125;
			break;
		}
		chars[index] = (char) (chars[index] ^ (key ^ mask));
		index++;
	  } while (index < chars.length);
	  strings[count++] = new String(chars).intern();
	  if ((position += partLength) < blobLength) {
		partLength = blob.charAt(position);
		continue;
	  }
	  if (secondBlob) {
		break;
	  }
	  secondBlob = true;
	  blob = "";
	  blobLength = "".length();
	  partLength = '\u0012';
	  position = -1;
	  key = 26;
	}
	encryptedStrings = strings;
	decryptedStrings = new String[11];
  }
}
