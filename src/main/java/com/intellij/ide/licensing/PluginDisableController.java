/*
 * Answers LicenseSource queries for a plugin-disable flow and carries out that flow. It looks up
 * display names, descriptors, child collections and membership for ApplicationHandle values, asks
 * the user to confirm through a yes/no dialog, and runs a background pass that can disable plugins
 * through PluginManagerCore and reload paid plugins through DynamicPaidPluginsService. The
 * constructor gathers one holder per handle, and the later lookups read that state. Apart from a
 * few direct platform calls, member access goes through call, read, readBoolean and writeBoolean,
 * which resolve a Method or Field from an (id, key) pair via ArgumentPacker and use it
 * reflectively. Public methods derive their secondary keys by XORing their long parameter with
 * fixed constants, and they branch on the sign of that key and on whether FlowState.current() is
 * null.
 */
package com.intellij.ide.licensing;

import com.intellij.ide.licensing.ApplicationHandle;
import com.intellij.ide.licensing.Descriptor;
import com.intellij.ide.licensing.Node2;
import com.intellij.ide.licensing.NodeFactory;
import com.intellij.ide.licensing.assets.PluginEditor;
import com.intellij.ide.dialogs.EntityKey;
import com.intellij.ide.dialogs.LicenseSource;
import com.intellij.ide.plugins.DynamicPaidPluginsService;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.licensing.agreement.AgreementComponent;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.extensions.PluginId;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.StartupUtil;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.ArgumentPacker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import kotlinx.coroutines.CompletableDeferred;

import org.jetbrains.annotations.NotNull;

/**
 * The base constructor gets the context and either null or googleId, as chosen by checkAccess. The
 * overridden LicenseSource methods below answer from the state gathered in this constructor.
 */
public class PluginDisableController extends PluginDisableBase implements LicenseSource {
  @NlsSafe
  private final String pluginName;
  /**
   * The handle passed to the constructor, stored unchanged.
   */
  private final ApplicationHandle module;
  @NotNull
  private final EntityKey detailedDescription;
  private final NodeFactory installer;
  /**
   * Reached in two reflective steps from licenseContext during construction. Several lookups
   * compare their handle argument against an owner handle obtained through a method on this
   * object.
   */
  private final ApplicationHandle dialogOwner;
  /**
   * Keyed by ApplicationHandle and empty at construction time. The constructor hands each (handle,
   * holder) pair it gathers to a method on one of this object's fields.
   */
  private final Map<ApplicationHandle, PluginHolder> plugins = new HashMap<>();
  /**
   * Set once in the constructor from a Boolean returned by a static reflective call that receives
   * googleId.
   */
  private final boolean ancestor;
  private boolean forceDisabled;
  /**
   * Package-visible and assigned right after the super call, so it is already set when the rest of
   * the constructor runs.
   */
  final LicenseContext licenseContext;
  /**
   * Filled once by the static initializer. decode reads it by slot index.
   */
  private static final String[] encodedStrings;
  /**
   * Same length as encodedStrings. Each slot stays null until decode first produces and interns
   * its string, and is reused afterwards.
   */
  private static final String[] decodedStrings;

