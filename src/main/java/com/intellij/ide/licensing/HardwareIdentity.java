/*
 * Builds a machine identifier string and decides whether the host's hardware IDs match known
 * values, using strings decoded from an encoded table. The static block fills `strings` once, and
 * `decryptString` decodes entries lazily into `cache`. Methods and fields are reached reflectively
 * through `ArgumentPacker.resolveMethod`/`resolveField`, keyed by long constants plus a packed
 * key. `isVirtualEnvironment` gets a UUID/serial `Pair` from `queryPlatformIds`, which picks one
 * per-OS reader: a WMI query, an IOKit registry lookup or two files in a directory. Whether
 * `ClientInfo.token()` returns null changes which checks and early returns run.
 */
package com.intellij.ide.licensing;

import com.intellij.internal.statistic.eventLog.fus.MachineIdManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.system.OS;
import com.jetbrains.codeWithMe.model.ArgumentPacker;
import com.sun.jna.Native;
import com.sun.jna.platform.mac.IOKit;
import com.sun.jna.platform.mac.IOKitUtil;
import com.sun.jna.platform.win32.COM.WbemcliUtil;
import com.sun.jna.platform.win32.Ole32;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

final class HardwareIdentity {

  private static final Logger LOG;
  /**
   * Encoded entries written by the static block. `decryptString` decodes `strings[slot]` into
   * `cache[slot]`, so both arrays are allocated with 27 entries.
   */
  private static final String[] strings;
  private static final String[] cache;

  static {
    // Each loop walks a blob of length-prefixed chunks. `offset` starts at -1 so that `++offset`
    // steps past the length char. The first chunk's length is given directly (25 or 10), and every
    // later length is read from the char that follows the previous chunk. Each chunk is XORed
    // against the 7-entry mask and stored in order in `decoded`.
    String[] decoded = new String[27];
    int count = 0;
    int[] mask = {23, 71, 38, 71, 84, 37, 86};

    String blob = "";
    int blobLength = blob.length();
    char chunkLength = '\u0019';
    int offset = -1;
    while (true) {
      char[] chars = blob.substring(++offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        // Both loops use the same mask but different constants (63 and 40), so blob i's chars are
        // XORed with that constant XOR `mask[index % 7]`.
        chars[index] = (char) (chars[index] ^ (63 ^ mask[index % 7]));
        index++;
      }
      while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((offset += chunkLength) >= blobLength) {
        break;
      }
      chunkLength = blob.charAt(offset);
    }

    blob = "";
    blobLength = blob.length();
    chunkLength = '\n';
    offset = -1;
    while (true) {
      char[] chars = blob.substring(++offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        chars[index] = (char) (chars[index] ^ (40 ^ mask[index % 7]));
        index++;
      }
      while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((offset += chunkLength) >= blobLength) {
        break;
      }
      chunkLength = blob.charAt(offset);
    }

    strings = decoded;
    cache = new String[27];
    // `LOG` is assigned last, after both tables exist.
    LOG = Logger.getInstance(HardwareIdentity.class);
  }

