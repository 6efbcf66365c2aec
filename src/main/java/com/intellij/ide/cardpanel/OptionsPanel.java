/*
 * Builds the Swing content of a BannerPanel over a SettingsModel: an HTML description, a bound
 * value component, an options section and a status section stacked in one GridBag column. Most
 * factory calls, field reads and model calls go through ArgumentPacker, which packs an argument
 * array and resolves a Method or Field from a numeric id and a long key. Most methods derive their
 * sub-keys by XORing their own key argument with constants and pass those sub-keys down the call
 * chain. Text passed to the message lookups comes from decodeString, which lazily decodes entries
 * of a table the static initializer fills. State moves both ways: Consumer callbacks registered on
 * the model push values into widgets, and action listeners push user edits back into the model.
 */
package com.intellij.ide.cardpanel;

import com.intellij.ide.license.LicenseMessages;
import com.intellij.ide.dialogs.BoundComponent;
import com.intellij.ide.license.ComponentContext;
import com.intellij.ide.license.DeferredResult;
import com.intellij.ide.license.SettingsModel;
import com.intellij.ide.license.SettingsValue;
import com.intellij.ide.ui.laf.darcula.ui.DarculaCheckBoxUI;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StyleSheetUtil;
import com.intellij.util.ui.SwingHelper;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.plaf.ButtonUI;
import javax.swing.text.html.StyleSheet;

import com.jetbrains.codeWithMe.model.ArgumentPacker;

import org.jetbrains.annotations.NotNull;

/**
 * Instances are built through the two-argument constructor; the rest of the content is produced
 * when the superclass calls createContentPanel with the split key.
 */
class OptionsPanel extends BannerPanel<SettingsModel> {
  /**
   * Holds the 33 strings unpacked by the static initializer; entries stay partly encoded until
   * decodeString runs its second pass on them.
   */
  private static final String[] encodedStrings;
  /**
   * Lazy cache parallel to encodedStrings; an entry is null until decodeString first fills it, and
   * afterwards it is reused.
   */
  private static final String[] decodedStrings;

