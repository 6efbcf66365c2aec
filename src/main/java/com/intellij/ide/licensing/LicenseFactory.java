/*
 * Builds license-related session exceptions from a server response, and attaches an extra detail
 * string when one is found. The static create method splits a 64-bit key into three derived keys
 * and trims blank response messages to null. It then asks a reflectively resolved method for the
 * detail and returns either a LicenseFactory or a plain SessionException. Most calls go through
 * ArgumentPacker, which resolves a Method or Field from a numeric id plus the caller's key, and
 * through invoke and sneakyThrow, which pass any failure on unchecked. Constant strings live in an
 * encoded table filled by the static initializer and decoded lazily by decryptString, so the
 * initializer must run before any decode.
 */
package com.intellij.ide.licensing;

import com.intellij.ide.licensing.SessionException;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.text.StringUtil;
import com.jetbrains.codeWithMe.model.ArgumentPacker;
import com.jetbrains.ls.responses.AbstractResponse;
import com.jetbrains.ls.responses.ObtainLicenseResponse;
import com.jetbrains.ls.responses.ObtainTrialResponse;
import com.jetbrains.ls.responses.TrialRejectedReason;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Fields and methods are reached through ArgumentPacker by numeric ids derived from the passed keys.
public final class LicenseFactory extends SessionException {
  /**
   * Extra text kept only by this subclass; the constructor rejects null before storing it, so a
   * built instance never holds null here.
   */
  private final @NotNull String detail;
  /**
   * Encoded form of every constant string, filled once by the static initializer; decryptString
   * indexes into it, so any index it computes must fall in 0 to 12.
   */
  private static final String[] encodedStrings;
  /**
   * Lazy cache parallel to encodedStrings, with the same 13 slots; a null slot means that entry
   * has not been decoded yet.
   */
  private static final String[] decodedStrings;

