/*
 * Builds a settings step that shows links for agreement documents and then refreshes its state
 * from a remote request. The constructor derives per-step keys from one caller key by XOR, builds
 * a RemoteSessionHandler, stores it in an instance field and runs an initialization method.
 * Initialization writes flag properties and up to three LinkEntry values whose text joins the
 * names or details of AgreementDocument entries. refreshState picks an agreement list, updates two
 * pieces of state, then, while holding a LicenseSource monitor, sends a request and registers a
 * callback that writes either a converted result or an error into properties. Almost every call
 * goes through ArgumentPacker, which resolves a field or method from a numeric id and a key;
 * string literals come from a twelve-entry table filled once at class load and decoded on demand.
 */
package com.intellij.ide.license;

import com.intellij.licensing.agreement.AgreementComponent;
import com.intellij.icons.AllIcons;
import com.intellij.ide.licensing.ApplicationHandle;
import com.intellij.ide.consent.ConsentOption;
import com.intellij.ide.license.dialogs.AgreementDocument;
import com.intellij.ide.dialogs.ClientContext;
import com.intellij.ide.dialogs.LicenseSource;
import com.intellij.ide.dialogs.RemoteSessionHandler;
import com.jetbrains.codeWithMe.model.ArgumentPacker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Function;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public final class RemoteSessionBridge extends SurveyStepBase implements SettingsModel {
  /**
   * Twelve entries produced once by the static initializer; decodeString reads one by index and
   * never writes here.
   */
  private static final String[] encodedStrings;
  /**
   * Lazy cache with the same twelve slots as encodedStrings; a null slot means that entry has not
   * been decoded yet, and decodeString fills it on first use.
   */
  private static final String[] decodedStrings;

  static {
    // Unpacks the encrypted string table in two passes, each with its own key.
    String[] strings = new String[12];
    // Next free slot in strings; each decoded chunk takes one slot in order across both passes.
    int strings_index = 0;
    String str = "";
    int str_length = "".length();
    // Length of the chunk read next; after the first chunk each length is read from the character
    // that follows the previous chunk.
    char chunk_length = '\u0019';
    // Starts at -1 because the loop increments before reading, so the first chunk begins at index
    // 0; later the same increment steps over the length character.
    int offset = -1;
    // Per-pass key: every character of the pass is XORed with char_code ^ mask.
    int char_code = 114;
    boolean second_pass = false;
    while (true) {
      offset++;
      char[] chars = str.substring(offset, offset + chunk_length).toCharArray();
      int str_index = 0;
      do {
        int mask;
        // The mask cycles through seven values by position inside the chunk, so position 7 reuses
        // the mask of position 0 and the cycle restarts for each chunk.
        switch (str_index % 7) {
          case 0: mask = 123; break;
          case 1: mask = 93; break;
          case 2: mask = 13; break;
          case 3: mask = 58; break;
          case 4: mask = 71; break;
          case 5: mask = 83; break;
          default: mask = 28; break;
        }
        // For position 1 in the first pass the character is XORed with 114 ^ 93 = 47; applying the
        // same XOR again restores the input.
        chars[str_index] = (char) (chars[str_index] ^ (char_code ^ mask));
        str_index++;
      } while (str_index < chars.length);
      // Interning lets equal decoded values share one String instance.
      strings[strings_index++] = new String(chars).intern();
      // Advance past the chunk; if input remains, the character at the new offset is the next
      // chunk length, and the offset++ at the loop top then skips it.
      if ((offset += chunk_length) < str_length) {
        chunk_length = str.charAt(offset);
        continue;
      }
      // Only the end of the second source stops the loop; the end of the first switches to the
      // second.
      if (second_pass) {
        break;
      }
      // Second pass setup: new source, first chunk length 24 and key 30, with offset reset so the
      // next increment lands on index 0.
      str = "";
      str_length = "".length();
      chunk_length = '\u0018';
      offset = -1;
      char_code = 30;
      second_pass = true;
    }
    // Both arrays are assigned only after both passes finish.
    encodedStrings = strings;
    decodedStrings = new String[12];
  }

  /**
   * Final and assigned once, as the first step of the constructor's try block.
   */
  private final @NotNull Executor executor;
  /**
   * Declared with the handler type the constructor builds; the constructor stores its handler
   * through a field resolved by ArgumentPacker rather than by name.
   */
  private @NotNull RemoteSessionHandler delegate;

  /**
   * Every key below is derived from key by XOR with a fixed constant, so each step receives a
   * different value from one caller-supplied key; the superclass receives its own derived key.
   */
  public RemoteSessionBridge(@NotNull ApplicationHandle appHandle,
                             @NotNull LicenseSource request,
                             @NotNull long key,
                             @NotNull ConsentOption consentOption,
                             @NotNull Executor executor,
                             @NotNull ClientContext context) {
    super(key ^ 0x33a8d016a2abL, appHandle, request, consentOption, context);
    long handlerKey = key ^ 0x2f49a3b4e762L;
    // The 64-bit handler key is split into bits 32-63, bits 16-31 and bits 0-15; for
    // 0x0000123456789ABC that gives 0x1234, 0x5678 and 0x9ABC, the last passed as a char.
    int handlerHigh = (int)(handlerKey >>> 32);
    int handlerMiddle = (int)(handlerKey << 32 >>> 48);
    int handlerLow = (int)(handlerKey << 48 >>> 48);
    long initKey = key ^ 0x1b404afe9017L;
    try {
      // Assigned before any reflective step, so the final field is set even though later steps may
      // throw.
      this.executor = executor;
      RemoteSessionHandler handler = new RemoteSessionHandler(
        consentOption,
        request,
        appHandle,
        handlerHigh,
        handlerMiddle,
        (char)handlerLow
      );
      // The handler is written into an instance field chosen by ArgumentPacker from the numeric id
      // and key, so it is in place before the initialization call below runs.
      ArgumentPacker.resolveField(
                3854266373805278691L,
                key
              )
              .set(this, handler);
      // Packs the derived initialization key as the single argument for the method resolved next
      // and invoked on this.
      Object[] initArgs = ArgumentPacker.pack(initKey);
      Method initMethod = ArgumentPacker.resolveMethod(
                3854078259897884511L,
                key
              );
      try {
        initMethod.invoke(this, initArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyRethrow(thrown);
    }
  }

  /**
   * Takes one long from which it derives its working keys: every property write uses fieldKey, the
   * entry lookups use listKey, the message lookups use messageKey, and each LinkEntry gets the
   * three parts of linkKey split as in the constructor.
   */
  private void initialize(long key) {
    try {
      long fieldKey = key ^ 0x36c6be18e047L;
      long listKey = key ^ 0x7c9eda385df7L;
      long messageKey = key ^ 0x6c13e22badebL;
      long linkKey = key ^ 0x7193eadbc4b2L;
      int linkHigh = (int)(linkKey >>> 32);
      int linkMiddle = (int)(linkKey << 32 >>> 48);
      int linkLow = (int)(linkKey << 48 >>> 48);
      long flagKey = key ^ 0x1bc30b2ca346L;
      // Tested against null only on the positive-key path below, where a null array skips the
      // enable step.
      String[] flags = ConfigTable.getFlags();

      // Writes false into the property held in a static field. The setter resolved by this same id
      // serves every property write in this method, each with arguments in the order property,
      // fieldKey, value.
      Object[] hideArgs = ArgumentPacker.pack(ArgumentPacker.resolveField(
                -6551407046643402073L,
                key
              )
              .get(null), fieldKey, Boolean.valueOf(false));
      Method setValue = ArgumentPacker.resolveMethod(-6343585142144239705L, key);
      try {
        setValue.invoke(this, hideArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Builds the text for the first two links: read an instance field, ask it for its entries
      // with listKey, pass them to a static method, map each AgreementDocument to its name, then
      // combine the mapped values with a last call whose result is a String.
      Object source = ArgumentPacker.resolveField(-6570799721653546031L, key).get(this);
      Object[] entriesArgs = ArgumentPacker.pack(listKey);
      Method entriesMethod = ArgumentPacker.resolveMethod(-6551194212058392313L, key);
      Object entries;
      try {
        entries = entriesMethod.invoke(source, entriesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] wrapArgs = ArgumentPacker.pack(entries);
      Method wrapMethod = ArgumentPacker.resolveMethod(-6402517337785535031L, key);
      Object wrapped;
      try {
        wrapped = wrapMethod.invoke(null, wrapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArgs = ArgumentPacker.pack((Function<AgreementDocument, String>) AgreementDocument::getName);
      Method mapMethod = ArgumentPacker.resolveMethod(-6396698410480146850L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(wrapped, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] joinArgs = ArgumentPacker.pack("");
      Method joinMethod = ArgumentPacker.resolveMethod(-6603802926538283750L, key);
      Object joined;
      try {
        joined = joinMethod.invoke(mapped, joinArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String nameText = (String) joined;

      Object firstLinkProperty = ArgumentPacker.resolveField(-6551287015239128916L, key).get(null);
      // The label comes from a static message method given a decoded string, messageKey and an
      // empty argument array. decodeString finds its table slot from the first argument XOR the
      // key's low 32 bits, so the slot depends on key.
      Object[] firstMessageArgs = ArgumentPacker.pack(decodeString(-8257410 - -(char) -6859, 8257410 - (char) -28316,
              (int) key), messageKey, new Object[0]);
      Method firstMessageMethod = ArgumentPacker.resolveMethod(-6344622627251946662L, key);
      String firstLabel;
      try {
        firstLabel = (String) firstMessageMethod.invoke(null, firstMessageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The first two links share nameText, the external-link icon and the split linkKey; only the
      // property and the label differ.
      Object[] firstLinkArgs = ArgumentPacker.pack(firstLinkProperty, fieldKey,
              new LinkEntry(firstLabel, AllIcons.Ide.External_link_arrow, nameText, linkHigh, linkMiddle, (char) linkLow));
      Method setFirstLink = ArgumentPacker.resolveMethod(-6343585142144239705L, key);
      try {
        setFirstLink.invoke(this, firstLinkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Same steps as the first link with another property and another message entry.
      Object secondLinkProperty = ArgumentPacker.resolveField(-6551075913607955560L, key).get(null);
      Object[] secondMessageArgs = ArgumentPacker.pack(decodeString(-8257410 - -(char) -6860, 8257410 - (char) -24641,
              (int) key), messageKey, new Object[0]);
      Method secondMessageMethod = ArgumentPacker.resolveMethod(-6344622627251946662L, key);
      String secondLabel;
      try {
        secondLabel = (String) secondMessageMethod.invoke(null, secondMessageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondLinkArgs = ArgumentPacker.pack(secondLinkProperty, fieldKey,
              new LinkEntry(secondLabel, AllIcons.Ide.External_link_arrow, nameText, linkHigh, linkMiddle, (char) linkLow));
      Method setSecondLink = ArgumentPacker.resolveMethod(-6343585142144239705L, key);
      try {
        setSecondLink.invoke(this, secondLinkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Block for the enable step: breaking out of it continues with the third link, while
      // returning from inside ends the whole method.
      flagCheck: {
        try {
          // Resets two properties before the check, one to false and one to null; the null one is
          // the same property the third link is written into at the end.
          Object[] disableArgs = ArgumentPacker.pack(ArgumentPacker.resolveField(-6551160491569240290L,
                  key).get(null), fieldKey, Boolean.valueOf(false));
          Method setDisabled = ArgumentPacker.resolveMethod(-6343585142144239705L, key);
          try {
            setDisabled.invoke(this, disableArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] clearArgs = ArgumentPacker.pack(ArgumentPacker.resolveField(-6527300390048755517L,
                  key).get(null), fieldKey, null);
          Method setCleared = ArgumentPacker.resolveMethod(-6343585142144239705L, key);
          try {
            setCleared.invoke(this, clearArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object enabled = flags;
          // With a positive key, a null flag array breaks out and the enable step is skipped;
          // otherwise a static method given flagKey supplies the Boolean tested next.
          if (key > 0L) {
            if (enabled == null) {
              break flagCheck;
            }
            Object[] flagArgs = ArgumentPacker.pack(flagKey);
            Method flagMethod = ArgumentPacker.resolveMethod(-6354546576897945546L, key);
            try {
              enabled = flagMethod.invoke(null, flagArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          boolean isEnabled = (Boolean) enabled;
          // A false result returns from initialize, so the third link property keeps the null
          // written above; only the break path still reaches the third link.
          if (!isEnabled) {
            return;
          }
        } catch (IllegalArgumentException e) {
          throw passThrough(e);
        }
        try {
          // Turns the property reset to false above back to true.
          Object[] enableArgs = ArgumentPacker.pack(ArgumentPacker.resolveField(-6551160491569240290L,
                  key).get(null), fieldKey, Boolean.valueOf(true));
          Method setEnabled = ArgumentPacker.resolveMethod(-6343585142144239705L, key);
          try {
            setEnabled.invoke(this, enableArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (IllegalArgumentException e) {
          throw passThrough(e);
        }
      }

      // Third link: same pipeline as nameText but mapping each document to its details; the
      // entries are fetched again rather than reusing the earlier ones.
      Object thirdLinkProperty = ArgumentPacker.resolveField(-6527300390048755517L, key).get(null);
      Object[] thirdMessageArgs = ArgumentPacker.pack(decodeString(-8257410 - -(char) -6861, 8257410 - (char) -16227,
              (int) key), messageKey, new Object[0]);
      Method thirdMessageMethod = ArgumentPacker.resolveMethod(-6344622627251946662L, key);
      String thirdLabel;
      try {
        thirdLabel = (String) thirdMessageMethod.invoke(null, thirdMessageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Icon icon = AllIcons.Ide.External_link_arrow;
      Object detailsSource = ArgumentPacker.resolveField(-6570799721653546031L, key).get(this);
      Object[] detailsEntriesArgs = ArgumentPacker.pack(listKey);
      Method detailsEntriesMethod = ArgumentPacker.resolveMethod(-6551194212058392313L, key);
      Object detailsEntries;
      try {
        detailsEntries = detailsEntriesMethod.invoke(detailsSource, detailsEntriesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] detailsWrapArgs = ArgumentPacker.pack(detailsEntries);
      Method detailsWrapMethod = ArgumentPacker.resolveMethod(-6402517337785535031L, key);
      Object detailsWrapped;
      try {
        detailsWrapped = detailsWrapMethod.invoke(null, detailsWrapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] detailsMapArgs = ArgumentPacker.pack((Function<AgreementDocument, String>) AgreementDocument::getDetails);
      Method detailsMapMethod = ArgumentPacker.resolveMethod(-6396698410480146850L, key);
      Object detailsMapped;
      try {
        detailsMapped = detailsMapMethod.invoke(detailsWrapped, detailsMapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] detailsJoinArgs = ArgumentPacker.pack("");
      Method detailsJoinMethod = ArgumentPacker.resolveMethod(-6603802926538283750L, key);
      Object detailsJoined;
      try {
        detailsJoined = detailsJoinMethod.invoke(detailsMapped, detailsJoinArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Built with the same icon and split linkKey as the first two links, but with the joined
      // details as its text.
      Object[] thirdLinkArgs = ArgumentPacker.pack(thirdLinkProperty, fieldKey,
              new LinkEntry(thirdLabel, icon, (String) detailsJoined, linkHigh, linkMiddle, (char) linkLow));
      Method setThirdLink = ArgumentPacker.resolveMethod(-6343585142144239705L, key);
      try {
        setThirdLink.invoke(this, thirdLinkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyRethrow(thrown);
    }
  }

  @Override
  public void refreshState() {
    try {
      long seed = 22570669293313L;
      long checkKey = seed ^ 0x320619ba497cL;
      long stateKey = seed ^ 0x3610c54bdde5L;
      long valueKey = seed ^ 0x5c2e6523f9ecL;
      long requestKey = seed ^ 0x332102cff09L;
      List agreements;
      // Block that ends with agreements assigned: from the list method when the check is true,
      // otherwise from a no-argument static method.
      select: {
        try {
          // The check method is invoked on this with checkKey and a value from a static field; its
          // Boolean decides which list source is used.
          Object[] checkArgs = ArgumentPacker.pack(checkKey,
                  ArgumentPacker.resolveField(-4845924976375684340L, seed).get(null));
          Method checkMethod = ArgumentPacker.resolveMethod(-4718692283658790965L, seed);
          Object checked;
          try {
            checked = checkMethod.invoke(this, checkArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if ((Boolean) checked) {
            Object[] listArgs = ArgumentPacker.pack(decodeString(616160070 + 8405, -616160070 - -4065,
                    (int) seed));
            Method listMethod = ArgumentPacker.resolveMethod(-4722162456372469876L, seed);
            try {
              agreements = (List) listMethod.invoke(null, listArgs);
              // Leaves the block so the fallback below is skipped once the list is set.
              break select;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IllegalArgumentException e) {
          throw passThrough(e);
        }
        // Reached only when the check returned false.
        Object[] noListArgs = ArgumentPacker.emptyPack();
        Method emptyListMethod = ArgumentPacker.resolveMethod(-4719618177703430330L, seed);
        try {
          agreements = (List) emptyListMethod.invoke(null, noListArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      List requestedAgreements = agreements;
      // A second check with the same method and checkKey but another static field; its Boolean is
      // passed on to a static method together with stateKey.
      Object[] stateCheckArgs = ArgumentPacker.pack(checkKey,
              ArgumentPacker.resolveField(-4846171343696544075L, seed).get(null));
      Method stateCheckMethod = ArgumentPacker.resolveMethod(-4718692283658790965L, seed);
      Object stateChecked;
      try {
        stateChecked = stateCheckMethod.invoke(this, stateCheckArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] stateArgs = ArgumentPacker.pack((Boolean) stateChecked, stateKey);
      Method stateMethod = ArgumentPacker.resolveMethod(-4713658385613606839L, seed);
      try {
        stateMethod.invoke(null, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Fetches a value from a no-argument static method and writes it into the property from a
      // static field, using a setter invoked on this with valueKey.
      Object valueProperty = ArgumentPacker.resolveField(-4799278592471997374L, seed).get(null);
      Object[] noValueArgs = ArgumentPacker.emptyPack();
      Method valueMethod = ArgumentPacker.resolveMethod(-4796928753449683601L, seed);
      Object value;
      try {
        value = valueMethod.invoke(null, noValueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] setValueArgs = ArgumentPacker.pack(valueProperty, valueKey, value);
      Method setValueMethod = ArgumentPacker.resolveMethod(-4729795537833759220L, seed);
      try {
        setValueMethod.invoke(this, setValueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The request and callback registration run while holding the monitor of the LicenseSource
      // read from an instance field, so other code synchronizing on that object cannot interleave
      // with these two steps.
      synchronized ((LicenseSource) ArgumentPacker.resolveField(-4799501709948630406L, seed)
              .get(this)) {
        // Asks the object held in another instance field for a pending result, passing requestKey
        // and the list chosen above.
        Object requester = ArgumentPacker.resolveField(-4845473594460861345L, seed).get(this);
        Object[] requestArgs = ArgumentPacker.pack(requestKey, requestedAgreements);
        Method requestMethod = ArgumentPacker.resolveMethod(-4845401154268225031L, seed);
        Object pending;
        try {
          pending = requestMethod.invoke(requester, requestArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Callback taking a component and a throwable; it writes its outcome into properties of
        // this. It is registered on the pending object below together with a value read from an
        // instance field of this.
        Object[] callbackArgs = ArgumentPacker.pack((BiConsumer<AgreementComponent, Throwable>) (result, error) -> {
          try {
            // Fixed seed as in refreshState, so these keys are the same on each callback run.
            long callbackSeed = 74306284469583L;
            long doneKey = callbackSeed ^ 0x74428fd6f8bcL;
            long resultKey = callbackSeed ^ 0xb3d862afba2L;
            long clearKey = callbackSeed ^ 0x1d55377922c6L;
            long errorKey = callbackSeed ^ 0x4c0e8a75a39L;
            // errorKey is split into bits 32-63, 16-31 and 0-15, as the constructor splits its
            // handler key.
            int errorHigh = (int)(errorKey >>> 32);
            int errorMiddle = (int)(errorKey << 32 >>> 48);
            int errorLow = (int)(errorKey << 48 >>> 48);
            // Read again on each callback run; a null array sends control straight to the error
            // report without writing a result.
            String[] flags = ConfigTable.getFlags();
            // Label layout: breaking out of failed runs the failure branch, breaking out of
            // reportError runs the error write after it, and the success branch returns before
            // either.
            reportError: {
              failed: {
                try {
                  if (flags == null) {
                    break reportError;
                  }
                  if (error != null) {
                    break failed;
                  }
                } catch (IllegalArgumentException e) {
                  throw passThrough(e);
                }
                try {
                  // Success: a method given doneKey and a static field value is invoked on this,
                  // then the result is converted by a static method and written to the result
                  // property with resultKey.
                  Object[] doneArgs = ArgumentPacker.pack(doneKey,
                          ArgumentPacker.resolveField(-4665741194659035851L, callbackSeed).get(null));
                  Method doneMethod = ArgumentPacker.resolveMethod(-4674284976572827260L, callbackSeed);
                  try {
                    doneMethod.invoke(this, doneArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object resultProperty = ArgumentPacker.resolveField(-4671395410251028980L, callbackSeed).get(null);
                  Object[] convertArgs = ArgumentPacker.pack(result);
                  Method convertMethod = ArgumentPacker.resolveMethod(-4671725003021431253L, callbackSeed);
                  Object converted;
                  try {
                    converted = convertMethod.invoke(null, convertArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] setResultArgs = ArgumentPacker.pack(resultProperty, resultKey, converted);
                  Method setResultMethod = ArgumentPacker.resolveMethod(-4894793669238199230L, callbackSeed);
                  try {
                    setResultMethod.invoke(this, setResultArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  // Clears the error property through a different method whose arguments come in
                  // the order property, null, key.
                  Object[] clearErrorArgs = ArgumentPacker.pack(ArgumentPacker.resolveField(-4673577404712873467L,
                          callbackSeed).get(null), null, clearKey);
                  Method clearErrorMethod = ArgumentPacker.resolveMethod(-4674701996195385948L, callbackSeed);
                  try {
                    clearErrorMethod.invoke(this, clearErrorArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (flags == null) {
                    break failed;
                  }
                  // Ends the callback after a success so no error value is written.
                  return;
                } catch (IllegalArgumentException e) {
                  throw passThrough(e);
                }
              }
              // Failure: converts a null result and writes it to the result property, then leaves
              // reportError so the error write below runs with the received throwable.
              try {
                Object resultProperty = ArgumentPacker.resolveField(-4671395410251028980L, callbackSeed).get(null);
                Object[] convertArgs = ArgumentPacker.pack(null);
                Method convertMethod = ArgumentPacker.resolveMethod(-4671725003021431253L, callbackSeed);
                Object converted;
                try {
                  converted = convertMethod.invoke(null, convertArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] setResultArgs = ArgumentPacker.pack(resultProperty, resultKey, converted);
                Method setResultMethod = ArgumentPacker.resolveMethod(-4894793669238199230L, callbackSeed);
                try {
                  setResultMethod.invoke(this, setResultArgs);
                  break reportError;
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (IllegalArgumentException e) {
                throw passThrough(e);
              }
            }
            // Error report: a static method builds the error value from the throwable and the
            // three parts of errorKey, and the result setter writes it into the error property
            // with resultKey; the throwable may be null when reached through the null flag path.
            Object errorProperty = ArgumentPacker.resolveField(-4673577404712873467L, callbackSeed).get(null);
            Object[] errorArgs = ArgumentPacker.pack(errorHigh, error, errorMiddle, (char) errorLow);
            Method errorMethod = ArgumentPacker.resolveMethod(-4674663771087578615L, callbackSeed);
            Object errorValue;
            try {
              errorValue = errorMethod.invoke(null, errorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] setErrorArgs = ArgumentPacker.pack(errorProperty, resultKey, errorValue);
            Method setErrorMethod = ArgumentPacker.resolveMethod(-4894793669238199230L, callbackSeed);
            try {
              setErrorMethod.invoke(this, setErrorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            throw sneakyRethrow(thrown);
          }
        }, ArgumentPacker.resolveField(-4845344380245564143L, seed).get(this));
        // Registers the callback on the pending object returned by the request.
        Method callbackMethod = ArgumentPacker.resolveMethod(-4797343637891033043L, seed);
        try {
          callbackMethod.invoke(pending, callbackArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable thrown) {
      throw sneakyRethrow(thrown);
    }
  }

  /**
   * Returns its argument unchanged; callers throw the result, so an IllegalArgumentException keeps
   * its type and stack trace.
   */
  private static IllegalArgumentException passThrough(IllegalArgumentException exception) {
    return exception;
  }

  /**
   * Returns the cached string for a slot or decodes it once: id XOR idMask XOR 17177, cut to 16
   * bits, picks the slot, and keySeed XOR idMask supplies two key bytes. Callers pass the key's
   * low 32 bits as idMask.
   */
  private static String decodeString(int id, int keySeed, int idMask) {
    // The result must fall within the twelve slots; any other index throws
    // ArrayIndexOutOfBoundsException.
    char entry_id = (char) ((id ^ idMask ^ 17177) & 0xFFFF);
    String otherStr = decodedStrings[entry_id];
    // Decoding runs only while the slot is still empty; later calls return the cached value.
    if (otherStr == null) {
      char[] origin_str_chars = encodedStrings[entry_id].toCharArray();

      // Starting value chosen by the low byte of the first stored character, read before that
      // character is decoded; the cases cover 0 to 254, so only 255 keeps 193.
      int char_code_1 = 193;
      switch (origin_str_chars[0] & 0xFF) {
        case 0: char_code_1 = 230; break;
        case 1: char_code_1 = 141; break;
        case 2: char_code_1 = 39; break;
        case 3: char_code_1 = 111; break;
        case 4: char_code_1 = 153; break;
        case 5: char_code_1 = 239; break;
        case 6: char_code_1 = 154; break;
        case 7: char_code_1 = 117; break;
        case 8: char_code_1 = 38; break;
        case 9: char_code_1 = 60; break;
        case 10: char_code_1 = 170; break;
        case 11: char_code_1 = 94; break;
        case 12: char_code_1 = 89; break;
        case 13: char_code_1 = 171; break;
        case 14: char_code_1 = 159; break;
        case 15: char_code_1 = 187; break;
        case 16: char_code_1 = 188; break;
        case 17: char_code_1 = 181; break;
        case 18: char_code_1 = 53; break;
        case 19: char_code_1 = 26; break;
        case 20: char_code_1 = 69; break;
        case 21: char_code_1 = 65; break;
        case 22: char_code_1 = 41; break;
        case 23: char_code_1 = 138; break;
        case 24: char_code_1 = 27; break;
        case 25: char_code_1 = 177; break;
        case 26: char_code_1 = 236; break;
        case 27: char_code_1 = 191; break;
        case 28: char_code_1 = 23; break;
        case 29: char_code_1 = 103; break;
        case 30: char_code_1 = 224; break;
        case 31: char_code_1 = 45; break;
        case 32: char_code_1 = 47; break;
        case 33: char_code_1 = 1; break;
        case 34: char_code_1 = 66; break;
        case 35: char_code_1 = 214; break;
        case 36: char_code_1 = 55; break;
        case 37: char_code_1 = 15; break;
        case 38: char_code_1 = 98; break;
        case 39: char_code_1 = 105; break;
        case 40: char_code_1 = 114; break;
        case 41: char_code_1 = 6; break;
        case 42: char_code_1 = 244; break;
        case 43: char_code_1 = 76; break;
        case 44: char_code_1 = 64; break;
        case 45: char_code_1 = 151; break;
        case 46: char_code_1 = 121; break;
        case 47: char_code_1 = 136; break;
        case 48: char_code_1 = 99; break;
        case 49: char_code_1 = 123; break;
        case 50: char_code_1 = 245; break;
        case 51: char_code_1 = 215; break;
        case 52: char_code_1 = 112; break;
        case 53: char_code_1 = 96; break;
        case 54: char_code_1 = 51; break;
        case 55: char_code_1 = 199; break;
        case 56: char_code_1 = 216; break;
        case 57: char_code_1 = 28; break;
        case 58: char_code_1 = 133; break;
        case 59: char_code_1 = 173; break;
        case 60: char_code_1 = 119; break;
        case 61: char_code_1 = 168; break;
        case 62: char_code_1 = 85; break;
        case 63: char_code_1 = 207; break;
        case 64: char_code_1 = 17; break;
        case 65: char_code_1 = 209; break;
        case 66: char_code_1 = 20; break;
        case 67: char_code_1 = 238; break;
        case 68: char_code_1 = 201; break;
        case 69: char_code_1 = 197; break;
        case 70: char_code_1 = 116; break;
        case 71: char_code_1 = 198; break;
        case 72: char_code_1 = 142; break;
        case 73: char_code_1 = 109; break;
        case 74: char_code_1 = 160; break;
        case 75: char_code_1 = 81; break;
        case 76: char_code_1 = 21; break;
        case 77: char_code_1 = 150; break;
        case 78: char_code_1 = 71; break;
        case 79: char_code_1 = 18; break;
        case 80: char_code_1 = 125; break;
        case 81: char_code_1 = 226; break;
        case 82: char_code_1 = 240; break;
        case 83: char_code_1 = 3; break;
        case 84: char_code_1 = 59; break;
        case 85: char_code_1 = 233; break;
        case 86: char_code_1 = 120; break;
        case 87: char_code_1 = 49; break;
        case 88: char_code_1 = 67; break;
        case 89: char_code_1 = 166; break;
        case 90: char_code_1 = 140; break;
        case 91: char_code_1 = 232; break;
        case 92: char_code_1 = 184; break;
        case 93: char_code_1 = 87; break;
        case 94: char_code_1 = 234; break;
        case 95: char_code_1 = 129; break;
        case 96: char_code_1 = 16; break;
        case 97: char_code_1 = 132; break;
        case 98: char_code_1 = 196; break;
        case 99: char_code_1 = 77; break;
        case 100: char_code_1 = 169; break;
        case 101: char_code_1 = 115; break;
        case 102: char_code_1 = 68; break;
        case 103: char_code_1 = 42; break;
        case 104: char_code_1 = 72; break;
        case 105: char_code_1 = 157; break;
        case 106: char_code_1 = 33; break;
        case 107: char_code_1 = 143; break;
        case 108: char_code_1 = 126; break;
        case 109: char_code_1 = 130; break;
        case 110: char_code_1 = 210; break;
        case 111: char_code_1 = 104; break;
        case 112: char_code_1 = 48; break;
        case 113: char_code_1 = 74; break;
        case 114: char_code_1 = 231; break;
        case 115: char_code_1 = 11; break;
        case 116: char_code_1 = 91; break;
        case 117: char_code_1 = 70; break;
        case 118: char_code_1 = 124; break;
        case 119: char_code_1 = 2; break;
        case 120: char_code_1 = 147; break;
        case 121: char_code_1 = 24; break;
        case 122: char_code_1 = 84; break;
        case 123: char_code_1 = 222; break;
        case 124: char_code_1 = 75; break;
        case 125: char_code_1 = 206; break;
        case 126: char_code_1 = 174; break;
        case 127: char_code_1 = 176; break;
        case 128: char_code_1 = 148; break;
        case 129: char_code_1 = 54; break;
        case 130: char_code_1 = 102; break;
        case 131: char_code_1 = 22; break;
        case 132: char_code_1 = 155; break;
        case 133: char_code_1 = 110; break;
        case 134: char_code_1 = 163; break;
        case 135: char_code_1 = 254; break;
        case 136: char_code_1 = 19; break;
        case 137: char_code_1 = 225; break;
        case 138: char_code_1 = 86; break;
        case 139: char_code_1 = 13; break;
        case 140: char_code_1 = 219; break;
        case 141: char_code_1 = 211; break;
        case 142: char_code_1 = 135; break;
        case 143: char_code_1 = 185; break;
        case 144: char_code_1 = 127; break;
        case 145: char_code_1 = 63; break;
        case 146: char_code_1 = 88; break;
        case 147: char_code_1 = 248; break;
        case 148: char_code_1 = 118; break;
        case 149: char_code_1 = 106; break;
        case 150: char_code_1 = 52; break;
        case 151: char_code_1 = 37; break;
        case 152: char_code_1 = 204; break;
        case 153: char_code_1 = 56; break;
        case 154: char_code_1 = 190; break;
        case 155: char_code_1 = 7; break;
        case 156: char_code_1 = 228; break;
        case 157: char_code_1 = 35; break;
        case 158: char_code_1 = 241; break;
        case 159: char_code_1 = 156; break;
        case 160: char_code_1 = 195; break;
        case 161: char_code_1 = 36; break;
        case 162: char_code_1 = 61; break;
        case 163: char_code_1 = 107; break;
        case 164: char_code_1 = 227; break;
        case 165: char_code_1 = 31; break;
        case 166: char_code_1 = 145; break;
        case 167: char_code_1 = 220; break;
        case 168: char_code_1 = 242; break;
        case 169: char_code_1 = 25; break;
        case 170: char_code_1 = 90; break;
        case 171: char_code_1 = 83; break;
        case 172: char_code_1 = 205; break;
        case 173: char_code_1 = 34; break;
        case 174: char_code_1 = 203; break;
        case 175: char_code_1 = 202; break;
        case 176: char_code_1 = 247; break;
        case 177: char_code_1 = 250; break;
        case 178: char_code_1 = 162; break;
        case 179: char_code_1 = 44; break;
        case 180: char_code_1 = 200; break;
        case 181: char_code_1 = 175; break;
        case 182: char_code_1 = 161; break;
        case 183: char_code_1 = 100; break;
        case 184: char_code_1 = 229; break;
        case 185: char_code_1 = 212; break;
        case 186: char_code_1 = 246; break;
        case 187: char_code_1 = 146; break;
        case 188: char_code_1 = 46; break;
        case 189: char_code_1 = 137; break;
        case 190: char_code_1 = 73; break;
        case 191: char_code_1 = 179; break;
        case 192: char_code_1 = 93; break;
        case 193: char_code_1 = 235; break;
        case 194: char_code_1 = 80; break;
        case 195: char_code_1 = 164; break;
        case 196: char_code_1 = 144; break;
        case 197: char_code_1 = 186; break;
        case 198: char_code_1 = 122; break;
        case 199: char_code_1 = 249; break;
        case 200: char_code_1 = 189; break;
        case 201: char_code_1 = 128; break;
        case 202: char_code_1 = 255; break;
        case 203: char_code_1 = 78; break;
        case 204: char_code_1 = 208; break;
        case 205: char_code_1 = 8; break;
        case 206: char_code_1 = 92; break;
        case 207: char_code_1 = 213; break;
        case 208: char_code_1 = 192; break;
        case 209: char_code_1 = 183; break;
        case 210: char_code_1 = 217; break;
        case 211: char_code_1 = 57; break;
        case 212: char_code_1 = 79; break;
        case 213: char_code_1 = 4; break;
        case 214: char_code_1 = 95; break;
        case 215: char_code_1 = 149; break;
        case 216: char_code_1 = 218; break;
        case 217: char_code_1 = 243; break;
        case 218: char_code_1 = 32; break;
        case 219: char_code_1 = 237; break;
        case 220: char_code_1 = 14; break;
        case 221: char_code_1 = 108; break;
        case 222: char_code_1 = 113; break;
        case 223: char_code_1 = 178; break;
        case 224: char_code_1 = 223; break;
        case 225: char_code_1 = 82; break;
        case 226: char_code_1 = 167; break;
        case 227: char_code_1 = 172; break;
        case 228: char_code_1 = 97; break;
        case 229: char_code_1 = 252; break;
        case 230: char_code_1 = 152; break;
        case 231: char_code_1 = 158; break;
        case 232: char_code_1 = 43; break;
        case 233: char_code_1 = 50; break;
        case 234: char_code_1 = 58; break;
        case 235: char_code_1 = 101; break;
        case 236: char_code_1 = 251; break;
        case 237: char_code_1 = 182; break;
        case 238: char_code_1 = 165; break;
        case 239: char_code_1 = 10; break;
        case 240: char_code_1 = 134; break;
        case 241: char_code_1 = 12; break;
        case 242: char_code_1 = 253; break;
        case 243: char_code_1 = 131; break;
        case 244: char_code_1 = 0; break;
        case 245: char_code_1 = 9; break;
        case 246: char_code_1 = 29; break;
        case 247: char_code_1 = 194; break;
        case 248: char_code_1 = 180; break;
        case 249: char_code_1 = 139; break;
        case 250: char_code_1 = 62; break;
        case 251: char_code_1 = 30; break;
        case 252: char_code_1 = 40; break;
        case 253: char_code_1 = 221; break;
        case 254: char_code_1 = 5; break;
      }

      int char_code_2 = char_code_1;

      // Only the low 16 bits of keySeed ^ idMask are kept; ch1 is their high byte and the low byte
      // feeds key1.
      char ch2 = (char) (keySeed ^ idMask);
      char ch1 = (char) ((ch2 & 0xFFFF) >>> 8);

      // Both key bytes subtract the table value and wrap into 0..255: a low byte of 16 with table
      // value 230 gives 16 - 230 + 256 = 42.
      int key1 = (ch2 & 0xFF) - char_code_2;
      if (key1 < 0) key1 += 256;

      int key2 = ch1 - char_code_2;

      if (key2 < 0) key2 += 256;

      // Even positions use key1 and odd positions key2, so the two key streams advance
      // independently.
      for (int i = 0; i < origin_str_chars.length; i++) {
        if (i % 2 == 0) {
          origin_str_chars[i] = (char) (origin_str_chars[i] ^ key1);
          // After each character the key is rotated right by three bits within eight and XORed
          // with the decoded character; a key of 1 becomes 32 before that XOR.
          key1 = ((key1 >>> 3 | key1 << 5) ^ origin_str_chars[i]) & 0xFF;
        } else {
          origin_str_chars[i] = (char) (origin_str_chars[i] ^ key2);
          key2 = ((key2 >>> 3 | key2 << 5) ^ origin_str_chars[i]) & 0xFF;
        }
      }
      // Stored interned so repeated lookups of the slot return the same instance.
      decodedStrings[entry_id] = new String(origin_str_chars).intern();
    }
    return decodedStrings[entry_id];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
    // The cast is unchecked and erased, so the original throwable is thrown as-is; the
    // RuntimeException return type only lets callers write throw sneakyRethrow(...), and the
    // method never returns normally.
    throw (T) thrown;
  }

}