  // The three key parts are packed into one long that selects the strings and reflective targets below.
  static String getMachineIdentifier(int keyHigh, int keyMid, char keyLow, String purpose) {
    try {
      // keyHigh fills bits 32–63, the low 16 bits of keyMid fill bits 16–31, and keyLow fills bits
      // 0–15. For example, keyHigh=1, keyMid=2, keyLow=3 gives 0x1_0002_0003.
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long derivedKey = key ^ 0x10204b3dde10L;
      // Splits `derivedKey` back into the same three-part layout so it can be passed to the check
      // method as (int, int, char).
      int checkKeyHigh = (int) (derivedKey >>> 32);
      int checkKeyMid = (int) (derivedKey << 32 >>> 48);
      int checkKeyLow = (int) (derivedKey << 48 >>> 48);
      String code = ClientInfo.token();

      String machineId = purpose;
      // With a token, an empty purpose is rejected and a non-empty one is replaced by the
      // anonymized machine ID for that purpose.
      if (code != null) {
        if (machineId.isEmpty()) {
          throw new IllegalArgumentException(decryptString(827838120 - 12100, -827838120 - -3203, (int) key));
        }
        machineId = MachineIdManager.INSTANCE.getAnonymizedMachineId(purpose);
      }

      String id = machineId;
      if (code != null) {
        if (id == null) {
          // A null anonymized ID falls back to a fixed table string instead of being wrapped and
          // rendered.
          id = decryptString(827838120 - 12099, -827838120 - -82, (int) key);
        }
        else {
          // The UTF-8 bytes go to a static method, and its result is turned into the ID string by
          // a no-argument instance method invoked on it.
          Object[] wrapArgs = ArgumentPacker.pack(machineId.getBytes(StandardCharsets.UTF_8));
          Method wrapMethod = ArgumentPacker.resolveMethod(-2862905023909210966L, key);
          Object wrapped;
          try {
            wrapped = wrapMethod.invoke(null, wrapArgs);
          }
          catch (InvocationTargetException e) {
            // Each reflective call unwraps `InvocationTargetException`, so callers see the
            // exception the target itself threw.
            throw e.getTargetException();
          }
          Object[] renderArgs = ArgumentPacker.emptyPack();
          Method renderMethod = ArgumentPacker.resolveMethod(-2745326291415476316L, key);
          try {
            id = (String) renderMethod.invoke(wrapped, renderArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }

      Object[] checkArgs = ArgumentPacker.pack(checkKeyHigh, checkKeyMid, (char) checkKeyLow);
      Method checkMethod = ArgumentPacker.resolveMethod(-2863008963626059423L, key);
      boolean flagged;
      try {
        flagged = (Boolean) checkMethod.invoke(null, checkArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The boolean result of the check chooses which of two table strings is prepended to the ID.
      String prefix = flagged ?
                      decryptString(827838120 - 12098, 827838120 - 3762, (int) key) :
                      decryptString(827838120 - 12097, -827838120 - -8255, (int) key);
      return prefix + id;
    }
    catch (Throwable t) {
      // Any failure, checked or not, leaves unwrapped; `throw` marks this branch as ending.
      throw sneakyThrow(t);
    }
  }

  private static boolean isVirtualEnvironment(int keyHigh, int keyMid, char keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long derivedKey = key ^ 0x34026ff34556L;
      String code = ClientInfo.token();

      // `derivedKey` is passed on to the ID query, which re-derives per-platform keys from it.
      Object[] queryArgs = ArgumentPacker.pack(derivedKey);
      Method queryMethod = ArgumentPacker.resolveMethod(480671817618605607L, key);
      Pair ids;
      try {
        ids = (Pair) queryMethod.invoke(null, queryArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object first = ids;
      // With a token, missing IDs mean "not virtual". Note that `ids.second` is still read on the
      // next path.
      if (code != null) {
        if (ids == null) {
          return false;
        }
        first = ids.first;
      }
      String uuid = (String) first;
      String serialNumber = (String) ids.second;

      // Six table strings are handed to a static factory, and the resulting collection is tested
      // for the UUID with a `contains`-style instance method.
      Object[] uuidSetArgs = ArgumentPacker.pack(
        decryptString(2053735830 + (char) -17446, 2053735830 + (char) -1446, (int) key),
        decryptString(2053735830 + (char) -17445, -2053735830 + -(char) -14959, (int) key),
        decryptString(2053735830 + (char) -17444, -2053735830 + -(char) -5895, (int) key),
        decryptString(2053735830 + (char) -17443, 2053735830 + (char) -18717, (int) key),
        decryptString(2053735830 + (char) -17434, 2053735830 + (char) -29566, (int) key),
        decryptString(2053735830 + (char) -17433, -2053735830 + -(char) -9501, (int) key));
      Method uuidSetMethod = ArgumentPacker.resolveMethod(456117629011093917L, key);
      Object knownUuids;
      try {
        knownUuids = uuidSetMethod.invoke(null, uuidSetArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] uuidLookupArgs = ArgumentPacker.pack(uuid);
      Method uuidContainsMethod = ArgumentPacker.resolveMethod(571569516310071103L, key);
      boolean matches;
      try {
        matches = (Boolean) uuidContainsMethod.invoke(knownUuids, uuidLookupArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Without a token, only the UUID set is consulted.
      if (code == null) {
        return matches;
      }
      if (matches) {
        return true;
      }

      // A second collection of four table strings is built the same way and checked against the
      // serial number.
      Object[] serialSetArgs = ArgumentPacker.pack(
        decryptString(2053735830 + (char) -17432, 2053735830 + 31735, (int) key),
        decryptString(2053735830 + (char) -17431, -2053735830 + -(char) -7092, (int) key),
        decryptString(2053735830 + (char) -17438, 2053735830 + (char) -25322, (int) key),
        decryptString(2053735830 + (char) -17437, 2053735830 + (char) -3821, (int) key));
      Method serialSetMethod = ArgumentPacker.resolveMethod(456034502572738444L, key);
      Object knownSerials;
      try {
        knownSerials = serialSetMethod.invoke(null, serialSetArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] serialLookupArgs = ArgumentPacker.pack(serialNumber);
      Method serialContainsMethod = ArgumentPacker.resolveMethod(571569516310071103L, key);
      try {
        matches = (Boolean) serialContainsMethod.invoke(knownSerials, serialLookupArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (matches) {
        return true;
      }

      // Prefix checks follow when neither set matched. If keyMid is negative, the paired
      // UUID/serial prefix test and the second UUID prefix are skipped, and the first UUID prefix
      // alone gates the serial tests at the end.
      matches = uuid.startsWith(decryptString(2053735830 + (char) -17436, -2053735830 + -(char) -21800, (int) key));
      if (keyMid >= 0) {
        if (matches &&
            serialNumber.startsWith(decryptString(2053735830 + (char) -17435, -2053735830 + -(char) -12290, (int) key))) {
          return true;
        }
        matches = uuid.startsWith(decryptString(2053735830 + (char) -17458, 2053735830 + (char) -25923, (int) key));
      }
      if (matches) {
        if (serialNumber.startsWith(decryptString(2053735830 + (char) -17457, 2053735830 + (char) -15183, (int) key))) {
          return true;
        }
        if (serialNumber.contains(decryptString(2053735830 + (char) -17456, -2053735830 + -(char) -11587, (int) key))) {
          return true;
        }
      }
      return serialNumber.startsWith(decryptString(2053735830 + (char) -17455, -2053735830 + -(char) -21865, (int) key));
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static Pair queryPlatformIds(long key) {
    try {
      long primaryKey = key ^ 0x77efb4fb3df5L;
      long secondaryKey = key ^ 0x72bf5572bd14L;
      long tertiaryKey = key ^ 0x1532de049697L;
      try {
        Object[] queryArgs;
        Method queryMethod;
        // An int table indexed by `OS.CURRENT.ordinal()` maps the running OS to 1, 2 or 3,
        // selecting a reader and its own XOR-derived key. Any other value returns null.
        switch (((int[]) ArgumentPacker.resolveField(4828785763868333155L, key).get(null))[OS.CURRENT.ordinal()]) {
          case 1:
            queryArgs = ArgumentPacker.pack(primaryKey);
            queryMethod = ArgumentPacker.resolveMethod(4828752014345941608L, key);
            break;
          case 2:
            queryArgs = ArgumentPacker.pack(secondaryKey);
            queryMethod = ArgumentPacker.resolveMethod(4828975729294568036L, key);
            break;
          case 3:
            queryArgs = ArgumentPacker.pack(tertiaryKey);
            queryMethod = ArgumentPacker.resolveMethod(4828862822049071344L, key);
            break;
          default:
            return null;
        }
        try {
          return (Pair) queryMethod.invoke(null, queryArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      catch (Throwable t) {
        ((Logger) ArgumentPacker.resolveField(4827989406966073479L, key).get(null)).debug(t);
        return null;
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static Pair queryWindowsIds(long key) throws Exception {
    String code = ClientInfo.token();

    // Initializes COM apartment-threaded (flag 2) on this thread before running WMI.
    Ole32.INSTANCE.CoInitializeEx(null, 2);
    // Runs a WMI query with a 2000 ms timeout. Values are taken from row 0 only.
    WbemcliUtil.WmiResult results = new WbemcliUtil.WmiQuery(
      decryptString(-1587388770 - 9435, -1587388770 - 10848, (int) key), WmiProperty.class).execute(2000);

    Object uuid = results;
    if (code != null) {
      // With a token, an empty result or a non-String value yields null rather than a partial
      // `Pair`.
      if (results.getResultCount() <= 0) {
        return null;
      }
      uuid = results.getValue((WmiProperty) ArgumentPacker.resolveField(9148293266532580948L, key).get(null), 0);
    }
    Object serial = results.getValue((WmiProperty) ArgumentPacker.resolveField(9148382573553195095L, key).get(null), 0);
    if (code != null && !(uuid instanceof String)) {
      return null;
    }
    String uuidStr = (String) uuid;
    if (code != null && !(serial instanceof String)) {
      return null;
    }
    return new Pair(uuidStr, (String) serial);
  }

  private static Pair queryMacIds(long key) {
    String code = ClientInfo.token();

    // Looks up one IOKit service by a name from the table. The UUID property name is read only
    // when key is non-negative; otherwise `uuidProperty` keeps the token value.
    IOKit.IOService ioRegistryRoot = IOKitUtil.getMatchingService(decryptString(1089191700 - 1521, -1089191700 - 8235,
                                                                                (int) key));
    String uuidProperty = code;
    if (key >= 0L) {
      if (code != null && ioRegistryRoot == null) {
        return null;
      }
      uuidProperty = decryptString(1089191700 - 1524, 1089191700 + 3127, (int) key);
    }

    byte[] data = ioRegistryRoot.getByteArrayProperty(uuidProperty);
    String uuid;
    if (code != null && data == null) {
      uuid = null;
    }
    else {
      // `Native.toString` stops at the first NUL byte of the property data.
      uuid = Native.toString(data, StandardCharsets.UTF_8);
    }

    data = ioRegistryRoot.getByteArrayProperty(decryptString(1089191700 - 1523, 1089191700 + 14311, (int) key));
    String serial;
    if (code != null && data == null) {
      serial = null;
    }
    else {
      serial = Native.toString(data, StandardCharsets.UTF_8);
    }

    // Releases the IOKit handle only after both properties have been read, since both reads use
    // it.
    ioRegistryRoot.release();
    String required = uuid;
    // With a positive key and a token, both UUID and serial must be non-null. Otherwise only the
    // UUID decides.
    if (key > 0L && code != null) {
      if (required == null) {
        return null;
      }
      required = serial;
    }
    if (required != null) {
      return new Pair(uuid, serial);
    }
    return null;
  }

  private static Pair queryLinuxIds(long key) throws Exception {
    Path directory = Path.of(decryptString(-878824350 + -(char) -24139, 878824350 + (char) -21053, (int) key));
    // Both files are trimmed to drop trailing newlines. Read errors propagate to
    // `queryPlatformIds`, which logs them.
    String uuid = Files.readString(directory.resolve(
      decryptString(-878824350 + -(char) -24138, -878824350 - 23732, (int) key))).trim();
    String serial = Files.readString(directory.resolve(
      decryptString(-878824350 + -(char) -24141, -878824350 + -(char) -30078, (int) key))).trim();
    return new Pair(uuid, serial);
  }

  // Decodes an entry of the encrypted string table once and caches the result.
  private static String decryptString(int indexKey, int cipherKey, int salt) {
    // The slot is the low 16 bits of indexKey ^ salt ^ 0x44a0. For example, indexKey 0x44a5 with
    // salt 0 gives slot 5.
    int slot = (indexKey ^ salt ^ 0x44a0) & 0xffff;
    if (cache[slot] == null) {
      char[] buffer = strings[slot].toCharArray();
      int[] seeds = {
        119, 208, 153, 82, 8, 111, 12, 55, 224, 78,
        254, 116, 27, 50, 214, 140, 105, 117, 95, 200,
        22, 185, 186, 17, 225, 39, 168, 229, 37, 213,
        244, 176, 128, 170, 154, 59, 63, 137, 33, 3,
        49, 207, 92, 64, 58, 34, 53, 13, 98, 19,
        134, 47, 169, 237, 253, 87, 164, 68, 157, 230,
        7, 173, 0, 246, 178, 124, 158, 142, 248, 2,
        194, 240, 67, 35, 61, 54, 243, 113, 46, 177,
        147, 30, 1, 227, 91, 193, 118, 51, 65, 184,
        29, 132, 148, 88, 188, 18, 36, 45, 107, 179,
        141, 220, 31, 231, 221, 40, 121, 183, 187, 190,
        9, 60, 241, 6, 57, 135, 218, 182, 21, 77,
        62, 129, 122, 216, 204, 139, 228, 123, 197, 89,
        106, 242, 145, 247, 69, 110, 125, 127, 120, 23,
        226, 32, 138, 172, 163, 181, 171, 245, 151, 201,
        80, 85, 14, 79, 101, 133, 238, 150, 100, 162,
        161, 38, 130, 81, 149, 71, 156, 74, 96, 235,
        210, 126, 143, 43, 192, 223, 20, 86, 24, 76,
        199, 75, 239, 144, 174, 25, 252, 189, 160, 44,
        146, 249, 97, 66, 165, 209, 4, 99, 198, 159,
        166, 202, 72, 52, 108, 167, 16, 232, 5, 219,
        10, 203, 70, 131, 211, 114, 222, 103, 104, 155,
        48, 191, 234, 251, 42, 250, 28, 205, 175, 112,
        93, 152, 217, 84, 255, 83, 56, 115, 215, 180,
        233, 236, 109, 11, 90, 15, 196, 102, 206, 73,
        136, 41, 26, 195, 94, 212
      };
      // The low byte of the first encoded char picks a seed from the 256-entry table. That seed
      // offsets both stream keys.
      int seed = seeds[buffer[0] & 0xff];
      int mixed = cipherKey ^ salt;
      // Subtraction is modulo 256. For example, a low byte of 10 with seed 30 gives -20, which
      // becomes 236.
      int evenKey = (mixed & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // The odd-position key comes from bits 8–15 of cipherKey ^ salt.
      int oddKey = ((mixed & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int index = 0; index < buffer.length; index++) {
        if (index % 2 == 0) {
          buffer[index] = (char) (buffer[index] ^ evenKey);
          // After each char is decoded, its key is rotated right by 3 within 8 bits and XORed with
          // the decoded char. For example, key 0x01 rotates to 0x20. Even and odd positions
          // therefore form two independent chained streams.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ buffer[index]) & 0xff;
        }
        else {
          buffer[index] = (char) (buffer[index] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ buffer[index]) & 0xff;
        }
      }
      // Interned and cached, so each slot is decoded once and later calls return the same
      // instance.
      cache[slot] = new String(buffer).intern();
    }
    return cache[slot];
  }

  // Rethrows any throwable without wrapping it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased, so checked throwables pass without a `throws` clause. The
    // `RuntimeException` return type lets callers write `throw sneakyThrow(t)`.
    throw (T) thrown;
  }
}
