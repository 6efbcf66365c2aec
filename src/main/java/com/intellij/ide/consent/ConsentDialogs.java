/*
 * Routes consent and feedback dialogs, consent lookups and their async loading through methods and
 * fields that ArgumentPacker resolves from a long key and a seed, and invokes them by reflection.
 * Most methods derive one or more callee seeds by XOR-ing their seed with a constant. Where a
 * required argument is null, they first invoke a resolved method with a small integer. They then
 * pack the real arguments, invoke the target, unwrap InvocationTargetException and rethrow any
 * Throwable unchecked. Methods that end with a dialog show it last, and two of them hide the
 * splash window just before. Titles and error messages come from a static string table that is
 * decoded once per entry and cached.
 */
package com.intellij.ide.consent;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.ide.licensing.data.ConsentRecord;
import com.intellij.ide.licensing.ConsentQuery;
import com.intellij.ide.licensing.ConsentResult;
import com.intellij.ide.licensing.ConsentTarget;
import com.intellij.ide.licensing.PendingResult;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.ArgumentPacker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Methods called here are resolved through {@link ArgumentPacker} from encoded keys and the passed seed.
 */
public final class ConsentDialogs {
  /**
   * Holds the 15 chunks built by the static initializer, in the order the blobs are read;
   * decodeString picks an entry by index and runs a second, keyed decoding pass over it before
   * caching the result.
   */
  private static final String[] stringTable;
  /**
   * Same length as stringTable; a slot stays null until decodeString first fills it, so later
   * lookups of that index return the cached interned string without decoding again.
   */
  private static final String[] decodedCache;

  static {
    // The size 15 has to match the total number of chunks across both blobs, because count only
    // grows and each chunk is stored at table[count++].
    String[] table = new String[15];
    int count = 0;
    // two encoded blobs of length-prefixed chunks; the length of the first chunk of each is given here
    String[] blobs = {"", ""};
    // Length of the first chunk in each blob; every later chunk length is read from the character
    // just before that chunk.
    int[] firstLengths = {18, 20};
    // One key per blob, combined with the rotating mask below so that the same mask position gives
    // different keys in different blobs.
    int[] blobKeys = {92, 25};
    // Seven entries, cycled by character position with i % 7, so characters 0, 7 and 14 of a chunk
    // share mask[0].
    int[] mask = {21, 99, 69, 110, 73, 109, 24};
    for (int blob = 0; blob < blobs.length; blob++) {
      String data = blobs[blob];
      int dataLength = data.length();
      int chunkLength = firstLengths[blob];
      // Starting at -1 lets the increment at the top of the loop serve both cases: the first chunk
      // starts at 0, and each later chunk starts one past its length character.
      int position = -1;
      while (true) {
        position++;
        // Worked trace for a first length of 18: substring(0, 18) is read, position then becomes
        // 18, the length L is read from charAt(18), and the next pass reads substring(19, 19 + L).
        char[] chars = data.substring(position, position + chunkLength).toCharArray();
        int i = 0;
        do {
          // The per-character key is blobKeys[blob] ^ mask[i % 7]; for blob 0 and i = 0 that is 92
          // ^ 21 = 73. Because XOR undoes itself, applying the same key again gives back the
          // stored character.
          chars[i] = (char) (chars[i] ^ (blobKeys[blob] ^ mask[i % 7]));
        } while (++i < chars.length);
        // Interning makes equal decoded chunks share one String instance.
        table[count++] = new String(chars).intern();
        position += chunkLength;
        // The loop ends once the read position reaches or passes the end of the blob; otherwise
        // the character at that position gives the length of the next chunk.
        if (position >= dataLength) {
          break;
        }
        chunkLength = data.charAt(position);
      }
    }
    stringTable = table;
    // Left all-null here so that decoding happens lazily, one slot at a time, inside decodeString.
    decodedCache = new String[15];
  }

