package com.intellij.ide.dialogs;

import com.intellij.icons.AllIcons;
import com.intellij.ide.licensing.ApplicationHandle;
import com.intellij.ide.licensing.Descriptor;
import com.intellij.ide.licensing.Host;
import com.intellij.ide.licensing.LicenseUtils;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.ide.plugins.newui.PluginLogoApi;
import com.intellij.licensing.agreement.AgreementComponent;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.GroupHeaderSeparator;
import com.intellij.ui.JBColor;
import com.intellij.ui.LayeredIcon;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.popup.list.SelectablePanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.intellij.util.ui.accessibility.AccessibleContextUtil;
import com.jetbrains.codeWithMe.model.ArgumentPacker;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

public final class PluginListCellRenderer implements ListCellRenderer {
  private final Map<String, Icon> iconCache = new HashMap<>();
  private final LicenseSource owner;
  private boolean enableSelection = true;
  private static final String[] ENCRYPTED_STRINGS;
  private static final String[] DECRYPTED_STRINGS;

  // Unpacks the length-prefixed chunks of the two string tables; each chunk is masked with its own key.
  static {
    String[] strings = new String[18];
    int count = 0;
    String data = "";
    int length = data.length();
    char chunkLength = '\u0004';
    int position = -1;
    int key = 101;
    boolean lastPart = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        chars[index] = (char) (chars[index] ^ (key ^ chunkMask(index)));
        index++;
      }
      while (index < chars.length);
      strings[count++] = new String(chars).intern();
      position += chunkLength;
      if (position < length) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (lastPart) {
        break;
      }
      data = "";
      length = data.length();
      chunkLength = '\u0011';
      position = -1;
      key = 84;
      lastPart = true;
    }
    ENCRYPTED_STRINGS = strings;
    DECRYPTED_STRINGS = new String[18];
  }

  private static void loadEnabledPlugins(Consumer consumer, long l) {
    try {
      String token = NotificationHelper.getToken();
      if (l <= 0L) {
        return;
      }
      if (token != null && PluginManagerCore.arePluginsInitialized()) {
        Object[] pluginArgs = ArgumentPacker.pack(PluginManagerCore.getPlugins());
        Object plugins = invoke(ArgumentPacker.resolveMethod(557274298144655038L, l), null, pluginArgs);
        Object[] consumerArgs = ArgumentPacker.pack(plugins);
        invoke(ArgumentPacker.resolveMethod(358216866027388241L, l), consumer, consumerArgs);
        return;
      }
      CompletableFuture enabledPluginRawList = PluginManagerCore.INSTANCE.getEnabledPluginRawList();
      // the loaded list is handed over on the event dispatch thread
      Object[] callbackArgs = ArgumentPacker.pack(consumer, (Executor) runnable -> SwingUtilities.invokeLater(runnable));
      invoke(ArgumentPacker.resolveMethod(569498425300871204L, l), enabledPluginRawList, callbackArgs);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public PluginListCellRenderer(LicenseSource owner,
                                int n,
                                int p,
                                char v) {
    // n, p and v together form the key for the reflective lookups
    long key = (long) n << 32 | (long) p << 48 >>> 32 | (long) v << 48 >>> 48;
    long loaderKey = key ^ 0x6da95756a4f1L;
    loadEnabledPlugins((Consumer<List>) plugins -> {
      try {
        long cacheKey = 30237451489551L;
        String token = NotificationHelper.getToken();
        Object[] iteratorArgs = ArgumentPacker.emptyPack();
        Iterator iterator = (Iterator) invoke(ArgumentPacker.resolveMethod(1177834844880255349L, cacheKey), plugins, iteratorArgs);
        do {
          Object[] hasNextArgs = ArgumentPacker.emptyPack();
          if (!(Boolean) invoke(ArgumentPacker.resolveMethod(1179127127724633597L, cacheKey), iterator, hasNextArgs)) {
            return;
          }
          Object[] nextArgs = ArgumentPacker.emptyPack();
          IdeaPluginDescriptor descriptor =
            (IdeaPluginDescriptor) invoke(ArgumentPacker.resolveMethod(1179215750007373233L, cacheKey), iterator, nextArgs);
          if (token != null && descriptor.getProductCode() == null) {
            continue;
          }
          Icon icon = PluginLogoApi.getIcon(descriptor, 40, 40, null);
          Object[] putArgs = ArgumentPacker.pack(descriptor.getProductCode(), icon);
          invoke(ArgumentPacker.resolveMethod(1193527041560173923L, cacheKey), iconCache, putArgs);
        }
        while (token != null);
      }
      catch (Throwable t) {
        throw sneakyThrow(t);
      }
    }, loaderKey);
    this.owner = owner;
  }

  public void setReady(long n,
                       boolean newValue) {
    enableSelection = newValue;
  }

  public Component buildCellComponent(int n,
                                      JList list,
                                      ApplicationHandle licenseEntry,
                                      int p,
                                      boolean selected,
                                      int v,
                                      boolean hasFocus,
                                      char q) {
    try {
      long key = (long) n << 32 | (long) v << 48 >>> 32 | (long) q << 48 >>> 48;
      long descriptorKey = key ^ 0x64e38db09896L;
      long agreementKey = key ^ 0x3bdd1b1d62aL;
      long stateKey = key ^ 0x44733ed72ff9L;
      long coverageKey = key ^ 0xe5691807de0L;
      long iconKey = key ^ 0x3d77b6b0cc4fL;
      int iconKeyHigh = (int) (iconKey >>> 32);
      int iconKeyMiddle = (int) (iconKey << 32 >>> 48);
      int iconKeyLow = (int) (iconKey << 48 >>> 48);
      long titleKey = key ^ 0x1acb10bb965L;
      long subtitleKey = key ^ 0x63fa8e3bdd4bL;
      long colorKey = key ^ 0x17308809fe7L;
      int colorKeyHigh = (int) (colorKey >>> 32);
      int colorKeyMiddle = (int) (colorKey << 32 >>> 48);
      int colorKeyLow = (int) (colorKey << 48 >>> 48);
      long selectionKey = key ^ 0x6875b014530dL;
      long captionKey = key ^ 0x763cd894a081L;
      long headerKey = key ^ 0x2410b40f482cL;

      JPanel myMainPanel = new JPanel(new BorderLayout());
      String token = NotificationHelper.getToken();
      myMainPanel.setOpaque(false);
      Color foreground = UIUtil.getListForeground(selected, true);

      Object[] descriptorArgs = ArgumentPacker.pack(descriptorKey, licenseEntry);
      Descriptor descriptor = (Descriptor) invoke(ArgumentPacker.resolveMethod(-6143028291682169078L, key), owner, descriptorArgs);

      Object agreementValue = descriptor;
      AgreementComponent agreement;
      if (n > 0 && token != null && descriptor == null) {
        agreement = null;
      }
      else {
        if (n > 0) {
          Object[] agreementArgs = ArgumentPacker.pack(agreementKey);
          agreementValue = invoke(ArgumentPacker.resolveMethod(-6178614919828490375L, key), descriptor, agreementArgs);
        }
        agreement = (AgreementComponent) agreementValue;
      }

      boolean disabled;
      Object[] stateArgs = ArgumentPacker.pack(licenseEntry, stateKey);
      if ((Boolean) invoke(ArgumentPacker.resolveMethod(-6211367687297019271L, key), null, stateArgs)) {
        disabled = false;
      }
      else if (n >= 0 && token != null && agreement == null) {
        disabled = true;
      }
      else {
        Object coverage = agreement;
        if (n >= 0) {
          Object[] coverageArgs = ArgumentPacker.pack(coverageKey);
          coverage = invoke(ArgumentPacker.resolveMethod(-6144001990403553681L, key), agreement, coverageArgs);
        }
        disabled = (Boolean) coverage;
      }

      Icon icon = getPluginIcon(iconKeyHigh, iconKeyMiddle, licenseEntry, (char) iconKeyLow, disabled);
      JLabel iconLabel = new JLabel(icon);
      iconLabel.setBorder(JBUI.Borders.empty(6, 10));
      myMainPanel.add(iconLabel, decrypt(985777470 + (char) -29982, 985777470 + 25879, (int) key));

      Box textPanelInner = new JBBox(BoxLayout.Y_AXIS);
      textPanelInner.add(Box.createVerticalGlue());
      textPanelInner.setBorder(JBUI.Borders.emptyRight(10));

      String licenseEntryName = getTitle(titleKey, licenseEntry);
      JLabel titleLabel = new JLabel(licenseEntryName);
      titleLabel.setFont(titleLabel.getFont().deriveFont(13f).deriveFont(Font.BOLD));
      titleLabel.setForeground(foreground);
      textPanelInner.add(titleLabel);
      textPanelInner.add(Box.createVerticalStrut(JBUI.scale(3)));

      String subtitle = getSubtitle(licenseEntry, subtitleKey);

      JLabel subtitleLabel = new JLabel(subtitle);
      Color subtitleColor;
      if (token != null && agreement == null) {
        subtitleColor = foreground;
      }
      else {
        Object[] coverageArgs = ArgumentPacker.pack(coverageKey);
        int colorFlag = (Boolean) invoke(ArgumentPacker.resolveMethod(-6144001990403553681L, key), agreement, coverageArgs) ? 1 : 0;
        if (token != null && colorFlag == 0) {
          subtitleColor = foreground;
        }
        else {
          if (token != null) {
            colorFlag = selected ? 1 : 0;
          }
          if (n > 0 && colorFlag != 0) {
            subtitleColor = getPlaceholderColor();
          }
          else {
            if (n > 0) {
              colorFlag = colorKeyHigh;
            }
            subtitleColor = getNamedColor(colorFlag, colorKeyMiddle, (char) colorKeyLow);
          }
        }
      }
      subtitleLabel.setForeground(subtitleColor);
      if (token != null) {
        if (!SystemInfo.isWindows) {
          Font labelFont = subtitleLabel.getFont();
          subtitleLabel.setFont(labelFont.deriveFont(labelFont.getSize() - 1f));
        }
        textPanelInner.add(subtitleLabel);
        textPanelInner.add(Box.createVerticalGlue());
        myMainPanel.add(textPanelInner, decrypt(985777470 + (char) -29981, 985777470 + 21757, (int) key));
      }

      SelectablePanel selectablePanel = SelectablePanel.wrap(myMainPanel);
      // holds the selection state first and the vertical inset afterwards
      int selectionFlag = enableSelection ? 1 : 0;
      if (n >= 0 && token != null) {
        if (selectionFlag == 0) {
          selectablePanel.setOpaque(false);
        }
        selectionFlag = selected ? 1 : 0;
      }
      if (token != null) {
        if (selectionFlag != 0) {
          selectablePanel.setSelectionColor(UIUtil.getListBackground(selected, true));
        }
        selectablePanel.setBackground(UIUtil.getListBackground());
        selectablePanel.setSelectionArc(JBUI.CurrentTheme.Popup.Selection.ARC.get());
        selectionFlag = 0;
      }
      JBInsets insets = JBUI.insets(selectionFlag, JBUI.CurrentTheme.Popup.Selection.LEFT_RIGHT_INSET.get());
      selectablePanel.setSelectionInsets(insets);
      selectablePanel.setBorder(JBUI.Borders.empty(insets));

      Component cell = selectablePanel;
      int groupFlag = isSelectedItem(selectionKey, licenseEntry) ? 1 : 0;
      boolean framed = token != null;
      if (token != null) {
        // 0: no group header, 1: header with a line, 2: header without a line
        int header = 0;
        boolean recheck = false;
        boolean checkFirst = false;
        if (groupFlag != 0) {
          groupFlag = p;
          if (q != '\0' && p == 0) {
            header = 1;
          }
          else {
            if (q != '\0') {
              groupFlag = isSelectedItem(selectionKey, (ApplicationHandle) list.getModel().getElementAt(p - 1)) ? 1 : 0;
            }
            if (v < 0) {
              checkFirst = true;
            }
            else if (groupFlag == 0) {
              header = 1;
            }
            else {
              recheck = true;
            }
          }
        }
        else {
          recheck = true;
        }
        if (recheck) {
          groupFlag = isSelectedItem(selectionKey, licenseEntry) ? 1 : 0;
          checkFirst = true;
        }
        if (checkFirst && groupFlag == 0) {
          groupFlag = p;
          if (n < 0) {
            framed = false;
          }
          else if (p == 0) {
            header = 2;
          }
        }
        if (header == 1) {
          Object[] captionArgs = ArgumentPacker.pack(decrypt(985777470 + (char) -29980, 985777470 + (char) -20452, (int) key),
                                                       captionKey, new Object[0]);
          Object category = invoke(ArgumentPacker.resolveMethod(-6153811022080444880L, key), null, captionArgs);
          cell = createGroupHeader(list, selectablePanel, (String) category, headerKey, false);
        }
        else if (header == 2) {
          Object[] captionArgs = ArgumentPacker.pack(decrypt(985777470 + (char) -29979, 985777470 + 23073, (int) key),
                                                       captionKey, new Object[0]);
          Object category = invoke(ArgumentPacker.resolveMethod(-6153811022080444880L, key), null, captionArgs);
          cell = createGroupHeader(list, selectablePanel, (String) category, headerKey, true);
        }
      }

      if (framed) {
        if (q != '\0') {
          ((JPanel) cell).getAccessibleContext().setAccessibleName(AccessibleContextUtil.combineAccessibleStrings(
            titleLabel.getText(), decrypt(985777470 + (char) -29978, 985777470 + 23912, (int) key), subtitleLabel.getText()));
          if (!enableSelection) {
            ((JPanel) cell).setOpaque(false);
          }
        }
      }
      else if (groupFlag == 0) {
        ((JPanel) cell).setOpaque(false);
      }
      if (n >= 0 && LicenseUtils.isEnabled() != null) {
        NotificationHelper.setToken("");
      }
      return cell;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private @Nls String getTitle(long key, ApplicationHandle licenseEntry) {
    try {
      long messageKey = key ^ 0x7790699f19e4L;
      if (licenseEntry == (ApplicationHandle) ArgumentPacker.resolveField(1218608495463842735L, key).get(null)) {
        Object[] messageArgs = ArgumentPacker.pack(decrypt(-1949666250 + -(char) -29962, 1949666250 + (char) -24227, (int) key),
                                                     messageKey, new Object[0]);
        return (String) invoke(ArgumentPacker.resolveMethod(1440101668896722773L, key), null, messageArgs);
      }
      Object[] titleArgs = ArgumentPacker.pack(licenseEntry);
      return (String) invoke(ArgumentPacker.resolveMethod(1424560619765725976L, key), owner, titleArgs);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private @NotNull JPanel createGroupHeader(JList list,
                                            SelectablePanel selectablePanel,
                                            @Nls String category,
                                            long l,
                                            boolean hide) {
    Box box = new JBBox(BoxLayout.X_AXIS);
    box.setOpaque(enableSelection);
    box.setBackground(list.getBackground());

    GroupHeaderSeparator separator = new GroupHeaderSeparator(new JBInsets(0, 20, 8, 0));
    separator.setCaption(category);
    separator.setHideLine(hide);
    separator.setCaptionCentered(false);
    box.add(separator);

    JPanel panel = new GroupPanel(this, new BorderLayout());
    panel.add(selectablePanel, decrypt(-1899204300 - -(char) -22826, -1899204300 - -(char) -28064, (int) l));
    panel.add(box, decrypt(-1899204300 - -(char) -22825, 1899204300 - (char) -8863, (int) l));
    return panel;
  }

  private boolean isSelectedItem(long k, ApplicationHandle licenseEntry) {
    try {
      long itemKey = k ^ 0x365eb25b274eL;
      String str = NotificationHelper.getToken();
      Object[] itemArgs = ArgumentPacker.pack(itemKey);
      ApplicationHandle item = (ApplicationHandle) invoke(ArgumentPacker.resolveMethod(-458969610985093627L, k), owner, itemArgs);
      boolean result = licenseEntry.equals(item);
      return str != null ? !result : result;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private @NlsContexts.Label String getSubtitle(ApplicationHandle licenseEntry, long k) {
    try {
      long stubKey = k ^ 0x2789b0ecf2b2L;
      long descriptorKey = k ^ 0x719038b45ddL;
      long agreementKey = k ^ 0x60475f8a0b61L;
      long selectionKey = k ^ 0xb8f3e2f8e46L;
      long messageKey = k ^ 0x15c656af7dcaL;
      long coverageKey = k ^ 0x6dac1fbba0abL;
      long dateKey = k ^ 0x3f45913d8940L;
      String token = NotificationHelper.getToken();
      if (token != null && licenseEntry == (ApplicationHandle) ArgumentPacker.resolveField(8414764446988445569L, k).get(null)) {
        return " ";
      }
      Object[] stubArgs = ArgumentPacker.pack(licenseEntry, stubKey);
      if ((Boolean) invoke(ArgumentPacker.resolveMethod(8396866972656701234L, k), null, stubArgs)) {
        return " ";
      }
      Object[] descriptorArgs = ArgumentPacker.pack(descriptorKey, licenseEntry);
      Descriptor descriptor = (Descriptor) invoke(ArgumentPacker.resolveMethod(8643805895742444097L, k), owner, descriptorArgs);

      Object agreementValue = descriptor;
      AgreementComponent agreement;
      if (k >= 0 && token != null && descriptor == null) {
        agreement = null;
      }
      else {
        if (k >= 0) {
          Object[] agreementArgs = ArgumentPacker.pack(agreementKey);
          agreementValue = invoke(ArgumentPacker.resolveMethod(8577744915890072114L, k), descriptor, agreementArgs);
        }
        agreement = (AgreementComponent) agreementValue;
      }

      if (k >= 0 && token != null && agreement == null) {
        if (isSelectedItem(selectionKey, licenseEntry)) {
          Object[] messageArgs = ArgumentPacker.pack(decrypt(-1258665210 + -(char) -16989, -1258665210 - 20460, (int) k),
                                                       messageKey, new Object[0]);
          return (String) invoke(ArgumentPacker.resolveMethod(8634005767897820027L, k), null, messageArgs);
        }
        Object[] messageArgs = ArgumentPacker.pack(decrypt(-1258665210 + -(char) -16988, 1258665210 + 25989, (int) k),
                                                     messageKey, new Object[0]);
        return (String) invoke(ArgumentPacker.resolveMethod(8634005767897820027L, k), null, messageArgs);
      }
      if (token != null) {
        Object[] coverageArgs = ArgumentPacker.pack(coverageKey);
        if ((Boolean) invoke(ArgumentPacker.resolveMethod(8644515755679800100L, k), agreement, coverageArgs)) {
          Object[] messageArgs = ArgumentPacker.pack(decrypt(-1258665210 + -(char) -16987, -1258665210 - 21336, (int) k),
                                                       messageKey, new Object[0]);
          return (String) invoke(ArgumentPacker.resolveMethod(8634005767897820027L, k), null, messageArgs);
        }
      }
      Object[] dateArgs = ArgumentPacker.pack(dateKey);
      Date date = (Date) invoke(ArgumentPacker.resolveMethod(8634718798072120295L, k), agreement, dateArgs);
      if (k < 0) {
        return (String) (Object) date;
      }
      if (date == null || agreement instanceof Host.BuildInfo) {
        Object[] messageArgs = ArgumentPacker.pack(decrypt(-1258665210 + -(char) -16986, -1258665210 + -(char) -21945, (int) k),
                                                     messageKey, new Object[0]);
        return (String) invoke(ArgumentPacker.resolveMethod(8634005767897820027L, k), null, messageArgs);
      }
      Object[] messageArgs = ArgumentPacker.pack(decrypt(-1258665210 + -(char) -16993, 1258665210 + (char) -19758, (int) k),
                                                   messageKey, new Object[]{});
      return (String) invoke(ArgumentPacker.resolveMethod(8634005767897820027L, k), null, messageArgs);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private Icon getPluginIcon(int high,
                             int middle,
                             ApplicationHandle licenseEntry,
                             char low,
                             boolean disabled) {
    try {
      long key = (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
      long selectionKey = key ^ 0x550206a49f42L;
      long codeKey = key ^ 0x210d2b070f2cL;
      String token = NotificationHelper.getToken();
      Icon icon;
      Object source = this;
      if (token != null && !isSelectedItem(selectionKey, licenseEntry)) {
        icon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 40);
      }
      else {
        if (token != null) {
          Object[] codeArgs = ArgumentPacker.pack(codeKey);
          Object code = invoke(ArgumentPacker.resolveMethod(7353242277525602527L, key), licenseEntry, codeArgs);
          Object[] cacheArgs = ArgumentPacker.pack(code);
          source = invoke(ArgumentPacker.resolveMethod(7361312665092864419L, key), iconCache, cacheArgs);
        }
        icon = (Icon) source;
      }
      Icon result = icon;
      if (low > '\0' && licenseEntry == (ApplicationHandle) ArgumentPacker.resolveField(7332811422782338693L, key).get(null)) {
        result = AllIcons.Plugins.PluginLogo;
      }
      if (token == null || result == null) {
        result = AllIcons.Plugins.PluginLogo;
      }
      if (disabled) {
        LayeredIcon layeredIcon = new LayeredIcon(2);
        layeredIcon.setIcon(result, 0, 0);
        layeredIcon.setIcon(AllIcons.Plugins.Disabled, 1, 6);
        result = layeredIcon;
      }
      return result;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static @NotNull JBColor getNamedColor(int high, int middle, char low) {
    long key = (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
    JBColor color = JBColor.namedColor(decrypt(843304380 - (char) -526, -843173310 + -(char) -19060, (int) key),
                                       new JBColor(new Color(13050413), DarculaColors.RED));
    return color;
  }

  private static JBColor getPlaceholderColor() {
    return JBColor.PINK;
  }

  @Override
  public Component getListCellRendererComponent(JList list,
                                                Object value,
                                                int index,
                                                boolean isSelected,
                                                boolean cellHasFocus) {
    long rendererKey = 77846200331652L ^ 0x228c3e238644L;
    return buildCellComponent((int) (rendererKey >>> 32),
                              list,
                              (ApplicationHandle) value,
                              index,
                              isSelected,
                              (int) (rendererKey << 32 >>> 48),
                              cellHasFocus,
                              (char) (int) (rendererKey << 48 >>> 48));
  }

  private static Object invoke(Method method, Object target, Object[] arguments) throws Throwable {
    try {
      return method.invoke(target, arguments);
    }
    catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  // Decodes one entry of the string table on first use and caches it.
  private static String decrypt(int id, int mask, int key) {
    int index = (id ^ key ^ 0xfffffbe0) & 0xffff;
    if (DECRYPTED_STRINGS[index] == null) {
      char[] chars = ENCRYPTED_STRINGS[index].toCharArray();
      int seed = seedFor(chars[0] & 0xff);
      int mixed = mask ^ key;
      int even = (mixed & 0xff) - seed;
      if (even < 0) {
        even += 256;
      }
      int odd = ((mixed & 0xffff) >>> 8) - seed;
      if (odd < 0) {
        odd += 256;
      }
      for (int position = 0; position < chars.length; position++) {
        if (position % 2 == 0) {
          chars[position] = (char) (chars[position] ^ even);
          even = ((even >>> 3 | even << 5) ^ chars[position]) & 0xff;
        }
        else {
          chars[position] = (char) (chars[position] ^ odd);
          odd = ((odd >>> 3 | odd << 5) ^ chars[position]) & 0xff;
        }
      }
      DECRYPTED_STRINGS[index] = new String(chars).intern();
    }
    return DECRYPTED_STRINGS[index];
  }

  private static int chunkMask(int index) {
    switch (index % 7) {
      case 0: return 55;
      case 1: return 70;
      case 2: return 34;
      case 3: return 72;
      case 4: return 84;
      case 5: return 30;
      default: return 110;
    }
  }

  private static int seedFor(int marker) {
    switch (marker) {
      case 0: return 136;
      case 1: return 148;
      case 2: return 41;
      case 3: return 207;
      case 4: return 216;
      case 5: return 94;
      case 6: return 3;
      case 7: return 220;
      case 8: return 45;
      case 9: return 245;
      case 10: return 62;
      case 11: return 64;
      case 12: return 37;
      case 13: return 105;
      case 14: return 47;
      case 15: return 155;
      case 16: return 15;
      case 17: return 92;
      case 18: return 118;
      case 19: return 125;
      case 20: return 203;
      case 21: return 109;
      case 22: return 66;
      case 23: return 247;
      case 24: return 175;
      case 25: return 52;
      case 26: return 108;
      case 27: return 229;
      case 28: return 12;
      case 29: return 239;
      case 30: return 67;
      case 31: return 23;
      case 32: return 112;
      case 33: return 184;
      case 34: return 101;
      case 35: return 237;
      case 36: return 6;
      case 37: return 57;
      case 38: return 116;
      case 39: return 214;
      case 40: return 106;
      case 41: return 234;
      case 42: return 150;
      case 43: return 171;
      case 44: return 231;
      case 45: return 36;
      case 46: return 126;
      case 47: return 194;
      case 48: return 135;
      case 49: return 97;
      case 50: return 117;
      case 51: return 43;
      case 52: return 210;
      case 53: return 65;
      case 54: return 144;
      case 55: return 121;
      case 56: return 32;
      case 57: return 224;
      case 58: return 226;
      case 59: return 20;
      case 60: return 235;
      case 61: return 2;
      case 62: return 196;
      case 63: return 200;
      case 64: return 185;
      case 65: return 71;
      case 66: return 209;
      case 67: return 90;
      case 68: return 84;
      case 69: return 29;
      case 70: return 81;
      case 71: return 250;
      case 72: return 169;
      case 73: return 26;
      case 74: return 88;
      case 75: return 8;
      case 76: return 86;
      case 77: return 107;
      case 78: return 218;
      case 79: return 219;
      case 80: return 25;
      case 81: return 211;
      case 82: return 159;
      case 83: return 114;
      case 84: return 186;
      case 85: return 140;
      case 86: return 31;
      case 87: return 80;
      case 88: return 9;
      case 89: return 240;
      case 90: return 58;
      case 91: return 69;
      case 92: return 241;
      case 93: return 74;
      case 94: return 87;
      case 95: return 13;
      case 96: return 204;
      case 97: return 79;
      case 98: return 189;
      case 99: return 179;
      case 100: return 174;
      case 101: return 89;
      case 102: return 133;
      case 103: return 190;
      case 104: return 156;
      case 105: return 165;
      case 106: return 50;
      case 107: return 59;
      case 108: return 228;
      case 109: return 246;
      case 110: return 73;
      case 111: return 153;
      case 112: return 195;
      case 113: return 111;
      case 114: return 205;
      case 115: return 75;
      case 116: return 176;
      case 117: return 27;
      case 118: return 21;
      case 119: return 22;
      case 120: return 18;
      case 121: return 199;
      case 122: return 100;
      case 123: return 127;
      case 124: return 157;
      case 125: return 147;
      case 126: return 215;
      case 127: return 233;
      case 128: return 180;
      case 129: return 131;
      case 130: return 142;
      case 131: return 61;
      case 132: return 141;
      case 133: return 152;
      case 134: return 7;
      case 135: return 251;
      case 136: return 17;
      case 137: return 253;
      case 138: return 158;
      case 139: return 120;
      case 140: return 55;
      case 141: return 33;
      case 142: return 110;
      case 143: return 172;
      case 144: return 30;
      case 145: return 51;
      case 146: return 0;
      case 147: return 132;
      case 148: return 201;
      case 149: return 14;
      case 150: return 167;
      case 151: return 243;
      case 152: return 11;
      case 153: return 123;
      case 154: return 48;
      case 155: return 164;
      case 156: return 223;
      case 157: return 161;
      case 158: return 217;
      case 159: return 130;
      case 160: return 197;
      case 161: return 49;
      case 162: return 188;
      case 163: return 191;
      case 164: return 38;
      case 165: return 146;
      case 166: return 83;
      case 167: return 244;
      case 168: return 160;
      case 169: return 151;
      case 170: return 39;
      case 171: return 249;
      case 172: return 10;
      case 173: return 137;
      case 174: return 77;
      case 175: return 232;
      case 176: return 95;
      case 177: return 238;
      case 178: return 96;
      case 179: return 230;
      case 180: return 248;
      case 181: return 128;
      case 182: return 63;
      case 183: return 139;
      case 184: return 28;
      case 185: return 16;
      case 186: return 56;
      case 187: return 134;
      case 188: return 124;
      case 189: return 182;
      case 190: return 183;
      case 191: return 24;
      case 192: return 34;
      case 193: return 91;
      case 194: return 213;
      case 195: return 85;
      case 196: return 212;
      case 197: return 103;
      case 198: return 145;
      case 199: return 70;
      case 200: return 181;
      case 201: return 192;
      case 202: return 254;
      case 203: return 236;
      case 204: return 166;
      case 205: return 93;
      case 206: return 178;
      case 207: return 208;
      case 208: return 162;
      case 209: return 19;
      case 210: return 138;
      case 211: return 242;
      case 212: return 42;
      case 213: return 46;
      case 214: return 168;
      case 215: return 163;
      case 216: return 98;
      case 217: return 99;
      case 218: return 53;
      case 219: return 154;
      case 220: return 1;
      case 221: return 104;
      case 222: return 40;
      case 223: return 60;
      case 224: return 173;
      case 225: return 193;
      case 226: return 252;
      case 227: return 225;
      case 228: return 206;
      case 229: return 4;
      case 230: return 54;
      case 231: return 255;
      case 232: return 122;
      case 233: return 5;
      case 234: return 44;
      case 235: return 198;
      case 236: return 76;
      case 237: return 177;
      case 238: return 115;
      case 239: return 221;
      case 240: return 222;
      case 241: return 187;
      case 242: return 129;
      case 243: return 149;
      case 244: return 68;
      case 245: return 143;
      case 246: return 78;
      case 247: return 202;
      case 248: return 113;
      case 249: return 35;
      case 250: return 82;
      case 251: return 170;
      case 252: return 102;
      case 253: return 227;
      case 254: return 119;
      default: return 72;
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
