/*
 * Builds one survey step for a shared session and runs its refresh. The constructor asks the
 * license source whether the remote handle is the owner and whether it is on trial. It then
 * creates a RemoteSessionHandler, builds the participant items, sets each item's name to false in
 * a flag holder, and records its first settings. refresh() checks the session status and collects
 * entry names. Under a lock on the license source it sends one of two requests, then records the
 * response or error when that request completes. Members are reached through ids and keys resolved
 * at run time, and text comes from a string table that is decoded on first use.
 */
package com.intellij.ide.license;

import com.intellij.licensing.agreement.AgreementComponent;
import com.intellij.ide.licensing.ApplicationHandle;
import com.intellij.ide.consent.ConsentOption;
import com.intellij.ide.license.consent.ConsentState;
import com.intellij.ide.dialogs.ClientContext;
import com.intellij.ide.dialogs.LicenseSource;
import com.intellij.ide.dialogs.RemoteSessionHandler;
import com.intellij.ide.license.events.EventResult;
import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.jetbrains.codeWithMe.model.ArgumentPacker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

/**
 * Every final field is assigned in the first constructor, so any step there that throws leaves no
 * usable instance. refresh, sendEvent, hasFlag and isInitialized only read that state or call the
 * objects it holds.
 */
public final class SubscriptionTipsController extends SurveyStepBase implements SharingController {

  /**
   * Assigned last in the static block, after both string tables exist; refresh reaches a Logger
   * through a resolved static field when it reports a blocked status.
   */
  private static final Logger LOG;

  /**
   * True when the remote handle equals the owner handle that the license source returned during
   * construction.
   */
  private final boolean isPrimary;
  /**
   * Taken from a Boolean the license source returns for the remote handle; unboxing fails with a
   * NullPointerException if that value is null.
   */
  private final boolean isTrial;

  /**
   * Kept from the dispatcher argument.
   */
  private final @NotNull Executor executor;
  private @NotNull RemoteSessionHandler worker;

  /**
   * Either passed in or, in the shorter constructor, found through getAppInfo.
   */
  private final @NotNull ApplicationInfoEx appInfo;

  /**
   * Insertion-ordered, so iterating it gives names in the order they were added.
   */
  private final Map<String, Boolean> flags = new LinkedHashMap<>();
  /**
   * Built once in the constructor from the remote handle and license source.
   */
  private final List<Participant> items;

  /**
   * Computed once from a static member that is given the remote handle and license source.
   */
  private final boolean isEnabled;

  /**
   * Holds the masked entries; decrypt indexes it with a 16-bit slot, and its length of 21 bounds
   * the valid slots.
   */
  private static final String[] ENCODED_STRINGS;
  /**
   * Same length as ENCODED_STRINGS. A null slot means "not decoded yet", and decrypt fills it at
   * most once per slot.
   */
  private static final String[] DECODED_STRINGS;

  static {
    // The second unpackStrings call starts at the count returned by the first, so entries from
    // both blobs share one array with no gaps.
    String[] encoded = new String[21];
    int count = unpackStrings(encoded, 0, "", '5', 73);
    unpackStrings(encoded, count, "", '\u0015', 63);
    ENCODED_STRINGS = encoded;
    DECODED_STRINGS = new String[21];
    LOG = Logger.getInstance(SubscriptionTipsController.class);
  }