  // Unpacks the encoded string table: two blocks of length-prefixed chunks, each XOR-masked.
  static {
    // count is the next free slot and is bumped once per chunk, so both blocks together must yield
    // at most 33 chunks or the store throws ArrayIndexOutOfBoundsException.
    String[] strings = new String[33];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\u001b';
    int position = -1;
    int key = 84;
    while (true) {
      // position starts at -1 and is incremented before each read, so the first chunk begins at 0
      // and later reads skip the length character found at the previous position.
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0: mask = 119; break;
          case 1: mask = 12; break;
          case 2: mask = 39; break;
          case 3: mask = 113; break;
          case 4: mask = 79; break;
          case 5: mask = 105; break;
          default: mask = 34; break;
        }
        // The mask cycles with period 7 over the chunk and is combined with the block key; for
        // example, index 9 gives index % 7 == 2, mask 39, and with key 84 each such char is XORed
        // with 84 ^ 39 = 115.
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      // After a chunk, position lands on the character holding the next chunk's length; the loop
      // top then steps past it.
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // key doubles as the block marker: 84 means the first block is being read, and 85 means the
      // second, after which the loop stops.
      if (key == 85) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = '\u0013';
      position = -1;
      key = 85;
    }
    encodedStrings = strings;
    decodedStrings = new String[33];
  }

  /**
   * The int cast passes only the low 32 bits of key to decodeString; the full key, XORed with
   * constants, goes to the superclass and to the message lookup.
   */
  OptionsPanel(@NotNull long key, @NotNull SettingsModel model) {
    super(model, key ^ 0x697bea3fb734L,
          LicenseMessages.message(decodeString(-2051769780 - -8099, -2051769780 - -19753, (int) key), key ^ 0x958981d8d6eL));
  }

  /**
   * All checked and unchecked failures from the reflective steps leave this method through
   * rethrow, so callers see the original exception without a checked declaration.
   */
  @Override
  @NotNull JPanel createContentPanel(int keyHigh, int keyMiddle, char keyLow) {
    try {
      // Reassembles one 64-bit key from its three parts: keyHigh fills bits 32 to 63, the low 16
      // bits of keyMiddle fill bits 16 to 31 by shifting left 48 and unsigned right 32, and keyLow
      // fills bits 0 to 15. For keyHigh 1, keyMiddle 2 and keyLow 3 the result is
      // 0x0000000100020003.
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long key1 = key ^ 0x63a5103572aaL;
      long key2 = key ^ 0x528435bd8d16L;
      long key3 = key ^ 0x6dfab457b078L;
      long key4 = key ^ 0x1cf29f0efb24L;
      long key5 = key ^ 0x14f5b1f14a3aL;
      long key6 = key ^ 0xc8fdba0a59fL;
      long key7 = key ^ 0x6a861716faa7L;
      long key8 = key ^ 0x5e76b89c4848L;
      long key9 = key ^ 0x60d382a090L;
      long key10 = key ^ 0x74a4521c2b45L;
      long key11 = key ^ 0x78799044d23cL;

      // Members are resolved reflectively through numeric keys.
      Object[] panelArgs = ArgumentPacker.pack(new GridBagLayout(), key1);
      // The resolved method is invoked statically with a GridBagLayout and key1, and its result
      // must be a JBPanel because of the cast below.
      Method panelFactory = ArgumentPacker.resolveMethod(-8875467973260876931L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) panelFactory.invoke(null, panelArgs);
      } catch (InvocationTargetException ex) {
        // Unwrapping InvocationTargetException rethrows the exception the target itself threw
        // instead of the reflection wrapper; every reflective call in this class repeats this
        // pattern.
        throw ex.getTargetException();
      }
      // Defaults make every cell fill both ways, anchor at the top left and take the full
      // horizontal weight, so each row stretches to the panel width.
      GridBag constraints = new GridBag()
        .setDefaultFill(GridBagConstraints.BOTH)
        .setDefaultAnchor(GridBagConstraints.NORTHWEST)
        .setDefaultWeightX(1.0);

      // The same method id, with key2 and an empty Object array as trailing arguments, is used
      // four times in this method to fetch texts for the button, the description, the progress
      // label and the status title.
      Object[] buttonTextArgs = ArgumentPacker.pack(decodeString(672389100 + (char) -15958, -672389100 + -(char) -14367, (int) key), key2, new Object[0]);
      Method buttonTextMethod = ArgumentPacker.resolveMethod(-8714920742473704537L, key);
      Object buttonText;
      try {
        buttonText = buttonTextMethod.invoke(null, buttonTextArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      // This field is read from this several times below and cast both to SettingsModel and to
      // ComponentContext, so its value must satisfy both casts or a ClassCastException ends the
      // build.
      SettingsModel model = (SettingsModel) ArgumentPacker.resolveField(-8875246206011186085L, key).get(this);
      Object[] initArgs = ArgumentPacker.pack(model);
      Method initMethod = ArgumentPacker.resolveMethod(-8922332318931280320L, key);
      try {
        initMethod.invoke(null, initArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      // The button action is a Runnable that calls refreshState on the model captured here; the
      // model must be read before this line because the lambda closes over it.
      Object[] buttonArgs = ArgumentPacker.pack(buttonText, key3, (Runnable) () -> model.refreshState());
      Method buttonFactory = ArgumentPacker.resolveMethod(-8898311490358780610L, key);
      JButton button;
      try {
        button = (JButton) buttonFactory.invoke(this, buttonArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      // The viewer gets the default style sheet plus two more loaded by decoded names; the editor
      // kit must be set before setText below so the HTML is parsed with these styles.
      JEditorPane htmlViewer = new SwingHelper.HtmlViewerBuilder().create();
      StyleSheet styleSheet = StyleSheetUtil.getDefaultStyleSheet();
      styleSheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(decodeString(672389100 + (char) -15959, -672389100 + -(char) -14018, (int) key)));
      styleSheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(decodeString(672389100 + (char) -15960, 672520170 - (char) -7610, (int) key)));
      htmlViewer.setEditorKit(new HTMLEditorKitBuilder().withStyleSheet(styleSheet).build());

      Object[] descriptionArgs = ArgumentPacker.pack(decodeString(672389100 + (char) -15961, -672389100 + -(char) -4322, (int) key), key2, new Object[0]);
      Method descriptionMethod = ArgumentPacker.resolveMethod(-8714920742473704537L, key);
      String description;
      try {
        description = (String) descriptionMethod.invoke(null, descriptionArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      htmlViewer.setText(description);

      Object[] processingTextArgs = ArgumentPacker.pack(decodeString(672389100 + (char) -15962, -672520170 - -(char) -3808, (int) key), key2, new Object[0]);
      Method processingTextMethod = ArgumentPacker.resolveMethod(-8714920742473704537L, key);
      String processingText;
      try {
        processingText = (String) processingTextMethod.invoke(null, processingTextArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The progress label starts hidden and is shown only by the model callback bound below; it
      // must exist before the lambda that captures it.
      JLabel processLabel = new JLabel(processingText, AnimatedIcon.Default.INSTANCE, SwingConstants.LEADING);
      processLabel.setBorder(JBUI.Borders.emptyTop(14));
      processLabel.setVisible(false);

      SettingsModel processingModel = (SettingsModel) ArgumentPacker.resolveField(-8875246206011186085L, key).get(this);
      // The callback ignores the method's key and uses its own fixed key; a null result hides the
      // label, otherwise the Boolean returned by the resolved method on the result decides
      // visibility.
      Object[] bindArgs = ArgumentPacker.pack(ArgumentPacker.resolveField(-8920542400317956844L, key).get(null), (Consumer<DeferredResult>) result -> {
        try {
          long lambdaKey = 101331170660621L;
          long lambdaKey1 = lambdaKey ^ 0x1a164ee895d0L;
          boolean visible = false;
          if (result != null) {
            Object[] stateArgs = ArgumentPacker.pack(lambdaKey1);
            Method stateMethod = ArgumentPacker.resolveMethod(-7824130615834144848L, lambdaKey);
            try {
              visible = (Boolean) stateMethod.invoke(result, stateArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
          processLabel.setVisible(visible);
        } catch (Throwable t) {
          // A lambda cannot declare checked exceptions, so any Throwable from the reflective call
          // is passed through rethrow unchanged.
          throw rethrow(t);
        }
      }, key4);
      Method bindMethod = ArgumentPacker.resolveMethod(-8931909763997120772L, key);
      try {
        bindMethod.invoke(processingModel, bindArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      // Holds exactly two entries, the refresh button first and the second factory-made button
      // next, and is passed whole to the row factory.
      JComponent[] buttons = new JComponent[2];
      buttons[0] = button;
      Object[] secondButtonArgs = ArgumentPacker.pack(key5);
      Method secondButtonFactory = ArgumentPacker.resolveMethod(-8897005679543114664L, key);
      JButton secondButton;
      try {
        secondButton = (JButton) secondButtonFactory.invoke(this, secondButtonArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      buttons[1] = secondButton;

      Object[] buttonRowArgs = ArgumentPacker.pack(key6, buttons);
      Method buttonRowFactory = ArgumentPacker.resolveMethod(-8896898267840223333L, key);
      Object buttonRow;
      try {
        buttonRow = buttonRowFactory.invoke(null, buttonRowArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      // The argument shape, a key followed by two components, matches createPairPanel, which
      // stacks the first component above the second.
      Object[] componentPanelArgs = ArgumentPacker.pack(key7, buttonRow, processLabel);
      Method componentPanelFactory = ArgumentPacker.resolveMethod(-8826003102562487505L, key);
      JPanel componentPanel;
      try {
        componentPanel = (JPanel) componentPanelFactory.invoke(null, componentPanelArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      // Section parent and context are read from this before the options are built; the options
      // section factory receives them with two nulls, key9 and false.
      Object sectionParent = ArgumentPacker.resolveField(-8876016534220972507L, key).get(this);
      ComponentContext context = (ComponentContext) ArgumentPacker.resolveField(-8875246206011186085L, key).get(this);
      JBPanel sectionContent = new JBPanel();
      // The argument shape, model, key and button, matches createButtonRow, which ties the
      // button's enabled state to the model.
      Object[] optionsArgs = ArgumentPacker.pack((SettingsModel) ArgumentPacker.resolveField(-8875246206011186085L, key).get(this), key8, button);
      Method optionsFactory = ArgumentPacker.resolveMethod(-8826386370078915782L, key);
      Object options;
      try {
        options = optionsFactory.invoke(this, optionsArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      Object[] optionsSectionArgs = ArgumentPacker.pack(sectionParent, context, sectionContent, options, null, null, key9, false);
      Method optionsSectionFactory = ArgumentPacker.resolveMethod(-8822262880719511422L, key);
      SectionPanel optionsSection;
      try {
        optionsSection = (SectionPanel) optionsSectionFactory.invoke(null, optionsSectionArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      // coverLine makes the description span the whole row; the wrapper and options section that
      // follow take one cell each on their own lines.
      panel.add(htmlViewer, constraints.nextLine().next().coverLine());

      // The argument shape, model and key invoked statically, matches createWrapper, and the
      // result must be a JComponent.
      Object[] wrapperArgs = ArgumentPacker.pack((SettingsModel) ArgumentPacker.resolveField(-8875246206011186085L, key).get(this), key10);
      Method wrapperFactory = ArgumentPacker.resolveMethod(-8826474936775194812L, key);
      JComponent wrapper;
      try {
        wrapper = (JComponent) wrapperFactory.invoke(null, wrapperArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      panel.add(wrapper, constraints.nextLine().next());
      panel.add(optionsSection, constraints.nextLine().next());

      ComponentContext statusContext = (ComponentContext) ArgumentPacker.resolveField(-8875246206011186085L, key).get(this);
      Object[] statusTitleArgs = ArgumentPacker.pack(decodeString(672389100 + (char) -15963, -672389100 + -(char) -22417, (int) key), key2, new Object[0]);
      Method statusTitleMethod = ArgumentPacker.resolveMethod(-8714920742473704537L, key);
      Object statusTitle;
      try {
        statusTitle = statusTitleMethod.invoke(null, statusTitleArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      Object[] statusSectionArgs = ArgumentPacker.pack(statusContext, key11, componentPanel, statusTitle, null, false);
      Method statusSectionFactory = ArgumentPacker.resolveMethod(-8876234650240134040L, key);
      SectionPanel statusSection;
      try {
        statusSection = (SectionPanel) statusSectionFactory.invoke(this, statusSectionArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The status section is added last with a 16-pixel top inset and vertical weight 1.0, so it
      // absorbs all extra height while the rows above keep their preferred size.
      panel.add(statusSection, constraints.nextLine().next().coverLine().insetTop(16).weighty(1.0));
      return panel;
    } catch (Throwable t) {
      // Any failure from the whole build, including reflective access errors, is rethrown
      // unchanged.
      throw rethrow(t);
    }
  }

  /**
   * Stacks the first component above the second in a panel created by a resolved factory; the key
   * only feeds that factory.
   */
  @NotNull
  private static JPanel createPairPanel(@NotNull long key, @NotNull JComponent label, @NotNull JComponent value) {
    try {
      long key1 = key ^ 0x6ca9c7a33af3L;

      Object[] panelArgs = ArgumentPacker.pack(key1);
      Method panelFactory = ArgumentPacker.resolveMethod(9112816523718545804L, key);
      JBPanel resultPanel;
      try {
        resultPanel = (JBPanel) panelFactory.invoke(null, panelArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      GroupLayout groupLayout = new GroupLayout(resultPanel);
      resultPanel.setLayout(groupLayout);

      // The horizontal group is parallel with leading alignment, so both components share the left
      // edge, while the sequential vertical group places them one below the other.
      GroupLayout.ParallelGroup horizontalGroup = groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup verticalGroup = groupLayout.createSequentialGroup();
      groupLayout.setHorizontalGroup(horizontalGroup);
      groupLayout.setVerticalGroup(verticalGroup);
      horizontalGroup.addComponent(label).addComponent(value);
      // The trailing gap has zero minimum and preferred size but may grow to Short.MAX_VALUE, so
      // extra height collects below the pair and keeps both components at the top.
      verticalGroup.addComponent(label).addComponent(value).addGap(0, 0, Short.MAX_VALUE);

      return resultPanel;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Asks the model for a SettingsValue via a resolved method and a static field value, then wraps
   * it in a BoundComponent with a derived key.
   */
  @NotNull
  private static JComponent createWrapper(@NotNull SettingsModel model, long key) {
    try {
      long key1 = key ^ 0x12dd470b5b6fL;
      long key2 = key ^ 0x78d83b4f9889L;

      Object[] valueArgs = ArgumentPacker.pack(key1, ArgumentPacker.resolveField(-5859907586022644972L, key).get(null));
      Method valueMethod = ArgumentPacker.resolveMethod(-5815288560353266943L, key);
      Object value;
      try {
        value = valueMethod.invoke(model, valueArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      // The value returned by the reflective call is cast to SettingsValue, so a result of another
      // type throws ClassCastException here.
      return new BoundComponent((SettingsValue) value, key2);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Builds a GroupLayout panel holding the option check box row and, when the model supplies one,
   * an extra check box row; it also ties the given button's enabled state to the model.
   */
  @NotNull
  private JComponent createButtonRow(@NotNull SettingsModel model, @NotNull long key, @NotNull JButton button) {
    try {
      long key1 = key ^ 0x58596829881cL;
      long key2 = key ^ 0x42842792b36cL;
      long key3 = key ^ 0x41c5ef1ee4c4L;
      long key4 = key ^ 0x380fad8b3862L;
      long key5 = key ^ 0x37538eefaa34L;

      Object[] panelArgs = ArgumentPacker.pack(key1);
      Method panelFactory = ArgumentPacker.resolveMethod(-3704194578391800989L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) panelFactory.invoke(null, panelArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The layout and both groups are created and installed before any rows are added; the
      // helpers called below add components to these same groups, so they must receive these
      // instances.
      GroupLayout groupLayout = new GroupLayout(panel);

      GroupLayout.ParallelGroup horizontalGroup = groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup verticalGroup = groupLayout.createSequentialGroup();

      groupLayout.setHorizontalGroup(horizontalGroup);
      groupLayout.setVerticalGroup(verticalGroup);
      panel.setLayout(groupLayout);

      // The model calls this Consumer with a Boolean, and the button is enabled exactly when that
      // value is true; the value is unboxed on each call.
      Object[] bindArgs = ArgumentPacker.pack(ArgumentPacker.resolveField(-3629379164464852462L, key).get(null), (Consumer<Boolean>) valid -> button.setEnabled(valid), key2);
      Method bindMethod = ArgumentPacker.resolveMethod(-3728095306495586636L, key);
      try {
        bindMethod.invoke(model, bindArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      // The argument shape, key, model, layout and both groups invoked on this, matches
      // addOptionCheckBox.
      Object[] optionArgs = ArgumentPacker.pack(key3, model, groupLayout, horizontalGroup, verticalGroup);
      Method optionMethod = ArgumentPacker.resolveMethod(-3618316825315008167L, key);
      try {
        optionMethod.invoke(this, optionArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      Object[] valueArgs = ArgumentPacker.pack(key4, ArgumentPacker.resolveField(-3612100199093471114L, key).get(null));
      Method valueMethod = ArgumentPacker.resolveMethod(-3727050781459722228L, key);
      Object value;
      try {
        value = valueMethod.invoke(model, valueArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      SettingsValue component = (SettingsValue) value;

      // The second row is optional: when the model returns null for this value, no row is added
      // and the panel holds only the option check box.
      if (component != null) {
        // The argument shape matches addCheckBoxRow, which receives the non-null value as its
        // category.
        Object[] rowArgs = ArgumentPacker.pack(model, groupLayout, horizontalGroup, verticalGroup, component, key5);
        Method rowMethod = ArgumentPacker.resolveMethod(-3618257751842688461L, key);
        try {
          rowMethod.invoke(null, rowArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }

      return panel;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Adds one check box with its bound value component and a hint text pane below it; the check box
   * stays in sync with the model in both directions.
   */
  private void addOptionCheckBox(
    @NotNull long key,
    @NotNull SettingsModel model,
    @NotNull GroupLayout groupLayout,
    @NotNull GroupLayout.ParallelGroup horizontalGroup,
    @NotNull GroupLayout.SequentialGroup verticalGroup
  ) {
    try {
      long key1 = key ^ 0x4d37623f219aL;
      long key2 = key ^ 0x2d19404d143eL;
      long key3 = key ^ 0x341c88c57a8L;
      long key4 = key ^ 0x6d8aac25ad40L;
      long key5 = key ^ 0x850a31bfc57L;
      long key6 = key ^ 0x79ca4295dca6L;
      long key7 = key ^ 0x13cf3ed11f40L;
      long key8 = key ^ 0x4aa32be57c49L;

      Object[] textArgs = ArgumentPacker.pack(decodeString(2140504170 + (char) -19278, -2140504170 + -(char) -18977, (int) key), key1, new Object[0]);
      Method textMethod = ArgumentPacker.resolveMethod(3135207316356953899L, key);
      String checkBoxText;
      try {
        checkBoxText = (String) textMethod.invoke(null, textArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      // Appending an empty string turns a null text into the string "null" rather than passing
      // null to the factory.
      Object[] checkBoxArgs = ArgumentPacker.pack(key2, checkBoxText + "");
      Method checkBoxFactory = ArgumentPacker.resolveMethod(3008463287172623085L, key);
      JCheckBox optionCheckBox;
      try {
        optionCheckBox = (JCheckBox) checkBoxFactory.invoke(null, checkBoxArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      // Model-to-widget direction: the model calls this Consumer with a Boolean and the check box
      // selection follows it.
      Object[] bindArgs = ArgumentPacker.pack(ArgumentPacker.resolveField(2982960911381214934L, key).get(null), (Consumer<Boolean>) option -> optionCheckBox.setSelected(option), key3);
      Method bindMethod = ArgumentPacker.resolveMethod(2920413761185081968L, key);
      try {
        bindMethod.invoke(model, bindArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      // Widget-to-model direction: each click writes the new selection back through a resolved
      // update method, using a fixed key rather than this method's key.
      optionCheckBox.addActionListener(event -> {
        try {
          long listenerKey = 132916600034414L;
          Object[] updateArgs = ArgumentPacker.pack(ArgumentPacker.resolveField(-2895607248553490333L, listenerKey).get(null), listenerKey ^ 0x304a4f209283L,
                                    Boolean.valueOf(optionCheckBox.isSelected()));
          Method updateMethod = ArgumentPacker.resolveMethod(-3011841651033012138L, listenerKey);
          try {
            updateMethod.invoke(model, updateArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow(t);
        }
      });

      // The check box is handed to a resolved instance method on this with key4 before the hint
      // pane is built.
      Object[] registerArgs = ArgumentPacker.pack(key4, optionCheckBox);
      Method registerMethod = ArgumentPacker.resolveMethod(2886736820555566721L, key);
      try {
        registerMethod.invoke(this, registerArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      Object[] hintTextArgs = ArgumentPacker.pack(decodeString(2140504170 + (char) -19287, 2140504170 + (char) -24747, (int) key), key1, new Object[0]);
      Method hintTextMethod = ArgumentPacker.resolveMethod(3135207316356953899L, key);
      Object hintText;
      try {
        hintText = hintTextMethod.invoke(null, hintTextArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      // The hint is shown in an editor pane at the medium font, and the listener added next opens
      // links clicked in it in the browser.
      Object[] textPanelArgs = ArgumentPacker.pack(hintText, JBFont.medium(), key5);
      Method textPanelFactory = ArgumentPacker.resolveMethod(3008683744942819715L, key);
      JEditorPane textPanel;
      try {
        textPanel = (JEditorPane) textPanelFactory.invoke(null, textPanelArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      textPanel.addHyperlinkListener(new BrowserHyperlinkListener());

      Object[] valueArgs = ArgumentPacker.pack(key6, ArgumentPacker.resolveField(2982726620564109289L, key).get(null));
      Method valueMethod = ArgumentPacker.resolveMethod(2919065702748828872L, key);
      Object value;
      try {
        value = valueMethod.invoke(model, valueArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The value component sits on the same line as the check box and is backed by the
      // SettingsValue the model returned.
      BoundComponent component = new BoundComponent((SettingsValue) value, key7);

      // ParallelGroup.addGroup returns the group it was called on, so rowGroup is horizontalGroup
      // itself and the text group below becomes another parallel alternative in it.
      GroupLayout.ParallelGroup rowGroup = horizontalGroup.addGroup(
        groupLayout.createSequentialGroup()
          .addComponent(optionCheckBox)
          .addComponent(component)
      );
      GroupLayout.SequentialGroup textGroup = groupLayout.createSequentialGroup();

      // The argument shape matches getCheckBoxTextOffset, whose result is the x position of the
      // check box text.
      Object[] offsetArgs = ArgumentPacker.pack(optionCheckBox, key8);
      Method offsetMethod = ArgumentPacker.resolveMethod(2958476092440872512L, key);
      int textOffset;
      try {
        textOffset = (Integer) offsetMethod.invoke(null, offsetArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      // The gap indents the hint pane so its text starts under the check box label; for example,
      // an offset of 28 at scale 1.0 with a left inset of 3 gives a 25-pixel gap.
      rowGroup.addGroup(
        textGroup
          .addGap(JBUI.scale(textOffset) - textPanel.getInsets().left)
          .addComponent(textPanel)
      );

      // Vertically the row is a scaled 14-pixel gap, then the check box and component aligned on
      // their baseline, then a 1-pixel gap and the hint pane.
      verticalGroup
        .addGap(JBUI.scale(14))
        .addGroup(
          groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(optionCheckBox)
            .addComponent(component)
        )
        .addGap(JBUI.scale(1))
        .addComponent(textPanel);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // The key parameter is only part of the reflective call signature.
  private static int getCheckBoxTextOffset(@NotNull JCheckBox checkBox, long key) {
    // Only DarculaCheckBoxUI can report where the text starts; any other UI falls back to a fixed
    // offset of 28.
    ButtonUI ui = checkBox.getUI();
    if (!(ui instanceof DarculaCheckBoxUI)) {
      return 28;
    }
    // The text rectangle's x is measured from the check box's left edge, which is what the indent
    // in addOptionCheckBox needs.
    return ((DarculaCheckBoxUI) ui).getTextRect(checkBox).x;
  }

  /**
   * Like addOptionCheckBox but without a hint pane: it adds a check box bound to the model next to
   * a component for the given category, with a 3-pixel scaled gap above.
   */
  private static void addCheckBoxRow(
    @NotNull SettingsModel model,
    @NotNull GroupLayout groupLayout,
    @NotNull GroupLayout.ParallelGroup horizontalGroup,
    @NotNull GroupLayout.SequentialGroup verticalGroup,
    @NotNull SettingsValue category,
    long key
  ) {
    try {
      long key1 = key ^ 0x3ba103ce6f6aL;
      long key2 = key ^ 0x5b8f21bc5aceL;
      long key3 = key ^ 0x75d7a97d1958L;
      long key4 = key ^ 0x65595f2051b0L;

      Object[] textArgs = ArgumentPacker.pack(decodeString(510124440 - 26038, 510124440 - (char) -10897, (int) key), key1, new Object[0]);
      Method textMethod = ArgumentPacker.resolveMethod(7309914933764307419L, key);
      String checkBoxText;
      try {
        checkBoxText = (String) textMethod.invoke(null, textArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      Object[] checkBoxArgs = ArgumentPacker.pack(key2, checkBoxText + "");
      Method checkBoxFactory = ArgumentPacker.resolveMethod(7435517742692377629L, key);
      JCheckBox checkBox;
      try {
        checkBox = (JCheckBox) checkBoxFactory.invoke(null, checkBoxArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      // As in addOptionCheckBox, the model drives the selection through this Consumer while the
      // listener below sends clicks back.
      Object[] bindArgs = ArgumentPacker.pack(ArgumentPacker.resolveField(7463816487675159967L, key).get(null), (Consumer<Boolean>) option -> checkBox.setSelected(option), key3);
      Method bindMethod = ArgumentPacker.resolveMethod(7383390187187348608L, key);
      try {
        bindMethod.invoke(model, bindArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      // The listener uses its own fixed key and passes the current selection as a boxed Boolean.
      checkBox.addActionListener(event -> {
        try {
          long listenerKey = 29213986413162L;
          Object[] updateArgs = ArgumentPacker.pack(ArgumentPacker.resolveField(6473360140131883998L, listenerKey).get(null), listenerKey ^ 0x5238a8d21c87L,
                                    Boolean.valueOf(checkBox.isSelected()));
          Method updateMethod = ArgumentPacker.resolveMethod(6356738013241869906L, listenerKey);
          try {
            updateMethod.invoke(model, updateArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow(t);
        }
      });

      // The category passed by the caller is shown directly; unlike addOptionCheckBox, no value is
      // fetched from the model here.
      BoundComponent component = new BoundComponent(category, key4);

      horizontalGroup.addGroup(
        groupLayout.createSequentialGroup()
          .addComponent(checkBox)
          .addComponent(component)
      );

      verticalGroup
        .addGap(JBUI.scale(3))
        .addGroup(
          groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(checkBox)
            .addComponent(component)
        );
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // Decodes an entry of the string table on first use and caches it.
  private static String decodeString(int first, int second, int third) {
    // Only the low 16 bits of first XOR third XOR 0x1fc0 pick the slot, and the result must be
    // below 33; for example, first 0x1fc0 and third 5 give index 5.
    int index = (first ^ third ^ 0x1fc0) & 0xffff;

    // The first call for an index decodes and caches the entry; later calls return the cached
    // string without decoding again.
    if (decodedStrings[index] == null) {
      char[] dst = encodedStrings[index].toCharArray();

      int seed;
      // The seed depends only on the low byte of the encoded first character, read before that
      // character is itself decoded.
      switch (dst[0] & 0xFF) {
        case 0: seed = 207; break;
        case 1: seed = 100; break;
        case 2: seed = 115; break;
        case 3: seed = 125; break;
        case 4: seed = 195; break;
        case 5: seed = 42; break;
        case 6: seed = 82; break;
        case 7: seed = 99; break;
        case 8: seed = 107; break;
        case 9: seed = 86; break;
        case 10: seed = 3; break;
        case 11: seed = 205; break;
        case 12: seed = 97; break;
        case 13: seed = 120; break;
        case 14: seed = 117; break;
        case 15: seed = 63; break;
        case 16: seed = 166; break;
        case 17: seed = 108; break;
        case 18: seed = 19; break;
        case 19: seed = 67; break;
        case 20: seed = 7; break;
        case 21: seed = 184; break;
        case 22: seed = 95; break;
        case 23: seed = 176; break;
        case 24: seed = 29; break;
        case 25: seed = 200; break;
        case 26: seed = 202; break;
        case 27: seed = 157; break;
        case 28: seed = 60; break;
        case 29: seed = 252; break;
        case 30: seed = 45; break;
        case 31: seed = 251; break;
        case 32: seed = 209; break;
        case 33: seed = 16; break;
        case 34: seed = 253; break;
        case 35: seed = 124; break;
        case 36: seed = 227; break;
        case 37: seed = 30; break;
        case 38: seed = 210; break;
        case 39: seed = 31; break;
        case 40: seed = 103; break;
        case 41: seed = 255; break;
        case 42: seed = 164; break;
        case 43: seed = 172; break;
        case 44: seed = 118; break;
        case 45: seed = 0; break;
        case 46: seed = 21; break;
        case 47: seed = 5; break;
        case 48: seed = 232; break;
        case 49: seed = 93; break;
        case 50: seed = 154; break;
        case 51: seed = 13; break;
        case 52: seed = 74; break;
        case 53: seed = 52; break;
        case 54: seed = 191; break;
        case 55: seed = 110; break;
        case 56: seed = 25; break;
        case 57: seed = 116; break;
        case 58: seed = 162; break;
        case 59: seed = 212; break;
        case 60: seed = 111; break;
        case 61: seed = 150; break;
        case 62: seed = 182; break;
        case 63: seed = 234; break;
        case 64: seed = 198; break;
        case 65: seed = 134; break;
        case 66: seed = 106; break;
        case 67: seed = 155; break;
        case 68: seed = 247; break;
        case 69: seed = 143; break;
        case 70: seed = 102; break;
        case 71: seed = 92; break;
        case 72: seed = 77; break;
        case 73: seed = 228; break;
        case 74: seed = 206; break;
        case 75: seed = 32; break;
        case 76: seed = 50; break;
        case 77: seed = 94; break;
        case 78: seed = 36; break;
        case 79: seed = 129; break;
        case 80: seed = 158; break;
        case 81: seed = 70; break;
        case 82: seed = 163; break;
        case 83: seed = 2; break;
        case 84: seed = 148; break;
        case 85: seed = 56; break;
        case 86: seed = 58; break;
        case 87: seed = 33; break;
        case 88: seed = 242; break;
        case 89: seed = 46; break;
        case 90: seed = 180; break;
        case 91: seed = 73; break;
        case 92: seed = 98; break;
        case 93: seed = 152; break;
        case 94: seed = 185; break;
        case 95: seed = 132; break;
        case 96: seed = 55; break;
        case 97: seed = 68; break;
        case 98: seed = 17; break;
        case 99: seed = 171; break;
        case 100: seed = 131; break;
        case 101: seed = 105; break;
        case 102: seed = 139; break;
        case 103: seed = 230; break;
        case 104: seed = 160; break;
        case 105: seed = 248; break;
        case 106: seed = 199; break;
        case 107: seed = 135; break;
        case 108: seed = 38; break;
        case 109: seed = 57; break;
        case 110: seed = 169; break;
        case 111: seed = 81; break;
        case 112: seed = 194; break;
        case 113: seed = 218; break;
        case 114: seed = 133; break;
        case 115: seed = 37; break;
        case 116: seed = 6; break;
        case 117: seed = 231; break;
        case 118: seed = 109; break;
        case 119: seed = 222; break;
        case 120: seed = 76; break;
        case 121: seed = 78; break;
        case 122: seed = 88; break;
        case 123: seed = 41; break;
        case 124: seed = 189; break;
        case 125: seed = 114; break;
        case 126: seed = 142; break;
        case 127: seed = 61; break;
        case 128: seed = 122; break;
        case 129: seed = 238; break;
        case 130: seed = 183; break;
        case 131: seed = 75; break;
        case 132: seed = 178; break;
        case 133: seed = 54; break;
        case 134: seed = 112; break;
        case 135: seed = 179; break;
        case 136: seed = 223; break;
        case 137: seed = 208; break;
        case 138: seed = 239; break;
        case 139: seed = 130; break;
        case 140: seed = 213; break;
        case 141: seed = 254; break;
        case 142: seed = 79; break;
        case 143: seed = 69; break;
        case 144: seed = 47; break;
        case 145: seed = 85; break;
        case 146: seed = 64; break;
        case 147: seed = 146; break;
        case 148: seed = 244; break;
        case 149: seed = 137; break;
        case 150: seed = 62; break;
        case 151: seed = 168; break;
        case 152: seed = 245; break;
        case 153: seed = 43; break;
        case 154: seed = 23; break;
        case 155: seed = 89; break;
        case 156: seed = 49; break;
        case 157: seed = 1; break;
        case 158: seed = 226; break;
        case 159: seed = 119; break;
        case 160: seed = 26; break;
        case 161: seed = 145; break;
        case 162: seed = 11; break;
        case 163: seed = 136; break;
        case 164: seed = 138; break;
        case 165: seed = 90; break;
        case 166: seed = 215; break;
        case 167: seed = 66; break;
        case 168: seed = 187; break;
        case 169: seed = 140; break;
        case 170: seed = 149; break;
        case 171: seed = 104; break;
        case 172: seed = 20; break;
        case 173: seed = 40; break;
        case 174: seed = 240; break;
        case 175: seed = 181; break;
        case 176: seed = 35; break;
        case 177: seed = 174; break;
        case 178: seed = 190; break;
        case 179: seed = 126; break;
        case 180: seed = 4; break;
        case 181: seed = 127; break;
        case 182: seed = 250; break;
        case 183: seed = 241; break;
        case 184: seed = 236; break;
        case 185: seed = 84; break;
        case 186: seed = 15; break;
        case 187: seed = 211; break;
        case 188: seed = 123; break;
        case 189: seed = 141; break;
        case 190: seed = 10; break;
        case 191: seed = 159; break;
        case 192: seed = 22; break;
        case 193: seed = 53; break;
        case 194: seed = 27; break;
        case 195: seed = 193; break;
        case 196: seed = 72; break;
        case 197: seed = 197; break;
        case 198: seed = 18; break;
        case 199: seed = 225; break;
        case 200: seed = 217; break;
        case 201: seed = 96; break;
        case 202: seed = 87; break;
        case 203: seed = 161; break;
        case 204: seed = 216; break;
        case 205: seed = 44; break;
        case 206: seed = 233; break;
        case 207: seed = 153; break;
        case 208: seed = 9; break;
        case 209: seed = 246; break;
        case 210: seed = 201; break;
        case 211: seed = 71; break;
        case 212: seed = 243; break;
        case 213: seed = 167; break;
        case 214: seed = 249; break;
        case 215: seed = 156; break;
        case 216: seed = 144; break;
        case 217: seed = 204; break;
        case 218: seed = 24; break;
        case 219: seed = 214; break;
        case 220: seed = 165; break;
        case 221: seed = 39; break;
        case 222: seed = 235; break;
        case 223: seed = 14; break;
        case 224: seed = 177; break;
        case 225: seed = 237; break;
        case 226: seed = 113; break;
        case 227: seed = 186; break;
        case 228: seed = 219; break;
        case 229: seed = 101; break;
        case 230: seed = 203; break;
        case 231: seed = 229; break;
        case 232: seed = 34; break;
        case 233: seed = 173; break;
        case 234: seed = 8; break;
        case 235: seed = 121; break;
        case 236: seed = 28; break;
        case 237: seed = 91; break;
        case 238: seed = 220; break;
        case 239: seed = 224; break;
        case 240: seed = 80; break;
        case 241: seed = 196; break;
        case 242: seed = 65; break;
        case 243: seed = 175; break;
        case 244: seed = 83; break;
        case 245: seed = 48; break;
        case 246: seed = 12; break;
        case 247: seed = 192; break;
        case 248: seed = 59; break;
        case 249: seed = 51; break;
        case 250: seed = 128; break;
        case 251: seed = 147; break;
        case 252: seed = 170; break;
        case 253: seed = 221; break;
        case 254: seed = 151; break;
        default: seed = 188; break;
      }

      // The two key bytes come from the low 16 bits of second XOR third, each reduced by the seed
      // modulo 256; for example, mixed 0x1234 with seed 0x10 gives evenKey 0x24 and oddKey 0x02.
      int mixed = second ^ third;
      int evenKey = (mixed & 0xFF) - seed;
      // Adding 256 wraps a negative difference into 0 to 255; a low byte of 0x05 with seed 0x10
      // gives 245.
      if (evenKey < 0) evenKey += 256;
      int oddKey = ((mixed & 0xFFFF) >>> 8) - seed;
      if (oddKey < 0) oddKey += 256;

      // Characters at even and odd positions use separate running keys, so each key advances only
      // on its own half of the string.
      for (int i = 0; i < dst.length; i++) {
        if (i % 2 == 0) {
          dst[i] = (char) (dst[i] ^ evenKey);
          // After each character the key is rotated right by 3 within 8 bits and XORed with the
          // decoded character, then masked to one byte, so every later character depends on all
          // earlier ones at the same parity.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ dst[i]) & 0xFF;
        } else {
          dst[i] = (char) (dst[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ dst[i]) & 0xFF;
        }
      }

      // Interning makes repeated lookups of the same entry return one shared String instance.
      decodedStrings[index] = new String(dst).intern();
    }

    return decodedStrings[index];
  }

  /**
   * T is inferred as RuntimeException at each call site, so any Throwable, checked or not, is
   * thrown unchanged without being declared.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    // The declared RuntimeException return is never produced; it lets callers write throw
    // rethrow(t) so the compiler treats the call as ending the method.
    throw (T) t;
  }
}