  // Unpacks the encoded string table; each chunk is prefixed by its length.
  static {
    // The table size of 13 must match decodedStrings and bounds every index decryptString may
    // compute.
    String[] strings = new String[13];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    // The length of the first chunk is given here; after that, each chunk's length is read from
    // the character that follows the previous chunk.
    char chunkLength = '\u001e';
    int position = -1;
    // The seed combines with a seven-step mask cycle, so the XOR value repeats every seven
    // characters within a chunk.
    int seed = 45;
    boolean lastPart = false;
    while (true) {
      // Starting at -1 and pre-incrementing skips the length character; for the first chunk the
      // net start is 0.
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0: mask = 13; break;
          case 1: mask = 120; break;
          case 2: mask = 24; break;
          case 3: mask = 41; break;
          case 4: mask = 6; break;
          case 5: mask = 127; break;
          default: mask = 61; break;
        }
        // Each character is XORed with seed ^ mask. For example, with seed 45 and index 0 the mask
        // is 13, so the key is 45 ^ 13 = 32.
        chars[index] = (char)(chars[index] ^ (seed ^ mask));
        index++;
      }
      while (index < chars.length);
      // Interning makes equal decoded entries share one String instance.
      strings[count++] = new String(chars).intern();
      // After a chunk, position lands on the next length character, if there is one; otherwise the
      // current segment is finished.
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      // Two segments are read in turn; lastPart marks the second one, and reaching its end ends
      // the loop.
      if (lastPart) {
        break;
      }
      // The second segment restarts the same walk with its own data, first chunk length (17) and
      // seed (8).
      packed = "";
      packedLength = packed.length();
      chunkLength = '\u0011';
      position = -1;
      seed = 8;
      lastPart = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[13];
  }

  public LicenseFactory(
    @NlsContexts.DetailedDescription @NotNull int keyHigh,
    @NlsContexts.DetailedDescription @Nullable int keyMiddle,
    @NlsContexts.DetailedDescription @NotNull String description,
    char keyLow,
    @NlsContexts.DetailedDescription @Nullable String message,
    @NotNull String detail
  ) {
    // A constructor must call super first, so the combined key is rebuilt three times inline. Each
    // copy is split into the upper 32 bits, the next 16 bits and the low 16 bits that
    // SessionException expects.
    super((int)(superKey(keyHigh, keyMiddle, keyLow) >>> 32), (int)(superKey(keyHigh, keyMiddle, keyLow) << 32 >>> 48), description,
          (char)(int)(superKey(keyHigh, keyMiddle, keyLow) << 48 >>> 48), message);
    // The @NotNull annotations are not enforced by the language, so description and detail are
    // checked by hand after super. Codes 0 and 1 lead throwFormattedError to throw
    // IllegalArgumentException.
    if (description == null) throwFormattedError(0);
    if (detail == null) throwFormattedError(1);
    this.detail = detail;
  }

  // the key handed on to SessionException's constructor, which must come first
  private static long superKey(int keyHigh, int keyMiddle, char keyLow) {
    // Packs keyHigh into bits 32-63, the low 16 bits of keyMiddle into bits 16-31 and keyLow into
    // bits 0-15, then XORs with a fixed constant. For example, 1, 2 and 3 pack to
    // 0x0000000100020003 before the XOR.
    return ((long)keyHigh << 32 | (long)keyMiddle << 48 >>> 32 | (long)keyLow << 48 >>> 48) ^ 0x764bce422311L;
  }

  /**
   * Reads the detail through a field resolved from the key instead of using the field directly.
   * Only when key is positive and the read value is null does it call a resolved static method
   * with code 2; the value is then returned unchanged.
   */
  public @NotNull String getDetail(long key) {
    try {
      String value = (String)ArgumentPacker.resolveField(4394317696601154313L, key).get(this);
      if (key > 0L && value == null) {
        Object[] arguments = ArgumentPacker.pack(2);
        Method method = ArgumentPacker.resolveMethod(4394288432749302775L, key);
        invoke(method, null, arguments);
      }
      return value;
    }
    catch (Throwable t) {
      // Any throwable, including reflective failures, leaves this method unchecked and unwrapped.
      throw sneakyThrow(t);
    }
  }

  /**
   * The key is XORed with a constant and passed as the only argument to a method resolved from the
   * same key. That method is invoked on this instance, and its String result is returned as is.
   */
  public @NlsContexts.DetailedDescription @Nullable String formatLabel(long key) {
    try {
      Object[] arguments = ArgumentPacker.pack(key ^ 0x6bb280407aebL);
      Method method = ArgumentPacker.resolveMethod(-9013416577375530476L, key);
      return (String)invoke(method, this, arguments);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  public static SessionException create(
    @NlsContexts.DetailedDescription @NotNull String description,
    @NotNull int keyHigh,
    @NotNull AbstractResponse response,
    int keyMiddle, char keyLow
  ) {
    try {
      // Rebuilds the 64-bit key from its three parts in the same layout as superKey, but without
      // the XOR constant.
      long key = (long)keyHigh << 32 | (long)keyMiddle << 48 >>> 32 | (long)keyLow << 48 >>> 48;
      // Three keys are derived by XOR with different constants: one for the status lookup, one for
      // a LicenseFactory result and one for a plain SessionException result.
      long statusKey = key ^ 0x15ea7b2e502bL;
      long factoryKey = key ^ 0x4f83bbfb0b52L;
      long sessionKey = key ^ 0x39c875b92843L;
      // Host's marker is only ever tested against null in this class; several checks and the
      // message trimming below run only when it is non-null.
      String marker = Host.getMarker();

      // A null description is reported through a resolved static method with code 3, before
      // anything else runs.
      if (description == null) {
        Object[] arguments = ArgumentPacker.pack(3);
        Method method = ArgumentPacker.resolveMethod(-8503464985531390223L, key);
        invoke(method, null, arguments);
      }

      // A null response is reported with code 4 only when keyHigh is positive and the marker is
      // non-null. In other cases the call on the next statement reaches a null response.
      if (keyHigh > 0 && marker != null && response == null) {
        Object[] arguments = ArgumentPacker.pack(4);
        Method method = ArgumentPacker.resolveMethod(-8503464985531390223L, key);
        invoke(method, null, arguments);
      }

      String message = response.getMessage();
      if (marker != null) {
        // With a marker present, an empty or whitespace-only message becomes null, and any other
        // message is read again from the response.
        message = StringUtil.isEmptyOrSpaces(message) ? null : response.getMessage();
      }

      // The response and the status key are packed for a static method resolved from the main key;
      // its String result decides which exception type is returned.
      Object[] arguments = ArgumentPacker.pack(response, statusKey);
      Method method = ArgumentPacker.resolveMethod(-8503848516664860196L, key);
      String detail = (String)invoke(method, null, arguments);

      // A non-null detail yields the subclass that stores it. The factory key is passed split
      // because the constructor reassembles it through superKey.
      if (detail != null) {
        return new LicenseFactory((int)(factoryKey >>> 32), (int)(factoryKey << 32 >>> 48), description,
                                  (char)(int)(factoryKey << 48 >>> 48), message, detail);
      }
      // With no detail, a plain SessionException is returned, keyed with the session key split in
      // the same three-part layout.
      return new SessionException((int)(sessionKey >>> 32), (int)(sessionKey << 32 >>> 48), description,
                                  (char)(int)(sessionKey << 48 >>> 48), message);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Derives a status string from a response. A trial response gives the name of its rejection
   * reason. A license response gives a decoded constant only if verification succeeds, and any
   * other response gives null.
   */
  private static @Nullable String extractStatus(@NotNull AbstractResponse response, long key) {
    try {
      // The verify key is split into three parts below and reassembled by verifyMessage in the
      // same layout.
      long verifyKey = key ^ 0x673bd11822bL;
      String marker = Host.getMarker();

      // With a marker present, a null response is reported through a resolved method with code 5
      // before any type check.
      if (marker != null && response == null) {
        Object[] arguments = ArgumentPacker.pack(5);
        Method method = ArgumentPacker.resolveMethod(-2749858461926574374L, key);
        invoke(method, null, arguments);
      }

      // The flag starts as 1 for trial responses; later steps reuse it as a type flag, then as a
      // verification result, and finally as a string id.
      int flag = response instanceof ObtainTrialResponse ? 1 : 0;
      if (key > 0L && marker != null) {
        if (flag != 0) {
          ObtainTrialResponse rejected = (ObtainTrialResponse)response;
          Object[] arguments = ArgumentPacker.emptyPack();
          Method method = ArgumentPacker.resolveMethod(-2749664175019884358L, key);
          // A no-argument method resolved from the key is invoked on the trial response, and its
          // result is read as a TrialRejectedReason. A null reason gives null; otherwise the enum
          // constant's name is returned.
          TrialRejectedReason trr = (TrialRejectedReason)invoke(method, rejected, arguments);
          if (trr == null) {
            return null;
          }
          return trr.name();
        }
        // A non-trial response is tested next for being a license response, which makes it a
        // candidate for verification.
        flag = response instanceof ObtainLicenseResponse ? 1 : 0;
      }

      if (marker != null) {
        if (flag == 0) {
          return null;
        }
        // The verify key is packed in the order verifyMessage's parameters use: upper 32 bits,
        // middle 16 bits, the response, then the low 16 bits as a char.
        Object[] arguments = ArgumentPacker.pack((int)(verifyKey >>> 32), (int)(verifyKey << 32 >>> 48),
                                                        (ObtainLicenseResponse)response,
                                                        (char)(int)(verifyKey << 48 >>> 48));
        Method method = ArgumentPacker.resolveMethod(-2749497787788382772L, key);
        // The Boolean result replaces the type flag, so from here on 0 means either a non-license
        // response or a failed check.
        flag = ((Boolean)invoke(method, null, arguments)).booleanValue() ? 1 : 0;
      }

      // When key is positive, a zero flag yields null and a nonzero flag is replaced by a fixed
      // id. When key is not positive, the raw 0 or 1 flag becomes the id passed to decryptString.
      if (key > 0L) {
        if (flag == 0) {
          return null;
        }
        flag = 691918530 + 3153;
      }
      return decryptString(flag, 691918530 - 14390, (int)key);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Checks the response's message through three reflective steps: a static call taking a decoded
   * constant builds an object, the message is passed to that object, and a no-argument call on the
   * result gives the Boolean.
   */
  private static boolean verifyMessage(int keyHigh, int keyMiddle, ObtainLicenseResponse response, char keyLow) {
    try {
      // Reassembles the three key parts in the same bit layout that create and extractStatus use
      // when packing.
      long tag2 = (long)keyHigh << 32 | (long)keyMiddle << 48 >>> 32 | (long)keyLow << 48 >>> 48;

      try {
        Object[] arguments = ArgumentPacker.pack(decryptString(-1809028140 - 2715, 1809028140 + 4148, (int)tag2));
        Method method = ArgumentPacker.resolveMethod(6628494169743907933L, tag2);
        Object verifier = invoke(method, null, arguments);

        Object[] messageArguments = ArgumentPacker.pack(response.getMessage());
        Method messageMethod = ArgumentPacker.resolveMethod(6751086235252204853L, tag2);
        Object result = invoke(messageMethod, verifier, messageArguments);

        Object[] resultArguments = ArgumentPacker.emptyPack();
        Method resultMethod = ArgumentPacker.resolveMethod(6751869263201842415L, tag2);
        return (Boolean)invoke(resultMethod, result, resultArguments);
      }
      catch (Throwable e) {
        ((Logger)ArgumentPacker.resolveField(6803202491653866738L, tag2).get(null)).error(e);
        return false;
      }
    }
    catch (Throwable t) {
      // Only failures outside the inner block, such as the logger lookup, reach this outer
      // handler.
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds a formatted message from decoded constants and throws it, so a call to this method
   * never returns. The shape of the argument array and which slots are filled depend on the code
   * and on whether the marker is null.
   */
  private static void throwFormattedError(int flowControl) {
    long tag = 74556781432753L;
    String marker = Host.getMarker();

    // Code 2 selects its own format string; every other code shares a second one.
    String format = flowControl == 2
                    ? decryptString(444196230 - (char)-19341, -444196230 - -30039, (int)tag)
                    : decryptString(444196230 - (char)-19340, 444196230 - (char)-19418, (int)tag);

    // With a marker present, the array holds two slots for code 2 and three for any other code;
    // without a marker, its length equals the code itself.
    int p = marker == null ? flowControl : flowControl == 2 ? 2 : 3;

    Object[] context = new Object[p];

    // The first slot is chosen only when a marker is present: codes 1 and 2 each have their own
    // string, 4 and 5 share one, and any other code uses a default.
    if (marker != null) {
      switch (flowControl) {
        case 1:
          context[0] = decryptString(444196230 - (char)-19343, 444196230 - (char)-18670, (int)tag);
          break;
        case 2:
          context[0] = decryptString(444196230 - (char)-19344, -444196230 - -(char)-26298, (int)tag);
          break;
        case 4:
        case 5:
          context[0] = decryptString(444196230 - (char)-19345, 444196230 - (char)-23647, (int)tag);
          break;
        default:
          context[0] = decryptString(444196230 - (char)-19342, 444196230 - (char)-12135, (int)tag);
          break;
      }
    }

    // For codes other than 2, the second slot gets one string. Code 2, or a missing marker,
    // overwrites it with another, so the later assignment wins.
    if (flowControl != 2) {
      context[1] = decryptString(444196230 - (char)-19346, 444196230 - (char)-26036, (int)tag);
    }
    if (flowControl == 2 || marker == null) {
      context[1] = decryptString(444196230 - (char)-19347, 444196230 - (char)-24270, (int)tag);
    }

    // The third slot depends on the code. Codes 3 and 4 share a string, code 2 sets it only
    // without a marker, code 5 leaves it for the next step, and other codes set a default that a
    // missing marker overrides.
    switch (flowControl) {
      case 2:
        if (marker == null) {
          context[2] = decryptString(444196230 - (char)-19349, 444196230 - (char)-9166, (int)tag);
        }
        break;
      case 3:
      case 4:
        context[2] = decryptString(444196230 - (char)-19349, 444196230 - (char)-9166, (int)tag);
        break;
      case 5:
        break;
      default:
        context[2] = decryptString(444196230 - (char)-19348, 444196230 - (char)-17263, (int)tag);
        if (marker == null) {
          context[2] = decryptString(444196230 - (char)-19349, 444196230 - (char)-9166, (int)tag);
        }
        break;
    }
    // Code 5, or a missing marker, gives the third slot its final value after the switch.
    if (flowControl == 5 || marker == null) {
      context[2] = decryptString(444196230 - (char)-19350, 444196230 - (char)-24642, (int)tag);
    }

    String out = String.format(format, context);

    // Code 2 maps to IllegalStateException, and every other code to IllegalArgumentException.
    RuntimeException error = flowControl == 2
                             ? new IllegalStateException(out)
                             : new IllegalArgumentException(out);
    throw error;
  }

  // Decodes an entry of the string table once and caches it.
  private static String decryptString(int id, int salt, int key) {
    // The table index comes from id, the caller's key and a constant, cut to 16 bits. It must land
    // in 0 to 12, or the array access fails.
    int index = (id ^ key ^ 0x3ea1) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int offset;
      // Only the low byte of the encoded first character picks the starting offset, so the 256
      // cases, with the default standing for 255, cover every value.
      switch (chars[0] & 0xff) {
        case 0: offset = 192; break;
        case 1: offset = 208; break;
        case 2: offset = 7; break;
        case 3: offset = 25; break;
        case 4: offset = 24; break;
        case 5: offset = 52; break;
        case 6: offset = 158; break;
        case 7: offset = 132; break;
        case 8: offset = 60; break;
        case 9: offset = 68; break;
        case 10: offset = 181; break;
        case 11: offset = 86; break;
        case 12: offset = 189; break;
        case 13: offset = 62; break;
        case 14: offset = 215; break;
        case 15: offset = 84; break;
        case 16: offset = 44; break;
        case 17: offset = 54; break;
        case 18: offset = 8; break;
        case 19: offset = 229; break;
        case 20: offset = 138; break;
        case 21: offset = 185; break;
        case 22: offset = 82; break;
        case 23: offset = 123; break;
        case 24: offset = 231; break;
        case 25: offset = 140; break;
        case 26: offset = 120; break;
        case 27: offset = 207; break;
        case 28: offset = 17; break;
        case 29: offset = 90; break;
        case 30: offset = 111; break;
        case 31: offset = 151; break;
        case 32: offset = 177; break;
        case 33: offset = 191; break;
        case 34: offset = 242; break;
        case 35: offset = 26; break;
        case 36: offset = 219; break;
        case 37: offset = 126; break;
        case 38: offset = 164; break;
        case 39: offset = 105; break;
        case 40: offset = 112; break;
        case 41: offset = 41; break;
        case 42: offset = 187; break;
        case 43: offset = 223; break;
        case 44: offset = 31; break;
        case 45: offset = 211; break;
        case 46: offset = 57; break;
        case 47: offset = 18; break;
        case 48: offset = 63; break;
        case 49: offset = 163; break;
        case 50: offset = 66; break;
        case 51: offset = 5; break;
        case 52: offset = 238; break;
        case 53: offset = 134; break;
        case 54: offset = 40; break;
        case 55: offset = 166; break;
        case 56: offset = 119; break;
        case 57: offset = 49; break;
        case 58: offset = 230; break;
        case 59: offset = 67; break;
        case 60: offset = 1; break;
        case 61: offset = 179; break;
        case 62: offset = 33; break;
        case 63: offset = 6; break;
        case 64: offset = 14; break;
        case 65: offset = 244; break;
        case 66: offset = 227; break;
        case 67: offset = 248; break;
        case 68: offset = 85; break;
        case 69: offset = 73; break;
        case 70: offset = 188; break;
        case 71: offset = 43; break;
        case 72: offset = 232; break;
        case 73: offset = 83; break;
        case 74: offset = 254; break;
        case 75: offset = 234; break;
        case 76: offset = 247; break;
        case 77: offset = 216; break;
        case 78: offset = 28; break;
        case 79: offset = 97; break;
        case 80: offset = 78; break;
        case 81: offset = 206; break;
        case 82: offset = 137; break;
        case 83: offset = 59; break;
        case 84: offset = 53; break;
        case 85: offset = 103; break;
        case 86: offset = 252; break;
        case 87: offset = 36; break;
        case 88: offset = 152; break;
        case 89: offset = 246; break;
        case 90: offset = 20; break;
        case 91: offset = 148; break;
        case 92: offset = 110; break;
        case 93: offset = 91; break;
        case 94: offset = 56; break;
        case 95: offset = 77; break;
        case 96: offset = 165; break;
        case 97: offset = 143; break;
        case 98: offset = 79; break;
        case 99: offset = 75; break;
        case 100: offset = 200; break;
        case 101: offset = 236; break;
        case 102: offset = 29; break;
        case 103: offset = 116; break;
        case 104: offset = 182; break;
        case 105: offset = 55; break;
        case 106: offset = 171; break;
        case 107: offset = 243; break;
        case 108: offset = 45; break;
        case 109: offset = 0; break;
        case 110: offset = 15; break;
        case 111: offset = 162; break;
        case 112: offset = 34; break;
        case 113: offset = 136; break;
        case 114: offset = 178; break;
        case 115: offset = 170; break;
        case 116: offset = 37; break;
        case 117: offset = 222; break;
        case 118: offset = 2; break;
        case 119: offset = 135; break;
        case 120: offset = 131; break;
        case 121: offset = 251; break;
        case 122: offset = 210; break;
        case 123: offset = 32; break;
        case 124: offset = 30; break;
        case 125: offset = 94; break;
        case 126: offset = 81; break;
        case 127: offset = 209; break;
        case 128: offset = 114; break;
        case 129: offset = 13; break;
        case 130: offset = 190; break;
        case 131: offset = 147; break;
        case 132: offset = 93; break;
        case 133: offset = 42; break;
        case 134: offset = 221; break;
        case 135: offset = 155; break;
        case 136: offset = 240; break;
        case 137: offset = 145; break;
        case 138: offset = 169; break;
        case 139: offset = 199; break;
        case 140: offset = 16; break;
        case 141: offset = 107; break;
        case 142: offset = 220; break;
        case 143: offset = 35; break;
        case 144: offset = 98; break;
        case 145: offset = 160; break;
        case 146: offset = 115; break;
        case 147: offset = 228; break;
        case 148: offset = 141; break;
        case 149: offset = 174; break;
        case 150: offset = 184; break;
        case 151: offset = 50; break;
        case 152: offset = 173; break;
        case 153: offset = 102; break;
        case 154: offset = 133; break;
        case 155: offset = 109; break;
        case 156: offset = 88; break;
        case 157: offset = 205; break;
        case 158: offset = 194; break;
        case 159: offset = 186; break;
        case 160: offset = 168; break;
        case 161: offset = 38; break;
        case 162: offset = 213; break;
        case 163: offset = 124; break;
        case 164: offset = 12; break;
        case 165: offset = 72; break;
        case 166: offset = 122; break;
        case 167: offset = 142; break;
        case 168: offset = 204; break;
        case 169: offset = 121; break;
        case 170: offset = 233; break;
        case 171: offset = 127; break;
        case 172: offset = 74; break;
        case 173: offset = 214; break;
        case 174: offset = 195; break;
        case 175: offset = 10; break;
        case 176: offset = 180; break;
        case 177: offset = 89; break;
        case 178: offset = 108; break;
        case 179: offset = 153; break;
        case 180: offset = 106; break;
        case 181: offset = 157; break;
        case 182: offset = 92; break;
        case 183: offset = 167; break;
        case 184: offset = 159; break;
        case 185: offset = 95; break;
        case 186: offset = 9; break;
        case 187: offset = 129; break;
        case 188: offset = 69; break;
        case 189: offset = 71; break;
        case 190: offset = 224; break;
        case 191: offset = 99; break;
        case 192: offset = 76; break;
        case 193: offset = 21; break;
        case 194: offset = 96; break;
        case 195: offset = 225; break;
        case 196: offset = 203; break;
        case 197: offset = 235; break;
        case 198: offset = 125; break;
        case 199: offset = 201; break;
        case 200: offset = 156; break;
        case 201: offset = 197; break;
        case 202: offset = 48; break;
        case 203: offset = 172; break;
        case 204: offset = 196; break;
        case 205: offset = 39; break;
        case 206: offset = 237; break;
        case 207: offset = 22; break;
        case 208: offset = 46; break;
        case 209: offset = 23; break;
        case 210: offset = 27; break;
        case 211: offset = 217; break;
        case 212: offset = 198; break;
        case 213: offset = 4; break;
        case 214: offset = 150; break;
        case 215: offset = 226; break;
        case 216: offset = 104; break;
        case 217: offset = 65; break;
        case 218: offset = 80; break;
        case 219: offset = 255; break;
        case 220: offset = 241; break;
        case 221: offset = 70; break;
        case 222: offset = 51; break;
        case 223: offset = 128; break;
        case 224: offset = 239; break;
        case 225: offset = 202; break;
        case 226: offset = 64; break;
        case 227: offset = 3; break;
        case 228: offset = 245; break;
        case 229: offset = 149; break;
        case 230: offset = 87; break;
        case 231: offset = 118; break;
        case 232: offset = 183; break;
        case 233: offset = 154; break;
        case 234: offset = 144; break;
        case 235: offset = 101; break;
        case 236: offset = 11; break;
        case 237: offset = 161; break;
        case 238: offset = 19; break;
        case 239: offset = 146; break;
        case 240: offset = 117; break;
        case 241: offset = 130; break;
        case 242: offset = 212; break;
        case 243: offset = 113; break;
        case 244: offset = 218; break;
        case 245: offset = 58; break;
        case 246: offset = 193; break;
        case 247: offset = 176; break;
        case 248: offset = 253; break;
        case 249: offset = 47; break;
        case 250: offset = 249; break;
        case 251: offset = 250; break;
        case 252: offset = 175; break;
        case 253: offset = 61; break;
        case 254: offset = 139; break;
        default: offset = 100; break;
      }
      // The salt and the key are mixed so that the same encoded entry only decodes correctly with
      // the id, salt and key triple its callers use.
      int mixed = salt ^ key;
      // Subtraction wraps modulo 256. For example, a low byte of 10 with offset 20 gives -10, and
      // adding 256 makes it 246.
      int even = (mixed & 0xff) - offset;
      if (even < 0) {
        even += 256;
      }
      // The odd-position key comes from bits 8 to 15 of the mixed value, reduced by the same
      // offset with the same wrap.
      int odd = ((mixed & 0xffff) >>> 8) - offset;
      if (odd < 0) {
        odd += 256;
      }
      // Even and odd positions use separate running keys. Each key is rotated right by 3 within a
      // byte and XORed with the character just decoded, so every string must be decoded from its
      // first character. For example, a key of 0x01 rotates to 0x20 before the XOR.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char)(chars[i] ^ even);
          even = ((even >>> 3 | even << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char)(chars[i] ^ odd);
          odd = ((odd >>> 3 | odd << 5) ^ chars[i]) & 0xff;
        }
      }
      // The decoded text is cached, so later calls with the same index return it without decoding
      // again.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  // Calls a reflected method and rethrows the exception thrown inside it.
  private static Object invoke(Method method, Object target, Object[] arguments) throws Throwable {
    try {
      return method.invoke(target, arguments);
    }
    catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  /**
   * The unchecked cast to T is erased at run time, so a checked throwable escapes without a throws
   * clause. The RuntimeException return type only lets callers write throw sneakyThrow(t); the
   * method never returns normally.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
