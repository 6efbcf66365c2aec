package com.jetbrains.codeWithMe.certs;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A signed license ticket: verifies the encoded payload against a certificate and reads its JSON fields.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class LicenseTicket {
  private static final String EMPTY = "";

  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  static {
    String[] table = new String[24];
    int count = readStrings("", '\u0015', 36, table, 0);
    readStrings("", '\u000b', 31, table, count);
    encodedStrings = table;
    decodedStrings = new String[24];
  }

  private static final CertPathBuilder ownerCipher = CertPathBuilder.createOwnerBuilder();
  private static final CertPathBuilder fallbackCipher = CertPathBuilder.createFallbackBuilder();

  private static final Function<Map<String, JsonElement>, String> productCodeReader = (Function<Map<String, JsonElement>, String>) stringReader(decodeString(-396486750 + -(char) -31251, -396486750 - 20773, (int) 124605194673419L));
  private static final Function<Map<String, JsonElement>, String> productNameReader = (Function<Map<String, JsonElement>, String>) stringReader(decodeString(-396486750 + -(char) -31250, 396486750 + 25915, (int) 124605194673419L));
  private static final Function<Map<String, JsonElement>, String> emailReader = (Function<Map<String, JsonElement>, String>) stringReader(decodeString(-396486750 + -(char) -31257, 396486750 + 21195, (int) 124605194673419L));
  private static final Function<Map<String, JsonElement>, String> ownerReader = (Function<Map<String, JsonElement>, String>) stringReader(decodeString(-396486750 + -(char) -31256, -396486750 + -(char) -27083, (int) 124605194673419L));
  private static final Function<Map<String, JsonElement>, String> nameReader = (Function<Map<String, JsonElement>, String>) stringReader(decodeString(-396486750 + -(char) -31255, 396486750 + 7531, (int) 124605194673419L));
  private static final Function<Map<String, JsonElement>, Boolean> trialReader = (Function<Map<String, JsonElement>, Boolean>) (Object) boolReader(decodeString(-396486750 + -(char) -31254, -396486750 + -(char) -28543, (int) 124605194673419L));
  private static final Function<Map<String, JsonElement>, String> customerReader = (Function<Map<String, JsonElement>, String>) stringReader(decodeString(-396486750 + -(char) -31261, 396486750 + 6335, (int) 124605194673419L));
  private static final Function<Map<String, JsonElement>, String> organizationReader = (Function<Map<String, JsonElement>, String>) stringReader(decodeString(-396486750 + -(char) -31260, -396486750 - 31341, (int) 124605194673419L));
  private static final Function<Map<String, JsonElement>, Integer> seatsReader = (Function<Map<String, JsonElement>, Integer>) (Object) intReader(decodeString(-396486750 + -(char) -31259, 396486750 + (char) -31000, (int) 124605194673419L));
  private static final Function<Map<String, JsonElement>, Boolean> enabledReader = (Function<Map<String, JsonElement>, Boolean>) (Object) boolReader(decodeString(-396486750 + -(char) -31258, 396486750 + (char) -28495, (int) 124605194673419L));
  private static final Function<Map<String, JsonElement>, Iterable<Map<String, JsonElement>>> itemsReader = (Function<Map<String, JsonElement>, Iterable<Map<String, JsonElement>>>) (Object) listReader(decodeString(-396486750 + -(char) -31233, -396486750 - 18381, (int) 124605194673419L));

  private static final Function<Map<String, JsonElement>, String> keyReader = (Function<Map<String, JsonElement>, String>) stringReader(decodeString(-396486750 + -(char) -31232, 396486750 + 7635, (int) 124605194673419L));
  private static final Function<Map<String, JsonElement>, LocalDate> startDateReader = (Function<Map<String, JsonElement>, LocalDate>) (Object) dateReader(decodeString(-396486750 + -(char) -31231, -396486750 - 11140, (int) 124605194673419L));
  private static final Function<Map<String, JsonElement>, LocalDate> endDateReader = (Function<Map<String, JsonElement>, LocalDate>) (Object) dateReader(decodeString(-396486750 + -(char) -31230, 396486750 + 19948, (int) 124605194673419L));
  private static final Function<Map<String, JsonElement>, Boolean> autoRenewReader = (Function<Map<String, JsonElement>, Boolean>) (Object) boolReader(decodeString(-396486750 + -(char) -31237, 396486750 + 16853, (int) 124605194673419L));
  private static final Function<Map<String, JsonElement>, Map<String, JsonElement>> featuresReader = (Function<Map<String, JsonElement>, Map<String, JsonElement>>) (Object) fieldReader(decodeString(-396486750 + -(char) -31236, 396486750 + 16439, (int) 124605194673419L), (Function<JsonElement, Map<String, JsonElement>>) element -> element instanceof JsonObject ? (JsonObject) element : Collections.<String, JsonElement>emptyMap());

  private static final Function<Map<String, JsonElement>, String> planReader = (Function<Map<String, JsonElement>, String>) stringReader(decodeString(-396486750 + -(char) -31253, -396486750 - 12189, (int) 124605194673419L));
  private static final Function<Map<String, JsonElement>, String> versionReader = (Function<Map<String, JsonElement>, String>) stringReader(decodeString(-396486750 + -(char) -31235, -396486750 + -(char) -28940, (int) 124605194673419L));
  private static final Function<Map<String, JsonElement>, String> regionReader = (Function<Map<String, JsonElement>, String>) stringReader(decodeString(-396486750 + -(char) -31234, -396486750 - 32199, (int) 124605194673419L));

  private final String source;
  private final Map<String, JsonElement> payload;

  public LicenseTicket(String token) throws Exception {
    this(token, false);
  }

  public LicenseTicket(String token, boolean product) throws Exception {
    source = token;

    String[] split = token.split("");
    if (split.length != 4) throw new LicenseException(decodeString(-1350545280 + -(char) -16585, -1350545280 + -(char) -29468, (int) 35513733979633L));
    String json = decryptPayload(split[1], split[2], split[3], product);
    JsonElement jsonElement = Json.Default.parseToJsonElement(json);
    if (jsonElement instanceof JsonObject) {
      payload = (JsonObject) jsonElement;
    }
    else throw new LicenseException(decodeString(-1350545280 + -(char) -16584, 1350545280 + (char) -28347, (int) 35513733979633L));

    if (!split[0].equals(getProductCode())) throw new LicenseException(decodeString(-1350545280 + -(char) -16587, -1350545280 + -(char) -32745, (int) 35513733979633L));
  }

  public static LicenseTicket load(String token, Iterable<String> prefixes) {
    try {
      if (token != null) {
        Set<String> set = Helper.set(prefixes, new HashSet<>());
        if (!set.isEmpty()) {
          LicenseTicket ticket = new LicenseTicket(token);
          for (String plan : ticket.getPlans()) {
            if (set.contains(plan)) return ticket;
          }
          return null;
        }
      }
      return null;
    }
    catch (Exception e) {
      // an unreadable or invalid ticket is treated as absent
      return null;
    }
  }

  public String getSource() {
    return source;
  }


  @Nullable
  public String getProductCode() {
    return productCodeReader.apply(payload);
  }

  @Nullable
  public String getProductName() {
    return productNameReader.apply(payload);
  }

  @Nullable
  public String getEmail() {
    return emailReader.apply(payload);
  }

  @Nullable
  public String getOwner() {
    return ownerReader.apply(payload);
  }

  @Nullable
  public String getName() {
    return nameReader.apply(payload);
  }

  public boolean isTrial() {
    return Boolean.TRUE.equals(trialReader.apply(payload));
  }

  public boolean isOffline() {
    return Boolean.TRUE.equals(autoRenewReader.apply(payload));
  }

  @Nullable
  public String getCustomer() {
    return customerReader.apply(payload);
  }

  @Nullable
  public String getOrganization() {
    return organizationReader.apply(payload);
  }

  public int getSeats() {
    Integer seats = seatsReader.apply(payload);
    return seats != null ? seats : 0;
  }

  @NotNull
  public Iterable<String> getPlans() {
    return Helper.iterable(Helper.map(itemsReader.apply(payload), planReader), Objects::nonNull);
  }

  @Nullable
  public LocalDate getStartDate(String name) {
    return startDateReader.apply(findEntry(name));
  }

  @Nullable
  public LocalDate getEndDate(String name) {
    return endDateReader.apply(findEntry(name));
  }

  public boolean isEnabled(String name) {
    return Boolean.TRUE.equals(enabledReader.apply(findEntry(name)));
  }

  public boolean hasExpired(String name) {
    Map<String, JsonElement> feature = findEntry(name);
    if (feature.isEmpty()) return true;

    LocalDate endDate = endDateReader.apply(feature);
    if (endDate == null) return false;

    LocalDate now = LocalDate.now();
    return endDate.isBefore(now) &&
           endDate.plusDays(1 + getSeats()).isBefore(now);
  }

  public int getIntValue(String name) {
    try {
      String value = lookupValue(name, decodeString(-570285570 + -(char) -24597, -570285570 - 9556, (int) 55872659230376L));
      return value != null ? Integer.parseInt(value) : -1;
    }
    catch (NumberFormatException e) {
      return -1;
    }
  }

  @Nullable
  public Boolean getBooleanValue(String name) {
    Map<String, JsonElement> feature = findEntry(name);
    Map<String, JsonElement> values = featuresReader.apply(feature);
    String value = versionReader.apply(values);
    return value != null ? Boolean.parseBoolean(value) : null;
  }

  @Nullable
  public String getNestedString(String name) {
    Map<String, JsonElement> feature = findEntry(name);
    Map<String, JsonElement> values = featuresReader.apply(feature);
    return regionReader.apply(values);
  }

  @Nullable
  public String lookupValue(String key, String name) {
    Function<Map<String, JsonElement>, String> reader = decodeString(-1817809830 + -(char) -14039, -1817809830 + -(char) -28201, (int) 86417219104653L).equals(name) ? regionReader : stringReader(name);
    return reader.apply(featuresReader.apply(findEntry(key)));
  }

  @NotNull
  private Map<String, JsonElement> findEntry(String code) {
    for (Map<String, JsonElement> entry : itemsReader.apply(payload)) {
      if (code.equals(keyReader.apply(entry))) return entry;
    }
    return Collections.emptyMap();
  }

  /**
   * Checks the signature of the encoded data with the key of the encoded certificate and returns the data as text.
   */
  private static String decryptPayload(String base64, String iv, String payload, boolean integrity) throws Exception {
    Decompressor engine = new Decompressor();
    CertPathBuilder cipher = integrity
                             ? ownerCipher
                             : fallbackCipher;

    CertPathResult ivResult = cipher.build(Decompressor.decode(payload), Collections.emptySet(), false);
    engine.init(ivResult.getResults().getPublicKey());

    byte[] data = Decompressor.decode(base64);
    engine.update(data, 0, data.length);

    byte[] signature = Decompressor.decode(iv);
    if (engine.verify(signature)) {
      return new String(data, StandardCharsets.UTF_8);
    }
    throw new LicenseException(decodeString(2100789960 - (char) -31056, -2100789960 - -(char) -17460, (int) 107685520797861L));
  }

  private static Function<Map<String, JsonElement>, Integer> intReader(String key) {
    return (Function<Map<String, JsonElement>, Integer>) fieldReader(key, (Function<JsonElement, Integer>) element -> {
      if (!(element instanceof JsonPrimitive)) return null;

      JsonPrimitive primitive = (JsonPrimitive) element;
      if (primitive.isString()) return null;

      try {
        return Integer.parseInt(primitive.getContent());
      }
      catch (NumberFormatException e) {
        return null;
      }
    });
  }

  private static Function<Map<String, JsonElement>, String> stringReader(String key) {
    return (Function<Map<String, JsonElement>, String>) fieldReader(key, (Function<JsonElement, String>) element -> {
      if (!(element instanceof JsonPrimitive)) return null;

      JsonPrimitive primitive = (JsonPrimitive) element;
      if (!primitive.isString()) return null;

      return primitive.getContent();
    });
  }

  private static Function<Map<String, JsonElement>, Boolean> boolReader(String key) {
    return (Function<Map<String, JsonElement>, Boolean>) fieldReader(key, (Function<JsonElement, Boolean>) element -> {
      if (!(element instanceof JsonPrimitive)) return null;

      JsonPrimitive primitive = (JsonPrimitive) element;
      if (primitive.isString()) return null;

      return Boolean.parseBoolean(primitive.getContent());
    });
  }

  private static Function<Map<String, JsonElement>, LocalDate> dateReader(String key) {
    return (Function<Map<String, JsonElement>, LocalDate>) fieldReader(key, (Function<JsonElement, LocalDate>) element -> {
      if (!(element instanceof JsonPrimitive)) return null;

      JsonPrimitive primitive = (JsonPrimitive) element;
      if (!primitive.isString()) return null;

      return parseDate(primitive.getContent());
    });
  }

  @Nullable
  public static LocalDate parseDate(@NotNull String text) {
    try {
      return LocalDate.parse(text);
    }
    catch (DateTimeParseException e) {
      return null;
    }
  }

  private static Function<Map<String, JsonElement>, Iterable<Map<String, JsonElement>>> listReader(String key) {
    return (Function<Map<String, JsonElement>, Iterable<Map<String, JsonElement>>>) (Object) fieldReader(key, (Function<JsonElement, Iterable>) element -> {
      if (!(element instanceof JsonArray)) return Collections.emptyList();

      JsonArray array = (JsonArray) element;
      return Helper.iterable(
        Helper.map(array, (Function<JsonElement, JsonObject>) elem -> elem instanceof JsonObject ? (JsonObject) elem : null),
        Objects::nonNull
      );
    });
  }

  private static <T> Function<Map<String, JsonElement>, T> fieldReader(String key, Function<JsonElement, T> reader) {
    return m -> reader.apply(m.get(key));
  }

  /**
   * Splits length-prefixed entries out of data, unmasks them and stores them into table starting at count.
   */
  private static int readStrings(String data, char firstLength, int xorKey, String[] table, int count) {
    int length = data.length();
    int pos = -1;
    char partLength = firstLength;
    while (true) {
      pos++;
      char[] chars = data.substring(pos, pos + partLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 17;
            break;
          case 1:
            mask = 89;
            break;
          case 2:
            mask = 20;
            break;
          case 3:
            mask = 49;
            break;
          case 4:
            mask = 33;
            break;
          case 5:
            mask = 112;
            break;
          default:
            mask = 80;
            break;
        }
        chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
        index++;
      } while (index < chars.length);
      table[count++] = new String(chars).intern();

      pos += partLength;
      if (pos >= length) return count;
      partLength = data.charAt(pos);
    }
  }

  /**
   * Decodes an entry of the string table on first use and caches it.
   */
  private static String decodeString(int selector, int seed, int key) {
    int index = (selector ^ key ^ 0xcb8) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 207; break;
        case 1: shift = 161; break;
        case 2: shift = 16; break;
        case 3: shift = 30; break;
        case 4: shift = 86; break;
        case 5: shift = 69; break;
        case 6: shift = 85; break;
        case 7: shift = 124; break;
        case 8: shift = 154; break;
        case 9: shift = 18; break;
        case 10: shift = 234; break;
        case 11: shift = 11; break;
        case 12: shift = 205; break;
        case 13: shift = 113; break;
        case 14: shift = 37; break;
        case 15: shift = 218; break;
        case 16: shift = 49; break;
        case 17: shift = 158; break;
        case 18: shift = 209; break;
        case 19: shift = 21; break;
        case 20: shift = 61; break;
        case 21: shift = 79; break;
        case 22: shift = 80; break;
        case 23: shift = 28; break;
        case 24: shift = 70; break;
        case 25: shift = 121; break;
        case 26: shift = 2; break;
        case 27: shift = 133; break;
        case 28: shift = 59; break;
        case 29: shift = 46; break;
        case 30: shift = 73; break;
        case 31: shift = 77; break;
        case 32: shift = 35; break;
        case 33: shift = 155; break;
        case 34: shift = 4; break;
        case 35: shift = 246; break;
        case 36: shift = 144; break;
        case 37: shift = 241; break;
        case 38: shift = 123; break;
        case 39: shift = 212; break;
        case 40: shift = 228; break;
        case 41: shift = 208; break;
        case 42: shift = 14; break;
        case 43: shift = 95; break;
        case 44: shift = 26; break;
        case 45: shift = 125; break;
        case 46: shift = 181; break;
        case 47: shift = 167; break;
        case 48: shift = 105; break;
        case 49: shift = 0; break;
        case 50: shift = 233; break;
        case 51: shift = 248; break;
        case 52: shift = 223; break;
        case 53: shift = 253; break;
        case 54: shift = 200; break;
        case 55: shift = 157; break;
        case 56: shift = 201; break;
        case 57: shift = 132; break;
        case 58: shift = 224; break;
        case 59: shift = 227; break;
        case 60: shift = 221; break;
        case 61: shift = 41; break;
        case 62: shift = 238; break;
        case 63: shift = 68; break;
        case 64: shift = 252; break;
        case 65: shift = 76; break;
        case 66: shift = 48; break;
        case 67: shift = 7; break;
        case 68: shift = 44; break;
        case 69: shift = 226; break;
        case 70: shift = 55; break;
        case 71: shift = 152; break;
        case 72: shift = 104; break;
        case 73: shift = 98; break;
        case 74: shift = 168; break;
        case 75: shift = 203; break;
        case 76: shift = 50; break;
        case 77: shift = 174; break;
        case 78: shift = 143; break;
        case 79: shift = 74; break;
        case 80: shift = 222; break;
        case 81: shift = 19; break;
        case 82: shift = 169; break;
        case 83: shift = 220; break;
        case 84: shift = 108; break;
        case 85: shift = 175; break;
        case 86: shift = 120; break;
        case 87: shift = 47; break;
        case 88: shift = 148; break;
        case 89: shift = 12; break;
        case 90: shift = 107; break;
        case 91: shift = 32; break;
        case 92: shift = 3; break;
        case 93: shift = 31; break;
        case 94: shift = 139; break;
        case 95: shift = 78; break;
        case 96: shift = 40; break;
        case 97: shift = 51; break;
        case 98: shift = 237; break;
        case 99: shift = 114; break;
        case 100: shift = 225; break;
        case 101: shift = 172; break;
        case 102: shift = 56; break;
        case 103: shift = 17; break;
        case 104: shift = 96; break;
        case 105: shift = 57; break;
        case 106: shift = 54; break;
        case 107: shift = 15; break;
        case 108: shift = 89; break;
        case 109: shift = 156; break;
        case 110: shift = 141; break;
        case 111: shift = 137; break;
        case 112: shift = 191; break;
        case 113: shift = 231; break;
        case 114: shift = 219; break;
        case 115: shift = 81; break;
        case 116: shift = 128; break;
        case 117: shift = 136; break;
        case 118: shift = 216; break;
        case 119: shift = 119; break;
        case 120: shift = 240; break;
        case 121: shift = 10; break;
        case 122: shift = 106; break;
        case 123: shift = 217; break;
        case 124: shift = 215; break;
        case 125: shift = 58; break;
        case 126: shift = 72; break;
        case 127: shift = 245; break;
        case 128: shift = 82; break;
        case 129: shift = 250; break;
        case 130: shift = 147; break;
        case 131: shift = 179; break;
        case 132: shift = 115; break;
        case 133: shift = 27; break;
        case 134: shift = 24; break;
        case 135: shift = 196; break;
        case 136: shift = 122; break;
        case 137: shift = 214; break;
        case 138: shift = 177; break;
        case 139: shift = 183; break;
        case 140: shift = 202; break;
        case 141: shift = 109; break;
        case 142: shift = 242; break;
        case 143: shift = 6; break;
        case 144: shift = 192; break;
        case 145: shift = 182; break;
        case 146: shift = 53; break;
        case 147: shift = 20; break;
        case 148: shift = 134; break;
        case 149: shift = 151; break;
        case 150: shift = 92; break;
        case 151: shift = 65; break;
        case 152: shift = 184; break;
        case 153: shift = 45; break;
        case 154: shift = 195; break;
        case 155: shift = 43; break;
        case 156: shift = 63; break;
        case 157: shift = 170; break;
        case 158: shift = 236; break;
        case 159: shift = 232; break;
        case 160: shift = 67; break;
        case 161: shift = 111; break;
        case 162: shift = 244; break;
        case 163: shift = 210; break;
        case 164: shift = 173; break;
        case 165: shift = 193; break;
        case 166: shift = 22; break;
        case 167: shift = 189; break;
        case 168: shift = 190; break;
        case 169: shift = 102; break;
        case 170: shift = 145; break;
        case 171: shift = 142; break;
        case 172: shift = 5; break;
        case 173: shift = 93; break;
        case 174: shift = 66; break;
        case 175: shift = 36; break;
        case 176: shift = 149; break;
        case 177: shift = 153; break;
        case 178: shift = 180; break;
        case 179: shift = 138; break;
        case 180: shift = 1; break;
        case 181: shift = 197; break;
        case 182: shift = 131; break;
        case 183: shift = 135; break;
        case 184: shift = 229; break;
        case 185: shift = 230; break;
        case 186: shift = 101; break;
        case 187: shift = 34; break;
        case 188: shift = 185; break;
        case 189: shift = 163; break;
        case 190: shift = 33; break;
        case 191: shift = 103; break;
        case 192: shift = 176; break;
        case 193: shift = 25; break;
        case 194: shift = 91; break;
        case 195: shift = 171; break;
        case 196: shift = 42; break;
        case 197: shift = 160; break;
        case 198: shift = 62; break;
        case 199: shift = 255; break;
        case 200: shift = 84; break;
        case 201: shift = 8; break;
        case 202: shift = 243; break;
        case 203: shift = 112; break;
        case 204: shift = 178; break;
        case 205: shift = 235; break;
        case 206: shift = 164; break;
        case 207: shift = 247; break;
        case 208: shift = 254; break;
        case 209: shift = 213; break;
        case 210: shift = 146; break;
        case 211: shift = 100; break;
        case 212: shift = 239; break;
        case 213: shift = 116; break;
        case 214: shift = 39; break;
        case 215: shift = 199; break;
        case 216: shift = 71; break;
        case 217: shift = 13; break;
        case 218: shift = 166; break;
        case 219: shift = 251; break;
        case 220: shift = 194; break;
        case 221: shift = 126; break;
        case 222: shift = 83; break;
        case 223: shift = 90; break;
        case 224: shift = 94; break;
        case 225: shift = 110; break;
        case 226: shift = 117; break;
        case 227: shift = 87; break;
        case 228: shift = 206; break;
        case 229: shift = 249; break;
        case 230: shift = 162; break;
        case 231: shift = 9; break;
        case 232: shift = 60; break;
        case 233: shift = 127; break;
        case 234: shift = 159; break;
        case 235: shift = 204; break;
        case 236: shift = 129; break;
        case 237: shift = 29; break;
        case 238: shift = 75; break;
        case 239: shift = 186; break;
        case 240: shift = 64; break;
        case 241: shift = 38; break;
        case 242: shift = 23; break;
        case 243: shift = 97; break;
        case 244: shift = 165; break;
        case 245: shift = 188; break;
        case 246: shift = 187; break;
        case 247: shift = 140; break;
        case 248: shift = 88; break;
        case 249: shift = 150; break;
        case 250: shift = 52; break;
        case 251: shift = 130; break;
        case 252: shift = 99; break;
        case 253: shift = 118; break;
        case 254: shift = 211; break;
        default: shift = 198; break;
      }

      int mixed = seed ^ key;
      int even = (mixed & 0xff) - shift;
      if (even < 0) {
        even += 256;
      }
      int odd = ((mixed & 0xffff) >>> 8) - shift;
      if (odd < 0) {
        odd += 256;
      }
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
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }
}
