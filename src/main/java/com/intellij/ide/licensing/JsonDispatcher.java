/*
 * Walks a JSON byte array with the Jackson streaming parser and reports what it finds to a
 * JsonVisitor. parseJson creates the parser, reads the first token and passes control on through
 * methods resolved by ArgumentPacker; readObject, readObjectFields, readValue and readArray take
 * argument lists shaped for one another, so an object's fields, a field's value and an array's
 * elements are visited recursively. Each step derives its callee's long key by XOR with a
 * constant, often split into an int, an int and a char. A false answer from a visitor callback
 * throws JsonAbortException, which parseJson swallows to stop early. The two static string arrays
 * are shared by every call through decryptString.
 */
package com.intellij.ide.licensing;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.jetbrains.codeWithMe.model.ArgumentPacker;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.ApiStatus;

/**
 * Drives the Jackson streaming parser and dispatches tokens to a {@link JsonVisitor}.
 * Nested steps and visitor callbacks are looked up through {@link ArgumentPacker} by key.
 */
@ApiStatus.Internal
public final class JsonDispatcher {
  /**
   * Table filled once by the static initializer, one entry per chunk of the packed text;
   * decryptString reads it by index but never changes it.
   */
  private static final String[] decodedStrings;
  /**
   * Lazy per-index cache for decryptString, the same size as decodedStrings; a null slot means
   * that entry has not been decoded yet.
   */
  private static final String[] decodedCache;

