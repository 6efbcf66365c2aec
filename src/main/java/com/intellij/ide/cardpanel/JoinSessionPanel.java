/*
 * Builds a Swing panel with a text field, a label, several buttons and separators, all wrapped in
 * a LoadingDecorator, and wires it to a ContainerEntity. Almost every field read, field write and
 * call goes through ArgumentPacker, which resolves a Field or Method from a numeric id and a long
 * key. Each call gets its own key, made by XORing the caller's key with a constant. The
 * constructor builds the layout and registers callbacks on the entity. Those callbacks set boolean
 * state fields and then invoke methods that refresh the loading overlay, the enabled state of the
 * buttons and the field's text. Texts come from decryptString, which decodes entries of a static
 * table on first use.
 */
package com.intellij.ide.cardpanel;

import com.intellij.ide.license.Guard;
import com.intellij.ide.dialogs.ClientContext;
import com.intellij.ide.license.ui.PanelHelper;
import com.intellij.ide.license.ContainerEntity;
import com.intellij.ide.license.DeferredResult;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.ui.LoadingDecorator;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.components.JBTextField;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StatusText;
import com.jetbrains.codeWithMe.model.ArgumentPacker;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSeparator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Gives the superclass a key derived from the constructor key, together with the entity. The
 * panel's own behaviour is driven by callbacks registered on that entity.
 */
class JoinSessionPanel extends ConnectionBasePanel<ContainerEntity> {
  private @NotNull final PanelHelper helper = new PanelHelper();

  /**
   * Created by a resolved instance method that receives a text, a derived key and a Runnable
   * calling entity.activate(), so activation happens inside whatever that method attaches the
   * Runnable to.
   */
  private @NotNull final JButton connectButton;
  private final @Nullable JButton disconnectButton;
  /**
   * Made by the same resolved method id and the same derived key as retryButton; the two calls
   * differ only in the text they pass.
   */
  private @NotNull final JButton browseButton;
  private @NotNull final JButton retryButton;
  /**
   * Thirty columns wide. Its empty-state text is shown while it holds no characters, and the label
   * is linked to it for accessibility.
   */
  private @NotNull final JBTextField urlField;
  private @NotNull final JButton helpButton;
  /**
   * Wraps the content panel with a 300 ms start delay and is disposed together with the parent
   * Disposable given to the constructor.
   */
  private @NotNull final LoadingDecorator loadingDecorator;

  /**
   * No statement in this class names these flags directly. They are reached only through field ids
   * resolved by ArgumentPacker, with getBoolean and setBoolean, so their meaning comes from those
   * ids.
   */
  private boolean busy;
  private boolean updating;
  private boolean connected;
  private boolean joining;
  private boolean loadingShown;
  private boolean editing;
  private boolean closing;

  /**
   * Encoded entries filled once by the static initializer; decryptString reads from it by a 16-bit
   * index.
   */
  private static final String[] table;
  /**
   * Cache of decoded entries, one slot per table index. A slot stays null until decryptString
   * first decodes that index, and is then reused for every later call.
   */
  private static final String[] string;

  // Builds the encoded string table; entries are decoded lazily by decryptString
  static {
    // Sixteen slots, each filled with values[count++] and no bounds check. A seventeenth decoded
    // chunk would throw ArrayIndexOutOfBoundsException.
    String[] values = new String[16];
    int count = 0;
    String data = "";
    int length = ""
      .length();
    // Length of the first chunk. Each later length is read from the character just after the
    // previous chunk: offset += chunkLength reaches it, and offset++ skips it. Starting from
    // offset -1, the first chunk is [0, 24), the length character sits at 24, and the next chunk
    // starts at 25.
    char chunkLength = '\u0018';
    int offset = -1;
    chunks:
    while (true) {
      // Chunks of the first source are decoded with salt 28. Once that source runs out, the loop
      // loads the second source and uses salt 24.
      int salt = 28;
      offset++;
      String chunk = data.substring(offset, offset + chunkLength);
      // A state of -1 sends a finished chunk to the default branch below (first source). A state
      // of 0 sends it to case 0 (second source).
      int state = -1;
      while (true) {
        int mode = state;
        int modeCopy = state;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int limit = charCount;
        char[] buffer = chars;
        int mixKey = salt;
        int pending;
        // A chunk of one character goes straight to the XOR step. A longer chunk first passes the
        // end check, which falls through to the XOR step because position is still below the
        // limit.
        if (charCount <= 1) {
          pending = 0;
        } else {
          pending = 1;
        }
        while (true) {
          if (pending != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int keyCopy = mixKey;
            limit = limitCopy;
            // Every character has been XORed, so the buffer is turned into an interned String and
            // stored.
            if (limitCopy <= position) {
              String value = new String(buffer).intern();
              int finalLimit = limit;
              switch (mode) {
                // Second source: store the value. If characters remain, read the next chunk length
                // and continue below with salt 24. Otherwise publish values as table, allocate the
                // 16-slot cache and leave the initializer.
                case 0:
                  values[count++] = value;
                  if ((offset += chunkLength) < length) {
                    chunkLength = data.charAt(offset);
                    break;
                  }
                  table = values;
                  string = new String[16];
                  break chunks;
                // First source: store the value and restart the outer loop for the next chunk with
                // salt 28. When the source is exhausted, load the second source, reset chunkLength
                // and offset, and fall through to the salt-24 setup.
                default:
                  values[count++] = value;
                  if ((offset += chunkLength) < length) {
                    chunkLength = data.charAt(offset);
                    continue chunks;
                  }
                  data = "";
                  length = ""
                    .length();
                  chunkLength = '\u0018';
                  offset = -1;
                  break;
              }
              // Reached by both branches while staying on the second source: skip the length
              // character, cut the next chunk and mark it with state 0, so it ends in case 0.
              salt = 24;
              offset++;
              chunk = data.substring(offset, offset + chunkLength);
              state = 0;
              break;
            }
            // Characters remain, so clear pending and run the XOR step for the character at
            // position.
            pending = 0;
            continue;
          }
          // Each character is XORed with salt ^ mask, where the mask cycles through seven
          // constants by position % 7. With salt 28, position 0 uses 28 ^ 56 = 36 and position 1
          // uses 28 ^ 99 = 127.
          int xorKey = mixKey;
          char[] target = buffer;
          int targetIndex = position;
          while (true) {
            char[] targetChars = target;
            int charIndex = targetIndex;
            int charKey = xorKey;
            char current = target[targetIndex];
            int mask;
            switch (position % 7) {
              case 0:
                mask = 56;
                break;
              case 1:
                mask = 99;
                break;
              case 2:
                mask = 57;
                break;
              case 3:
                mask = 121;
                break;
              case 4:
                mask = 68;
                break;
              case 5:
                mask = 89;
                break;
              default:
                mask = 64;
                break;
            }
            targetChars[charIndex] = (char) (current ^ (charKey ^ mask));
            position++;
            // mixKey holds the salt, which is 28 or 24 and so never zero here. After each
            // character, control therefore goes back to the end check.
            if (mixKey != 0) {
              pending = 1;
              break;
            }
            xorKey = mixKey;
            target = buffer;
            targetIndex = mixKey;
          }
        }
      }
    }
  }