  public static void openConsentPage(ConsentTarget kind, @NotNull @NlsSafe String title, long seed) {
    try {
      // Derived seed for the final call; the unchanged seed is used only to resolve the method
      // keys.
      long callSeed = seed ^ 0x6ef520b13d07L;
      try {
        // Only a null title triggers this extra invocation, which gets the integer 0; its
        // IllegalArgumentException passes through wrapError unchanged.
        if (title == null) {
          Object[] args = ArgumentPacker.pack(0);
          Method method = ArgumentPacker.resolveMethod(-3428443833488061411L, seed);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            // Unwrapping InvocationTargetException means callers see the callee's own exception
            // rather than the reflection wrapper.
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw wrapError(e);
      }
      // The field is read with get(null), so it is static. Its value is packed between the derived
      // seed and the title.
      Object[] args = ArgumentPacker.pack(kind, callSeed, ArgumentPacker.resolveField(-3428786350277081620L, seed).get(null), title);
      Method method = ArgumentPacker.resolveMethod(-3429084014706727262L, seed);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      // sneakyThrow lets checked throwables leave without a throws clause, and the throw keyword
      // tells the compiler this path ends.
      throw sneakyThrow(t);
    }
  }

  public static void showConsentDialog(@NotNull @NlsSafe String consentKey, long seed) {
    try {
      // Two callee seeds are derived from the one input seed: one for fetching the consent and one
      // for building the dialog around it.
      long consentSeed = seed ^ 0x37d304499911L;
      long wrapperSeed = seed ^ 0x7471c192b409L;
      try {
        if (consentKey == null) {
          Object[] args = ArgumentPacker.pack(1);
          Method method = ArgumentPacker.resolveMethod(-7729360247603754803L, seed);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw wrapError(e);
      }
      Object[] args = ArgumentPacker.pack(consentSeed);
      Method method = ArgumentPacker.resolveMethod(-7729934143183406276L, seed);
      Consent eapConsent;
      try {
        // The first resolved call takes only the derived seed and yields a Consent, which may be
        // null.
        eapConsent = (Consent) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object result = eapConsent;
      // Only for a positive seed is the wrapper-building call made. In that branch a null consent
      // returns early, so no dialog is built or shown.
      if (seed > 0L) {
        if (eapConsent == null) {
          return;
        }
        // The consent key, the fetched consent and the wrapper seed are packed in that order for
        // the dialog-building call.
        Object[] wrapperArgs = ArgumentPacker.pack(consentKey, eapConsent, wrapperSeed);
        Method wrapperMethod = ArgumentPacker.resolveMethod(-7730421146800019002L, seed);
        try {
          result = wrapperMethod.invoke(null, wrapperArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      DialogWrapper wrapper = (DialogWrapper) result;
      // The splash is hidden before show(), so the dialog does not appear while the splash window
      // is still up.
      SplashManagerKt.hideSplash();
      wrapper.show();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static void applyConsentChoice(long seed, ConsentTarget kind, ConsentRequest config) {
    try {
      // Derived seed passed to the second call; the first call gets only the method key and the
      // raw seed.
      long callSeed = seed ^ 0x186c11946f3eL;
      Object[] args = ArgumentPacker.emptyPack();
      Method method = ArgumentPacker.resolveMethod(-9052739486621157074L, seed);
      Object consents;
      try {
        // Takes no arguments; its result is passed unchanged as the last packed argument of the
        // next call.
        consents = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The call order is fixed: the value must exist before this second call, which receives
      // kind, the derived seed, config and that value.
      Object[] openArgs = ArgumentPacker.pack(kind, callSeed, config, consents);
      Method openMethod = ArgumentPacker.resolveMethod(-9056733522612833125L, seed);
      try {
        openMethod.invoke(null, openArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static void showConsentWindow(ConsentTarget kind, long seed, @NotNull @NlsSafe ConsentRequest appConfiguration, @NotNull @NlsSafe String consentKey) {
    try {
      // Same null-check-then-build shape as showConsentDialog, but the resolved call returns the
      // dialog directly and there is no consent lookup or seed-sign branch.
      long callSeed = seed ^ 0x72a271fd4a92L;
      try {
        if (consentKey == null) {
          Object[] args = ArgumentPacker.pack(2);
          Method method = ArgumentPacker.resolveMethod(-1338459098288361190L, seed);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw wrapError(e);
      }
      // The derived seed goes last here, after kind, the configuration and the key.
      Object[] args = ArgumentPacker.pack(kind, appConfiguration, consentKey, callSeed);
      Method method = ArgumentPacker.resolveMethod(-1337698304599490833L, seed);
      DialogWrapper dialog;
      try {
        dialog = (DialogWrapper) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // As in showConsentDialog, the splash is hidden right before the dialog is shown.
      SplashManagerKt.hideSplash();
      dialog.show();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static void applyFeedbackOption(ConsentOption consents, boolean consentGiven, @Nullable long seed, @Nullable String consentText) {
    try {
      // Same two-step shape as applyConsentChoice: a no-argument call supplies a value, which is
      // then passed last alongside the option, the seed, the flag and the text.
      long callSeed = seed ^ 0x1b333873b5a6L;
      Object[] args = ArgumentPacker.emptyPack();
      Method method = ArgumentPacker.resolveMethod(-1046388550519862774L, seed);
      Object value;
      try {
        value = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] openArgs = ArgumentPacker.pack(consents, callSeed, consentGiven, consentText, value);
      Method openMethod = ArgumentPacker.resolveMethod(-1047870973978904179L, seed);
      try {
        openMethod.invoke(null, openArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static void showFeedbackDialog(ConsentOption consents, long seed, @Nullable boolean enabled, @Nullable @NotNull @NlsSafe String link,
                                        @NotNull @NlsSafe String versionString) {
    try {
      // Separate derived seeds for building the dialog and for the later call made on the consents
      // object.
      long dialogSeed = seed ^ 0x3ac630de77f1L;
      long linkSeed = seed ^ 0x58a10b25dc2cL;
      try {
        // Only versionString is checked here; link may be null and is forwarded as it is.
        if (versionString == null) {
          Object[] args = ArgumentPacker.pack(3);
          Method method = ArgumentPacker.resolveMethod(4958634282831009958L, seed);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw wrapError(e);
      }
      // A static field resolved by key is read with get(null) and packed between consents and
      // versionString.
      Object[] args = ArgumentPacker.pack(dialogSeed, consents, ArgumentPacker.resolveField(4959091831692343618L, seed).get(null), versionString);
      Method method = ArgumentPacker.resolveMethod(4958826466414525886L, seed);
      DialogWrapper dialog;
      try {
        dialog = (DialogWrapper) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] linkArgs = ArgumentPacker.pack(enabled, link, linkSeed);
      Method linkMethod = ArgumentPacker.resolveMethod(4959242422129313126L, seed);
      try {
        // Unlike the other calls, this one uses consents as the receiver, so the method is invoked
        // on that instance. It runs after the dialog is built and before it is shown.
        linkMethod.invoke(consents, linkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // This method does not hide the splash before showing, unlike showConsentDialog and
      // showConsentWindow.
      dialog.show();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static CompletableFuture fetchConsentsAsync(@Nullable String address, ConsentTarget docType, ConsentQuery mode, long seed, Map chars) {
    try {
      long callSeed = seed ^ 0x7aa553044789L;
      // The derived seed is split into three values: the high 32 bits as an int, bits 16–31 as an
      // int, and the low 16 bits as a char. For 0x0000123456789ABC these are 0x1234, 0x5678 and
      // 0x9ABC.
      Object[] args = ArgumentPacker.pack(address, (int) (callSeed >>> 32), (int) (callSeed << 32 >>> 48), mode,
                                            (char) (int) (callSeed << 48 >>> 48), chars);
      Method method = ArgumentPacker.resolveMethod(73622194326206907L, seed);
      PendingResult result;
      try {
        // Invoked on docType as the receiver; the result is a PendingResult that the supplier
        // below reads later.
        result = (PendingResult) method.invoke(docType, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The supplier captures result and runs the no-argument lookup on it only when something
      // calls get(), not now. Its seed is fixed rather than taken from the method's seed.
      Object[] asyncArgs = ArgumentPacker.pack((Supplier<ConsentResult>) () -> {
        try {
          long resultSeed = 137304994178696L;
          Object[] resultArgs = ArgumentPacker.emptyPack();
          Method resultMethod = ArgumentPacker.resolveMethod(7437987680024848643L, resultSeed);
          Object value;
          try {
            value = resultMethod.invoke(result, resultArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return (ConsentResult) value;
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }, AppExecutorUtil.getAppExecutorService());
      Method asyncMethod = ArgumentPacker.resolveMethod(142911844535208097L, seed);
      try {
        // The returned future comes straight from the resolved call; this method does not complete
        // it itself.
        return (CompletableFuture) asyncMethod.invoke(null, asyncArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static CompletableFuture fetchConsentsWithQuery(long seed, ConsentTarget kind, @NotNull @NlsSafe ConsentQuery query, @NotNull @NlsSafe String consentKey, Map params) {
    try {
      long callSeed = seed ^ 0x1f4097078021L;
      try {
        if (consentKey == null) {
          Object[] args = ArgumentPacker.pack(5);
          Method method = ArgumentPacker.resolveMethod(-3805010972378343609L, seed);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw wrapError(e);
      }
      // The packed order (kind, query, true, seed, null, key, params) has the same shape as
      // loadConsentsInEdt's parameter list, with the flag fixed to true and the version string
      // null.
      Object[] args = ArgumentPacker.pack(kind, query, true, callSeed, null, consentKey, params);
      Method method = ArgumentPacker.resolveMethod(-3805141606114904180L, seed);
      try {
        return (CompletableFuture) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static CompletableFuture loadConsentsInEdt(ConsentTarget kind, ConsentQuery query, boolean previousSignature, @Nullable long seed,
                                                     @Nullable @NotNull @NlsSafe String versionString, @NotNull @NlsSafe String consentKey, Map map) {
    try {
      try {
        // The null-key report runs only when the seed is non-negative; with a negative seed a null
        // key passes through to the EDT task.
        if (seed >= 0L && consentKey == null) {
          Object[] args = ArgumentPacker.pack(6);
          Method method = ArgumentPacker.resolveMethod(5409102353933227878L, seed);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw wrapError(e);
      }
      // Created here and handed to ConsentCallback below; nothing else in this method completes
      // it, so whoever waits on it depends on that callback.
      CompletableFuture future = new CompletableFuture<>();
      // The work is queued on the Swing event thread and the future is returned at once. A
      // Throwable inside the task is rethrown on that thread and does not complete the future
      // exceptionally.
      SwingUtilities.invokeLater(() -> {
        try {
          // Inside the task all three seeds come from this fixed value, not from the caller's
          // seed.
          long edtSeed = 56757025513598L;
          long callbackSeed = edtSeed ^ 0x38ecb7efa6edL;
          long loadSeed = edtSeed ^ 0x2790cc7f0fb7L;
          long showSeed = edtSeed ^ 0x68c53ec866eaL;
          ConsentPanelLoader verify = new ConsentPanelLoader(kind, query);
          Object[] loadArgs = ArgumentPacker.pack(new ConsentCallback(callbackSeed, future), loadSeed);
          Method loadMethod = ArgumentPacker.resolveMethod(2381194549199513273L, edtSeed);
          try {
            // The load call is made on the loader instance before the show call, so the loader
            // already has its callback when it is passed on.
            loadMethod.invoke(verify, loadArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // previousSignature, versionString and consentKey are forwarded unchanged to the show
          // call together with the loader.
          Object[] showArgs = ArgumentPacker.pack(verify, showSeed, previousSignature, versionString, consentKey);
          Method showMethod = ArgumentPacker.resolveMethod(2466078208923052737L, edtSeed);
          try {
            showMethod.invoke(null, showArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      return future;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NlsSafe
  private static String getVersion() {
    // Reads the version name from the application info shadow instance with no reflection or seed.
    return ApplicationInfoImpl.getShadowInstance().getVersionName();
  }

  private static boolean checkConsentState(long seed, ConsentResult result) {
    try {
      long callSeed = seed ^ 0x19cb5a01e2b0L;
      // When the flag is set, both resolved lookups on result are skipped and result itself
      // continues as the value.
      boolean bypassed = ConsentFlags.isBypassed();
      Object value = result;
      if (!bypassed) {
        // A null result ends the check early with true, before any method is invoked on it.
        if (value == null) {
          return true;
        }
        Object[] args = ArgumentPacker.emptyPack();
        Method method = ArgumentPacker.resolveMethod(8841753810748004726L, seed);
        try {
          value = method.invoke(result, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // With a non-negative seed the lookup on result is repeated with the same key, and the value
      // is then read as a ConsentRecord and queried once more.
      if (seed >= 0L) {
        if (!bypassed) {
          if (value == null) {
            return true;
          }
          // Inside the seed >= 0 branch this is reached only when the seed is exactly 0, and it
          // returns result itself cast to Boolean.
          if (seed <= 0L) {
            return (Boolean) (Object) result;
          }
          Object[] args = ArgumentPacker.emptyPack();
          Method method = ArgumentPacker.resolveMethod(8841753810748004726L, seed);
          try {
            value = method.invoke(result, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // A second no-argument lookup on the record produces the value that is then read as a
        // String.
        ConsentRecord record = (ConsentRecord) value;
        Object[] args = ArgumentPacker.emptyPack();
        Method method = ArgumentPacker.resolveMethod(8772384828060659008L, seed);
        try {
          value = method.invoke(record, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String text = (String) value;
      // Any null along the chain leads to true, so missing data counts as passing this check.
      if (text == null) {
        return true;
      }
      Object[] args = ArgumentPacker.pack(callSeed);
      Method method = ArgumentPacker.resolveMethod(8841925451112356690L, seed);
      Object accepted;
      try {
        // The final call runs on result with the derived seed, and its Boolean is the method's
        // answer.
        accepted = method.invoke(result, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Boolean) accepted;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Nullable
  static Consent getEapFeedbackConsent(long seed) {
    try {
      boolean active = ConsentFlags.isActive();
      // getFirst() of the value returned for the EAP feedback condition is taken as the list of
      // consents.
      List consents = (List) ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent())
        .getFirst();
      Object[] args = ArgumentPacker.emptyPack();
      Method method = ArgumentPacker.resolveMethod(1061061504134490004L, seed);
      Iterator iterator;
      try {
        // A no-argument resolved call on the list returns an Iterator.
        iterator = (Iterator) method.invoke(consents, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object value = iterator;
      // For a non-negative seed and an active flag, another call on the iterator gives a Boolean
      // that says whether an element exists.
      if (seed >= 0L) {
        if (!active) {
          return (Consent) value;
        }
        Object[] hasNextArgs = ArgumentPacker.emptyPack();
        Method hasNextMethod = ArgumentPacker.resolveMethod(1061792597428712220L, seed);
        try {
          value = hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // A false Boolean gives null, which showConsentDialog treats as nothing to show when its
      // seed is positive.
      if (!(Boolean) value) {
        return null;
      }
      Object[] nextArgs = ArgumentPacker.emptyPack();
      Method nextMethod = ArgumentPacker.resolveMethod(1061808446066729808L, seed);
      try {
        // Only the first element is fetched; any later consents in the list are ignored.
        value = nextMethod.invoke(iterator, nextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Consent) value;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static DialogWrapper createConsentDialog(ConsentTarget kind, ConsentRequest appConfiguration, @NotNull @NlsSafe String consentKey, long seed) {
    try {
      long callSeed = seed ^ 0x575523594dfL;
      try {
        if (consentKey == null) {
          Object[] args = ArgumentPacker.pack(7);
          Method method = ArgumentPacker.resolveMethod(-6341450729997419640L, seed);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw wrapError(e);
      }
      // The loader is built from kind and a static ConsentQuery read with get(null), then packed
      // after the derived seed with the configuration and key.
      Object[] args = ArgumentPacker.pack(callSeed,
                                            new ConsentPanelLoader(kind, (ConsentQuery) ArgumentPacker.resolveField(-6624044295367860598L, seed).get(null)),
                                            appConfiguration, consentKey);
      Method method = ArgumentPacker.resolveMethod(-6341220185854534000L, seed);
      try {
        return (DialogWrapper) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static DialogWrapper createSessionDialog(long seed, ConsentOption consents, @NotNull @NlsSafe ConsentRequest appConfiguration, @NotNull @NlsSafe String consentKey) {
    try {
      long callSeed = seed ^ 0x3db7e1313dd5L;
      // When the flag is set, the null-key report is skipped.
      boolean bypassed = ConsentFlags.isBypassed();
      try {
        if (!bypassed && consentKey == null) {
          Object[] args = ArgumentPacker.pack(8);
          Method method = ArgumentPacker.resolveMethod(3684403393250013015L, seed);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw wrapError(e);
      }
      Object[] args = ArgumentPacker.pack(consentKey, callSeed,
                                            (Supplier<DialogWrapper>) () -> new SessionDialog(consents, 0xfe121608e5fL ^ 0x4768fd7e5ba1L, appConfiguration, consentKey));
      Method method = ArgumentPacker.resolveMethod(3684715358764518848L, seed);
      try {
        return (DialogWrapper) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static DialogWrapper createConsentWrapper(@NotNull @NlsSafe String versionString, Consent consents, long seed) {
    try {
      long callSeed = seed ^ 0x235523c72e46L;
      // Same shape as createSessionDialog, with versionString as the checked argument and
      // ConsentDialogFactory built lazily.
      boolean bypassed = ConsentFlags.isBypassed();
      try {
        if (!bypassed && versionString == null) {
          Object[] args = ArgumentPacker.pack(9);
          Method method = ArgumentPacker.resolveMethod(2356156383287524548L, seed);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw wrapError(e);
      }
      Object[] args = ArgumentPacker.pack(versionString, callSeed,
                                            (Supplier<DialogWrapper>) () -> new ConsentDialogFactory(0x2bc155f1b806L ^ 0x6df095fba430L, versionString, consents));
      Method method = ArgumentPacker.resolveMethod(2355844376030338643L, seed);
      try {
        return (DialogWrapper) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static DialogWrapper createSizedDialog(@NotNull @NlsSafe String versionString, @NotNull long seed, @NotNull Supplier supplier) {
    try {
      boolean active = ConsentFlags.isActive();
      try {
        // The first check runs only for a positive seed; with the flag active, a second check runs
        // on the supplier with the integer 11.
        if (seed > 0L && versionString == null) {
          Object[] args = ArgumentPacker.pack(10);
          Method method = ArgumentPacker.resolveMethod(1077658741410108034L, seed);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw wrapError(e);
      }
      Object created = supplier;
      if (active) {
        try {
          if (created == null) {
            Object[] args = ArgumentPacker.pack(11);
            Method method = ArgumentPacker.resolveMethod(1077658741410108034L, seed);
            try {
              method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IllegalArgumentException e) {
          throw wrapError(e);
        }
        Object[] args = ArgumentPacker.emptyPack();
        Method method = ArgumentPacker.resolveMethod(940274455998374920L, seed);
        try {
          // With the flag active, the no-argument call on the supplier produces the dialog, which
          // is then configured below.
          created = method.invoke(supplier, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      DialogWrapper cons = (DialogWrapper) created;
      // The dialog is fixed at 600 by 500 and set to non-resizable, so these values are the final
      // window size.
      cons.setSize(600, 500);
      // The content panel and the root pane both take the theme background, so no area shows a
      // different color.
      cons.getContentPanel().setBackground(JBColor.background());
      cons.getRootPane().setBackground(JBColor.background());
      cons.setResizable(false);
      // The decoded string is the bundle key, and versionString fills its single message argument.
      cons.setTitle(IdeBundle.message(decodeString(696243840 - (char) -16182, 696243840 - (char) -31888, (int) seed),
                                      new Object[]{versionString}));
      // The listener gets the dialog itself, so window events can refer back to it; it is attached
      // after the window exists.
      cons.getWindow().addWindowListener(new ConsentSupplierHelper(cons));
      return cons;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static ConsentResult awaitResult(PendingResult result) {
    try {
      long seed = 84960590432386L;
      // The packed pair is 30000 with MILLISECONDS, so the resolved call on result is given a
      // 30-second bound.
      Object[] args = ArgumentPacker.pack(30000L, TimeUnit.MILLISECONDS);
      Method method = ArgumentPacker.resolveMethod(704971228386754348L, seed);
      Object value;
      try {
        value = method.invoke(result, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (ConsentResult) value;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static CompletionStage chainConsentFuture(ConsentTarget kind, ConsentQuery config, String versionString, Map map, ConsentResult consents) {
    try {
      long seed = 97844875673267L;
      // Two derived seeds, one for the check call and one for the load call, both from the fixed
      // seed above.
      long checkSeed = seed ^ 0x1995049ec642L;
      long loadSeed = seed ^ 0x65d3a142f7e7L;
      boolean bypassed = ConsentFlags.isBypassed();
      if (!bypassed) {
        // The pair (seed, ConsentResult) has the same shape as checkConsentState's parameters.
        Object[] args = ArgumentPacker.pack(checkSeed, consents);
        Method method = ArgumentPacker.resolveMethod(-4830148256928593909L, seed);
        boolean checks;
        try {
          checks = (Boolean) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // A true check leads to a value taken from consents, which is then passed to a loader call
        // shaped like loadConsentsInEdt, with the flag fixed to false.
        if (checks) {
          Object[] pendingArgs = ArgumentPacker.emptyPack();
          Method pendingMethod = ArgumentPacker.resolveMethod(-4830319792897854892L, seed);
          Object pendingConsent;
          try {
            pendingConsent = pendingMethod.invoke(consents, pendingArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] loadArgs = ArgumentPacker.pack(kind, config, false, loadSeed, pendingConsent, versionString, map);
          Method loadMethod = ArgumentPacker.resolveMethod(-4830373050485358518L, seed);
          try {
            return (CompletableFuture) loadMethod.invoke(null, loadArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      // Reached when the flag is set or the check returns false; consents is handed to a resolved
      // static call that returns the future.
      Object[] args = ArgumentPacker.pack(consents);
      Method method = ArgumentPacker.resolveMethod(-4832187940184062708L, seed);
      try {
        return (CompletableFuture) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Reports a missing required argument; always throws
  private static void throwFormattedError(int index) {
    // Fixed seed for every decodeString call in this method, so the messages never depend on a
    // caller's seed.
    long seed = 113553593965792L;
    boolean bypassed = ConsentFlags.isBypassed();
    String format = decodeString(-1046331810 + -(char) -18313, -1046331810 - 16905, (int) seed);
    Object[] args = new Object[3];
    // With the flag set, args[0] and args[2] stay null, and only args[1] is filled.
    if (!bypassed) {
      // Index 11 selects a different first argument from every other index.
      if (index == 11) {
        args[0] = decodeString(-1046331810 + -(char) -18311, 1046331810 + (char) -17826, (int) seed);
      } else {
        args[0] = decodeString(-1046331810 + -(char) -18310, 1046331810 + 16283, (int) seed);
      }
    }
    args[1] = decodeString(-1046331810 + -(char) -18308, -1046331810 + -(char) -31672, (int) seed);
    if (!bypassed) {
      // Each index picks the third argument. Indexes 7 and 8 share one entry, as do 10 and 11; any
      // other index falls to the default.
      switch (index) {
        case 1 -> args[2] = decodeString(-1046331810 + -(char) -18306, 1046331810 + 20231, (int) seed);
        case 2 -> args[2] = decodeString(-1046331810 + -(char) -18307, -1046331810 + -(char) -22779, (int) seed);
        case 3 -> args[2] = decodeString(-1046331810 + -(char) -18320, 1046331810 + 17441, (int) seed);
        case 4 -> args[2] = decodeString(-1046331810 + -(char) -18321, -1046331810 + -(char) -16828, (int) seed);
        case 5 -> args[2] = decodeString(-1046331810 + -(char) -18318, -1046331810 - 28951, (int) seed);
        case 6 -> args[2] = decodeString(-1046331810 + -(char) -18319, 1046331810 + (char) -19430, (int) seed);
        case 7, 8 -> args[2] = decodeString(-1046331810 + -(char) -18316, -1046331810 - 28410, (int) seed);
        case 9 -> args[2] = decodeString(-1046331810 + -(char) -18317, -1046331810 + -(char) -18092, (int) seed);
        case 10, 11 -> args[2] = decodeString(-1046331810 + -(char) -18314, -1046331810 + -(char) -31332, (int) seed);
        default -> args[2] = decodeString(-1046331810 + -(char) -18309, -1046331810 - 28094, (int) seed);
      }
    }
    // The format and the three arguments are combined before the exception is built, so the
    // message is complete when it is thrown.
    String str = String.format(format, args);
    throw new IllegalArgumentException(str);
  }

  private static IllegalArgumentException wrapError(IllegalArgumentException throwable) {
    // Returns its argument unchanged, so throw wrapError(e) rethrows the very same exception
    // object.
    return throwable;
  }

  private static String decodeString(int magic, int magic2, int seed) {
    // Combines magic, seed and a constant and keeps the low 16 bits; the result must fall within 0
    // to 14, the size of both arrays.
    int index = (magic ^ seed ^ 0x1906) & 0xffff;
    if (decodedCache[index] == null) {
      char[] array = stringTable[index].toCharArray();
      // The low byte of the first stored character selects a key from 0 to 255 through this table,
      // before any character is decoded.
      int key = switch (array[0] & 0xff) {
        case 0 -> 46; case 1 -> 147; case 2 -> 47; case 3 -> 115; case 4 -> 134; case 5 -> 170; case 6 -> 119; case 7 -> 203;
        case 8 -> 197; case 9 -> 7; case 10 -> 201; case 11 -> 58; case 12 -> 151; case 13 -> 110; case 14 -> 77; case 15 -> 253;
        case 16 -> 65; case 17 -> 198; case 18 -> 98; case 19 -> 149; case 20 -> 133; case 21 -> 232; case 22 -> 124; case 23 -> 82;
        case 24 -> 162; case 25 -> 211; case 26 -> 94; case 27 -> 48; case 28 -> 70; case 29 -> 175; case 30 -> 100; case 31 -> 101;
        case 32 -> 167; case 33 -> 254; case 34 -> 15; case 35 -> 184; case 36 -> 158; case 37 -> 26; case 38 -> 221; case 39 -> 246;
        case 40 -> 174; case 41 -> 30; case 42 -> 188; case 43 -> 87; case 44 -> 3; case 45 -> 92; case 46 -> 16; case 47 -> 144;
        case 48 -> 74; case 49 -> 78; case 50 -> 89; case 51 -> 85; case 52 -> 106; case 53 -> 215; case 54 -> 43; case 55 -> 96;
        case 56 -> 178; case 57 -> 21; case 58 -> 45; case 59 -> 95; case 60 -> 109; case 61 -> 159; case 62 -> 71; case 63 -> 247;
        case 64 -> 156; case 65 -> 80; case 66 -> 164; case 67 -> 4; case 68 -> 52; case 69 -> 171; case 70 -> 116; case 71 -> 24;
        case 72 -> 153; case 73 -> 1; case 74 -> 135; case 75 -> 195; case 76 -> 56; case 77 -> 241; case 78 -> 139; case 79 -> 200;
        case 80 -> 69; case 81 -> 39; case 82 -> 220; case 83 -> 155; case 84 -> 104; case 85 -> 216; case 86 -> 29; case 87 -> 19;
        case 88 -> 243; case 89 -> 129; case 90 -> 212; case 91 -> 145; case 92 -> 120; case 93 -> 222; case 94 -> 137; case 95 -> 28;
        case 96 -> 73; case 97 -> 125; case 98 -> 2; case 99 -> 83; case 100 -> 5; case 101 -> 237; case 102 -> 169; case 103 -> 17;
        case 104 -> 131; case 105 -> 180; case 106 -> 40; case 107 -> 229; case 108 -> 148; case 109 -> 236; case 110 -> 214; case 111 -> 112;
        case 112 -> 128; case 113 -> 44; case 114 -> 13; case 115 -> 141; case 116 -> 53; case 117 -> 67; case 118 -> 132; case 119 -> 86;
        case 120 -> 224; case 121 -> 191; case 122 -> 36; case 123 -> 172; case 124 -> 244; case 125 -> 102; case 126 -> 142; case 127 -> 219;
        case 128 -> 161; case 129 -> 55; case 130 -> 206; case 131 -> 25; case 132 -> 157; case 133 -> 199; case 134 -> 179; case 135 -> 140;
        case 136 -> 114; case 137 -> 218; case 138 -> 233; case 139 -> 192; case 140 -> 10; case 141 -> 62; case 142 -> 81; case 143 -> 50;
        case 144 -> 41; case 145 -> 228; case 146 -> 11; case 147 -> 33; case 148 -> 118; case 149 -> 226; case 150 -> 136; case 151 -> 127;
        case 152 -> 165; case 153 -> 27; case 154 -> 105; case 155 -> 63; case 156 -> 31; case 157 -> 225; case 158 -> 54; case 159 -> 8;
        case 160 -> 138; case 161 -> 93; case 162 -> 208; case 163 -> 249; case 164 -> 183; case 165 -> 240; case 166 -> 213; case 167 -> 126;
        case 168 -> 97; case 169 -> 23; case 170 -> 176; case 171 -> 239; case 172 -> 64; case 173 -> 88; case 174 -> 204; case 175 -> 202;
        case 176 -> 166; case 177 -> 72; case 178 -> 160; case 179 -> 20; case 180 -> 91; case 181 -> 14; case 182 -> 185; case 183 -> 231;
        case 184 -> 186; case 185 -> 111; case 186 -> 163; case 187 -> 113; case 188 -> 223; case 189 -> 217; case 190 -> 123; case 191 -> 18;
        case 192 -> 66; case 193 -> 84; case 194 -> 207; case 195 -> 190; case 196 -> 193; case 197 -> 238; case 198 -> 38; case 199 -> 146;
        case 200 -> 230; case 201 -> 252; case 202 -> 61; case 203 -> 22; case 204 -> 79; case 205 -> 255; case 206 -> 152; case 207 -> 154;
        case 208 -> 0; case 209 -> 49; case 210 -> 34; case 211 -> 234; case 212 -> 90; case 213 -> 248; case 214 -> 143; case 215 -> 209;
        case 216 -> 196; case 217 -> 59; case 218 -> 57; case 219 -> 227; case 220 -> 37; case 221 -> 117; case 222 -> 9; case 223 -> 6;
        case 224 -> 60; case 225 -> 107; case 226 -> 189; case 227 -> 182; case 228 -> 76; case 229 -> 35; case 230 -> 68; case 231 -> 235;
        case 232 -> 150; case 233 -> 205; case 234 -> 245; case 235 -> 121; case 236 -> 108; case 237 -> 250; case 238 -> 181; case 239 -> 103;
        case 240 -> 12; case 241 -> 32; case 242 -> 42; case 243 -> 75; case 244 -> 242; case 245 -> 168; case 246 -> 194; case 247 -> 51;
        case 248 -> 99; case 249 -> 173; case 250 -> 210; case 251 -> 251; case 252 -> 122; case 253 -> 177; case 254 -> 130;
        default -> 187;
      };
      int mixed = magic2 ^ seed;
      // The first running key is the low byte of magic2 ^ seed minus the table key, wrapped into
      // 0–255. For example, a low byte of 16 with key 46 gives -30, then 226.
      int key_1 = (mixed & 0xff) - key;
      if (key_1 < 0) {
        key_1 += 256;
      }
      // The second running key uses bits 8–15 of the same mixed value and wraps the same way.
      int key_2 = ((mixed & 0xffff) >>> 8) - key;
      if (key_2 < 0) {
        key_2 += 256;
      }
      for (int i = 0; i < array.length; i++) {
        // Even positions use the first key and odd positions the second, so the two keys evolve
        // independently.
        if (i % 2 == 0) {
          array[i] = (char) (array[i] ^ key_1);
          // After each character the key is rotated right by 3 within 8 bits and XOR-ed with the
          // decoded character. For 226 the rotation gives 92, so every later key depends on the
          // characters decoded before it.
          key_1 = ((key_1 >>> 3 | key_1 << 5) ^ array[i]) & 0xff;
        } else {
          array[i] = (char) (array[i] ^ key_2);
          key_2 = ((key_2 >>> 3 | key_2 << 5) ^ array[i]) & 0xff;
        }
      }
      // Interned and cached, so the next call with the same index skips decoding.
      decodedCache[index] = new String(array).intern();
    }
    return decodedCache[index];
  }

  /**
   * Because of erasure the cast to T is unchecked, and the original throwable is thrown as it is.
   * The declared RuntimeException return type lets callers write throw sneakyThrow(t), although
   * the method never returns.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T)t; }
}