  static {
    String[] decoded = new String[2];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    // The first chunk has a fixed length; every later chunk's length is read from the single char
    // just before it.
    int chunkLength = 17;
    // Starts at -1 because the loop increments before slicing. The first chunk therefore covers
    // 0..16, and after position += 17 the length char sits at 17, which the next increment steps
    // past.
    int position = -1;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      // every chunk is at least one char long; the first one is always decoded
      do {
        int salt;
        // The salt cycles with period 7 over the chunk's char index, so chars 0 and 7 share a
        // salt; each char is XORed with 40 ^ salt.
        switch (index % 7) {
          case 0:  salt = 117; break;
          case 1:  salt = 65; break;
          case 2:  salt = 20; break;
          case 3:  salt = 46; break;
          case 4:  salt = 78; break;
          case 5:  salt = 61; break;
          default: salt = 58; break;
        }
        chars[index] = (char) (chars[index] ^ (40 ^ salt));
        index++;
      } while (index < chars.length);
      // Interning lets equal decoded texts share one String instance.
      decoded[count++] = new String(chars).intern();
      // Another chunk follows only if the length char's position is still inside the packed text;
      // otherwise decoding ends.
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      break;
    }
    decodedStrings = decoded;
    decodedCache = new String[2];
  }

  /**
   * Packs the bytes, the action and a derived key, then invokes a static method resolved from a
   * constant and the caller's key, returning its result unchanged.
   */
  public static Object invokeDecoded(byte[] data, JsonAction action, long key) throws Throwable {
    Object[] args = ArgumentPacker.pack(data, action, key ^ 0x65a80b209752L, null);
    Method method = ArgumentPacker.resolveMethod(-5105774688242453161L, key);
    try {
      return method.invoke(null, args);
    } catch (InvocationTargetException e) {
      // Rethrowing the target exception makes callers see the invoked method's own failure rather
      // than the reflection wrapper; every reflective call in this class follows the same pattern.
      throw e.getTargetException();
    }
  }

  /**
   * Parses the bytes into a JsonFieldRef built from the name and the action, then returns a String
   * field of that ref, read through a field resolved by ArgumentPacker.
   */
  public static Object lookupDecoded(byte[] data, JsonAction action, long key, String name) throws Throwable {
    long refKey = key ^ 0x3eef4956aba7L;
    // A 48-bit key is split into three parts: bits 32 and up, bits 16..31, and bits 0..15. For
    // 0x1234_5678_9ABC that gives 0x1234, 0x5678 and 0x9ABC.
    int refHigh = (int) (refKey >>> 32);
    int refMiddle = (int) (refKey << 32 >>> 48);
    int refLow = (int) (refKey << 48 >>> 48);
    long parseKey = key ^ 0x7e2ef1069feeL;
    // The argument list has the same shape as parseJson's parameters, with the JsonFieldRef in the
    // visitor position.
    Object[] args = ArgumentPacker.pack(data, (int) (parseKey >>> 32), (int) (parseKey << 32 >>> 48),
        (char) (int) (parseKey << 48 >>> 48), new JsonFieldRef(refHigh, name, refMiddle, (char) refLow, action));
    Method method = ArgumentPacker.resolveMethod(2960195693101543686L, key);
    Object result;
    try {
      result = method.invoke(null, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    // The invoked call is expected to hand back the same JsonFieldRef it received, so the cast
    // relies on that.
    JsonFieldRef ref = (JsonFieldRef) result;
    return (String) ArgumentPacker.resolveField(2960251419777426114L, key).get(ref);
  }

  /**
   * Runs two reflective calls in sequence. The first parses the input with a PropertyProxy
   * wrapping the packer and the extra actions. The second invokes an instance method on the
   * returned proxy with a third derived key, and its result is returned.
   */
  public static Object invokeChained(long key, byte[] input, JsonAction packer, JsonAction... extras) throws Throwable {
    long proxyKey = key ^ 0x11264e91b6beL;
    long parseKey = key ^ 0x5422683f520eL;
    int parseHigh = (int) (parseKey >>> 32);
    int parseMiddle = (int) (parseKey << 32 >>> 48);
    int parseLow = (int) (parseKey << 48 >>> 48);
    long resultKey = key ^ 0x4d3670112698L;
    Object[] args = ArgumentPacker.pack(input, parseHigh, parseMiddle, (char) parseLow,
        new PropertyProxy(extras, packer, proxyKey));
    Method method = ArgumentPacker.resolveMethod(-1948774134027862810L, key);
    Object result;
    try {
      result = method.invoke(null, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    // As in lookupDecoded, the cast assumes the invoked call returns the object passed in its last
    // argument.
    PropertyProxy proxy = (PropertyProxy) result;
    Object[] resultArgs = ArgumentPacker.pack(resultKey);
    Method resultMethod = ArgumentPacker.resolveMethod(-1949162389402544991L, key);
    try {
      return resultMethod.invoke(proxy, resultArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  /**
   * Entry point for a traversal. It always returns the visitor it was given, whether parsing
   * finished normally or was stopped by JsonAbortException.
   */
  public static JsonVisitor parseJson(byte[] data, int keyHigh, int keyMiddle,
                                      char keyLow, JsonVisitor visitor) throws Throwable {
    // Reassembles the three key parts into one long, the inverse of the split used by callers. The
    // parts 0x1234, 0x5678 and 0x9ABC give 0x1234_5678_9ABC, because middle << 48 >>> 32 lands in
    // bits 16..31 and low << 48 >>> 48 keeps only bits 0..15.
    long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    long objectKey = key ^ 0x36cff4802d5bL;
    String guard = ClientInfo.marker();
    try {
      JsonParser parser = new JsonFactory().createParser(data);

      // When the marker is null, nothing is read: the parser is created and closed, and the
      // visitor is returned untouched.
      if (guard != null) {
        try {
          // Empty input yields a null first token, so no visitor callback runs at all.
          if (parser.nextToken() != null) {
            Object[] args = ArgumentPacker.pack(null, objectKey, parser, visitor);
            Method method = ArgumentPacker.resolveMethod(-5261032165910313818L, key);
            try {
              method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (Throwable failure) {
          // The parser is closed here only when keyHigh is positive. A failure while closing is
          // attached as suppressed, so the original failure is the one rethrown.
          if (keyHigh > 0) {
            try {
              parser.close();
            } catch (Throwable closeFailure) {
              failure.addSuppressed(closeFailure);
            }
          }
          // passThrough returns its argument, so this rethrows the same Throwable. If it is a
          // JsonAbortException, the catch below swallows it.
          throw passThrough(failure);
        }
      }
      // Reached only on success, so a parser is closed once on this path and never twice.
      parser.close();
    } catch (JsonAbortException ignored) {
    }

    return visitor;
  }

  /**
   * Handles one JSON object, from its START_OBJECT through the matching END_OBJECT. On success it
   * leaves the parser on the token after the object so the caller can continue.
   */
  private static void readObject(String path, long key, JsonParser parser, JsonVisitor visitor) throws IOException {
    try {
      long enterKey = key ^ 0x787e99f682fbL;
      long fieldsKey = key ^ 0x301808888779L;
      int fieldsHigh = (int) (fieldsKey >>> 32);
      int fieldsMiddle = (int) (fieldsKey << 32 >>> 48);
      int fieldsLow = (int) (fieldsKey << 48 >>> 48);
      long exitKey = key ^ 0x63547c4f2835L;
      long tokenKey = key ^ 0xb92d69cbbfdL;
      String guard = ClientInfo.marker();
      JsonToken token = parser.currentToken();
      // A null marker or any token other than START_OBJECT is routed to the token-reporting call,
      // and the method returns without consuming anything.
      if (guard == null || token != JsonToken.START_OBJECT) {
        Object[] args = ArgumentPacker.pack(tokenKey, token);
        Method method = ArgumentPacker.resolveMethod(-7231579662001857671L, key);
        try {
          method.invoke(null, args);
          return;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] enterArgs = ArgumentPacker.pack(path, enterKey);
      Method enterMethod = ArgumentPacker.resolveMethod(-7230803909287945623L, key);
      boolean enter;
      try {
        // The visitor's enter callback receives the path and decides whether the object's contents
        // are walked or skipped.
        enter = (Boolean) enterMethod.invoke(visitor, enterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (enter) {
        // Moves from START_OBJECT to the first FIELD_NAME, or straight to END_OBJECT for {}, which
        // is where the field loop expects to start.
        parser.nextToken();
        Object[] fieldsArgs = ArgumentPacker.pack(parser, fieldsHigh, visitor, fieldsMiddle, (char) fieldsLow);
        Method fieldsMethod = ArgumentPacker.resolveMethod(-7230542579358503837L, key);
        try {
          fieldsMethod.invoke(null, fieldsArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        // Jackson's skipChildren leaves the parser on the matching END_OBJECT, so both branches
        // meet at the same token.
        parser.skipChildren();
      }

      token = parser.currentToken();
      // With a non-positive key, the end-token check and the exit callback are skipped, and the
      // parser stays on END_OBJECT without advancing.
      if (key <= 0L) {
        return;
      }
      if (token != JsonToken.END_OBJECT) {
        Object[] args = ArgumentPacker.pack(tokenKey, token);
        Method method = ArgumentPacker.resolveMethod(-7231579662001857671L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return;
      }

      Object[] exitArgs = ArgumentPacker.pack(path, exitKey);
      Method exitMethod = ArgumentPacker.resolveMethod(-7230652440766611332L, key);
      boolean exit;
      try {
        // The exit callback returning false ends the whole traversal by throwing
        // JsonAbortException, which unwinds up to parseJson.
        exit = (Boolean) exitMethod.invoke(visitor, exitArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!exit) {
        throw new JsonAbortException();
      }
      // Steps past END_OBJECT so the caller sees the next sibling or the closing token.
      parser.nextToken();
    } catch (Throwable t) {
      // sneakyThrow rethrows any checked Throwable unchanged, although the method declares only
      // IOException.
      throw sneakyThrow(t);
    }
  }

  /**
   * Loops over an object's fields, starting on the first FIELD_NAME or the closing token, and
   * returns with the parser still on the closing token for the caller to check.
   */
  private static void readObjectFields(JsonParser parser, int id1, JsonVisitor visitor, int id2, char flags)
      throws IOException {
    try {
      // Rebuilds the key from its three parts exactly as parseJson does; id2 also selects whether
      // END_ARRAY is accepted as a terminator.
      long key = (long) id1 << 32 | (long) id2 << 48 >>> 32 | (long) flags << 48 >>> 48;
      long valueKey = key ^ 0x31149808091L;
      int valueHigh = (int) (valueKey >>> 32);
      int valueMiddle = (int) (valueKey << 32 >>> 48);
      int valueLow = (int) (valueKey << 48 >>> 48);
      long tokenKey = key ^ 0x3b8ade143c84L;
      String guard = ClientInfo.marker();
      // With a null marker the do-while body runs once, and any token, including END_OBJECT, goes
      // to the else branch.
      do {
        JsonToken token = parser.currentToken();
        if (token == JsonToken.FIELD_NAME) {
          // The field name is read before advancing, because nextToken moves the parser onto the
          // value and the name would no longer be current.
          String fieldName = parser.getCurrentName();
          parser.nextToken();
          // The value's path argument is the bare field name, not a path joined with any parent.
          Object[] args = ArgumentPacker.pack(valueHigh, valueMiddle, fieldName, parser, visitor, (char) valueLow);
          Method method = ArgumentPacker.resolveMethod(2079857253870158619L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else if (guard != null && (token == JsonToken.END_OBJECT || id2 > 0 && token == JsonToken.END_ARRAY)) {
          return;
        } else {
          // Any other token, for example a stray scalar where a field name belongs, is passed with
          // its key to a reporting call.
          Object[] args = ArgumentPacker.pack(tokenKey, token);
          Method method = ArgumentPacker.resolveMethod(2079946715916934144L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } while (guard != null);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Dispatches one value by its current token: scalars go to a visitor callback, objects to the
   * object handler and arrays to the array handler. Anything else produces a message built from a
   * decoded prefix and the token name.
   */
  private static void readValue(int id1, int id2, String path, JsonParser parser, JsonVisitor visitor, char flags)
      throws IOException {
    try {
      long key = (long) id1 << 32 | (long) id2 << 48 >>> 32 | (long) flags << 48 >>> 48;
      long scalarKey = key ^ 0x1f1ccf3b33a6L;
      long objectKey = key ^ 0x3309410807e8L;
      long arrayKey = key ^ 0x6b63079bc610L;
      String guard = ClientInfo.marker();
      JsonToken token = parser.currentToken();
      // isScalarValue covers strings, numbers, true, false and null. Each arrives as the parser's
      // text together with the path.
      if (guard != null && token.isScalarValue()) {
        Object[] args = ArgumentPacker.pack(scalarKey, path, parser.getText());
        Method method = ArgumentPacker.resolveMethod(-7183544093059656673L, key);
        boolean accepted;
        try {
          accepted = (Boolean) method.invoke(visitor, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // A false answer aborts the traversal; a true one advances past the scalar so the next
        // field or element is current.
        if (!accepted) {
          throw new JsonAbortException();
        }
        parser.nextToken();
        return;
      }

      JsonToken expected = JsonToken.START_OBJECT;
      // START_OBJECT goes to the object handler only when id2 is non-negative and the marker is
      // set. In that case only START_ARRAY is left for the array branch below; otherwise the
      // compared token stays START_OBJECT.
      if (id2 >= 0 && guard != null) {
        if (token == JsonToken.START_OBJECT) {
          Object[] args = ArgumentPacker.pack(path, objectKey, parser, visitor);
          Method method = ArgumentPacker.resolveMethod(-7183792431932166635L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
        expected = JsonToken.START_ARRAY;
      }
      if (token == expected) {
        // readArray XORs this key with the same constant, so the element key it derives equals
        // this method's own key. For example, k ^ C ^ C == k.
        Object[] args = ArgumentPacker.pack(arrayKey, path, parser, visitor);
        Method method = ArgumentPacker.resolveMethod(-7183659222599039480L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // With a null marker the method falls through and also reports the token after the array
        // call.
        if (guard != null) {
          return;
        }
      }

      String tokenName = token.name();
      // The argument is the decoded text with the token's name appended, such as START_ARRAY.
      Object[] args = ArgumentPacker.pack(decryptString(1726978320 - (char) -27544, -1726978320 - -30457,
          (int) key) + tokenName);
      Method method = ArgumentPacker.resolveMethod(-7183424973354214609L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Handles one JSON array with the same enter, contents and exit sequence as readObject, leaving
   * the parser after END_ARRAY on success.
   */
  private static void readArray(long key, String path, JsonParser parser, JsonVisitor visitor) throws IOException {
    try {
      long enterKey = key ^ 0x439a4616d16L;
      // Undoes readValue's XOR with the same constant, so elements are dispatched with the key of
      // the value that led here.
      long elementKey = key ^ 0x6b63079bc610L;
      int elementHigh = (int) (elementKey >>> 32);
      int elementMiddle = (int) (elementKey << 32 >>> 48);
      int elementLow = (int) (elementKey << 48 >>> 48);
      long exitKey = key ^ 0x35a7f274e31dL;
      int exitHigh = (int) (exitKey >>> 32);
      int exitMiddle = (int) (exitKey << 32 >>> 48);
      int exitLow = (int) (exitKey << 48 >>> 48);
      long tokenKey = key ^ 0x53f8900f7a05L;
      String guard = ClientInfo.marker();
      JsonToken token = parser.currentToken();
      // A null marker or a token other than START_ARRAY is reported, and nothing is consumed.
      if (guard == null || token != JsonToken.START_ARRAY) {
        Object[] args = ArgumentPacker.pack(tokenKey, token);
        Method method = ArgumentPacker.resolveMethod(6511111008183081601L, key);
        try {
          method.invoke(null, args);
          return;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] enterArgs = ArgumentPacker.pack(path, enterKey);
      Method enterMethod = ArgumentPacker.resolveMethod(6511224955716626234L, key);
      boolean enter;
      try {
        enter = (Boolean) enterMethod.invoke(visitor, enterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (enter) {
        // Moves onto the first element, or directly onto END_ARRAY for [], in which case the loop
        // body never runs.
        parser.nextToken();
        // Each element dispatch must leave the parser past that element, or the loop sees the same
        // token again.
        while (parser.currentToken() != JsonToken.END_ARRAY) {
          // Elements are passed a null path, since array items have no field name.
          Object[] args = ArgumentPacker.pack(elementHigh, elementMiddle, null, parser, visitor, (char) elementLow);
          Method method = ArgumentPacker.resolveMethod(6511161991567508890L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } else {
        // skipChildren leaves the parser on the matching END_ARRAY, the same token the loop stops
        // on.
        parser.skipChildren();
      }

      token = parser.currentToken();
      // As in readObject, a non-positive key returns before the end-token check and the exit
      // callback, without advancing.
      if (key <= 0L) {
        return;
      }
      if (token != JsonToken.END_ARRAY) {
        Object[] args = ArgumentPacker.pack(tokenKey, token);
        Method method = ArgumentPacker.resolveMethod(6511111008183081601L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return;
      }

      // Unlike the enter call, the exit callback gets its key split into an int, an int and a char
      // around the path.
      Object[] exitArgs = ArgumentPacker.pack(exitHigh, exitMiddle, path, (char) exitLow);
      Method exitMethod = ArgumentPacker.resolveMethod(6511342004599639091L, key);
      boolean exit;
      try {
        exit = (Boolean) exitMethod.invoke(visitor, exitArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A false exit answer aborts the traversal through JsonAbortException.
      if (!exit) {
        throw new JsonAbortException();
      }
      parser.nextToken();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds a message from a decoded prefix and the token's enum name, then hands it to a static
   * method resolved from a constant and the key.
   */
  private static void reportToken(long key, JsonToken token) throws IOException {
    try {
      String tokenName = token.name();
      Object[] args = ArgumentPacker.pack(decryptString(-243528060 - 21960, -243528060 - 11294, (int) key)
          + tokenName);
      Method method = ArgumentPacker.resolveMethod(2331283029413717818L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Raises a JsonReadException with the given message; its signature matches the single String
   * argument built by reportToken and readValue.
   */
  private static void fail(String message) throws IOException {
    throw new JsonReadException(message);
  }

  /**
   * Returns its argument unchanged, so that a catch block can write throw passThrough(x) and
   * rethrow the same object.
   */
  private static Throwable passThrough(Throwable t) {
    return t;
  }

  /**
   * Decodes table entry index on first use and caches it; later calls with the same index return
   * the cached, interned String.
   */
  private static String decryptString(int idx, int seed, int flag) {
    // Only the low 16 bits of idx ^ flag ^ the constant select the entry, so different idx and
    // flag pairs can map to the same slot.
    int index = (idx ^ flag ^ 0xffff9cb2) & 0xffff;
    if (decodedCache[index] == null) {
      char[] chars = decodedStrings[index].toCharArray();
      int mask;
      // The low byte of the entry's first char picks a mask from a fixed table covering 0..255.
      switch (chars[0] & 0xff) {
        case 0:  mask = 34; break;
        case 1:  mask = 29; break;
        case 2:  mask = 223; break;
        case 3:  mask = 236; break;
        case 4:  mask = 106; break;
        case 5:  mask = 161; break;
        case 6:  mask = 248; break;
        case 7:  mask = 31; break;
        case 8:  mask = 221; break;
        case 9:  mask = 237; break;
        case 10: mask = 206; break;
        case 11: mask = 130; break;
        case 12: mask = 70; break;
        case 13: mask = 131; break;
        case 14: mask = 126; break;
        case 15: mask = 101; break;
        case 16: mask = 77; break;
        case 17: mask = 104; break;
        case 18: mask = 65; break;
        case 19: mask = 48; break;
        case 20: mask = 63; break;
        case 21: mask = 36; break;
        case 22: mask = 155; break;
        case 23: mask = 208; break;
        case 24: mask = 239; break;
        case 25: mask = 28; break;
        case 26: mask = 164; break;
        case 27: mask = 57; break;
        case 28: mask = 160; break;
        case 29: mask = 199; break;
        case 30: mask = 136; break;
        case 31: mask = 67; break;
        case 32: mask = 193; break;
        case 33: mask = 218; break;
        case 34: mask = 118; break;
        case 35: mask = 97; break;
        case 36: mask = 95; break;
        case 37: mask = 188; break;
        case 38: mask = 39; break;
        case 39: mask = 96; break;
        case 40: mask = 83; break;
        case 41: mask = 197; break;
        case 42: mask = 187; break;
        case 43: mask = 11; break;
        case 44: mask = 10; break;
        case 45: mask = 42; break;
        case 46: mask = 75; break;
        case 47: mask = 149; break;
        case 48: mask = 40; break;
        case 49: mask = 116; break;
        case 50: mask = 156; break;
        case 51: mask = 228; break;
        case 52: mask = 23; break;
        case 53: mask = 13; break;
        case 54: mask = 247; break;
        case 55: mask = 200; break;
        case 56: mask = 233; break;
        case 57: mask = 153; break;
        case 58: mask = 133; break;
        case 59: mask = 121; break;
        case 60: mask = 140; break;
        case 61: mask = 180; break;
        case 62: mask = 242; break;
        case 63: mask = 205; break;
        case 64: mask = 184; break;
        case 65: mask = 61; break;
        case 66: mask = 219; break;
        case 67: mask = 174; break;
        case 68: mask = 128; break;
        case 69: mask = 249; break;
        case 70: mask = 91; break;
        case 71: mask = 171; break;
        case 72: mask = 14; break;
        case 73: mask = 53; break;
        case 74: mask = 181; break;
        case 75: mask = 5; break;
        case 76: mask = 51; break;
        case 77: mask = 16; break;
        case 78: mask = 189; break;
        case 79: mask = 178; break;
        case 80: mask = 229; break;
        case 81: mask = 9; break;
        case 82: mask = 58; break;
        case 83: mask = 87; break;
        case 84: mask = 119; break;
        case 85: mask = 154; break;
        case 86: mask = 129; break;
        case 87: mask = 150; break;
        case 88: mask = 73; break;
        case 89: mask = 74; break;
        case 90: mask = 38; break;
        case 91: mask = 191; break;
        case 92: mask = 246; break;
        case 93: mask = 143; break;
        case 94: mask = 151; break;
        case 95: mask = 192; break;
        case 96: mask = 212; break;
        case 97: mask = 159; break;
        case 98: mask = 137; break;
        case 99: mask = 145; break;
        case 100: mask = 109; break;
        case 101: mask = 44; break;
        case 102: mask = 169; break;
        case 103: mask = 194; break;
        case 104: mask = 50; break;
        case 105: mask = 182; break;
        case 106: mask = 139; break;
        case 107: mask = 69; break;
        case 108: mask = 37; break;
        case 109: mask = 115; break;
        case 110: mask = 214; break;
        case 111: mask = 231; break;
        case 112: mask = 244; break;
        case 113: mask = 135; break;
        case 114: mask = 56; break;
        case 115: mask = 1; break;
        case 116: mask = 179; break;
        case 117: mask = 204; break;
        case 118: mask = 18; break;
        case 119: mask = 47; break;
        case 120: mask = 123; break;
        case 121: mask = 162; break;
        case 122: mask = 12; break;
        case 123: mask = 52; break;
        case 124: mask = 81; break;
        case 125: mask = 141; break;
        case 126: mask = 186; break;
        case 127: mask = 255; break;
        case 128: mask = 26; break;
        case 129: mask = 167; break;
        case 130: mask = 66; break;
        case 131: mask = 84; break;
        case 132: mask = 166; break;
        case 133: mask = 64; break;
        case 134: mask = 3; break;
        case 135: mask = 158; break;
        case 136: mask = 216; break;
        case 137: mask = 211; break;
        case 138: mask = 32; break;
        case 139: mask = 177; break;
        case 140: mask = 134; break;
        case 141: mask = 45; break;
        case 142: mask = 43; break;
        case 143: mask = 163; break;
        case 144: mask = 254; break;
        case 145: mask = 105; break;
        case 146: mask = 226; break;
        case 147: mask = 79; break;
        case 148: mask = 59; break;
        case 149: mask = 112; break;
        case 150: mask = 82; break;
        case 151: mask = 215; break;
        case 152: mask = 213; break;
        case 153: mask = 202; break;
        case 154: mask = 30; break;
        case 155: mask = 132; break;
        case 156: mask = 122; break;
        case 157: mask = 152; break;
        case 158: mask = 22; break;
        case 159: mask = 54; break;
        case 160: mask = 240; break;
        case 161: mask = 196; break;
        case 162: mask = 142; break;
        case 163: mask = 7; break;
        case 164: mask = 108; break;
        case 165: mask = 168; break;
        case 166: mask = 207; break;
        case 167: mask = 107; break;
        case 168: mask = 93; break;
        case 169: mask = 144; break;
        case 170: mask = 92; break;
        case 171: mask = 209; break;
        case 172: mask = 33; break;
        case 173: mask = 120; break;
        case 174: mask = 2; break;
        case 175: mask = 90; break;
        case 176: mask = 20; break;
        case 177: mask = 85; break;
        case 178: mask = 110; break;
        case 179: mask = 185; break;
        case 180: mask = 173; break;
        case 181: mask = 243; break;
        case 182: mask = 124; break;
        case 183: mask = 100; break;
        case 184: mask = 217; break;
        case 185: mask = 224; break;
        case 186: mask = 251; break;
        case 187: mask = 113; break;
        case 188: mask = 68; break;
        case 189: mask = 241; break;
        case 190: mask = 172; break;
        case 191: mask = 21; break;
        case 192: mask = 147; break;
        case 193: mask = 230; break;
        case 194: mask = 86; break;
        case 195: mask = 127; break;
        case 196: mask = 245; break;
        case 197: mask = 49; break;
        case 198: mask = 170; break;
        case 199: mask = 146; break;
        case 200: mask = 157; break;
        case 201: mask = 198; break;
        case 202: mask = 76; break;
        case 203: mask = 27; break;
        case 204: mask = 71; break;
        case 205: mask = 114; break;
        case 206: mask = 250; break;
        case 207: mask = 41; break;
        case 208: mask = 165; break;
        case 209: mask = 0; break;
        case 210: mask = 238; break;
        case 211: mask = 89; break;
        case 212: mask = 55; break;
        case 213: mask = 24; break;
        case 214: mask = 99; break;
        case 215: mask = 60; break;
        case 216: mask = 234; break;
        case 217: mask = 253; break;
        case 218: mask = 138; break;
        case 219: mask = 175; break;
        case 220: mask = 203; break;
        case 221: mask = 25; break;
        case 222: mask = 35; break;
        case 223: mask = 183; break;
        case 224: mask = 19; break;
        case 225: mask = 222; break;
        case 226: mask = 227; break;
        case 227: mask = 78; break;
        case 228: mask = 125; break;
        case 229: mask = 232; break;
        case 230: mask = 72; break;
        case 231: mask = 252; break;
        case 232: mask = 62; break;
        case 233: mask = 94; break;
        case 234: mask = 17; break;
        case 235: mask = 8; break;
        case 236: mask = 103; break;
        case 237: mask = 210; break;
        case 238: mask = 190; break;
        case 239: mask = 225; break;
        case 240: mask = 201; break;
        case 241: mask = 98; break;
        case 242: mask = 235; break;
        case 243: mask = 117; break;
        case 244: mask = 111; break;
        case 245: mask = 15; break;
        case 246: mask = 6; break;
        case 247: mask = 80; break;
        case 248: mask = 220; break;
        case 249: mask = 176; break;
        case 250: mask = 148; break;
        case 251: mask = 195; break;
        case 252: mask = 102; break;
        case 253: mask = 88; break;
        case 254: mask = 4; break;
        default: mask = 46; break;
      }
      // seed ^ flag supplies two starting masks: its low byte for even positions and its second
      // byte for odd ones.
      int seedBits = seed ^ flag;
      // Subtracting the table mask can go negative; adding 256 wraps it back into 0..255. For
      // example, 5 - 32 = -27 becomes 229.
      int evenMask = (seedBits & 0xff) - mask;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((seedBits & 0xffff) >>> 8) - mask;
      if (oddMask < 0) {
        oddMask += 256;
      }
      for (int position = 0; position < chars.length; position++) {
        char c = chars[position];
        // Even and odd positions decode in two independent lanes, each with its own running mask.
        if ((position % 2) == 0) {
          chars[position] = (char) (c ^ evenMask);
          // The next mask is the current one rotated right by 3 within 8 bits, XORed with the
          // decoded char and cut to a byte. For example, 0x10 rotates to 0x02, and XOR with 0x41
          // gives 0x43.
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (c ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[position]) & 0xff;
        }
      }
      // The decoded entry is stored once, so the whole decode loop runs at most once for each
      // index that is written.
      decodedCache[index] = new String(chars).intern();
    }
    return decodedCache[index];
  }

  /**
   * The unchecked cast to T is erased, so any Throwable, checked or not, propagates as itself. The
   * RuntimeException return type lets callers write throw sneakyThrow(t) to satisfy flow analysis,
   * even though the method never returns.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
