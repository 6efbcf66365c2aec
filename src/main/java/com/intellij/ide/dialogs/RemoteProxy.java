/*
 * Answers the Controller queries with display strings about an AgreementComponent or an
 * ApplicationHandle: status, details, expiration, value, description and agreement texts. Public
 * methods other than getText derive sub-keys from their long key by XOR with constants. Some
 * sub-keys are split into a 32-bit high part and two 16-bit parts for the protected helpers, which
 * join them back together. Calls on components, sinks and the stored source go through Method and
 * Field objects that ArgumentPacker resolves from a constant id and the key. Message texts come
 * from decryptString, which decodes entries of the strings table built by the static initializer.
 * Null checks pass an index that reportNull's switches turn into an exception message.
 */
package com.intellij.ide.dialogs;

import com.intellij.ide.licensing.ApplicationHandle;
import com.intellij.ide.licensing.model.FlagAttribute;
import com.intellij.ide.licensing.Licensable;
import com.intellij.ide.licensing.model.PrimaryAttribute;
import com.intellij.ide.licensing.ReportItem;
import com.intellij.ide.licensing.ReportSink;
import com.intellij.ide.licensing.model.SecondaryAttribute;
import com.intellij.ide.licensing.model.ValueAttribute;
import com.intellij.licensing.agreement.AgreementComponent;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.jetbrains.codeWithMe.model.ArgumentPacker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RemoteProxy implements Controller {
  /**
   * Assigned once by the constructor, which sends a null keyProvider to reportNull(0) first, so it
   * is non-null from then on; no method reads it by name.
   */
  @NotNull
  private final LicenseSource target;
  /**
   * Holds the 34 encoded entries built by the static initializer; decryptString picks one with
   * (key ^ id ^ 0x50EE) & 0xffff and never writes to it.
   */
  private static final String[] strings;
  /**
   * Filled lazily alongside strings: slot i holds the decoded, interned text of strings[i] once
   * decryptString has produced it, and null means that entry has not been decoded yet.
   */
  private static final String[] decodedCache;

  static {
    // Receives the decoded entries in the order their chunks appear in data; count is the next
    // free slot.
    String[] decoded = new String[34];
    int count = 0;
    String data = "";
    int length = ""
        .length();
    // The first chunk's length is fixed here at 24; every later chunk's length is read from data
    // itself, from the one char placed in front of that chunk.
    char chunk = '\u0018';
    // Starts one before the data, so the position++ at the top of the loop lands on 0 for the
    // first chunk and later steps over each length char.
    int position = -1;
    int salt = 76;
    boolean lastBlock = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunk).toCharArray();
      int index = 0;
      do {
        int mask;
        // The key for each char is salt ^ mask, with mask cycling through seven values by index %
        // 7. With salt 76 and index 0 that is 76 ^ 85 = 25, so the char is XORed with 25, and
        // index 7 reuses the same key.
        switch (index % 7) {
          case 0:
            mask = 85;
            break;
          case 1:
            mask = 11;
            break;
          case 2:
            mask = 107;
            break;
          case 3:
            mask = 99;
            break;
          case 4:
            mask = 98;
            break;
          case 5:
            mask = 59;
            break;
          default:
            mask = 41;
            break;
        }
        chars[index] = (char) (chars[index] ^ (salt ^ mask));
        index++;
      } while (index < chars.length);
      // Interning makes equal decoded texts share one String instance.
      decoded[count++] = new String(chars).intern();
      // After a chunk, position points at the char that holds the next chunk's length. With the
      // first 24 chars at 0..23, the char at 24 gives a length n, and the next pass reads chars
      // 25..24+n.
      position += chunk;
      if (position < length) {
        chunk = data.charAt(position);
        continue;
      }
      // When data runs out, the loop either stops, if the second block was just read, or switches
      // to the second block below.
      if (lastBlock) {
        break;
      }
      // the second block is read in chunks of its own, with another salt
      data = "";
      length = ""
          .length();
      // The second block starts with a fixed chunk of 12 chars, and its keys are 72 ^ mask instead
      // of 76 ^ mask.
      chunk = '\f';
      position = -1;
      salt = 72;
      lastBlock = true;
    }
    strings = decoded;
    // Has the same size as decoded, so any index that is valid for strings is valid here too.
    decodedCache = new String[34];
  }

  /**
   * Stores only keyProvider. A null keyProvider goes to reportNull(0). Index 0 is none of 2, 9 or
   * 10, so the result is an IllegalArgumentException thrown before target is assigned.
   */
  public RemoteProxy(@NotNull LicenseSource keyProvider, long model) {
    if (keyProvider == null) {
      reportNull(0);
    }
    target = keyProvider;
  }

  /**
   * Returns the text for application. For key >= 0 it checks application for null, then invokes a
   * resolved method on the object read from this instance's field, passing application. It casts
   * the result to String and reports a null result with code 2. For a negative key neither
   * reflective call runs.
   */
  @Override
  @NlsSafe
  @NotNull
  public String getText(@NotNull long key, @NotNull ApplicationHandle application) {
    // The try wraps every reflective step. An IllegalArgumentException, which Method.invoke also
    // throws for wrong argument types, leaves through passThrough unchanged. Any other Throwable,
    // including a checked exception unwrapped from InvocationTargetException, is rethrown as is by
    // sneakyThrow.
    try {
      Object result = application;
      if (key >= 0L) {
        // A null application sends code 1 to a static method before the field lookup is tried.
        if (result == null) {
          Object[] args = ArgumentPacker.pack(1);
          // resolveMethod takes a constant id together with the caller's key. Invoking with a null
          // receiver works only for a static Method, so this target must be static.
          Method method = ArgumentPacker.resolveMethod(5918608360353615626L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException ex) {
            // Method.invoke wraps whatever the target throws in InvocationTargetException.
            // Unwrapping it here lets callers see the original exception type.
            throw ex.getTargetException();
          }
        }
        // Field.get(this) reads an instance field of this object; target is the only instance
        // field this class declares.
        Object source = ArgumentPacker.resolveField(5917890437498343876L, key).get(this);
        Object[] args = ArgumentPacker.pack(application);
        Method method = ArgumentPacker.resolveMethod(5775349942454401275L, key);
        try {
          result = method.invoke(source, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      String text = (String) result;
      // This check runs only when the lookup ran. Code 2 is one of the three indexes (2, 9, 10)
      // that reportNull turns into an IllegalStateException rather than an
      // IllegalArgumentException, which fits a null result rather than a null argument.
      if (key >= 0L && text == null) {
        Object[] args = ArgumentPacker.pack(2);
        Method method = ArgumentPacker.resolveMethod(5918608360353615626L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      return text;
    } catch (IllegalArgumentException ex) {
      throw passThrough(ex);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Rejects a null application with code 3. It then passes descriptionKey and application to a
   * resolved method on the object read from this instance's field and returns that String, which
   * may be null. Unlike getText, no branch here depends on the sign of the key.
   */
  @Override
  @Nullable
  public String getDescription(@NotNull long key, @NotNull ApplicationHandle application) {
    try {
      // XOR with a constant gives the callee a key of its own, and XOR is its own inverse. For
      // example, key 0 yields 0x676e933090e1, and XORing that again with the constant gives back
      // 0.
      long descriptionKey = key ^ 0x676e933090e1L;
      if (application == null) {
        Object[] args = ArgumentPacker.pack(3);
        Method method = ArgumentPacker.resolveMethod(4938221758939584929L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      Object source = ArgumentPacker.resolveField(4939210238940088175L, key).get(this);
      Object[] args = ArgumentPacker.pack(descriptionKey, application);
      Method method = ArgumentPacker.resolveMethod(4938789314263383632L, key);
      try {
        return (String) method.invoke(source, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (IllegalArgumentException ex) {
      throw passThrough(ex);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds a status message from up to three Boolean checks on component. The first check's
   * arguments have the shape of checkComponentState's parameters, the second the shape of
   * checkComponentFlag's, and the third the shape of hasLicensableFlag's. With a token, a true
   * first or second check returns a message at once; otherwise the third check decides between
   * null and a second message. The chosen decryptString text goes, with messageKey and an empty
   * argument array, to a static method, and its String result is returned.
   */
  @Override
  @Nullable
  public String getStatusText(@NotNull long key, @NotNull AgreementComponent component) {
    try {
      long stateKey = key ^ 0x2a4d10398ff3L;
      // Splits a 64-bit key into the pieces a helper takes: high is bits 32-63, mid bits 16-31,
      // low bits 0-15. With key 0, stateKey is 0x2a4d10398ff3, giving high 0x2a4d, mid 0x1039 and
      // low 0x8ff3, which the helper ORs back together.
      int stateHigh = (int) (stateKey >>> 32);
      int stateMid = (int) (stateKey << 32 >>> 48);
      int stateLow = (int) (stateKey << 48 >>> 48);
      long flagKey = key ^ 0x3dee1f8d0344L;
      long messageKey = key ^ 0x1ea0629d8c56L;
      long licensableKey = key ^ 0x4cc3d573906dL;
      int licensableHigh = (int) (licensableKey >>> 32);
      int licensableMid = (int) (licensableKey << 32 >>> 48);
      int licensableLow = (int) (licensableKey << 48 >>> 48);
      // Read once per call; every branch on token below tests this one value.
      String token = FlowGuard.token();
      if (component == null) {
        Object[] args = ArgumentPacker.pack(4);
        Method method = ArgumentPacker.resolveMethod(-8902961461685511845L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      // holds 1 or 0 first, later the index of the message to show
      int state;
      // low is narrowed to char to match the helper's char parameter. mid was taken with >>> 48,
      // so it already fits in 16 bits and nothing is lost.
      Object[] stateArgs = ArgumentPacker.pack(component, stateHigh, stateMid, (char) stateLow);
      Method stateMethod = ArgumentPacker.resolveMethod(-8903301841210652502L, key);
      try {
        // The result is unboxed, so the resolved method must return a non-null Boolean; true
        // becomes state 1 and false becomes 0.
        state = ((Boolean) stateMethod.invoke(this, stateArgs)).booleanValue() ? 1 : 0;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      if (token != null) {
        // The flag check runs only when the state check was false and key is positive; for key <=
        // 0 the first result stands.
        if (key > 0L && state == 0) {
          Object[] args = ArgumentPacker.pack(flagKey, component);
          Method method = ArgumentPacker.resolveMethod(-8903230333734907486L, key);
          try {
            state = ((Boolean) method.invoke(this, args)).booleanValue() ? 1 : 0;
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        if (state != 0) {
          // Message id 2134212810 - (char) -22319: the cast turns -22319 into the char 43217, so
          // the id is 2134169593.
          Object[] args = ArgumentPacker.pack(decryptString(2134212810 - (char) -22319,
              2134212810 - (char) -31161, (int) key), messageKey, new Object[0]);
          Method method = ArgumentPacker.resolveMethod(-8769020956631115033L, key);
          try {
            return (String) method.invoke(null, args);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        // Reached only while state is 0, because a non-zero state has already returned above; this
        // check's result overwrites state.
        Object[] args = ArgumentPacker.pack(licensableHigh, licensableMid, component, (char) licensableLow);
        Method method = ArgumentPacker.resolveMethod(-8903139865692439735L, key);
        try {
          state = ((Boolean) method.invoke(this, args)).booleanValue() ? 1 : 0;
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      // For a positive key, false means no status text, so null is returned. True replaces state
      // with 2134212810 - 43218 = 2134169592, one below the id used at the earlier return. For key
      // <= 0, state stays 0 or 1 and is used as the id directly.
      if (key > 0L) {
        if (state == 0) {
          return null;
        }
        state = 2134212810 - (char) -22318;
      }
      // Whichever branch set state, the same resolved static method formats the text with
      // messageKey and an empty argument array.
      Object[] args = ArgumentPacker.pack(decryptString(state, -2134212810 - -(char) -14852, (int) key),
          messageKey, new Object[0]);
      Method method = ArgumentPacker.resolveMethod(-8769020956631115033L, key);
      try {
        return (String) method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (IllegalArgumentException ex) {
      throw passThrough(ex);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Rebuilds the caller's 64-bit key from its three pieces and XORs it with this method's own
   * constant. It then asks component, through a resolved method, for a Boolean answer to that
   * derived key. A null component is reported with code 5 only when a token is present.
   */
  protected boolean checkComponentState(@NotNull AgreementComponent component, int high, int mid, char low) {
    try {
      // (long) high << 32 fills bits 32-63, mid << 48 >>> 32 moves mid's low 16 bits to bits
      // 16-31, and low << 48 >>> 48 keeps bits 0-15. For example, high 0x1234, mid 0x5678 and low
      // 0x9ABC give 0x123456789ABC.
      long key = (long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48;
      long stateKey = key ^ 0x4ed2283c2eeaL;
      String token = FlowGuard.token();
      if (token != null && component == null) {
        Object[] args = ArgumentPacker.pack(5);
        Method method = ArgumentPacker.resolveMethod(829077901248272040L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      Object[] args = ArgumentPacker.pack(stateKey);
      Method method = ArgumentPacker.resolveMethod(767706018323449038L, key);
      try {
        // The result is unboxed on return, so a null Boolean from the resolved method ends in a
        // NullPointerException, which sneakyThrow passes on unchanged.
        return (Boolean) method.invoke(component, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (IllegalArgumentException ex) {
      throw passThrough(ex);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Follows the same steps as checkComponentState but takes the key whole instead of in pieces.
   * flagKey is the only argument to the resolved method on component, and code 6 reports a null
   * component when a token is present.
   */
  protected boolean checkComponentFlag(@NotNull long key, @NotNull AgreementComponent component) {
    try {
      long flagKey = key ^ 0x1cf5f8ae274L;
      String token = FlowGuard.token();
      if (token != null && component == null) {
        Object[] args = ArgumentPacker.pack(6);
        Method method = ArgumentPacker.resolveMethod(-8703647912376985057L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      Object[] args = ArgumentPacker.pack(flagKey);
      Method method = ArgumentPacker.resolveMethod(-8786347723542865395L, key);
      try {
        return (Boolean) method.invoke(component, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (IllegalArgumentException ex) {
      throw passThrough(ex);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Answers whether component, viewed as a Licensable, reports TRUE for a FlagAttribute. It first
   * fetches a sink from the licensable using the split sinkKey, then asks that sink for the
   * attribute's value with attributeKey. The parameters come in the order high, mid, component,
   * low, and callers pack them in that order.
   */
  protected boolean hasLicensableFlag(@NotNull int high, int mid, @NotNull AgreementComponent component, char low) {
    try {
      long key = (long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48;
      long sinkKey = key ^ 0x7539e049be95L;
      int sinkHigh = (int) (sinkKey >>> 32);
      int sinkMid = (int) (sinkKey << 32 >>> 48);
      int sinkLow = (int) (sinkKey << 48 >>> 48);
      long attributeKey = key ^ 0x604837fbec98L;
      String token = FlowGuard.token();
      if (token != null && component == null) {
        Object[] args = ArgumentPacker.pack(7);
        Method method = ArgumentPacker.resolveMethod(1449912220968126774L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      // With a token, a component that is not Licensable is answered false without any sink call;
      // null also fails instanceof.
      if (token != null && !(component instanceof Licensable)) {
        return false;
      }
      Licensable licensable = (Licensable) component;
      Boolean expected = Boolean.TRUE;
      Object[] sinkArgs = ArgumentPacker.pack(sinkHigh, sinkMid, (char) sinkLow);
      Method sinkMethod = ArgumentPacker.resolveMethod(1595786818808603252L, key);
      Object sink;
      try {
        sink = sinkMethod.invoke(licensable, sinkArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] valueArgs = ArgumentPacker.pack(new FlagAttribute(), attributeKey);
      Method valueMethod = ArgumentPacker.resolveMethod(1595745488893724293L, key);
      Object value;
      try {
        value = valueMethod.invoke(sink, valueArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // Boolean.TRUE.equals is false for null and for any non-Boolean value, so a missing
      // attribute counts as not flagged instead of failing.
      boolean flagged = expected.equals(value);
      if (token == null) {
        return flagged;
      }
      if (flagged) {
        return true;
      }
      return false;
    } catch (IllegalArgumentException ex) {
      throw passThrough(ex);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns a message for component built from a details string and an active check. The details
   * are either a licensable's primary value, plus a separator and its secondary value when that is
   * non-empty, or the component's name from a call with nameKey. A check on the stored source with
   * activeKey chooses one of two message texts. That text is formatted with details as its only
   * argument, and a null formatted result sends code 9 or 10.
   */
  @Override
  @NlsSafe
  @NotNull
  public String getDetailsText(@NotNull AgreementComponent component, long key) {
    try {
      long sinkKey = key ^ 0x66ccd5658a5fL;
      int sinkHigh = (int) (sinkKey >>> 32);
      int sinkMid = (int) (sinkKey << 32 >>> 48);
      int sinkLow = (int) (sinkKey << 48 >>> 48);
      long attributeKey = key ^ 0x73bd02d7d852L;
      long nameKey = key ^ 0x5c126afbdcf0L;
      long activeKey = key ^ 0x91a240c3723L;
      long messageKey = key ^ 0x419682c228f1L;
      String token = FlowGuard.token();
      if (token != null && component == null) {
        Object[] args = ArgumentPacker.pack(8);
        Method method = ArgumentPacker.resolveMethod(2365810985750609404L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      String details;
      // The licensable route needs all three conditions: key >= 0, a token, and a Licensable
      // component; any other combination takes the name route.
      if (key >= 0L && token != null && component instanceof Licensable) {
        Licensable licensable = (Licensable) component;
        Object[] sinkArgs = ArgumentPacker.pack(sinkHigh, sinkMid, (char) sinkLow);
        Method sinkMethod = ArgumentPacker.resolveMethod(2517314679533622974L, key);
        ReportSink sink;
        try {
          sink = (ReportSink) sinkMethod.invoke(licensable, sinkArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        Object[] secondaryArgs = ArgumentPacker.pack(new SecondaryAttribute(), attributeKey);
        // Uses the same resolved id as the primary lookup below; only the attribute object passed
        // differs.
        Method secondaryMethod = ArgumentPacker.resolveMethod(2517276778039177807L, key);
        Object secondary;
        try {
          secondary = secondaryMethod.invoke(sink, secondaryArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        // StringUtil.isEmpty sees the text from String.valueOf, which is "null" for a null value.
        // The tail is therefore dropped only when the secondary value prints as an empty string.
        String suffix = String.valueOf(secondary);
        Object[] primaryArgs = ArgumentPacker.pack(new PrimaryAttribute(), attributeKey);
        Method primaryMethod = ArgumentPacker.resolveMethod(2517276778039177807L, key);
        Object primary;
        try {
          primary = primaryMethod.invoke(sink, primaryArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        String name = String.valueOf(primary);
        String tail;
        if (StringUtil.isEmpty(suffix)) {
          tail = "";
        } else {
          // The separator from decryptString goes between the two values. For example, name "A"
          // and suffix "B" give "A", then the separator, then "B".
          tail = decryptString(-1620287340 + -(char) -4808, 1620418410 - (char) -1176, (int) key) + suffix;
        }
        details = name + tail;
      } else {
        Object result = component;
        // For a negative key the resolved name call is skipped.
        if (key >= 0L) {
          Object[] args = ArgumentPacker.pack(nameKey);
          Method method = ArgumentPacker.resolveMethod(2508576006318379113L, key);
          try {
            result = method.invoke(component, args);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        details = (String) result;
      }
      // The active check runs on the stored source rather than on component, passing activeKey and
      // component. Its Boolean result picks which of the two message texts is used.
      Object source = ArgumentPacker.resolveField(2366223253467063090L, key).get(this);
      Object[] activeArgs = ArgumentPacker.pack(activeKey, component);
      Method activeMethod = ArgumentPacker.resolveMethod(2366492848133071317L, key);
      Object active;
      try {
        active = activeMethod.invoke(source, activeArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // Unboxing requires the resolved method to return a Boolean.
      if ((Boolean) active) {
        String text = decryptString(-1620287340 + -(char) -4809, -1620418410 - -(char) -9269, (int) key);
        // In this branch only a negative key returns the raw message, and key 0 goes on to
        // formatting. The inactive branch below tests key <= 0, so there key 0 also returns the
        // raw text.
        if (key < 0L) {
          return text;
        }
        // code stays 1 when there is no token, so the static call below receives 1 instead of 9.
        int code = 1;
        if (token != null) {
          // details is the only format argument and is passed in a one-element Object array.
          Object[] args = ArgumentPacker.pack(text, messageKey, new Object[]{details});
          Method method = ArgumentPacker.resolveMethod(2515668107030462016L, key);
          try {
            text = (String) method.invoke(null, args);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          if (text != null) {
            return text;
          }
          code = 9;
        }
        // Reached either without a token or after a null formatted result. If the static call
        // returns normally, text is returned: the raw message in the first case, null in the
        // second.
        Object[] args = ArgumentPacker.pack(code);
        Method method = ArgumentPacker.resolveMethod(2365810985750609404L, key);
        try {
          method.invoke(null, args);
          return text;
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      // The inactive branch mirrors the active one, using a different message id and code 10.
      String text = decryptString(-1620287340 + -(char) -4806, -1620418410 - -(char) -24219, (int) key);
      if (key <= 0L) {
        return text;
      }
      int code = 1;
      if (token != null) {
        Object[] args = ArgumentPacker.pack(text, messageKey, new Object[]{details});
        Method method = ArgumentPacker.resolveMethod(2515668107030462016L, key);
        try {
          text = (String) method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        if (text != null) {
          return text;
        }
        code = 10;
      }
      Object[] args = ArgumentPacker.pack(code);
      Method method = ArgumentPacker.resolveMethod(2365810985750609404L, key);
      try {
        method.invoke(null, args);
        return text;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (IllegalArgumentException ex) {
      throw passThrough(ex);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Compares two dates fetched through helpers whose argument shape matches getComponentDate and
   * getLicensableDate, and returns one of two messages. It returns null when a date it needs is
   * missing. With a token, the comparison's receiver becomes the current time; without one, the
   * first date is compared with the second.
   */
  @Override
  @NlsSafe
  @Nullable
  public String getExpirationText(@NotNull AgreementComponent component, long key) {
    try {
      long firstKey = key ^ 0x399e769578eaL;
      int firstHigh = (int) (firstKey >>> 32);
      int firstMid = (int) (firstKey << 32 >>> 48);
      int firstLow = (int) (firstKey << 48 >>> 48);
      long secondKey = key ^ 0x1092dc9b2f59L;
      int secondHigh = (int) (secondKey >>> 32);
      int secondMid = (int) (secondKey << 32 >>> 48);
      int secondLow = (int) (secondKey << 48 >>> 48);
      long messageKey = key ^ 0x47cf701e5947L;
      String token = FlowGuard.token();
      // Unlike most of the helpers, this null check does not depend on the token.
      if (component == null) {
        Object[] args = ArgumentPacker.pack(11);
        Method method = ArgumentPacker.resolveMethod(5864543059940592714L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      Object[] firstArgs = ArgumentPacker.pack(firstHigh, component, firstMid, (char) firstLow);
      Method firstMethod = ArgumentPacker.resolveMethod(5864761443313846437L, key);
      Date first;
      try {
        first = (Date) firstMethod.invoke(this, firstArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] secondArgs = ArgumentPacker.pack(secondHigh, component, secondMid, (char) secondLow);
      Method secondMethod = ArgumentPacker.resolveMethod(5864676881766675741L, key);
      Date second;
      try {
        second = (Date) secondMethod.invoke(this, secondArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // receiver starts as the first date. With a token and a positive key, a null first date
      // returns null, and receiver then moves to the second date, which is null-checked below.
      Object receiver = first;
      if (key > 0L && token != null) {
        if (receiver == null) {
          return null;
        }
        receiver = second;
      }
      // With a token, whichever date receiver holds must be non-null; for key <= 0 that is the
      // first date. It is then replaced by new Date(), so the call below compares now with second.
      if (token != null) {
        if (receiver == null) {
          return null;
        }
        receiver = new Date();
      }
      // The resolved method runs on receiver with second as its argument and must return a
      // Boolean.
      Object[] compareArgs = ArgumentPacker.pack(second);
      Method compareMethod = ArgumentPacker.resolveMethod(6005717765294892972L, key);
      Object compared;
      try {
        compared = compareMethod.invoke(receiver, compareArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // holds 1 or 0 first, later the index of the message to show
      int index = ((Boolean) compared).booleanValue() ? 1 : 0;
      // For a positive key, true returns message id 1840747080 - 36699 = 1840710381, and false
      // continues with id 1840710382. For key <= 0, the 0 or 1 from the comparison is the id
      // itself.
      if (key > 0L) {
        if (index != 0) {
          Object[] args = ArgumentPacker.pack(decryptString(1840747080 - (char) -28837,
              -1840747080 - -19932, (int) key), messageKey, new Object[]{});
          Method method = ArgumentPacker.resolveMethod(6007648561415065590L, key);
          try {
            return (String) method.invoke(null, args);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        index = 1840747080 - (char) -28838;
      }
      Object[] args = ArgumentPacker.pack(decryptString(index, -1840747080 - -26177, (int) key), messageKey,
          new Object[]{});
      Method method = ArgumentPacker.resolveMethod(6007648561415065590L, key);
      try {
        return (String) method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (IllegalArgumentException ex) {
      throw passThrough(ex);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Rebuilds the key from high, mid and low, XORs it with 0x54d2c119d527, and asks component for a
   * Date for that key; the cast lets a null result through. The parameters are ordered high,
   * component, mid, low, and code 12 reports a null component when a token is present.
   */
  @Nullable
  protected Date getComponentDate(@NotNull int high, @NotNull AgreementComponent component, int mid, char low) {
    try {
      long key = (long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48;
      long dateKey = key ^ 0x54d2c119d527L;
      String token = FlowGuard.token();
      if (token != null && component == null) {
        Object[] args = ArgumentPacker.pack(12);
        Method method = ArgumentPacker.resolveMethod(2992979816378578080L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      Object[] args = ArgumentPacker.pack(dateKey);
      Method method = ArgumentPacker.resolveMethod(3149077618525888384L, key);
      try {
        return (Date) method.invoke(component, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (IllegalArgumentException ex) {
      throw passThrough(ex);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Looks up a date for component through its Licensable view. The licensable supplies a
   * ReportSink, from the split sinkKey, and an id string, from idKey. The sink is then asked, with
   * dateKey, for the value of a ReportItem built from that id and itemKey. It returns null when a
   * token is present and component is not Licensable.
   */
  @Nullable
  protected Date getLicensableDate(@NotNull int high, @NotNull AgreementComponent component, int mid, char low) {
    try {
      long key = (long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48;
      long sinkKey = key ^ 0x7007fb22d4b0L;
      int sinkHigh = (int) (sinkKey >>> 32);
      int sinkMid = (int) (sinkKey << 32 >>> 48);
      int sinkLow = (int) (sinkKey << 48 >>> 48);
      long idKey = key ^ 0x2bb13d492477L;
      long itemKey = key ^ 0x78d755f60592L;
      long dateKey = key ^ 0x65762c9086bdL;
      String token = FlowGuard.token();
      // Code 13 is sent for a null component whether or not a token is present.
      if (component == null) {
        Object[] args = ArgumentPacker.pack(13);
        Method method = ArgumentPacker.resolveMethod(9095611284256645907L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      Date date = null;
      if (token != null && !(component instanceof Licensable)) {
        return date;
      }
      Licensable licensable = (Licensable) component;
      Object[] sinkArgs = ArgumentPacker.pack(sinkHigh, sinkMid, (char) sinkLow);
      Method sinkMethod = ArgumentPacker.resolveMethod(8935241261854296145L, key);
      ReportSink sink;
      try {
        sink = (ReportSink) sinkMethod.invoke(licensable, sinkArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] idArgs = ArgumentPacker.pack(idKey);
      Method idMethod = ArgumentPacker.resolveMethod(8935318255466603201L, key);
      String id;
      try {
        id = (String) idMethod.invoke(licensable, idArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // ReportItem pairs the licensable's id with itemKey, so the sink lookup depends on both the
      // component and the caller's key.
      Object[] valueArgs = ArgumentPacker.pack(new ReportItem(id, itemKey), dateKey);
      Method valueMethod = ArgumentPacker.resolveMethod(8935211133176523936L, key);
      Object value;
      try {
        value = valueMethod.invoke(sink, valueArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The cast requires the sink to return a Date or null.
      date = (Date) value;
      return date;
    } catch (IllegalArgumentException ex) {
      throw passThrough(ex);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Makes a single call: component answers a resolved method given textKey = key ^ 0x5a5c30ca9496,
   * and that String, possibly null, is returned. Code 14 reports a null component when a token is
   * present.
   */
  @Override
  @NlsSafe
  @Nullable
  public String getComponentText(@NotNull long key, @NotNull AgreementComponent component) {
    try {
      long textKey = key ^ 0x5a5c30ca9496L;
      String token = FlowGuard.token();
      if (token != null && component == null) {
        Object[] args = ArgumentPacker.pack(14);
        Method method = ArgumentPacker.resolveMethod(-1968353384688748154L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      Object[] args = ArgumentPacker.pack(textKey);
      Method method = ArgumentPacker.resolveMethod(-1825390649413610907L, key);
      try {
        return (String) method.invoke(component, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (IllegalArgumentException ex) {
      throw passThrough(ex);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Reads a ValueAttribute from the licensable's ReportSink. For a positive key with a token, it
   * returns a formatted message only when that value exists.
   */
  @Override
  @NlsSafe
  @Nullable
  public String getValueText(@NotNull AgreementComponent component, long key) {
    try {
      long sinkKey = key ^ 0x59b7d3e20346L;
      int sinkHigh = (int) (sinkKey >>> 32);
      int sinkMid = (int) (sinkKey << 32 >>> 48);
      int sinkLow = (int) (sinkKey << 48 >>> 48);
      long attributeKey = key ^ 0x4cc60450514bL;
      long messageKey = key ^ 0x7eed8445a1e8L;
      String token = FlowGuard.token();
      if (token != null && component == null) {
        Object[] args = ArgumentPacker.pack(15);
        Method method = ArgumentPacker.resolveMethod(-6211532656175860507L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      String text;
      // With a token, a component that is not Licensable yields null text without any sink call.
      if (token != null && !(component instanceof Licensable)) {
        text = null;
      } else {
        Licensable licensable = (Licensable) component;
        Object[] sinkArgs = ArgumentPacker.pack(sinkHigh, sinkMid, (char) sinkLow);
        Method sinkMethod = ArgumentPacker.resolveMethod(-6055526041437479001L, key);
        ReportSink sink;
        try {
          sink = (ReportSink) sinkMethod.invoke(licensable, sinkArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        Object[] valueArgs = ArgumentPacker.pack(new ValueAttribute(), attributeKey);
        Method valueMethod = ArgumentPacker.resolveMethod(-6055627774736270506L, key);
        Object value;
        try {
          value = (Object) valueMethod.invoke(sink, valueArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        String valueText;
        // With a token, a null value maps to a null valueText instead of being converted with
        // toString.
        if (token != null && value == null) {
          valueText = null;
        } else {
          valueText = value.toString();
        }
        // Picks the text case by case: key <= 0 takes the token itself, a positive key with a
        // token takes valueText, and a positive key without a token takes null.
        if (key <= 0L) {
          text = token;
        } else if (token != null) {
          text = valueText;
        } else {
          text = null;
        }
      }
      // For key <= 0 that choice is returned as is, so the message call below is reached only for
      // positive keys.
      if (key <= 0L) {
        return text;
      }
      // With a token, a null text (no Licensable or no value) returns null. Otherwise the value
      // text is replaced by a decryptString message, so the value only decides whether a message
      // appears.
      if (token != null) {
        if (text == null) {
          return null;
        }
        text = decryptString(-1712560620 - -(char) -27604, -1712560620 - -18812, (int) key);
      }
      // Formats text with messageKey and an empty argument array; without a token, text is null
      // when it reaches this call.
      Object[] args = ArgumentPacker.pack(text, messageKey, new Object[]{});
      Method method = ArgumentPacker.resolveMethod(-6057256099515205799L, key);
      try {
        text = (String) method.invoke(null, args);
        return text;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (IllegalArgumentException ex) {
      throw passThrough(ex);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns a message when component passes a check with stateKey, or null when it does not. On
   * success it makes three reflective calls in turn: a static provider from providerKey, a service
   * from that provider with serviceKey, and an agreement text from the service for application
   * with textKey and false. It then returns the message formatted from a decryptString id with no
   * arguments.
   */
  @Override
  @Nullable
  public String getAgreementText(@NotNull long key, @NotNull AgreementComponent component,
                                 @NotNull ApplicationHandle application) {
    try {
      long stateKey = key ^ 0x601a06c606bfL;
      long providerKey = key ^ 0x3adbd07466c8L;
      long serviceKey = key ^ 0x4120528857a9L;
      long textKey = key ^ 0x2bd6e20bf06aL;
      long messageKey = key ^ 0x43547bd689adL;
      // A null component is sent code 16 before anything else, whatever the sign of the key.
      if (component == null) {
        Object[] args = ArgumentPacker.pack(16);
        Method method = ArgumentPacker.resolveMethod(-9112736649641124704L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      Object result = application;
      // For key >= 0, a null application is sent code 17, and the check on this takes (stateKey,
      // component), the same shape as checkComponentFlag's parameters.
      if (key >= 0L) {
        if (result == null) {
          Object[] args = ArgumentPacker.pack(17);
          Method method = ArgumentPacker.resolveMethod(-9112736649641124704L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        Object[] args = ArgumentPacker.pack(stateKey, component);
        Method method = ArgumentPacker.resolveMethod(-9112467757123464103L, key);
        try {
          result = method.invoke(this, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      // Unboxing requires a Boolean; for key >= 0 it is the result of the check above.
      boolean accepted = (Boolean) result;
      if (accepted) {
        Object[] providerArgs = ArgumentPacker.pack(providerKey);
        Method providerMethod = ArgumentPacker.resolveMethod(-8969434319317675889L, key);
        Object provider;
        try {
          provider = providerMethod.invoke(null, providerArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        Object[] serviceArgs = ArgumentPacker.pack(serviceKey);
        Method serviceMethod = ArgumentPacker.resolveMethod(-8969252131355479550L, key);
        Object service;
        try {
          service = serviceMethod.invoke(provider, serviceArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        Object[] textArgs = ArgumentPacker.pack(textKey, application, false);
        Method textMethod = ArgumentPacker.resolveMethod(-8969315469981637280L, key);
        String agreement;
        try {
          agreement = (String) textMethod.invoke(service, textArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        Object[] messageArgs = ArgumentPacker.pack(decryptString(1719638400 + 14474, 1719638400 + 14448, (int) key),
            messageKey, new Object[]{});
        Method messageMethod = ArgumentPacker.resolveMethod(-8956129059511673060L, key);
        try {
          return (String) messageMethod.invoke(null, messageArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      return null;
    } catch (IllegalArgumentException ex) {
      throw passThrough(ex);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds and throws the exception for a failed check identified by index: indexes 2, 9 and 10
   * give IllegalStateException, and every other index gives IllegalArgumentException. The message
   * is String.format applied to a decoded format string and up to three decoded arguments chosen
   * by index. The method never returns normally.
   */
  private static void reportNull(int index) {
    // A fixed key, so the decoded texts depend only on index and not on any caller's key.
    long key = 13239296388476L;
    String token = FlowGuard.token();
    String format;
    Object[] args;
    String message;
    try {
      switch (index) {
        case 2:
        case 9:
        case 10:
          format = decryptString(-2087814030 - -16678, -2087814030 - -27050, (int) key);
          break;
        default:
          format = decryptString(-2087814030 - -16681, 2087814030 - 13975, (int) key);
          break;
      }
      // With a token, args gets 2 slots for indexes 2, 9 and 10 and 3 for all others, matching how
      // many entries the switches below write for them. Without a token, the size is index itself.
      int size = index;
      if (token != null) {
        switch (index) {
          case 2:
          case 9:
          case 10:
            size = 2;
            break;
          default:
            size = 3;
            break;
        }
      }
      args = new Object[size];
      // args[0] groups the indexes as follows: 1 with 3; 2 with 9 and 10; 4 to 7 with 16; 8 with
      // 11 to 15; 17 alone; everything else, including 0, takes the default.
      if (token != null) {
        switch (index) {
          case 1:
          case 3:
            args[0] = decryptString(-2087814030 - -16684, 2087814030 - 7004, (int) key);
            break;
          case 2:
          case 9:
          case 10:
            args[0] = decryptString(-2087814030 - -16685, -2087814030 - -15261, (int) key);
            break;
          case 4:
          case 5:
          case 6:
          case 7:
          case 16:
            args[0] = decryptString(-2087814030 - -16682, 2087814030 - 16199, (int) key);
            break;
          case 8:
          case 11:
          case 12:
          case 13:
          case 14:
          case 15:
            args[0] = decryptString(-2087814030 - -16683, -2087814030 - -27077, (int) key);
            break;
          case 17:
            args[0] = decryptString(-2087814030 - -16656, -2087814030 - -(char) -32548, (int) key);
            break;
          default:
            args[0] = decryptString(-2087814030 - -16679, -2087814030 - -4307, (int) key);
            break;
        }
      }
      // without a token the entries of the following cases are written as well
      switch (index) {
        // With a token, only the matching case writes args[1]. Without one, the cases fall
        // through, so the value from case 9/10 is written last and is the one kept.
        default:
          args[1] = decryptString(-2087814030 - -16657, -2087814030 - -19038, (int) key);
          if (token != null) {
            break;
          }
        case 2:
          args[1] = decryptString(-2087814030 - -16654, -2087814030 - -5277, (int) key);
          if (token != null) {
            break;
          }
        case 9:
        case 10:
          args[1] = decryptString(-2087814030 - -16655, -2087814030 - -21435, (int) key);
      }
      // The same fall-through rule applies to args[2]. With a token, indexes 2, 9 and 10 break
      // without writing, since their array has only two slots; without a token, the last write,
      // from case 16/17, is the one kept.
      switch (index) {
        default:
          args[2] = decryptString(-2087814030 - -16660, -2087814030 - -21659, (int) key);
          if (token != null) {
            break;
          }
        case 1:
          args[2] = decryptString(-2087814030 - -16661, -2087814030 - -19661, (int) key);
          if (token != null) {
            break;
          }
        case 2:
        case 9:
        case 10:
          if (token != null) {
            break;
          }
        case 3:
          args[2] = decryptString(-2087814030 - -16658, -2087814030 - -21543, (int) key);
          if (token != null) {
            break;
          }
        case 4:
          args[2] = decryptString(-2087814030 - -16659, 2087814030 - 25333, (int) key);
          if (token != null) {
            break;
          }
        case 5:
          args[2] = decryptString(-2087814030 - -16664, -2087814030 - -16111, (int) key);
          if (token != null) {
            break;
          }
        case 6:
          args[2] = decryptString(-2087814030 - -16665, -2087814030 - -15167, (int) key);
          if (token != null) {
            break;
          }
        case 7:
          args[2] = decryptString(-2087814030 - -16662, -2087814030 - -26987, (int) key);
          if (token != null) {
            break;
          }
        case 8:
          args[2] = decryptString(-2087814030 - -16663, -2087814030 - -5245, (int) key);
          if (token != null) {
            break;
          }
        case 11:
          args[2] = decryptString(-2087814030 - -16668, 2087814030 - 21089, (int) key);
          if (token != null) {
            break;
          }
        case 12:
          args[2] = decryptString(-2087814030 - -16669, -2087814030 - -10131, (int) key);
          if (token != null) {
            break;
          }
        case 13:
          args[2] = decryptString(-2087814030 - -16666, 2087814030 - 7414, (int) key);
          if (token != null) {
            break;
          }
        case 14:
          args[2] = decryptString(-2087814030 - -16667, 2087814030 - 21385, (int) key);
          if (token != null) {
            break;
          }
        case 15:
          args[2] = decryptString(-2087814030 - -16704, -2087814030 - -9989, (int) key);
          if (token != null) {
            break;
          }
        case 16:
        case 17:
          args[2] = decryptString(-2087814030 - -16705, -2087814030 - -11332, (int) key);
      }
      // A format mismatch throws an IllegalFormatException, a subclass of
      // IllegalArgumentException. It leaves through passThrough instead of becoming the exception
      // chosen below.
      message = String.format(format, args);
    } catch (IllegalArgumentException ex) {
      throw passThrough(ex);
    }
    RuntimeException exception;
    // Among the callers' codes, 2, 9 and 10 follow a null result, while every other index follows
    // a null argument.
    switch (index) {
      case 2:
      case 9:
      case 10:
        exception = new IllegalStateException(message);
        break;
      default:
        exception = new IllegalArgumentException(message);
        break;
    }
    throw exception;
  }

  /**
   * Returns its argument unchanged. It gives IllegalArgumentException its own catch clause ahead
   * of the Throwable one, and the same exception object is rethrown.
   */
  private static IllegalArgumentException passThrough(IllegalArgumentException exception) {
    return exception;
  }

  /**
   * Returns the decoded text of one strings entry, chosen by the low 16 bits of key ^ id ^ 0x50EE.
   * The entry is decoded on its first request, and the cached copy is returned after that. mask
   * and key only seed the two running XOR keys used in that first decoding.
   */
  private static String decryptString(int id, int mask, int key) {
    int magic = 0x50EE;
    // Only the low 16 bits of id and key matter. For example, id 0x10005 and id 0x5 select the
    // same entry for the same key.
    int type = (key ^ id ^ magic) & 0xffff;

    char[] charr;
    // The cache is keyed by type alone. Once an entry is filled, later calls get that text
    // whatever mask they pass, so the first decode of an entry fixes what later calls get.
    if (decodedCache[type] == null) {
      charr = strings[type].toCharArray();
      int keyword;
      // The low byte of the first char selects keyword from the 256-way table, with 255 falling to
      // the default 0x36. The loop below decodes that first char along with the rest.
      switch (charr[0]&0xFF) {
        case 0: // 56
          keyword = 0x56;
          break;
        case 1: // 8C
          keyword = 0x8C;
          break;
        case 2: // E5
          keyword = 0xE5;
          break;
        case 3: // 62
          keyword = 0x62;
          break;
        case 4: // 9D
          keyword = 0x9D;
          break;
        case 5: // 98
          keyword = 0x98;
          break;
        case 6: // 69
          keyword = 0x69;
          break;
        case 7: // E6
          keyword = 0xE6;
          break;
        case 8: // 05
          keyword = 0x05;
          break;
        case 9: // B3
          keyword = 0xB3;
          break;
        case 10: // 7F
          keyword = 0x7F;
          break;
        case 11: // AD
          keyword = 0xAD;
          break;
        case 12: // 57
          keyword = 0x57;
          break;
        case 13: // 70
          keyword = 0x70;
          break;
        case 14: // 5F
          keyword = 0x5F;
          break;
        case 15: // 52
          keyword = 0x52;
          break;
        case 16: // 76
          keyword = 0x76;
          break;
        case 17: // 77
          keyword = 0x77;
          break;
        case 18: // 64
          keyword = 0x64;
          break;
        case 19: // C9
          keyword = 0xC9;
          break;
        case 20: // B9
          keyword = 0xB9;
          break;
        case 21: // 58
          keyword = 0x58;
          break;
        case 22: // 95
          keyword = 0x95;
          break;
        case 23: // 02
          keyword = 0x02;
          break;
        case 24: // D9
          keyword = 0xD9;
          break;
        case 25: // F9
          keyword = 0xF9;
          break;
        case 26: // 39
          keyword = 0x39;
          break;
        case 27: // 9B
          keyword = 0x9B;
          break;
        case 28: // BA
          keyword = 0xBA;
          break;
        case 29: // A9
          keyword = 0xA9;
          break;
        case 30: // 2F
          keyword = 0x2F;
          break;
        case 31: // 1F
          keyword = 0x1F;
          break;
        case 32: // 21
          keyword = 0x21;
          break;
        case 33: // 17
          keyword = 0x17;
          break;
        case 34: // 50
          keyword = 0x50;
          break;
        case 35: // FF
          keyword = 0xFF;
          break;
        case 36: // E4
          keyword = 0xE4;
          break;
        case 37: // 53
          keyword = 0x53;
          break;
        case 38: // A3
          keyword = 0xA3;
          break;
        case 39: // 00
          keyword = 0x00;
          break;
        case 40: // 8A
          keyword = 0x8A;
          break;
        case 41: // 96
          keyword = 0x96;
          break;
        case 42: // 5D
          keyword = 0x5D;
          break;
        case 43: // E1
          keyword = 0xE1;
          break;
        case 44: // FB
          keyword = 0xFB;
          break;
        case 45: // 7E
          keyword = 0x7E;
          break;
        case 46: // B7
          keyword = 0xB7;
          break;
        case 47: // 04
          keyword = 0x04;
          break;
        case 48: // 38
          keyword = 0x38;
          break;
        case 49: // BD
          keyword = 0xBD;
          break;
        case 50: // 6D
          keyword = 0x6D;
          break;
        case 51: // 4C
          keyword = 0x4C;
          break;
        case 52: // 51
          keyword = 0x51;
          break;
        case 53: // 59
          keyword = 0x59;
          break;
        case 54: // 79
          keyword = 0x79;
          break;
        case 55: // 1C
          keyword = 0x1C;
          break;
        case 56: // 2B
          keyword = 0x2B;
          break;
        case 57: // 33
          keyword = 0x33;
          break;
        case 58: // 5C
          keyword = 0x5C;
          break;
        case 59: // E9
          keyword = 0xE9;
          break;
        case 60: // DB
          keyword = 0xDB;
          break;
        case 61: // 54
          keyword = 0x54;
          break;
        case 62: // 4D
          keyword = 0x4D;
          break;
        case 63: // 75
          keyword = 0x75;
          break;
        case 64: // 0F
          keyword = 0x0F;
          break;
        case 65: // 2D
          keyword = 0x2D;
          break;
        case 66: // F7
          keyword = 0xF7;
          break;
        case 67: // E0
          keyword = 0xE0;
          break;
        case 68: // EF
          keyword = 0xEF;
          break;
        case 69: // 6C
          keyword = 0x6C;
          break;
        case 70: // 3B
          keyword = 0x3B;
          break;
        case 71: // C0
          keyword = 0xC0;
          break;
        case 72: // 6F
          keyword = 0x6F;
          break;
        case 73: // A5
          keyword = 0xA5;
          break;
        case 74: // 25
          keyword = 0x25;
          break;
        case 75: // 84
          keyword = 0x84;
          break;
        case 76: // 35
          keyword = 0x35;
          break;
        case 77: // B5
          keyword = 0xB5;
          break;
        case 78: // B8
          keyword = 0xB8;
          break;
        case 79: // 1E
          keyword = 0x1E;
          break;
        case 80: // D2
          keyword = 0xd2;
          break;
        case 81: // 7B
          keyword = 0x7B;
          break;
        case 82: // 44
          keyword = 0x44;
          break;
        case 83: // 3C
          keyword = 0x3C;
          break;
        case 84: // D8
          keyword = 0xD8;
          break;
        case 85: // 4A
          keyword = 0x4A;
          break;
        case 86: // 8E
          keyword = 0x8E;
          break;
        case 87: // 81
          keyword = 0x81;
          break;
        case 88: // 82
          keyword = 0x82;
          break;
        case 89: // 55
          keyword = 0x55;
          break;
        case 90: // 9A
          keyword = 0x9A;
          break;
        case 91: // 06
          keyword = 0x06;
          break;
        case 92: // 22
          keyword = 0x22;
          break;
        case 93: // 97
          keyword = 0x97;
          break;
        case 94: // D7
          keyword = 0xD7;
          break;
        case 95: // F1
          keyword = 0xF1;
          break;
        case 96: // C4
          keyword = 0xC4;
          break;
        case 97: // 0B
          keyword = 0x0B;
          break;
        case 98: // 45
          keyword = 0x45;
          break;
        case 99: // 5A
          keyword = 0x5A;
          break;
        case 100: // CB
          keyword = 0xCB;
          break;
        case 101: // 90
          keyword = 0x90;
          break;
        case 102: // 63
          keyword = 0x63;
          break;
        case 103: // 3A
          keyword = 0x3A;
          break;
        case 104: // D0
          keyword = 0xD0;
          break;
        case 105: // 6B
          keyword = 0x6B;
          break;
        case 106: // 85
          keyword = 0x85;
          break;
        case 107: // 86
          keyword = 0x86;
          break;
        case 108: // 4B
          keyword = 0x4B;
          break;
        case 109: // 94
          keyword = 0x94;
          break;
        case 110: // 8B
          keyword = 0x8B;
          break;
        case 111: // 19
          keyword = 0x19;
          break;
        case 112: // 71
          keyword = 0x71;
          break;
        case 113: // 83
          keyword = 0x83;
          break;
        case 114: // 0E
          keyword = 0x0E;
          break;
        case 115: // 12
          keyword = 0x12;
          break;
        case 116: // 6A
          keyword = 0x6A;
          break;
        case 117: // DE
          keyword = 0xDE;
          break;
        case 118: // A7
          keyword = 0xA7;
          break;
        case 119: // 88
          keyword = 0x88;
          break;
        case 120: // D1
          keyword = 0xD1;
          break;
        case 121: // 24
          keyword = 0x24;
          break;
        case 122: // 80
          keyword = 0x80;
          break;
        case 123: // 34
          keyword = 0x34;
          break;
        case 124: // F6
          keyword = 0xF6;
          break;
        case 125: // AB
          keyword = 0xAB;
          break;
        case 126: // C3
          keyword = 0xC3;
          break;
        case 127: // 99
          keyword = 0x99;
          break;
        case 128: // A2
          keyword = 0xA2;
          break;
        case 129: // F2
          keyword = 0xF2;
          break;
        case 130: // 61
          keyword = 0x61;
          break;
        case 131: // 92
          keyword = 0x92;
          break;
        case 132: // 09
          keyword = 0x09;
          break;
        case 133: // B4
          keyword = 0xB4;
          break;
        case 134: // 15
          keyword = 0x15;
          break;
        case 135: // A0
          keyword = 0xA0;
          break;
        case 136: // BE
          keyword = 0xBE;
          break;
        case 137: // BC
          keyword = 0xBC;
          break;
        case 138: // 68
          keyword = 0x68;
          break;
        case 139: // 11
          keyword = 0x11;
          break;
        case 140: // F5
          keyword = 0xF5;
          break;
        case 141: // 6E
          keyword = 0x6E;
          break;
        case 142: // 1B
          keyword = 0x1B;
          break;
        case 143: // 8F
          keyword = 0x8F;
          break;
        case 144: // F4
          keyword = 0xF4;
          break;
        case 145: // FA
          keyword = 0xFA;
          break;
        case 146: // FD
          keyword = 0xFD;
          break;
        case 147: // AA
          keyword = 0xAA;
          break;
        case 148: // 2C
          keyword = 0x2C;
          break;
        case 149: // FE
          keyword = 0xFE;
          break;
        case 150: // D3
          keyword = 0xd3;
          break;
        case 151: // B1
          keyword = 0xB1;
          break;
        case 152: // AE
          keyword = 0xAE;
          break;
        case 153: // E7
          keyword = 0xE7;
          break;
        case 154: // 78
          keyword = 0x78;
          break;
        case 155: // DD
          keyword = 0xDD;
          break;
        case 156: // 1A
          keyword = 0x1A;
          break;
        case 157: // B2
          keyword = 0xB2;
          break;
        case 158: // 48
          keyword = 0x48;
          break;
        case 159: // 2E
          keyword = 0x2E;
          break;
        case 160: // D5
          keyword = 0xD5;
          break;
        case 161: // C6
          keyword = 0xC6;
          break;
        case 162: // 74
          keyword = 0x74;
          break;
        case 163: // 7C
          keyword = 0x7C;
          break;
        case 164: // 73
          keyword = 0x73;
          break;
        case 165: // EE
          keyword = 0xEE;
          break;
        case 166: // 60
          keyword = 0x60;
          break;
        case 167: // A1
          keyword = 0xA1;
          break;
        case 168: // CE
          keyword = 0xCE;
          break;
        case 169: // 7A
          keyword = 0x7A;
          break;
        case 170: // 20
          keyword = 0x20;
          break;
        case 171: // DF
          keyword = 0xDF;
          break;
        case 172: // 72
          keyword = 0x72;
          break;
        case 173: // AF
          keyword = 0xAF;
          break;
        case 174: // EA
          keyword = 0xEA;
          break;
        case 175: // 4E
          keyword = 0x4E;
          break;
        case 176: // 28
          keyword = 0x28;
          break;
        case 177: // FC
          keyword = 0xFC;
          break;
        case 178: // DC
          keyword = 0xDC;
          break;
        case 179: // 16
          keyword = 0x16;
          break;
        case 180: // 65
          keyword = 0x65;
          break;
        case 181: // BF
          keyword = 0xBF;
          break;
        case 182: // ED
          keyword = 0xED;
          break;
        case 183: // D4
          keyword = 0xD4;
          break;
        case 184: // 9C
          keyword = 0x9C;
          break;
        case 185: // 30
          keyword = 0x30;
          break;
        case 186: // 5B
          keyword = 0x5B;
          break;
        case 187: // D6
          keyword = 0xd6;
          break;
        case 188: // 93
          keyword = 0x93;
          break;
        case 189: // C1
          keyword = 0xC1;
          break;
        case 190: // E8
          keyword = 0xE8;
          break;
        case 191: // BB
          keyword = 0xBB;
          break;
        case 192: // 66
          keyword = 0x66;
          break;
        case 193: // 41
          keyword = 0x41;
          break;
        case 194: // 46
          keyword = 0x46;
          break;
        case 195: // 40
          keyword = 0x40;
          break;
        case 196: // 37
          keyword = 0x37;
          break;
        case 197: // A4
          keyword = 0xA4;
          break;
        case 198: // DA
          keyword = 0xDA;
          break;
        case 199: // 31
          keyword = 0x31;
          break;
        case 200: // 32
          keyword = 0x32;
          break;
        case 201: // 0A
          keyword = 0x0A;
          break;
        case 202: // 8D
          keyword = 0x8D;
          break;
        case 203: // 13
          keyword = 0x13;
          break;
        case 204: // C2
          keyword = 0xC2;
          break;
        case 205: // 9F
          keyword = 0x9F;
          break;
        case 206: // 01
          keyword = 0x01;
          break;
        case 207: // B0
          keyword = 0xB0;
          break;
        case 208: // 47
          keyword = 0x47;
          break;
        case 209: // 14
          keyword = 0x14;
          break;
        case 210: // 49
          keyword = 0x49;
          break;
        case 211: // 87
          keyword = 0x87;
          break;
        case 212: // 26
          keyword = 0x26;
          break;
        case 213: // 1D
          keyword = 0x1D;
          break;
        case 214: // 91
          keyword = 0x91;
          break;
        case 215: // 4F
          keyword = 0x4F;
          break;
        case 216: // 9E
          keyword = 0x9E;
          break;
        case 217: // 0D
          keyword = 0x0D;
          break;
        case 218: // CF
          keyword = 0xCF;
          break;
        case 219: // 03
          keyword = 0x03;
          break;
        case 220: // 89
          keyword = 0x89;
          break;
        case 221: // 5E
          keyword = 0x5E;
          break;
        case 222: // E2
          keyword = 0xE2;
          break;
        case 223: // 2A
          keyword = 0x2A;
          break;
        case 224: // 67
          keyword = 0x67;
          break;
        case 225: // CA
          keyword = 0xCA;
          break;
        case 226: // A6
          keyword = 0xA6;
          break;
        case 227: // EB
          keyword = 0xEB;
          break;
        case 228: // 3D
          keyword = 0x3D;
          break;
        case 229: // A8
          keyword = 0xA8;
          break;
        case 230: // 10
          keyword = 0x10;
          break;
        case 231: // 23
          keyword = 0x23;
          break;
        case 232: // 27
          keyword = 0x27;
          break;
        case 233: // C8
          keyword = 0xC8;
          break;
        case 234: // 18
          keyword = 0x18;
          break;
        case 235: // 29
          keyword = 0x29;
          break;
        case 236: // B6
          keyword = 0xB6;
          break;
        case 237: // 07
          keyword = 0x07;
          break;
        case 238: // 42
          keyword = 0x42;
          break;
        case 239: // E3
          keyword = 0xE3;
          break;
        case 240: // 3E
          keyword = 0x3E;
          break;
        case 241: // 7D
          keyword = 0x7D;
          break;
        case 242: // C5
          keyword = 0xC5;
          break;
        case 243: // 3F
          keyword = 0x3F;
          break;
        case 244: // F8
          keyword = 0xF8;
          break;
        case 245: // CC
          keyword = 0xCC;
          break;
        case 246: // C7
          keyword = 0xC7;
          break;
        case 247: // F0
          keyword = 0xF0;
          break;
        case 248: // 08
          keyword = 0x08;
          break;
        case 249: // CD
          keyword = 0xCD;
          break;
        case 250: // EC
          keyword = 0xEC;
          break;
        case 251: // 0C
          keyword = 0x0C;
          break;
        case 252: // F3
          keyword = 0xF3;
          break;
        case 253: // AC
          keyword = 0xAC;
          break;
        case 254: // 43
          keyword = 0x43;
          break;
        default:
          keyword = 0x36;
      }

      // Each running key starts as one byte of mask ^ key minus keyword, wrapped into 0..255. With
      // mixed 0x1234 and keyword 0x56, evenKey = 0x34 - 0x56 + 0x100 = 0xDE and oddKey = 0x12 -
      // 0x56 + 0x100 = 0xBC.
      int mixed = mask ^ key;
      int evenKey = (mixed & 0xFF) - keyword;
      if (evenKey < 0) {
        evenKey += 0x100;
      }
      int oddKey = ((mixed & 0xFFFF) >>> 8) - keyword;
      if (oddKey < 0) {
        oddKey += 0x100;
      }
      // Even positions use evenKey and odd positions use oddKey. After each char, its key is
      // rotated right by 3 within a byte and XORed with the char just decoded, so each output
      // depends on all earlier chars of the same parity. For example, evenKey 0xDE rotates to
      // 0xDB, and if the decoded char is 0x41 the next evenKey is 0x9A.
      for (int position = 0; position < charr.length; position++) {
        if (position % 2 == 0) {
          charr[position] = (char) (charr[position] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ charr[position]) & 0xFF;
        } else {
          charr[position] = (char) (charr[position] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ charr[position]) & 0xFF;
        }
      }
      // Interning makes the cached text share one instance with any equal interned string,
      // including the initializer's entries.
      decodedCache[type] = new String(charr).intern();
    }
    return decodedCache[type];
  }

  /**
   * Rethrows any Throwable, checked or not, without declaring it. At the call sites T is inferred
   * as RuntimeException, and the cast to T is unchecked, so it does not fail at run time. The
   * method never returns; its RuntimeException return type only lets callers write throw
   * sneakyThrow(x) so the compiler sees the branch end.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