  /**
   * Each derived key is the incoming key XORed with its own constant. The superclass and each
   * resolved member therefore get a distinct key from the same input.
   */
  public SubscriptionTipsController(long key,
                                    @NotNull ApplicationHandle remote,
                                    @NotNull LicenseSource source,
                                    @NotNull ConsentOption option,
                                    @NotNull Executor dispatcher,
                                    @NotNull ApplicationInfoEx appInfo,
                                    @NotNull ClientContext context) {
    super(key ^ 0x56bd134b87aaL, remote, source, option, context);
    long ownerKey = key ^ 0x3a51b153cc3fL;
    long trialKey = key ^ 0x6915222c7e57L;
    long workerKey = key ^ 0x4a5c60e9c263L;
    // A 64-bit key is split into three parts here: bits 32 to 63, bits 16 to 31 and bits 0 to 15.
    // For example, 0x0001000200030004 gives high 0x00010002, middle 0x0003 and low 0x0004;
    // sendEvent reverses this split.
    int workerHigh = (int) (workerKey >>> 32);
    int workerMiddle = (int) (workerKey << 32 >>> 48);
    int workerLow = (int) (workerKey << 48 >>> 48);
    long itemsKey = key ^ 0x24dbfd35ec5bL;
    long enabledKey = key ^ 0x68d0e0e0bd45L;
    long stateKey = key ^ 0x176a3352f83fL;
    try {
      ApplicationHandle owner = (ApplicationHandle) call(source, ArgumentPacker.pack(ownerKey), 1355695213049294196L, key);
      // Uses equals rather than ==, so a different handle object that compares equal still counts
      // as primary.
      this.isPrimary = remote.equals(owner);
      this.isTrial = (Boolean) call(source, ArgumentPacker.pack(remote, trialKey), 1225845421980250232L, key);
      this.executor = dispatcher;
      // The handler gets the three key parts; the low part is narrowed to char, and because it
      // holds only 16 bits no bits are lost.
      RemoteSessionHandler handler = new RemoteSessionHandler(option, source, remote, workerHigh, workerMiddle, (char) workerLow);
      // Stored through a field resolved from an id and the constructor key rather than by plain
      // assignment.
      ArgumentPacker.resolveField(1247448359707872914L, key).set(this, handler);
      this.appInfo = appInfo;
      // Calls a member of this instance with the remote handle, the license source and itemsKey;
      // the returned list becomes the items field.
      this.items = (List) call(this, ArgumentPacker.pack(remote, source, itemsKey), 1245608187932397164L, key);
      ((List) ArgumentPacker.resolveField(1245426148347353868L, key).get(this)).forEach((Consumer<Participant>) item -> {
        try {
          // The lambda uses its own fixed key instead of the constructor key.
          long flagKey = 84187098415014L;
          Object holder = ArgumentPacker.resolveField(9030923140175900126L, flagKey).get(this);
          Object name = call(item, ArgumentPacker.emptyPack(), 9030896503075162215L, flagKey);
          // Each item's name is written with false, so a later hasFlag for that name returns false
          // until something sets it to true.
          call(holder, ArgumentPacker.pack(name, Boolean.valueOf(false)), 9095324648598549450L, flagKey);
        }
        catch (Throwable t) {
          // sneakyThrow lets a checked Throwable escape the Consumer, which cannot declare checked
          // exceptions.
          throw sneakyThrow(t);
        }
      });
      // Called with a null target, so the resolved member must be static.
      this.isEnabled = (Boolean) call(null, ArgumentPacker.pack(enabledKey, remote, source), 1355995767933384443L, key);
      // Comes last so that every field the state step reads, such as the boolean flags, is already
      // assigned.
      call(this, ArgumentPacker.pack(stateKey), 1245711016534095216L, key);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Swaps the order of the handle, source and key parameters and supplies application info itself.
   * The key is XORed before it is passed on, so both constructors end with different effective
   * keys from the same input.
   */
  public SubscriptionTipsController(@NotNull ApplicationHandle remote,
                                    @NotNull LicenseSource source,
                                    long key,
                                    @NotNull ConsentOption option,
                                    @NotNull Executor dispatcher,
                                    @NotNull ClientContext context) {
    this(key ^ 0x5957948c0656L, remote, source, option, dispatcher, getAppInfo(key ^ 0x2139e984856eL), context);
  }

  /**
   * Writes three settings through the same resolved member, each as setting, flagKey and value, in
   * a fixed order.
   */
  private void loadState(long key) {
    try {
      long flagKey = key ^ 0x5ff904e9ad6eL;
      Object firstSetting = ArgumentPacker.resolveField(-1623570615936245550L, key).get(null);
      // The first value comes from a static member that is given the current contents of an
      // instance field.
      Object firstValue = call(null, ArgumentPacker.pack(ArgumentPacker.resolveField(-1623632252675497165L, key).get(this)),
                               -1647487800728167592L, key);
      call(this, ArgumentPacker.pack(firstSetting, flagKey, firstValue), -1522665463992370546L, key);

      ConfigTable secondSetting = (ConfigTable) ArgumentPacker.resolveField(-1654823500180360940L, key).get(null);
      // The second value is 30 when a boolean field is true and null otherwise, so a null limit is
      // passed on as it is.
      Integer limit = ArgumentPacker.resolveField(-1625243968925509755L, key).getBoolean(this) ? Integer.valueOf(30) : null;
      call(this, ArgumentPacker.pack(secondSetting, flagKey, limit), -1522665463992370546L, key);

      ConfigTable thirdSetting = (ConfigTable) ArgumentPacker.resolveField(-1624076925229070779L, key).get(null);
      // The third value is true if either of two boolean fields is true; the || skips reading the
      // second field when the first is already true.
      boolean shown = ArgumentPacker.resolveField(-1625243968925509755L, key).getBoolean(this)
                      || ArgumentPacker.resolveField(-1625752422177515439L, key).getBoolean(this);
      call(this, ArgumentPacker.pack(thirdSetting, flagKey, Boolean.valueOf(shown)), -1522665463992370546L, key);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns the future from the completion handler, not the raw request. Callers see the handler's
   * outcome, including a normal completion after an error has been recorded.
   */
  @Override
  public CompletionStage<Void> refresh() {
    try {
      // All keys in this method come from this fixed value, so they do not depend on any argument.
      long key = 104758229771084L;
      long statusKey = key ^ 0x79c7d0115531L;
      long blockedKey = key ^ 0x1979a394a791L;
      long stateKey = key ^ 0x17efac88e5a1L;
      long consentKey = key ^ 0x3a09a69ece9cL;
      long requestKey = key ^ 0x43edd8810899L;
      int requestHigh = (int) (requestKey >>> 32);
      int requestMiddle = (int) (requestKey << 32 >>> 48);
      int requestLow = (int) (requestKey << 48 >>> 48);
      long participantsKey = key ^ 0x6c589a51945fL;

      // The status comes from a member of this instance, given statusKey and a static field value.
      SessionStatus status = (SessionStatus) call(this,
                                                  ArgumentPacker.pack(statusKey, ArgumentPacker.resolveField(-6828019961587682638L, key).get(null)),
                                                  -6715256685225636986L, key);
      boolean blocked = (Boolean) call(status, ArgumentPacker.pack(blockedKey), -6833621140958691855L, key);
      // A blocked status is logged as an error and then thrown, so no request is sent and no
      // settings are written.
      if (blocked) {
        // decrypt returns the cached message for the slot computed from these arguments and the
        // truncated key.
        String message = decrypt(317582610 - (char) -25698, 317582610 - (char) -6382, (int) key);
        ((Logger) ArgumentPacker.resolveField(-6793574808963943805L, key).get(null)).error(message);
        throw new IllegalStateException(message);
      }

      // Takes the entries from an instance field, filters them with the predicate below and maps
      // each one that remains to a String. The result is collected into the names list used by the
      // second request form.
      Object entries = call(ArgumentPacker.resolveField(-6791890684736376524L, key).get(this), ArgumentPacker.emptyPack(),
                            -6714823478489157125L, key);
      Object entryStream = call(entries, ArgumentPacker.emptyPack(), -6835002099241405266L, key);
      Object selected = call(entryStream, ArgumentPacker.pack((Predicate<Map.Entry>) entry -> {
        try {
          long entryKey = 92057678831887L;
          // A null Boolean here would fail on unboxing inside the filter.
          return (Boolean) call(entry, ArgumentPacker.emptyPack(), -2264369300972316992L, entryKey);
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }), -6825459133914286412L, key);
      Object mapped = call(selected, ArgumentPacker.pack((Function<Map.Entry, String>) entry -> {
        try {
          long nameKey = 64549034034802L;
          return (String) call(entry, ArgumentPacker.emptyPack(), -8652530699041490877L, nameKey);
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }), -6723178267000579264L, key);
      List names = (List) call(mapped, ArgumentPacker.emptyPack(), -6827354696695344566L, key);

      Object stateSetting = ArgumentPacker.resolveField(-6833998794468952049L, key).get(null);
      // The state value comes from a static member that takes no arguments, and it is recorded
      // before the request is chosen.
      Object stateValue = call(null, ArgumentPacker.emptyPack(), -6836277905573730014L, key);
      call(this, ArgumentPacker.pack(stateSetting, stateKey, stateValue), -6768576240285912511L, key);
      Object consent = call(status, ArgumentPacker.pack(consentKey), -6834006144516439962L, key);
      // Compared with == against a ConsentState held in a static field, so only that exact
      // instance selects the first request form.
      boolean sameClient = consent == (ConsentState) ArgumentPacker.resolveField(-6773006985232742846L, key).get(null);

      CompletableFuture future;
      // Locks on the license source read from a field. Concurrent refresh calls therefore choose
      // and attach their requests one at a time, but the requests themselves may still complete in
      // any order.
      synchronized ((LicenseSource) ArgumentPacker.resolveField(-6833661173636082121L, key).get(this)) {
        CompletableFuture request;
        if (sameClient) {
          // The first request form carries only the split request key and no names.
          request = (CompletableFuture) call(ArgumentPacker.resolveField(-6791554887546323358L, key).get(this),
                                             ArgumentPacker.pack(requestHigh, requestMiddle, (char) requestLow),
                                             -6831678088280434160L, key);
        }
        else {
          // The second request form carries participantsKey and the collected names.
          request = (CompletableFuture) call(ArgumentPacker.resolveField(-6791554887546323358L, key).get(this),
                                             ArgumentPacker.pack(participantsKey, names),
                                             -6831564129899826202L, key);
        }

        // The handler runs on the object read from the field passed as the last argument. It
        // returns null in both branches, so the resulting future completes with null.
        future = (CompletableFuture) call(request, ArgumentPacker.pack((BiFunction<AgreementComponent, Throwable, Void>) (result, error) -> {
          try {
            long handlerKey = 91036117707342L;
            long reportKey = handlerKey ^ 0x651db7136fbdL;
            long valueKey = handlerKey ^ 0x1a62beef6ca3L;
            long clearKey = handlerKey ^ 0xc0a0fbcb5c7L;
            long errorKey = handlerKey ^ 0x159fd062cd38L;
            int errorHigh = (int) (errorKey >>> 32);
            int errorMiddle = (int) (errorKey << 32 >>> 48);
            int errorLow = (int) (errorKey << 48 >>> 48);

            // On failure, an empty response is recorded first and then the error text. Both go
            // through the same member and valueKey, so the order of the two settings is kept.
            if (error != null) {
              Object responseSetting = ArgumentPacker.resolveField(2894354137944518925L, handlerKey).get(null);
              Object emptyResponse = call(null, ArgumentPacker.pack((Object) null), 2894586971409963306L, handlerKey);
              call(this, ArgumentPacker.pack(responseSetting, valueKey, emptyResponse), 3103862262045899587L, handlerKey);
              Object errorSetting = ArgumentPacker.resolveField(2892735118391739652L, handlerKey).get(null);
              // The error text is built from the Throwable together with the three parts of
              // errorKey.
              Object errorText = call(null, ArgumentPacker.pack(errorHigh, error, errorMiddle, (char) errorLow),
                                      2891684032220384520L, handlerKey);
              call(this, ArgumentPacker.pack(errorSetting, valueKey, errorText), 3103862262045899587L, handlerKey);
              return null;
            }

            // The same sameClient flag that chose the request also chooses which of the two
            // EventResult constants is reported.
            EventResult outcome = sameClient
                                  ? (EventResult) ArgumentPacker.resolveField(2896842993160432301L, handlerKey).get(null)
                                  : (EventResult) ArgumentPacker.resolveField(2900006198276559412L, handlerKey).get(null);
            call(this, ArgumentPacker.pack(reportKey, outcome), 2891464666656796293L, handlerKey);
            Object responseSetting = ArgumentPacker.resolveField(2894354137944518925L, handlerKey).get(null);
            Object response = call(null, ArgumentPacker.pack(result), 2894586971409963306L, handlerKey);
            call(this, ArgumentPacker.pack(responseSetting, valueKey, response), 3103862262045899587L, handlerKey);
            // On success the error setting is written again with null, so an error left from an
            // earlier failed refresh does not stay after this one succeeds.
            call(this, ArgumentPacker.pack(ArgumentPacker.resolveField(2892735118391739652L, handlerKey).get(null), null, clearKey),
                 2891607908052859557L, handlerKey);
            return null;
          }
          catch (Throwable t) {
            throw sneakyThrow(t);
          }
        }, ArgumentPacker.resolveField(-6793633315155638751L, key).get(this)), -6836197510425661328L, key);
      }
      return future;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Joins the three parts back into one 64-bit key: categoryId fills bits 32 to 63, the low 16
   * bits of subCategoryId fill bits 16 to 31, and eventData fills bits 0 to 15. For example, 1, 2
   * and 3 give 0x0000000100020003. The key resolves both the target field and the member, which
   * receives the description and flag.
   */
  @Override
  public void sendEvent(int categoryId, int subCategoryId, char eventData, String description, boolean flag) {
    try {
      long key = (long) categoryId << 32 | (long) subCategoryId << 48 >>> 32 | (long) eventData << 48 >>> 48;
      call(ArgumentPacker.resolveField(8449424184152106440L, key).get(this), ArgumentPacker.pack(description, Boolean.valueOf(flag)),
           8516095432179530716L, key);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Compares with Boolean.TRUE.equals, so a missing code, a null value or false all give false.
   * The flags argument serves only as the lookup key, not as a bit mask.
   */
  @Override
  public boolean hasFlag(String code, long flags) {
    try {
      Boolean expected = Boolean.TRUE;
      Object holder = ArgumentPacker.resolveField(4064630942120437986L, flags).get(this);
      Object value = call(holder, ArgumentPacker.pack(code), 4268717049310143670L, flags);
      return expected.equals(value);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Reads a boolean field chosen by the key, so different keys may read different fields.
   */
  @Override
  public boolean isInitialized(long key) {
    try {
      return ArgumentPacker.resolveField(-5982566973145084314L, key).getBoolean(this);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds two participants, a and b, and decides which of them to return from two boolean fields
   * and the application info. When a list is built here, a always comes before b.
   */
  private @NotNull List buildItems(@NotNull ApplicationHandle remote, @NotNull LicenseSource source, long key) {
    try {
      long formatKey = key ^ 0x369d96bdf4a6L;
      String firstId = decrypt(1961593620 - 32054, -1961593620 - -24119, (int) key);
      String firstPattern = decrypt(1961593620 - 32055, 1961593620 - 12696, (int) key);
      Object[] firstArgs = new Object[1];
      // The only format argument is a String that the license source returns for the remote
      // handle.
      firstArgs[0] = (String) call(source, ArgumentPacker.pack(remote), -106028809781275046L, key);
      String firstText = (String) call(null, ArgumentPacker.pack(firstPattern, formatKey, firstArgs), -90628502194511337L, key);
      Participant a = new Participant(firstId, firstText);

      String secondId = decrypt(1961593620 - 32056, 1961593620 - 13961, (int) key);
      String secondText = (String) call(null,
                                        ArgumentPacker.pack(decrypt(1961593620 - 32057, -1961593620 - -8857, (int) key), formatKey,
                                                              new Object[0]),
                                        -90628502194511337L, key);
      Participant b = new Participant(secondId, secondText);

      // When both boolean fields are false, this returns the result of a static member that takes
      // no arguments and makes no participant.
      if (!ArgumentPacker.resolveField(-210039116488883231L, key).getBoolean(this)
          && !ArgumentPacker.resolveField(-210515275885851595L, key).getBoolean(this)) {
        return (List) call(null, ArgumentPacker.emptyPack(), -115197880646502496L, key);
      }
      // When only the second field is true, both participants are returned, in the order a then b,
      // without checking the application info.
      if (!ArgumentPacker.resolveField(-210039116488883231L, key).getBoolean(this)) {
        return (List) call(null, ArgumentPacker.pack(a, b), -210091407931608199L, key);
      }

      ApplicationInfoEx info = (ApplicationInfoEx) ArgumentPacker.resolveField(-210379507394942541L, key).get(this);
      String formatId = info.getSubscriptionFormId();
      // When no subscription form id is configured, the same no-argument result as the first check
      // is returned.
      if (formatId == null) {
        return (List) call(null, ArgumentPacker.emptyPack(), -115197880646502496L, key);
      }

      ArrayList list = new ArrayList<>();
      // a is added only when subscription tips are available. b is added whatever the outcome, so
      // the list holds either b alone or a then b.
      if (((ApplicationInfoEx) ArgumentPacker.resolveField(-210379507394942541L, key).get(this)).areSubscriptionTipsAvailable()) {
        call(list, ArgumentPacker.pack(a), -107171650200802746L, key);
      }
      ((Boolean) call(list, ArgumentPacker.pack(b), -107171650200802746L, key)).booleanValue();
      return list;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Uses the running application's info when an application exists. Otherwise, or if that lookup
   * returns null, it falls back to the shadow instance. The result is cast to ApplicationInfoEx,
   * so an instance of another type would throw ClassCastException.
   */
  private static ApplicationInfoEx getAppInfo(long key) {
    ApplicationInfo info = null;
    if (ApplicationManager.getApplication() != null) {
      info = ApplicationInfo.getInstance();
    }
    if (info == null) {
      info = ApplicationInfoImpl.getShadowInstance();
    }
    return (ApplicationInfoEx) info;
  }

  // Invokes a member resolved by its id and key; failures of the member itself are rethrown unwrapped.
  private static Object call(Object target, Object[] args, long id, long key) throws Throwable {
    // Resolves the member on every call; a null target works only for static members.
    Method method = ArgumentPacker.resolveMethod(id, key);
    try {
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      // Throws the member's own exception instead of the reflective wrapper, so callers and the
      // sneakyThrow sites see the real cause.
      throw e.getTargetException();
    }
  }

  // Splits a blob of length-prefixed chunks and unmasks each chunk into the string table.
  private static int unpackStrings(String[] target, int count, String blob, int length, int key) {
    // Reads the first chunk with the length passed in. Each later chunk is preceded by one char
    // holding its length, and the loop stops once the position reaches the end of the blob.
    int position = 0;
    while (true) {
      char[] chars = blob.substring(position, position + length).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles through seven values by position. Each char is XORed with the key
        // combined with that position's mask, so for example index 7 uses the same mask as index
        // 0.
        switch (index % 7) {
          case 0: mask = 19; break;
          case 1: mask = 111; break;
          case 2: mask = 71; break;
          case 3: mask = 1; break;
          case 4: mask = 100; break;
          case 5: mask = 103; break;
          default: mask = 43; break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      }
      while (index < chars.length);
      // Stores the interned string and moves count on, which is the value returned for the next
      // call to continue from.
      target[count++] = new String(chars).intern();
      position += length;
      if (position >= blob.length()) {
        return count;
      }
      length = blob.charAt(position);
      position++;
    }
  }

  // Decodes an entry of the string table once and caches it.
  private static String decrypt(int index, int mix, int key) {
    // The slot keeps only the low 16 bits of the mixed value, so indexes above 20 make the array
    // access throw.
    int slot = (index ^ key ^ 0xfffff238) & 0xffff;
    if (DECODED_STRINGS[slot] == null) {
      char[] chars = ENCODED_STRINGS[slot].toCharArray();
      int seed;
      // The low byte of the first masked char picks the seed from this table.
      switch (chars[0] & 0xff) {
        case 0: seed = 30; break;
        case 1: seed = 62; break;
        case 2: seed = 63; break;
        case 3: seed = 39; break;
        case 4: seed = 190; break;
        case 5: seed = 201; break;
        case 6: seed = 149; break;
        case 7: seed = 9; break;
        case 8: seed = 244; break;
        case 9: seed = 170; break;
        case 10: seed = 97; break;
        case 11: seed = 215; break;
        case 12: seed = 14; break;
        case 13: seed = 117; break;
        case 14: seed = 45; break;
        case 15: seed = 248; break;
        case 16: seed = 104; break;
        case 17: seed = 135; break;
        case 18: seed = 237; break;
        case 19: seed = 232; break;
        case 20: seed = 101; break;
        case 21: seed = 107; break;
        case 22: seed = 124; break;
        case 23: seed = 233; break;
        case 24: seed = 142; break;
        case 25: seed = 174; break;
        case 26: seed = 154; break;
        case 27: seed = 234; break;
        case 28: seed = 225; break;
        case 29: seed = 64; break;
        case 30: seed = 123; break;
        case 31: seed = 72; break;
        case 32: seed = 230; break;
        case 33: seed = 204; break;
        case 34: seed = 212; break;
        case 35: seed = 126; break;
        case 36: seed = 34; break;
        case 37: seed = 102; break;
        case 38: seed = 191; break;
        case 39: seed = 75; break;
        case 40: seed = 177; break;
        case 41: seed = 41; break;
        case 42: seed = 164; break;
        case 43: seed = 240; break;
        case 44: seed = 184; break;
        case 45: seed = 200; break;
        case 46: seed = 31; break;
        case 47: seed = 221; break;
        case 48: seed = 33; break;
        case 49: seed = 235; break;
        case 50: seed = 109; break;
        case 51: seed = 137; break;
        case 52: seed = 86; break;
        case 53: seed = 139; break;
        case 54: seed = 153; break;
        case 55: seed = 46; break;
        case 56: seed = 87; break;
        case 57: seed = 145; break;
        case 58: seed = 25; break;
        case 59: seed = 17; break;
        case 60: seed = 98; break;
        case 61: seed = 253; break;
        case 62: seed = 0; break;
        case 63: seed = 140; break;
        case 64: seed = 194; break;
        case 65: seed = 70; break;
        case 66: seed = 131; break;
        case 67: seed = 168; break;
        case 68: seed = 125; break;
        case 69: seed = 92; break;
        case 70: seed = 226; break;
        case 71: seed = 122; break;
        case 72: seed = 115; break;
        case 73: seed = 197; break;
        case 74: seed = 155; break;
        case 75: seed = 105; break;
        case 76: seed = 56; break;
        case 77: seed = 162; break;
        case 78: seed = 27; break;
        case 79: seed = 167; break;
        case 80: seed = 165; break;
        case 81: seed = 51; break;
        case 82: seed = 49; break;
        case 83: seed = 218; break;
        case 84: seed = 20; break;
        case 85: seed = 118; break;
        case 86: seed = 178; break;
        case 87: seed = 255; break;
        case 88: seed = 198; break;
        case 89: seed = 151; break;
        case 90: seed = 147; break;
        case 91: seed = 119; break;
        case 92: seed = 19; break;
        case 93: seed = 250; break;
        case 94: seed = 7; break;
        case 95: seed = 35; break;
        case 96: seed = 144; break;
        case 97: seed = 37; break;
        case 98: seed = 65; break;
        case 99: seed = 239; break;
        case 100: seed = 113; break;
        case 101: seed = 11; break;
        case 102: seed = 16; break;
        case 103: seed = 214; break;
        case 104: seed = 32; break;
        case 105: seed = 44; break;
        case 106: seed = 181; break;
        case 107: seed = 161; break;
        case 108: seed = 68; break;
        case 109: seed = 187; break;
        case 110: seed = 163; break;
        case 111: seed = 228; break;
        case 112: seed = 169; break;
        case 113: seed = 134; break;
        case 114: seed = 179; break;
        case 115: seed = 223; break;
        case 116: seed = 219; break;
        case 117: seed = 55; break;
        case 118: seed = 1; break;
        case 119: seed = 84; break;
        case 120: seed = 77; break;
        case 121: seed = 108; break;
        case 122: seed = 211; break;
        case 123: seed = 71; break;
        case 124: seed = 176; break;
        case 125: seed = 73; break;
        case 126: seed = 208; break;
        case 127: seed = 203; break;
        case 128: seed = 78; break;
        case 129: seed = 60; break;
        case 130: seed = 130; break;
        case 131: seed = 206; break;
        case 132: seed = 28; break;
        case 133: seed = 196; break;
        case 134: seed = 112; break;
        case 135: seed = 195; break;
        case 136: seed = 227; break;
        case 137: seed = 172; break;
        case 138: seed = 23; break;
        case 139: seed = 188; break;
        case 140: seed = 229; break;
        case 141: seed = 90; break;
        case 142: seed = 146; break;
        case 143: seed = 189; break;
        case 144: seed = 89; break;
        case 145: seed = 99; break;
        case 146: seed = 199; break;
        case 147: seed = 18; break;
        case 148: seed = 8; break;
        case 149: seed = 13; break;
        case 150: seed = 114; break;
        case 151: seed = 106; break;
        case 152: seed = 93; break;
        case 153: seed = 246; break;
        case 154: seed = 133; break;
        case 155: seed = 205; break;
        case 156: seed = 95; break;
        case 157: seed = 2; break;
        case 158: seed = 136; break;
        case 159: seed = 171; break;
        case 160: seed = 111; break;
        case 161: seed = 79; break;
        case 162: seed = 3; break;
        case 163: seed = 245; break;
        case 164: seed = 4; break;
        case 165: seed = 6; break;
        case 166: seed = 50; break;
        case 167: seed = 91; break;
        case 168: seed = 242; break;
        case 169: seed = 141; break;
        case 170: seed = 12; break;
        case 171: seed = 103; break;
        case 172: seed = 43; break;
        case 173: seed = 213; break;
        case 174: seed = 69; break;
        case 175: seed = 185; break;
        case 176: seed = 10; break;
        case 177: seed = 166; break;
        case 178: seed = 83; break;
        case 179: seed = 186; break;
        case 180: seed = 193; break;
        case 181: seed = 80; break;
        case 182: seed = 85; break;
        case 183: seed = 180; break;
        case 184: seed = 192; break;
        case 185: seed = 159; break;
        case 186: seed = 249; break;
        case 187: seed = 148; break;
        case 188: seed = 158; break;
        case 189: seed = 243; break;
        case 190: seed = 48; break;
        case 191: seed = 175; break;
        case 192: seed = 82; break;
        case 193: seed = 129; break;
        case 194: seed = 156; break;
        case 195: seed = 157; break;
        case 196: seed = 57; break;
        case 197: seed = 58; break;
        case 198: seed = 224; break;
        case 199: seed = 5; break;
        case 200: seed = 36; break;
        case 201: seed = 24; break;
        case 202: seed = 236; break;
        case 203: seed = 100; break;
        case 204: seed = 251; break;
        case 205: seed = 74; break;
        case 206: seed = 21; break;
        case 207: seed = 127; break;
        case 208: seed = 47; break;
        case 209: seed = 81; break;
        case 210: seed = 217; break;
        case 211: seed = 40; break;
        case 212: seed = 120; break;
        case 213: seed = 59; break;
        case 214: seed = 202; break;
        case 215: seed = 150; break;
        case 216: seed = 238; break;
        case 217: seed = 231; break;
        case 218: seed = 110; break;
        case 219: seed = 210; break;
        case 220: seed = 209; break;
        case 221: seed = 222; break;
        case 222: seed = 67; break;
        case 223: seed = 183; break;
        case 224: seed = 54; break;
        case 225: seed = 76; break;
        case 226: seed = 42; break;
        case 227: seed = 38; break;
        case 228: seed = 182; break;
        case 229: seed = 121; break;
        case 230: seed = 88; break;
        case 231: seed = 94; break;
        case 232: seed = 132; break;
        case 233: seed = 66; break;
        case 234: seed = 152; break;
        case 235: seed = 138; break;
        case 236: seed = 252; break;
        case 237: seed = 53; break;
        case 238: seed = 207; break;
        case 239: seed = 29; break;
        case 240: seed = 22; break;
        case 241: seed = 15; break;
        case 242: seed = 247; break;
        case 243: seed = 241; break;
        case 244: seed = 128; break;
        case 245: seed = 116; break;
        case 246: seed = 160; break;
        case 247: seed = 173; break;
        case 248: seed = 52; break;
        case 249: seed = 220; break;
        case 250: seed = 26; break;
        case 251: seed = 216; break;
        case 252: seed = 254; break;
        case 253: seed = 61; break;
        case 254: seed = 96; break;
        default: seed = 143; break;
      }
      // Two running keys are derived: even from the low byte of mix XOR key, and odd from the next
      // byte, each minus the seed and wrapped into 0 to 255. For example, a low byte of 10 with
      // seed 30 gives -20, which becomes 236.
      int mixed = mix ^ key;
      int even = (mixed & 0xff) - seed;
      if (even < 0) {
        even += 256;
      }
      int odd = ((mixed & 0xffff) >>> 8) - seed;
      if (odd < 0) {
        odd += 256;
      }
      // Even and odd positions use separate keys. After each char is decoded, its key is rotated
      // right by 3 within 8 bits and XORed with that decoded char. For example, key 0x01 becomes
      // 0x20 before the XOR, so every char depends on the ones decoded before it.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ even);
          even = ((even >>> 3 | even << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (chars[i] ^ odd);
          odd = ((odd >>> 3 | odd << 5) ^ chars[i]) & 0xff;
        }
      }
      // Interned and cached, so later calls for the same slot skip the decoding.
      DECODED_STRINGS[slot] = new String(chars).intern();
    }
    return DECODED_STRINGS[slot];
  }

  /**
   * The unchecked cast to T is erased, so the original Throwable is thrown as it is, even when it
   * is checked. The declared RuntimeException return type lets callers write throw sneakyThrow(t),
   * although the method never returns.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
