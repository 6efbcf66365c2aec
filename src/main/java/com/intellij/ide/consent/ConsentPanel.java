package com.intellij.ide.consent;

import com.intellij.icons.AllIcons;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.IdeBundle;
import com.intellij.ide.consent.ConsentSession;
import com.intellij.ide.dialogs.PanelWrapper;
import com.intellij.ide.gdpr.Consent;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.JBColor;
import com.intellij.ui.SeparatorWithText;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBTextField;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.Alarm;
import com.intellij.util.SVGLoader;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.concurrency.EdtExecutorService;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.beans.ModuleEntry;

import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.accessibility.AccessibleContext;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConsentPanel extends JPanel implements Disposable {
  private static final Logger LOG;
  private final ConsentOption owner;
  private RemoteTreeNode pendingModel;
  private ConsentHost host;
  private final String documentId;
  private final Runnable onComplete;
  @Nullable
  private final ConsentView consentView;
  private static final String[] ENCRYPTED_STRINGS;
  private static final String[] DECRYPTED_STRINGS;

  // Unpacks the string table: every chunk is prefixed by its length and masked per character.
  static {
    String[] strings = new String[39];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\r';
    int position = -1;
    int mask = 101;
    boolean firstBlock = true;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int salt;
        switch (index % 7) {
          case 0:
            salt = 123;
            break;
          case 1:
            salt = 52;
            break;
          case 2:
            salt = 119;
            break;
          case 3:
            salt = 39;
            break;
          case 4:
            salt = 93;
            break;
          case 5:
            salt = 115;
            break;
          default:
            salt = 98;
            break;
        }
        chars[index] = (char) (chars[index] ^ (mask ^ salt));
        index++;
      }
      while (index < chars.length);
      strings[count++] = new String(chars).intern();
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (!firstBlock) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = '\u0006';
      position = -1;
      mask = 38;
      firstBlock = false;
    }
    ENCRYPTED_STRINGS = strings;
    DECRYPTED_STRINGS = new String[39];
    LOG = Logger.getInstance(ConsentPanel.class);
  }

  public ConsentPanel(@NotNull ConsentOption consentOption, @NotNull long key, @NotNull Runnable onComplete,
                      @NotNull @NlsSafe ConsentRequest request, @NotNull @NlsSafe String documentId) {
    super();
    long consentKey = key ^ 0x7bf46a58ec06L;
    long viewKey = key ^ 0x278616e09f09L;
    int viewKeyHigh = (int) (viewKey >>> 32);
    int viewKeyMid = (int) (viewKey << 32 >>> 48);
    int viewKeyLow = (int) (viewKey << 48 >>> 48);
    long listenerKey = key ^ 0x5327af1ccc21L;
    long contentKey = key ^ 0x4230531b46bdL;
    boolean legacyFlow = ConsentFlags.isLegacyFlow();
    this.documentId = documentId;
    this.owner = consentOption;
    this.onComplete = onComplete;
    Consent consent;
    if (key > 0L && request == ConsentOption.TEXT_REQUEST) {
      consent = null;
    }
    else {
      Object source = request;
      if (key > 0L) {
        source = ConsentOption.getDefaultConsent(consentKey);
      }
      consent = (Consent) source;
    }
    consentView = consent != null ? new ConsentView(consent, viewKeyHigh, viewKeyMid, (char) viewKeyLow) : null;
    owner.subscribe(new OwnerChangeListener(this), listenerKey);
    buildContent(request, contentKey);
    setBackground(JBColor.background());
    owner.subscribe(new PanelRefreshListener(this), listenerKey);
    if (ConsentSession.getCurrent() == null) {
      return;
    }
    ConsentFlags.setLegacyFlow(!legacyFlow);
  }

  @Override
  public void dispose() {
    long key = 92700685272897L;
    long checkKey = key ^ 0x5f0880f6a694L;
    int checkKeyHigh = (int) (checkKey >>> 32);
    int checkKeyMid = (int) (checkKey << 32 >>> 48);
    int checkKeyLow = (int) (checkKey << 48 >>> 48);
    long hostCancelKey = key ^ 0x7d3ee389f9d6L;
    int hostCancelKeyHigh = (int) (hostCancelKey >>> 32);
    int hostCancelKeyMid = (int) (hostCancelKey << 32 >>> 48);
    int hostCancelKeyLow = (int) (hostCancelKey << 48 >>> 48);
    long modelCancelKey = key ^ 0x7d3ee389f9d6L;
    int modelCancelKeyHigh = (int) (modelCancelKey >>> 32);
    int modelCancelKeyMid = (int) (modelCancelKey << 32 >>> 48);
    int modelCancelKeyLow = (int) (modelCancelKey << 48 >>> 48);
    boolean legacyFlow = ConsentFlags.isLegacyFlow();
    boolean running = isRunning(checkKeyHigh, host, checkKeyMid, (char) checkKeyLow);
    if (!legacyFlow) {
      if (running) {
        host.cancel(hostCancelKeyHigh, hostCancelKeyMid, (char) hostCancelKeyLow);
      }
      running = isRunning(checkKeyHigh, pendingModel, checkKeyMid, (char) checkKeyLow);
    }
    if (!running) {
      return;
    }
    pendingModel.cancel(modelCancelKeyHigh, modelCancelKeyMid, (char) modelCancelKeyLow);
  }

  private void buildContent(ConsentRequest request, long key) {
    long linkBoxKey = key ^ 0x864f56b70cbL;
    int linkBoxKeyHigh = (int) (linkBoxKey >>> 32);
    int linkBoxKeyMid = (int) (linkBoxKey << 32 >>> 48);
    int linkBoxKeyLow = (int) (linkBoxKey << 48 >>> 48);
    long titleKey = key ^ 0x48f76df469fL;
    long stateKey = key ^ 0x7f954891c4b8L;
    long buttonPanelKey = key ^ 0x3f7194b5a8bfL;
    long formPanelKey = key ^ 0x7e5cb9a03001L;
    long consentPanelKey = key ^ 0x2f5cd06ad37eL;
    long cardKey = key ^ 0x2619c7c75125L;
    long listenerKey = key ^ 0x1117fc078a9cL;
    boolean legacyFlow = ConsentFlags.isLegacyFlow();
    setLayout(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 0;
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.CENTER;
    c.weightx = 1.0;
    c.insets = JBInsets.emptyInsets();
    c.fill = GridBagConstraints.HORIZONTAL;
    add(createLinkBox(linkBoxKeyHigh, linkBoxKeyMid, (char) linkBoxKeyLow), c);

    c.fill = GridBagConstraints.NONE;
    Icon image = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 48);
    Icon thankYou = AllIcons.General.SuccessLogin;
    JLabel notificationLabel = new JLabel();
    if (!legacyFlow) {
      if (image != null) {
        c.gridy++;
        c.insets = JBUI.insetsBottom(24);
        notificationLabel.setIcon(image);
        add(notificationLabel, c);
      }
      c.gridy++;
      c.insets = JBInsets.emptyInsets();
    }
    String headerText = request.getTitle(documentId, titleKey);
    JLabel notificationTextLabel = new JLabel(headerText);
    notificationTextLabel.setFont(JBFont.h1());
    add(notificationTextLabel, c);

    owner.addStateListener((StateChangeListener) state -> {
      long lambdaKey = 68722156669717L;
      Icon icon = state == ConsentFlags.ACCEPTED ? thankYou : image;
      notificationLabel.setIcon(icon);

      String textToOutput;
      if (state == ConsentFlags.ACCEPTED) {
        textToOutput = IdeBundle.message(decrypt(-1615044540 - -13459, 1615044540 - 9851, (int) lambdaKey), documentId);
      }
      else {
        textToOutput = headerText;
      }
      notificationTextLabel.setText(textToOutput);
    }, stateKey);

    JComponent buttonPanel = createButtonPanel(buttonPanelKey);
    JComponent formPanel = createFormPanel(formPanelKey);
    JComponent consentPanel = createConsentPanel(consentPanelKey);
    CardLayout layout = new CardLayout();
    JPanel panel = new JPanel(layout);
    panel.setOpaque(false);
    panel.add(ConsentFlags.FORM.name(), buttonPanel);
    panel.add(ConsentFlags.SUCCESS.name(), formPanel);
    panel.add(decrypt(-165672480 - -(char) -20305, -165672480 - -(char) -14226, (int) key), consentPanel);
    layout.show(panel, request.getCardName(owner, cardKey));
    if (key > 0L && !legacyFlow && request == ConsentOption.TEXT_REQUEST) {
      owner.subscribe(new TextConsentListener(this), listenerKey);
    }
    else if (key > 0L || legacyFlow) {
      CardSwitcher panelListener = new CardSwitcher(this, layout, panel);
      owner.subscribe(panelListener, listenerKey);
      owner.addStateListener(panelListener, stateKey);
    }
    c.gridy++;
    c.fill = GridBagConstraints.BOTH;
    c.weighty = 1.0;
    add(panel, c);
  }

  private JComponent createLinkBox(int keyHigh, int keyMid, char keyLow) {
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    long listenerKey = key ^ 0x1973096cfa57L;
    JBBox miniBox = JBBox.createHorizontalBox();
    miniBox.setMinimumSize(new Dimension(0, 75));
    miniBox.setPreferredSize(new Dimension(0, 75));

    miniBox.setOpaque(false);
    ActionLink link = new ActionLink(IdeBundle.message(decrypt(55311540 - 12911, -55311540 - -26637, (int) key)), event -> {
      long lambdaKey = 46682233591854L;
      long checkKey = lambdaKey ^ 0x2132026f79fbL;
      int checkKeyHigh = (int) (checkKey >>> 32);
      int checkKeyMid = (int) (checkKey << 32 >>> 48);
      int checkKeyLow = (int) (checkKey << 48 >>> 48);
      long cancelKey = lambdaKey ^ 0x304611026b9L;
      int cancelKeyHigh = (int) (cancelKey >>> 32);
      int cancelKeyMid = (int) (cancelKey << 32 >>> 48);
      int cancelKeyLow = (int) (cancelKey << 48 >>> 48);
      boolean legacyFlow = ConsentFlags.isLegacyFlow();
      RemoteTreeNode model = pendingModel;
      if (!legacyFlow) {
        if (!isRunning(checkKeyHigh, model, checkKeyMid, (char) checkKeyLow)) {
          return;
        }
        model = pendingModel;
      }
      model.cancel(cancelKeyHigh, cancelKeyMid, (char) cancelKeyLow);
    });
    link.setVisible(false);
    link.setBorder(JBUI.Borders.empty(12));
    link.setAlignmentX(0.0F);
    link.setAlignmentY(0.0F);
    owner.subscribe(new LinkVisibilityListener(this, link), listenerKey);
    miniBox.add(link);
    return miniBox;
  }

  private JComponent createButtonPanel(long key) {
    long buttonKey = key ^ 0x1dc579c03f37L;
    int buttonKeyHigh = (int) (buttonKey >>> 32);
    int buttonKeyMid = (int) (buttonKey << 32 >>> 48);
    int buttonKeyLow = (int) (buttonKey << 48 >>> 48);
    long footerKey = key ^ 0x4fa90f0a3839L;
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);
    GridBagConstraints c = new GridBagConstraints();
    int standardFlow = ConsentFlags.isStandardFlow() ? 1 : 0;
    c.gridx = 0;
    c.gridy = 0;
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.CENTER;
    c.weightx = 1.0;
    c.insets = JBUI.insetsTop(22);
    int messageKey;
    if (standardFlow != 0 && consentView != null && key <= 0L) {
      panel.add(consentView, c);
      messageKey = standardFlow;
    }
    else {
      if (standardFlow == 0) {
        add(Box.createVerticalStrut(40), c);
      }
      else if (consentView == null) {
        panel.add(Box.createVerticalStrut(40), c);
      }
      else {
        panel.add(consentView, c);
      }
      c.gridy++;
      messageKey = 1333768320 + (char) -9716;
      c.insets = JBUI.insetsTop(26);
    }
    JButton button = ConsentComponents.createButton(
      IdeBundle.message(decrypt(messageKey, 1333768320 + (char) -10100, (int) key)), event -> {
        long lambdaKey = 69369400072050L;
        runOnClose(lambdaKey ^ 0xee97774f985L);
      }, buttonKeyHigh, buttonKeyMid, (char) buttonKeyLow);
    button.setPreferredSize(new JBDimension(121, 38));
    button.setMinimumSize(new JBDimension(121, 38));
    panel.add(button, c);
    c.gridy++;
    c.weighty = 1.0;
    c.insets = JBInsets.emptyInsets();
    panel.add(Box.createGlue(), c);

    c.gridy++;
    c.weighty = 0.0;
    c.anchor = GridBagConstraints.WEST;
    c.insets = JBUI.insets(0, 20, 20, 0);
    PanelWrapper wrapper = new PanelWrapper(footerKey, owner);
    wrapper.setOpaque(false);

    panel.add(wrapper, c);

    return panel;
  }

  void runOnClose(long key) {
    long applyKey = key ^ 0x35134d2dbff0L;
    boolean legacyFlow = ConsentFlags.isLegacyFlow();
    if (!legacyFlow && consentView != null) {
      consentView.apply(applyKey);
    }
    onComplete.run();
  }

  private JComponent createFormPanel(long key) {
    long buttonKey = key ^ 0x4cc5100adc48L;
    int buttonKeyHigh = (int) (buttonKey >>> 32);
    int buttonKeyMid = (int) (buttonKey << 32 >>> 48);
    int buttonKeyLow = (int) (buttonKey << 48 >>> 48);
    long listenerKey = key ^ 0x3e4b2c6d59e2L;
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);

    GridBag bag = new GridBag().setDefaultAnchor(GridBag.CENTER).setDefaultFill(GridBag.BOTH).setDefaultWeightX(1.0).setDefaultInsets(JBInsets.emptyInsets());

    JEditorPane descriptionPane = new JEditorPane();
    descriptionPane.setEditable(false);
    descriptionPane.setContentType(decrypt(642374070 + (char) -28612, 642374070 + 18911, (int) key));
    descriptionPane.setOpaque(false);
    descriptionPane.addHyperlinkListener(new PaneHyperlinkListener(this, descriptionPane));
    descriptionPane.setAlignmentX(0.5f);

    JBTextField emailField = new JBTextField();
    ConsentComponents.configureTextField(emailField);
    emailField.setAlignmentX(0.5f);
    emailField.getEmptyText().setText(IdeBundle.message(decrypt(642374070 + (char) -28609, -642374070 - 31408, (int) key)));
    emailField.setOpaque(false);
    emailField.addKeyListener(new InputKeyListener(this, emailField));
    emailField.getDocument().addDocumentListener(new InputDocumentListener(this, emailField));
    JButton button = ConsentComponents.createButton(
      IdeBundle.message(decrypt(642374070 + (char) -28610, -642374070 - 10636, (int) key)), event -> {
        long lambdaKey = 95520629225438L;
        long sendKey = lambdaKey ^ 0x7e8c054c6238L;
        sendTextInput(emailField, (int) (sendKey >>> 32), (int) (sendKey << 32 >>> 48), (char) (int) (sendKey << 48 >>> 48));
      }, buttonKeyHigh, buttonKeyMid, (char) buttonKeyLow);
    button.setPreferredSize(new JBDimension(121, 38));
    button.setMinimumSize(new JBDimension(121, 38));
    owner.subscribe(new FormStateListener(this, descriptionPane, emailField, button), listenerKey);
    owner.subscribe(new InputStateListener(this, emailField), listenerKey);

    panel.add(descriptionPane, bag.nextLine().next().insets(20, 120, 0, 120));
    panel.add(emailField, bag.nextLine().next().insets(22, 150, 0, 150));
    panel.add(button, bag.nextLine().next().insetTop(25).fillCellNone().weightx(0.0));
    panel.add(Box.createVerticalGlue(), bag.nextLine().next().weighty(1.0));

    return panel;
  }

  private void sendTextInput(JTextComponent inputComponent, int keyHigh, int keyMid, char keyLow) {
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    long checkKey = key ^ 0x232b2bfc3433L;
    int checkKeyHigh = (int) (checkKey >>> 32);
    int checkKeyMid = (int) (checkKey << 32 >>> 48);
    int checkKeyLow = (int) (checkKey << 48 >>> 48);
    long validationKey = key ^ 0x4adaa7045848L;
    long sendKey = key ^ 0x265f5598d3a1L;
    long collectorKey = key ^ 0x71efccaa4487L;
    int collectorKeyHigh = (int) (collectorKey >>> 32);
    int collectorKeyMid = (int) (collectorKey << 32 >>> 48);
    int collectorKeyLow = (int) (collectorKey << 48 >>> 48);
    long logKey = key ^ 0x3cee498e5fd3L;
    boolean legacyFlow = ConsentFlags.isLegacyFlow();
    RemoteTreeNode model = pendingModel;
    if (!legacyFlow) {
      if (!isRunning(checkKeyHigh, model, checkKeyMid, (char) checkKeyLow)) {
        setValidationMessage(validationKey, inputComponent,
                             IdeBundle.message(decrypt(610261920 + 11930, 610261920 + (char) -25168, (int) key)));
        return;
      }
      model = pendingModel;
    }
    model.send(inputComponent.getText().trim(), sendKey);
    ConsentUsageCollector collector = ConsentUsageCollector.getInstance(collectorKeyHigh, collectorKeyMid, (char) collectorKeyLow);
    collector.logTextSent(logKey);
  }

  private static void setValidationMessage(long key, @Nls @Nullable JComponent component, @Nls @Nullable String message) {
    boolean legacyFlow = ConsentFlags.isLegacyFlow();
    String outlineProperty = decrypt(-2090566500 - 10793, 2090566500 + 7095, (int) key);
    String outlineValue = message;
    if (!legacyFlow) {
      outlineValue = outlineValue != null ? decrypt(-2090566500 - 10784, 2090566500 + 27569, (int) key) : null;
    }
    component.putClientProperty(outlineProperty, outlineValue);
    component.putClientProperty(decrypt(-2090566500 - 10783, -2090566500 - 1799, (int) key), message);
  }

  private JComponent createConsentPanel(long key) {
    long optionsKey = key ^ 0x584ddab52a23L;
    long listenerKey = key ^ 0x2e6668b22223L;
    JPanel hostPanel = new JPanel(new GridBagLayout());
    hostPanel.setOpaque(false);
    GridBag bag = new GridBag().setDefaultAnchor(GridBag.CENTER).setDefaultFill(GridBag.NONE).setDefaultWeightX(0, 1.0).setDefaultWeightX(1, 0.0).setDefaultWeightX(2, 1.0).setDefaultWeightY(0.0);
    JComponent optionsButton = createOptionsPanel(optionsKey);
    JLabel editableLabel = new JLabel(IdeBundle.message(decrypt(1653972330 - (char) -29904, 1653972330 - 13576, (int) key)));
    editableLabel.setForeground(ConsentComponents.HINT_FOREGROUND);
    ActionLink editLink = new ActionLink(IdeBundle.message(decrypt(1653972330 - (char) -29905, 1653972330 - 31373, (int) key)), event -> {
      ExecutorService service = AppExecutorUtil.getAppExecutorService();
      service.submit(() -> {
        long taskKey = 14078458891289L;
        long urlKey = taskKey ^ 0x37b7c04f3538L;
        try {
          String url = ConsentComponents.getSettingsUrl(urlKey);
          BrowserUtil.browse(url);
        }
        catch (IOException e) {
          LOG.error(decrypt(-443934090 - -31070, 443934090 - (char) -22124, (int) taskKey), e);
        }
      });
    });
    ActionLink privacyLink = new ActionLink(IdeBundle.message(decrypt(1653972330 - (char) -29906, 1653972330 - (char) -28502, (int) key)),
                                            event -> BrowserUtil.browse(decrypt(-261877860 - -1590, -261877860 - -3716, (int) 15981311429150L)));
    JLabel panelIconAndLink = new JLabel(
      IdeBundle.message(decrypt(1653972330 - (char) -29907, -1653972330 - -27403, (int) key)), AnimatedIcon.Default.INSTANCE,
      SwingConstants.LEADING);
    ActionLink progressLink = new ActionLink(IdeBundle.message(decrypt(1653972330 - (char) -29908, 1653972330 - 30364, (int) key)), event -> {
      long lambdaKey = 40660432420382L;
      long checkKey = lambdaKey ^ 0x2fbdf13d5fcbL;
      int checkKeyHigh = (int) (checkKey >>> 32);
      int checkKeyMid = (int) (checkKey << 32 >>> 48);
      int checkKeyLow = (int) (checkKey << 48 >>> 48);
      long cancelKey = lambdaKey ^ 0xd8b92420089L;
      int cancelKeyHigh = (int) (cancelKey >>> 32);
      int cancelKeyMid = (int) (cancelKey << 32 >>> 48);
      int cancelKeyLow = (int) (cancelKey << 48 >>> 48);
      long collectorKey = lambdaKey ^ 0x7d79166b2f7fL;
      int collectorKeyHigh = (int) (collectorKey >>> 32);
      int collectorKeyMid = (int) (collectorKey << 32 >>> 48);
      int collectorKeyLow = (int) (collectorKey << 48 >>> 48);
      long logKey = lambdaKey ^ 0x21d27f192e1cL;
      long restartKey = lambdaKey ^ 0x27000d14e4a6L;
      boolean legacyFlow = ConsentFlags.isLegacyFlow();
      if (!legacyFlow) {
        if (isRunning(checkKeyHigh, pendingModel, checkKeyMid, (char) checkKeyLow)) {
          pendingModel.cancel(cancelKeyHigh, cancelKeyMid, (char) cancelKeyLow);
        }
        ConsentUsageCollector collector = ConsentUsageCollector.getInstance(collectorKeyHigh, collectorKeyMid, (char) collectorKeyLow);
        collector.logRetry(logKey);
      }
      owner.restart(true, null, restartKey);
    });
    JBBox notificationBox = JBBox.createHorizontalBox();
    notificationBox.add(panelIconAndLink);
    notificationBox.add(Box.createHorizontalStrut(5));
    notificationBox.add(progressLink);
    notificationBox.setVisible(false);
    owner.subscribe(new ProgressVisibilityListener(this, notificationBox), listenerKey);

    JBBox horizontalBox = JBBox.createHorizontalBox();
    horizontalBox.add(editableLabel);
    horizontalBox.add(Box.createHorizontalStrut(5));
    horizontalBox.add(editLink);
    horizontalBox.setBorder(JBUI.Borders.empty());
    hostPanel.add(Box.createHorizontalGlue(), bag.nextLine().next());
    hostPanel.add(optionsButton, bag.next().insets(JBUI.insetsTop(32)));
    hostPanel.add(Box.createHorizontalGlue(), bag.next());
    hostPanel.add(horizontalBox, bag.nextLine().next().coverLine(3).insetTop(22));
    hostPanel.add(notificationBox, bag.nextLine().next().coverLine(3).insetTop(25));
    hostPanel.add(Box.createVerticalGlue(), bag.nextLine().next().coverLine(3).weighty(1.0));
    hostPanel.add(privacyLink, bag.nextLine().next().coverLine(3).insetBottom(16));
    return hostPanel;
  }

  // A task counts as running when it exists and is not done yet.
  private static boolean isRunning(int keyHigh, ConsentTask task, int keyMid, char keyLow) {
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    long doneKey = key ^ 0x67b0ac0a43d5L;
    boolean legacyFlow = ConsentFlags.isLegacyFlow();
    if (!legacyFlow && task == null) {
      return false;
    }
    boolean done = task.isDone(doneKey);
    if (legacyFlow) {
      return done;
    }
    return !done;
  }

  @NotNull
  private JComponent createOptionsPanel(long key) {
    long buttonKey = key ^ 0x4a58e608daaL;
    int buttonKeyHigh = (int) (buttonKey >>> 32);
    int buttonKeyMid = (int) (buttonKey << 32 >>> 48);
    int buttonKeyLow = (int) (buttonKey << 48 >>> 48);
    long loadKey = key ^ 0x1423bd852759L;
    JPanel optionsPanel = new JPanel(new GridBagLayout());
    optionsPanel.setOpaque(false);
    optionsPanel.setBorder(JBUI.Borders.empty());
    GridBag bag = new GridBag().setDefaultWeightX(1.0).setDefaultFill(GridBag.HORIZONTAL).setDefaultPaddingX(0).setDefaultInsets(JBUI.emptyInsets());
    JButton optionButton = ConsentComponents.createButton(
      IdeBundle.message(decrypt(-1205844000 - 4036, 1205844000 + 3812, (int) key)), event -> {
        long lambdaKey = 44824110154743L;
        onModuleAction(lambdaKey ^ 0x1d8a1e7f5b60L, null, event);
      }, buttonKeyHigh, buttonKeyMid, (char) buttonKeyLow);
    optionButton.setPreferredSize(new JBDimension(230, 38));
    optionButton.setMinimumSize(new JBDimension(230, 38));
    optionsPanel.add(optionButton, bag.nextLine().next());
    loadModules((Consumer<List<Pair<ModuleEntry, Image>>>) list -> {
      long lambdaKey = 102224516512509L;
      long separatorKey = lambdaKey ^ 0x63e1b9e90234L;
      long boxKey = lambdaKey ^ 0x2de47450d7e4L;
      if (list.isEmpty()) {
        return;
      }
      optionsPanel.add(createSeparator(separatorKey), bag.nextLine().next().insets(5, 0, 5, 0));
      JBBox box = createBox(boxKey);
      list.forEach(moduleEntry -> {
        long itemKey = 97862581585822L;
        long actionButtonKey = itemKey ^ 0x3c50d20e0cafL;
        if (!ConsentFlags.isStandardFlow()) {
          return;
        }
        if (box.getComponentCount() > 0) {
          box.add(Box.createHorizontalGlue());
        }
        JComponent actionButton = createActionButton(moduleEntry.first, actionButtonKey, moduleEntry.second);
        box.add(actionButton);
      });
      optionsPanel.add(box, bag.nextLine().next());
      revalidate();
    }, loadKey);
    return optionsPanel;
  }

  @NotNull
  private static JBBox createBox(long key) {
    return new ModuleButtonBox(0);
  }

  private JComponent createActionButton(ModuleEntry moduleEntry, long key, Image image) {
    long nameKey = key ^ 0x2c0d2748946aL;
    JButton actionButton = new StringHelper(this);
    AccessibleContext accessibleContext = actionButton.getAccessibleContext();
    accessibleContext.setAccessibleName(moduleEntry.getName(nameKey));
    Icon icon = image != null ? new ImageIcon(image) : AllIcons.General.NotificationWarning;
    actionButton.setIcon(icon);
    actionButton.setOpaque(false);
    actionButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    actionButton.setContentAreaFilled(false);
    actionButton.addActionListener(event -> {
      long lambdaKey = 109289313609518L;
      onModuleAction(lambdaKey ^ 0x562b95e1bfb9L, moduleEntry, event);
    });

    Dimension dimension = actionButton.getPreferredSize();
    dimension.width = 30;
    actionButton.setPreferredSize(dimension);
    return actionButton;
  }

  private void loadModules(Consumer<List<Pair<ModuleEntry, Image>>> consumer, long key) {
    long requestKey = key ^ 0x2c4058d68d07L;
    owner.getModules(requestKey)
      .orTimeout(5000L, TimeUnit.MILLISECONDS)
      .exceptionally(throwable -> Collections.emptyList())
      .thenApplyAsync(list -> ContainerUtil.map(list, module -> {
        long iconKey = 45567068205165L;
        Image image = loadIcon(iconKey ^ 0x5ac811810e92L, module);
        return new Pair<>(module, image);
      }), AppExecutorUtil.getAppExecutorService())
      .thenAcceptAsync(consumer, EdtExecutorService.getInstance());
  }

  private static Image loadIcon(long key, ModuleEntry moduleEntry) {
    long darkKey = key ^ 0x655e66532171L;
    int darkKeyHigh = (int) (darkKey >>> 32);
    int darkKeyMid = (int) (darkKey << 32 >>> 48);
    int darkKeyLow = (int) (darkKey << 48 >>> 48);
    long lightKey = key ^ 0x197c35899f21L;
    int legacyFlow = ConsentFlags.isLegacyFlow() ? 1 : 0;
    boolean darkTheme = UIUtil.isUnderDarcula();
    String iconUrl;
    if (darkTheme) {
      iconUrl = moduleEntry.getDarkIconUrl(darkKeyHigh, darkKeyMid, (char) darkKeyLow);
    }
    else {
      iconUrl = moduleEntry.getIconUrl(lightKey);
    }
    try {
      String svgText = iconUrl;
      int stringKey = legacyFlow;
      boolean inline = false;
      if (key > 0L) {
        if (legacyFlow != 0) {
          inline = true;
        }
        else {
          stringKey = 2036958870 - (char) -23199;
        }
      }
      if (!inline) {
        if (!svgText.equals(decrypt(stringKey, -2036958870 - -(char) -3377, (int) key))) {
          return SVGLoader.load(new URL(iconUrl), 1.0F);
        }
        svgText = decrypt(2036958870 - (char) -23198, 2036958870 - (char) -10692, (int) key);
      }
      return SVGLoader.load(new ByteArrayInputStream(svgText.getBytes(StandardCharsets.UTF_8)), 1.0F);
    }
    catch (IOException e) {
      LOG.warn(decrypt(2036958870 - (char) -23201, -2036958870 - -(char) -10665, (int) key) + iconUrl, e);
    }
    catch (Exception e) {
      LOG.error(decrypt(2036958870 - (char) -23200, -2036958870 - -(char) -24647, (int) key), e);
    }
    return null;
  }

  private void onModuleAction(long key, ModuleEntry moduleEntry, ActionEvent event) {
    long selectKey = key ^ 0x5a606b425e5dL;
    long idKey = key ^ 0x8e0dbc424d4L;
    long collectorKey = key ^ 0x6ccd9b9cc9f6L;
    int collectorKeyHigh = (int) (collectorKey >>> 32);
    int collectorKeyMid = (int) (collectorKey << 32 >>> 48);
    int collectorKeyLow = (int) (collectorKey << 48 >>> 48);
    long logKey = key ^ 0x76fc22314f49L;
    boolean legacyFlow = ConsentFlags.isLegacyFlow();
    owner.onModuleSelected(selectKey, moduleEntry);
    String moduleId;
    if (key < 0L) {
      moduleId = (String) (Object) moduleEntry;
    }
    else if (!legacyFlow && moduleEntry == null) {
      moduleId = decrypt(1934986410 + (char) -1361, -1935117480 - -(char) -23260, (int) key);
    }
    else {
      moduleId = moduleEntry.getId(idKey);
    }
    ConsentUsageCollector collector = ConsentUsageCollector.getInstance(collectorKeyHigh, collectorKeyMid, (char) collectorKeyLow);
    collector.logModuleClicked(logKey, ConsentUsageCollector.MODULE_CLICKED, ConsentUsageCollector.MODULE_ID, moduleId,
                               FusInputEvent.from(event));
  }

  @NotNull
  private static JComponent createSeparator(long key) {
    boolean standardFlow = ConsentFlags.isStandardFlow();
    SeparatorWithText component = new SeparatorWithText();

    component.setCaption(IdeBundle.message(decrypt(1175960040 - 21218, -1175960040 - -29757, (int) key)));
    if (key <= 0L) {
      return component;
    }
    if (!standardFlow) {
      reportNullArgument(1);
      return component;
    }
    component.setCaptionCentered(true);
    component.setFont(JBFont.regular());
    return component;
  }

  private void showErrorPopup(@NotNull @Nls int keyHigh, @NotNull int keyMid, @NotNull @Nls String errorMessage, char keyLow,
                              @NotNull JComponent anchor) {
    JPanel root = new JPanel();
    root.add(new JLabel(errorMessage));
    root.setBackground(JBColor.background());
    root.setBorder(JBUI.Borders.customLine(JBColor.gray));
    Popup popup = createPopup(anchor, root);
    popup.show();
    new Alarm(this).addRequest(() -> popup.hide(), 3000);
  }

  private static Popup createPopup(JComponent anchor, JComponent popup) {
    Dimension size = popup.getPreferredSize();
    int x = anchor.getSize().width / 2 - size.width / 2;
    int y = -size.height - 5;
    Point location = new Point(x, y);
    SwingUtilities.convertPointToScreen(location, anchor);
    return PopupFactory.getSharedInstance().getPopup(anchor, popup, location.x, location.y);
  }

  private static void reportNullArgument(int index) {
    long key = 122419264523961L;
    boolean standardFlow = ConsentFlags.isStandardFlow();
    boolean stateError = index == 5 || index == 6 || index == 7;
    String format = stateError
                    ? decrypt(-188347590 - -(char) -31169, -188347590 - -(char) -17427, (int) key)
                    : decrypt(-188347590 - -(char) -31168, -188347590 - -(char) -20953, (int) key);
    int size = index;
    if (standardFlow) {
      size = stateError ? 2 : 3;
    }
    Object[] args = new Object[size];
    if (standardFlow) {
      switch (index) {
        case 1:
        case 3:
          args[0] = decrypt(-188347590 - -(char) -31163, -188347590 - -(char) -28242, (int) key);
          break;
        case 4:
          args[0] = decrypt(-188347590 - -(char) -31164, 188347590 - (char) -31609, (int) key);
          break;
        case 5:
        case 6:
        case 7:
          args[0] = decrypt(-188347590 - -(char) -31165, 188347590 - (char) -5455, (int) key);
          break;
        case 8:
          args[0] = decrypt(-188347590 - -(char) -31166, 188347590 - (char) -4739, (int) key);
          break;
        case 9:
          args[0] = decrypt(-188347590 - -(char) -31223, -188347590 - -(char) -32725, (int) key);
          break;
        default:
          args[0] = decrypt(-188347590 - -(char) -31170, 188347590 - (char) -4899, (int) key);
          break;
      }
    }
    // Outside the standard flow each entry falls through to the next one.
    switch (index) {
      default:
        args[1] = decrypt(-188347590 - -(char) -31224, 188347590 - (char) -9185, (int) key);
        if (standardFlow) {
          break;
        }
      case 5:
        args[1] = decrypt(-188347590 - -(char) -31225, -188347590 - -(char) -13011, (int) key);
        if (standardFlow) {
          break;
        }
      case 6:
        args[1] = decrypt(-188347590 - -(char) -31226, -188347590 - -(char) -20812, (int) key);
        if (standardFlow) {
          break;
        }
      case 7:
        args[1] = decrypt(-188347590 - -(char) -31219, -188347590 - -(char) -31476, (int) key);
    }
    switch (index) {
      case 5:
      case 6:
      case 7:
        if (!standardFlow) {
          args[2] = decrypt(-188347590 - -(char) -31221, 188347590 - (char) -11396, (int) key);
        }
        break;
      case 8:
      case 9:
        args[2] = decrypt(-188347590 - -(char) -31221, 188347590 - (char) -11396, (int) key);
        break;
      default:
        args[2] = decrypt(-188347590 - -(char) -31220, 188347590 - (char) -31454, (int) key);
        if (!standardFlow) {
          args[2] = decrypt(-188347590 - -(char) -31221, 188347590 - (char) -11396, (int) key);
        }
        break;
    }
    String message = String.format(format, args);
    RuntimeException exception;
    if (stateError) {
      exception = new IllegalStateException(message);
    }
    else {
      exception = new IllegalArgumentException(message);
    }
    throw exception;
  }

  // Lazily decodes and caches one entry of the string table.
  private static String decrypt(int index, int seed, int key) {
    int slot = (index ^ key ^ 0x1fda) & 0xffff;
    if (DECRYPTED_STRINGS[slot] == null) {
      char[] chars = ENCRYPTED_STRINGS[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 71; break;
        case 1: shift = 76; break;
        case 2: shift = 2; break;
        case 3: shift = 176; break;
        case 4: shift = 207; break;
        case 5: shift = 191; break;
        case 6: shift = 227; break;
        case 7: shift = 224; break;
        case 8: shift = 160; break;
        case 9: shift = 117; break;
        case 10: shift = 86; break;
        case 11: shift = 223; break;
        case 12: shift = 110; break;
        case 13: shift = 29; break;
        case 14: shift = 234; break;
        case 15: shift = 206; break;
        case 16: shift = 237; break;
        case 17: shift = 151; break;
        case 18: shift = 196; break;
        case 19: shift = 198; break;
        case 20: shift = 24; break;
        case 21: shift = 37; break;
        case 22: shift = 100; break;
        case 23: shift = 30; break;
        case 24: shift = 20; break;
        case 25: shift = 82; break;
        case 26: shift = 125; break;
        case 27: shift = 225; break;
        case 28: shift = 122; break;
        case 29: shift = 19; break;
        case 30: shift = 112; break;
        case 31: shift = 226; break;
        case 32: shift = 3; break;
        case 33: shift = 80; break;
        case 34: shift = 172; break;
        case 35: shift = 41; break;
        case 36: shift = 83; break;
        case 37: shift = 219; break;
        case 38: shift = 146; break;
        case 39: shift = 159; break;
        case 40: shift = 137; break;
        case 41: shift = 189; break;
        case 42: shift = 187; break;
        case 43: shift = 54; break;
        case 44: shift = 197; break;
        case 45: shift = 26; break;
        case 46: shift = 200; break;
        case 47: shift = 185; break;
        case 48: shift = 128; break;
        case 49: shift = 46; break;
        case 50: shift = 124; break;
        case 51: shift = 175; break;
        case 52: shift = 199; break;
        case 53: shift = 91; break;
        case 54: shift = 253; break;
        case 55: shift = 180; break;
        case 56: shift = 56; break;
        case 57: shift = 97; break;
        case 58: shift = 186; break;
        case 59: shift = 238; break;
        case 60: shift = 140; break;
        case 61: shift = 39; break;
        case 62: shift = 1; break;
        case 63: shift = 214; break;
        case 64: shift = 123; break;
        case 65: shift = 115; break;
        case 66: shift = 33; break;
        case 67: shift = 22; break;
        case 68: shift = 255; break;
        case 69: shift = 74; break;
        case 70: shift = 152; break;
        case 71: shift = 252; break;
        case 72: shift = 9; break;
        case 73: shift = 108; break;
        case 74: shift = 11; break;
        case 75: shift = 93; break;
        case 76: shift = 129; break;
        case 77: shift = 81; break;
        case 78: shift = 177; break;
        case 79: shift = 96; break;
        case 80: shift = 118; break;
        case 81: shift = 236; break;
        case 82: shift = 103; break;
        case 83: shift = 104; break;
        case 84: shift = 61; break;
        case 85: shift = 59; break;
        case 86: shift = 35; break;
        case 87: shift = 13; break;
        case 88: shift = 7; break;
        case 89: shift = 216; break;
        case 90: shift = 21; break;
        case 91: shift = 130; break;
        case 92: shift = 156; break;
        case 93: shift = 53; break;
        case 94: shift = 15; break;
        case 95: shift = 154; break;
        case 96: shift = 174; break;
        case 97: shift = 184; break;
        case 98: shift = 17; break;
        case 99: shift = 202; break;
        case 100: shift = 28; break;
        case 101: shift = 173; break;
        case 102: shift = 162; break;
        case 103: shift = 89; break;
        case 104: shift = 99; break;
        case 105: shift = 246; break;
        case 106: shift = 171; break;
        case 107: shift = 243; break;
        case 108: shift = 133; break;
        case 109: shift = 155; break;
        case 110: shift = 69; break;
        case 111: shift = 58; break;
        case 112: shift = 232; break;
        case 113: shift = 72; break;
        case 114: shift = 190; break;
        case 115: shift = 92; break;
        case 116: shift = 188; break;
        case 117: shift = 120; break;
        case 118: shift = 228; break;
        case 119: shift = 178; break;
        case 120: shift = 0; break;
        case 121: shift = 84; break;
        case 122: shift = 121; break;
        case 123: shift = 132; break;
        case 124: shift = 135; break;
        case 125: shift = 36; break;
        case 126: shift = 67; break;
        case 127: shift = 78; break;
        case 128: shift = 212; break;
        case 129: shift = 204; break;
        case 130: shift = 251; break;
        case 131: shift = 158; break;
        case 132: shift = 148; break;
        case 133: shift = 217; break;
        case 134: shift = 213; break;
        case 135: shift = 114; break;
        case 136: shift = 192; break;
        case 137: shift = 52; break;
        case 138: shift = 45; break;
        case 139: shift = 182; break;
        case 140: shift = 168; break;
        case 141: shift = 34; break;
        case 142: shift = 164; break;
        case 143: shift = 50; break;
        case 144: shift = 241; break;
        case 145: shift = 242; break;
        case 146: shift = 25; break;
        case 147: shift = 116; break;
        case 148: shift = 127; break;
        case 149: shift = 142; break;
        case 150: shift = 183; break;
        case 151: shift = 233; break;
        case 152: shift = 106; break;
        case 153: shift = 138; break;
        case 154: shift = 4; break;
        case 155: shift = 79; break;
        case 156: shift = 245; break;
        case 157: shift = 113; break;
        case 158: shift = 205; break;
        case 159: shift = 102; break;
        case 160: shift = 144; break;
        case 161: shift = 8; break;
        case 162: shift = 249; break;
        case 163: shift = 38; break;
        case 164: shift = 147; break;
        case 165: shift = 23; break;
        case 166: shift = 65; break;
        case 167: shift = 42; break;
        case 168: shift = 75; break;
        case 169: shift = 101; break;
        case 170: shift = 57; break;
        case 171: shift = 94; break;
        case 172: shift = 88; break;
        case 173: shift = 248; break;
        case 174: shift = 194; break;
        case 175: shift = 51; break;
        case 176: shift = 193; break;
        case 177: shift = 209; break;
        case 178: shift = 87; break;
        case 179: shift = 254; break;
        case 180: shift = 250; break;
        case 181: shift = 44; break;
        case 182: shift = 150; break;
        case 183: shift = 240; break;
        case 184: shift = 215; break;
        case 185: shift = 163; break;
        case 186: shift = 211; break;
        case 187: shift = 222; break;
        case 188: shift = 48; break;
        case 189: shift = 63; break;
        case 190: shift = 161; break;
        case 191: shift = 64; break;
        case 192: shift = 40; break;
        case 193: shift = 201; break;
        case 194: shift = 218; break;
        case 195: shift = 157; break;
        case 196: shift = 170; break;
        case 197: shift = 85; break;
        case 198: shift = 165; break;
        case 199: shift = 139; break;
        case 200: shift = 166; break;
        case 201: shift = 231; break;
        case 202: shift = 220; break;
        case 203: shift = 221; break;
        case 204: shift = 47; break;
        case 205: shift = 149; break;
        case 206: shift = 16; break;
        case 207: shift = 169; break;
        case 208: shift = 247; break;
        case 209: shift = 179; break;
        case 210: shift = 18; break;
        case 211: shift = 145; break;
        case 212: shift = 70; break;
        case 213: shift = 73; break;
        case 214: shift = 203; break;
        case 215: shift = 153; break;
        case 216: shift = 27; break;
        case 217: shift = 68; break;
        case 218: shift = 31; break;
        case 219: shift = 126; break;
        case 220: shift = 230; break;
        case 221: shift = 98; break;
        case 222: shift = 181; break;
        case 223: shift = 6; break;
        case 224: shift = 12; break;
        case 225: shift = 136; break;
        case 226: shift = 60; break;
        case 227: shift = 239; break;
        case 228: shift = 131; break;
        case 229: shift = 95; break;
        case 230: shift = 10; break;
        case 231: shift = 43; break;
        case 232: shift = 66; break;
        case 233: shift = 90; break;
        case 234: shift = 195; break;
        case 235: shift = 14; break;
        case 236: shift = 5; break;
        case 237: shift = 119; break;
        case 238: shift = 62; break;
        case 239: shift = 208; break;
        case 240: shift = 210; break;
        case 241: shift = 77; break;
        case 242: shift = 105; break;
        case 243: shift = 141; break;
        case 244: shift = 32; break;
        case 245: shift = 109; break;
        case 246: shift = 49; break;
        case 247: shift = 244; break;
        case 248: shift = 111; break;
        case 249: shift = 143; break;
        case 250: shift = 235; break;
        case 251: shift = 55; break;
        case 252: shift = 167; break;
        case 253: shift = 229; break;
        case 254: shift = 107; break;
        default: shift = 134; break;
      }
      int mixed = seed ^ key;
      int evenMask = (mixed & 0xff) - shift;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((mixed & 0xffff) >>> 8) - shift;
      if (oddMask < 0) {
        oddMask += 256;
      }
      for (int position = 0; position < chars.length; position++) {
        if (position % 2 == 0) {
          chars[position] = (char) (chars[position] ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[position]) & 0xff;
        }
        else {
          chars[position] = (char) (chars[position] ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[position]) & 0xff;
        }
      }
      DECRYPTED_STRINGS[slot] = new String(chars).intern();
    }
    return DECRYPTED_STRINGS[slot];
  }
}
