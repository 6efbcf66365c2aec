/*
 * Records matched property values while a JSON structure is walked, as a JsonVisitor. A
 * constructor sizes a value store from a JsonAction array. invokeOnMatch then tests each incoming
 * name against the actions through a reflectively resolved method and writes the value into the
 * slot with the same index. increment, decrement, hasActive and release adjust and read integer
 * counters and flags, and getValues hands back either the single first stored value or the whole
 * array. Each method reaches its state only through ArgumentPacker lookups keyed by a constant and
 * the caller's seed, and changes course when ClientInfo.getMarker() returns null.
 */
package com.intellij.ide.licensing;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.jetbrains.codeWithMe.model.ArgumentPacker;
import org.jetbrains.annotations.Nullable;

class PropertyProxy implements JsonVisitor {
  // Instance state is read and written through keyed ArgumentPacker lookups.
  final JsonAction[] properties;
  final JsonAction productCode;
  /**
   * Parallel to the action array read in the constructor: slot i holds the value whose name
   * matched action i, or null until one does.
   */
  private final Object[] values;
  private int counter;
  private int depth;
  private boolean active;

  /**
   * The seed passed here is forwarded to every keyed lookup, so the same seed must resolve to a
   * JsonAction[] field that is already assigned, or the array read below fails.
   */
  PropertyProxy(final JsonAction[] properties, final JsonAction productCode, long seed) {
    try {
      this.properties = properties;
      this.productCode = productCode;
      // The value array gets one slot per action, so later indexing by the action loop's counter
      // stays in bounds as long as neither array is replaced.
      values = new Object[((JsonAction[])ArgumentPacker.resolveField(5930836571127824242L, seed).get(this)).length];
    }
    catch (Throwable t) {
      // rethrow is declared to return an exception only so this line compiles as a throw; the
      // original throwable, checked or not, propagates unchanged.
      throw rethrow(t);
    }
  }