  // Decrypts the string table used by decode().
  static {
    // The table holds thirteen entries, so any slot that decode computes must fall in 0..12.
    String[] entries = new String[13];
    int count = 0;
    String data = "";
    int dataLength = ""
      .length();
    // Chunk lengths are stored as chars. The first length is fixed here, and each later length is
    // read from the data at the position right after the previous chunk.
    char chunkLength = ')';
    int offset = -1;
    outer:
    while (true) {
      // The first segment is unmasked with salt 11. The second segment, loaded further down, uses
      // salt 66.
      int salt = 11;
      offset++;
      String chunk = data.substring(offset, offset + chunkLength);
      int mode = -1;
      while (true) {
        int currentMode = mode;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int currentSalt = salt;
        int checkDone;
        // A chunk of zero or one characters skips the XOR pass and goes straight to being stored.
        if (charCount <= 1) {
          checkDone = 0;
        } else {
          checkDone = 1;
        }
        while (true) {
          if (checkDone != 0) {
            if (charCount <= position) {
              String value = new String(chars).intern();
              // Mode -1 (the default branch) belongs to the first segment. When that segment runs
              // out, the second segment is loaded and parsed with mode 0. When mode 0 runs out,
              // both arrays are published and the initializer leaves the outer loop.
              switch (currentMode) {
                case 0:
                  entries[count++] = value;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    break;
                  }
                  encodedStrings = entries;
                  decodedStrings = new String[13];
                  break outer;
                default:
                  entries[count++] = value;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    continue outer;
                  }
                  data = "";
                  dataLength = ""
                    .length();
                  chunkLength = '\u001a';
                  offset = -1;
                  break;
              }
              // Switches to the second segment: new salt, offset back past its first length char,
              // and mode 0.
              salt = 66;
              offset++;
              chunk = data.substring(offset, offset + chunkLength);
              mode = 0;
              break;
            }
            checkDone = 0;
            continue;
          }
          int charSalt = currentSalt;
          int charIndex = position;
          while (true) {
            char original = chars[charIndex];
            int mask;
            // The mask repeats every seven positions, so characters 0 and 7 share a mask. Each
            // character is XORed with salt ^ mask.
            switch (position % 7) {
              case 0:
                mask = 23;
                break;
              case 1:
                mask = 95;
                break;
              case 2:
                mask = 76;
                break;
              case 3:
                mask = 4;
                break;
              case 4:
                mask = 51;
                break;
              case 5:
                mask = 44;
                break;
              default:
                mask = 40;
                break;
            }
            chars[charIndex] = (char) (original ^ (charSalt ^ mask));
            position++;
            // Salt is non-zero for both segments, so each character is transformed once and
            // control returns to the length check.
            if (currentSalt != 0) {
              checkDone = 1;
              break;
            }
            charSalt = currentSalt;
            charIndex = currentSalt;
          }
        }
      }
    }
  }

  public PluginDisableController(LicenseContext licenseContext, String certLabel, @NotNull ApplicationHandle module, long isAncestor,
                                 @NlsContexts.DetailedDescription EntityKey message,
                                 @NlsContexts.DetailedDescription NodeFactory installer, String googleId) {
    // checkAccess has to run inside the super call, before any field is set. When it returns true,
    // the base receives null instead of googleId.
    super(licenseContext, checkAccess(isAncestor ^ 0x6ab840978292L, googleId) ? null : googleId);
    this.licenseContext = licenseContext;
    // Each derived key is the parameter XORed with its own constant, so one parameter yields a
    // distinct key for every reflective step.
    long ancestorKey = isAncestor ^ 0x6ab840978292L;
    long ownerKey = isAncestor ^ 0x30dad4b63228L;
    long descriptorKey = isAncestor ^ 0x396fd67f1528L;
    long handleKey = isAncestor ^ 0x2e19ee27499L;
    // Splits a 48-bit key into 32/16/16-bit parts. For example, 0x123456789ABC gives high 0x1234,
    // mid 0x5678 and low 0x9ABC.
    int handleHigh = (int) (handleKey >>> 32);
    int handleMid = (int) (handleKey << 32 >>> 48);
    int handleLow = (int) (handleKey << 48 >>> 48);
    // Later branches compare this to null: a null token changes how many loop passes run.
    String token = FlowState.current();
    this.ancestor = (Boolean) call(null, ArgumentPacker.pack(ancestorKey, googleId), -4758740542628281785L, isAncestor);
    this.pluginName = certLabel;
    this.module = module;
    this.detailedDescription = message;
    this.installer = installer;
    // First step toward dialogOwner: a method on licenseContext taking ownerKey. Its result is
    // then asked for the handle.
    Object owner = call(licenseContext, ArgumentPacker.pack(ownerKey), -4758679561444241807L, isAncestor);
    this.dialogOwner = (ApplicationHandle) call(owner, ArgumentPacker.pack(descriptorKey), -4719967083844119153L, isAncestor);
    // Obtains an iterator-like object from a field of licenseContext. hasNext- and next-style
    // calls follow through call.
    Object iterator = call(read(-4750834311329299145L, isAncestor, licenseContext), ArgumentPacker.emptyPack(),
                           -4713672664101775432L, isAncestor);
    // With a non-null token this loops until the iterator is exhausted. With a null token the body
    // runs once. An empty source returns before any pair is handed over.
    do {
      if (!(Boolean) call(iterator, ArgumentPacker.emptyPack(), -4715215197112302800L, isAncestor)) {
        return;
      }
      PluginHolder holder = (PluginHolder) call(iterator, ArgumentPacker.emptyPack(), -4715194761447173252L, isAncestor);
      // Each holder yields its own handle through a three-part key. That handle becomes the key
      // paired with the holder.
      ApplicationHandle handle = (ApplicationHandle) call(holder, ArgumentPacker.pack(handleHigh, handleMid, (char) handleLow),
                                                          -4751886643008062799L, isAncestor);
      // Hands the (handle, holder) pair to a method on a field of this object.
      call(read(-4757443337164373310L, isAncestor, this), ArgumentPacker.pack(handle, holder), -4729505664780405842L, isAncestor);
    }
    while (token != null);
  }

  /**
   * The static call receives a decoded string and the metadata. Its Boolean decides whether the
   * base class gets googleId or null.
   */
  private static boolean checkAccess(long isAncestor, String metadata) {
    return (Boolean) call(null, ArgumentPacker.pack(decode(-578018700 - -(char) -860, -577887630 + -(char) -23779,
                                                             (int) isAncestor), metadata), 4383668144734611349L, isAncestor);
  }

  /**
   * Decides whether a dialog is warranted. It looks up a holder, then its node, then the node's
   * AgreementComponent, picks an action, and asks that action whether it grants.
   */
  private boolean shouldShowDialog(long licenseId) {
    long holderKey = licenseId ^ 0x491dd1ae156dL;
    long nodeKey = licenseId ^ 0x310bd78b4958L;
    long descriptorKey = licenseId ^ 0x651c782e04cL;
    long actionKey = licenseId ^ 0x57889bf7101aL;
    long grantKey = licenseId ^ 0x41dc91202731L;
    int grantHigh = (int) (grantKey >>> 32);
    int grantMid = (int) (grantKey << 32 >>> 48);
    int grantLow = (int) (grantKey << 48 >>> 48);
    String token = FlowState.current();
    PluginHolder holder = (PluginHolder) call(read(-8213945746105572251L, licenseId, this), ArgumentPacker.pack(holderKey),
                                              -8230624310952967031L, licenseId);
    // A missing holder ends with false only for a positive id with a non-null token. In the other
    // cases evaluation continues.
    if (licenseId > 0L && token != null && holder == null) {
      return false;
    }
    // For a non-positive id no lookup happens, and the holder object itself is used as the node.
    Node2 node = (Node2) (licenseId > 0L
                          ? call(holder, ArgumentPacker.pack(nodeKey), -8221751182364834935L, licenseId)
                          : holder);
    AgreementComponent component;
    if (licenseId >= 0L && token != null && node == null) {
      component = null;
    }
    else {
      component = (AgreementComponent) (licenseId >= 0L
                                        ? call(node, ArgumentPacker.emptyPack(), -8256954117878219600L, licenseId)
                                        : node);
    }
    // When a component exists, the action comes from a context method given the holder's
    // descriptor, actionKey and node. Otherwise a static action field is used.
    PluginAction action;
    if (component != null) {
      Object context = read(-8213945746105572251L, licenseId, this);
      Object descriptor = call(holder, ArgumentPacker.pack(descriptorKey), -8222406500512389512L, licenseId);
      action = (PluginAction) call(context, ArgumentPacker.pack(descriptor, actionKey, node), -8211456543141770918L, licenseId);
    }
    else {
      action = (PluginAction) read(-8218652875335499339L, licenseId, null);
    }
    // The grant query takes the same 32/16/16 split as the constructor keys.
    boolean result = (Boolean) call(action, ArgumentPacker.pack(grantHigh, grantMid, (char) grantLow), -8218505025073178775L, licenseId);
    // For a positive id and a non-null token, a grant is not enough: the node must also be a
    // PluginEditor. A granted check on a plain Node2 therefore yields false.
    if (licenseId > 0L && token != null) {
      if (!result) {
        return false;
      }
      result = node instanceof PluginEditor;
    }
    return result;
  }

  @Override
  public boolean confirmDisable(long statusCode) {
    long checkKey = statusCode ^ 0x2716c7211781L;
    long messageKey = statusCode ^ 0x621b191390faL;
    String token = FlowState.current();
    // Asks a method on this whether confirmation is needed at all.
    boolean required = (Boolean) call(this, ArgumentPacker.pack(checkKey), -7383806828198593674L, statusCode);
    // With a null token the raw requirement is returned, with no dialog and nothing stored.
    if (token == null) {
      return required;
    }
    if (required) {
      // Title, message, yes and no labels all come from the same static method. Each gets a
      // different decoded string, messageKey and an empty format-argument array.
      String title = (String) call(null, ArgumentPacker.pack(decode(79297350 + (char) -16724, 79297350 + (char) -23822, (int) statusCode),
                                                               messageKey, new Object[0]), -7286171786997807541L, statusCode);
      String text = (String) call(null, ArgumentPacker.pack(decode(79297350 + (char) -16725, -79297350 + -(char) -15191, (int) statusCode),
                                                              messageKey, new Object[0]), -7286171786997807541L, statusCode);
      MessageDialogBuilder.YesNo dialog = MessageDialogBuilder.yesNo(title, text);
      String yesText = (String) call(null, ArgumentPacker.pack(decode(79297350 + (char) -16726, -79297350 + -(char) -29160, (int) statusCode),
                                                                 messageKey, new Object[0]), -7286171786997807541L, statusCode);
      MessageDialogBuilder.YesNo withYes = dialog.yesText(yesText);
      String noText = (String) call(null, ArgumentPacker.pack(decode(79297350 + (char) -16719, 79297350 + (char) -3618, (int) statusCode),
                                                                messageKey, new Object[0]), -7286171786997807541L, statusCode);
      // guessWindowAndAsk picks a parent window, blocks until the user answers, and returns true
      // for the yes button.
      boolean answer = withYes.noText(noText).guessWindowAndAsk();
      // The answer is stored in a boolean field of this before being returned, so later steps can
      // read the user's choice.
      writeBoolean(-7383876160795405652L, statusCode, this, answer);
      return answer;
    }
    // No confirmation needed: the field is set to false, but true is returned so the caller goes
    // ahead without asking.
    writeBoolean(-7383876160795405652L, statusCode, this, false);
    return true;
  }

  @Override
  public void logDisableAction(int productCode, int expirationYear, char featureCode) {
    // Rebuilds a 48-bit key from three parts. productCode fills bits 32 and up, the low 16 bits of
    // expirationYear fill bits 16..31, and featureCode fills bits 0..15. For example, 0x1234,
    // 0x5678 and 0x9ABC give 0x123456789ABC.
    long key = (long) productCode << 32 | (long) expirationYear << 48 >>> 32 | (long) featureCode << 48 >>> 48;
    long restartKey = key ^ 0x135cd105202bL;
    int restartHigh = (int) (restartKey >>> 32);
    int restartMid = (int) (restartKey << 32 >>> 48);
    int restartLow = (int) (restartKey << 48 >>> 48);
    // The static call runs only when the boolean field read here is true. Otherwise the method
    // does nothing.
    if (readBoolean(-5315849174373057263L, key, this)) {
      call(null, ArgumentPacker.pack(restartHigh, restartMid, (char) restartLow), -5314628511867861995L, key);
    }
  }

  @Override
  public boolean isEnabledByDefault(long licenseId) {
    // Delegates entirely to a static method, passing the parameter XORed with a constant.
    return (Boolean) call(null, ArgumentPacker.pack(licenseId ^ 0x66ff29834979L), 266300864203690671L, licenseId);
  }

  @Override
  public ApplicationHandle findItem(long metadata) {
    long fallbackKey = metadata ^ 0x48348957e6eL;
    String token = FlowState.current();
    // First tries a stored handle field.
    ApplicationHandle descriptor = (ApplicationHandle) read(-6642361100643332771L, metadata, this);
    // The stored value wins when set. With a null token it is returned even if null, and the
    // fallback method on this is skipped.
    if (token == null || descriptor != null) {
      return descriptor;
    }
    return (ApplicationHandle) call(this, ArgumentPacker.pack(fallbackKey), -6641152750840518353L, metadata);
  }

  @Override
  @NotNull
  public EntityKey getRoot(long info) {
    // The result comes straight from a field, despite the @NotNull on the method.
    EntityKey description = (EntityKey) read(7550741718920737840L, info, this);
    if (info > 0L && description == null) {
      // For a positive key a missing value triggers a static call with code 1. If that call
      // returns normally, null is still returned.
      call(null, ArgumentPacker.pack(1), 7552347175297701864L, info);
    }
    return description;
  }

  @Override
  public ApplicationHandle findDefault(long licenseId) {
    // A plain reflective field read, with no fallback.
    return (ApplicationHandle) read(-2468526725722938082L, licenseId, this);
  }

  @Override
  public Collection collectAll(int face20Registration, int calendarPreferences, char calendarToggle) {
    // Same three-part recombination as logDisableAction. The field's no-arg method result is
    // passed through a static method that produces the returned Collection.
    long key = (long) face20Registration << 32 | (long) calendarPreferences << 48 >>> 32 | (long) calendarToggle << 48 >>> 48;
    Object value = call(read(-7347595379724393168L, key, this), ArgumentPacker.emptyPack(), -7362057229044522965L, key);
    return (Collection) call(null, ArgumentPacker.pack(value), -7362042051940129680L, key);
  }

  @Override
  public Descriptor createDescriptor(long indirectDependencies, ApplicationHandle pluginDependencies) {
    long ownerKey = indirectDependencies ^ 0x3ac88fffecd5L;
    long ownerInfoKey = indirectDependencies ^ 0x2db0121bebcL;
    long nodeKey = indirectDependencies ^ 0x66d95c9df634L;
    long stateKey = indirectDependencies ^ 0x2c8d2631c361L;
    long flagKey = indirectDependencies ^ 0x2299942d87bcL;
    long infoKey = indirectDependencies ^ 0x3fe0f1f28789L;
    int infoHigh = (int) (infoKey >>> 32);
    int infoMid = (int) (infoKey << 32 >>> 48);
    int infoLow = (int) (infoKey << 48 >>> 48);
    String token = FlowState.current();
    Object found;
    // With a null token the handle argument is used directly as the holder, with no lookup.
    if (token == null) {
      found = pluginDependencies;
    }
    else {
      ApplicationHandle owner = (ApplicationHandle) call(this, ArgumentPacker.pack(ownerKey), 3562026839157275540L, indirectDependencies);
      // The owner handle is answered from a separate field and does not go through the holder
      // lookup.
      if (pluginDependencies.equals(owner)) {
        return (Descriptor) call(read(3561894368537041673L, indirectDependencies, this), ArgumentPacker.pack(ownerInfoKey),
                                 3558393629236249317L, indirectDependencies);
      }
      // Other handles are looked up through a method on a field of this.
      found = call(read(3561811278245875286L, indirectDependencies, this), ArgumentPacker.pack(pluginDependencies),
                   3670991465597758842L, indirectDependencies);
    }
    PluginHolder holder = (PluginHolder) found;
    // A handle without a holder yields null.
    if (holder != null) {
      char low = (char) infoLow;
      Node2 node = (Node2) call(holder, ArgumentPacker.pack(nodeKey), 3641774988885343461L, indirectDependencies);
      Object state = call(holder, ArgumentPacker.pack(stateKey), 3653760170884848158L, indirectDependencies);
      boolean flag = (Boolean) call(state, ArgumentPacker.pack(flagKey), 3653648889716174048L, indirectDependencies);
      // The descriptor combines the split key, the handle, the holder's node, a fixed true, and a
      // flag read from the holder's state.
      return new Descriptor(infoHigh, infoMid, low, pluginDependencies, node, true, flag);
    }
    return null;
  }

  @Override
  public boolean containsItem(ApplicationHandle descriptor, long descriptorId) {
    long ownerKey = descriptorId ^ 0x5344937fb268L;
    long selectedKey = descriptorId ^ 0x1dd9cac677c1L;
    String token = FlowState.current();
    Object found;
    if (token == null) {
      found = descriptor;
    }
    else {
      ApplicationHandle owner = (ApplicationHandle) call(this, ArgumentPacker.pack(ownerKey), 8057983194342892841L, descriptorId);
      // The owner handle is never reported as contained.
      if (descriptor.equals(owner)) {
        return false;
      }
      found = call(read(8057909435518095595L, descriptorId, this), ArgumentPacker.pack(descriptor), 7803773632705049543L, descriptorId);
    }
    PluginHolder holder = (PluginHolder) found;
    // A missing holder gives false for a positive id with a non-null token.
    if (descriptorId > 0L && token != null && holder == null) {
      return false;
    }
    // For a non-positive id the holder object is cast to Boolean and returned, and no query is
    // made.
    return (Boolean) (descriptorId > 0L
                      ? call(holder, ArgumentPacker.pack(selectedKey), 7784602654678156437L, descriptorId)
                      : holder);
  }

  @Override
  @NotNull
  public Collection collectChildren(long reason, ApplicationHandle descriptor) {
    long ownerKey = reason ^ 0x514f89dd8126L;
    long dependentsKey = reason ^ 0x6e1c71936219L;
    String token = FlowState.current();
    PluginDependencies dependencies;
    // With a null token the descriptor object is cast and used as the dependencies, with no
    // lookup.
    if (token == null) {
      dependencies = (PluginDependencies) (Object) descriptor;
    }
    else {
      ApplicationHandle owner = (ApplicationHandle) call(this, ArgumentPacker.pack(ownerKey), 6673691496446826087L, reason);
      // For the owner, dependencies are read from a field of the context field. Other handles use
      // the lookup method.
      if (descriptor.equals(owner)) {
        Object context = read(6673507305834624762L, reason, this);
        dependencies = (PluginDependencies) read(6671413993887584882L, reason, context);
      }
      else {
        dependencies = (PluginDependencies) call(read(6673617746769552293L, reason, this), ArgumentPacker.pack(descriptor),
                                                 6846193601455816841L, reason);
      }
    }
    Collection dependents;
    // For a non-positive reason the dependencies object itself is returned as the collection.
    if (reason <= 0L) {
      dependents = (Collection) (Object) dependencies;
    }
    else if (token != null && dependencies == null) {
      // With a token but no dependencies, the collection comes from a static no-arg method
      // instead.
      dependents = (Collection) call(null, ArgumentPacker.emptyPack(), 6855872704224188130L, reason);
    }
    else {
      dependents = (Collection) call(dependencies, ArgumentPacker.pack(dependentsKey), 6876705188265086419L, reason);
    }
    // A null collection for a positive reason is reported through a static call with code 2, so
    // null reaches the caller only if that call returns.
    if (reason > 0L && dependents == null) {
      call(null, ArgumentPacker.pack(2), 6674169642566247352L, reason);
    }
    return dependents;
  }

  @Override
  public Descriptor resolveDescriptor(long info, ApplicationHandle info2, Node2 pl) {
    long ownerKey = info ^ 0x47799ff8f0ebL;
    long activeKey = info ^ 0x2917637c2739L;
    long idKey = info ^ 0x528000047cbL;
    long buildKey = info ^ 0x5533134f7379L;
    long resetKey = info ^ 0x4fd8aae5ea9dL;
    long dependencyKey = info ^ 0x2c325c93431eL;
    long actionKey = info ^ 0x7deb00e6b348L;
    long fallbackKey = info ^ 0x3b9f7c9e4455L;
    long grantKey = info ^ 0x6bbf0a318463L;
    int grantHigh = (int) (grantKey >>> 32);
    int grantMid = (int) (grantKey << 32 >>> 48);
    int grantLow = (int) (grantKey << 48 >>> 48);
    long recordKey = info ^ 0x54f0ff7fae80L;
    int recordHigh = (int) (recordKey >>> 32);
    int recordMid = (int) (recordKey << 32 >>> 48);
    int recordLow = (int) (recordKey << 48 >>> 48);
    long markKey = info ^ 0x4e66fb473babL;
    long showKey = info ^ 0x52e9d11a772cL;
    long resultKey = info ^ 0x7db110071c3eL;
    // isDialogOwner controls both where dependencies come from and which action factory is used.
    ApplicationHandle owner = (ApplicationHandle) call(this, ArgumentPacker.pack(ownerKey), 3265286994894743466L, info);
    boolean isDialogOwner = info2.equals(owner);
    String token = FlowState.current();
    PluginHolder holder = (PluginHolder) call(read(3265221662812164712L, info, this), ArgumentPacker.pack(info2),
                                              3373063049265475908L, info);
    PluginDependencies dependencies;
    // The owner may have no holder of its own; its dependencies then come from a field of the
    // context. Every other case uses the holder, which may be null.
    if (holder == null && isDialogOwner) {
      Object context = read(3265138039652501303L, info, this);
      dependencies = (PluginDependencies) read(3267512816945865663L, info, context);
    }
    else {
      dependencies = holder;
    }
    // Every early exit from this block falls through to the final call on this with resultKey, so
    // a descriptor is always produced the same way.
    resolve:
    {
      // A positive key with no dependencies skips all checks and changes.
      if (info > 0L && dependencies == null) {
        break resolve;
      }
      // A PluginInstaller node on a non-negative key with a token takes a separate chain: context
      // active, handle id accepted, build-date check passes, then reset. Any failing step ends the
      // block.
      boolean installerAction = pl instanceof PluginInstaller;
      if (info >= 0L && token != null) {
        if (installerAction) {
          Object context = read(3265138039652501303L, info, this);
          if (!(Boolean) call(context, ArgumentPacker.pack(activeKey), 3380060316493838740L, info)) {
            break resolve;
          }
          context = read(3265138039652501303L, info, this);
          Object id = call(info2, ArgumentPacker.pack(idKey), 3381309147697580088L, info);
          if (!(Boolean) call(context, ArgumentPacker.pack(id), 3262125714017655882L, info)) {
            break resolve;
          }
          if (info <= 0L) {
            // A non-positive key inside this chain returns this object cast to Descriptor, without
            // the final call.
            return (Descriptor) (Object) this;
          }
          context = read(3265138039652501303L, info, this);
          // The build timestamp of the running IDE is turned into a Date via its Instant and
          // passed with the dependencies and buildKey.
          if (!(Boolean) call(context, ArgumentPacker.pack(dependencies,
                                                            new Date(ApplicationInfoImpl.getShadowInstance()
                                                                       .getBuildTime().toInstant()
                                                                       .toEpochMilli()), buildKey),
                              3262433144076757610L, info)) {
            break resolve;
          }
          call(read(3265138039652501303L, info, this), ArgumentPacker.pack(resetKey), 3353346687087364127L, info);
          break resolve;
        }
        // A non-installer node falls through, and from here on the flag means "this is the owner".
        installerAction = isDialogOwner;
      }
      PluginAction action;
      // The owner asks the context for an action using its dependency object. Other handles pass
      // holder, node, a null and fallbackKey to a different context method.
      if (installerAction) {
        Object context = read(3265138039652501303L, info, this);
        Object dependency = call(dependencies, ArgumentPacker.pack(dependencyKey), 3365893961402615082L, info);
        action = (PluginAction) call(context, ArgumentPacker.pack(dependency, actionKey, pl), 3267679993469856264L, info);
      }
      else {
        Object context = read(3265138039652501303L, info, this);
        action = (PluginAction) call(context, ArgumentPacker.pack(holder, pl, null, fallbackKey), 3354003152585754177L, info);
      }
      // Changes are applied only when the action grants.
      if ((Boolean) call(action, ArgumentPacker.pack(grantHigh, grantMid, (char) grantLow), 3359732990666191931L, info)) {
        AgreementComponent component = (AgreementComponent) call(pl, ArgumentPacker.emptyPack(), 3331341671147954146L, info);
        // A negative key reads the component but changes nothing.
        if (info < 0L) {
          break resolve;
        }
        if (token != null) {
          // A record is written only when the owner's action is the very instance held in a static
          // field (reference equality) and a component exists. The record includes the handle id,
          // the component and the current time.
          if (isDialogOwner && action == (PluginAction) read(3368279661638241843L, info, null) && component != null) {
            Object context = read(3265138039652501303L, info, this);
            Object tracker = read(3367774010822997216L, info, context);
            Object id = call(info2, ArgumentPacker.pack(idKey), 3381309147697580088L, info);
            call(tracker, ArgumentPacker.pack(recordHigh, id, recordMid, (char) recordLow, component, new Date()),
                 3363130005975698921L, info);
          }
          // Marks the node as true on the dependencies, then asks the context to show with true
          // and null.
          call(dependencies, ArgumentPacker.pack(markKey, pl, true), 3360847128748732792L, info);
          call(read(3265138039652501303L, info, this), ArgumentPacker.pack(showKey, true, null), 3367830289466985416L, info);
        }
        // The reset also runs when the token is null, after a grant.
        call(read(3265138039652501303L, info, this), ArgumentPacker.pack(resetKey), 3353346687087364127L, info);
      }
    }
    return (Descriptor) call(this, ArgumentPacker.pack(resultKey, info2), 3265727804598605669L, info);
  }

  @Override
  public String getDisplayName(ApplicationHandle info2) {
    // The key is a constant, so the derived keys are the same on every call.
    long key = 62370765939264L;
    long ownerKey = key ^ 0x2d2142bfdc3L;
    long descriptorKey = key ^ 0x1497bde5d277L;
    long nameKey = key ^ 0x56c532f50532L;
    int nameHigh = (int) (nameKey >>> 32);
    int nameMid = (int) (nameKey << 32 >>> 48);
    int nameLow = (int) (nameKey << 48 >>> 48);
    long fallbackKey = key ^ 0x52ff7c769730L;
    String token = FlowState.current();
    String name = null;
    lookup:
    {
      Object found;
      if (token == null) {
        found = info2;
      }
      else {
        ApplicationHandle owner = (ApplicationHandle) call(this, ArgumentPacker.pack(ownerKey), 2339871327364868738L, key);
        // The owner's name comes straight from a field and skips the holder lookup.
        if (info2.equals(owner)) {
          name = (String) read(2340383615307888009L, key, this);
          break lookup;
        }
        found = call(read(2339655632753745728L, key, this), ArgumentPacker.pack(info2), 2587251273600728172L, key);
      }
      PluginHolder holder = (PluginHolder) found;
      // With a token, an unknown handle leaves name null, which leads to the fallback below.
      if (token != null && holder == null) {
        break lookup;
      }
      Object descriptor = call(holder, ArgumentPacker.pack(descriptorKey), 2567891396863970056L, key);
      name = (String) call(descriptor, ArgumentPacker.pack(nameHigh, nameMid, (char) nameLow), 2568225825572148504L, key);
    }
    // With a null token whatever was found, even null, is returned. Otherwise a null name is
    // replaced by a method on the handle itself.
    if (token == null || name != null) {
      return name;
    }
    return (String) call(info2, ArgumentPacker.pack(fallbackKey), 2538906500324245303L, key);
  }

  @Override
  public void refreshEntries(long statusCode, ApplicationHandle descriptor) {
    long ownerKey = statusCode ^ 0x22d7255da6c8L;
    long dependentsKey = statusCode ^ 0x7398ac8027eeL;
    long resetKey = statusCode ^ 0x52898a54ae97L;
    long prepareKey = statusCode ^ 0x2c9228220460L;
    int prepareHigh = (int) (prepareKey >>> 32);
    // This key is split into two 32-bit halves rather than 32/16/16.
    int prepareLow = (int) (prepareKey << 32 >>> 32);
    long checkKey = statusCode ^ 0x72aab692af6bL;
    long disableKey = statusCode ^ 0x65aebaa55623L;
    long refreshKey = statusCode ^ 0x2a761040bcbeL;
    long restartKey = statusCode ^ 0x710cc30ed66L;
    int restartHigh = (int) (restartKey >>> 32);
    int restartMid = (int) (restartKey << 32 >>> 48);
    int restartLow = (int) (restartKey << 48 >>> 48);
    String token = FlowState.current();
    ApplicationHandle owner = (ApplicationHandle) call(this, ArgumentPacker.pack(ownerKey), 8895669837624390025L, statusCode);
    // Owner status is decided once up front and chooses whether the trailing calls run.
    int isDialogOwner = descriptor.equals(owner) ? 1 : 0;
    // On the main path (positive statusCode, non-null token), every dependent node is first reset,
    // and a failure in one reset is ignored so the others still run. Iteration then starts over,
    // and each node is prepared and its component checked; the first failing check disables that
    // node for the descriptor and ends the pass.
    skipRefresh:
    {
      iteration:
      {
        try {
          Collection dependents = (Collection) call(this, ArgumentPacker.pack(dependentsKey, descriptor), 8895218460469358421L, statusCode);
          Object iterator = call(dependents, ArgumentPacker.emptyPack(), 8654170893215076891L, statusCode);
          while (true) {
            boolean hasNext = (Boolean) call(iterator, ArgumentPacker.emptyPack(), 8653977694648452537L, statusCode);
            Object element = null;
            int stage;
            if (hasNext) {
              element = call(iterator, ArgumentPacker.emptyPack(), 8654063911594448373L, statusCode);
              stage = 0;
            }
            else {
              stage = 1;
            }
            while (true) {
              Object hasMore = null;
              int checking;
              select:
              {
                if (stage == 0) {
                  Node2 node = (Node2) element;
                  reset:
                  {
                    try {
                      // Throwables from a single reset are swallowed so one failing node does not
                      // stop the first pass.
                      call(node, ArgumentPacker.pack(resetKey), 8694982369030566568L, statusCode);
                    }
                    catch (Throwable ignored) {
                      break reset;
                    }
                    hasMore = token;
                    if (statusCode <= 0L) {
                      checking = 1;
                      break select;
                    }
                    if (hasMore == null) {
                      checking = 0;
                      break select;
                    }
                  }
                  if (token == null) {
                    stage = 1;
                    continue;
                  }
                  // Back to the outer loop to fetch the next element.
                  break;
                }
                // restart iteration over the dependents for the second pass
                element = call(dependents, ArgumentPacker.emptyPack(), 8654170893215076891L, statusCode);
                if (statusCode <= 0L) {
                  stage = 0;
                  continue;
                }
                iterator = element;
                checking = 0;
              }
              while (true) {
                if (checking != 0) {
                  if ((Boolean) hasMore) {
                    Node2 node = (Node2) call(iterator, ArgumentPacker.emptyPack(), 8654063911594448373L, statusCode);
                    call(node, ArgumentPacker.pack(prepareHigh, prepareLow), 8683219376493649374L, statusCode);
                    AgreementComponent component = (AgreementComponent) call(node, ArgumentPacker.emptyPack(), 8653710901697808833L, statusCode);
                    // A negative statusCode or null token skips the refresh call that normally
                    // follows.
                    if (statusCode < 0L || token == null) {
                      break skipRefresh;
                    }
                    // Nodes with no component, or whose component passes the check, are left
                    // alone, and the loop moves on to the next node.
                    if (component != null && !(Boolean) call(component, ArgumentPacker.pack(checkKey), 8662500443100206308L, statusCode)) {
                      call(this, ArgumentPacker.pack(disableKey, descriptor, node), 8895296445340045730L, statusCode);
                      break;
                    }
                    checking = 0;
                    continue;
                  }
                  break;
                }
                hasMore = call(iterator, ArgumentPacker.emptyPack(), 8653977694648452537L, statusCode);
                checking = 1;
              }
              break iteration;
            }
          }
        }
        catch (Throwable e) {
          // On any failure the refresh still runs, and for the owner the static call runs too,
          // before the original throwable is rethrown unchecked.
          call(read(8895590105180213524L, statusCode, this), ArgumentPacker.pack(refreshKey), 8694795725520117308L, statusCode);
          int restartArgument = isDialogOwner;
          if (statusCode <= 0L || restartArgument != 0) {
            if (statusCode > 0L) {
              // For a positive statusCode the first argument becomes restartHigh instead of the
              // 0/1 owner flag.
              restartArgument = restartHigh;
            }
            call(null, ArgumentPacker.pack(restartArgument, restartMid, (char) restartLow), 8895649173647509848L, statusCode);
          }
          throw sneakyThrow(e);
        }
      }
      // Normal completion: the refresh runs once after both passes.
      call(read(8895590105180213524L, statusCode, this), ArgumentPacker.pack(refreshKey), 8694795725520117308L, statusCode);
    }
    // Only the owner, with a token, triggers the trailing static call.
    if (token != null && isDialogOwner != 0) {
      call(null, ArgumentPacker.pack(restartHigh, restartMid, (char) restartLow), 8895649173647509848L, statusCode);
    }
  }

  private static void disableAndRestart(int product, int features, char code) {
    // Recombines the three parts into the 48-bit key, as in logDisableAction.
    long key = (long) product << 32 | (long) features << 48 >>> 32 | (long) code << 48 >>> 48;
    // The plugin id comes from a static field, and PluginManagerCore disables it before anything
    // else runs.
    PluginManagerCore.disablePlugin((PluginId) read(-7649656561600270211L, key, null));
    Application application = ApplicationManager.getApplication();
    // The Runnable is handed to the application together with ModalityState.any(), so it is not
    // held back by open modal dialogs.
    call(application, ArgumentPacker.pack((Runnable) () -> onApplicationReady(application), ModalityState.any()),
         -7639733926203807746L, key);
  }

  @Override
  public void scheduleUpdate(boolean isDependency, long builderName) {
    long holderKey = builderName ^ 0x2b4348d0ba30L;
    long nodeKey = builderName ^ 0x53554ef5e605L;
    long descriptorKey = builderName ^ 0x640f5efc4f11L;
    long actionKey = builderName ^ 0x35d60289bf47L;
    long grantKey = builderName ^ 0x2382085e886cL;
    int grantHigh = (int) (grantKey >>> 32);
    int grantMid = (int) (grantKey << 32 >>> 48);
    int grantLow = (int) (grantKey << 48 >>> 48);
    String token = FlowState.current();
    checked:
    {
      // A stored boolean decides whether the grant check runs. With a token and a false flag,
      // control goes straight to the startup part.
      boolean shouldNotify = readBoolean(2404621336752298750L, builderName, this);
      if (token != null && !shouldNotify) {
        break checked;
      }
      evaluate:
      {
        PluginHolder holder = (PluginHolder) call(read(2404730346545695544L, builderName, this), ArgumentPacker.pack(holderKey),
                                                  2493745777978567636L, builderName);
        // A missing holder or node for a non-negative key leaves shouldNotify as read from the
        // field.
        if (builderName >= 0L && token != null && holder == null) {
          break evaluate;
        }
        Node2 node = (Node2) (builderName >= 0L
                              ? call(holder, ArgumentPacker.pack(nodeKey), 2502623166367640788L, builderName)
                              : holder);
        AgreementComponent component;
        if (builderName >= 0L && token != null && node == null) {
          component = null;
        }
        else {
          component = (AgreementComponent) (builderName >= 0L
                                            ? call(node, ArgumentPacker.emptyPack(), 2464601100231496685L, builderName)
                                            : node);
        }
        PluginAction action;
        if (component != null) {
          Object context = read(2404730346545695544L, builderName, this);
          Object descriptor = call(holder, ArgumentPacker.pack(descriptorKey), 2502108602935150885L, builderName);
          action = (PluginAction) call(context, ArgumentPacker.pack(descriptor, actionKey, node), 2402223557636843015L, builderName);
        }
        else {
          action = (PluginAction) read(2498398966746197736L, builderName, null);
        }
        boolean granted = (Boolean) call(action, ArgumentPacker.pack(grantHigh, grantMid, (char) grantLow), 2499325615379757108L, builderName);
        // With a token the grant is inverted, so a notification is due exactly when the action
        // does not grant.
        if (token != null) {
          granted = !granted;
        }
        shouldNotify = granted;
      }
      // A negative key stops here, after the checks and without side effects.
      if (builderName < 0L) {
        return;
      }
      if (shouldNotify) {
        Application application = ApplicationManager.getApplication();
        // The notification runs as a Runnable handed to the application, and the background
        // disable is not scheduled.
        call(application, ArgumentPacker.pack((Runnable) this::showNotification), 2404516094928024944L, builderName);
        return;
      }
    }
    CompletableDeferred isInitialStart = StartupUtil.isInitialStart;
    // With a null token nothing more happens.
    if (token == null) {
      return;
    }
    if (isDependency) {
      // When isDependency holds, StartupUtil.isInitialStart is completed with false if it is not
      // yet complete, before the disable is scheduled. A deferred that is already complete keeps
      // its value.
      if (builderName <= 0L || isInitialStart != null) {
        boolean completed = isInitialStart.isCompleted();
        if (!completed) {
          isInitialStart.complete(false);
        }
      }
    }
    ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
    // scheduleDisable runs as a Runnable through the shared application executor service,
    // receiving isDependency as showSplash.
    call(appExecutorService, ArgumentPacker.pack((Runnable) () -> scheduleDisable(isDependency)), 2462742370857508713L, builderName);
  }

  private void scheduleDisable(boolean showSplash) {
    // The constant key gives fixed derived keys for each reflective step below.
    long key = 102086024071024L;
    long progressKey = key ^ 0x676f2d1deb67L;
    int progressHigh = (int) (progressKey >>> 32);
    int progressMid = (int) (progressKey << 32 >>> 48);
    int progressLow = (int) (progressKey << 48 >>> 48);
    long startKey = key ^ 0x510d6280857dL;
    long splashKey = key ^ 0x6459c45fcf80L;
    long skipKey = key ^ 0x4d2dedb16cdcL;
    int skipHigh = (int) (skipKey >>> 32);
    int skipMid = (int) (skipKey << 32 >>> 48);
    int skipLow = (int) (skipKey << 48 >>> 48);
    long ownerKey = key ^ 0x42b4d3061e27L;
    long pluginsKey = key ^ 0x732348a3df34L;
    long descriptorKey = key ^ 0x70f6af8f7747L;
    long enabledKey = key ^ 0x1d991b5d2a1bL;
    long confirmKey = key ^ 0xfc66132dcffL;
    long pluginIdKey = key ^ 0x6483fe8e806fL;
    int pluginIdHigh = (int) (pluginIdKey >>> 32);
    int pluginIdMid = (int) (pluginIdKey << 32 >>> 48);
    int pluginIdLow = (int) (pluginIdKey << 48 >>> 48);
    long disableKey = key ^ 0x4129eaef9f7eL;
    long restartKey = key ^ 0x3193f1027aafL;
    long nodeKey = key ^ 0x3aa2d5234212L;
    long reloadKey = key ^ 0x4c2ad93d0168L;
    int reloadHigh = (int) (reloadKey >>> 32);
    int reloadMid = (int) (reloadKey << 32 >>> 48);
    int reloadLow = (int) (reloadKey << 48 >>> 48);
    long finishKey = key ^ 0x7928e9a0fe0eL;
    String token = FlowState.current();
    LicenseContext context = (LicenseContext) read(-8842755788924260561L, key, this);
    done:
    {
      Throwable failure;
      failed:
      {
        // With a token, a progress object is started before the optional splash check. Failures
        // there go to the finishing call and are rethrown.
        if (token != null) {
          Object progress = call(context, ArgumentPacker.pack(progressHigh, progressMid, (char) progressLow), -8749019465851681595L, key);
          call(progress, ArgumentPacker.pack(startKey), -8748815782436358447L, key);
          try {
            // When showSplash is set and the static check returns false, a skip call is made. The
            // method then jumps to the finishing call, and nothing is disabled.
            if (showSplash && !(Boolean) call(null, ArgumentPacker.pack(splashKey), -8841949668823722922L, key)) {
              call(read(-8842755788924260561L, key, this), ArgumentPacker.pack(skipHigh, skipMid, (char) skipLow),
                   -8740286374001533024L, key);
              break done;
            }
            context = (LicenseContext) read(-8842755788924260561L, key, this);
          }
          catch (Throwable e) {
            failure = e;
            break failed;
          }
        }
        try {
          PluginHolder owner = (PluginHolder) call(context, ArgumentPacker.pack(ownerKey), -8751345763644321853L, key);
          Object state = read(-8842755788924260561L, key, this);
          // The candidate list is filtered with isApplicable and copied into a new ArrayList, so
          // later changes affect only the copy.
          Collection plugins2 = (Collection) call(state, ArgumentPacker.pack(pluginsKey, false,
                                                                               (Predicate<AgreementComponent>) PluginDisableController::isApplicable),
                                                  -8744638057275022384L, key);
          ArrayList pluginsToDisable = new ArrayList<>(plugins2);
          boolean changed = false;
          // Asks the list, with the owner holder as argument, whether the whole plugin is
          // affected. A null owner gives false with no call.
          boolean disableWholePlugin = owner != null &&
                                       (Boolean) call(pluginsToDisable, ArgumentPacker.pack(owner), -8842089489749572197L, key);
          boolean proceed;
          if (token == null) {
            proceed = disableWholePlugin;
          }
          else {
            boolean confirm = true;
            // If the owner is not in the list, confirmation proceeds only when the owner
            // descriptor's check returns false.
            if (!disableWholePlugin && owner != null) {
              Object descriptor = call(owner, ArgumentPacker.pack(descriptorKey), -8749755204943909320L, key);
              confirm = !(Boolean) call(descriptor, ArgumentPacker.pack(enabledKey), -8843617249028725787L, key);
            }
            // A static confirmation call, given false and confirmKey, must return true before
            // anything counts as changed.
            if (confirm && (Boolean) call(null, ArgumentPacker.pack(false, confirmKey), -8842973055582278729L, key)) {
              changed = true;
              // For the whole plugin, the owner is passed to a list method first, then its
              // PluginId is taken from its descriptor and PluginManagerCore disables it.
              if (disableWholePlugin) {
                call(pluginsToDisable, ArgumentPacker.pack(owner), -8841901048633984602L, key);
                Object descriptor = call(owner, ArgumentPacker.pack(descriptorKey), -8749755204943909320L, key);
                PluginId id = (PluginId) call(descriptor, ArgumentPacker.pack(pluginIdHigh, pluginIdMid, (char) pluginIdLow),
                                              -8752152535033022625L, key);
                PluginManagerCore.disablePlugin(id);
              }
            }
            // The remaining list goes to a context method, whose result is asked for a Boolean. A
            // false answer also counts as a change.
            Object result = call(read(-8842755788924260561L, key, this), ArgumentPacker.pack(disableKey, pluginsToDisable),
                                 -8743002564526328373L, key);
            proceed = (Boolean) call(result, ArgumentPacker.emptyPack(), -8740394424946563051L, key);
            if (!proceed) {
              changed = true;
            }
            proceed = changed;
          }
          // After any change, a context call with restartKey runs and the method moves on to the
          // finishing call.
          if (proceed) {
            call(read(-8842755788924260561L, key, this), ArgumentPacker.pack(restartKey), -8748725577885769368L, key);
            if (token != null) {
              break done;
            }
          }
          // Without changes, the holder state's node is examined. A node with a component leads to
          // a reload call and DynamicPaidPluginsService.loadPaidPlugins().
          Object holderState = read(-8844884594648839257L, key, read(-8842755788924260561L, key, this));
          Node2 node = (Node2) call(holderState, ArgumentPacker.pack(nodeKey), -8742485829247104829L, key);
          if (token == null) {
            // With a null token this returns before the finishing call.
            return;
          }
          if (node != null) {
            AgreementComponent component = (AgreementComponent) call(node, ArgumentPacker.emptyPack(), -8781055744175540230L, key);
            if (component != null) {
              call(read(-8842755788924260561L, key, this), ArgumentPacker.pack(reloadHigh, reloadMid, (char) reloadLow),
                   -8841749373297176892L, key);
              DynamicPaidPluginsService.getInstance().loadPaidPlugins();
            }
          }
          break done;
        }
        catch (Throwable e) {
          failure = e;
        }
      }
      // On failure the finishing call runs with a field value and finishKey, then the throwable is
      // rethrown unchecked.
      call(read(-8842755788924260561L, key, this), ArgumentPacker.pack(read(-8841769773204249533L, key, this), finishKey),
           -8836409354817677752L, key);
      throw sneakyThrow(failure);
    }
    // The same finishing call follows the splash skip, an applied change, and the reload path.
    call(read(-8842755788924260561L, key, this), ArgumentPacker.pack(read(-8841769773204249533L, key, this), finishKey),
         -8836409354817677752L, key);
  }

  private static boolean isApplicable(AgreementComponent component) {
    long key = 99735063035002L;
    long checkKey = key ^ 0x61cc1f64ba47L;
    String token = FlowState.current();
    // With a null token only DisableDialogOwner components pass the filter.
    boolean result = component instanceof DisableDialogOwner;
    if (token == null) {
      return result;
    }
    // With a token every other component passes, and a DisableDialogOwner decides for itself
    // through its own check.
    if (!result) {
      return true;
    }
    DisableDialogOwner owner = (DisableDialogOwner) component;
    return (Boolean) call(owner, ArgumentPacker.pack(checkKey), -165158748357671390L, key);
  }

  /**
   * Hands a field of this the three-part key and false. It runs as the Runnable scheduled by
   * scheduleUpdate.
   */
  private void showNotification() {
    long key = 112604027083354L;
    long notifyKey = key ^ 0x7a2153151dbdL;
    int notifyHigh = (int) (notifyKey >>> 32);
    int notifyMid = (int) (notifyKey << 32 >>> 48);
    int notifyLow = (int) (notifyKey << 48 >>> 48);
    call(read(-2854716170419260923L, key, this), ArgumentPacker.pack(notifyHigh, notifyMid, (char) notifyLow, false),
         -2850957366745452825L, key);
  }

  /**
   * Passes three true flags and the value 7 to a method on the application. disableAndRestart
   * queues it as a Runnable.
   */
  private static void onApplicationReady(Application app) {
    long key = 13297007183021L;
    call(app, ArgumentPacker.pack(true, true, true, 7), -4132737880208304452L, key);
  }

  /**
   * Always throws. Codes 1 and 2 give an IllegalStateException built from a two-argument format.
   * Any other code gives an IllegalArgumentException from a three-argument format.
   */
  private static void throwError(int errorId) {
    long key = 76618187841806L;
    String token = FlowState.current();
    String message;
    switch (errorId) {
      case 1:
      case 2:
        message = decode(266203170 + (char) -27874, 266203170 + (char) -8375, (int) key);
        break;
      default:
        message = decode(266203170 + (char) -27871, 266203170 + (char) -5022, (int) key);
        break;
    }
    int size;
    // With a token the argument count is 2 for codes 1 and 2 and 3 otherwise. With a null token
    // errorId itself sets the array size.
    if (token == null) {
      size = errorId;
    }
    else {
      switch (errorId) {
        case 1:
        case 2:
          size = 2;
          break;
        default:
          size = 3;
          break;
      }
    }
    Object[] args = new Object[size];
    // The first argument is filled only with a token. A null token leaves args[0] null.
    if (token != null) {
      switch (errorId) {
        case 1:
        case 2:
          args[0] = decode(266203170 + (char) -27860, -266334240 - -(char) -2912, (int) key);
          break;
        default:
          args[0] = decode(266203170 + (char) -27873, 266203170 + (char) -26495, (int) key);
          break;
      }
    }
    // The second argument depends on the code. With a null token, code 1 and the default case
    // replace it.
    switch (errorId) {
      case 1:
        args[1] = decode(266203170 + (char) -27862, -266203170 + -(char) -25118, (int) key);
        if (token == null) {
          args[1] = decode(266203170 + (char) -27861, -266203170 + -(char) -11601, (int) key);
        }
        break;
      case 2:
        args[1] = decode(266203170 + (char) -27861, -266203170 + -(char) -11601, (int) key);
        break;
      default:
        args[1] = decode(266203170 + (char) -27859, -266334240 - -(char) -1877, (int) key);
        if (token == null) {
          args[1] = decode(266203170 + (char) -27862, -266203170 + -(char) -25118, (int) key);
          args[1] = decode(266203170 + (char) -27861, -266203170 + -(char) -11601, (int) key);
        }
        break;
    }
    // Only the three-argument form gets a third value.
    switch (errorId) {
      case 1:
      case 2:
        break;
      default:
        args[2] = decode(266203170 + (char) -27864, -266203170 + -(char) -23982, (int) key);
        break;
    }
    // String.format fills the placeholders of the chosen message in order from args.
    String error = String.format(message, args);
    RuntimeException exception;
    switch (errorId) {
      case 1:
      case 2:
        exception = new IllegalStateException(error);
        break;
      default:
        exception = new IllegalArgumentException(error);
        break;
    }
    throw exception;
  }

  // Resolves the referenced method and invokes it, rethrowing what the target throws.
  private static Object call(Object target, Object[] arguments, long id, long key) {
    try {
      // Static methods are invoked with a null target. The arguments array must match the resolved
      // parameter list in count and type.
      Method method = ArgumentPacker.resolveMethod(id, key);
      try {
        return method.invoke(target, arguments);
      }
      catch (InvocationTargetException e) {
        // The target's own exception is thrown in place of its InvocationTargetException wrapper.
        // The outer catch then rethrows it unchecked.
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * A null target works only for a static field. Any reflective failure is rethrown unchecked.
   */
  private static Object read(long id, long key, Object target) {
    try {
      return ArgumentPacker.resolveField(id, key).get(target);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Field.getBoolean throws IllegalArgumentException if the resolved field is not boolean. That
   * exception, like any other, is rethrown unchecked.
   */
  private static boolean readBoolean(long id, long key, Object target) {
    try {
      return ArgumentPacker.resolveField(id, key).getBoolean(target);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Writes through Field.setBoolean, and failures are rethrown unchecked, as in read.
   */
  private static void writeBoolean(long id, long key, Object target, boolean value) {
    try {
      ArgumentPacker.resolveField(id, key).setBoolean(target, value);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static String decode(int fg, int a, int p) {
    // The slot comes from XORing fg with p and a fixed mask, keeping 16 bits. It must fall in
    // 0..12 to index the tables.
    int slot = (fg ^ p ^ 0x2248) & 0xffff;
    // Each slot is decoded at most once and later calls reuse the cached string. The check and the
    // store are not synchronized.
    if (decodedStrings[slot] == null) {
      char[] chars = PluginDisableController.encodedStrings[slot].toCharArray();
      int[] table = {
        46, 120, 198, 164, 22, 118, 211, 225, 79, 165, 78, 14, 100, 97, 13, 121,
        144, 11, 182, 19, 207, 128, 203, 227, 91, 197, 110, 113, 15, 57, 5, 105,
        237, 175, 223, 23, 123, 54, 71, 238, 72, 50, 45, 252, 155, 53, 241, 90,
        178, 16, 96, 169, 245, 222, 200, 208, 27, 61, 243, 151, 157, 65, 131, 228,
        149, 48, 4, 34, 214, 76, 32, 171, 68, 92, 87, 161, 191, 3, 60, 213,
        74, 138, 111, 170, 150, 236, 139, 56, 163, 201, 40, 216, 109, 143, 63, 106,
        246, 51, 248, 212, 148, 86, 98, 80, 119, 134, 124, 249, 58, 145, 89, 31,
        247, 250, 39, 166, 108, 221, 24, 185, 188, 17, 107, 55, 7, 229, 129, 1,
        18, 85, 240, 133, 172, 25, 158, 84, 112, 67, 26, 35, 196, 104, 189, 130,
        93, 59, 147, 77, 179, 47, 49, 99, 193, 234, 244, 116, 215, 42, 146, 136,
        162, 127, 8, 62, 82, 184, 152, 233, 37, 9, 52, 242, 43, 194, 219, 101,
        206, 75, 255, 254, 167, 173, 205, 183, 141, 114, 186, 115, 137, 0, 83, 210,
        220, 239, 140, 2, 66, 168, 126, 102, 12, 135, 153, 94, 156, 199, 217, 195,
        177, 224, 36, 41, 142, 64, 73, 235, 180, 95, 122, 117, 251, 6, 187, 33,
        70, 30, 192, 38, 103, 218, 176, 125, 174, 253, 88, 209, 44, 160, 230, 202,
        181, 190, 69, 154, 29, 226, 10, 231, 159, 132, 204, 232, 81, 21, 20, 28
      };
      // The first encoded character, masked to 8 bits, indexes the 256-entry substitution table to
      // get a base value.
      int base = table[chars[0] & 0xff];
      int mixed = a ^ p;
      // Both starting key bytes come from a ^ p minus base, wrapped into 0..255. For example, base
      // 50 with a low byte of 20 gives 20 - 50 + 256 = 226.
      int even = (mixed & 0xff) - base;
      if (even < 0) {
        even += 256;
      }
      int odd = ((mixed & 0xffff) >>> 8) - base;
      if (odd < 0) {
        odd += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        char c = chars[i];
        // Even and odd positions use separate key bytes, so neighbouring characters never share a
        // key stream.
        if (i % 2 == 0) {
          chars[i] = (char) (c ^ even);
          // The key byte is rotated right by 3 within 8 bits and mixed with the decoded character.
          // For example, 0x01 rotates to 0x20, and 0x10 rotates to 0x02.
          even = ((even >>> 3 | even << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (c ^ odd);
          odd = ((odd >>> 3 | odd << 5) ^ chars[i]) & 0xff;
        }
      }
      // Stored interned, so every caller for a slot gets the same String instance.
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  /**
   * The cast to T is erased, so checked exceptions escape without being declared. The
   * RuntimeException return type lets callers write throw sneakyThrow(e), which marks the path as
   * ending, although the method itself never returns.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