  /**
   * Each derived key below is the incoming key XORed with its own constant, so every reflective
   * call gets a distinct key. The lambdas registered later use fixed keys of their own instead of
   * this one.
   */
  JoinSessionPanel(@NotNull long key, @NotNull ClientContext context, @NotNull ContainerEntity entity, @NotNull Disposable parentDisposable) {
    super(key ^ 0x37497a7e4e3cL, entity);
    long panelKey = key ^ 0x55c542b6aa2eL;
    long textKey = key ^ 0x64e4673e5592L;
    long fieldKey = key ^ 0x2cdb4ebdcabdL;
    // The 48-bit key is split into three parts: the bits above 32, then bits 16 to 31, then bits 0
    // to 15. For 0x123456789ABC the parts are 0x1234, 0x5678 and 0x9ABC, and the last is passed on
    // as a char.
    int fieldKeyHigh = (int) (fieldKey >>> 32);
    int fieldKeyMiddle = (int) (fieldKey << 32 >>> 48);
    int fieldKeyLow = (int) (fieldKey << 48 >>> 48);
    long connectKey = key ^ 0x5b9ae6d468fcL;
    long disconnectKey = key ^ 0x2295e37292beL;
    long buttonKey = key ^ 0x6be3827bdf68L;
    long helpKey = key ^ 0x4759e8eccd96L;
    long componentKey = key ^ 0x3aef89237d1bL;
    long fieldBindKey = key ^ 0x4459a924d948L;
    long statusListenerKey = key ^ 0x2a92cd8d23a0L;
    long pairListenerKey = key ^ 0xeea8a36ade2L;
    // Read once here and checked again at the end of the constructor together with the sign of the
    // key.
    String flag = ConnectionBasePanel.controlFlag();
    // The parameters are annotated @NotNull but are still checked here. formatError throws an
    // IllegalArgumentException whose message depends on the index 0, 1 or 2.
    if (context == null) {
      formatError(0);
    }

    if (entity == null) {
      formatError(1);
    }

    if (parentDisposable == null) {
      formatError(2);
    }

    try {
      // The content panel comes from a resolved static method, since it is invoked with a null
      // receiver, given a GridBagLayout and panelKey. The GroupLayout set further down replaces
      // that layout.
      Object[] panelArgs = ArgumentPacker.pack(new GridBagLayout(), panelKey);
      Method panelMethod = ArgumentPacker.resolveMethod(6651876604633824249L, key);
      JBPanel createdPanel;
      try {
        createdPanel = (JBPanel) panelMethod.invoke(null, panelArgs);
      } catch (InvocationTargetException ex) {
        // Unwraps the reflective wrapper so the exception thrown by the target propagates, and is
        // rethrown unchecked by the outer catch. The same pattern follows every invoke in this
        // class.
        throw ex.getTargetException();
      }
      JBPanel contentPanel = createdPanel;
      // A 1x1 GridLayout makes the single child, the decorator's component added below, fill the
      // whole panel.
      setLayout(new GridLayout(1, 1));
      this.loadingDecorator = new LoadingDecorator(contentPanel, parentDisposable, 300);
      // The decorator is read back through a resolved field rather than the field just assigned.
      // The result is used as the LoadingDecorator whose text and component are set next.
      LoadingDecorator decorator = (LoadingDecorator) ArgumentPacker.resolveField(6708267053504614562L, key)
        .get(this);
      // Texts are produced by one resolved static method from a decryptString result, textKey and
      // an empty argument array. The loading, label, empty-state, connect, browse and retry texts
      // differ only in the decryptString arguments.
      Object[] loadingTextArgs = ArgumentPacker.pack(decryptString(-2056750440 - -17951, -2056750440 - -26450, (int) key),
        textKey, new Object[0]);
      Method loadingTextMethod = ArgumentPacker.resolveMethod(6884411335592379171L, key);
      String loadingText;
      try {
        loadingText = (String) loadingTextMethod.invoke(null, loadingTextArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      decorator.setLoadingText(loadingText);
      // The decorator's component, not contentPanel itself, is added, so the loading overlay can
      // cover the content.
      add(((LoadingDecorator) ArgumentPacker.resolveField(6708267053504614562L, key).get(this))
        .getComponent());
      // GroupLayout needs both a horizontal and a vertical group. The two sequential groups are
      // filled after the components exist.
      GroupLayout layout = new GroupLayout(contentPanel);
      contentPanel.setLayout(layout);
      GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
      GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      Object[] labelTextArgs = ArgumentPacker.pack(decryptString(-2056750440 - -17950, -2056750440 - -32644, (int) key),
        textKey, new Object[0]);
      Method labelTextMethod = ArgumentPacker.resolveMethod(6884411335592379171L, key);
      String labelText;
      try {
        labelText = (String) labelTextMethod.invoke(null, labelTextArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      JLabel label = new JLabel(labelText);
      urlField = new JBTextField(30);
      // A resolved static method receives the split fieldKey parts and a text field read
      // reflectively; its return value is discarded.
      Object[] fieldSetupArgs = ArgumentPacker.pack(fieldKeyHigh, fieldKeyMiddle, (char) fieldKeyLow,
        ArgumentPacker.resolveField(6710211373617116820L, key).get(this));
      Method fieldSetupMethod = ArgumentPacker.resolveMethod(6653455517335665535L, key);
      try {
        fieldSetupMethod.invoke(null, fieldSetupArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // StatusText is the placeholder JBTextField shows while empty; its text is set from a
      // resolved text.
      StatusText emptyText = ((JBTextField) ArgumentPacker.resolveField(6710211373617116820L, key).get(this))
        .getEmptyText();
      Object[] emptyTextArgs = ArgumentPacker.pack(decryptString(-2056750440 - -17949, 2056750440 - 7923, (int) key), textKey,
        new Object[0]);
      Method emptyTextMethod = ArgumentPacker.resolveMethod(6884411335592379171L, key);
      String emptyTextValue;
      try {
        emptyTextValue = (String) emptyTextMethod.invoke(null, emptyTextArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      emptyText.setText(emptyTextValue);
      label.setLabelFor((JBTextField) ArgumentPacker.resolveField(6710211373617116820L, key).get(this));
      Object[] connectTextArgs = ArgumentPacker.pack(decryptString(-2056750440 - -17948, -2056750440 - -12088, (int) key),
        textKey, new Object[0]);
      Method connectTextMethod = ArgumentPacker.resolveMethod(6884411335592379171L, key);
      Object connectText;
      try {
        connectText = connectTextMethod.invoke(null, connectTextArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // A resolved static method receives the entity alone before any button is built; its result
      // is discarded.
      Object[] entityArgs = ArgumentPacker.pack(entity);
      Method entityMethod = ArgumentPacker.resolveMethod(6677066277441160900L, key);
      try {
        entityMethod.invoke(null, entityArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The Runnable captures the constructor's entity parameter, so activate() goes to that
      // instance whenever the resolved method runs it.
      Object[] connectArgs = ArgumentPacker.pack(connectText, connectKey, (Runnable) () -> entity.activate());
      Method connectMethod = ArgumentPacker.resolveMethod(6631249975774840250L, key);
      JButton createdConnectButton;
      try {
        createdConnectButton = (JButton) connectMethod.invoke(this, connectArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // After this assignment, a button read through a resolved field is disabled at once, so it
      // starts unusable.
      connectButton = createdConnectButton;
      ((JButton) ArgumentPacker.resolveField(6710146739666323253L, key).get(this)).setEnabled(false);
      // The only button built from a key alone, with no text argument.
      Object[] disconnectArgs = ArgumentPacker.pack(disconnectKey);
      Method disconnectMethod = ArgumentPacker.resolveMethod(6630224549142133980L, key);
      JButton createdDisconnectButton;
      try {
        createdDisconnectButton = (JButton) disconnectMethod.invoke(this, disconnectArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      disconnectButton = createdDisconnectButton;
      Object[] browseTextArgs = ArgumentPacker.pack(decryptString(-2056750440 - -17947, 2056750440 - 11149, (int) key), textKey,
        new Object[0]);
      Method browseTextMethod = ArgumentPacker.resolveMethod(6884411335592379171L, key);
      Object browseText;
      try {
        browseText = browseTextMethod.invoke(null, browseTextArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // Browse and retry share method id 6631034952347777010 and buttonKey; only the text passed
      // differs.
      Object[] browseArgs = ArgumentPacker.pack(buttonKey, browseText);
      Method browseMethod = ArgumentPacker.resolveMethod(6631034952347777010L, key);
      JButton createdBrowseButton;
      try {
        createdBrowseButton = (JButton) browseMethod.invoke(this, browseArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      browseButton = createdBrowseButton;
      Object[] retryTextArgs = ArgumentPacker.pack(decryptString(-2056750440 - -17946, -2056750440 - -16538, (int) key),
        textKey, new Object[0]);
      Method retryTextMethod = ArgumentPacker.resolveMethod(6884411335592379171L, key);
      Object retryText;
      try {
        retryText = retryTextMethod.invoke(null, retryTextArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] retryArgs = ArgumentPacker.pack(buttonKey, retryText);
      Method retryMethod = ArgumentPacker.resolveMethod(6631034952347777010L, key);
      JButton createdRetryButton;
      try {
        createdRetryButton = (JButton) retryMethod.invoke(this, retryArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // A second button read reflectively is disabled right after the retry button is stored.
      retryButton = createdRetryButton;
      ((JButton) ArgumentPacker.resolveField(6710317588832212430L, key).get(this)).setEnabled(false);
      // A resolved static method, invoked with a null receiver, builds the help button from
      // helpKey alone.
      Object[] helpArgs = ArgumentPacker.pack(helpKey);
      Method helpMethod = ArgumentPacker.resolveMethod(6710247094082431204L, key);
      JButton createdHelpButton;
      try {
        createdHelpButton = (JButton) helpMethod.invoke(null, helpArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      helpButton = createdHelpButton;
      // The same resolved static method is called twice with componentKey and an empty array,
      // producing the two components placed above and below the separator.
      Object[] firstRowArgs = ArgumentPacker.pack(componentKey,
        new JComponent[]{});
      Method firstRowMethod = ArgumentPacker.resolveMethod(6630398479134605087L, key);
      JComponent firstRow;
      try {
        firstRow = (JComponent) firstRowMethod.invoke(null, firstRowArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      JComponent buttonsSeparator = firstRow;
      // Orientation 0 is SwingConstants.HORIZONTAL; the colour comes from the current theme.
      JSeparator separator = new JSeparator(0);
      separator.setForeground(JBUI.CurrentTheme.LicenseDialog.LicenseServer.getSeparatorColor());
      Object[] actionsArgs = ArgumentPacker.pack(componentKey,
        new JComponent[]{});
      Method actionsMethod = ArgumentPacker.resolveMethod(6630398479134605087L, key);
      JComponent actionsPanel;
      try {
        actionsPanel = (JComponent) actionsMethod.invoke(null, actionsArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      try {
        // Horizontal axis: the label, a 4-pixel scaled gap, then one leading-aligned column
        // holding the field, the first row, the separator and the actions panel.
        horizontalGroup
          .addComponent(label)
          .addGap(JBUI.scale(4))
          .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                      .addComponent((JBTextField) ArgumentPacker.resolveField(6710211373617116820L, key).get(this))
                      .addComponent(buttonsSeparator)
                      .addComponent(separator)
                      .addComponent(actionsPanel));

        // Vertical axis: the label and the field share a baseline row, and the other three
        // components follow with 8-pixel scaled gaps. The sizes -1, -1, -2 are DEFAULT_SIZE,
        // DEFAULT_SIZE and PREFERRED_SIZE, so no row grows taller than its preferred height.
        verticalGroup
          .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                      .addComponent(label, -1, -1, -2)
                      .addComponent((JBTextField) ArgumentPacker.resolveField(6710211373617116820L, key).get(this), -1, -1, -2))
          .addGap(JBUI.scale(8))
          .addComponent(buttonsSeparator, -1, -1, -2)
          .addGap(JBUI.scale(8))
          .addComponent(separator, -1, -1, -2)
          .addGap(JBUI.scale(8))
          .addComponent(actionsPanel, -1, -1, -2);

        // Axis 0 is SwingConstants.HORIZONTAL, so the three stacked components are given one
        // common width.
        layout.linkSize(0, new Component[]{buttonsSeparator, separator, actionsPanel});
        // The text field goes to a resolved instance method with fieldBindKey. A
        // UrlDocumentListener is then attached to the field's document, followed by an action
        // listener on each of two buttons read reflectively.
        Object[] fieldBindArgs = ArgumentPacker.pack(fieldBindKey,
          ArgumentPacker.resolveField(6710211373617116820L, key).get(this));
        Method fieldBindMethod = ArgumentPacker.resolveMethod(6631433924415339145L, key);
        try {
          fieldBindMethod.invoke(this, fieldBindArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        ((JBTextField) ArgumentPacker.resolveField(6710211373617116820L, key).get(this)).getDocument()
          .addDocumentListener(new UrlDocumentListener(this));
        ((JButton) ArgumentPacker.resolveField(6709802443906984006L, key).get(this))
          .addActionListener(event -> {
            try {
              // Fixed key instead of the constructor key. splitKey is split into 32, 16 and 16
              // bits, as in the constructor, and passed to a method invoked on the captured
              // entity.
              long lambdaKey = 11131704225957L;
              long splitKey = lambdaKey ^ 0x1729876ba1f2L;
              Object[] callArgs = ArgumentPacker.pack((int) (splitKey >>> 32), (int) (splitKey << 32 >>> 48),
                (char) (int) (splitKey << 48 >>> 48));
              Method callMethod = ArgumentPacker.resolveMethod(-5515308751260320152L, lambdaKey);
              try {
                callMethod.invoke(entity, callArgs);
                return;
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            } catch (Throwable thrown) {
              // ActionListener cannot declare checked exceptions, so any throwable from the
              // reflective call is rethrown unchecked.
              throw sneakyThrow(thrown);
            }
          });
        ((JButton) ArgumentPacker.resolveField(6710317588832212430L, key).get(this))
          .addActionListener(event -> {
            try {
              // The second button's listener calls a resolved method on this panel with one
              // derived key, not on the entity.
              long lambdaKey = 81806670829935L;
              Object[] callArgs = ArgumentPacker.pack(lambdaKey ^ 0x6a18e1a0238bL);
              Method callMethod = ArgumentPacker.resolveMethod(1927154776164672761L, lambdaKey);
              try {
                callMethod.invoke(this, callArgs);
                return;
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            } catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          });
        // The first argument is a static field, read with get(null). The consumer is registered on
        // the entity together with statusListenerKey by the resolved method invoked below.
        Object[] statusListenerArgs = ArgumentPacker.pack(ArgumentPacker.resolveField(6681450389298627204L,
          key).get(null), (Consumer<DeferredResult>) result -> {
          try {
            @NotNull long lambdaKey = 25688719924373L;
            long nameKey = lambdaKey ^ 0x7212548af145L;
            long matchKey = lambdaKey ^ 0x378e79dc5efcL;
            long stateKey = lambdaKey ^ 0x3e9b01d5ab34L;
            long urlKey = lambdaKey ^ 0x6d0b7fe26443L;
            // Read again inside the callback. When it is null the callback returns before touching
            // any state.
            String lambdaFlag = ConnectionBasePanel.controlFlag();
            String text = "";
            String flagCopy = lambdaFlag;
            // The labelled block lets a null result skip the read and leave text as the empty
            // string.
            readText:
            {
              try {
                if (flagCopy == null) {
                  return;
                }
                if (result == null) {
                  break readText;
                }
              } catch (IllegalArgumentException ex) {
                throw wrapException(ex);
              }
              // A string is read from the result through a resolved method. A null string is
              // ignored, so text stays empty and is never null afterwards.
              Object[] readArgs = ArgumentPacker.pack(nameKey);
              Method readMethod = ArgumentPacker.resolveMethod(-6993540992408813633L, lambdaKey);
              Object readValue;
              try {
                readValue = readMethod.invoke(result, readArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              String resultText = (String) readValue;
              try {
                if (flagCopy == null) {
                  return;
                }
                if (resultText != null) {
                  text = resultText;
                }
              } catch (IllegalArgumentException ex) {
                throw wrapException(ex);
              }
            }
            // A receiver is read from a field of this panel and asked, through a resolved method,
            // whether text matches. The Boolean is unboxed, so a null return would throw
            // NullPointerException.
            Object receiver = ArgumentPacker.resolveField(-6964226737619771579L, lambdaKey).get(this);
            Object[] matchArgs = ArgumentPacker.pack(text, matchKey);
            Method matchMethod = ArgumentPacker.resolveMethod(-6964153791513661747L, lambdaKey);
            boolean matches;
            try {
              matches = (Boolean) matchMethod.invoke(receiver, matchArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            // The match result is stored before the state method runs, so that method sees the new
            // value.
            ArgumentPacker.resolveField(-6963696507599472890L, lambdaKey).setBoolean(this, matches);
            Object[] stateArgs = ArgumentPacker.pack(stateKey);
            Method stateMethod = ArgumentPacker.resolveMethod(-6963762830704328128L, lambdaKey);
            try {
              stateMethod.invoke(this, stateArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            // Text is passed on with urlKey last. For a null or missing result this is the empty
            // string.
            Object[] setTextArgs = ArgumentPacker.pack(text, urlKey);
            Method setTextMethod = ArgumentPacker.resolveMethod(-6964102259851258490L, lambdaKey);
            try {
              setTextMethod.invoke(this, setTextArgs);
              return;
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        }, statusListenerKey);
        Method statusListenerMethod = ArgumentPacker.resolveMethod(6669634256049282680L, key);
        try {
          statusListenerMethod.invoke(entity, statusListenerArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        // Registers a consumer of Pair on the entity, together with two static fields and
        // pairListenerKey. Each half of the pair is checked for readiness the same way.
        Object[] pairListenerArgs = ArgumentPacker.pack(pairListenerKey,
          ArgumentPacker.resolveField(6681067590493603216L, key).get(null),
          ArgumentPacker.resolveField(6681450389298627204L, key).get(null),
          (Consumer<Pair>) pair -> {
            try {
              long lambdaKey = 135859214245285L;
              long checkKey = lambdaKey ^ 0x3daf7eb25978L;
              long updateKey = lambdaKey ^ 0x1af89eebacddL;
              String lambdaFlag = ConnectionBasePanel.controlFlag();
              // Both halves are cast to DeferredResult, so a Pair holding another type fails here
              // with ClassCastException.
              DeferredResult first = (DeferredResult) pair.first;
              DeferredResult second = (DeferredResult) pair.second;
              String flagCopy = lambdaFlag;
              boolean firstReady;
              // A null first half counts as not ready (false). Otherwise the resolved check method
              // decides. When the control flag is null, the null check is skipped and the raw
              // result of the check is kept.
              firstDone:
              {
                firstMissing:
                {
                  DeferredResult current;
                  try {
                    current = first;
                    if (flagCopy != null) {
                      if (current == null) {
                        break firstMissing;
                      }
                      current = first;
                    }
                  } catch (IllegalArgumentException ex) {
                    throw wrapException(ex);
                  }
                  try {
                    Object[] checkArgs = ArgumentPacker.pack(checkKey);
                    Method checkMethod = ArgumentPacker.resolveMethod(6900426199947297560L, lambdaKey);
                    DeferredResult target = current;
                    try {
                      firstReady = (Boolean) checkMethod.invoke(target, checkArgs);
                    } catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                    if (flagCopy == null) {
                      break firstDone;
                    }
                    if (firstReady) {
                      firstReady = true;
                      break firstDone;
                    }
                  } catch (IllegalArgumentException ex) {
                    throw wrapException(ex);
                  }
                }
                firstReady = false;
              }
              boolean secondReady;
              secondDone:
              {
                secondMissing:
                {
                  DeferredResult current;
                  try {
                    // The first readiness value is stored before the second half is examined.
                    ArgumentPacker.resolveField(6806429516773811412L, lambdaKey)
                      .setBoolean(this, firstReady);
                    current = second;
                    if (flagCopy != null) {
                      if (current == null) {
                        break secondMissing;
                      }
                      current = second;
                    }
                  } catch (IllegalArgumentException ex) {
                    throw wrapException(ex);
                  }
                  try {
                    Object[] checkArgs = ArgumentPacker.pack(checkKey);
                    Method checkMethod = ArgumentPacker.resolveMethod(6900426199947297560L, lambdaKey);
                    DeferredResult target = current;
                    try {
                      secondReady = (Boolean) checkMethod.invoke(target, checkArgs);
                    } catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                    if (flagCopy == null) {
                      break secondDone;
                    }
                    if (secondReady) {
                      secondReady = true;
                      break secondDone;
                    }
                  } catch (IllegalArgumentException ex) {
                    throw wrapException(ex);
                  }
                }
                secondReady = false;
              }
              // With both values stored, a resolved update method on this panel is called, so it
              // reads both new flags.
              ArgumentPacker.resolveField(6806391425555182736L, lambdaKey).setBoolean(this, secondReady);
              Object[] updateArgs = ArgumentPacker.pack(updateKey);
              Method updateMethod = ArgumentPacker.resolveMethod(6803451826481378967L, lambdaKey);
              try {
                updateMethod.invoke(this, updateArgs);
                return;
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            } catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          });
        Method pairListenerMethod = ArgumentPacker.resolveMethod(6653959570451178866L, key);
        try {
          pairListenerMethod.invoke(entity, pairListenerArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        // Guard.trip runs only for a positive key together with a null control flag.
        if (key > 0L && flag == null) {
          Guard.trip(new Guard[4]);
        }
        return;
      } catch (IllegalArgumentException ex) {
        throw wrapException(ex);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Marks work as started, refreshes the panel, starts an operation on the entity, and clears the
   * mark again when that operation completes.
   */
  private void startConnecting(long key) {
    try {
      long loadingKey = key ^ 0x411756f1cb9cL;
      long splitKey = key ^ 0x4fbc94ece3b8L;
      int keyHigh = (int) (splitKey >>> 32);
      int keyMiddle = (int) (splitKey << 32 >>> 48);
      int keyLow = (int) (splitKey << 48 >>> 48);
      // The flag is set before the update call so that the update already sees the panel as busy.
      ArgumentPacker.resolveField(4122216741579985325L, key).setBoolean(this, true);
      Object[] updateArgs = ArgumentPacker.pack(loadingKey);
      Method updateMethod = ArgumentPacker.resolveMethod(4119646370669646294L, key);
      try {
        updateMethod.invoke(this, updateArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The entity comes from a field of this panel; the start method gets the three parts of
      // splitKey.
      ContainerEntity entity = (ContainerEntity) ArgumentPacker.resolveField(4064404237045160168L,
        key).get(this);
      Object[] startArgs = ArgumentPacker.pack(keyHigh, keyMiddle, (char) keyLow);
      Method startMethod = ArgumentPacker.resolveMethod(4122133173072637303L, key);
      Object future;
      try {
        future = startMethod.invoke(entity, startArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The callback ignores both the value and the error, so the flag is cleared and the refresh
      // runs after success and after failure alike.
      Object[] callbackArgs = ArgumentPacker.pack((BiConsumer<Void, Throwable>) (result, error) -> {
        try {
          long lambdaKey = 32046908334097L;
          long refreshKey = lambdaKey ^ 0x7c4d2e499169L;
          ArgumentPacker.resolveField(7187801163082976088L, lambdaKey).setBoolean(this, false);
          Object[] refreshArgs = ArgumentPacker.pack(refreshKey);
          Method refreshMethod = ArgumentPacker.resolveMethod(7196419973303339811L, lambdaKey);
          try {
            refreshMethod.invoke(this, refreshArgs);
            return;
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      // The callback is handed to a resolved method on the returned object; its result is not
      // kept.
      Method callbackMethod = ArgumentPacker.resolveMethod(4039722449408378184L, key);
      try {
        callbackMethod.invoke(future, callbackArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Works out whether loading should show and starts or stops the decorator only when that differs
   * from the stored shown state.
   */
  private void updateLoading(long key) {
    try {
      long updateKey = key ^ 0x48aeb00cc6d9L;
      String flag = ConnectionBasePanel.controlFlag();
      boolean loading;
      // loading becomes true as soon as one of three boolean fields, read in order, is true, and
      // false when all three are false. With a null control flag the first field's value is used
      // alone. Example: false then true gives true, and the third field is not read.
      resolved:
      {
        anySet:
        {
          IllegalArgumentException thirdFailure;
          IllegalArgumentException lastFailure;
          thirdFailed:
          {
            IllegalArgumentException secondFailure;
            secondFailed:
            {
              IllegalArgumentException firstFailure;
              firstFailed:
              {
                try {
                  loading = ArgumentPacker.resolveField(-961428987574040567L, key).getBoolean(this);
                  if (flag == null) {
                    break resolved;
                  }
                  if (loading) {
                    break anySet;
                  }
                } catch (IllegalArgumentException ex) {
                  try {
                    throw wrapException(ex);
                  } catch (IllegalArgumentException wrapped) {
                    firstFailure = wrapped;
                    break firstFailed;
                  }
                }
                try {
                  try {
                    loading = ArgumentPacker.resolveField(-961463510291670963L, key).getBoolean(this);
                    if (flag == null) {
                      break resolved;
                    }
                  } catch (IllegalArgumentException ex) {
                    firstFailure = ex;
                    break firstFailed;
                  }
                  if (loading) {
                    break anySet;
                  }
                } catch (IllegalArgumentException ex) {
                  secondFailure = ex;
                  break secondFailed;
                }
                try {
                  try {
                    loading = ArgumentPacker.resolveField(-961149778442659279L, key).getBoolean(this);
                    if (flag == null) {
                      break resolved;
                    }
                  } catch (IllegalArgumentException ex) {
                    thirdFailure = ex;
                    break thirdFailed;
                  }
                  if (loading) {
                    break anySet;
                  }
                } catch (IllegalArgumentException ex) {
                  lastFailure = ex;
                  throw wrapException(lastFailure);
                }
                loading = false;
                break resolved;
              }
              // wrapException returns its argument, so this chain rethrows the first
              // IllegalArgumentException from a field read, unchanged.
              try {
                throw wrapException(firstFailure);
              } catch (IllegalArgumentException ex) {
                secondFailure = ex;
              }
            }
            try {
              throw wrapException(secondFailure);
            } catch (IllegalArgumentException ex) {
              thirdFailure = ex;
            }
          }
          try {
            throw wrapException(thirdFailure);
          } catch (IllegalArgumentException ex) {
            lastFailure = ex;
          }
          throw wrapException(lastFailure);
        }
        loading = true;
      }
      boolean shouldLoad = loading;
      Object target;
      stopDirect:
      {
        stopFromField:
        {
          boolean shown;
          changed:
          {
            IllegalArgumentException stateFailure;
            IllegalArgumentException lastFailure;
            failed:
            {
              try {
                // Early exit: with a positive key and a non-null flag, an unchanged state returns
                // at once, so repeated calls do not restart the overlay.
                shown = ArgumentPacker.resolveField(-960981016516813362L, key).getBoolean(this);
                if (key <= 0L || flag == null) {
                  break changed;
                }
                if (shown == shouldLoad) {
                  return;
                }
              } catch (IllegalArgumentException ex) {
                try {
                  throw wrapException(ex);
                } catch (IllegalArgumentException wrapped) {
                  stateFailure = wrapped;
                  break failed;
                }
              }
              try {
                try {
                  // The new state is stored before the overlay changes, so a nested call through
                  // the update method sees it as already applied.
                  ArgumentPacker.resolveField(-960981016516813362L, key).setBoolean(this, shouldLoad);
                  target = this;
                  if (key < 0L) {
                    break stopDirect;
                  }
                  if (flag == null) {
                    break stopFromField;
                  }
                } catch (IllegalArgumentException ex) {
                  stateFailure = ex;
                  break failed;
                }
                // Runs before the decorator is touched; afterwards shown equals shouldLoad.
                Object[] updateArgs = ArgumentPacker.pack(updateKey);
                Method updateMethod = ArgumentPacker.resolveMethod(-957357227862806611L, key);
                Object receiver = target;
                try {
                  updateMethod.invoke(receiver, updateArgs);
                  shown = shouldLoad;
                  break changed;
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
              } catch (IllegalArgumentException ex) {
                lastFailure = ex;
                throw wrapException(lastFailure);
              }
            }
            try {
              throw wrapException(stateFailure);
            } catch (IllegalArgumentException ex) {
              lastFailure = ex;
            }
            throw wrapException(lastFailure);
          }
          IllegalArgumentException loadingFailure;
          try {
            // Example: if shown moves from false to true, startLoading(false) runs and the method
            // returns. If it moves from true to false, control reaches stopLoading on the
            // decorator field below.
            if (shown) {
              ((LoadingDecorator) ArgumentPacker.resolveField(-958252253468033271L, key).get(this))
                .startLoading(false);
              if (flag != null) {
                return;
              }
            }
          } catch (IllegalArgumentException ex) {
            try {
              throw wrapException(ex);
            } catch (IllegalArgumentException wrapped) {
              loadingFailure = wrapped;
              throw wrapException(loadingFailure);
            }
          }
          try {
            target = this;
            break stopFromField;
          } catch (IllegalArgumentException ex) {
            loadingFailure = ex;
          }
          throw wrapException(loadingFailure);
        }
        // Reads the decorator field from target, which at this point is this panel.
        target = ArgumentPacker.resolveField(-958252253468033271L, key).get(target);
      }
      ((LoadingDecorator) target).stopLoading();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Sets enabled states from two boolean fields, called A (id ...946) and B (id ...175) here. With
   * a positive key and a non-null control flag, two buttons get A && !B and the rest of the
   * controls get !B. Example: A true and B false enables all of them; B true disables all of them.
   */
  private void updateButtonStates(long key) {
    try {
      String flag = ConnectionBasePanel.controlFlag();
      JButton primaryButton;
      boolean primaryEnabled;
      primaryDone:
      {
        primaryDisabled:
        {
          String flagCopy;
          IllegalArgumentException outerFailure;
          flagChecked:
          {
            flagRead:
            {
              IllegalArgumentException innerFailure;
              try {
                // The first button is enabled only when A holds and B does not. A negative key
                // skips the A check, which leaves !A as the result.
                primaryButton = (JButton) ArgumentPacker.resolveField(3777787495006793287L, key).get(this);
                primaryEnabled = ArgumentPacker.resolveField(3778454601682000946L, key).getBoolean(this);
                flagCopy = flag;
                if (key < 0L) {
                  break flagChecked;
                }
                if (flagCopy == null) {
                  break flagRead;
                }
                if (!primaryEnabled) {
                  break primaryDisabled;
                }
              } catch (IllegalArgumentException ex) {
                try {
                  throw wrapException(ex);
                } catch (IllegalArgumentException wrapped) {
                  innerFailure = wrapped;
                  throw wrapException(innerFailure);
                }
              }
              try {
                // B is read only when A is true, so A false ends with the button disabled without
                // reading B.
                primaryEnabled = ArgumentPacker.resolveField(3778696515268369175L, key).getBoolean(this);
                break flagRead;
              } catch (IllegalArgumentException ex) {
                innerFailure = ex;
              }
              throw wrapException(innerFailure);
            }
            try {
              flagCopy = flag;
            } catch (IllegalArgumentException ex) {
              outerFailure = ex;
              throw wrapException(outerFailure);
            }
          }
          try {
            if (flagCopy == null) {
              break primaryDone;
            }
            // Inverts B: a true B disables the button, a false B enables it.
            if (primaryEnabled) {
              break primaryDisabled;
            }
            primaryEnabled = true;
            break primaryDone;
          } catch (IllegalArgumentException ex) {
            outerFailure = ex;
          }
          throw wrapException(outerFailure);
        }
        primaryEnabled = false;
      }
      JButton secondaryButton;
      boolean secondaryEnabled;
      try {
        primaryButton.setEnabled(primaryEnabled);
        secondaryButton = (JButton) ArgumentPacker.resolveField(3777498210128085300L, key).get(this);
        // The second button takes !B. With a null control flag the inversion is skipped and B is
        // used as is.
        secondaryEnabled = ArgumentPacker.resolveField(3778696515268369175L, key).getBoolean(this);
        if (flag != null) {
          secondaryEnabled = !secondaryEnabled;
        }
      } catch (IllegalArgumentException ex) {
        throw wrapException(ex);
      }
      Object fieldHolder;
      IllegalArgumentException fieldFailure;
      fieldResolved:
      {
        lookupField:
        {
          optionalDone:
          {
            IllegalArgumentException optionalFailure;
            IllegalArgumentException lastFailure;
            optionalFailed:
            {
              try {
                secondaryButton.setEnabled(secondaryEnabled);
                fieldHolder = this;
                if (key < 0L) {
                  break fieldResolved;
                }
                if (flag == null) {
                  break lookupField;
                }
                // The optional button is read and enabled only when its field is not null. A null
                // value skips it and moves on to the text field.
                if ((JButton) ArgumentPacker.resolveField(3777449159051738187L, key).get(fieldHolder) == null) {
                  break optionalDone;
                }
              } catch (IllegalArgumentException ex) {
                try {
                  throw wrapException(ex);
                } catch (IllegalArgumentException wrapped) {
                  optionalFailure = wrapped;
                  break optionalFailed;
                }
              }
              JButton optionalButton;
              boolean optionalEnabled;
              try {
                try {
                  optionalButton = (JButton) ArgumentPacker.resolveField(3777449159051738187L, key)
                    .get(this);
                  optionalEnabled = ArgumentPacker.resolveField(3778696515268369175L, key).getBoolean(this);
                  if (flag != null) {
                    optionalEnabled = !optionalEnabled;
                  }
                } catch (IllegalArgumentException ex) {
                  optionalFailure = ex;
                  break optionalFailed;
                }
              } catch (IllegalArgumentException ex) {
                lastFailure = ex;
                throw wrapException(lastFailure);
              }
              optionalButton.setEnabled(optionalEnabled);
              break optionalDone;
            }
            try {
              throw wrapException(optionalFailure);
            } catch (IllegalArgumentException ex) {
              lastFailure = ex;
            }
            throw wrapException(lastFailure);
          }
          fieldHolder = this;
        }
        try {
          // The text field is read from fieldHolder, which is this panel on the paths that reach
          // here.
          fieldHolder = ArgumentPacker.resolveField(3777722869635588070L, key).get(fieldHolder);
        } catch (IllegalArgumentException ex) {
          fieldFailure = ex;
          throw wrapException(fieldFailure);
        }
      }
      JBTextField textField;
      boolean fieldEnabled;
      try {
        textField = (JBTextField) fieldHolder;
        // The text field, like the second button, takes !B, so it can be edited only while B is
        // false.
        fieldEnabled = ArgumentPacker.resolveField(3778696515268369175L, key).getBoolean(this);
        if (flag != null) {
          fieldEnabled = !fieldEnabled;
        }
      } catch (IllegalArgumentException ex) {
        fieldFailure = ex;
        throw wrapException(fieldFailure);
      }
      JButton actionButton;
      boolean actionEnabled;
      actionDone:
      {
        actionDisabled:
        {
          String flagCopy;
          IllegalArgumentException outerFailure;
          actionFlagChecked:
          {
            actionFlagRead:
            {
              IllegalArgumentException innerFailure;
              try {
                textField.setEnabled(fieldEnabled);
                actionButton = (JButton) ArgumentPacker.resolveField(3777826386528582844L, key)
                  .get(this);
                // Same A && !B rule as the first button, but with key <= 0 rather than key < 0
                // skipping the A check.
                actionEnabled = ArgumentPacker.resolveField(3778454601682000946L, key).getBoolean(this);
                flagCopy = flag;
                if (key <= 0L) {
                  break actionFlagChecked;
                }
                if (flagCopy == null) {
                  break actionFlagRead;
                }
                if (!actionEnabled) {
                  break actionDisabled;
                }
              } catch (IllegalArgumentException ex) {
                try {
                  throw wrapException(ex);
                } catch (IllegalArgumentException wrapped) {
                  innerFailure = wrapped;
                  throw wrapException(innerFailure);
                }
              }
              try {
                actionEnabled = ArgumentPacker.resolveField(3778696515268369175L, key).getBoolean(this);
                break actionFlagRead;
              } catch (IllegalArgumentException ex) {
                innerFailure = ex;
              }
              throw wrapException(innerFailure);
            }
            try {
              flagCopy = flag;
            } catch (IllegalArgumentException ex) {
              outerFailure = ex;
              throw wrapException(outerFailure);
            }
          }
          try {
            if (flagCopy == null) {
              break actionDone;
            }
            if (actionEnabled) {
              break actionDisabled;
            }
            actionEnabled = true;
            break actionDone;
          } catch (IllegalArgumentException ex) {
            outerFailure = ex;
          }
          throw wrapException(outerFailure);
        }
        actionEnabled = false;
      }
      JButton lastButton;
      boolean lastEnabled;
      try {
        actionButton.setEnabled(actionEnabled);
        lastButton = (JButton) ArgumentPacker.resolveField(3777581844664621474L, key).get(this);
        // The last button also takes !B and is made visible each time, whatever its enabled state.
        lastEnabled = ArgumentPacker.resolveField(3778696515268369175L, key).getBoolean(this);
        if (flag != null) {
          lastEnabled = !lastEnabled;
        }
      } catch (IllegalArgumentException ex) {
        throw wrapException(ex);
      }
      lastButton.setEnabled(lastEnabled);
      ((JButton) ArgumentPacker.resolveField(3777581844664621474L, key).get(this)).setVisible(true);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Calls a join operation on the entity with converted text, guarded so that it does not run
   * again while a call is in progress or while a second flag is set.
   */
  private void requestJoin(@NotNull long key, @NotNull String urlText) {
    try {
      long joinKey = key ^ 0x24d20544d784L;
      String flag = ConnectionBasePanel.controlFlag();
      try {
        // A null urlText is reported through a resolved static method with the argument index 3
        // and is not otherwise stopped here.
        if (urlText == null) {
          Object[] reportArgs = ArgumentPacker.pack(3);
          Method reportMethod = ArgumentPacker.resolveMethod(-7879987499810806402L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
      } catch (IllegalArgumentException ex) {
        throw wrapException(ex);
      }
      JoinSessionPanel owner;
      finished:
      {
        boolean state;
        checked:
        {
          IllegalArgumentException failure;
          failed:
          {
            IllegalArgumentException lastFailure;
            try {
              // In-progress flag S (id ...341). If it is already true the method returns (below),
              // so re-entering during a join does nothing.
              state = ArgumentPacker.resolveField(-7879258367644559341L, key).getBoolean(this);
              if (flag == null) {
                break checked;
              }
              try {
                if (!state) {
                  try {
                    // A negative key returns without joining. Otherwise a second flag T (id
                    // ...684) is read and, if true, also prevents the join.
                    if (key >= 0L) {
                      owner = this;
                      if (flag != null) {
                        state = ArgumentPacker.resolveField(-7879278007855263684L, key)
                          .getBoolean(owner);
                        break checked;
                      }
                      break finished;
                    }
                    return;
                  } catch (IllegalArgumentException ex) {
                    failure = ex;
                    break failed;
                  }
                }
                return;
              } catch (IllegalArgumentException ex) {
                lastFailure = ex;
              }
            } catch (IllegalArgumentException ex) {
              try {
                throw wrapException(ex);
              } catch (IllegalArgumentException wrapped) {
                lastFailure = wrapped;
              }
            }
            try {
              throw wrapException(lastFailure);
            } catch (IllegalArgumentException ex) {
              failure = ex;
            }
          }
          throw wrapException(failure);
        }
        if (state) {
          return;
        }
        // S is set before the entity is called and cleared on both paths, in the catch below and
        // after success, so it never stays true after this method ends.
        ArgumentPacker.resolveField(-7879258367644559341L, key).setBoolean(this, true);
        try {
          ContainerEntity entity = (ContainerEntity) ArgumentPacker.resolveField(-7788159605563198619L,
            key).get(this);
          // The static source object, a converted form of urlText and joinKey are passed together
          // to the entity's join method.
          Object source = ArgumentPacker.resolveField(-7853330685941805762L, key).get(null);
          Object[] convertArgs = ArgumentPacker.pack(urlText);
          Method convertMethod = ArgumentPacker.resolveMethod(-7850727207743331827L, key);
          Object converted;
          try {
            converted = convertMethod.invoke(null, convertArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object[] joinArgs = ArgumentPacker.pack(source, joinKey, converted);
          Method joinMethod = ArgumentPacker.resolveMethod(-7839397640447472303L, key);
          try {
            joinMethod.invoke(entity, joinArgs);
            owner = this;
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        } catch (Throwable error) {
          // Clears the flag before rethrowing, so a failed join does not block every later
          // attempt.
          ArgumentPacker.resolveField(-7879258367644559341L, key).setBoolean(this, false);
          throw error;
        }
      }
      ArgumentPacker.resolveField(-7879258367644559341L, key).setBoolean(owner, false);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Writes url into the text field while holding a re-entrancy flag U (id ...573). Any handler
   * that calls back into this method during setText sees U true and returns.
   */
  private void setUrlText(@NotNull String url, long key) {
    try {
      String flag = ConnectionBasePanel.controlFlag();
      try {
        // Only a non-negative key reports a null url, through a resolved static method with index
        // 4.
        if (key >= 0L && url == null) {
          Object[] reportArgs = ArgumentPacker.pack(4);
          Method reportMethod = ArgumentPacker.resolveMethod(-352477918788039487L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
      } catch (IllegalArgumentException ex) {
        throw wrapException(ex);
      }
      JoinSessionPanel owner;
      finished:
      {
        boolean state;
        checked:
        {
          IllegalArgumentException failure;
          failed:
          {
            IllegalArgumentException lastFailure;
            try {
              state = ArgumentPacker.resolveField(-353470685587752573L, key).getBoolean(this);
              if (flag == null) {
                break checked;
              }
              try {
                if (!state) {
                  try {
                    // Needs a strictly positive key, unlike requestJoin, which accepts zero. A
                    // second flag V (id ...228) also blocks the write when true.
                    if (key > 0L) {
                      owner = this;
                      if (flag != null) {
                        state = ArgumentPacker.resolveField(-353437533402566228L, key)
                          .getBoolean(owner);
                        break checked;
                      }
                      break finished;
                    }
                    return;
                  } catch (IllegalArgumentException ex) {
                    failure = ex;
                    break failed;
                  }
                }
                return;
              } catch (IllegalArgumentException ex) {
                lastFailure = ex;
              }
            } catch (IllegalArgumentException ex) {
              try {
                throw wrapException(ex);
              } catch (IllegalArgumentException wrapped) {
                lastFailure = wrapped;
              }
            }
            try {
              throw wrapException(lastFailure);
            } catch (IllegalArgumentException ex) {
              failure = ex;
            }
          }
          throw wrapException(failure);
        }
        if (state) {
          return;
        }
        // U is set before setText and cleared both after success and in the catch, so it does not
        // stay set after a failure.
        ArgumentPacker.resolveField(-353470685587752573L, key).setBoolean(this, true);
        try {
          ((JBTextField) ArgumentPacker.resolveField(-352836033516646255L, key).get(this)).setText(url);
          owner = this;
        } catch (Throwable error) {
          ArgumentPacker.resolveField(-353470685587752573L, key).setBoolean(this, false);
          throw error;
        }
      }
      ArgumentPacker.resolveField(-353470685587752573L, key).setBoolean(owner, false);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Intentionally does nothing for this panel; it takes the three key parts the superclass passes.
   */
  @Override
  void refresh(int keyHigh, int keyMiddle, char keyLow) {}

  /**
   * Delegates to a resolved method on the entity field with a derived key. No panel state is
   * changed here.
   */
  void refreshSession(long key) {
    try {
      long refreshKey = key ^ 0x5532a3c49653L;
      ContainerEntity entity = (ContainerEntity) ArgumentPacker.resolveField(7477251168788350795L,
        key).get(this);
      Object[] refreshArgs = ArgumentPacker.pack(refreshKey);
      Method refreshMethod = ArgumentPacker.resolveMethod(7392198564587677197L, key);
      try {
        refreshMethod.invoke(entity, refreshArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Throws an IllegalArgumentException describing the argument at the given index
  private static void formatError(int argumentIndex) {
    // A fixed key, so the decoded strings do not depend on any caller's key; (int) key keeps its
    // low 32 bits as the salt.
    long key = 2834006725828L;
    String flag = ConnectionBasePanel.controlFlag();
    String pattern;
    Object[] formatArgs;
    firstArgSet:
    {
      IllegalArgumentException fourthFailure;
      fourthCase:
      {
        IllegalArgumentException thirdFailure;
        thirdCaseFailed:
        {
          thirdCase:
          {
            IllegalArgumentException secondFailure;
            secondCaseFailed:
            {
              secondCase:
              {
                IllegalArgumentException firstFailure;
                firstCaseFailed:
                {
                  firstCase:
                  {
                    IllegalArgumentException defaultFailure;
                    defaultFailed:
                    {
                      try {
                        // The id arguments use char casts: (char) -29360 is 36176, so the first id
                        // is 671733750 - 36176 = 671697574. The neighbouring calls use -29361 to
                        // -29369 in the same way.
                        pattern = decryptString(671733750 - (char) -29360, 671733750 - (char) -22492, (int) key);
                        // Three format arguments: slot 0 depends on argumentIndex, slot 1 is the
                        // same for every index, and slot 2 depends on whether the index is 3, 4 or
                        // another value.
                        formatArgs = new Object[3];
                        // With a null control flag, the switch and later selections are skipped,
                        // so slots 0 and 2 stay null when formatted.
                        if (flag == null) {
                          break firstArgSet;
                        }
                        // Labelled breaks stand in for switch cases. 1 jumps to the block after
                        // firstCase, 2 after secondCase, 3 after thirdCase and 4 after fourthCase;
                        // 0 and other values fall through to the default assignment.
                        switch (argumentIndex) {
                          case 1:
                            break firstCase;
                          case 2:
                            break secondCase;
                          case 3:
                            break thirdCase;
                          case 4:
                            break fourthCase;
                          default:
                            break;
                        }
                      } catch (IllegalArgumentException ex) {
                        try {
                          throw wrapException(ex);
                        } catch (IllegalArgumentException wrapped) {
                          defaultFailure = wrapped;
                          break defaultFailed;
                        }
                      }
                      try {
                        try {
                          // Default case, used by index 0 and any index above 4, takes the -29361
                          // entry.
                          formatArgs[0] = decryptString(671733750 - (char) -29361, -671733750 - -(char) -19443,
                            (int) key);
                          if (flag == null) {
                            break firstCase;
                          }
                          break firstArgSet;
                        } catch (IllegalArgumentException ex) {
                          defaultFailure = ex;
                        }
                      } catch (IllegalArgumentException ex) {
                        firstFailure = ex;
                        break firstCaseFailed;
                      }
                    }
                    try {
                      throw wrapException(defaultFailure);
                    } catch (IllegalArgumentException ex) {
                      firstFailure = ex;
                      break firstCaseFailed;
                    }
                  }
                  try {
                    try {
                      // Index 1 takes the -29362 entry.
                      formatArgs[0] = decryptString(671733750 - (char) -29362, -671733750 - -(char) -12361, (int) key);
                      if (flag == null) {
                        break secondCase;
                      }
                      break firstArgSet;
                    } catch (IllegalArgumentException ex) {
                      firstFailure = ex;
                    }
                  } catch (IllegalArgumentException ex) {
                    secondFailure = ex;
                    break secondCaseFailed;
                  }
                }
                try {
                  throw wrapException(firstFailure);
                } catch (IllegalArgumentException ex) {
                  secondFailure = ex;
                  break secondCaseFailed;
                }
              }
              try {
                try {
                  // Index 2 takes the -29363 entry.
                  formatArgs[0] = decryptString(671733750 - (char) -29363, 671733750 - 30177, (int) key);
                  if (flag == null) {
                    break thirdCase;
                  }
                  break firstArgSet;
                } catch (IllegalArgumentException ex) {
                  secondFailure = ex;
                }
              } catch (IllegalArgumentException ex) {
                thirdFailure = ex;
                break thirdCaseFailed;
              }
            }
            try {
              throw wrapException(secondFailure);
            } catch (IllegalArgumentException ex) {
              thirdFailure = ex;
              break thirdCaseFailed;
            }
          }
          try {
            try {
              // Index 3 takes the -29364 entry.
              formatArgs[0] = decryptString(671733750 - (char) -29364, 671733750 - 24688, (int) key);
              if (flag == null) {
                break fourthCase;
              }
              break firstArgSet;
            } catch (IllegalArgumentException ex) {
              thirdFailure = ex;
            }
          } catch (IllegalArgumentException ex) {
            fourthFailure = ex;
            throw wrapException(fourthFailure);
          }
        }
        try {
          throw wrapException(thirdFailure);
        } catch (IllegalArgumentException ex) {
          fourthFailure = ex;
          throw wrapException(fourthFailure);
        }
      }
      try {
        // Index 4 takes the -29365 entry.
        formatArgs[0] = decryptString(671733750 - (char) -29365, -671733750 - -(char) -25367, (int) key);
        break firstArgSet;
      } catch (IllegalArgumentException ex) {
        fourthFailure = ex;
      }
      throw wrapException(fourthFailure);
    }
    remainingArgsSet:
    {
      IllegalArgumentException lastCaseFailure;
      lastCase:
      {
        IllegalArgumentException middleCaseFailure;
        middleCaseFailed:
        {
          middleCase:
          {
            IllegalArgumentException defaultCaseFailure;
            defaultCaseFailed:
            {
              try {
                formatArgs[1] = decryptString(671733750 - (char) -29366, 671733750 - (char) -20951, (int) key);
                if (flag == null) {
                  break remainingArgsSet;
                }
                // Second selection: 3 and 4 each pick their own slot-2 entry (-29368 and -29369);
                // every other index shares the -29367 entry. Example: index 2 ends with the
                // entries -29363, -29366 and -29367.
                switch (argumentIndex) {
                  case 3:
                    break middleCase;
                  case 4:
                    break lastCase;
                  default:
                    break;
                }
              } catch (IllegalArgumentException ex) {
                try {
                  throw wrapException(ex);
                } catch (IllegalArgumentException wrapped) {
                  defaultCaseFailure = wrapped;
                  break defaultCaseFailed;
                }
              }
              try {
                try {
                  formatArgs[2] = decryptString(671733750 - (char) -29367, -671733750 - -27782, (int) key);
                  if (flag == null) {
                    break middleCase;
                  }
                  break remainingArgsSet;
                } catch (IllegalArgumentException ex) {
                  defaultCaseFailure = ex;
                }
              } catch (IllegalArgumentException ex) {
                middleCaseFailure = ex;
                break middleCaseFailed;
              }
            }
            try {
              throw wrapException(defaultCaseFailure);
            } catch (IllegalArgumentException ex) {
              middleCaseFailure = ex;
              break middleCaseFailed;
            }
          }
          try {
            try {
              formatArgs[2] = decryptString(671733750 - (char) -29368, 671733750 - (char) -11518, (int) key);
              if (flag == null) {
                break lastCase;
              }
              break remainingArgsSet;
            } catch (IllegalArgumentException ex) {
              middleCaseFailure = ex;
            }
          } catch (IllegalArgumentException ex) {
            lastCaseFailure = ex;
            throw wrapException(lastCaseFailure);
          }
        }
        try {
          throw wrapException(middleCaseFailure);
        } catch (IllegalArgumentException ex) {
          lastCaseFailure = ex;
          throw wrapException(lastCaseFailure);
        }
      }
      try {
        formatArgs[2] = decryptString(671733750 - (char) -29369, 671733750 - (char) -19432, (int) key);
        break remainingArgsSet;
      } catch (IllegalArgumentException ex) {
        lastCaseFailure = ex;
      }
      throw wrapException(lastCaseFailure);
    }
    // The pattern and the three arguments form the message of the exception that always ends this
    // method.
    String message = String.format(pattern, formatArgs);
    throw new IllegalArgumentException(message);
  }

  /**
   * Returns its argument unchanged, so each throw wrapException(e) in this class rethrows the
   * original exception object.
   */
  private static IllegalArgumentException wrapException(IllegalArgumentException cause) {
    return cause;
  }

  // Decodes an entry of the string table on first use and caches it
  private static String decryptString(int id, int seed, int salt) {
    // Only the low 16 bits of id ^ salt ^ 0xffff9e64 form the index, and the cache has 16 slots,
    // so any result of 16 or more throws ArrayIndexOutOfBoundsException.
    int index = (id ^ salt ^ 0xffff9e64) & 0xffff;
    if (string[index] == null) {
      // Decoding works on a copy from toCharArray, so the table entry itself is not changed.
      char[] chars = JoinSessionPanel.table[index].toCharArray();
      int base;
      // The low 8 bits of the first encoded character select a base value from a 256-entry table.
      // That base is subtracted from both starting keys.
      switch (chars[0] & 0xff) {
        case 0:
          base = 158;
          break;
        case 1:
          base = 125;
          break;
        case 2:
          base = 194;
          break;
        case 3:
          base = 254;
          break;
        case 4:
          base = 18;
          break;
        case 5:
          base = 210;
          break;
        case 6:
          base = 109;
          break;
        case 7:
          base = 165;
          break;
        case 8:
          base = 155;
          break;
        case 9:
          base = 227;
          break;
        case 10:
          base = 156;
          break;
        case 11:
          base = 19;
          break;
        case 12:
          base = 239;
          break;
        case 13:
          base = 48;
          break;
        case 14:
          base = 204;
          break;
        case 15:
          base = 153;
          break;
        case 16:
          base = 253;
          break;
        case 17:
          base = 102;
          break;
        case 18:
          base = 207;
          break;
        case 19:
          base = 15;
          break;
        case 20:
          base = 174;
          break;
        case 21:
          base = 107;
          break;
        case 22:
          base = 191;
          break;
        case 23:
          base = 135;
          break;
        case 24:
          base = 91;
          break;
        case 25:
          base = 187;
          break;
        case 26:
          base = 27;
          break;
        case 27:
          base = 124;
          break;
        case 28:
          base = 236;
          break;
        case 29:
          base = 122;
          break;
        case 30:
          base = 190;
          break;
        case 31:
          base = 215;
          break;
        case 32:
          base = 127;
          break;
        case 33:
          base = 230;
          break;
        case 34:
          base = 152;
          break;
        case 35:
          base = 238;
          break;
        case 36:
          base = 171;
          break;
        case 37:
          base = 224;
          break;
        case 38:
          base = 106;
          break;
        case 39:
          base = 136;
          break;
        case 40:
          base = 118;
          break;
        case 41:
          base = 235;
          break;
        case 42:
          base = 47;
          break;
        case 43:
          base = 97;
          break;
        case 44:
          base = 89;
          break;
        case 45:
          base = 1;
          break;
        case 46:
          base = 92;
          break;
        case 47:
          base = 163;
          break;
        case 48:
          base = 84;
          break;
        case 49:
          base = 38;
          break;
        case 50:
          base = 25;
          break;
        case 51:
          base = 233;
          break;
        case 52:
          base = 100;
          break;
        case 53:
          base = 182;
          break;
        case 54:
          base = 195;
          break;
        case 55:
          base = 117;
          break;
        case 56:
          base = 110;
          break;
        case 57:
          base = 114;
          break;
        case 58:
          base = 40;
          break;
        case 59:
          base = 101;
          break;
        case 60:
          base = 237;
          break;
        case 61:
          base = 138;
          break;
        case 62:
          base = 150;
          break;
        case 63:
          base = 183;
          break;
        case 64:
          base = 139;
          break;
        case 65:
          base = 121;
          break;
        case 66:
          base = 168;
          break;
        case 67:
          base = 86;
          break;
        case 68:
          base = 57;
          break;
        case 69:
          base = 113;
          break;
        case 70:
          base = 28;
          break;
        case 71:
          base = 67;
          break;
        case 72:
          base = 154;
          break;
        case 73:
          base = 206;
          break;
        case 74:
          base = 219;
          break;
        case 75:
          base = 243;
          break;
        case 76:
          base = 105;
          break;
        case 77:
          base = 66;
          break;
        case 78:
          base = 23;
          break;
        case 79:
          base = 78;
          break;
        case 80:
          base = 74;
          break;
        case 81:
          base = 30;
          break;
        case 82:
          base = 62;
          break;
        case 83:
          base = 119;
          break;
        case 84:
          base = 251;
          break;
        case 85:
          base = 32;
          break;
        case 86:
          base = 247;
          break;
        case 87:
          base = 72;
          break;
        case 88:
          base = 148;
          break;
        case 89:
          base = 22;
          break;
        case 90:
          base = 96;
          break;
        case 91:
          base = 203;
          break;
        case 92:
          base = 193;
          break;
        case 93:
          base = 173;
          break;
        case 94:
          base = 192;
          break;
        case 95:
          base = 134;
          break;
        case 96:
          base = 218;
          break;
        case 97:
          base = 160;
          break;
        case 98:
          base = 21;
          break;
        case 99:
          base = 29;
          break;
        case 100:
          base = 88;
          break;
        case 101:
          base = 7;
          break;
        case 102:
          base = 2;
          break;
        case 103:
          base = 189;
          break;
        case 104:
          base = 197;
          break;
        case 105:
          base = 51;
          break;
        case 106:
          base = 217;
          break;
        case 107:
          base = 34;
          break;
        case 108:
          base = 56;
          break;
        case 109:
          base = 244;
          break;
        case 110:
          base = 128;
          break;
        case 111:
          base = 50;
          break;
        case 112:
          base = 42;
          break;
        case 113:
          base = 172;
          break;
        case 114:
          base = 157;
          break;
        case 115:
          base = 59;
          break;
        case 116:
          base = 166;
          break;
        case 117:
          base = 159;
          break;
        case 118:
          base = 131;
          break;
        case 119:
          base = 83;
          break;
        case 120:
          base = 170;
          break;
        case 121:
          base = 76;
          break;
        case 122:
          base = 80;
          break;
        case 123:
          base = 231;
          break;
        case 124:
          base = 185;
          break;
        case 125:
          base = 209;
          break;
        case 126:
          base = 140;
          break;
        case 127:
          base = 65;
          break;
        case 128:
          base = 52;
          break;
        case 129:
          base = 142;
          break;
        case 130:
          base = 176;
          break;
        case 131:
          base = 68;
          break;
        case 132:
          base = 9;
          break;
        case 133:
          base = 93;
          break;
        case 134:
          base = 87;
          break;
        case 135:
          base = 201;
          break;
        case 136:
          base = 145;
          break;
        case 137:
          base = 245;
          break;
        case 138:
          base = 53;
          break;
        case 139:
          base = 132;
          break;
        case 140:
          base = 144;
          break;
        case 141:
          base = 108;
          break;
        case 142:
          base = 178;
          break;
        case 143:
          base = 81;
          break;
        case 144:
          base = 216;
          break;
        case 145:
          base = 199;
          break;
        case 146:
          base = 133;
          break;
        case 147:
          base = 13;
          break;
        case 148:
          base = 90;
          break;
        case 149:
          base = 228;
          break;
        case 150:
          base = 75;
          break;
        case 151:
          base = 45;
          break;
        case 152:
          base = 36;
          break;
        case 153:
          base = 175;
          break;
        case 154:
          base = 137;
          break;
        case 155:
          base = 37;
          break;
        case 156:
          base = 120;
          break;
        case 157:
          base = 43;
          break;
        case 158:
          base = 44;
          break;
        case 159:
          base = 73;
          break;
        case 160:
          base = 232;
          break;
        case 161:
          base = 126;
          break;
        case 162:
          base = 234;
          break;
        case 163:
          base = 63;
          break;
        case 164:
          base = 82;
          break;
        case 165:
          base = 16;
          break;
        case 166:
          base = 169;
          break;
        case 167:
          base = 147;
          break;
        case 168:
          base = 98;
          break;
        case 169:
          base = 95;
          break;
        case 170:
          base = 212;
          break;
        case 171:
          base = 242;
          break;
        case 172:
          base = 104;
          break;
        case 173:
          base = 220;
          break;
        case 174:
          base = 55;
          break;
        case 175:
          base = 200;
          break;
        case 176:
          base = 71;
          break;
        case 177:
          base = 58;
          break;
        case 178:
          base = 3;
          break;
        case 179:
          base = 103;
          break;
        case 180:
          base = 77;
          break;
        case 181:
          base = 6;
          break;
        case 182:
          base = 85;
          break;
        case 183:
          base = 41;
          break;
        case 184:
          base = 225;
          break;
        case 185:
          base = 213;
          break;
        case 186:
          base = 8;
          break;
        case 187:
          base = 70;
          break;
        case 188:
          base = 246;
          break;
        case 189:
          base = 249;
          break;
        case 190:
          base = 186;
          break;
        case 191:
          base = 167;
          break;
        case 192:
          base = 116;
          break;
        case 193:
          base = 69;
          break;
        case 194:
          base = 226;
          break;
        case 195:
          base = 11;
          break;
        case 196:
          base = 196;
          break;
        case 197:
          base = 241;
          break;
        case 198:
          base = 250;
          break;
        case 199:
          base = 177;
          break;
        case 200:
          base = 151;
          break;
        case 201:
          base = 54;
          break;
        case 202:
          base = 164;
          break;
        case 203:
          base = 33;
          break;
        case 204:
          base = 35;
          break;
        case 205:
          base = 17;
          break;
        case 206:
          base = 198;
          break;
        case 207:
          base = 221;
          break;
        case 208:
          base = 123;
          break;
        case 209:
          base = 4;
          break;
        case 210:
          base = 146;
          break;
        case 211:
          base = 14;
          break;
        case 212:
          base = 64;
          break;
        case 213:
          base = 184;
          break;
        case 214:
          base = 12;
          break;
        case 215:
          base = 99;
          break;
        case 216:
          base = 255;
          break;
        case 217:
          base = 180;
          break;
        case 218:
          base = 223;
          break;
        case 219:
          base = 79;
          break;
        case 220:
          base = 115;
          break;
        case 221:
          base = 222;
          break;
        case 222:
          base = 129;
          break;
        case 223:
          base = 111;
          break;
        case 224:
          base = 252;
          break;
        case 225:
          base = 202;
          break;
        case 226:
          base = 112;
          break;
        case 227:
          base = 31;
          break;
        case 228:
          base = 214;
          break;
        case 229:
          base = 141;
          break;
        case 230:
          base = 208;
          break;
        case 231:
          base = 179;
          break;
        case 232:
          base = 181;
          break;
        case 233:
          base = 39;
          break;
        case 234:
          base = 5;
          break;
        case 235:
          base = 188;
          break;
        case 236:
          base = 61;
          break;
        case 237:
          base = 60;
          break;
        case 238:
          base = 229;
          break;
        case 239:
          base = 10;
          break;
        case 240:
          base = 149;
          break;
        case 241:
          base = 205;
          break;
        case 242:
          base = 24;
          break;
        case 243:
          base = 49;
          break;
        case 244:
          base = 46;
          break;
        case 245:
          base = 0;
          break;
        case 246:
          base = 130;
          break;
        case 247:
          base = 240;
          break;
        case 248:
          base = 211;
          break;
        case 249:
          base = 20;
          break;
        case 250:
          base = 248;
          break;
        case 251:
          base = 143;
          break;
        case 252:
          base = 162;
          break;
        case 253:
          base = 161;
          break;
        case 254:
          base = 94;
          break;
        default:
          base = 26;
          break;
      }
      int shift = base;
      int mixed;
      // The even key is the low byte of seed ^ salt minus base, wrapped into 0..255. Example: a
      // low byte of 16 with base 158 gives 16 - 158 = -142, plus 256, which is 114.
      int evenKey = ((mixed = seed ^ salt) & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // The odd key does the same with the second byte of seed ^ salt.
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Characters at even and odd positions use separate keys, so each key advances only on its
      // own positions.
      for (int position = 0; position < chars.length; position++) {
        int parity = position % 2;
        int charIndex = position;
        char current = chars[charIndex];
        if (parity == 0) {
          chars[charIndex] = (char) (current ^ evenKey);
          // After each character its key is rotated right by 3 within 8 bits, then XORed with the
          // decoded character. Example: 114 rotates to 14 | 64 = 78 before the XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[charIndex] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      // Stores the interned result, so later calls with the same index return the same String
      // without decoding again.
      string[index] = new String(chars).intern();
    }
    return string[index];
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is inferred as an unchecked type at each call site, so checked exceptions pass through
    // without being declared. The RuntimeException return type lets callers write throw
    // sneakyThrow(x), which tells the compiler that path ends.
    throw (T) thrown;
  }
}