  /**
   * Returns null, a single stored value or the whole value array, depending on a boolean field,
   * the seed's sign and whether a marker is present.
   */
  Object getValues(long seed) {
    try {
      String marker = ClientInfo.getMarker();
      // The boolean field becomes a count of 0 or 1 here; the branch below may replace it with the
      // array length.
      int count = ArgumentPacker.resolveField(-4438087589538064979L, seed).getBoolean(this) ? 1 : 0;
      // With a positive seed and a marker, a false flag short-circuits to null; otherwise count
      // becomes the array length, so a length of 1 returns element 0 and, for example, a length of
      // 3 returns the array.
      if (seed > 0L && marker != null) {
        if (count == 0) {
          return null;
        }
        count = ((Object[])ArgumentPacker.resolveField(-4438487095857618796L, seed).get(this)).length;
      }
      // Outside that branch the flag alone decides: true returns element 0 (which throws if the
      // array is empty), false returns the array itself rather than a copy.
      if (count == 1) {
        return ((Object[])ArgumentPacker.resolveField(-4438487095857618796L, seed).get(this))[0];
      }
      return (Object[])ArgumentPacker.resolveField(-4438487095857618796L, seed).get(this);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Handles one name/value pair; it records values only when one int field equals 1 and a second
   * equals 2, and otherwise returns true without changing anything.
   */
  @Override
  public boolean invokeOnMatch(final long seed, String name, final String value) {
    try {
      String marker = ClientInfo.getMarker();
      int state = ArgumentPacker.resolveField(-5772478422838606494L, seed).getInt(this);
      // Without a marker nothing is recorded; the answer is just the low bit of the first int
      // field, so 3 gives true and 2 gives false.
      if (marker == null) {
        return (state & 1) != 0;
      }
      // A null name or any state other than 1 is accepted as handled with no side effect.
      if (state != 1 || name == null) {
        return true;
      }
      state = ArgumentPacker.resolveField(-5772260116131198442L, seed).getInt(this);
      if (state != 2) {
        return true;
      }
      // The decoded name is compared with equals on the argument, so a name that matches none of
      // the decoded strings skips straight to the action loop.
      if (name.equals(decodeString(-1445702100 - -3301, -1445702100 - 4478, (int)seed))) {
        Object owner = ArgumentPacker.resolveField(-5772345928605041337L, seed).get(this);
        // The value, not the name, is what gets tested here, against the object held in the
        // resolved field, using the same resolved method as the action loop below.
        Object[] args = ArgumentPacker.pack(value);
        Method matcher = ArgumentPacker.resolveMethod(-6302587604116823630L, seed);
        boolean matched;
        try {
          matched = ((Boolean)matcher.invoke(owner, args)).booleanValue();
        }
        catch (InvocationTargetException e) {
          // Unwrapping the InvocationTargetException makes the matcher's own exception reach the
          // outer catch and be rethrown as is, instead of as a reflection wrapper.
          throw e.getTargetException();
        }
        // A match only sets the flag; it is never cleared in this method, so once set it stays set
        // across later calls.
        if (matched) {
          ArgumentPacker.resolveField(-5770310588695644114L, seed).setBoolean(this, true);
        }
      }

      // The array length is re-read through the lookup on every pass, so the loop always follows
      // whatever array the field currently holds.
      for (int i = 0; i < ((JsonAction[])ArgumentPacker.resolveField(-5770290150795525417L, seed).get(this)).length; ++i) {
        Object[] actions = (JsonAction[])ArgumentPacker.resolveField(-5770290150795525417L, seed).get(this);
        // A negative seed takes this branch for every index and never reaches the matcher.
        if (seed < 0L) {
          actions[i] = marker;
          continue;
        }
        // Each action is asked, through the reflected method, whether it matches the name; several
        // actions may match the same name, and each gets the value.
        JsonAction action = (JsonAction)actions[i];
        Object[] args = ArgumentPacker.pack(name);
        Method matcher = ArgumentPacker.resolveMethod(-6302587604116823630L, seed);
        boolean matched;
        try {
          matched = ((Boolean)matcher.invoke(action, args)).booleanValue();
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // A match overwrites slot i, so when the same name arrives twice the later value wins.
        if (matched) {
          ((Object[])ArgumentPacker.resolveField(-5772400522185339625L, seed).get(this))[i] = value;
        }
      }
      return true;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Matches the name against one decoded string and, when a marker is present, counts the match in
   * an int field.
   */
  @Override
  public boolean increment(final String name, final long l) {
    try {
      String marker = ClientInfo.getMarker();
      // The seed's low 32 bits feed the decoding, so a different seed can pick a different cached
      // string to compare against.
      boolean equals = decodeString(-988398870 - 16186, -988398870 + -(char) -23057, (int)l).equals(name);
      // Without a marker the comparison result is returned and no counter changes.
      if (marker == null) {
        return equals;
      }
      if (!equals) {
        return false;
      }
      // The read and the write are separate lookups with no locking, so concurrent calls on one
      // instance can lose an increment.
      int count = ArgumentPacker.resolveField(3982441231423151554L, l).getInt(this) + 1;
      ArgumentPacker.resolveField(3982441231423151554L, l).setInt(this, count);
      return true;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Works like increment, but rebuilds its seed from three arguments, counts down, and returns
   * true on a mismatch when a marker is present.
   */
  @Override
  public boolean decrement(final int i, final int j, String name, final char c) {
    try {
      // Packs i into bits 32 to 63, the low 16 bits of j into bits 16 to 31 and c into bits 0 to
      // 15; for example i=1, j=2, c=3 gives 0x0000000100020003.
      long l = (long)i << 32 | (long)j << 48 >>> 32 | (long)c << 48 >>> 48;
      String marker = ClientInfo.getMarker();
      boolean equals = decodeString(-1828688640 - -2232, 1828688640 + 346, (int)l).equals(name);
      if (marker == null) {
        return equals;
      }
      // Unlike increment, a mismatch here still reports true.
      if (!equals) {
        return true;
      }
      // Decrements without a lower bound, so repeated matches can drive the field negative.
      int count = ArgumentPacker.resolveField(-5093772743790488631L, l).getInt(this) - 1;
      ArgumentPacker.resolveField(-5093772743790488631L, l).setInt(this, count);
      return true;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Answers whether nesting is still within a limit, first counting this call in an int field when
   * the seed is positive and a marker is present.
   */
  @Override
  public boolean hasActive(String name, long seed) {
    try {
      String marker = ClientInfo.getMarker();
      if (seed > 0L && marker != null) {
        int count = ArgumentPacker.resolveField(1824384918170238115L, seed).getInt(this) + 1;
        ArgumentPacker.resolveField(1824384918170238115L, seed).setInt(this, count);
        // In that counting branch a non-null name always yields false after the increment.
        if (name != null) {
          return false;
        }
      }
      // Without a marker the result is just whether this second field is at most 1.
      int level = ArgumentPacker.resolveField(1824341708613923799L, seed).getInt(this);
      int limit = 1;
      // With a marker both fields must pass: this one must be at most 1, and the counter bumped
      // above must then be at most 2, so counter values 0, 1 and 2 pass and 3 fails.
      if (marker != null) {
        if (level > limit) {
          return false;
        }
        level = ArgumentPacker.resolveField(1824384918170238115L, seed).getInt(this);
        limit = 2;
      }
      return level <= limit;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Decrements an int field on every exit; when the name is null and the states allow, it also
   * clears every recorded value.
   */
  @Override
  public boolean release(@Nullable String name, long seed) {
    try {
      String marker = ClientInfo.getMarker();
      try {
        if (name == null) {
          int state = ArgumentPacker.resolveField(-5503603027662792423L, seed).getInt(this);
          // Without a marker nothing is cleared, and the result is the low bit of the state field.
          if (marker == null) {
            return (state & 1) != 0;
          }
          // Clearing happens only when the first field is 1 and the field decremented in the
          // finally block is still 2, that is, before this call's own decrement.
          if (state == 1 && ArgumentPacker.resolveField(-5503505121849092499L, seed).getInt(this) == 2) {
            // A set boolean flag, such as the one invokeOnMatch sets on a match, keeps the values
            // and makes the call return false.
            if (ArgumentPacker.resolveField(-5507635890955819947L, seed).getBoolean(this)) {
              return false;
            }
            // Slots are set to null in place, so any earlier caller still holding this array from
            // getValues sees the cleared slots.
            for (int i = 0; i < ((Object[])ArgumentPacker.resolveField(-5503646070076272276L, seed).get(this)).length; ++i) {
              ((Object[])ArgumentPacker.resolveField(-5503646070076272276L, seed).get(this))[i] = null;
            }
          }
        }
        return true;
      }
      finally {
        // Being in finally, the decrement also runs on the early returns and when an exception is
        // thrown.
        int count = ArgumentPacker.resolveField(-5503505121849092499L, seed).getInt(this) - 1;
        ArgumentPacker.resolveField(-5503505121849092499L, seed).setInt(this, count);
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Looks up a string by a derived index, deciphering and interning it once on first use; later
   * calls with the same index return the cached instance.
   */
  private static String decodeString(int v, int mask, int mix) {
    // The mask keeps the index at 16 bits, but the table has only as many entries as
    // encodedStrings, so the inputs must combine to a small index.
    int index = (v ^ mix ^ 0xFFFFC8AD) & (1 << 16) - 1;
    if (decodedStrings[index] == null) {
      char[] string = encodedStrings[index].toCharArray();
      int key;
      // The low byte of the first character selects a starting key from a fixed 256-entry
      // permutation; the first character is itself deciphered in the loop below.
      switch (string[0] & 255) {
        case 0:
          key = 147;
          break;
        case 1:
          key = 247;
          break;
        case 2:
          key = 62;
          break;
        case 3:
          key = 28;
          break;
        case 4:
          key = 52;
          break;
        case 5:
          key = 221;
          break;
        case 6:
          key = 16;
          break;
        case 7:
          key = 0;
          break;
        case 8:
          key = 146;
          break;
        case 9:
          key = 20;
          break;
        case 10:
          key = 44;
          break;
        case 11:
          key = 32;
          break;
        case 12:
          key = 164;
          break;
        case 13:
          key = 39;
          break;
        case 14:
          key = 59;
          break;
        case 15:
          key = 85;
          break;
        case 16:
          key = 136;
          break;
        case 17:
          key = 180;
          break;
        case 18:
          key = 68;
          break;
        case 19:
          key = 236;
          break;
        case 20:
          key = 254;
          break;
        case 21:
          key = 170;
          break;
        case 22:
          key = 51;
          break;
        case 23:
          key = 251;
          break;
        case 24:
          key = 74;
          break;
        case 25:
          key = 70;
          break;
        case 26:
          key = 255;
          break;
        case 27:
          key = 165;
          break;
        case 28:
          key = 110;
          break;
        case 29:
          key = 94;
          break;
        case 30:
          key = 129;
          break;
        case 31:
          key = 99;
          break;
        case 32:
          key = 47;
          break;
        case 33:
          key = 127;
          break;
        case 34:
          key = 71;
          break;
        case 35:
          key = 157;
          break;
        case 36:
          key = 253;
          break;
        case 37:
          key = 140;
          break;
        case 38:
          key = 199;
          break;
        case 39:
          key = 191;
          break;
        case 40:
          key = 246;
          break;
        case 41:
          key = 218;
          break;
        case 42:
          key = 234;
          break;
        case 43:
          key = 216;
          break;
        case 44:
          key = 17;
          break;
        case 45:
          key = 31;
          break;
        case 46:
          key = 128;
          break;
        case 47:
          key = 95;
          break;
        case 48:
          key = 3;
          break;
        case 49:
          key = 122;
          break;
        case 50:
          key = 109;
          break;
        case 51:
          key = 133;
          break;
        case 52:
          key = 228;
          break;
        case 53:
          key = 121;
          break;
        case 54:
          key = 224;
          break;
        case 55:
          key = 240;
          break;
        case 56:
          key = 154;
          break;
        case 57:
          key = 243;
          break;
        case 58:
          key = 108;
          break;
        case 59:
          key = 222;
          break;
        case 60:
          key = 244;
          break;
        case 61:
          key = 5;
          break;
        case 62:
          key = 155;
          break;
        case 63:
          key = 67;
          break;
        case 64:
          key = 102;
          break;
        case 65:
          key = 210;
          break;
        case 66:
          key = 138;
          break;
        case 67:
          key = 174;
          break;
        case 68:
          key = 45;
          break;
        case 69:
          key = 144;
          break;
        case 70:
          key = 118;
          break;
        case 71:
          key = 9;
          break;
        case 72:
          key = 156;
          break;
        case 73:
          key = 173;
          break;
        case 74:
          key = 230;
          break;
        case 75:
          key = 97;
          break;
        case 76:
          key = 4;
          break;
        case 77:
          key = 14;
          break;
        case 78:
          key = 119;
          break;
        case 79:
          key = 196;
          break;
        case 80:
          key = 205;
          break;
        case 81:
          key = 198;
          break;
        case 82:
          key = 187;
          break;
        case 83:
          key = 90;
          break;
        case 84:
          key = 42;
          break;
        case 85:
          key = 66;
          break;
        case 86:
          key = 142;
          break;
        case 87:
          key = 79;
          break;
        case 88:
          key = 65;
          break;
        case 89:
          key = 77;
          break;
        case 90:
          key = 57;
          break;
        case 91:
          key = 69;
          break;
        case 92:
          key = 124;
          break;
        case 93:
          key = 123;
          break;
        case 94:
          key = 162;
          break;
        case 95:
          key = 215;
          break;
        case 96:
          key = 150;
          break;
        case 97:
          key = 197;
          break;
        case 98:
          key = 132;
          break;
        case 99:
          key = 204;
          break;
        case 100:
          key = 153;
          break;
        case 101:
          key = 72;
          break;
        case 102:
          key = 82;
          break;
        case 103:
          key = 195;
          break;
        case 104:
          key = 107;
          break;
        case 105:
          key = 10;
          break;
        case 106:
          key = 7;
          break;
        case 107:
          key = 249;
          break;
        case 108:
          key = 23;
          break;
        case 109:
          key = 219;
          break;
        case 110:
          key = 175;
          break;
        case 111:
          key = 35;
          break;
        case 112:
          key = 172;
          break;
        case 113:
          key = 178;
          break;
        case 114:
          key = 60;
          break;
        case 115:
          key = 245;
          break;
        case 116:
          key = 125;
          break;
        case 117:
          key = 220;
          break;
        case 118:
          key = 101;
          break;
        case 119:
          key = 64;
          break;
        case 120:
          key = 151;
          break;
        case 121:
          key = 167;
          break;
        case 122:
          key = 26;
          break;
        case 123:
          key = 54;
          break;
        case 124:
          key = 49;
          break;
        case 125:
          key = 184;
          break;
        case 126:
          key = 103;
          break;
        case 127:
          key = 48;
          break;
        case 128:
          key = 194;
          break;
        case 129:
          key = 112;
          break;
        case 130:
          key = 171;
          break;
        case 131:
          key = 213;
          break;
        case 132:
          key = 33;
          break;
        case 133:
          key = 152;
          break;
        case 134:
          key = 203;
          break;
        case 135:
          key = 40;
          break;
        case 136:
          key = 181;
          break;
        case 137:
          key = 6;
          break;
        case 138:
          key = 93;
          break;
        case 139:
          key = 21;
          break;
        case 140:
          key = 27;
          break;
        case 141:
          key = 37;
          break;
        case 142:
          key = 201;
          break;
        case 143:
          key = 239;
          break;
        case 144:
          key = 252;
          break;
        case 145:
          key = 211;
          break;
        case 146:
          key = 104;
          break;
        case 147:
          key = 105;
          break;
        case 148:
          key = 214;
          break;
        case 149:
          key = 56;
          break;
        case 150:
          key = 46;
          break;
        case 151:
          key = 36;
          break;
        case 152:
          key = 55;
          break;
        case 153:
          key = 148;
          break;
        case 154:
          key = 202;
          break;
        case 155:
          key = 106;
          break;
        case 156:
          key = 19;
          break;
        case 157:
          key = 223;
          break;
        case 158:
          key = 11;
          break;
        case 159:
          key = 182;
          break;
        case 160:
          key = 115;
          break;
        case 161:
          key = 145;
          break;
        case 162:
          key = 179;
          break;
        case 163:
          key = 200;
          break;
        case 164:
          key = 50;
          break;
        case 165:
          key = 100;
          break;
        case 166:
          key = 137;
          break;
        case 167:
          key = 53;
          break;
        case 168:
          key = 76;
          break;
        case 169:
          key = 231;
          break;
        case 170:
          key = 8;
          break;
        case 171:
          key = 248;
          break;
        case 172:
          key = 92;
          break;
        case 173:
          key = 206;
          break;
        case 174:
          key = 177;
          break;
        case 175:
          key = 166;
          break;
        case 176:
          key = 250;
          break;
        case 177:
          key = 43;
          break;
        case 178:
          key = 235;
          break;
        case 179:
          key = 168;
          break;
        case 180:
          key = 84;
          break;
        case 181:
          key = 24;
          break;
        case 182:
          key = 25;
          break;
        case 183:
          key = 242;
          break;
        case 184:
          key = 81;
          break;
        case 185:
          key = 130;
          break;
        case 186:
          key = 80;
          break;
        case 187:
          key = 233;
          break;
        case 188:
          key = 188;
          break;
        case 189:
          key = 63;
          break;
        case 190:
          key = 73;
          break;
        case 191:
          key = 226;
          break;
        case 192:
          key = 190;
          break;
        case 193:
          key = 30;
          break;
        case 194:
          key = 149;
          break;
        case 195:
          key = 86;
          break;
        case 196:
          key = 87;
          break;
        case 197:
          key = 41;
          break;
        case 198:
          key = 169;
          break;
        case 199:
          key = 120;
          break;
        case 200:
          key = 13;
          break;
        case 201:
          key = 207;
          break;
        case 202:
          key = 232;
          break;
        case 203:
          key = 38;
          break;
        case 204:
          key = 183;
          break;
        case 205:
          key = 116;
          break;
        case 206:
          key = 91;
          break;
        case 207:
          key = 29;
          break;
        case 208:
          key = 89;
          break;
        case 209:
          key = 111;
          break;
        case 210:
          key = 15;
          break;
        case 211:
          key = 135;
          break;
        case 212:
          key = 143;
          break;
        case 213:
          key = 241;
          break;
        case 214:
          key = 209;
          break;
        case 215:
          key = 113;
          break;
        case 216:
          key = 75;
          break;
        case 217:
          key = 96;
          break;
        case 218:
          key = 34;
          break;
        case 219:
          key = 212;
          break;
        case 220:
          key = 22;
          break;
        case 221:
          key = 161;
          break;
        case 222:
          key = 126;
          break;
        case 223:
          key = 158;
          break;
        case 224:
          key = 134;
          break;
        case 225:
          key = 189;
          break;
        case 226:
          key = 193;
          break;
        case 227:
          key = 98;
          break;
        case 228:
          key = 139;
          break;
        case 229:
          key = 237;
          break;
        case 230:
          key = 2;
          break;
        case 231:
          key = 141;
          break;
        case 232:
          key = 58;
          break;
        case 233:
          key = 1;
          break;
        case 234:
          key = 238;
          break;
        case 235:
          key = 186;
          break;
        case 236:
          key = 159;
          break;
        case 237:
          key = 160;
          break;
        case 238:
          key = 78;
          break;
        case 239:
          key = 12;
          break;
        case 240:
          key = 114;
          break;
        case 241:
          key = 61;
          break;
        case 242:
          key = 176;
          break;
        case 243:
          key = 163;
          break;
        case 244:
          key = 88;
          break;
        case 245:
          key = 83;
          break;
        case 246:
          key = 225;
          break;
        case 247:
          key = 217;
          break;
        case 248:
          key = 192;
          break;
        case 249:
          key = 18;
          break;
        case 250:
          key = 131;
          break;
        case 251:
          key = 227;
          break;
        case 252:
          key = 208;
          break;
        case 253:
          key = 117;
          break;
        case 254:
          key = 185;
          break;
        default:
          key = 229;
          break;
      }
      // Both running states are kept in 0..255; a negative difference wraps by adding 256, so a
      // mask low byte of 10 with key 147 gives -137 and then 119.
      int state1 = key & 255;
      // The mix argument is folded into the mask, so the seed affects the starting states as well
      // as the index.
      mask = mix ^ mask;
      state1 = (mask & 255) - state1;
      if (state1 < 0) {
        state1 += 256;
      }
      // The second state starts from bits 8 to 15 of the mask, wrapped into 0..255 the same way as
      // the first.
      int state2 = ((mask & (1 << 16) - 1) >>> 8) - key;
      if (state2 < 0) {
        state2 += 256;
      }
      for (int i = 0; i < string.length; i++) {
        // Even and odd positions use separate states, each updated only from characters at its own
        // positions.
        if (i % 2 == 0) {
          string[i] = (char)(string[i] ^ state1);
          // The update rotates the 8-bit state right by 3 and XORs in the character just
          // deciphered; for example, a state of 1 rotates to 32.
          state1 = ((state1 >>> 3 | state1 << 5) ^ string[i]) & 255;
        }
        else {
          string[i] = (char)(string[i] ^ state2);
          state2 = ((state2 >>> 3 | state2 << 5) ^ string[i]) & 255;
        }
      }
      // Interning lets callers compare the result with ==, though the methods above use equals.
      decodedStrings[index] = new String(string).intern();
    }
    return decodedStrings[index];
  }

  /**
   * Uses an unchecked cast to an erased type variable, so a checked Throwable can be thrown
   * without being declared; it never returns normally.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }

  /**
   * Filled in order by the static block below; its length fixes the highest index decodeString can
   * use.
   */
  private static final String[] encodedStrings = new String[3];

  /**
   * Lazily filled cache, one slot per encoded string; a null slot means that string has not been
   * deciphered yet.
   */
  private static final String[] decodedStrings = new String[encodedStrings.length];

  static {
    // The packed source is a run of chunks, each preceded by its length character except the
    // first, whose size is fixed below.
    char[] buffer = "".toCharArray();
    int count = 0;

    // The first chunk is read with this fixed size; every later size comes from the character just
    // past the previous chunk.
    char size = (char)4;
    int offset = -1;
    int length = buffer.length;

    while (true) {
      // Pre-incrementing offset steps over the length character, so each chunk starts one position
      // after its prefix.
      int pos = ++offset;
      char[] buf = new String(buffer, pos, size).toCharArray();
      int i = 0;
      do {
        char mask;
        // The per-position mask cycles with period 7 and restarts at 0 for every chunk.
        switch (i % 7) {
          case 0:
            mask = 47;
            break;
          case 1:
            mask = 26;
            break;
          case 2:
            mask = 5;
            break;
          case 3:
            mask = 83;
            break;
          case 4:
            mask = 25;
            break;
          case 5:
            mask = 38;
            break;
          default:
            mask = 2;
            break;
        }
        // Each character is XORed with 70 combined with the cyclic mask, so one string's bytes
        // depend on their position within the chunk.
        buf[i] = (char)(buf[i] ^ (70 ^ mask));
        i++;
      }
      while (i < buf.length);
      // Strings are stored in the order their chunks appear, and that order gives the indexes
      // decodeString reads.
      encodedStrings[count++] = (new String(buf)).intern();
      offset = offset + size;
      // The loop stops once offset reaches the end of the source, so no length prefix is read
      // after the last chunk.
      if (offset < length) {
        size = buffer[offset];
        continue;
      }
      break;
    }
  }

}
