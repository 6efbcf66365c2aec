/*
 * Turns packed 64-bit ids into text, classes, fields and methods through two parallel slot tables,
 * and boxes call arguments into new Object arrays. The static initializer sizes cache and names to
 * 4518 slots, and populate and fillValues then put one decodeString result, or at a primitive slot
 * a primitive Class, into each cache slot. decodeEntry takes a slot from an id's top bits, decodes
 * that slot's text once with keys taken from the id's low bits, and keeps the result in names.
 * resolveClass, resolveField and resolveMethod read that text, parse base-36 type ids out of it,
 * and overwrite the cache slot with the Class, Field or Method found, so later calls skip both the
 * parsing and the search. The pack, packLongs, emptyPack and packArgs methods touch neither table.
 */
package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Holds two parallel lookup tables keyed by the same slot index. The cache table has one entry per
 * slot. The names table is written only for slots whose cache entry is a primitive type.
 */
/**
 * Static holder for decoded values. fillValues writes only cache slots 2263 through 4517, so any
 * other slots must be filled somewhere else before they are read.
 */
/**
 * Static helper that turns numeric ids into Class, Field and Method objects, plus fixed-arity pack
 * overloads that box their arguments into a fresh Object[] in parameter order.
 */
@SuppressWarnings("unchecked")
// Boxes call arguments into Object arrays, one overload per argument shape.
// Holds the encoded entries and the method that decodes a cached entry into its name.
public class ArgumentPacker {

  /**
   * Each slot starts as an encoded String or, at a primitive slot, a primitive Class.
   * resolveClass, resolveField and resolveMethod overwrite a String slot with the Class, Field or
   * Method it names. Their instanceof String checks treat any String still in a slot as not yet
   * resolved, so the type held in a slot is the only record of whether it has been resolved.
   */
  private static final Object[] cache;
  /**
   * Decoded text per slot, parallel to cache. A null entry means the slot has not been decoded.
   * decodeEntry fills it on first use, and populate fills the primitive slots ahead of time, so
   * decodeEntry returns at once for those slots and never decodes their cache entry.
   */
  private static final String[] names;
  private static final String[] stringTable;
  private static final String[] stringCache;

  // The cache and names tables share one slot index, so both hold every slot the fill methods write (0 to 4517).
  static {
    // 4518 is one past 4517, the last index fillValues writes, so every slot the two fill methods
    // store into exists.
    cache = new Object[4518];
    // names gets the same length as cache because decodeEntry reads names[i] first and cache[i]
    // second with one index. A shorter names array would throw on slots that cache still holds.
    names = new String[4518];
    stringTable = new String[0];
    stringCache = new String[0];
    // populate fills slots 0 to 2262, including the primitive slots that also write names. If it
    // throws, fillValues is never reached and class initialization fails: the first use of
    // ArgumentPacker gets ExceptionInInitializerError and later uses get NoClassDefFoundError.
    populate();
    // The two fill methods write disjoint index ranges, so their order does not change the tables.
    // What matters is that both finish before any resolve method reads a slot, and class
    // initialization ensures that for every call made from outside this initializer.
    fillValues();
  }

  // Decodes the entry selected by the packed value into names and returns its index.
  private static int decodeEntry(long z, long salt) {
    // The salt is XORed into both bits 0-15 and bits 48-63, so it changes the slot index as well
    // as the keys.
    z ^= (salt << 48)|salt;
    // The top 18 bits pick the slot, so i can reach 262143 and must stay below the length of both
    // arrays.
    int i = (int)(z >>> 46);
    // Each slot is decoded at most once, and later calls reuse the stored name.
    if (names[i] != null) return i;
    // Reached only while names[i] is still null, that is, on the first lookup of a slot whose text
    // has not yet been decoded.
    Object entry = cache[i];
    // Non-string entries leave names[i] null, so they are checked again on every call.
    if (!(entry instanceof String)) return i;
    // w is an offset between 0x00 and 0x3f that is subtracted from every key below. It depends
    // only on bits 42 to 47 of the salted id, so two ids that differ only in those bits shift all
    // six keys differently.
    int w;
    // Bits 42 to 47, masked to six bits, pick one of 64 rows of the fixed table below, and each
    // row gives one offset. For example, a selector of 0x00 gives w = 0x34, the value used in the
    // worked example further down.
    switch ((int) (z >>> 42) & 0x3F) {
      case  0x00: w = 0x34; break;
      case  0x01: w = 0x02; break;
      case  0x02: w = 0x36; break;
      case  0x03: w = 0x3a; break;
      case  0x04: w = 0x06; break;
      case  0x05: w = 0x0a; break;
      case  0x06: w = 0x30; break;
      case  0x07: w = 0x1d; break;
      case  0x08: w = 0x23; break;
      case  0x09: w = 0x21; break;
      case  0x0a: w = 0x07; break;
      case  0x0b: w = 0x26; break;
      case  0x0c: w = 0x03; break;
      case  0x0d: w = 0x16; break;
      case  0x0e: w = 0x00; break;
      case  0x0f: w = 0x1a; break;
      case  0x10: w = 0x2e; break;
      case  0x11: w = 0x39; break;
      case  0x12: w = 0x0e; break;
      case  0x13: w = 0x15; break;
      case  0x14: w = 0x28; break;
      case  0x15: w = 0x17; break;
      case  0x16: w = 0x32; break;
      case  0x17: w = 0x27; break;
      case  0x18: w = 0x09; break;
      case  0x19: w = 0x20; break;
      case  0x1a: w = 0x18; break;
      case  0x1b: w = 0x1b; break;
      case  0x1c: w = 0x35; break;
      case  0x1d: w = 0x01; break;
      case  0x1e: w = 0x3d; break;
      case  0x1f: w = 0x33; break;
      case  0x20: w = 0x3b; break;
      case  0x21: w = 0x1c; break;
      case  0x22: w = 0x1e; break;
      case  0x23: w = 0x2d; break;
      case  0x24: w = 0x13; break;
      case  0x25: w = 0x31; break;
      case  0x26: w = 0x12; break;
      case  0x27: w = 0x3e; break;
      case  0x28: w = 0x25; break;
      case  0x29: w = 0x24; break;
      case  0x2a: w = 0x14; break;
      case  0x2b: w = 0x2f; break;
      case  0x2c: w = 0x3c; break;
      case  0x2d: w = 0x2c; break;
      case  0x2e: w = 0x38; break;
      case  0x2f: w = 0x0c; break;
      case  0x30: w = 0x2a; break;
      case  0x31: w = 0x0f; break;
      case  0x32: w = 0x37; break;
      case  0x33: w = 0x08; break;
      case  0x34: w = 0x22; break;
      case  0x35: w = 0x2b; break;
      case  0x36: w = 0x10; break;
      case  0x37: w = 0x0b; break;
      case  0x38: w = 0x11; break;
      case  0x39: w = 0x1f; break;
      case  0x3a: w = 0x04; break;
      case  0x3b: w = 0x3f; break;
      case  0x3c: w = 0x19; break;
      case  0x3d: w = 0x05; break;
      case  0x3e: w = 0x29; break;
      // Only 0x3f gets here, because the selector is masked to six bits and 0x00 through 0x3e each
      // have their own case.
      default: w = 0x0d; break;
    }
    // Six 7-bit key values taken from the packed value, shifted down by w modulo 128
    int[] lengths = new int[6];
    // b = 0 reads bits 35 to 41 and b = 5 reads bits 0 to 6. The six keys therefore come from the
    // low 42 bits of the salted id, highest field first, and bits 42 to 47 are left to the offset.
    for (int b = 0; b < 6; ++b) {
      // For example, a field of 0x05 with w 0x34 gives 5 - 52 = -47, and adding 128 makes it 81.
      int l = (int)(z >>> (7*(5-b)) & 0x7fL) - w;
      // A field smaller than w gives a negative difference. Adding 128 wraps it into 65 to 127, so
      // every key ends up in 0 to 127 and fits the seven bits that the XOR below changes.
      if (l < 0) {
        // For a field of 0 and the largest offset 0x3f, this gives 0 - 63 + 128 = 65, the smallest
        // wrapped value.
        l += 128;
      }
      // Keys are stored in field order, so lengths[0] is used for characters 0, 6, 12 and so on,
      // and lengths[5] for characters 5, 11, 17.
      lengths[b] = l;
    }
    // toCharArray gives a separate array, so the String still held in cache[i] is left as it was
    // and keeps marking the slot as unresolved.
    char[] m = ((String)entry).toCharArray();
    // An empty entry string skips the loop and stores an empty name for the slot.
    for (int j = 0; j < m.length; ++j) {
      // j % 6 cycles through the six keys. For j = 7 it picks lengths[1], the key taken from bits
      // 28 to 34.
      int l = lengths[j%lengths.length];
      // A zero key ends decoding, and the remaining characters are kept unchanged.
      if (l == 0) {
        // Because the keys cycle, a zero key stops decoding at the first character that uses it,
        // which is always within the first six characters. For example, a zero lengths[3] leaves
        // every character from index 3 on as stored.
        break;
      }
      // The keys repeat every six characters and change only the low seven bits.
      m[j] ^= l;
    }
    // The text is kept under the slot index, not under the id. A later id that maps to the same
    // slot gets this text even if its key bits differ, because the names check returns before any
    // decoding.
    names[i] = new String(m);
    // The caller gets the index rather than the text and reads names and cache at that index
    // itself.
    return i;
  }


  /**
   * The array reference is final, so it is assigned once and never replaced; populate only writes
   * its elements. It must exist before populate runs and hold at least 2263 slots, because the
   * highest index written is 2262. A shorter array throws ArrayIndexOutOfBoundsException partway
   * through filling.
   */
  /**
   * Written at only seven indices: 2, 6, 7, 8, 10, 800 and 1193. The array must therefore hold at
   * least 1194 slots. Every other index gets nothing from populate, so callers must not assume a
   * name exists for an arbitrary slot.
   */

  // Fills the lookup table with decoded entries; slots that hold a primitive type
  // also get their decoded name in the names table.
  private static void populate() {
    // Each slot gets its own argument pair, so swapping two lines or shifting an index changes
    // what lands in that slot. Slots are filled strictly in ascending order. If a decodeString
    // call throws, the slots before it keep their values and every later slot is never written.
    cache[0] = decodeString(21587, -11597);
    // Slots 0 and 1 are plain entries, stored in cache only. names[0] and names[1] stay null until
    // decodeEntry first decodes them.
    cache[1] = decodeString(21586, -8472);
    // On primitive lines the cache slot holds the Class object itself, not the decoded value, and
    // the decoded value goes to names under the same index. The cache store runs first, so a throw
    // from decodeString here leaves cache[2] set while names[2] stays unwritten.
    cache[2] = boolean.class; names[2] = decodeString(21585, 246);
    // Back to the plain form: the decoded result goes straight into cache, and names at this index
    // is left untouched.
    cache[3] = decodeString(21584, -18892);
    cache[4] = decodeString(21591, 24097);
    cache[5] = decodeString(21590, -30896);
    // The void slot follows the same two-table rule as the other primitives, so a caller that
    // reads names for a Class slot also covers void.
    cache[6] = void.class; names[6] = decodeString(21589, -11274);
    // The int and char slots sit next to each other at 7 and 8. Slot 9 between char and long is a
    // plain decoded entry, not a primitive.
    cache[7] = int.class; names[7] = decodeString(21588, 3476);
    cache[8] = char.class; names[8] = decodeString(21595, 2717);
    cache[9] = decodeString(21594, -7724);
    // Long is the last primitive in the low range. The next primitive slot is 800, so anything
    // that scans names in order finds a long run of untouched indices after this one.
    cache[10] = long.class; names[10] = decodeString(21593, -13840);
    // From slot 11 up to slot 799 every line is a plain store into cache, and names is not written
    // for any of them.
    cache[11] = decodeString(21592, -22210);
    cache[12] = decodeString(21599, 2706);
    cache[13] = decodeString(21598, -3750);
    cache[14] = decodeString(21597, 1338);
    cache[15] = decodeString(21596, -22564);
    cache[16] = decodeString(21571, 7250);
    cache[17] = decodeString(21570, 6908);
    cache[18] = decodeString(21569, -10320);
    cache[19] = decodeString(21568, 23408);
    cache[20] = decodeString(21575, -28852);
    cache[21] = decodeString(21574, 22582);
    cache[22] = decodeString(21573, 30694);
    cache[23] = decodeString(21572, -8180);
    cache[24] = decodeString(21579, -24263);
    cache[25] = decodeString(21578, -6938);
    cache[26] = decodeString(21577, -1992);
    cache[27] = decodeString(21576, 13621);
    cache[28] = decodeString(21583, 21667);
    cache[29] = decodeString(21582, 15462);
    cache[30] = decodeString(21581, -7619);
    cache[31] = decodeString(21580, 6957);
    cache[32] = decodeString(21619, -16462);
    cache[33] = decodeString(21618, -13385);
    cache[34] = decodeString(21617, 18689);
    cache[35] = decodeString(21616, 24941);
    cache[36] = decodeString(21623, -576);
    cache[37] = decodeString(21622, 10691);
    cache[38] = decodeString(21621, -13787);
    cache[39] = decodeString(21620, 24282);
    cache[40] = decodeString(21627, 12029);
    cache[41] = decodeString(21626, 11946);
    cache[42] = decodeString(21625, 8950);
    cache[43] = decodeString(21624, 13361);
    cache[44] = decodeString(21631, -22391);
    cache[45] = decodeString(21630, 2436);
    cache[46] = decodeString(21629, 6135);
    cache[47] = decodeString(21628, 5641);
    cache[48] = decodeString(21603, -23004);
    cache[49] = decodeString(21602, -88);
    cache[50] = decodeString(21601, -25486);
    cache[51] = decodeString(21600, -18170);
    cache[52] = decodeString(21607, -29529);
    cache[53] = decodeString(21606, 3223);
    cache[54] = decodeString(21605, 30397);
    cache[55] = decodeString(21604, -19682);
    cache[56] = decodeString(21611, -30413);
    cache[57] = decodeString(21610, 10390);
    cache[58] = decodeString(21609, -21526);
    cache[59] = decodeString(21608, 5571);
    cache[60] = decodeString(21615, -20119);
    cache[61] = decodeString(21614, 16742);
    cache[62] = decodeString(21613, -12695);
    cache[63] = decodeString(21612, -24891);
    cache[64] = decodeString(21523, -5518);
    cache[65] = decodeString(21522, 4868);
    cache[66] = decodeString(21521, 11643);
    cache[67] = decodeString(21520, -27060);
    cache[68] = decodeString(21527, -7542);
    cache[69] = decodeString(21526, -1921);
    cache[70] = decodeString(21525, 3466);
    cache[71] = decodeString(21524, 8170);
    cache[72] = decodeString(21531, 29350);
    cache[73] = decodeString(21530, -22328);
    cache[74] = decodeString(21529, -23094);
    cache[75] = decodeString(21528, -27966);
    cache[76] = decodeString(21535, 56);
    cache[77] = decodeString(21534, -2859);
    cache[78] = decodeString(21533, 24782);
    cache[79] = decodeString(21532, -20131);
    cache[80] = decodeString(21507, -6270);
    cache[81] = decodeString(21506, 12780);
    cache[82] = decodeString(21505, -28689);
    cache[83] = decodeString(21504, -13547);
    cache[84] = decodeString(21511, 26836);
    cache[85] = decodeString(21510, -13609);
    cache[86] = decodeString(21509, -7733);
    cache[87] = decodeString(21508, -31841);
    cache[88] = decodeString(21515, -11395);
    cache[89] = decodeString(21514, 29853);
    cache[90] = decodeString(21513, 31563);
    cache[91] = decodeString(21512, -14582);
    cache[92] = decodeString(21519, 26036);
    cache[93] = decodeString(21518, -4577);
    cache[94] = decodeString(21517, 17551);
    cache[95] = decodeString(21516, 16360);
    cache[96] = decodeString(21555, -19513);
    cache[97] = decodeString(21554, 7448);
    cache[98] = decodeString(21553, 25780);
    cache[99] = decodeString(21552, -3676);
    cache[100] = decodeString(21559, 18993);
    cache[101] = decodeString(21558, -16647);
    cache[102] = decodeString(21557, -16696);
    cache[103] = decodeString(21556, -9974);
    cache[104] = decodeString(21563, 6259);
    cache[105] = decodeString(21562, -27110);
    cache[106] = decodeString(21561, -5618);
    cache[107] = decodeString(21560, -13079);
    cache[108] = decodeString(21567, 13644);
    cache[109] = decodeString(21566, 22308);
    cache[110] = decodeString(21565, 6275);
    cache[111] = decodeString(21564, -1627);
    cache[112] = decodeString(21539, -30965);
    cache[113] = decodeString(21538, 27872);
    cache[114] = decodeString(21537, 257);
    cache[115] = decodeString(21536, -13633);
    cache[116] = decodeString(21543, -5051);
    cache[117] = decodeString(21542, -19757);
    cache[118] = decodeString(21541, 11799);
    cache[119] = decodeString(21540, 16849);
    cache[120] = decodeString(21547, -26987);
    cache[121] = decodeString(21546, -6504);
    cache[122] = decodeString(21545, -21018);
    cache[123] = decodeString(21544, 12998);
    cache[124] = decodeString(21551, 15225);
    cache[125] = decodeString(21550, 19432);
    cache[126] = decodeString(21549, 170);
    cache[127] = decodeString(21548, -11903);
    cache[128] = decodeString(21715, -7096);
    cache[129] = decodeString(21714, 1188);
    cache[130] = decodeString(21713, 16462);
    cache[131] = decodeString(21712, 27884);
    cache[132] = decodeString(21719, 13089);
    cache[133] = decodeString(21718, 4055);
    cache[134] = decodeString(21717, 65);
    cache[135] = decodeString(21716, 142);
    cache[136] = decodeString(21723, -27406);
    cache[137] = decodeString(21722, 31311);
    cache[138] = decodeString(21721, 21757);
    cache[139] = decodeString(21720, -7850);
    cache[140] = decodeString(21727, 30430);
    cache[141] = decodeString(21726, 5687);
    cache[142] = decodeString(21725, 30059);
    cache[143] = decodeString(21724, 18469);
    cache[144] = decodeString(21699, -13030);
    cache[145] = decodeString(21698, 10422);
    cache[146] = decodeString(21697, -21659);
    cache[147] = decodeString(21696, -11716);
    cache[148] = decodeString(21703, -22671);
    cache[149] = decodeString(21702, 15575);
    cache[150] = decodeString(21701, -31393);
    cache[151] = decodeString(21700, -15870);
    cache[152] = decodeString(21707, 20918);
    cache[153] = decodeString(21706, 9988);
    cache[154] = decodeString(21705, -27910);
    cache[155] = decodeString(21704, -31296);
    cache[156] = decodeString(21711, -25594);
    cache[157] = decodeString(21710, -11211);
    cache[158] = decodeString(21709, 1535);
    cache[159] = decodeString(21708, -7176);
    cache[160] = decodeString(21747, 30426);
    cache[161] = decodeString(21746, -17012);
    cache[162] = decodeString(21745, -16627);
    cache[163] = decodeString(21744, -10786);
    cache[164] = decodeString(21751, 6415);
    cache[165] = decodeString(21750, 9092);
    cache[166] = decodeString(21749, 1520);
    cache[167] = decodeString(21748, -22580);
    cache[168] = decodeString(21755, -23468);
    cache[169] = decodeString(21754, 29465);
    cache[170] = decodeString(21753, 5746);
    cache[171] = decodeString(21752, -5913);
    cache[172] = decodeString(21759, 1654);
    cache[173] = decodeString(21758, -27381);
    cache[174] = decodeString(21757, 20013);
    cache[175] = decodeString(21756, -14066);
    cache[176] = decodeString(21731, 16537);
    cache[177] = decodeString(21730, 31694);
    cache[178] = decodeString(21729, -32567);
    cache[179] = decodeString(21728, -24238);
    cache[180] = decodeString(21735, 13937);
    cache[181] = decodeString(21734, -9332);
    cache[182] = decodeString(21733, -18834);
    cache[183] = decodeString(21732, 28934);
    cache[184] = decodeString(21739, 10362);
    cache[185] = decodeString(21738, -6630);
    cache[186] = decodeString(21737, 27112);
    cache[187] = decodeString(21736, 2205);
    cache[188] = decodeString(21743, 8485);
    cache[189] = decodeString(21742, 18623);
    cache[190] = decodeString(21741, -6386);
    cache[191] = decodeString(21740, -19673);
    cache[192] = decodeString(21651, -14475);
    cache[193] = decodeString(21650, 23490);
    cache[194] = decodeString(21649, 2333);
    cache[195] = decodeString(21648, 10495);
    cache[196] = decodeString(21655, -12382);
    cache[197] = decodeString(21654, -3337);
    cache[198] = decodeString(21653, -8410);
    cache[199] = decodeString(21652, 3840);
    cache[200] = decodeString(21659, 5176);
    cache[201] = decodeString(21658, -17015);
    cache[202] = decodeString(21657, -29626);
    cache[203] = decodeString(21656, 16987);
    cache[204] = decodeString(21663, 11809);
    cache[205] = decodeString(21662, -29283);
    cache[206] = decodeString(21661, -21386);
    cache[207] = decodeString(21660, 26111);
    cache[208] = decodeString(21635, 30960);
    cache[209] = decodeString(21634, 20209);
    cache[210] = decodeString(21633, 7043);
    cache[211] = decodeString(21632, 865);
    cache[212] = decodeString(21639, -24663);
    cache[213] = decodeString(21638, 9804);
    cache[214] = decodeString(21637, -15359);
    cache[215] = decodeString(21636, 15584);
    cache[216] = decodeString(21643, -3493);
    cache[217] = decodeString(21642, -25120);
    cache[218] = decodeString(21641, 22702);
    cache[219] = decodeString(21640, 32535);
    cache[220] = decodeString(21647, 1830);
    cache[221] = decodeString(21646, -7092);
    cache[222] = decodeString(21645, -15332);
    cache[223] = decodeString(21644, -5596);
    cache[224] = decodeString(21683, -8895);
    cache[225] = decodeString(21682, -12380);
    cache[226] = decodeString(21681, 604);
    cache[227] = decodeString(21680, 3652);
    cache[228] = decodeString(21687, 5075);
    cache[229] = decodeString(21686, 10862);
    cache[230] = decodeString(21685, -29068);
    cache[231] = decodeString(21684, 17955);
    cache[232] = decodeString(21691, -27290);
    cache[233] = decodeString(21690, -22833);
    cache[234] = decodeString(21689, 32147);
    cache[235] = decodeString(21688, 28805);
    cache[236] = decodeString(21695, 18299);
    cache[237] = decodeString(21694, 12547);
    cache[238] = decodeString(21693, -18421);
    cache[239] = decodeString(21692, -27046);
    cache[240] = decodeString(21667, 9307);
    cache[241] = decodeString(21666, -13863);
    cache[242] = decodeString(21665, 4);
    cache[243] = decodeString(21664, 3145);
    cache[244] = decodeString(21671, 25902);
    cache[245] = decodeString(21670, 12208);
    cache[246] = decodeString(21669, 19354);
    cache[247] = decodeString(21668, -26976);
    cache[248] = decodeString(21675, 18741);
    cache[249] = decodeString(21674, -17471);
    cache[250] = decodeString(21673, -5922);
    cache[251] = decodeString(21672, 28727);
    cache[252] = decodeString(21679, 27557);
    cache[253] = decodeString(21678, 17148);
    cache[254] = decodeString(21677, 24577);
    cache[255] = decodeString(21676, -23469);
    cache[256] = decodeString(21843, -31424);
    cache[257] = decodeString(21842, -28369);
    cache[258] = decodeString(21841, -15460);
    cache[259] = decodeString(21840, -7620);
    cache[260] = decodeString(21847, 18560);
    cache[261] = decodeString(21846, 508);
    cache[262] = decodeString(21845, 7603);
    cache[263] = decodeString(21844, -30038);
    cache[264] = decodeString(21851, 8482);
    cache[265] = decodeString(21850, 10435);
    cache[266] = decodeString(21849, 28927);
    cache[267] = decodeString(21848, -1642);
    cache[268] = decodeString(21855, -4863);
    cache[269] = decodeString(21854, -27173);
    cache[270] = decodeString(21853, -10752);
    cache[271] = decodeString(21852, -16086);
    cache[272] = decodeString(21827, 28768);
    cache[273] = decodeString(21826, -23386);
    cache[274] = decodeString(21825, 28670);
    cache[275] = decodeString(21824, 20293);
    cache[276] = decodeString(21831, 8109);
    cache[277] = decodeString(21830, -5049);
    cache[278] = decodeString(21829, -10967);
    cache[279] = decodeString(21828, 26124);
    cache[280] = decodeString(21835, -3030);
    cache[281] = decodeString(21834, -31311);
    cache[282] = decodeString(21833, 1312);
    cache[283] = decodeString(21832, -26967);
    cache[284] = decodeString(21839, -19828);
    cache[285] = decodeString(21838, 22465);
    cache[286] = decodeString(21837, -18353);
    cache[287] = decodeString(21836, -3093);
    cache[288] = decodeString(21875, -9311);
    cache[289] = decodeString(21874, 29561);
    cache[290] = decodeString(21873, 16644);
    cache[291] = decodeString(21872, -23499);
    cache[292] = decodeString(21879, -31415);
    cache[293] = decodeString(21878, 27494);
    cache[294] = decodeString(21877, 29092);
    cache[295] = decodeString(21876, -10670);
    cache[296] = decodeString(21883, 7504);
    cache[297] = decodeString(21882, 24093);
    cache[298] = decodeString(21881, 18275);
    cache[299] = decodeString(21880, -16408);
    cache[300] = decodeString(21887, 15961);
    cache[301] = decodeString(21886, -11176);
    cache[302] = decodeString(21885, 14958);
    cache[303] = decodeString(21884, -18133);
    cache[304] = decodeString(21859, 11843);
    cache[305] = decodeString(21858, -18308);
    cache[306] = decodeString(21857, -466);
    cache[307] = decodeString(21856, 14842);
    cache[308] = decodeString(21863, -26147);
    cache[309] = decodeString(21862, -2192);
    cache[310] = decodeString(21861, -355);
    cache[311] = decodeString(21860, -11973);
    cache[312] = decodeString(21867, 28295);
    cache[313] = decodeString(21866, 3975);
    cache[314] = decodeString(21865, -22435);
    cache[315] = decodeString(21864, -28836);
    cache[316] = decodeString(21871, -22860);
    cache[317] = decodeString(21870, -31502);
    cache[318] = decodeString(21869, -19024);
    cache[319] = decodeString(21868, -15122);
    cache[320] = decodeString(21779, -21560);
    cache[321] = decodeString(21778, 10193);
    cache[322] = decodeString(21777, 29954);
    cache[323] = decodeString(21776, -14038);
    cache[324] = decodeString(21783, -16764);
    cache[325] = decodeString(21782, -40);
    cache[326] = decodeString(21781, 10175);
    cache[327] = decodeString(21780, 28911);
    cache[328] = decodeString(21787, 28000);
    cache[329] = decodeString(21786, 28746);
    cache[330] = decodeString(21785, 21985);
    cache[331] = decodeString(21784, 31961);
    cache[332] = decodeString(21791, 2713);
    cache[333] = decodeString(21790, 10845);
    cache[334] = decodeString(21789, -9844);
    cache[335] = decodeString(21788, -14234);
    cache[336] = decodeString(21763, -18166);
    cache[337] = decodeString(21762, 1701);
    cache[338] = decodeString(21761, -17972);
    cache[339] = decodeString(21760, 16195);
    cache[340] = decodeString(21767, 14648);
    cache[341] = decodeString(21766, 2091);
    cache[342] = decodeString(21765, -1090);
    cache[343] = decodeString(21764, -15134);
    cache[344] = decodeString(21771, 870);
    cache[345] = decodeString(21770, 24195);
    cache[346] = decodeString(21769, -7084);
    cache[347] = decodeString(21768, -11428);
    cache[348] = decodeString(21775, -21315);
    cache[349] = decodeString(21774, 3892);
    cache[350] = decodeString(21773, 17813);
    cache[351] = decodeString(21772, -19464);
    cache[352] = decodeString(21811, 16333);
    cache[353] = decodeString(21810, 10548);
    cache[354] = decodeString(21809, 28952);
    cache[355] = decodeString(21808, -8295);
    cache[356] = decodeString(21815, -19964);
    cache[357] = decodeString(21814, 30475);
    cache[358] = decodeString(21813, 22734);
    cache[359] = decodeString(21812, -3378);
    cache[360] = decodeString(21819, -14166);
    cache[361] = decodeString(21818, 18418);
    cache[362] = decodeString(21817, -2181);
    cache[363] = decodeString(21816, 30184);
    cache[364] = decodeString(21823, 8345);
    cache[365] = decodeString(21822, -22223);
    cache[366] = decodeString(21821, 29646);
    cache[367] = decodeString(21820, 13105);
    cache[368] = decodeString(21795, -28336);
    cache[369] = decodeString(21794, 27236);
    cache[370] = decodeString(21793, 26888);
    cache[371] = decodeString(21792, -6681);
    cache[372] = decodeString(21799, -10979);
    cache[373] = decodeString(21798, 19858);
    cache[374] = decodeString(21797, -15159);
    cache[375] = decodeString(21796, -16920);
    cache[376] = decodeString(21803, 5717);
    cache[377] = decodeString(21802, -8694);
    cache[378] = decodeString(21801, 13921);
    cache[379] = decodeString(21800, -13100);
    cache[380] = decodeString(21807, 13311);
    cache[381] = decodeString(21806, -5192);
    cache[382] = decodeString(21805, 2453);
    cache[383] = decodeString(21804, -25362);
    cache[384] = decodeString(21971, -27034);
    cache[385] = decodeString(21970, -27190);
    cache[386] = decodeString(21969, -8162);
    cache[387] = decodeString(21968, 20073);
    cache[388] = decodeString(21975, -15679);
    cache[389] = decodeString(21974, -26125);
    cache[390] = decodeString(21973, -14600);
    cache[391] = decodeString(21972, 21508);
    cache[392] = decodeString(21979, 27909);
    cache[393] = decodeString(21978, 4690);
    cache[394] = decodeString(21977, 3468);
    cache[395] = decodeString(21976, 31786);
    cache[396] = decodeString(21983, 17937);
    cache[397] = decodeString(21982, -25648);
    cache[398] = decodeString(21981, 3213);
    cache[399] = decodeString(21980, -18629);
    cache[400] = decodeString(21955, 9280);
    cache[401] = decodeString(21954, -31248);
    cache[402] = decodeString(21953, 10727);
    cache[403] = decodeString(21952, -26855);
    cache[404] = decodeString(21959, -1171);
    cache[405] = decodeString(21958, 955);
    cache[406] = decodeString(21957, 26135);
    cache[407] = decodeString(21956, 15532);
    cache[408] = decodeString(21963, 6601);
    cache[409] = decodeString(21962, 4544);
    cache[410] = decodeString(21961, -31487);
    cache[411] = decodeString(21960, 3377);
    cache[412] = decodeString(21967, -1431);
    cache[413] = decodeString(21966, 20057);
    cache[414] = decodeString(21965, -16794);
    cache[415] = decodeString(21964, -22274);
    cache[416] = decodeString(22003, -6891);
    cache[417] = decodeString(22002, -30503);
    cache[418] = decodeString(22001, -1795);
    cache[419] = decodeString(22000, 26406);
    cache[420] = decodeString(22007, -2136);
    cache[421] = decodeString(22006, 28587);
    cache[422] = decodeString(22005, -14690);
    cache[423] = decodeString(22004, -24738);
    cache[424] = decodeString(22011, -2412);
    cache[425] = decodeString(22010, 31319);
    cache[426] = decodeString(22009, -11873);
    cache[427] = decodeString(22008, 22543);
    cache[428] = decodeString(22015, 1375);
    cache[429] = decodeString(22014, -23029);
    cache[430] = decodeString(22013, -9202);
    cache[431] = decodeString(22012, 19678);
    cache[432] = decodeString(21987, 27490);
    cache[433] = decodeString(21986, -30885);
    cache[434] = decodeString(21985, 278);
    cache[435] = decodeString(21984, 25560);
    cache[436] = decodeString(21991, -12101);
    cache[437] = decodeString(21990, -2711);
    cache[438] = decodeString(21989, -29430);
    cache[439] = decodeString(21988, -4896);
    cache[440] = decodeString(21995, -10029);
    cache[441] = decodeString(21994, -7646);
    cache[442] = decodeString(21993, 6997);
    cache[443] = decodeString(21992, 10459);
    cache[444] = decodeString(21999, -15933);
    cache[445] = decodeString(21998, 14732);
    cache[446] = decodeString(21997, -25112);
    cache[447] = decodeString(21996, 18864);
    cache[448] = decodeString(21907, -29997);
    cache[449] = decodeString(21906, -20752);
    cache[450] = decodeString(21905, 20029);
    cache[451] = decodeString(21904, 19977);
    cache[452] = decodeString(21911, -9395);
    cache[453] = decodeString(21910, -15703);
    cache[454] = decodeString(21909, -20332);
    cache[455] = decodeString(21908, -48);
    cache[456] = decodeString(21915, -1196);
    cache[457] = decodeString(21914, 7651);
    cache[458] = decodeString(21913, -18335);
    cache[459] = decodeString(21912, -15665);
    cache[460] = decodeString(21919, -9516);
    cache[461] = decodeString(21918, -3158);
    cache[462] = decodeString(21917, 30669);
    cache[463] = decodeString(21916, 29418);
    cache[464] = decodeString(21891, -5687);
    cache[465] = decodeString(21890, 20172);
    cache[466] = decodeString(21889, 13188);
    cache[467] = decodeString(21888, 17902);
    cache[468] = decodeString(21895, -11430);
    cache[469] = decodeString(21894, -19070);
    cache[470] = decodeString(21893, -30092);
    cache[471] = decodeString(21892, -25505);
    cache[472] = decodeString(21899, -26691);
    cache[473] = decodeString(21898, -24855);
    cache[474] = decodeString(21897, 9747);
    cache[475] = decodeString(21896, -3483);
    cache[476] = decodeString(21903, -6445);
    cache[477] = decodeString(21902, 14760);
    cache[478] = decodeString(21901, 27345);
    cache[479] = decodeString(21900, -1363);
    cache[480] = decodeString(21939, 18936);
    cache[481] = decodeString(21938, 2111);
    cache[482] = decodeString(21937, 8464);
    cache[483] = decodeString(21936, 21129);
    cache[484] = decodeString(21943, 4938);
    cache[485] = decodeString(21942, 31963);
    cache[486] = decodeString(21941, -15111);
    cache[487] = decodeString(21940, 12563);
    cache[488] = decodeString(21947, 25695);
    cache[489] = decodeString(21946, -485);
    cache[490] = decodeString(21945, -9236);
    cache[491] = decodeString(21944, -31245);
    cache[492] = decodeString(21951, 10686);
    cache[493] = decodeString(21950, -15622);
    cache[494] = decodeString(21949, 13317);
    cache[495] = decodeString(21948, 11822);
    cache[496] = decodeString(21923, 12492);
    cache[497] = decodeString(21922, -13069);
    cache[498] = decodeString(21921, -24833);
    cache[499] = decodeString(21920, 10895);
    cache[500] = decodeString(21927, -19825);
    cache[501] = decodeString(21926, 21493);
    cache[502] = decodeString(21925, -27330);
    cache[503] = decodeString(21924, 9166);
    cache[504] = decodeString(21931, -9943);
    cache[505] = decodeString(21930, -4526);
    cache[506] = decodeString(21929, 23737);
    cache[507] = decodeString(21928, 18239);
    cache[508] = decodeString(21935, 7606);
    cache[509] = decodeString(21934, -32405);
    cache[510] = decodeString(21933, -292);
    cache[511] = decodeString(21932, 9905);
    cache[512] = decodeString(22099, 23806);
    cache[513] = decodeString(22098, 24748);
    cache[514] = decodeString(22097, -18315);
    cache[515] = decodeString(22096, 22499);
    cache[516] = decodeString(22103, -12139);
    cache[517] = decodeString(22102, -30146);
    cache[518] = decodeString(22101, -1311);
    cache[519] = decodeString(22100, 26861);
    cache[520] = decodeString(22107, -13238);
    cache[521] = decodeString(22106, -22943);
    cache[522] = decodeString(22105, 3324);
    cache[523] = decodeString(22104, -32069);
    cache[524] = decodeString(22111, -15626);
    cache[525] = decodeString(22110, -29982);
    cache[526] = decodeString(22109, 31523);
    cache[527] = decodeString(22108, -8225);
    cache[528] = decodeString(22083, -20478);
    cache[529] = decodeString(22082, 8526);
    cache[530] = decodeString(22081, -30653);
    cache[531] = decodeString(22080, 20583);
    cache[532] = decodeString(22087, 6819);
    cache[533] = decodeString(22086, 25608);
    cache[534] = decodeString(22085, 10275);
    cache[535] = decodeString(22084, 19545);
    cache[536] = decodeString(22091, -12273);
    cache[537] = decodeString(22090, -13201);
    cache[538] = decodeString(22089, -32112);
    cache[539] = decodeString(22088, 5284);
    cache[540] = decodeString(22095, -28031);
    cache[541] = decodeString(22094, -31717);
    cache[542] = decodeString(22093, -7681);
    cache[543] = decodeString(22092, 27089);
    cache[544] = decodeString(22131, 16382);
    cache[545] = decodeString(22130, 30872);
    cache[546] = decodeString(22129, 30222);
    cache[547] = decodeString(22128, 4219);
    cache[548] = decodeString(22135, 16045);
    cache[549] = decodeString(22134, 31808);
    cache[550] = decodeString(22133, 27036);
    cache[551] = decodeString(22132, -32353);
    cache[552] = decodeString(22139, 7328);
    cache[553] = decodeString(22138, -497);
    cache[554] = decodeString(22137, -26208);
    cache[555] = decodeString(22136, -20592);
    cache[556] = decodeString(22143, 29051);
    cache[557] = decodeString(22142, 12312);
    cache[558] = decodeString(22141, 15451);
    cache[559] = decodeString(22140, 25660);
    cache[560] = decodeString(22115, 17415);
    cache[561] = decodeString(22114, 26366);
    cache[562] = decodeString(22113, 20194);
    cache[563] = decodeString(22112, -15668);
    cache[564] = decodeString(22119, 29179);
    cache[565] = decodeString(22118, -8089);
    cache[566] = decodeString(22117, -14895);
    cache[567] = decodeString(22116, 13267);
    cache[568] = decodeString(22123, 5837);
    cache[569] = decodeString(22122, -20562);
    cache[570] = decodeString(22121, 30008);
    cache[571] = decodeString(22120, 18543);
    cache[572] = decodeString(22127, -5921);
    cache[573] = decodeString(22126, -2054);
    cache[574] = decodeString(22125, 19476);
    cache[575] = decodeString(22124, 32624);
    cache[576] = decodeString(22035, 30248);
    cache[577] = decodeString(22034, 8590);
    cache[578] = decodeString(22033, -20044);
    cache[579] = decodeString(22032, 1561);
    cache[580] = decodeString(22039, 17455);
    cache[581] = decodeString(22038, -13906);
    cache[582] = decodeString(22037, -29988);
    cache[583] = decodeString(22036, 5435);
    cache[584] = decodeString(22043, -32039);
    cache[585] = decodeString(22042, -17488);
    cache[586] = decodeString(22041, -783);
    cache[587] = decodeString(22040, 4701);
    cache[588] = decodeString(22047, 25849);
    cache[589] = decodeString(22046, 26738);
    cache[590] = decodeString(22045, 21035);
    cache[591] = decodeString(22044, 6940);
    cache[592] = decodeString(22019, 17076);
    cache[593] = decodeString(22018, 1597);
    cache[594] = decodeString(22017, -32345);
    cache[595] = decodeString(22016, 1787);
    cache[596] = decodeString(22023, 23526);
    cache[597] = decodeString(22022, 20876);
    cache[598] = decodeString(22021, 861);
    cache[599] = decodeString(22020, 19850);
    cache[600] = decodeString(22027, 13879);
    cache[601] = decodeString(22026, 5305);
    cache[602] = decodeString(22025, -25452);
    cache[603] = decodeString(22024, 5970);
    cache[604] = decodeString(22031, 10897);
    cache[605] = decodeString(22030, 19766);
    cache[606] = decodeString(22029, -21774);
    cache[607] = decodeString(22028, -3585);
    cache[608] = decodeString(22067, 8971);
    cache[609] = decodeString(22066, 23547);
    cache[610] = decodeString(22065, -8605);
    cache[611] = decodeString(22064, -4003);
    cache[612] = decodeString(22071, -2264);
    cache[613] = decodeString(22070, 24078);
    cache[614] = decodeString(22069, -7870);
    cache[615] = decodeString(22068, 21979);
    cache[616] = decodeString(22075, 20259);
    cache[617] = decodeString(22074, -22231);
    cache[618] = decodeString(22073, 1858);
    cache[619] = decodeString(22072, 11376);
    cache[620] = decodeString(22079, -29137);
    cache[621] = decodeString(22078, -13823);
    cache[622] = decodeString(22077, -24682);
    cache[623] = decodeString(22076, 13765);
    cache[624] = decodeString(22051, -2865);
    cache[625] = decodeString(22050, -31163);
    cache[626] = decodeString(22049, -2832);
    cache[627] = decodeString(22048, -17805);
    cache[628] = decodeString(22055, 2882);
    cache[629] = decodeString(22054, -11785);
    cache[630] = decodeString(22053, -11546);
    cache[631] = decodeString(22052, 8133);
    cache[632] = decodeString(22059, 12151);
    cache[633] = decodeString(22058, -28702);
    cache[634] = decodeString(22057, -21219);
    cache[635] = decodeString(22056, 27174);
    cache[636] = decodeString(22063, 20600);
    cache[637] = decodeString(22062, -25775);
    cache[638] = decodeString(22061, 26345);
    cache[639] = decodeString(22060, -8500);
    cache[640] = decodeString(22227, 6221);
    cache[641] = decodeString(22226, 9369);
    cache[642] = decodeString(22225, -1943);
    cache[643] = decodeString(22224, 26782);
    cache[644] = decodeString(22231, -14082);
    cache[645] = decodeString(22230, 1455);
    cache[646] = decodeString(22229, 19589);
    cache[647] = decodeString(22228, -17007);
    cache[648] = decodeString(22235, 22962);
    cache[649] = decodeString(22234, 8971);
    cache[650] = decodeString(22233, -25901);
    cache[651] = decodeString(22232, 31577);
    cache[652] = decodeString(22239, -26889);
    cache[653] = decodeString(22238, -14090);
    cache[654] = decodeString(22237, -20239);
    cache[655] = decodeString(22236, 12537);
    cache[656] = decodeString(22211, -23226);
    cache[657] = decodeString(22210, -14689);
    cache[658] = decodeString(22209, -226);
    cache[659] = decodeString(22208, -5649);
    cache[660] = decodeString(22215, 25840);
    cache[661] = decodeString(22214, -16095);
    cache[662] = decodeString(22213, -17868);
    cache[663] = decodeString(22212, -22534);
    cache[664] = decodeString(22219, 32668);
    cache[665] = decodeString(22218, -21930);
    cache[666] = decodeString(22217, -30159);
    cache[667] = decodeString(22216, -23137);
    cache[668] = decodeString(22223, -20827);
    cache[669] = decodeString(22222, 23380);
    cache[670] = decodeString(22221, -23541);
    cache[671] = decodeString(22220, 21594);
    cache[672] = decodeString(22259, -2673);
    cache[673] = decodeString(22258, -1139);
    cache[674] = decodeString(22257, -11408);
    cache[675] = decodeString(22256, 11876);
    cache[676] = decodeString(22263, 27193);
    cache[677] = decodeString(22262, -8992);
    cache[678] = decodeString(22261, -6592);
    cache[679] = decodeString(22260, 13258);
    cache[680] = decodeString(22267, -14974);
    cache[681] = decodeString(22266, -16620);
    cache[682] = decodeString(22265, -12293);
    cache[683] = decodeString(22264, 12048);
    cache[684] = decodeString(22271, 3724);
    cache[685] = decodeString(22270, -27258);
    cache[686] = decodeString(22269, -13045);
    cache[687] = decodeString(22268, 3498);
    cache[688] = decodeString(22243, 30528);
    cache[689] = decodeString(22242, -25886);
    cache[690] = decodeString(22241, -19429);
    cache[691] = decodeString(22240, 1022);
    cache[692] = decodeString(22247, -734);
    cache[693] = decodeString(22246, 12052);
    cache[694] = decodeString(22245, 4178);
    cache[695] = decodeString(22244, -16910);
    cache[696] = decodeString(22251, 17948);
    cache[697] = decodeString(22250, 31249);
    cache[698] = decodeString(22249, -22524);
    cache[699] = decodeString(22248, -1398);
    cache[700] = decodeString(22255, -23917);
    cache[701] = decodeString(22254, -799);
    cache[702] = decodeString(22253, 4010);
    cache[703] = decodeString(22252, 19315);
    cache[704] = decodeString(22163, -27529);
    cache[705] = decodeString(22162, -6146);
    cache[706] = decodeString(22161, 305);
    cache[707] = decodeString(22160, -8911);
    cache[708] = decodeString(22167, -24037);
    cache[709] = decodeString(22166, -16356);
    cache[710] = decodeString(22165, 12020);
    cache[711] = decodeString(22164, -12949);
    cache[712] = decodeString(22171, -15619);
    cache[713] = decodeString(22170, 19986);
    cache[714] = decodeString(22169, 32693);
    cache[715] = decodeString(22168, -17174);
    cache[716] = decodeString(22175, -18724);
    cache[717] = decodeString(22174, -8298);
    cache[718] = decodeString(22173, -5562);
    cache[719] = decodeString(22172, -16389);
    cache[720] = decodeString(22147, -1329);
    cache[721] = decodeString(22146, -13888);
    cache[722] = decodeString(22145, 4807);
    cache[723] = decodeString(22144, 13582);
    cache[724] = decodeString(22151, -6533);
    cache[725] = decodeString(22150, 11010);
    cache[726] = decodeString(22149, -25968);
    cache[727] = decodeString(22148, -24793);
    cache[728] = decodeString(22155, -12320);
    cache[729] = decodeString(22154, 11969);
    cache[730] = decodeString(22153, 10560);
    cache[731] = decodeString(22152, -19466);
    cache[732] = decodeString(22159, -16168);
    cache[733] = decodeString(22158, -13684);
    cache[734] = decodeString(22157, 16480);
    cache[735] = decodeString(22156, -26342);
    cache[736] = decodeString(22195, -32544);
    cache[737] = decodeString(22194, -6620);
    cache[738] = decodeString(22193, 1626);
    cache[739] = decodeString(22192, -18036);
    cache[740] = decodeString(22199, 22144);
    cache[741] = decodeString(22198, -13266);
    cache[742] = decodeString(22197, -14933);
    cache[743] = decodeString(22196, -4562);
    cache[744] = decodeString(22203, -3240);
    cache[745] = decodeString(22202, -31661);
    cache[746] = decodeString(22201, -23553);
    cache[747] = decodeString(22200, 12638);
    cache[748] = decodeString(22207, -28758);
    cache[749] = decodeString(22206, 32628);
    cache[750] = decodeString(22205, 13379);
    cache[751] = decodeString(22204, 25851);
    cache[752] = decodeString(22179, 3867);
    cache[753] = decodeString(22178, 8502);
    cache[754] = decodeString(22177, 4418);
    cache[755] = decodeString(22176, 13015);
    cache[756] = decodeString(22183, -14218);
    cache[757] = decodeString(22182, -14988);
    cache[758] = decodeString(22181, 4450);
    cache[759] = decodeString(22180, -3194);
    cache[760] = decodeString(22187, -21312);
    cache[761] = decodeString(22186, -491);
    cache[762] = decodeString(22185, 27655);
    cache[763] = decodeString(22184, -4898);
    cache[764] = decodeString(22191, -1298);
    cache[765] = decodeString(22190, -19179);
    cache[766] = decodeString(22189, -25221);
    cache[767] = decodeString(22188, -6253);
    cache[768] = decodeString(22355, 18654);
    cache[769] = decodeString(22354, 1531);
    cache[770] = decodeString(22353, 20566);
    cache[771] = decodeString(22352, -22768);
    cache[772] = decodeString(22359, -14095);
    cache[773] = decodeString(22358, -1377);
    cache[774] = decodeString(22357, -4011);
    cache[775] = decodeString(22356, -26820);
    cache[776] = decodeString(22363, -14625);
    cache[777] = decodeString(22362, 18914);
    cache[778] = decodeString(22361, -6804);
    cache[779] = decodeString(22360, -2518);
    cache[780] = decodeString(22367, 11001);
    cache[781] = decodeString(22366, 29368);
    cache[782] = decodeString(22365, -5679);
    cache[783] = decodeString(22364, 22342);
    cache[784] = decodeString(22339, 27405);
    cache[785] = decodeString(22338, -3034);
    cache[786] = decodeString(22337, -8075);
    cache[787] = decodeString(22336, -31907);
    cache[788] = decodeString(22343, 20266);
    cache[789] = decodeString(22342, -27633);
    cache[790] = decodeString(22341, 25357);
    cache[791] = decodeString(22340, -3743);
    cache[792] = decodeString(22347, 9583);
    cache[793] = decodeString(22346, -27016);
    cache[794] = decodeString(22345, -30469);
    cache[795] = decodeString(22344, 25320);
    cache[796] = decodeString(22351, -23870);
    cache[797] = decodeString(22350, 6594);
    cache[798] = decodeString(22349, 29653);
    cache[799] = decodeString(22348, -6762);
    // The byte slot sits far from the other primitives. That is why names must be sized past 800
    // rather than just past 10.
    cache[800] = byte.class; names[800] = decodeString(22387, 20541);
    // From slot 801 the lines go back to plain stores into cache until the float slot at 1193.
    cache[801] = decodeString(22386, 9114);
    cache[802] = decodeString(22385, -11366);
    cache[803] = decodeString(22384, -30203);
    cache[804] = decodeString(22391, -7752);
    cache[805] = decodeString(22390, 4436);
    cache[806] = decodeString(22389, -6403);
    cache[807] = decodeString(22388, -6404);
    cache[808] = decodeString(22395, -31250);
    cache[809] = decodeString(22394, -2415);
    cache[810] = decodeString(22393, -4754);
    cache[811] = decodeString(22392, 16434);
    cache[812] = decodeString(22399, 13211);
    cache[813] = decodeString(22398, 28381);
    cache[814] = decodeString(22397, 17166);
    cache[815] = decodeString(22396, 31955);
    cache[816] = decodeString(22371, -19051);
    cache[817] = decodeString(22370, -19445);
    cache[818] = decodeString(22369, -27912);
    cache[819] = decodeString(22368, -18756);
    cache[820] = decodeString(22375, -16085);
    cache[821] = decodeString(22374, 3876);
    cache[822] = decodeString(22373, -17145);
    cache[823] = decodeString(22372, 20788);
    cache[824] = decodeString(22379, -14990);
    cache[825] = decodeString(22378, 15510);
    cache[826] = decodeString(22377, 30694);
    cache[827] = decodeString(22376, -24724);
    cache[828] = decodeString(22383, -13663);
    cache[829] = decodeString(22382, -16711);
    cache[830] = decodeString(22381, -24568);
    cache[831] = decodeString(22380, -18745);
    cache[832] = decodeString(22291, -149);
    cache[833] = decodeString(22290, 221);
    cache[834] = decodeString(22289, 12963);
    cache[835] = decodeString(22288, -32081);
    cache[836] = decodeString(22295, -26598);
    cache[837] = decodeString(22294, 24319);
    cache[838] = decodeString(22293, 12554);
    cache[839] = decodeString(22292, -30013);
    cache[840] = decodeString(22299, -17069);
    cache[841] = decodeString(22298, -27119);
    cache[842] = decodeString(22297, -20560);
    cache[843] = decodeString(22296, 5092);
    cache[844] = decodeString(22303, 32085);
    cache[845] = decodeString(22302, 10618);
    cache[846] = decodeString(22301, -11058);
    cache[847] = decodeString(22300, 31683);
    cache[848] = decodeString(22275, 4472);
    cache[849] = decodeString(22274, 25468);
    cache[850] = decodeString(22273, 310);
    cache[851] = decodeString(22272, 2440);
    cache[852] = decodeString(22279, -14939);
    cache[853] = decodeString(22278, 25791);
    cache[854] = decodeString(22277, 10237);
    cache[855] = decodeString(22276, -10008);
    cache[856] = decodeString(22283, 27817);
    cache[857] = decodeString(22282, -25728);
    cache[858] = decodeString(22281, -31061);
    cache[859] = decodeString(22280, -4775);
    cache[860] = decodeString(22287, 24034);
    cache[861] = decodeString(22286, -19348);
    cache[862] = decodeString(22285, 8101);
    cache[863] = decodeString(22284, -4922);
    cache[864] = decodeString(22323, -32561);
    cache[865] = decodeString(22322, -22427);
    cache[866] = decodeString(22321, -545);
    cache[867] = decodeString(22320, 12763);
    cache[868] = decodeString(22327, -16134);
    cache[869] = decodeString(22326, -9219);
    cache[870] = decodeString(22325, -24047);
    cache[871] = decodeString(22324, -26113);
    cache[872] = decodeString(22331, 13357);
    cache[873] = decodeString(22330, -13895);
    cache[874] = decodeString(22329, -6265);
    cache[875] = decodeString(22328, 8068);
    cache[876] = decodeString(22335, -30345);
    cache[877] = decodeString(22334, 24648);
    cache[878] = decodeString(22333, 29888);
    cache[879] = decodeString(22332, 29325);
    cache[880] = decodeString(22307, -8913);
    cache[881] = decodeString(22306, -77);
    cache[882] = decodeString(22305, 3825);
    cache[883] = decodeString(22304, -12592);
    cache[884] = decodeString(22311, -6611);
    cache[885] = decodeString(22310, -13772);
    cache[886] = decodeString(22309, -16277);
    cache[887] = decodeString(22308, -11740);
    cache[888] = decodeString(22315, -3233);
    cache[889] = decodeString(22314, -19986);
    cache[890] = decodeString(22313, 10652);
    cache[891] = decodeString(22312, -26535);
    cache[892] = decodeString(22319, -425);
    cache[893] = decodeString(22318, 16113);
    cache[894] = decodeString(22317, -15725);
    cache[895] = decodeString(22316, 8123);
    cache[896] = decodeString(22483, 23608);
    cache[897] = decodeString(22482, 17160);
    cache[898] = decodeString(22481, -15731);
    cache[899] = decodeString(22480, -10485);
    cache[900] = decodeString(22487, -25027);
    cache[901] = decodeString(22486, 29792);
    cache[902] = decodeString(22485, 23743);
    cache[903] = decodeString(22484, -20835);
    cache[904] = decodeString(22491, -1808);
    cache[905] = decodeString(22490, -11415);
    cache[906] = decodeString(22489, -9802);
    cache[907] = decodeString(22488, -38);
    cache[908] = decodeString(22495, 11659);
    cache[909] = decodeString(22494, 30644);
    cache[910] = decodeString(22493, 26779);
    cache[911] = decodeString(22492, 26376);
    cache[912] = decodeString(22467, 31209);
    cache[913] = decodeString(22466, -9976);
    cache[914] = decodeString(22465, 2798);
    cache[915] = decodeString(22464, -933);
    cache[916] = decodeString(22471, -22223);
    cache[917] = decodeString(22470, -27796);
    cache[918] = decodeString(22469, -27436);
    cache[919] = decodeString(22468, 6168);
    cache[920] = decodeString(22475, -9878);
    cache[921] = decodeString(22474, -20610);
    cache[922] = decodeString(22473, -18763);
    cache[923] = decodeString(22472, 29514);
    cache[924] = decodeString(22479, -22650);
    cache[925] = decodeString(22478, 4542);
    cache[926] = decodeString(22477, -22762);
    cache[927] = decodeString(22476, 5783);
    cache[928] = decodeString(22515, 20294);
    cache[929] = decodeString(22514, 598);
    cache[930] = decodeString(22513, 16301);
    cache[931] = decodeString(22512, -25803);
    cache[932] = decodeString(22519, -21170);
    cache[933] = decodeString(22518, -15090);
    cache[934] = decodeString(22517, 7678);
    cache[935] = decodeString(22516, -6310);
    cache[936] = decodeString(22523, 1767);
    cache[937] = decodeString(22522, -1608);
    cache[938] = decodeString(22521, 23965);
    cache[939] = decodeString(22520, 31814);
    cache[940] = decodeString(22527, -5763);
    cache[941] = decodeString(22526, -8179);
    cache[942] = decodeString(22525, 18752);
    cache[943] = decodeString(22524, -26738);
    cache[944] = decodeString(22499, -25583);
    cache[945] = decodeString(22498, -19617);
    cache[946] = decodeString(22497, -2406);
    cache[947] = decodeString(22496, 18913);
    cache[948] = decodeString(22503, 31585);
    cache[949] = decodeString(22502, 10269);
    cache[950] = decodeString(22501, -8562);
    cache[951] = decodeString(22500, 8512);
    cache[952] = decodeString(22507, 26774);
    cache[953] = decodeString(22506, 24752);
    cache[954] = decodeString(22505, 29749);
    cache[955] = decodeString(22504, 16506);
    cache[956] = decodeString(22511, -3192);
    cache[957] = decodeString(22510, 1385);
    cache[958] = decodeString(22509, 8200);
    cache[959] = decodeString(22508, 21680);
    cache[960] = decodeString(22419, -31815);
    cache[961] = decodeString(22418, 30128);
    cache[962] = decodeString(22417, 19133);
    cache[963] = decodeString(22416, 31716);
    cache[964] = decodeString(22423, 16014);
    cache[965] = decodeString(22422, -26079);
    cache[966] = decodeString(22421, 27200);
    cache[967] = decodeString(22420, -30198);
    cache[968] = decodeString(22427, -26753);
    cache[969] = decodeString(22426, 2511);
    cache[970] = decodeString(22425, 2844);
    cache[971] = decodeString(22424, -27977);
    cache[972] = decodeString(22431, -19956);
    cache[973] = decodeString(22430, -25709);
    cache[974] = decodeString(22429, 4846);
    cache[975] = decodeString(22428, 32374);
    cache[976] = decodeString(22403, 12904);
    cache[977] = decodeString(22402, -5511);
    cache[978] = decodeString(22401, -31662);
    cache[979] = decodeString(22400, 6576);
    cache[980] = decodeString(22407, 1700);
    cache[981] = decodeString(22406, 15776);
    cache[982] = decodeString(22405, -20011);
    cache[983] = decodeString(22404, -23399);
    cache[984] = decodeString(22411, 842);
    cache[985] = decodeString(22410, -20398);
    cache[986] = decodeString(22409, -4674);
    cache[987] = decodeString(22408, 26120);
    cache[988] = decodeString(22415, -5249);
    cache[989] = decodeString(22414, -19943);
    cache[990] = decodeString(22413, 29075);
    cache[991] = decodeString(22412, -11183);
    cache[992] = decodeString(22451, 14127);
    cache[993] = decodeString(22450, 18680);
    cache[994] = decodeString(22449, 1207);
    cache[995] = decodeString(22448, 31885);
    cache[996] = decodeString(22455, 14920);
    cache[997] = decodeString(22454, -5251);
    cache[998] = decodeString(22453, 7487);
    cache[999] = decodeString(22452, 23324);
    cache[1000] = decodeString(22459, 15227);
    cache[1001] = decodeString(22458, -22914);
    cache[1002] = decodeString(22457, -21377);
    cache[1003] = decodeString(22456, -11320);
    cache[1004] = decodeString(22463, 11419);
    cache[1005] = decodeString(22462, 32268);
    cache[1006] = decodeString(22461, 28997);
    cache[1007] = decodeString(22460, -27775);
    cache[1008] = decodeString(22435, -24660);
    cache[1009] = decodeString(22434, 24545);
    cache[1010] = decodeString(22433, 31660);
    cache[1011] = decodeString(22432, 24375);
    cache[1012] = decodeString(22439, 24779);
    cache[1013] = decodeString(22438, 7575);
    cache[1014] = decodeString(22437, -3578);
    cache[1015] = decodeString(22436, 25069);
    cache[1016] = decodeString(22443, -4680);
    cache[1017] = decodeString(22442, 7609);
    cache[1018] = decodeString(22441, -6080);
    cache[1019] = decodeString(22440, -21677);
    cache[1020] = decodeString(22447, -18266);
    cache[1021] = decodeString(22446, -15355);
    cache[1022] = decodeString(22445, -13148);
    cache[1023] = decodeString(22444, -12144);
    // From here the first argument drops back below the values used in earlier slots. The lines
    // are ordered by slot index, not by that argument, so re-sorting them by argument would
    // reassign slots.
    cache[1024] = decodeString(20563, 10268);
    cache[1025] = decodeString(20562, -4417);
    cache[1026] = decodeString(20561, -4398);
    cache[1027] = decodeString(20560, 21546);
    cache[1028] = decodeString(20567, 13398);
    cache[1029] = decodeString(20566, 14895);
    cache[1030] = decodeString(20565, 7320);
    cache[1031] = decodeString(20564, -28637);
    cache[1032] = decodeString(20571, 12839);
    cache[1033] = decodeString(20570, 25981);
    cache[1034] = decodeString(20569, -16634);
    cache[1035] = decodeString(20568, -16554);
    cache[1036] = decodeString(20575, 22964);
    cache[1037] = decodeString(20574, -26667);
    cache[1038] = decodeString(20573, 100);
    cache[1039] = decodeString(20572, -15289);
    cache[1040] = decodeString(20547, 26929);
    cache[1041] = decodeString(20546, 21103);
    cache[1042] = decodeString(20545, 26042);
    cache[1043] = decodeString(20544, -17797);
    cache[1044] = decodeString(20551, 6335);
    cache[1045] = decodeString(20550, -28892);
    cache[1046] = decodeString(20549, -15654);
    cache[1047] = decodeString(20548, -152);
    cache[1048] = decodeString(20555, 23789);
    cache[1049] = decodeString(20554, -17758);
    cache[1050] = decodeString(20553, -18954);
    cache[1051] = decodeString(20552, -10237);
    cache[1052] = decodeString(20559, -25949);
    cache[1053] = decodeString(20558, -25066);
    cache[1054] = decodeString(20557, 10263);
    cache[1055] = decodeString(20556, 18550);
    cache[1056] = decodeString(20595, 6560);
    cache[1057] = decodeString(20594, -30765);
    cache[1058] = decodeString(20593, -1699);
    cache[1059] = decodeString(20592, -18733);
    cache[1060] = decodeString(20599, -13110);
    cache[1061] = decodeString(20598, -19946);
    cache[1062] = decodeString(20597, -18945);
    cache[1063] = decodeString(20596, -14083);
    cache[1064] = decodeString(20603, -9860);
    cache[1065] = decodeString(20602, -10420);
    cache[1066] = decodeString(20601, 13822);
    cache[1067] = decodeString(20600, 19431);
    cache[1068] = decodeString(20607, -15873);
    cache[1069] = decodeString(20606, -3427);
    cache[1070] = decodeString(20605, -27614);
    cache[1071] = decodeString(20604, 8981);
    cache[1072] = decodeString(20579, -23354);
    cache[1073] = decodeString(20578, 27025);
    cache[1074] = decodeString(20577, -1141);
    cache[1075] = decodeString(20576, 29873);
    cache[1076] = decodeString(20583, -21448);
    cache[1077] = decodeString(20582, -16986);
    cache[1078] = decodeString(20581, -16729);
    cache[1079] = decodeString(20580, -26820);
    cache[1080] = decodeString(20587, 4251);
    cache[1081] = decodeString(20586, -23880);
    cache[1082] = decodeString(20585, -12268);
    cache[1083] = decodeString(20584, -453);
    cache[1084] = decodeString(20591, -14054);
    cache[1085] = decodeString(20590, 29376);
    cache[1086] = decodeString(20589, 10751);
    cache[1087] = decodeString(20588, 9425);
    cache[1088] = decodeString(20499, 22154);
    cache[1089] = decodeString(20498, -30404);
    cache[1090] = decodeString(20497, -8676);
    cache[1091] = decodeString(20496, 9367);
    cache[1092] = decodeString(20503, -18761);
    cache[1093] = decodeString(20502, 17850);
    cache[1094] = decodeString(20501, 14564);
    cache[1095] = decodeString(20500, -30744);
    cache[1096] = decodeString(20507, 2267);
    cache[1097] = decodeString(20506, 9533);
    cache[1098] = decodeString(20505, -3854);
    cache[1099] = decodeString(20504, 12076);
    cache[1100] = decodeString(20511, -29314);
    cache[1101] = decodeString(20510, -24969);
    cache[1102] = decodeString(20509, 11082);
    cache[1103] = decodeString(20508, 11024);
    cache[1104] = decodeString(20483, -8632);
    cache[1105] = decodeString(20482, -23311);
    cache[1106] = decodeString(20481, 25179);
    cache[1107] = decodeString(20480, 31412);
    cache[1108] = decodeString(20487, 24299);
    cache[1109] = decodeString(20486, -4405);
    cache[1110] = decodeString(20485, 4076);
    cache[1111] = decodeString(20484, 23653);
    cache[1112] = decodeString(20491, 15602);
    cache[1113] = decodeString(20490, -8345);
    cache[1114] = decodeString(20489, 15718);
    cache[1115] = decodeString(20488, 32595);
    cache[1116] = decodeString(20495, -12663);
    cache[1117] = decodeString(20494, -18937);
    cache[1118] = decodeString(20493, 22439);
    cache[1119] = decodeString(20492, -9669);
    cache[1120] = decodeString(20531, 14062);
    cache[1121] = decodeString(20530, -16270);
    cache[1122] = decodeString(20529, 7859);
    cache[1123] = decodeString(20528, -28134);
    cache[1124] = decodeString(20535, -23327);
    cache[1125] = decodeString(20534, -4001);
    cache[1126] = decodeString(20533, -24255);
    cache[1127] = decodeString(20532, 5120);
    cache[1128] = decodeString(20539, 7557);
    cache[1129] = decodeString(20538, 7154);
    cache[1130] = decodeString(20537, 1963);
    cache[1131] = decodeString(20536, 29397);
    cache[1132] = decodeString(20543, -17754);
    cache[1133] = decodeString(20542, 14968);
    cache[1134] = decodeString(20541, 14916);
    cache[1135] = decodeString(20540, -6086);
    cache[1136] = decodeString(20515, -13074);
    cache[1137] = decodeString(20514, 11244);
    cache[1138] = decodeString(20513, -9927);
    cache[1139] = decodeString(20512, 29595);
    cache[1140] = decodeString(20519, -22213);
    cache[1141] = decodeString(20518, 28096);
    cache[1142] = decodeString(20517, 31508);
    cache[1143] = decodeString(20516, -18470);
    cache[1144] = decodeString(20523, -6435);
    cache[1145] = decodeString(20522, 20651);
    cache[1146] = decodeString(20521, 25947);
    cache[1147] = decodeString(20520, -31977);
    cache[1148] = decodeString(20527, -11485);
    cache[1149] = decodeString(20526, 6137);
    cache[1150] = decodeString(20525, 4454);
    cache[1151] = decodeString(20524, 29822);
    cache[1152] = decodeString(20691, -16376);
    cache[1153] = decodeString(20690, 15982);
    cache[1154] = decodeString(20689, -4332);
    cache[1155] = decodeString(20688, 8783);
    cache[1156] = decodeString(20695, -26663);
    cache[1157] = decodeString(20694, 289);
    cache[1158] = decodeString(20693, 30084);
    cache[1159] = decodeString(20692, -26880);
    cache[1160] = decodeString(20699, -22618);
    cache[1161] = decodeString(20698, -8071);
    cache[1162] = decodeString(20697, -16431);
    cache[1163] = decodeString(20696, 5487);
    cache[1164] = decodeString(20703, -26632);
    cache[1165] = decodeString(20702, 7659);
    cache[1166] = decodeString(20701, 32315);
    cache[1167] = decodeString(20700, 1629);
    cache[1168] = decodeString(20675, 4029);
    cache[1169] = decodeString(20674, -29314);
    cache[1170] = decodeString(20673, 17287);
    cache[1171] = decodeString(20672, -16329);
    cache[1172] = decodeString(20679, 19337);
    cache[1173] = decodeString(20678, 3328);
    cache[1174] = decodeString(20677, -9626);
    cache[1175] = decodeString(20676, -19169);
    cache[1176] = decodeString(20683, 25437);
    cache[1177] = decodeString(20682, 15773);
    cache[1178] = decodeString(20681, 14679);
    cache[1179] = decodeString(20680, -11948);
    cache[1180] = decodeString(20687, 29465);
    cache[1181] = decodeString(20686, -6225);
    cache[1182] = decodeString(20685, -26251);
    cache[1183] = decodeString(20684, -7619);
    cache[1184] = decodeString(20723, -12176);
    cache[1185] = decodeString(20722, -17339);
    cache[1186] = decodeString(20721, 13537);
    cache[1187] = decodeString(20720, -2751);
    cache[1188] = decodeString(20727, 1503);
    cache[1189] = decodeString(20726, -16283);
    cache[1190] = decodeString(20725, -22904);
    cache[1191] = decodeString(20724, 15867);
    cache[1192] = decodeString(20731, -19446);
    // Float is the highest index written to names. The names array needs at least 1194 slots for
    // this store to succeed.
    cache[1193] = float.class; names[1193] = decodeString(20730, -29610);
    // From slot 1194 to the last slot of this method, 2262, every line is a plain store into cache
    // with no names write.
    cache[1194] = decodeString(20729, -26693);
    cache[1195] = decodeString(20728, -18870);
    cache[1196] = decodeString(20735, 4424);
    cache[1197] = decodeString(20734, -14131);
    cache[1198] = decodeString(20733, 4221);
    cache[1199] = decodeString(20732, 16725);
    cache[1200] = decodeString(20707, 13605);
    cache[1201] = decodeString(20706, 17780);
    cache[1202] = decodeString(20705, -17532);
    cache[1203] = decodeString(20704, 17488);
    cache[1204] = decodeString(20711, -6630);
    cache[1205] = decodeString(20710, -15292);
    cache[1206] = decodeString(20709, 29201);
    cache[1207] = decodeString(20708, -9673);
    cache[1208] = decodeString(20715, -11784);
    cache[1209] = decodeString(20714, 26207);
    cache[1210] = decodeString(20713, -17283);
    cache[1211] = decodeString(20712, 27444);
    cache[1212] = decodeString(20719, -18642);
    cache[1213] = decodeString(20718, 4554);
    cache[1214] = decodeString(20717, -25260);
    cache[1215] = decodeString(20716, -3506);
    cache[1216] = decodeString(20627, -3800);
    cache[1217] = decodeString(20626, 20229);
    cache[1218] = decodeString(20625, -13770);
    cache[1219] = decodeString(20624, 9744);
    cache[1220] = decodeString(20631, -28576);
    cache[1221] = decodeString(20630, -26681);
    cache[1222] = decodeString(20629, 12870);
    cache[1223] = decodeString(20628, -8797);
    cache[1224] = decodeString(20635, 17140);
    cache[1225] = decodeString(20634, 964);
    cache[1226] = decodeString(20633, -12648);
    cache[1227] = decodeString(20632, -6138);
    cache[1228] = decodeString(20639, -6668);
    cache[1229] = decodeString(20638, 12069);
    cache[1230] = decodeString(20637, 18114);
    cache[1231] = decodeString(20636, -7050);
    cache[1232] = decodeString(20611, 1016);
    cache[1233] = decodeString(20610, -3503);
    cache[1234] = decodeString(20609, 25609);
    cache[1235] = decodeString(20608, 2257);
    cache[1236] = decodeString(20615, 9346);
    cache[1237] = decodeString(20614, -8972);
    cache[1238] = decodeString(20613, 27929);
    cache[1239] = decodeString(20612, 28941);
    cache[1240] = decodeString(20619, 2435);
    cache[1241] = decodeString(20618, 9012);
    cache[1242] = decodeString(20617, -17001);
    cache[1243] = decodeString(20616, 27354);
    cache[1244] = decodeString(20623, 11069);
    cache[1245] = decodeString(20622, 18480);
    cache[1246] = decodeString(20621, -23546);
    cache[1247] = decodeString(20620, -28070);
    cache[1248] = decodeString(20659, 31694);
    cache[1249] = decodeString(20658, 21703);
    cache[1250] = decodeString(20657, -19900);
    cache[1251] = decodeString(20656, -25924);
    cache[1252] = decodeString(20663, -14974);
    cache[1253] = decodeString(20662, 13336);
    cache[1254] = decodeString(20661, -17011);
    cache[1255] = decodeString(20660, -6448);
    cache[1256] = decodeString(20667, -3536);
    cache[1257] = decodeString(20666, -12022);
    cache[1258] = decodeString(20665, 14352);
    cache[1259] = decodeString(20664, -14736);
    cache[1260] = decodeString(20671, -14569);
    cache[1261] = decodeString(20670, 25533);
    cache[1262] = decodeString(20669, 9699);
    cache[1263] = decodeString(20668, -11418);
    cache[1264] = decodeString(20643, -19385);
    cache[1265] = decodeString(20642, 25613);
    cache[1266] = decodeString(20641, -4594);
    cache[1267] = decodeString(20640, 29562);
    cache[1268] = decodeString(20647, -10491);
    cache[1269] = decodeString(20646, -28897);
    cache[1270] = decodeString(20645, -14090);
    cache[1271] = decodeString(20644, 29554);
    cache[1272] = decodeString(20651, -7345);
    cache[1273] = decodeString(20650, 11828);
    cache[1274] = decodeString(20649, -5793);
    cache[1275] = decodeString(20648, 11077);
    cache[1276] = decodeString(20655, -24432);
    cache[1277] = decodeString(20654, -19125);
    cache[1278] = decodeString(20653, -3631);
    cache[1279] = decodeString(20652, -5299);
    cache[1280] = decodeString(20819, -6359);
    cache[1281] = decodeString(20818, 16566);
    cache[1282] = decodeString(20817, 957);
    cache[1283] = decodeString(20816, -14354);
    cache[1284] = decodeString(20823, 31034);
    cache[1285] = decodeString(20822, -5760);
    cache[1286] = decodeString(20821, 32253);
    cache[1287] = decodeString(20820, 9961);
    cache[1288] = decodeString(20827, -11443);
    cache[1289] = decodeString(20826, -23211);
    cache[1290] = decodeString(20825, 20722);
    cache[1291] = decodeString(20824, -10601);
    cache[1292] = decodeString(20831, 10573);
    cache[1293] = decodeString(20830, 3752);
    cache[1294] = decodeString(20829, -24977);
    cache[1295] = decodeString(20828, 25564);
    cache[1296] = decodeString(20803, -20029);
    cache[1297] = decodeString(20802, 16219);
    cache[1298] = decodeString(20801, -17734);
    cache[1299] = decodeString(20800, -7959);
    cache[1300] = decodeString(20807, -14931);
    cache[1301] = decodeString(20806, 21765);
    cache[1302] = decodeString(20805, 4820);
    cache[1303] = decodeString(20804, 12529);
    cache[1304] = decodeString(20811, 24374);
    cache[1305] = decodeString(20810, 16601);
    cache[1306] = decodeString(20809, -28550);
    cache[1307] = decodeString(20808, -19588);
    cache[1308] = decodeString(20815, -4322);
    cache[1309] = decodeString(20814, 16599);
    cache[1310] = decodeString(20813, 26606);
    cache[1311] = decodeString(20812, 8065);
    cache[1312] = decodeString(20851, -23017);
    cache[1313] = decodeString(20850, -27603);
    cache[1314] = decodeString(20849, 7539);
    cache[1315] = decodeString(20848, -19735);
    cache[1316] = decodeString(20855, 2908);
    cache[1317] = decodeString(20854, -22714);
    cache[1318] = decodeString(20853, -20335);
    cache[1319] = decodeString(20852, 9170);
    cache[1320] = decodeString(20859, -31199);
    cache[1321] = decodeString(20858, 11274);
    cache[1322] = decodeString(20857, -57);
    cache[1323] = decodeString(20856, 9000);
    cache[1324] = decodeString(20863, -28911);
    cache[1325] = decodeString(20862, -17516);
    cache[1326] = decodeString(20861, 16834);
    cache[1327] = decodeString(20860, 26499);
    cache[1328] = decodeString(20835, 29763);
    cache[1329] = decodeString(20834, -13007);
    cache[1330] = decodeString(20833, 14267);
    cache[1331] = decodeString(20832, -7573);
    cache[1332] = decodeString(20839, -16220);
    cache[1333] = decodeString(20838, 8884);
    cache[1334] = decodeString(20837, -30893);
    cache[1335] = decodeString(20836, 7342);
    cache[1336] = decodeString(20843, 8963);
    cache[1337] = decodeString(20842, -18039);
    cache[1338] = decodeString(20841, -21071);
    cache[1339] = decodeString(20840, 24043);
    cache[1340] = decodeString(20847, -12564);
    cache[1341] = decodeString(20846, -2337);
    cache[1342] = decodeString(20845, -17252);
    cache[1343] = decodeString(20844, -27312);
    cache[1344] = decodeString(20755, -25033);
    cache[1345] = decodeString(20754, -15418);
    cache[1346] = decodeString(20753, -25658);
    cache[1347] = decodeString(20752, -3702);
    cache[1348] = decodeString(20759, 22353);
    cache[1349] = decodeString(20758, -17054);
    cache[1350] = decodeString(20757, 10046);
    cache[1351] = decodeString(20756, -28149);
    cache[1352] = decodeString(20763, 14368);
    cache[1353] = decodeString(20762, -26700);
    cache[1354] = decodeString(20761, -20341);
    cache[1355] = decodeString(20760, 3189);
    cache[1356] = decodeString(20767, -18461);
    cache[1357] = decodeString(20766, -14122);
    cache[1358] = decodeString(20765, -12850);
    cache[1359] = decodeString(20764, 9941);
    cache[1360] = decodeString(20739, 30555);
    cache[1361] = decodeString(20738, 9622);
    cache[1362] = decodeString(20737, -16619);
    cache[1363] = decodeString(20736, -24633);
    cache[1364] = decodeString(20743, 30281);
    cache[1365] = decodeString(20742, 21299);
    cache[1366] = decodeString(20741, 2565);
    cache[1367] = decodeString(20740, 32056);
    cache[1368] = decodeString(20747, 14349);
    cache[1369] = decodeString(20746, 8208);
    cache[1370] = decodeString(20745, 3924);
    cache[1371] = decodeString(20744, 32717);
    cache[1372] = decodeString(20751, -2381);
    cache[1373] = decodeString(20750, -463);
    cache[1374] = decodeString(20749, 29666);
    cache[1375] = decodeString(20748, 23534);
    cache[1376] = decodeString(20787, 24633);
    cache[1377] = decodeString(20786, 11914);
    cache[1378] = decodeString(20785, -9824);
    cache[1379] = decodeString(20784, -20131);
    cache[1380] = decodeString(20791, 9290);
    cache[1381] = decodeString(20790, 7561);
    cache[1382] = decodeString(20789, 2775);
    cache[1383] = decodeString(20788, -20325);
    cache[1384] = decodeString(20795, 819);
    cache[1385] = decodeString(20794, -8268);
    cache[1386] = decodeString(20793, 1051);
    cache[1387] = decodeString(20792, 4744);
    cache[1388] = decodeString(20799, 6877);
    cache[1389] = decodeString(20798, 23645);
    cache[1390] = decodeString(20797, -25350);
    cache[1391] = decodeString(20796, 28677);
    cache[1392] = decodeString(20771, -19077);
    cache[1393] = decodeString(20770, -29511);
    cache[1394] = decodeString(20769, 32766);
    cache[1395] = decodeString(20768, 27485);
    cache[1396] = decodeString(20775, -30324);
    cache[1397] = decodeString(20774, 18291);
    cache[1398] = decodeString(20773, 25428);
    cache[1399] = decodeString(20772, 5449);
    cache[1400] = decodeString(20779, -6403);
    cache[1401] = decodeString(20778, -3749);
    cache[1402] = decodeString(20777, 22383);
    cache[1403] = decodeString(20776, -3207);
    cache[1404] = decodeString(20783, 29367);
    cache[1405] = decodeString(20782, 10123);
    cache[1406] = decodeString(20781, -22215);
    cache[1407] = decodeString(20780, -2954);
    cache[1408] = decodeString(20947, 14884);
    cache[1409] = decodeString(20946, 11296);
    cache[1410] = decodeString(20945, 24913);
    cache[1411] = decodeString(20944, -7763);
    cache[1412] = decodeString(20951, -2354);
    cache[1413] = decodeString(20950, 163);
    cache[1414] = decodeString(20949, 19590);
    cache[1415] = decodeString(20948, 3200);
    cache[1416] = decodeString(20955, -12047);
    cache[1417] = decodeString(20954, 8723);
    cache[1418] = decodeString(20953, -15908);
    cache[1419] = decodeString(20952, -32250);
    cache[1420] = decodeString(20959, -12921);
    cache[1421] = decodeString(20958, 14744);
    cache[1422] = decodeString(20957, 18951);
    cache[1423] = decodeString(20956, 28080);
    cache[1424] = decodeString(20931, 28257);
    cache[1425] = decodeString(20930, 23929);
    cache[1426] = decodeString(20929, -15580);
    cache[1427] = decodeString(20928, -21371);
    cache[1428] = decodeString(20935, 22530);
    cache[1429] = decodeString(20934, 29609);
    cache[1430] = decodeString(20933, -2883);
    cache[1431] = decodeString(20932, -5455);
    cache[1432] = decodeString(20939, -32650);
    cache[1433] = decodeString(20938, -7014);
    cache[1434] = decodeString(20937, -2832);
    cache[1435] = decodeString(20936, 9241);
    cache[1436] = decodeString(20943, 9932);
    cache[1437] = decodeString(20942, 5702);
    cache[1438] = decodeString(20941, -15340);
    cache[1439] = decodeString(20940, 22888);
    cache[1440] = decodeString(20979, -21020);
    cache[1441] = decodeString(20978, -15435);
    cache[1442] = decodeString(20977, 1568);
    cache[1443] = decodeString(20976, -2990);
    cache[1444] = decodeString(20983, -12207);
    cache[1445] = decodeString(20982, 16881);
    cache[1446] = decodeString(20981, -28973);
    cache[1447] = decodeString(20980, 16382);
    cache[1448] = decodeString(20987, 21248);
    cache[1449] = decodeString(20986, -12785);
    cache[1450] = decodeString(20985, 4522);
    cache[1451] = decodeString(20984, -28283);
    cache[1452] = decodeString(20991, -16604);
    cache[1453] = decodeString(20990, 13827);
    cache[1454] = decodeString(20989, 30002);
    cache[1455] = decodeString(20988, -27473);
    cache[1456] = decodeString(20963, -9877);
    cache[1457] = decodeString(20962, -18746);
    cache[1458] = decodeString(20961, 936);
    cache[1459] = decodeString(20960, -28479);
    cache[1460] = decodeString(20967, 17249);
    cache[1461] = decodeString(20966, -2769);
    cache[1462] = decodeString(20965, -17043);
    cache[1463] = decodeString(20964, -25921);
    cache[1464] = decodeString(20971, 32556);
    cache[1465] = decodeString(20970, 26561);
    cache[1466] = decodeString(20969, -24736);
    cache[1467] = decodeString(20968, 4478);
    cache[1468] = decodeString(20975, 29070);
    cache[1469] = decodeString(20974, -23475);
    cache[1470] = decodeString(20973, 17528);
    cache[1471] = decodeString(20972, 7951);
    cache[1472] = decodeString(20883, 30851);
    cache[1473] = decodeString(20882, -24029);
    cache[1474] = decodeString(20881, -13136);
    cache[1475] = decodeString(20880, 18699);
    cache[1476] = decodeString(20887, 32573);
    cache[1477] = decodeString(20886, 29422);
    cache[1478] = decodeString(20885, -634);
    cache[1479] = decodeString(20884, -3774);
    cache[1480] = decodeString(20891, 14776);
    cache[1481] = decodeString(20890, 19515);
    cache[1482] = decodeString(20889, 7726);
    cache[1483] = decodeString(20888, -17623);
    cache[1484] = decodeString(20895, 15674);
    cache[1485] = decodeString(20894, 3314);
    cache[1486] = decodeString(20893, 11509);
    cache[1487] = decodeString(20892, -18949);
    cache[1488] = decodeString(20867, -26702);
    cache[1489] = decodeString(20866, -13662);
    cache[1490] = decodeString(20865, 18559);
    cache[1491] = decodeString(20864, -3294);
    cache[1492] = decodeString(20871, 3387);
    cache[1493] = decodeString(20870, -12528);
    cache[1494] = decodeString(20869, 31223);
    cache[1495] = decodeString(20868, -18487);
    cache[1496] = decodeString(20875, 11346);
    cache[1497] = decodeString(20874, -25508);
    cache[1498] = decodeString(20873, 17671);
    cache[1499] = decodeString(20872, 11696);
    cache[1500] = decodeString(20879, -9091);
    cache[1501] = decodeString(20878, 15869);
    cache[1502] = decodeString(20877, 15193);
    cache[1503] = decodeString(20876, 12459);
    cache[1504] = decodeString(20915, 5833);
    cache[1505] = decodeString(20914, 28268);
    cache[1506] = decodeString(20913, -23256);
    cache[1507] = decodeString(20912, -10182);
    cache[1508] = decodeString(20919, -6150);
    cache[1509] = decodeString(20918, 22424);
    cache[1510] = decodeString(20917, -27630);
    cache[1511] = decodeString(20916, -12549);
    cache[1512] = decodeString(20923, 19348);
    cache[1513] = decodeString(20922, -12876);
    cache[1514] = decodeString(20921, 13746);
    cache[1515] = decodeString(20920, 27024);
    cache[1516] = decodeString(20927, 17643);
    cache[1517] = decodeString(20926, 16538);
    cache[1518] = decodeString(20925, 14754);
    cache[1519] = decodeString(20924, -31199);
    cache[1520] = decodeString(20899, 20034);
    cache[1521] = decodeString(20898, -17497);
    cache[1522] = decodeString(20897, -15368);
    cache[1523] = decodeString(20896, 11665);
    cache[1524] = decodeString(20903, -27161);
    cache[1525] = decodeString(20902, 4217);
    cache[1526] = decodeString(20901, 1617);
    cache[1527] = decodeString(20900, 3198);
    cache[1528] = decodeString(20907, -31361);
    cache[1529] = decodeString(20906, 22152);
    cache[1530] = decodeString(20905, 3097);
    cache[1531] = decodeString(20904, 26552);
    cache[1532] = decodeString(20911, 5524);
    cache[1533] = decodeString(20910, -21883);
    cache[1534] = decodeString(20909, -27225);
    cache[1535] = decodeString(20908, 12071);
    cache[1536] = decodeString(21075, -11151);
    cache[1537] = decodeString(21074, -25664);
    cache[1538] = decodeString(21073, -9449);
    cache[1539] = decodeString(21072, -29144);
    cache[1540] = decodeString(21079, -6230);
    cache[1541] = decodeString(21078, -31012);
    cache[1542] = decodeString(21077, 29680);
    cache[1543] = decodeString(21076, -12494);
    cache[1544] = decodeString(21083, -18699);
    cache[1545] = decodeString(21082, 19352);
    cache[1546] = decodeString(21081, 20062);
    cache[1547] = decodeString(21080, 2843);
    cache[1548] = decodeString(21087, -15049);
    cache[1549] = decodeString(21086, 30047);
    cache[1550] = decodeString(21085, -3955);
    cache[1551] = decodeString(21084, -30218);
    cache[1552] = decodeString(21059, -18727);
    cache[1553] = decodeString(21058, 22894);
    cache[1554] = decodeString(21057, 17710);
    cache[1555] = decodeString(21056, -6111);
    cache[1556] = decodeString(21063, 769);
    cache[1557] = decodeString(21062, -31558);
    cache[1558] = decodeString(21061, 26723);
    cache[1559] = decodeString(21060, -26618);
    cache[1560] = decodeString(21067, 10097);
    cache[1561] = decodeString(21066, -22164);
    cache[1562] = decodeString(21065, -28109);
    cache[1563] = decodeString(21064, 24212);
    cache[1564] = decodeString(21071, -2362);
    cache[1565] = decodeString(21070, -13779);
    cache[1566] = decodeString(21069, -6393);
    cache[1567] = decodeString(21068, -18497);
    cache[1568] = decodeString(21107, -25049);
    cache[1569] = decodeString(21106, -7652);
    cache[1570] = decodeString(21105, 988);
    cache[1571] = decodeString(21104, -22427);
    cache[1572] = decodeString(21111, 10925);
    cache[1573] = decodeString(21110, 7192);
    cache[1574] = decodeString(21109, 5105);
    cache[1575] = decodeString(21108, -11636);
    cache[1576] = decodeString(21115, 20407);
    cache[1577] = decodeString(21114, -4407);
    cache[1578] = decodeString(21113, -16991);
    cache[1579] = decodeString(21112, 6452);
    cache[1580] = decodeString(21119, -2987);
    cache[1581] = decodeString(21118, -24027);
    cache[1582] = decodeString(21117, 7239);
    cache[1583] = decodeString(21116, -26608);
    cache[1584] = decodeString(21091, -18016);
    cache[1585] = decodeString(21090, 31900);
    cache[1586] = decodeString(21089, 25632);
    cache[1587] = decodeString(21088, -16589);
    cache[1588] = decodeString(21095, -16992);
    cache[1589] = decodeString(21094, 20010);
    cache[1590] = decodeString(21093, -22653);
    cache[1591] = decodeString(21092, 29698);
    cache[1592] = decodeString(21099, -3177);
    cache[1593] = decodeString(21098, 22929);
    cache[1594] = decodeString(21097, -27079);
    cache[1595] = decodeString(21096, -14003);
    cache[1596] = decodeString(21103, 25959);
    cache[1597] = decodeString(21102, -25369);
    cache[1598] = decodeString(21101, -2794);
    cache[1599] = decodeString(21100, 29026);
    cache[1600] = decodeString(21011, -14744);
    cache[1601] = decodeString(21010, -18189);
    cache[1602] = decodeString(21009, -18475);
    cache[1603] = decodeString(21008, -11277);
    cache[1604] = decodeString(21015, 26034);
    cache[1605] = decodeString(21014, -25400);
    cache[1606] = decodeString(21013, -31858);
    cache[1607] = decodeString(21012, 12662);
    cache[1608] = decodeString(21019, 26492);
    cache[1609] = decodeString(21018, -1194);
    cache[1610] = decodeString(21017, -24233);
    cache[1611] = decodeString(21016, 4747);
    cache[1612] = decodeString(21023, 21702);
    cache[1613] = decodeString(21022, 26797);
    cache[1614] = decodeString(21021, 26211);
    cache[1615] = decodeString(21020, 21252);
    cache[1616] = decodeString(20995, -31257);
    cache[1617] = decodeString(20994, 7075);
    cache[1618] = decodeString(20993, 8520);
    cache[1619] = decodeString(20992, -10880);
    cache[1620] = decodeString(20999, 2103);
    cache[1621] = decodeString(20998, -21188);
    cache[1622] = decodeString(20997, 830);
    cache[1623] = decodeString(20996, 31317);
    cache[1624] = decodeString(21003, 5375);
    cache[1625] = decodeString(21002, 26976);
    cache[1626] = decodeString(21001, -24274);
    cache[1627] = decodeString(21000, 27070);
    cache[1628] = decodeString(21007, 12687);
    cache[1629] = decodeString(21006, 20202);
    cache[1630] = decodeString(21005, 32027);
    cache[1631] = decodeString(21004, -23628);
    cache[1632] = decodeString(21043, 17905);
    cache[1633] = decodeString(21042, 32138);
    cache[1634] = decodeString(21041, 13936);
    cache[1635] = decodeString(21040, -778);
    cache[1636] = decodeString(21047, 5680);
    cache[1637] = decodeString(21046, -1179);
    cache[1638] = decodeString(21045, -22465);
    cache[1639] = decodeString(21044, -23379);
    cache[1640] = decodeString(21051, -30532);
    cache[1641] = decodeString(21050, -10008);
    cache[1642] = decodeString(21049, -9110);
    cache[1643] = decodeString(21048, -18293);
    cache[1644] = decodeString(21055, -15006);
    cache[1645] = decodeString(21054, -22992);
    cache[1646] = decodeString(21053, -15054);
    cache[1647] = decodeString(21052, 21635);
    cache[1648] = decodeString(21027, 29619);
    cache[1649] = decodeString(21026, -4590);
    cache[1650] = decodeString(21025, 427);
    cache[1651] = decodeString(21024, 24610);
    cache[1652] = decodeString(21031, 16667);
    cache[1653] = decodeString(21030, 17679);
    cache[1654] = decodeString(21029, -22376);
    cache[1655] = decodeString(21028, -6434);
    cache[1656] = decodeString(21035, 18052);
    cache[1657] = decodeString(21034, -6176);
    cache[1658] = decodeString(21033, 27865);
    cache[1659] = decodeString(21032, -16139);
    cache[1660] = decodeString(21039, -21442);
    cache[1661] = decodeString(21038, 8238);
    cache[1662] = decodeString(21037, 10692);
    cache[1663] = decodeString(21036, 2098);
    cache[1664] = decodeString(21203, 29076);
    cache[1665] = decodeString(21202, 30489);
    cache[1666] = decodeString(21201, -22809);
    cache[1667] = decodeString(21200, -30971);
    cache[1668] = decodeString(21207, -17555);
    cache[1669] = decodeString(21206, -1926);
    cache[1670] = decodeString(21205, 5987);
    cache[1671] = decodeString(21204, -6284);
    cache[1672] = decodeString(21211, 30785);
    cache[1673] = decodeString(21210, -9479);
    cache[1674] = decodeString(21209, 11952);
    cache[1675] = decodeString(21208, -14770);
    cache[1676] = decodeString(21215, -21623);
    cache[1677] = decodeString(21214, -25186);
    cache[1678] = decodeString(21213, 17895);
    cache[1679] = decodeString(21212, -31105);
    cache[1680] = decodeString(21187, -26125);
    cache[1681] = decodeString(21186, 11262);
    cache[1682] = decodeString(21185, -13414);
    cache[1683] = decodeString(21184, 627);
    cache[1684] = decodeString(21191, -12361);
    cache[1685] = decodeString(21190, 2478);
    cache[1686] = decodeString(21189, -14133);
    cache[1687] = decodeString(21188, -2511);
    cache[1688] = decodeString(21195, 31058);
    cache[1689] = decodeString(21194, 688);
    cache[1690] = decodeString(21193, -22347);
    cache[1691] = decodeString(21192, 26960);
    cache[1692] = decodeString(21199, -7154);
    cache[1693] = decodeString(21198, 30969);
    cache[1694] = decodeString(21197, -24045);
    cache[1695] = decodeString(21196, -20877);
    cache[1696] = decodeString(21235, 9864);
    cache[1697] = decodeString(21234, 32692);
    cache[1698] = decodeString(21233, -26308);
    cache[1699] = decodeString(21232, -16506);
    cache[1700] = decodeString(21239, -27055);
    cache[1701] = decodeString(21238, -8219);
    cache[1702] = decodeString(21237, -4786);
    cache[1703] = decodeString(21236, -22010);
    cache[1704] = decodeString(21243, -18343);
    cache[1705] = decodeString(21242, -1995);
    cache[1706] = decodeString(21241, -20961);
    cache[1707] = decodeString(21240, 17456);
    cache[1708] = decodeString(21247, 22037);
    cache[1709] = decodeString(21246, -31866);
    cache[1710] = decodeString(21245, 27454);
    cache[1711] = decodeString(21244, 26872);
    cache[1712] = decodeString(21219, 4799);
    cache[1713] = decodeString(21218, 10138);
    cache[1714] = decodeString(21217, -12723);
    cache[1715] = decodeString(21216, 3767);
    cache[1716] = decodeString(21223, -28498);
    cache[1717] = decodeString(21222, -9306);
    cache[1718] = decodeString(21221, -5872);
    cache[1719] = decodeString(21220, -28095);
    cache[1720] = decodeString(21227, -24579);
    cache[1721] = decodeString(21226, -2310);
    cache[1722] = decodeString(21225, -5446);
    cache[1723] = decodeString(21224, -28411);
    cache[1724] = decodeString(21231, -16360);
    cache[1725] = decodeString(21230, 8732);
    cache[1726] = decodeString(21229, 9329);
    cache[1727] = decodeString(21228, 15049);
    cache[1728] = decodeString(21139, 8465);
    cache[1729] = decodeString(21138, 13108);
    cache[1730] = decodeString(21137, 15492);
    cache[1731] = decodeString(21136, 22512);
    cache[1732] = decodeString(21143, 11760);
    cache[1733] = decodeString(21142, -20335);
    cache[1734] = decodeString(21141, 24461);
    cache[1735] = decodeString(21140, 2906);
    cache[1736] = decodeString(21147, 7244);
    cache[1737] = decodeString(21146, 14210);
    cache[1738] = decodeString(21145, 13366);
    cache[1739] = decodeString(21144, -31984);
    cache[1740] = decodeString(21151, -16425);
    cache[1741] = decodeString(21150, -5752);
    cache[1742] = decodeString(21149, -2063);
    cache[1743] = decodeString(21148, -29708);
    cache[1744] = decodeString(21123, 2764);
    cache[1745] = decodeString(21122, 12538);
    cache[1746] = decodeString(21121, 25605);
    cache[1747] = decodeString(21120, 29044);
    cache[1748] = decodeString(21127, -30475);
    cache[1749] = decodeString(21126, 30236);
    cache[1750] = decodeString(21125, -3259);
    cache[1751] = decodeString(21124, 2097);
    cache[1752] = decodeString(21131, -23405);
    cache[1753] = decodeString(21130, 19692);
    cache[1754] = decodeString(21129, 8004);
    cache[1755] = decodeString(21128, -25885);
    cache[1756] = decodeString(21135, 14729);
    cache[1757] = decodeString(21134, -26421);
    cache[1758] = decodeString(21133, 18389);
    cache[1759] = decodeString(21132, 6014);
    cache[1760] = decodeString(21171, -17341);
    cache[1761] = decodeString(21170, -31485);
    cache[1762] = decodeString(21169, -30673);
    cache[1763] = decodeString(21168, -32647);
    cache[1764] = decodeString(21175, 32372);
    cache[1765] = decodeString(21174, 28836);
    cache[1766] = decodeString(21173, 54);
    cache[1767] = decodeString(21172, 15461);
    cache[1768] = decodeString(21179, -19249);
    cache[1769] = decodeString(21178, 22878);
    cache[1770] = decodeString(21177, -818);
    cache[1771] = decodeString(21176, 8882);
    cache[1772] = decodeString(21183, 9089);
    cache[1773] = decodeString(21182, -10247);
    cache[1774] = decodeString(21181, 17419);
    cache[1775] = decodeString(21180, -7165);
    cache[1776] = decodeString(21155, -15926);
    cache[1777] = decodeString(21154, 20102);
    cache[1778] = decodeString(21153, -12188);
    cache[1779] = decodeString(21152, -12613);
    cache[1780] = decodeString(21159, -26384);
    cache[1781] = decodeString(21158, -167);
    cache[1782] = decodeString(21157, -2568);
    cache[1783] = decodeString(21156, 9118);
    cache[1784] = decodeString(21163, 170);
    cache[1785] = decodeString(21162, 24952);
    cache[1786] = decodeString(21161, 13809);
    cache[1787] = decodeString(21160, -6408);
    cache[1788] = decodeString(21167, 25251);
    cache[1789] = decodeString(21166, -9401);
    cache[1790] = decodeString(21165, -20338);
    cache[1791] = decodeString(21164, -32579);
    cache[1792] = decodeString(21331, -17445);
    cache[1793] = decodeString(21330, -21518);
    cache[1794] = decodeString(21329, -22803);
    cache[1795] = decodeString(21328, -16826);
    cache[1796] = decodeString(21335, -23022);
    cache[1797] = decodeString(21334, -11840);
    cache[1798] = decodeString(21333, 808);
    cache[1799] = decodeString(21332, -9668);
    cache[1800] = decodeString(21339, -23125);
    cache[1801] = decodeString(21338, 246);
    cache[1802] = decodeString(21337, 3263);
    cache[1803] = decodeString(21336, 12435);
    cache[1804] = decodeString(21343, -764);
    cache[1805] = decodeString(21342, -19953);
    cache[1806] = decodeString(21341, 9280);
    cache[1807] = decodeString(21340, -27248);
    cache[1808] = decodeString(21315, 916);
    cache[1809] = decodeString(21314, -4674);
    cache[1810] = decodeString(21313, 11918);
    cache[1811] = decodeString(21312, -1657);
    cache[1812] = decodeString(21319, -19669);
    cache[1813] = decodeString(21318, 22480);
    cache[1814] = decodeString(21317, -6402);
    cache[1815] = decodeString(21316, 12024);
    cache[1816] = decodeString(21323, -17389);
    cache[1817] = decodeString(21322, 20608);
    cache[1818] = decodeString(21321, 13940);
    cache[1819] = decodeString(21320, 11878);
    cache[1820] = decodeString(21327, -4121);
    cache[1821] = decodeString(21326, -9062);
    cache[1822] = decodeString(21325, -9936);
    cache[1823] = decodeString(21324, -28213);
    cache[1824] = decodeString(21363, -7645);
    cache[1825] = decodeString(21362, 11421);
    cache[1826] = decodeString(21361, 17940);
    cache[1827] = decodeString(21360, -5145);
    cache[1828] = decodeString(21367, -21727);
    cache[1829] = decodeString(21366, -28692);
    cache[1830] = decodeString(21365, 21110);
    cache[1831] = decodeString(21364, -4002);
    cache[1832] = decodeString(21371, 8238);
    cache[1833] = decodeString(21370, -2184);
    cache[1834] = decodeString(21369, 26657);
    cache[1835] = decodeString(21368, 10489);
    cache[1836] = decodeString(21375, 13490);
    cache[1837] = decodeString(21374, -15583);
    cache[1838] = decodeString(21373, 32503);
    cache[1839] = decodeString(21372, -5342);
    cache[1840] = decodeString(21347, 17896);
    cache[1841] = decodeString(21346, -26307);
    cache[1842] = decodeString(21345, 18496);
    cache[1843] = decodeString(21344, -17947);
    cache[1844] = decodeString(21351, 1581);
    cache[1845] = decodeString(21350, -16890);
    cache[1846] = decodeString(21349, 4678);
    cache[1847] = decodeString(21348, 14813);
    cache[1848] = decodeString(21355, -3918);
    cache[1849] = decodeString(21354, -29696);
    cache[1850] = decodeString(21353, -2590);
    cache[1851] = decodeString(21352, 2947);
    cache[1852] = decodeString(21359, 17441);
    cache[1853] = decodeString(21358, 13359);
    cache[1854] = decodeString(21357, -14111);
    cache[1855] = decodeString(21356, 1787);
    cache[1856] = decodeString(21267, 16290);
    cache[1857] = decodeString(21266, 14428);
    cache[1858] = decodeString(21265, -3776);
    cache[1859] = decodeString(21264, -20503);
    cache[1860] = decodeString(21271, 6143);
    cache[1861] = decodeString(21270, -3058);
    cache[1862] = decodeString(21269, -9085);
    cache[1863] = decodeString(21268, -5706);
    cache[1864] = decodeString(21275, 25750);
    cache[1865] = decodeString(21274, -20569);
    cache[1866] = decodeString(21273, -12793);
    cache[1867] = decodeString(21272, -7149);
    cache[1868] = decodeString(21279, 18929);
    cache[1869] = decodeString(21278, -5491);
    cache[1870] = decodeString(21277, -1535);
    cache[1871] = decodeString(21276, -15620);
    cache[1872] = decodeString(21251, -26880);
    cache[1873] = decodeString(21250, -6395);
    cache[1874] = decodeString(21249, -10163);
    cache[1875] = decodeString(21248, -26342);
    cache[1876] = decodeString(21255, -23057);
    cache[1877] = decodeString(21254, -22830);
    cache[1878] = decodeString(21253, 19560);
    cache[1879] = decodeString(21252, -12476);
    cache[1880] = decodeString(21259, -5993);
    cache[1881] = decodeString(21258, -2893);
    cache[1882] = decodeString(21257, -30026);
    cache[1883] = decodeString(21256, -32249);
    cache[1884] = decodeString(21263, 23898);
    cache[1885] = decodeString(21262, 28876);
    cache[1886] = decodeString(21261, 19762);
    cache[1887] = decodeString(21260, 13415);
    cache[1888] = decodeString(21299, 32653);
    cache[1889] = decodeString(21298, -27662);
    cache[1890] = decodeString(21297, 29800);
    cache[1891] = decodeString(21296, 20608);
    cache[1892] = decodeString(21303, -29191);
    cache[1893] = decodeString(21302, 28520);
    cache[1894] = decodeString(21301, 16018);
    cache[1895] = decodeString(21300, -19273);
    cache[1896] = decodeString(21307, -25264);
    cache[1897] = decodeString(21306, -18342);
    cache[1898] = decodeString(21305, -26024);
    cache[1899] = decodeString(21304, -5786);
    cache[1900] = decodeString(21311, 14000);
    cache[1901] = decodeString(21310, 18835);
    cache[1902] = decodeString(21309, -13172);
    cache[1903] = decodeString(21308, 25910);
    cache[1904] = decodeString(21283, 16347);
    cache[1905] = decodeString(21282, 11646);
    cache[1906] = decodeString(21281, -23305);
    cache[1907] = decodeString(21280, -11277);
    cache[1908] = decodeString(21287, 6963);
    cache[1909] = decodeString(21286, -23094);
    cache[1910] = decodeString(21285, -6416);
    cache[1911] = decodeString(21284, 5939);
    cache[1912] = decodeString(21291, 5333);
    cache[1913] = decodeString(21290, 14597);
    cache[1914] = decodeString(21289, 1783);
    cache[1915] = decodeString(21288, 3775);
    cache[1916] = decodeString(21295, 26742);
    cache[1917] = decodeString(21294, -22314);
    cache[1918] = decodeString(21293, 23306);
    cache[1919] = decodeString(21292, 14048);
    cache[1920] = decodeString(21459, 29313);
    cache[1921] = decodeString(21458, 27720);
    cache[1922] = decodeString(21457, -10071);
    cache[1923] = decodeString(21456, -1881);
    cache[1924] = decodeString(21463, -14468);
    cache[1925] = decodeString(21462, 16952);
    cache[1926] = decodeString(21461, 22570);
    cache[1927] = decodeString(21460, 9153);
    cache[1928] = decodeString(21467, 27896);
    cache[1929] = decodeString(21466, -21372);
    cache[1930] = decodeString(21465, -19268);
    cache[1931] = decodeString(21464, 27373);
    cache[1932] = decodeString(21471, -1682);
    cache[1933] = decodeString(21470, 15230);
    cache[1934] = decodeString(21469, -25580);
    cache[1935] = decodeString(21468, -3461);
    cache[1936] = decodeString(21443, 19054);
    cache[1937] = decodeString(21442, -6357);
    cache[1938] = decodeString(21441, -18093);
    cache[1939] = decodeString(21440, 20778);
    cache[1940] = decodeString(21447, -22903);
    cache[1941] = decodeString(21446, -15891);
    cache[1942] = decodeString(21445, 12599);
    cache[1943] = decodeString(21444, 3427);
    cache[1944] = decodeString(21451, 19886);
    cache[1945] = decodeString(21450, 2522);
    cache[1946] = decodeString(21449, 6485);
    cache[1947] = decodeString(21448, 32515);
    cache[1948] = decodeString(21455, 5012);
    cache[1949] = decodeString(21454, -13737);
    cache[1950] = decodeString(21453, 26784);
    cache[1951] = decodeString(21452, -1610);
    cache[1952] = decodeString(21491, -30687);
    cache[1953] = decodeString(21490, 2517);
    cache[1954] = decodeString(21489, 13237);
    cache[1955] = decodeString(21488, 10883);
    cache[1956] = decodeString(21495, 26445);
    cache[1957] = decodeString(21494, -13313);
    cache[1958] = decodeString(21493, 3763);
    cache[1959] = decodeString(21492, 17014);
    cache[1960] = decodeString(21499, 21541);
    cache[1961] = decodeString(21498, -1272);
    cache[1962] = decodeString(21497, -15424);
    cache[1963] = decodeString(21496, 15666);
    cache[1964] = decodeString(21503, -1233);
    cache[1965] = decodeString(21502, -23776);
    cache[1966] = decodeString(21501, 9513);
    cache[1967] = decodeString(21500, 5099);
    cache[1968] = decodeString(21475, -19587);
    cache[1969] = decodeString(21474, -23309);
    cache[1970] = decodeString(21473, 26776);
    cache[1971] = decodeString(21472, 11840);
    cache[1972] = decodeString(21479, -18794);
    cache[1973] = decodeString(21478, -3921);
    cache[1974] = decodeString(21477, 25255);
    cache[1975] = decodeString(21476, 18582);
    cache[1976] = decodeString(21483, 20727);
    cache[1977] = decodeString(21482, 3601);
    cache[1978] = decodeString(21481, 27656);
    cache[1979] = decodeString(21480, -27654);
    cache[1980] = decodeString(21487, 25319);
    cache[1981] = decodeString(21486, 27251);
    cache[1982] = decodeString(21485, 13533);
    cache[1983] = decodeString(21484, -18437);
    cache[1984] = decodeString(21395, 12195);
    cache[1985] = decodeString(21394, -5214);
    cache[1986] = decodeString(21393, -32398);
    cache[1987] = decodeString(21392, 31476);
    cache[1988] = decodeString(21399, -16772);
    cache[1989] = decodeString(21398, 31827);
    cache[1990] = decodeString(21397, 12856);
    cache[1991] = decodeString(21396, -21490);
    cache[1992] = decodeString(21403, 1564);
    cache[1993] = decodeString(21402, -7482);
    cache[1994] = decodeString(21401, 24328);
    cache[1995] = decodeString(21400, -17330);
    cache[1996] = decodeString(21407, -3092);
    cache[1997] = decodeString(21406, 12876);
    cache[1998] = decodeString(21405, -9689);
    cache[1999] = decodeString(21404, 15518);
    cache[2000] = decodeString(21379, 9216);
    cache[2001] = decodeString(21378, -22523);
    cache[2002] = decodeString(21377, -24682);
    cache[2003] = decodeString(21376, -9970);
    cache[2004] = decodeString(21383, 9754);
    cache[2005] = decodeString(21382, 23183);
    cache[2006] = decodeString(21381, -14780);
    cache[2007] = decodeString(21380, 22127);
    cache[2008] = decodeString(21387, 20880);
    cache[2009] = decodeString(21386, -5084);
    cache[2010] = decodeString(21385, 26627);
    cache[2011] = decodeString(21384, -21017);
    cache[2012] = decodeString(21391, 20310);
    cache[2013] = decodeString(21390, -7612);
    cache[2014] = decodeString(21389, -11004);
    cache[2015] = decodeString(21388, -1725);
    cache[2016] = decodeString(21427, 4915);
    cache[2017] = decodeString(21426, -24344);
    cache[2018] = decodeString(21425, 5933);
    cache[2019] = decodeString(21424, -16474);
    cache[2020] = decodeString(21431, -5922);
    cache[2021] = decodeString(21430, 15691);
    cache[2022] = decodeString(21429, 17412);
    cache[2023] = decodeString(21428, -27028);
    cache[2024] = decodeString(21435, -30358);
    cache[2025] = decodeString(21434, -28978);
    cache[2026] = decodeString(21433, -19484);
    cache[2027] = decodeString(21432, 586);
    cache[2028] = decodeString(21439, 13666);
    cache[2029] = decodeString(21438, 14809);
    cache[2030] = decodeString(21437, 8069);
    cache[2031] = decodeString(21436, 14202);
    cache[2032] = decodeString(21411, -24969);
    cache[2033] = decodeString(21410, -17142);
    cache[2034] = decodeString(21409, 15964);
    cache[2035] = decodeString(21408, 9512);
    cache[2036] = decodeString(21415, 21194);
    cache[2037] = decodeString(21414, -31030);
    cache[2038] = decodeString(21413, 32707);
    cache[2039] = decodeString(21412, -973);
    cache[2040] = decodeString(21419, 610);
    cache[2041] = decodeString(21418, -25344);
    cache[2042] = decodeString(21417, -1746);
    cache[2043] = decodeString(21416, -22366);
    cache[2044] = decodeString(21423, -22920);
    cache[2045] = decodeString(21422, -1234);
    cache[2046] = decodeString(21421, -15789);
    cache[2047] = decodeString(21420, 14337);
    // Another drop-back in the first argument. Slot order still governs, and each slot's pair must
    // stay on its own line.
    cache[2048] = decodeString(23635, 30326);
    cache[2049] = decodeString(23634, -31325);
    cache[2050] = decodeString(23633, -10634);
    cache[2051] = decodeString(23632, 6915);
    cache[2052] = decodeString(23639, 6803);
    cache[2053] = decodeString(23638, -24944);
    cache[2054] = decodeString(23637, 1543);
    cache[2055] = decodeString(23636, -13299);
    cache[2056] = decodeString(23643, -3331);
    cache[2057] = decodeString(23642, -20221);
    cache[2058] = decodeString(23641, -11870);
    cache[2059] = decodeString(23640, -11743);
    cache[2060] = decodeString(23647, 27742);
    cache[2061] = decodeString(23646, -20263);
    cache[2062] = decodeString(23645, -21677);
    cache[2063] = decodeString(23644, 4186);
    cache[2064] = decodeString(23619, -26965);
    cache[2065] = decodeString(23618, -28990);
    cache[2066] = decodeString(23617, -30253);
    cache[2067] = decodeString(23616, -2317);
    cache[2068] = decodeString(23623, -22869);
    cache[2069] = decodeString(23622, -12744);
    cache[2070] = decodeString(23621, -21753);
    cache[2071] = decodeString(23620, -1519);
    cache[2072] = decodeString(23627, 9416);
    cache[2073] = decodeString(23626, -20248);
    cache[2074] = decodeString(23625, -20718);
    cache[2075] = decodeString(23624, -14544);
    cache[2076] = decodeString(23631, 26346);
    cache[2077] = decodeString(23630, 19178);
    cache[2078] = decodeString(23629, 29235);
    cache[2079] = decodeString(23628, -3738);
    cache[2080] = decodeString(23667, -27364);
    cache[2081] = decodeString(23666, 17635);
    cache[2082] = decodeString(23665, -72);
    cache[2083] = decodeString(23664, 24689);
    cache[2084] = decodeString(23671, 31291);
    cache[2085] = decodeString(23670, -2442);
    cache[2086] = decodeString(23669, 7514);
    cache[2087] = decodeString(23668, -5547);
    cache[2088] = decodeString(23675, 1587);
    cache[2089] = decodeString(23674, -15759);
    cache[2090] = decodeString(23673, 11009);
    cache[2091] = decodeString(23672, 5733);
    cache[2092] = decodeString(23679, 23812);
    cache[2093] = decodeString(23678, 30476);
    cache[2094] = decodeString(23677, 9205);
    cache[2095] = decodeString(23676, 28074);
    cache[2096] = decodeString(23651, -27912);
    cache[2097] = decodeString(23650, 6093);
    cache[2098] = decodeString(23649, 18976);
    cache[2099] = decodeString(23648, 19216);
    cache[2100] = decodeString(23655, -21526);
    cache[2101] = decodeString(23654, -32035);
    cache[2102] = decodeString(23653, -14111);
    cache[2103] = decodeString(23652, -16304);
    cache[2104] = decodeString(23659, 30835);
    cache[2105] = decodeString(23658, 8916);
    cache[2106] = decodeString(23657, -13490);
    cache[2107] = decodeString(23656, 26889);
    cache[2108] = decodeString(23663, 30483);
    cache[2109] = decodeString(23662, -6667);
    cache[2110] = decodeString(23661, 31487);
    cache[2111] = decodeString(23660, -3737);
    cache[2112] = decodeString(23571, -5048);
    cache[2113] = decodeString(23570, -25508);
    cache[2114] = decodeString(23569, 7381);
    cache[2115] = decodeString(23568, -2017);
    cache[2116] = decodeString(23575, -16693);
    cache[2117] = decodeString(23574, -32504);
    cache[2118] = decodeString(23573, -11566);
    cache[2119] = decodeString(23572, 36);
    cache[2120] = decodeString(23579, 19025);
    cache[2121] = decodeString(23578, 17311);
    cache[2122] = decodeString(23577, 29956);
    cache[2123] = decodeString(23576, -13744);
    cache[2124] = decodeString(23583, 17848);
    cache[2125] = decodeString(23582, 17407);
    cache[2126] = decodeString(23581, 29572);
    cache[2127] = decodeString(23580, 15957);
    cache[2128] = decodeString(23555, -13152);
    cache[2129] = decodeString(23554, 22962);
    cache[2130] = decodeString(23553, 2065);
    cache[2131] = decodeString(23552, 14511);
    cache[2132] = decodeString(23559, 16599);
    cache[2133] = decodeString(23558, -19921);
    cache[2134] = decodeString(23557, 5579);
    cache[2135] = decodeString(23556, 20409);
    cache[2136] = decodeString(23563, -4739);
    cache[2137] = decodeString(23562, 6332);
    cache[2138] = decodeString(23561, 18976);
    cache[2139] = decodeString(23560, 4305);
    cache[2140] = decodeString(23567, 8874);
    cache[2141] = decodeString(23566, 26172);
    cache[2142] = decodeString(23565, -29808);
    cache[2143] = decodeString(23564, 22912);
    cache[2144] = decodeString(23603, 31484);
    cache[2145] = decodeString(23602, 26701);
    cache[2146] = decodeString(23601, -7739);
    cache[2147] = decodeString(23600, -9510);
    cache[2148] = decodeString(23607, -16780);
    cache[2149] = decodeString(23606, -17841);
    cache[2150] = decodeString(23605, -20103);
    cache[2151] = decodeString(23604, -7638);
    cache[2152] = decodeString(23611, -11585);
    cache[2153] = decodeString(23610, -30611);
    cache[2154] = decodeString(23609, 1620);
    cache[2155] = decodeString(23608, 25665);
    cache[2156] = decodeString(23615, 9195);
    cache[2157] = decodeString(23614, 17115);
    cache[2158] = decodeString(23613, -17692);
    cache[2159] = decodeString(23612, 29369);
    cache[2160] = decodeString(23587, 22916);
    cache[2161] = decodeString(23586, 29247);
    cache[2162] = decodeString(23585, 6505);
    cache[2163] = decodeString(23584, 1311);
    cache[2164] = decodeString(23591, 26498);
    cache[2165] = decodeString(23590, 26804);
    cache[2166] = decodeString(23589, 26901);
    cache[2167] = decodeString(23588, -17253);
    cache[2168] = decodeString(23595, 32565);
    cache[2169] = decodeString(23594, 12934);
    cache[2170] = decodeString(23593, 6676);
    cache[2171] = decodeString(23592, -20422);
    cache[2172] = decodeString(23599, -12679);
    cache[2173] = decodeString(23598, -32149);
    cache[2174] = decodeString(23597, -12750);
    cache[2175] = decodeString(23596, 31579);
    cache[2176] = decodeString(23763, 32522);
    cache[2177] = decodeString(23762, -9854);
    cache[2178] = decodeString(23761, -4849);
    cache[2179] = decodeString(23760, -27660);
    cache[2180] = decodeString(23767, 16817);
    cache[2181] = decodeString(23766, 19005);
    cache[2182] = decodeString(23765, -22394);
    cache[2183] = decodeString(23764, -24982);
    cache[2184] = decodeString(23771, -6384);
    cache[2185] = decodeString(23770, 31711);
    cache[2186] = decodeString(23769, -17876);
    cache[2187] = decodeString(23768, 16085);
    cache[2188] = decodeString(23775, -1235);
    cache[2189] = decodeString(23774, -3178);
    cache[2190] = decodeString(23773, 32323);
    cache[2191] = decodeString(23772, 9892);
    cache[2192] = decodeString(23747, -18534);
    cache[2193] = decodeString(23746, 1324);
    cache[2194] = decodeString(23745, 20400);
    cache[2195] = decodeString(23744, -5833);
    cache[2196] = decodeString(23751, -30620);
    cache[2197] = decodeString(23750, -4284);
    cache[2198] = decodeString(23749, -8770);
    cache[2199] = decodeString(23748, -3276);
    cache[2200] = decodeString(23755, -24650);
    cache[2201] = decodeString(23754, 7764);
    cache[2202] = decodeString(23753, -12609);
    cache[2203] = decodeString(23752, -15830);
    cache[2204] = decodeString(23759, -26714);
    cache[2205] = decodeString(23758, 19026);
    cache[2206] = decodeString(23757, -3672);
    cache[2207] = decodeString(23756, 18645);
    cache[2208] = decodeString(23795, -235);
    cache[2209] = decodeString(23794, 22385);
    cache[2210] = decodeString(23793, 7995);
    cache[2211] = decodeString(23792, -9453);
    cache[2212] = decodeString(23799, 20045);
    cache[2213] = decodeString(23798, 13286);
    cache[2214] = decodeString(23797, 29900);
    cache[2215] = decodeString(23796, -19738);
    cache[2216] = decodeString(23803, 8039);
    cache[2217] = decodeString(23802, 4430);
    cache[2218] = decodeString(23801, 4334);
    cache[2219] = decodeString(23800, -24823);
    cache[2220] = decodeString(23807, -3045);
    cache[2221] = decodeString(23806, 31681);
    cache[2222] = decodeString(23805, -9756);
    cache[2223] = decodeString(23804, -12192);
    cache[2224] = decodeString(23779, 11105);
    cache[2225] = decodeString(23778, -29594);
    cache[2226] = decodeString(23777, 17182);
    cache[2227] = decodeString(23776, -29897);
    cache[2228] = decodeString(23783, -7969);
    cache[2229] = decodeString(23782, 12802);
    cache[2230] = decodeString(23781, -32550);
    cache[2231] = decodeString(23780, 7274);
    cache[2232] = decodeString(23787, 14935);
    cache[2233] = decodeString(23786, -15014);
    cache[2234] = decodeString(23785, 26198);
    cache[2235] = decodeString(23784, 31459);
    cache[2236] = decodeString(23791, 16049);
    cache[2237] = decodeString(23790, 17606);
    cache[2238] = decodeString(23789, -24435);
    cache[2239] = decodeString(23788, 24822);
    cache[2240] = decodeString(23699, 21793);
    cache[2241] = decodeString(23698, 31560);
    cache[2242] = decodeString(23697, -21659);
    cache[2243] = decodeString(23696, -21923);
    cache[2244] = decodeString(23703, -32588);
    cache[2245] = decodeString(23702, -13372);
    cache[2246] = decodeString(23701, -27860);
    cache[2247] = decodeString(23700, 18107);
    cache[2248] = decodeString(23707, 2382);
    cache[2249] = decodeString(23706, 20540);
    cache[2250] = decodeString(23705, 30030);
    cache[2251] = decodeString(23704, -4783);
    cache[2252] = decodeString(23711, 1332);
    cache[2253] = decodeString(23710, -21316);
    cache[2254] = decodeString(23709, 14203);
    cache[2255] = decodeString(23708, 6124);
    cache[2256] = decodeString(23683, -6666);
    cache[2257] = decodeString(23682, 15698);
    cache[2258] = decodeString(23681, 8770);
    cache[2259] = decodeString(23680, -8313);
    cache[2260] = decodeString(23687, -27924);
    cache[2261] = decodeString(23686, -14757);
    // This is the final slot written. Index 2262 sets the minimum cache length of 2263, and any
    // slots beyond it receive nothing from this method.
    cache[2262] = decodeString(23685, -9836);
  }
  /**
   * The array is created elsewhere and must be at least 4518 long. The highest index written here
   * is 4517; a shorter array throws ArrayIndexOutOfBoundsException partway through, and only the
   * slots before the failing one get filled.
   */

  // Fills this range of the cache with entries produced by decodeString(int, int).
  private static void fillValues() {
    // Reads the static field once into a local. The field is final, so every store below goes into
    // the same array object that other code reads through ArgumentPacker.cache.
    Object[] cache = ArgumentPacker.cache;
    // Slots are filled strictly in ascending index order, 2263, 2264, 2265 and so on, one
    // decodeString call per slot. If any call throws, the exception leaves the method and every
    // later slot in this range keeps whatever it held before.
    cache[2263] = decodeString(23684, -26534);
    // Like every line in this method, this stores only into cache. fillValues never writes names
    // and never stores a primitive Class, so each slot from 2263 to 4517 is decoded lazily by
    // decodeEntry.
    cache[2264] = decodeString(23691, -28581);
    cache[2265] = decodeString(23690, 28634);
    cache[2266] = decodeString(23689, -30723);
    cache[2267] = decodeString(23688, 13841);
    cache[2268] = decodeString(23695, 15420);
    cache[2269] = decodeString(23694, -9967);
    cache[2270] = decodeString(23693, -5303);
    cache[2271] = decodeString(23692, 22997);
    cache[2272] = decodeString(23731, -2631);
    cache[2273] = decodeString(23730, -31219);
    cache[2274] = decodeString(23729, -25599);
    cache[2275] = decodeString(23728, -23388);
    cache[2276] = decodeString(23735, 17170);
    cache[2277] = decodeString(23734, -15422);
    cache[2278] = decodeString(23733, 19956);
    cache[2279] = decodeString(23732, 3598);
    cache[2280] = decodeString(23739, 838);
    cache[2281] = decodeString(23738, 25701);
    cache[2282] = decodeString(23737, 3701);
    cache[2283] = decodeString(23736, 31271);
    cache[2284] = decodeString(23743, -18815);
    cache[2285] = decodeString(23742, -1894);
    cache[2286] = decodeString(23741, 29385);
    cache[2287] = decodeString(23740, 9624);
    cache[2288] = decodeString(23715, 11625);
    cache[2289] = decodeString(23714, -23924);
    cache[2290] = decodeString(23713, 17922);
    cache[2291] = decodeString(23712, -26810);
    cache[2292] = decodeString(23719, 31203);
    cache[2293] = decodeString(23718, 31374);
    cache[2294] = decodeString(23717, 28415);
    cache[2295] = decodeString(23716, 1854);
    cache[2296] = decodeString(23723, 29839);
    cache[2297] = decodeString(23722, 16442);
    cache[2298] = decodeString(23721, 4851);
    cache[2299] = decodeString(23720, 6265);
    cache[2300] = decodeString(23727, 12343);
    cache[2301] = decodeString(23726, -12450);
    cache[2302] = decodeString(23725, 23476);
    cache[2303] = decodeString(23724, -1268);
    // The indices keep rising by one across this point. Only the first argument jumps to a
    // different band of values, and it has no effect on which slot receives the result.
    cache[2304] = decodeString(23891, -18655);
    cache[2305] = decodeString(23890, -27669);
    cache[2306] = decodeString(23889, 14264);
    cache[2307] = decodeString(23888, 12549);
    cache[2308] = decodeString(23895, -22397);
    cache[2309] = decodeString(23894, -16318);
    cache[2310] = decodeString(23893, -17227);
    cache[2311] = decodeString(23892, 24172);
    cache[2312] = decodeString(23899, 20544);
    cache[2313] = decodeString(23898, 10212);
    cache[2314] = decodeString(23897, -15964);
    cache[2315] = decodeString(23896, 24375);
    cache[2316] = decodeString(23903, 31795);
    cache[2317] = decodeString(23902, 17907);
    cache[2318] = decodeString(23901, 1212);
    cache[2319] = decodeString(23900, 11497);
    cache[2320] = decodeString(23875, -30828);
    cache[2321] = decodeString(23874, -23683);
    cache[2322] = decodeString(23873, -10584);
    cache[2323] = decodeString(23872, 1284);
    cache[2324] = decodeString(23879, -17817);
    cache[2325] = decodeString(23878, -1868);
    cache[2326] = decodeString(23877, 14744);
    cache[2327] = decodeString(23876, -17939);
    cache[2328] = decodeString(23883, 8996);
    cache[2329] = decodeString(23882, 11506);
    cache[2330] = decodeString(23881, 21787);
    cache[2331] = decodeString(23880, 6057);
    cache[2332] = decodeString(23887, 29529);
    cache[2333] = decodeString(23886, -15754);
    cache[2334] = decodeString(23885, 26186);
    cache[2335] = decodeString(23884, -12953);
    cache[2336] = decodeString(23923, 19241);
    cache[2337] = decodeString(23922, 4951);
    cache[2338] = decodeString(23921, 31491);
    cache[2339] = decodeString(23920, 4065);
    cache[2340] = decodeString(23927, 11256);
    cache[2341] = decodeString(23926, 19435);
    cache[2342] = decodeString(23925, 5110);
    cache[2343] = decodeString(23924, -27831);
    cache[2344] = decodeString(23931, -27576);
    cache[2345] = decodeString(23930, 17939);
    cache[2346] = decodeString(23929, -4621);
    cache[2347] = decodeString(23928, 23705);
    cache[2348] = decodeString(23935, 13305);
    cache[2349] = decodeString(23934, -8321);
    cache[2350] = decodeString(23933, -8455);
    cache[2351] = decodeString(23932, 18780);
    cache[2352] = decodeString(23907, -12618);
    cache[2353] = decodeString(23906, 3889);
    cache[2354] = decodeString(23905, 9623);
    cache[2355] = decodeString(23904, -30280);
    cache[2356] = decodeString(23911, -23978);
    cache[2357] = decodeString(23910, 12307);
    cache[2358] = decodeString(23909, -17315);
    cache[2359] = decodeString(23908, -29987);
    cache[2360] = decodeString(23915, -22060);
    cache[2361] = decodeString(23914, 18028);
    cache[2362] = decodeString(23913, 29941);
    cache[2363] = decodeString(23912, 28746);
    cache[2364] = decodeString(23919, -28690);
    cache[2365] = decodeString(23918, -1102);
    cache[2366] = decodeString(23917, -4624);
    cache[2367] = decodeString(23916, 1115);
    cache[2368] = decodeString(23827, -2850);
    cache[2369] = decodeString(23826, -3079);
    cache[2370] = decodeString(23825, -1046);
    cache[2371] = decodeString(23824, 8657);
    cache[2372] = decodeString(23831, -24645);
    cache[2373] = decodeString(23830, 11342);
    cache[2374] = decodeString(23829, 9506);
    cache[2375] = decodeString(23828, -25272);
    cache[2376] = decodeString(23835, 31335);
    cache[2377] = decodeString(23834, -28191);
    cache[2378] = decodeString(23833, -15436);
    cache[2379] = decodeString(23832, -22290);
    cache[2380] = decodeString(23839, -27814);
    cache[2381] = decodeString(23838, 24214);
    cache[2382] = decodeString(23837, 11586);
    cache[2383] = decodeString(23836, 16165);
    cache[2384] = decodeString(23811, 12272);
    cache[2385] = decodeString(23810, 24910);
    cache[2386] = decodeString(23809, -29590);
    cache[2387] = decodeString(23808, -20354);
    cache[2388] = decodeString(23815, -26397);
    cache[2389] = decodeString(23814, 13791);
    cache[2390] = decodeString(23813, 21500);
    cache[2391] = decodeString(23812, 27116);
    cache[2392] = decodeString(23819, 14568);
    cache[2393] = decodeString(23818, 4306);
    cache[2394] = decodeString(23817, 23582);
    cache[2395] = decodeString(23816, -16386);
    cache[2396] = decodeString(23823, 2310);
    cache[2397] = decodeString(23822, -10095);
    cache[2398] = decodeString(23821, 7404);
    cache[2399] = decodeString(23820, -15703);
    cache[2400] = decodeString(23859, 21077);
    cache[2401] = decodeString(23858, 15893);
    cache[2402] = decodeString(23857, -1831);
    cache[2403] = decodeString(23856, -26669);
    cache[2404] = decodeString(23863, -31119);
    cache[2405] = decodeString(23862, -15171);
    cache[2406] = decodeString(23861, -6796);
    cache[2407] = decodeString(23860, 22333);
    cache[2408] = decodeString(23867, -14868);
    cache[2409] = decodeString(23866, 8442);
    cache[2410] = decodeString(23865, 17282);
    cache[2411] = decodeString(23864, 9714);
    cache[2412] = decodeString(23871, -26130);
    cache[2413] = decodeString(23870, 16509);
    cache[2414] = decodeString(23869, -32689);
    cache[2415] = decodeString(23868, 9929);
    cache[2416] = decodeString(23843, -14249);
    cache[2417] = decodeString(23842, 19447);
    cache[2418] = decodeString(23841, 6398);
    cache[2419] = decodeString(23840, -2587);
    cache[2420] = decodeString(23847, -5002);
    cache[2421] = decodeString(23846, 2031);
    cache[2422] = decodeString(23845, -22991);
    cache[2423] = decodeString(23844, 21133);
    cache[2424] = decodeString(23851, 29272);
    cache[2425] = decodeString(23850, 7733);
    cache[2426] = decodeString(23849, 12609);
    cache[2427] = decodeString(23848, -27696);
    cache[2428] = decodeString(23855, -25336);
    cache[2429] = decodeString(23854, -22350);
    cache[2430] = decodeString(23853, 25616);
    cache[2431] = decodeString(23852, -6741);
    cache[2432] = decodeString(24019, -20488);
    cache[2433] = decodeString(24018, -12802);
    cache[2434] = decodeString(24017, -20794);
    cache[2435] = decodeString(24016, 10402);
    cache[2436] = decodeString(24023, 32278);
    cache[2437] = decodeString(24022, 10175);
    cache[2438] = decodeString(24021, 9504);
    cache[2439] = decodeString(24020, -12497);
    cache[2440] = decodeString(24027, 15517);
    cache[2441] = decodeString(24026, -30982);
    cache[2442] = decodeString(24025, -6154);
    cache[2443] = decodeString(24024, -15312);
    cache[2444] = decodeString(24031, 3531);
    cache[2445] = decodeString(24030, -2033);
    cache[2446] = decodeString(24029, 11488);
    cache[2447] = decodeString(24028, -17297);
    cache[2448] = decodeString(24003, -19575);
    cache[2449] = decodeString(24002, -27162);
    cache[2450] = decodeString(24001, -14622);
    cache[2451] = decodeString(24000, 19485);
    cache[2452] = decodeString(24007, -24671);
    cache[2453] = decodeString(24006, -1025);
    cache[2454] = decodeString(24005, 20584);
    cache[2455] = decodeString(24004, -20136);
    cache[2456] = decodeString(24011, 20562);
    cache[2457] = decodeString(24010, 2060);
    cache[2458] = decodeString(24009, 9867);
    cache[2459] = decodeString(24008, -12433);
    cache[2460] = decodeString(24015, -29087);
    cache[2461] = decodeString(24014, -23307);
    cache[2462] = decodeString(24013, -6564);
    cache[2463] = decodeString(24012, 16384);
    cache[2464] = decodeString(24051, -23260);
    cache[2465] = decodeString(24050, 23529);
    cache[2466] = decodeString(24049, -9092);
    cache[2467] = decodeString(24048, 28707);
    cache[2468] = decodeString(24055, 20916);
    cache[2469] = decodeString(24054, -31268);
    cache[2470] = decodeString(24053, 32432);
    cache[2471] = decodeString(24052, 22050);
    cache[2472] = decodeString(24059, -960);
    cache[2473] = decodeString(24058, 14825);
    cache[2474] = decodeString(24057, 14410);
    cache[2475] = decodeString(24056, -4416);
    cache[2476] = decodeString(24063, 31068);
    cache[2477] = decodeString(24062, 8086);
    cache[2478] = decodeString(24061, -11536);
    cache[2479] = decodeString(24060, -19942);
    cache[2480] = decodeString(24035, 5676);
    cache[2481] = decodeString(24034, -8585);
    cache[2482] = decodeString(24033, 18561);
    cache[2483] = decodeString(24032, -17649);
    cache[2484] = decodeString(24039, -30898);
    cache[2485] = decodeString(24038, 17961);
    cache[2486] = decodeString(24037, 25116);
    cache[2487] = decodeString(24036, 1003);
    cache[2488] = decodeString(24043, -23407);
    cache[2489] = decodeString(24042, 23455);
    cache[2490] = decodeString(24041, 14053);
    cache[2491] = decodeString(24040, -6596);
    cache[2492] = decodeString(24047, -7138);
    cache[2493] = decodeString(24046, -9582);
    cache[2494] = decodeString(24045, 10453);
    cache[2495] = decodeString(24044, 22720);
    cache[2496] = decodeString(23955, 3602);
    cache[2497] = decodeString(23954, -7138);
    cache[2498] = decodeString(23953, -29900);
    cache[2499] = decodeString(23952, -9873);
    cache[2500] = decodeString(23959, 7970);
    cache[2501] = decodeString(23958, 20528);
    cache[2502] = decodeString(23957, 6964);
    cache[2503] = decodeString(23956, -10722);
    cache[2504] = decodeString(23963, 10116);
    cache[2505] = decodeString(23962, -21434);
    cache[2506] = decodeString(23961, -31457);
    cache[2507] = decodeString(23960, -24389);
    cache[2508] = decodeString(23967, 7202);
    cache[2509] = decodeString(23966, -14392);
    cache[2510] = decodeString(23965, -2571);
    cache[2511] = decodeString(23964, -3876);
    cache[2512] = decodeString(23939, -21764);
    cache[2513] = decodeString(23938, -20999);
    cache[2514] = decodeString(23937, -4021);
    cache[2515] = decodeString(23936, -9336);
    cache[2516] = decodeString(23943, -25289);
    cache[2517] = decodeString(23942, 10226);
    cache[2518] = decodeString(23941, -19939);
    cache[2519] = decodeString(23940, -22292);
    cache[2520] = decodeString(23947, -9011);
    cache[2521] = decodeString(23946, 6424);
    cache[2522] = decodeString(23945, 872);
    cache[2523] = decodeString(23944, 9056);
    cache[2524] = decodeString(23951, 17185);
    cache[2525] = decodeString(23950, 16195);
    cache[2526] = decodeString(23949, 18667);
    cache[2527] = decodeString(23948, -2431);
    cache[2528] = decodeString(23987, 21553);
    cache[2529] = decodeString(23986, 28025);
    cache[2530] = decodeString(23985, -24075);
    cache[2531] = decodeString(23984, -26153);
    cache[2532] = decodeString(23991, 29884);
    cache[2533] = decodeString(23990, 23787);
    cache[2534] = decodeString(23989, -24165);
    cache[2535] = decodeString(23988, 22368);
    cache[2536] = decodeString(23995, -15830);
    cache[2537] = decodeString(23994, 23338);
    cache[2538] = decodeString(23993, 10957);
    cache[2539] = decodeString(23992, 2346);
    cache[2540] = decodeString(23999, 32309);
    cache[2541] = decodeString(23998, 2288);
    cache[2542] = decodeString(23997, -5765);
    cache[2543] = decodeString(23996, 26546);
    cache[2544] = decodeString(23971, 398);
    cache[2545] = decodeString(23970, -8863);
    cache[2546] = decodeString(23969, -1964);
    cache[2547] = decodeString(23968, 22080);
    cache[2548] = decodeString(23975, 521);
    cache[2549] = decodeString(23974, -6357);
    cache[2550] = decodeString(23973, 22778);
    cache[2551] = decodeString(23972, -8138);
    cache[2552] = decodeString(23979, 17604);
    cache[2553] = decodeString(23978, 21657);
    cache[2554] = decodeString(23977, 6179);
    cache[2555] = decodeString(23976, 31096);
    cache[2556] = decodeString(23983, -14244);
    cache[2557] = decodeString(23982, 27177);
    cache[2558] = decodeString(23981, -3173);
    cache[2559] = decodeString(23980, 5555);
    cache[2560] = decodeString(24147, 2480);
    cache[2561] = decodeString(24146, 25239);
    cache[2562] = decodeString(24145, 14014);
    cache[2563] = decodeString(24144, 21925);
    cache[2564] = decodeString(24151, 26404);
    cache[2565] = decodeString(24150, 26682);
    cache[2566] = decodeString(24149, 18748);
    cache[2567] = decodeString(24148, -24639);
    cache[2568] = decodeString(24155, 29681);
    cache[2569] = decodeString(24154, -18899);
    cache[2570] = decodeString(24153, -25731);
    cache[2571] = decodeString(24152, 4840);
    cache[2572] = decodeString(24159, -17822);
    cache[2573] = decodeString(24158, 8892);
    cache[2574] = decodeString(24157, -25696);
    cache[2575] = decodeString(24156, -19968);
    cache[2576] = decodeString(24131, -22556);
    cache[2577] = decodeString(24130, 4613);
    cache[2578] = decodeString(24129, 3108);
    cache[2579] = decodeString(24128, -8342);
    cache[2580] = decodeString(24135, 31730);
    cache[2581] = decodeString(24134, 11057);
    cache[2582] = decodeString(24133, 9570);
    cache[2583] = decodeString(24132, -29481);
    cache[2584] = decodeString(24139, 23882);
    cache[2585] = decodeString(24138, -15271);
    cache[2586] = decodeString(24137, 17422);
    cache[2587] = decodeString(24136, 17193);
    cache[2588] = decodeString(24143, 4405);
    cache[2589] = decodeString(24142, 3185);
    cache[2590] = decodeString(24141, 20869);
    cache[2591] = decodeString(24140, 26287);
    cache[2592] = decodeString(24179, -10900);
    cache[2593] = decodeString(24178, 3849);
    cache[2594] = decodeString(24177, 22530);
    cache[2595] = decodeString(24176, -21574);
    cache[2596] = decodeString(24183, 7250);
    cache[2597] = decodeString(24182, -29656);
    cache[2598] = decodeString(24181, -5048);
    cache[2599] = decodeString(24180, 13149);
    cache[2600] = decodeString(24187, 14221);
    cache[2601] = decodeString(24186, -5322);
    cache[2602] = decodeString(24185, -24204);
    cache[2603] = decodeString(24184, 148);
    cache[2604] = decodeString(24191, 30467);
    cache[2605] = decodeString(24190, -30739);
    cache[2606] = decodeString(24189, -21031);
    cache[2607] = decodeString(24188, 2187);
    cache[2608] = decodeString(24163, -4672);
    cache[2609] = decodeString(24162, -17949);
    cache[2610] = decodeString(24161, -24999);
    cache[2611] = decodeString(24160, 6191);
    cache[2612] = decodeString(24167, 11396);
    cache[2613] = decodeString(24166, -4418);
    cache[2614] = decodeString(24165, -7344);
    cache[2615] = decodeString(24164, -11797);
    cache[2616] = decodeString(24171, -13327);
    cache[2617] = decodeString(24170, -19684);
    cache[2618] = decodeString(24169, 22090);
    cache[2619] = decodeString(24168, 29225);
    cache[2620] = decodeString(24175, 5560);
    cache[2621] = decodeString(24174, 5521);
    cache[2622] = decodeString(24173, 28299);
    cache[2623] = decodeString(24172, -4180);
    cache[2624] = decodeString(24083, -10671);
    cache[2625] = decodeString(24082, -15801);
    cache[2626] = decodeString(24081, -6040);
    cache[2627] = decodeString(24080, -10171);
    cache[2628] = decodeString(24087, -24802);
    cache[2629] = decodeString(24086, 9183);
    cache[2630] = decodeString(24085, 577);
    cache[2631] = decodeString(24084, -28277);
    cache[2632] = decodeString(24091, -9631);
    cache[2633] = decodeString(24090, 29205);
    cache[2634] = decodeString(24089, 31037);
    cache[2635] = decodeString(24088, -23272);
    cache[2636] = decodeString(24095, 29286);
    cache[2637] = decodeString(24094, -11543);
    cache[2638] = decodeString(24093, -9216);
    cache[2639] = decodeString(24092, -11518);
    cache[2640] = decodeString(24067, -27186);
    cache[2641] = decodeString(24066, -1840);
    cache[2642] = decodeString(24065, -5125);
    cache[2643] = decodeString(24064, 22283);
    cache[2644] = decodeString(24071, -4579);
    cache[2645] = decodeString(24070, -31261);
    cache[2646] = decodeString(24069, -2403);
    cache[2647] = decodeString(24068, 14302);
    cache[2648] = decodeString(24075, -22753);
    cache[2649] = decodeString(24074, -3423);
    cache[2650] = decodeString(24073, -10387);
    cache[2651] = decodeString(24072, 31212);
    cache[2652] = decodeString(24079, -5181);
    cache[2653] = decodeString(24078, 10221);
    cache[2654] = decodeString(24077, -18577);
    cache[2655] = decodeString(24076, 22942);
    cache[2656] = decodeString(24115, 27930);
    cache[2657] = decodeString(24114, 23547);
    cache[2658] = decodeString(24113, -27005);
    cache[2659] = decodeString(24112, -28492);
    cache[2660] = decodeString(24119, -28039);
    cache[2661] = decodeString(24118, 32458);
    cache[2662] = decodeString(24117, 4806);
    cache[2663] = decodeString(24116, 6772);
    cache[2664] = decodeString(24123, -28074);
    cache[2665] = decodeString(24122, -7603);
    cache[2666] = decodeString(24121, -27014);
    cache[2667] = decodeString(24120, -23228);
    cache[2668] = decodeString(24127, 18294);
    cache[2669] = decodeString(24126, -12172);
    cache[2670] = decodeString(24125, 13371);
    cache[2671] = decodeString(24124, 9050);
    cache[2672] = decodeString(24099, -4304);
    cache[2673] = decodeString(24098, -17198);
    cache[2674] = decodeString(24097, 28477);
    cache[2675] = decodeString(24096, -6243);
    cache[2676] = decodeString(24103, -30383);
    cache[2677] = decodeString(24102, 22416);
    cache[2678] = decodeString(24101, -20675);
    cache[2679] = decodeString(24100, 13890);
    cache[2680] = decodeString(24107, -18434);
    cache[2681] = decodeString(24106, -29721);
    cache[2682] = decodeString(24105, -20040);
    cache[2683] = decodeString(24104, 2124);
    cache[2684] = decodeString(24111, 2197);
    cache[2685] = decodeString(24110, -20986);
    cache[2686] = decodeString(24109, -32366);
    cache[2687] = decodeString(24108, 27924);
    cache[2688] = decodeString(24275, 7739);
    cache[2689] = decodeString(24274, -12467);
    cache[2690] = decodeString(24273, 1235);
    cache[2691] = decodeString(24272, 10998);
    cache[2692] = decodeString(24279, -2077);
    cache[2693] = decodeString(24278, -19521);
    cache[2694] = decodeString(24277, 8322);
    cache[2695] = decodeString(24276, 32059);
    cache[2696] = decodeString(24283, -18232);
    cache[2697] = decodeString(24282, 32441);
    cache[2698] = decodeString(24281, -10970);
    cache[2699] = decodeString(24280, -31948);
    cache[2700] = decodeString(24287, -30039);
    cache[2701] = decodeString(24286, -11740);
    cache[2702] = decodeString(24285, -17710);
    cache[2703] = decodeString(24284, 23971);
    cache[2704] = decodeString(24259, -31271);
    cache[2705] = decodeString(24258, -18866);
    cache[2706] = decodeString(24257, -10161);
    cache[2707] = decodeString(24256, -5180);
    cache[2708] = decodeString(24263, -14718);
    cache[2709] = decodeString(24262, -2650);
    cache[2710] = decodeString(24261, 9248);
    cache[2711] = decodeString(24260, -23187);
    cache[2712] = decodeString(24267, -3009);
    cache[2713] = decodeString(24266, 5281);
    cache[2714] = decodeString(24265, -23307);
    cache[2715] = decodeString(24264, 30426);
    cache[2716] = decodeString(24271, -3512);
    cache[2717] = decodeString(24270, -11996);
    cache[2718] = decodeString(24269, -1780);
    cache[2719] = decodeString(24268, -22929);
    cache[2720] = decodeString(24307, 8086);
    cache[2721] = decodeString(24306, -2290);
    cache[2722] = decodeString(24305, -7315);
    cache[2723] = decodeString(24304, 27646);
    cache[2724] = decodeString(24311, -27908);
    cache[2725] = decodeString(24310, -17542);
    cache[2726] = decodeString(24309, 23937);
    cache[2727] = decodeString(24308, 10785);
    cache[2728] = decodeString(24315, -18054);
    cache[2729] = decodeString(24314, -2977);
    cache[2730] = decodeString(24313, 28002);
    cache[2731] = decodeString(24312, -6373);
    cache[2732] = decodeString(24319, 13272);
    cache[2733] = decodeString(24318, -8223);
    cache[2734] = decodeString(24317, -22629);
    cache[2735] = decodeString(24316, 2255);
    cache[2736] = decodeString(24291, 31009);
    cache[2737] = decodeString(24290, 2035);
    cache[2738] = decodeString(24289, 29512);
    cache[2739] = decodeString(24288, 17104);
    cache[2740] = decodeString(24295, -25499);
    cache[2741] = decodeString(24294, -26752);
    cache[2742] = decodeString(24293, 5204);
    cache[2743] = decodeString(24292, -23485);
    cache[2744] = decodeString(24299, 7875);
    cache[2745] = decodeString(24298, -14034);
    cache[2746] = decodeString(24297, -12215);
    cache[2747] = decodeString(24296, 32176);
    cache[2748] = decodeString(24303, -15063);
    cache[2749] = decodeString(24302, 16126);
    cache[2750] = decodeString(24301, -6523);
    cache[2751] = decodeString(24300, -14526);
    cache[2752] = decodeString(24211, -19303);
    cache[2753] = decodeString(24210, -5170);
    cache[2754] = decodeString(24209, 1352);
    cache[2755] = decodeString(24208, -8336);
    cache[2756] = decodeString(24215, 8852);
    cache[2757] = decodeString(24214, -15723);
    cache[2758] = decodeString(24213, 16063);
    cache[2759] = decodeString(24212, -26821);
    cache[2760] = decodeString(24219, 14329);
    cache[2761] = decodeString(24218, -18822);
    cache[2762] = decodeString(24217, -6289);
    cache[2763] = decodeString(24216, 23185);
    cache[2764] = decodeString(24223, 6860);
    cache[2765] = decodeString(24222, 1334);
    cache[2766] = decodeString(24221, -26954);
    cache[2767] = decodeString(24220, -31586);
    cache[2768] = decodeString(24195, -20522);
    cache[2769] = decodeString(24194, 30389);
    cache[2770] = decodeString(24193, -8257);
    cache[2771] = decodeString(24192, 29839);
    cache[2772] = decodeString(24199, 8579);
    cache[2773] = decodeString(24198, 10565);
    cache[2774] = decodeString(24197, -7831);
    cache[2775] = decodeString(24196, -32542);
    cache[2776] = decodeString(24203, -7675);
    cache[2777] = decodeString(24202, 17997);
    cache[2778] = decodeString(24201, -18660);
    cache[2779] = decodeString(24200, -3643);
    cache[2780] = decodeString(24207, 11896);
    cache[2781] = decodeString(24206, 13446);
    cache[2782] = decodeString(24205, -29899);
    cache[2783] = decodeString(24204, 10109);
    cache[2784] = decodeString(24243, 14382);
    cache[2785] = decodeString(24242, -14919);
    cache[2786] = decodeString(24241, 18852);
    cache[2787] = decodeString(24240, -12039);
    cache[2788] = decodeString(24247, -7817);
    cache[2789] = decodeString(24246, -1307);
    cache[2790] = decodeString(24245, -7828);
    cache[2791] = decodeString(24244, -31709);
    cache[2792] = decodeString(24251, -1828);
    cache[2793] = decodeString(24250, 4822);
    cache[2794] = decodeString(24249, 7419);
    cache[2795] = decodeString(24248, -8779);
    cache[2796] = decodeString(24255, -19616);
    cache[2797] = decodeString(24254, -28567);
    cache[2798] = decodeString(24253, -21466);
    cache[2799] = decodeString(24252, 21440);
    cache[2800] = decodeString(24227, 20301);
    cache[2801] = decodeString(24226, 24568);
    cache[2802] = decodeString(24225, 11299);
    cache[2803] = decodeString(24224, 12319);
    cache[2804] = decodeString(24231, 13694);
    cache[2805] = decodeString(24230, 9677);
    cache[2806] = decodeString(24229, 22480);
    cache[2807] = decodeString(24228, 15463);
    cache[2808] = decodeString(24235, -21025);
    cache[2809] = decodeString(24234, 14208);
    cache[2810] = decodeString(24233, -19604);
    cache[2811] = decodeString(24232, 10988);
    cache[2812] = decodeString(24239, -1284);
    cache[2813] = decodeString(24238, -13153);
    cache[2814] = decodeString(24237, -8059);
    cache[2815] = decodeString(24236, 6098);
    cache[2816] = decodeString(24403, 24901);
    cache[2817] = decodeString(24402, -30513);
    cache[2818] = decodeString(24401, 11789);
    cache[2819] = decodeString(24400, 25595);
    cache[2820] = decodeString(24407, -20606);
    cache[2821] = decodeString(24406, 19276);
    cache[2822] = decodeString(24405, -2338);
    cache[2823] = decodeString(24404, -3623);
    cache[2824] = decodeString(24411, 6773);
    cache[2825] = decodeString(24410, -5898);
    cache[2826] = decodeString(24409, 12185);
    cache[2827] = decodeString(24408, 2135);
    cache[2828] = decodeString(24415, 31470);
    cache[2829] = decodeString(24414, -27601);
    cache[2830] = decodeString(24413, -31686);
    cache[2831] = decodeString(24412, 17159);
    cache[2832] = decodeString(24387, 5957);
    cache[2833] = decodeString(24386, 8749);
    cache[2834] = decodeString(24385, -1073);
    cache[2835] = decodeString(24384, -20552);
    cache[2836] = decodeString(24391, 20875);
    cache[2837] = decodeString(24390, 8533);
    cache[2838] = decodeString(24389, 19535);
    cache[2839] = decodeString(24388, -19177);
    cache[2840] = decodeString(24395, 9019);
    cache[2841] = decodeString(24394, -24217);
    cache[2842] = decodeString(24393, 19085);
    cache[2843] = decodeString(24392, -15167);
    cache[2844] = decodeString(24399, 30674);
    cache[2845] = decodeString(24398, 11039);
    cache[2846] = decodeString(24397, 31955);
    cache[2847] = decodeString(24396, -4409);
    cache[2848] = decodeString(24435, 13963);
    cache[2849] = decodeString(24434, 5458);
    cache[2850] = decodeString(24433, -18421);
    cache[2851] = decodeString(24432, -16787);
    cache[2852] = decodeString(24439, -16114);
    cache[2853] = decodeString(24438, 14809);
    cache[2854] = decodeString(24437, 17277);
    cache[2855] = decodeString(24436, 7431);
    cache[2856] = decodeString(24443, 19506);
    cache[2857] = decodeString(24442, -13264);
    cache[2858] = decodeString(24441, -24933);
    cache[2859] = decodeString(24440, 15824);
    cache[2860] = decodeString(24447, 27742);
    cache[2861] = decodeString(24446, 18888);
    cache[2862] = decodeString(24445, -25527);
    cache[2863] = decodeString(24444, 5181);
    cache[2864] = decodeString(24419, 6155);
    cache[2865] = decodeString(24418, 28668);
    cache[2866] = decodeString(24417, 6946);
    cache[2867] = decodeString(24416, 1357);
    cache[2868] = decodeString(24423, 29165);
    cache[2869] = decodeString(24422, 3998);
    cache[2870] = decodeString(24421, -6688);
    cache[2871] = decodeString(24420, 8527);
    cache[2872] = decodeString(24427, 4770);
    cache[2873] = decodeString(24426, 12788);
    cache[2874] = decodeString(24425, -32475);
    cache[2875] = decodeString(24424, 6599);
    cache[2876] = decodeString(24431, -21154);
    cache[2877] = decodeString(24430, -28672);
    cache[2878] = decodeString(24429, 6615);
    cache[2879] = decodeString(24428, -16856);
    cache[2880] = decodeString(24339, -28997);
    cache[2881] = decodeString(24338, -23170);
    cache[2882] = decodeString(24337, 23305);
    cache[2883] = decodeString(24336, -8298);
    cache[2884] = decodeString(24343, -20487);
    cache[2885] = decodeString(24342, 14221);
    cache[2886] = decodeString(24341, -10233);
    cache[2887] = decodeString(24340, 23746);
    cache[2888] = decodeString(24347, 2544);
    cache[2889] = decodeString(24346, -1764);
    cache[2890] = decodeString(24345, 245);
    cache[2891] = decodeString(24344, 22455);
    cache[2892] = decodeString(24351, -24323);
    cache[2893] = decodeString(24350, -13489);
    cache[2894] = decodeString(24349, 22276);
    cache[2895] = decodeString(24348, -27769);
    cache[2896] = decodeString(24323, 10310);
    cache[2897] = decodeString(24322, 22809);
    cache[2898] = decodeString(24321, -32032);
    cache[2899] = decodeString(24320, -4160);
    cache[2900] = decodeString(24327, -25865);
    cache[2901] = decodeString(24326, 21490);
    cache[2902] = decodeString(24325, -18333);
    cache[2903] = decodeString(24324, 1269);
    cache[2904] = decodeString(24331, 18106);
    cache[2905] = decodeString(24330, 19874);
    cache[2906] = decodeString(24329, 1292);
    cache[2907] = decodeString(24328, 20491);
    cache[2908] = decodeString(24335, 18157);
    cache[2909] = decodeString(24334, -19217);
    cache[2910] = decodeString(24333, 27454);
    cache[2911] = decodeString(24332, 20667);
    cache[2912] = decodeString(24371, 8097);
    cache[2913] = decodeString(24370, -3848);
    cache[2914] = decodeString(24369, -7657);
    cache[2915] = decodeString(24368, 19340);
    cache[2916] = decodeString(24375, -9192);
    cache[2917] = decodeString(24374, 32148);
    cache[2918] = decodeString(24373, 11704);
    cache[2919] = decodeString(24372, 10922);
    cache[2920] = decodeString(24379, -11940);
    cache[2921] = decodeString(24378, -27807);
    cache[2922] = decodeString(24377, -400);
    cache[2923] = decodeString(24376, 9102);
    cache[2924] = decodeString(24383, -20176);
    cache[2925] = decodeString(24382, -17901);
    cache[2926] = decodeString(24381, 31046);
    cache[2927] = decodeString(24380, -32653);
    cache[2928] = decodeString(24355, 4745);
    cache[2929] = decodeString(24354, -2900);
    cache[2930] = decodeString(24353, -29462);
    cache[2931] = decodeString(24352, -22011);
    cache[2932] = decodeString(24359, -9848);
    cache[2933] = decodeString(24358, 31164);
    cache[2934] = decodeString(24357, 31961);
    cache[2935] = decodeString(24356, 19989);
    cache[2936] = decodeString(24363, -15343);
    cache[2937] = decodeString(24362, 2399);
    cache[2938] = decodeString(24361, -15988);
    cache[2939] = decodeString(24360, 18854);
    cache[2940] = decodeString(24367, 14900);
    cache[2941] = decodeString(24366, 9422);
    cache[2942] = decodeString(24365, 27077);
    cache[2943] = decodeString(24364, 2779);
    cache[2944] = decodeString(24531, 9363);
    cache[2945] = decodeString(24530, -12090);
    cache[2946] = decodeString(24529, 11957);
    cache[2947] = decodeString(24528, 19533);
    cache[2948] = decodeString(24535, 25375);
    cache[2949] = decodeString(24534, -14732);
    cache[2950] = decodeString(24533, -2245);
    cache[2951] = decodeString(24532, 17387);
    cache[2952] = decodeString(24539, 29278);
    cache[2953] = decodeString(24538, -5239);
    cache[2954] = decodeString(24537, -10149);
    cache[2955] = decodeString(24536, 31446);
    cache[2956] = decodeString(24543, 2811);
    cache[2957] = decodeString(24542, 12082);
    cache[2958] = decodeString(24541, 18823);
    cache[2959] = decodeString(24540, 16366);
    cache[2960] = decodeString(24515, 28055);
    cache[2961] = decodeString(24514, 4046);
    cache[2962] = decodeString(24513, 25880);
    cache[2963] = decodeString(24512, 8622);
    cache[2964] = decodeString(24519, -6857);
    cache[2965] = decodeString(24518, -20747);
    cache[2966] = decodeString(24517, 16177);
    cache[2967] = decodeString(24516, -7725);
    cache[2968] = decodeString(24523, -8989);
    cache[2969] = decodeString(24522, -24293);
    cache[2970] = decodeString(24521, 8281);
    cache[2971] = decodeString(24520, 32056);
    cache[2972] = decodeString(24527, 11612);
    cache[2973] = decodeString(24526, -28633);
    cache[2974] = decodeString(24525, 9710);
    cache[2975] = decodeString(24524, -30255);
    cache[2976] = decodeString(24563, -11572);
    cache[2977] = decodeString(24562, 15747);
    cache[2978] = decodeString(24561, -31492);
    cache[2979] = decodeString(24560, 22787);
    cache[2980] = decodeString(24567, -31472);
    cache[2981] = decodeString(24566, -23104);
    cache[2982] = decodeString(24565, -375);
    cache[2983] = decodeString(24564, -3193);
    cache[2984] = decodeString(24571, 4928);
    cache[2985] = decodeString(24570, -19790);
    cache[2986] = decodeString(24569, 17566);
    cache[2987] = decodeString(24568, 767);
    cache[2988] = decodeString(24575, -5050);
    cache[2989] = decodeString(24574, 20175);
    cache[2990] = decodeString(24573, 28678);
    cache[2991] = decodeString(24572, -2148);
    cache[2992] = decodeString(24547, 23403);
    cache[2993] = decodeString(24546, 27285);
    cache[2994] = decodeString(24545, -19124);
    cache[2995] = decodeString(24544, -20472);
    cache[2996] = decodeString(24551, -13968);
    cache[2997] = decodeString(24550, -30265);
    cache[2998] = decodeString(24549, 31723);
    cache[2999] = decodeString(24548, -19180);
    cache[3000] = decodeString(24555, -32506);
    cache[3001] = decodeString(24554, -2233);
    cache[3002] = decodeString(24553, 4682);
    cache[3003] = decodeString(24552, -20427);
    cache[3004] = decodeString(24559, -8384);
    cache[3005] = decodeString(24558, -21953);
    cache[3006] = decodeString(24557, 21829);
    cache[3007] = decodeString(24556, -9282);
    cache[3008] = decodeString(24467, 7701);
    cache[3009] = decodeString(24466, -19684);
    cache[3010] = decodeString(24465, 24939);
    cache[3011] = decodeString(24464, 9449);
    cache[3012] = decodeString(24471, 146);
    cache[3013] = decodeString(24470, 28020);
    cache[3014] = decodeString(24469, 14105);
    cache[3015] = decodeString(24468, 6492);
    cache[3016] = decodeString(24475, 7351);
    cache[3017] = decodeString(24474, -29769);
    cache[3018] = decodeString(24473, -1678);
    cache[3019] = decodeString(24472, -27935);
    cache[3020] = decodeString(24479, -22177);
    cache[3021] = decodeString(24478, -135);
    cache[3022] = decodeString(24477, 7241);
    cache[3023] = decodeString(24476, 3970);
    cache[3024] = decodeString(24451, -24114);
    cache[3025] = decodeString(24450, -27989);
    cache[3026] = decodeString(24449, 2912);
    cache[3027] = decodeString(24448, 18587);
    cache[3028] = decodeString(24455, 4144);
    cache[3029] = decodeString(24454, -9640);
    cache[3030] = decodeString(24453, 20965);
    cache[3031] = decodeString(24452, -5885);
    cache[3032] = decodeString(24459, 5212);
    cache[3033] = decodeString(24458, 2138);
    cache[3034] = decodeString(24457, -26226);
    cache[3035] = decodeString(24456, 8883);
    cache[3036] = decodeString(24463, 29811);
    cache[3037] = decodeString(24462, 23908);
    cache[3038] = decodeString(24461, -10293);
    cache[3039] = decodeString(24460, 15903);
    cache[3040] = decodeString(24499, 9481);
    cache[3041] = decodeString(24498, 7937);
    cache[3042] = decodeString(24497, -23803);
    cache[3043] = decodeString(24496, -12970);
    cache[3044] = decodeString(24503, 26703);
    cache[3045] = decodeString(24502, -28491);
    cache[3046] = decodeString(24501, -22068);
    cache[3047] = decodeString(24500, -30602);
    cache[3048] = decodeString(24507, -3131);
    cache[3049] = decodeString(24506, -14748);
    cache[3050] = decodeString(24505, -28037);
    cache[3051] = decodeString(24504, -30689);
    cache[3052] = decodeString(24511, -24268);
    cache[3053] = decodeString(24510, -17764);
    cache[3054] = decodeString(24509, 4723);
    cache[3055] = decodeString(24508, 22392);
    cache[3056] = decodeString(24483, -6694);
    cache[3057] = decodeString(24482, 18828);
    cache[3058] = decodeString(24481, 12246);
    cache[3059] = decodeString(24480, 21604);
    cache[3060] = decodeString(24487, -28342);
    cache[3061] = decodeString(24486, -20573);
    cache[3062] = decodeString(24485, 10894);
    cache[3063] = decodeString(24484, 9964);
    cache[3064] = decodeString(24491, -29024);
    cache[3065] = decodeString(24490, -27266);
    cache[3066] = decodeString(24489, -12437);
    cache[3067] = decodeString(24488, 616);
    cache[3068] = decodeString(24495, 2961);
    cache[3069] = decodeString(24494, 31705);
    cache[3070] = decodeString(24493, 16200);
    cache[3071] = decodeString(24492, 1378);
    // The first argument drops to a lower band here, from 24492 on the line before to 22611, while
    // the index goes on from 3071 to 3072. Placement depends only on the literal index, so this
    // jump does not reorder anything.
    cache[3072] = decodeString(22611, -28834);
    cache[3073] = decodeString(22610, 24044);
    cache[3074] = decodeString(22609, 1209);
    cache[3075] = decodeString(22608, 19969);
    cache[3076] = decodeString(22615, 1488);
    cache[3077] = decodeString(22614, 6583);
    cache[3078] = decodeString(22613, 11213);
    cache[3079] = decodeString(22612, -15676);
    cache[3080] = decodeString(22619, -12373);
    cache[3081] = decodeString(22618, 28187);
    cache[3082] = decodeString(22617, 18346);
    cache[3083] = decodeString(22616, 4251);
    cache[3084] = decodeString(22623, 2655);
    cache[3085] = decodeString(22622, -859);
    cache[3086] = decodeString(22621, -21607);
    cache[3087] = decodeString(22620, 24237);
    cache[3088] = decodeString(22595, -1862);
    cache[3089] = decodeString(22594, 24346);
    cache[3090] = decodeString(22593, -14598);
    cache[3091] = decodeString(22592, -4773);
    cache[3092] = decodeString(22599, -32008);
    cache[3093] = decodeString(22598, 32155);
    cache[3094] = decodeString(22597, 12010);
    cache[3095] = decodeString(22596, -5109);
    cache[3096] = decodeString(22603, -27631);
    cache[3097] = decodeString(22602, -17356);
    cache[3098] = decodeString(22601, -21841);
    cache[3099] = decodeString(22600, 29267);
    cache[3100] = decodeString(22607, 13183);
    cache[3101] = decodeString(22606, -26166);
    cache[3102] = decodeString(22605, 20633);
    cache[3103] = decodeString(22604, -8471);
    cache[3104] = decodeString(22643, 31149);
    cache[3105] = decodeString(22642, 29792);
    cache[3106] = decodeString(22641, -6113);
    cache[3107] = decodeString(22640, -2725);
    cache[3108] = decodeString(22647, -22958);
    cache[3109] = decodeString(22646, 21199);
    cache[3110] = decodeString(22645, 26260);
    cache[3111] = decodeString(22644, 6198);
    cache[3112] = decodeString(22651, -18164);
    cache[3113] = decodeString(22650, 20829);
    cache[3114] = decodeString(22649, 28408);
    cache[3115] = decodeString(22648, -5307);
    cache[3116] = decodeString(22655, -17104);
    cache[3117] = decodeString(22654, 6517);
    cache[3118] = decodeString(22653, 8542);
    cache[3119] = decodeString(22652, -28675);
    cache[3120] = decodeString(22627, -22058);
    cache[3121] = decodeString(22626, 17156);
    cache[3122] = decodeString(22625, 2823);
    cache[3123] = decodeString(22624, 8484);
    cache[3124] = decodeString(22631, 24401);
    cache[3125] = decodeString(22630, -8757);
    cache[3126] = decodeString(22629, 13084);
    cache[3127] = decodeString(22628, 13972);
    cache[3128] = decodeString(22635, 27665);
    cache[3129] = decodeString(22634, -31771);
    cache[3130] = decodeString(22633, -22771);
    cache[3131] = decodeString(22632, 15625);
    cache[3132] = decodeString(22639, -14333);
    cache[3133] = decodeString(22638, -5285);
    cache[3134] = decodeString(22637, -19405);
    cache[3135] = decodeString(22636, 27739);
    cache[3136] = decodeString(22547, 32092);
    cache[3137] = decodeString(22546, 30689);
    cache[3138] = decodeString(22545, 31627);
    cache[3139] = decodeString(22544, -2835);
    cache[3140] = decodeString(22551, -18467);
    cache[3141] = decodeString(22550, -6663);
    cache[3142] = decodeString(22549, -31570);
    cache[3143] = decodeString(22548, -13621);
    cache[3144] = decodeString(22555, -4244);
    cache[3145] = decodeString(22554, 83);
    cache[3146] = decodeString(22553, 2589);
    cache[3147] = decodeString(22552, -21900);
    cache[3148] = decodeString(22559, -15493);
    cache[3149] = decodeString(22558, 8694);
    cache[3150] = decodeString(22557, 21518);
    cache[3151] = decodeString(22556, 4118);
    cache[3152] = decodeString(22531, -14795);
    cache[3153] = decodeString(22530, -18888);
    cache[3154] = decodeString(22529, -10333);
    cache[3155] = decodeString(22528, -29970);
    cache[3156] = decodeString(22535, 30017);
    cache[3157] = decodeString(22534, -15760);
    cache[3158] = decodeString(22533, -10496);
    cache[3159] = decodeString(22532, -568);
    cache[3160] = decodeString(22539, 5596);
    cache[3161] = decodeString(22538, 28554);
    cache[3162] = decodeString(22537, 28531);
    cache[3163] = decodeString(22536, 16050);
    cache[3164] = decodeString(22543, 7088);
    cache[3165] = decodeString(22542, 11443);
    cache[3166] = decodeString(22541, -252);
    cache[3167] = decodeString(22540, -19768);
    cache[3168] = decodeString(22579, 26675);
    cache[3169] = decodeString(22578, 23045);
    cache[3170] = decodeString(22577, 2901);
    cache[3171] = decodeString(22576, -26253);
    cache[3172] = decodeString(22583, 20821);
    cache[3173] = decodeString(22582, 26311);
    cache[3174] = decodeString(22581, -30937);
    cache[3175] = decodeString(22580, 6827);
    cache[3176] = decodeString(22587, 21704);
    cache[3177] = decodeString(22586, 9137);
    cache[3178] = decodeString(22585, 6941);
    cache[3179] = decodeString(22584, 13707);
    cache[3180] = decodeString(22591, 2456);
    cache[3181] = decodeString(22590, -10312);
    cache[3182] = decodeString(22589, 17245);
    cache[3183] = decodeString(22588, -20343);
    cache[3184] = decodeString(22563, 12011);
    cache[3185] = decodeString(22562, 13857);
    cache[3186] = decodeString(22561, -10626);
    cache[3187] = decodeString(22560, -27103);
    cache[3188] = decodeString(22567, -26418);
    cache[3189] = decodeString(22566, 1523);
    cache[3190] = decodeString(22565, 12926);
    cache[3191] = decodeString(22564, -15896);
    cache[3192] = decodeString(22571, 21044);
    cache[3193] = decodeString(22570, -24376);
    cache[3194] = decodeString(22569, 487);
    cache[3195] = decodeString(22568, -8666);
    cache[3196] = decodeString(22575, -14471);
    cache[3197] = decodeString(22574, 19421);
    cache[3198] = decodeString(22573, 28407);
    cache[3199] = decodeString(22572, -9942);
    cache[3200] = decodeString(22739, 14396);
    cache[3201] = decodeString(22738, -19579);
    cache[3202] = decodeString(22737, 4308);
    cache[3203] = decodeString(22736, 8064);
    cache[3204] = decodeString(22743, 12659);
    cache[3205] = decodeString(22742, 14523);
    cache[3206] = decodeString(22741, -32055);
    cache[3207] = decodeString(22740, 9712);
    cache[3208] = decodeString(22747, -17150);
    cache[3209] = decodeString(22746, -8287);
    cache[3210] = decodeString(22745, -32694);
    cache[3211] = decodeString(22744, 1353);
    cache[3212] = decodeString(22751, -29253);
    cache[3213] = decodeString(22750, 26962);
    cache[3214] = decodeString(22749, 31025);
    cache[3215] = decodeString(22748, -8944);
    cache[3216] = decodeString(22723, -3187);
    cache[3217] = decodeString(22722, -25124);
    cache[3218] = decodeString(22721, 23701);
    cache[3219] = decodeString(22720, 1444);
    cache[3220] = decodeString(22727, -25548);
    cache[3221] = decodeString(22726, 10460);
    cache[3222] = decodeString(22725, 19868);
    cache[3223] = decodeString(22724, -447);
    cache[3224] = decodeString(22731, -6032);
    cache[3225] = decodeString(22730, -27944);
    cache[3226] = decodeString(22729, -2346);
    cache[3227] = decodeString(22728, -1226);
    cache[3228] = decodeString(22735, -10489);
    cache[3229] = decodeString(22734, -16358);
    cache[3230] = decodeString(22733, 32433);
    cache[3231] = decodeString(22732, -20527);
    cache[3232] = decodeString(22771, -16051);
    cache[3233] = decodeString(22770, -26076);
    cache[3234] = decodeString(22769, -837);
    cache[3235] = decodeString(22768, -26563);
    cache[3236] = decodeString(22775, 26499);
    cache[3237] = decodeString(22774, -10660);
    cache[3238] = decodeString(22773, -4012);
    cache[3239] = decodeString(22772, 7674);
    cache[3240] = decodeString(22779, 28139);
    cache[3241] = decodeString(22778, -31534);
    cache[3242] = decodeString(22777, -10745);
    cache[3243] = decodeString(22776, 29333);
    cache[3244] = decodeString(22783, -9727);
    cache[3245] = decodeString(22782, -27401);
    cache[3246] = decodeString(22781, 10081);
    cache[3247] = decodeString(22780, 25172);
    cache[3248] = decodeString(22755, 20803);
    cache[3249] = decodeString(22754, -32553);
    cache[3250] = decodeString(22753, -25983);
    cache[3251] = decodeString(22752, -6073);
    cache[3252] = decodeString(22759, 10735);
    cache[3253] = decodeString(22758, 18811);
    cache[3254] = decodeString(22757, 25860);
    cache[3255] = decodeString(22756, 1621);
    cache[3256] = decodeString(22763, 25390);
    cache[3257] = decodeString(22762, 24036);
    cache[3258] = decodeString(22761, -21488);
    cache[3259] = decodeString(22760, 23359);
    cache[3260] = decodeString(22767, 29112);
    cache[3261] = decodeString(22766, -975);
    cache[3262] = decodeString(22765, -7485);
    cache[3263] = decodeString(22764, -19675);
    cache[3264] = decodeString(22675, 22381);
    cache[3265] = decodeString(22674, -1967);
    cache[3266] = decodeString(22673, -31206);
    cache[3267] = decodeString(22672, -9800);
    cache[3268] = decodeString(22679, -3585);
    cache[3269] = decodeString(22678, -17324);
    cache[3270] = decodeString(22677, 32449);
    cache[3271] = decodeString(22676, -23798);
    cache[3272] = decodeString(22683, 28553);
    cache[3273] = decodeString(22682, 13754);
    cache[3274] = decodeString(22681, -10506);
    cache[3275] = decodeString(22680, 2207);
    cache[3276] = decodeString(22687, -24041);
    cache[3277] = decodeString(22686, -3387);
    cache[3278] = decodeString(22685, 2115);
    cache[3279] = decodeString(22684, 18653);
    cache[3280] = decodeString(22659, 28971);
    cache[3281] = decodeString(22658, -28554);
    cache[3282] = decodeString(22657, 12977);
    cache[3283] = decodeString(22656, 24675);
    cache[3284] = decodeString(22663, -13104);
    cache[3285] = decodeString(22662, -657);
    cache[3286] = decodeString(22661, -24921);
    cache[3287] = decodeString(22660, -16646);
    cache[3288] = decodeString(22667, 23982);
    cache[3289] = decodeString(22666, 26218);
    cache[3290] = decodeString(22665, 31174);
    cache[3291] = decodeString(22664, 15430);
    cache[3292] = decodeString(22671, 4474);
    cache[3293] = decodeString(22670, 11255);
    cache[3294] = decodeString(22669, 25339);
    cache[3295] = decodeString(22668, 2005);
    cache[3296] = decodeString(22707, 25428);
    cache[3297] = decodeString(22706, -17943);
    cache[3298] = decodeString(22705, 12891);
    cache[3299] = decodeString(22704, 14070);
    cache[3300] = decodeString(22711, -30101);
    cache[3301] = decodeString(22710, 32765);
    cache[3302] = decodeString(22709, 1407);
    cache[3303] = decodeString(22708, 24864);
    cache[3304] = decodeString(22715, -17904);
    cache[3305] = decodeString(22714, 13543);
    cache[3306] = decodeString(22713, 16572);
    cache[3307] = decodeString(22712, -26159);
    cache[3308] = decodeString(22719, 5284);
    cache[3309] = decodeString(22718, 20359);
    cache[3310] = decodeString(22717, 6103);
    cache[3311] = decodeString(22716, 4904);
    cache[3312] = decodeString(22691, 29138);
    cache[3313] = decodeString(22690, 9270);
    cache[3314] = decodeString(22689, -24320);
    cache[3315] = decodeString(22688, -17414);
    cache[3316] = decodeString(22695, -25321);
    cache[3317] = decodeString(22694, -26786);
    cache[3318] = decodeString(22693, -15532);
    cache[3319] = decodeString(22692, 1938);
    cache[3320] = decodeString(22699, -15326);
    cache[3321] = decodeString(22698, -6529);
    cache[3322] = decodeString(22697, -22075);
    cache[3323] = decodeString(22696, 4764);
    cache[3324] = decodeString(22703, -11923);
    cache[3325] = decodeString(22702, 18451);
    cache[3326] = decodeString(22701, -15845);
    cache[3327] = decodeString(22700, 21101);
    cache[3328] = decodeString(22867, 14671);
    cache[3329] = decodeString(22866, 28920);
    cache[3330] = decodeString(22865, -12204);
    cache[3331] = decodeString(22864, 4821);
    cache[3332] = decodeString(22871, -28352);
    cache[3333] = decodeString(22870, 25709);
    cache[3334] = decodeString(22869, 14491);
    cache[3335] = decodeString(22868, -24374);
    cache[3336] = decodeString(22875, 15085);
    cache[3337] = decodeString(22874, -9266);
    cache[3338] = decodeString(22873, -28433);
    cache[3339] = decodeString(22872, -19816);
    cache[3340] = decodeString(22879, 14468);
    cache[3341] = decodeString(22878, -7979);
    cache[3342] = decodeString(22877, -15796);
    cache[3343] = decodeString(22876, -13375);
    cache[3344] = decodeString(22851, 28450);
    cache[3345] = decodeString(22850, 20197);
    cache[3346] = decodeString(22849, 16840);
    cache[3347] = decodeString(22848, 21953);
    cache[3348] = decodeString(22855, 1244);
    cache[3349] = decodeString(22854, -2543);
    cache[3350] = decodeString(22853, -6385);
    cache[3351] = decodeString(22852, -8338);
    cache[3352] = decodeString(22859, 28995);
    cache[3353] = decodeString(22858, -14958);
    cache[3354] = decodeString(22857, 10981);
    cache[3355] = decodeString(22856, 10189);
    cache[3356] = decodeString(22863, -24166);
    cache[3357] = decodeString(22862, 25999);
    cache[3358] = decodeString(22861, -3669);
    cache[3359] = decodeString(22860, 12083);
    cache[3360] = decodeString(22899, -6658);
    cache[3361] = decodeString(22898, -12875);
    cache[3362] = decodeString(22897, 31768);
    cache[3363] = decodeString(22896, 1241);
    cache[3364] = decodeString(22903, -16178);
    cache[3365] = decodeString(22902, -8373);
    cache[3366] = decodeString(22901, 11144);
    cache[3367] = decodeString(22900, -17233);
    cache[3368] = decodeString(22907, 29072);
    cache[3369] = decodeString(22906, -14890);
    cache[3370] = decodeString(22905, -14841);
    cache[3371] = decodeString(22904, 21670);
    cache[3372] = decodeString(22911, 305);
    cache[3373] = decodeString(22910, -6135);
    cache[3374] = decodeString(22909, 1202);
    cache[3375] = decodeString(22908, 30643);
    cache[3376] = decodeString(22883, -1148);
    cache[3377] = decodeString(22882, -5423);
    cache[3378] = decodeString(22881, 32261);
    cache[3379] = decodeString(22880, 24012);
    cache[3380] = decodeString(22887, -12716);
    cache[3381] = decodeString(22886, 17908);
    cache[3382] = decodeString(22885, -20007);
    cache[3383] = decodeString(22884, -29293);
    cache[3384] = decodeString(22891, -4126);
    cache[3385] = decodeString(22890, 9042);
    cache[3386] = decodeString(22889, -3964);
    cache[3387] = decodeString(22888, -17939);
    cache[3388] = decodeString(22895, -5344);
    cache[3389] = decodeString(22894, -27185);
    cache[3390] = decodeString(22893, 5563);
    cache[3391] = decodeString(22892, -21651);
    cache[3392] = decodeString(22803, 9046);
    cache[3393] = decodeString(22802, 382);
    cache[3394] = decodeString(22801, -13165);
    cache[3395] = decodeString(22800, 6113);
    cache[3396] = decodeString(22807, -13934);
    cache[3397] = decodeString(22806, 7046);
    cache[3398] = decodeString(22805, -24702);
    cache[3399] = decodeString(22804, -21736);
    cache[3400] = decodeString(22811, -19741);
    cache[3401] = decodeString(22810, 11676);
    cache[3402] = decodeString(22809, -20928);
    cache[3403] = decodeString(22808, 11753);
    cache[3404] = decodeString(22815, -395);
    cache[3405] = decodeString(22814, 250);
    cache[3406] = decodeString(22813, 478);
    cache[3407] = decodeString(22812, 27702);
    cache[3408] = decodeString(22787, 15234);
    cache[3409] = decodeString(22786, 20131);
    cache[3410] = decodeString(22785, 11903);
    cache[3411] = decodeString(22784, 23550);
    cache[3412] = decodeString(22791, 14364);
    cache[3413] = decodeString(22790, 30028);
    cache[3414] = decodeString(22789, 2799);
    cache[3415] = decodeString(22788, -19632);
    cache[3416] = decodeString(22795, -24600);
    cache[3417] = decodeString(22794, -30660);
    cache[3418] = decodeString(22793, -18312);
    cache[3419] = decodeString(22792, -10345);
    cache[3420] = decodeString(22799, -11047);
    cache[3421] = decodeString(22798, -22475);
    cache[3422] = decodeString(22797, 21364);
    cache[3423] = decodeString(22796, -19300);
    cache[3424] = decodeString(22835, 30422);
    cache[3425] = decodeString(22834, -10862);
    cache[3426] = decodeString(22833, -11287);
    cache[3427] = decodeString(22832, 17676);
    cache[3428] = decodeString(22839, -26061);
    cache[3429] = decodeString(22838, -20151);
    cache[3430] = decodeString(22837, 14517);
    cache[3431] = decodeString(22836, 27502);
    cache[3432] = decodeString(22843, 7864);
    cache[3433] = decodeString(22842, -26747);
    cache[3434] = decodeString(22841, 17056);
    cache[3435] = decodeString(22840, 5793);
    cache[3436] = decodeString(22847, -2330);
    cache[3437] = decodeString(22846, 2674);
    cache[3438] = decodeString(22845, -28874);
    cache[3439] = decodeString(22844, 19430);
    cache[3440] = decodeString(22819, 22228);
    cache[3441] = decodeString(22818, -10768);
    cache[3442] = decodeString(22817, 15210);
    cache[3443] = decodeString(22816, -24465);
    cache[3444] = decodeString(22823, -27127);
    cache[3445] = decodeString(22822, 16377);
    cache[3446] = decodeString(22821, 14940);
    cache[3447] = decodeString(22820, 15035);
    cache[3448] = decodeString(22827, -21212);
    cache[3449] = decodeString(22826, 10555);
    cache[3450] = decodeString(22825, 2362);
    cache[3451] = decodeString(22824, 17157);
    cache[3452] = decodeString(22831, -29656);
    cache[3453] = decodeString(22830, -16195);
    cache[3454] = decodeString(22829, 28291);
    cache[3455] = decodeString(22828, -3285);
    cache[3456] = decodeString(22995, -16857);
    cache[3457] = decodeString(22994, -2582);
    cache[3458] = decodeString(22993, -19597);
    cache[3459] = decodeString(22992, -5482);
    cache[3460] = decodeString(22999, 16409);
    cache[3461] = decodeString(22998, 1695);
    cache[3462] = decodeString(22997, -15212);
    cache[3463] = decodeString(22996, 8548);
    cache[3464] = decodeString(23003, 15006);
    cache[3465] = decodeString(23002, 30248);
    cache[3466] = decodeString(23001, 28267);
    cache[3467] = decodeString(23000, 29061);
    cache[3468] = decodeString(23007, -25434);
    cache[3469] = decodeString(23006, -4245);
    cache[3470] = decodeString(23005, 24092);
    cache[3471] = decodeString(23004, 24194);
    cache[3472] = decodeString(22979, 2699);
    cache[3473] = decodeString(22978, 26351);
    cache[3474] = decodeString(22977, 20714);
    cache[3475] = decodeString(22976, -18238);
    cache[3476] = decodeString(22983, 26231);
    cache[3477] = decodeString(22982, 22879);
    cache[3478] = decodeString(22981, 7360);
    cache[3479] = decodeString(22980, -11589);
    cache[3480] = decodeString(22987, -3334);
    cache[3481] = decodeString(22986, 32152);
    cache[3482] = decodeString(22985, 1485);
    cache[3483] = decodeString(22984, 20510);
    cache[3484] = decodeString(22991, -32357);
    cache[3485] = decodeString(22990, 23564);
    cache[3486] = decodeString(22989, 25201);
    cache[3487] = decodeString(22988, 27090);
    cache[3488] = decodeString(23027, -13871);
    cache[3489] = decodeString(23026, 8732);
    cache[3490] = decodeString(23025, 17347);
    cache[3491] = decodeString(23024, -22998);
    cache[3492] = decodeString(23031, 30894);
    cache[3493] = decodeString(23030, -17386);
    cache[3494] = decodeString(23029, 22521);
    cache[3495] = decodeString(23028, -20572);
    cache[3496] = decodeString(23035, 21413);
    cache[3497] = decodeString(23034, 5159);
    cache[3498] = decodeString(23033, -20644);
    cache[3499] = decodeString(23032, -11771);
    cache[3500] = decodeString(23039, -10093);
    cache[3501] = decodeString(23038, -12876);
    cache[3502] = decodeString(23037, -30012);
    cache[3503] = decodeString(23036, 3745);
    cache[3504] = decodeString(23011, -16467);
    cache[3505] = decodeString(23010, 17499);
    cache[3506] = decodeString(23009, 16495);
    cache[3507] = decodeString(23008, -26039);
    cache[3508] = decodeString(23015, 18544);
    cache[3509] = decodeString(23014, -28855);
    cache[3510] = decodeString(23013, 27165);
    cache[3511] = decodeString(23012, 30235);
    cache[3512] = decodeString(23019, -22290);
    cache[3513] = decodeString(23018, -4336);
    cache[3514] = decodeString(23017, -30192);
    cache[3515] = decodeString(23016, -26029);
    cache[3516] = decodeString(23023, -10270);
    cache[3517] = decodeString(23022, -24929);
    cache[3518] = decodeString(23021, -31603);
    cache[3519] = decodeString(23020, 14892);
    cache[3520] = decodeString(22931, -23918);
    cache[3521] = decodeString(22930, -28347);
    cache[3522] = decodeString(22929, -21326);
    cache[3523] = decodeString(22928, 13093);
    cache[3524] = decodeString(22935, 21949);
    cache[3525] = decodeString(22934, 600);
    cache[3526] = decodeString(22933, 9469);
    cache[3527] = decodeString(22932, -27224);
    cache[3528] = decodeString(22939, -12809);
    cache[3529] = decodeString(22938, 20674);
    cache[3530] = decodeString(22937, -714);
    cache[3531] = decodeString(22936, -6682);
    cache[3532] = decodeString(22943, 2175);
    cache[3533] = decodeString(22942, 29933);
    cache[3534] = decodeString(22941, -6450);
    cache[3535] = decodeString(22940, -12562);
    cache[3536] = decodeString(22915, -24849);
    cache[3537] = decodeString(22914, 18903);
    cache[3538] = decodeString(22913, -25313);
    cache[3539] = decodeString(22912, 9319);
    cache[3540] = decodeString(22919, 11803);
    cache[3541] = decodeString(22918, -41);
    cache[3542] = decodeString(22917, 10946);
    cache[3543] = decodeString(22916, -27843);
    cache[3544] = decodeString(22923, -4343);
    cache[3545] = decodeString(22922, 9585);
    cache[3546] = decodeString(22921, 24334);
    cache[3547] = decodeString(22920, 21272);
    cache[3548] = decodeString(22927, -32180);
    cache[3549] = decodeString(22926, 12485);
    cache[3550] = decodeString(22925, 3125);
    cache[3551] = decodeString(22924, 26185);
    cache[3552] = decodeString(22963, -28039);
    cache[3553] = decodeString(22962, 25389);
    cache[3554] = decodeString(22961, -27933);
    cache[3555] = decodeString(22960, 21234);
    cache[3556] = decodeString(22967, -29063);
    cache[3557] = decodeString(22966, 28986);
    cache[3558] = decodeString(22965, 907);
    cache[3559] = decodeString(22964, 3580);
    cache[3560] = decodeString(22971, -10505);
    cache[3561] = decodeString(22970, 9019);
    cache[3562] = decodeString(22969, -6265);
    cache[3563] = decodeString(22968, -19669);
    cache[3564] = decodeString(22975, -2528);
    cache[3565] = decodeString(22974, -3436);
    cache[3566] = decodeString(22973, -15809);
    cache[3567] = decodeString(22972, -8387);
    cache[3568] = decodeString(22947, 28705);
    cache[3569] = decodeString(22946, 3360);
    cache[3570] = decodeString(22945, -8202);
    cache[3571] = decodeString(22944, 31718);
    cache[3572] = decodeString(22951, 17872);
    cache[3573] = decodeString(22950, 30622);
    cache[3574] = decodeString(22949, 13924);
    cache[3575] = decodeString(22948, 11983);
    cache[3576] = decodeString(22955, -8280);
    cache[3577] = decodeString(22954, -6943);
    cache[3578] = decodeString(22953, 28764);
    cache[3579] = decodeString(22952, 5098);
    cache[3580] = decodeString(22959, -22862);
    cache[3581] = decodeString(22958, 17805);
    cache[3582] = decodeString(22957, 7084);
    cache[3583] = decodeString(22956, -14490);
    cache[3584] = decodeString(23123, -14428);
    cache[3585] = decodeString(23122, -12028);
    cache[3586] = decodeString(23121, -2812);
    cache[3587] = decodeString(23120, 14553);
    cache[3588] = decodeString(23127, 32293);
    cache[3589] = decodeString(23126, 11553);
    cache[3590] = decodeString(23125, -18779);
    cache[3591] = decodeString(23124, -31567);
    cache[3592] = decodeString(23131, -32362);
    cache[3593] = decodeString(23130, 7471);
    cache[3594] = decodeString(23129, 4048);
    cache[3595] = decodeString(23128, -25393);
    cache[3596] = decodeString(23135, 18543);
    cache[3597] = decodeString(23134, -21097);
    cache[3598] = decodeString(23133, -14407);
    cache[3599] = decodeString(23132, -29945);
    cache[3600] = decodeString(23107, 10839);
    cache[3601] = decodeString(23106, -14047);
    cache[3602] = decodeString(23105, 16752);
    cache[3603] = decodeString(23104, -28061);
    cache[3604] = decodeString(23111, -28178);
    cache[3605] = decodeString(23110, -27773);
    cache[3606] = decodeString(23109, 29646);
    cache[3607] = decodeString(23108, 1655);
    cache[3608] = decodeString(23115, 25672);
    cache[3609] = decodeString(23114, -26178);
    cache[3610] = decodeString(23113, -11198);
    cache[3611] = decodeString(23112, -23995);
    cache[3612] = decodeString(23119, 13177);
    cache[3613] = decodeString(23118, -15119);
    cache[3614] = decodeString(23117, 13130);
    cache[3615] = decodeString(23116, -29878);
    cache[3616] = decodeString(23155, -4376);
    cache[3617] = decodeString(23154, 21294);
    cache[3618] = decodeString(23153, -18735);
    cache[3619] = decodeString(23152, -14);
    cache[3620] = decodeString(23159, -10357);
    cache[3621] = decodeString(23158, -18416);
    cache[3622] = decodeString(23157, -1927);
    cache[3623] = decodeString(23156, -14945);
    cache[3624] = decodeString(23163, 11290);
    cache[3625] = decodeString(23162, -3840);
    cache[3626] = decodeString(23161, 24142);
    cache[3627] = decodeString(23160, 16451);
    cache[3628] = decodeString(23167, 26504);
    cache[3629] = decodeString(23166, 1913);
    cache[3630] = decodeString(23165, -4451);
    cache[3631] = decodeString(23164, 28695);
    cache[3632] = decodeString(23139, 24545);
    cache[3633] = decodeString(23138, 22531);
    cache[3634] = decodeString(23137, -2630);
    cache[3635] = decodeString(23136, 10811);
    cache[3636] = decodeString(23143, -4849);
    cache[3637] = decodeString(23142, -28854);
    cache[3638] = decodeString(23141, -21173);
    cache[3639] = decodeString(23140, 17683);
    cache[3640] = decodeString(23147, 9005);
    cache[3641] = decodeString(23146, 19184);
    cache[3642] = decodeString(23145, -7423);
    cache[3643] = decodeString(23144, -10591);
    cache[3644] = decodeString(23151, -2021);
    cache[3645] = decodeString(23150, 4511);
    cache[3646] = decodeString(23149, 16207);
    cache[3647] = decodeString(23148, 25902);
    cache[3648] = decodeString(23059, -17543);
    cache[3649] = decodeString(23058, -7391);
    cache[3650] = decodeString(23057, 28469);
    cache[3651] = decodeString(23056, -24207);
    cache[3652] = decodeString(23063, 3092);
    cache[3653] = decodeString(23062, 21314);
    cache[3654] = decodeString(23061, -6964);
    cache[3655] = decodeString(23060, 29929);
    cache[3656] = decodeString(23067, 4110);
    cache[3657] = decodeString(23066, -17678);
    cache[3658] = decodeString(23065, -4715);
    cache[3659] = decodeString(23064, -11906);
    cache[3660] = decodeString(23071, 11083);
    cache[3661] = decodeString(23070, 15272);
    cache[3662] = decodeString(23069, -16731);
    cache[3663] = decodeString(23068, -20243);
    cache[3664] = decodeString(23043, -7535);
    cache[3665] = decodeString(23042, -489);
    cache[3666] = decodeString(23041, 29653);
    cache[3667] = decodeString(23040, -5479);
    cache[3668] = decodeString(23047, -22055);
    cache[3669] = decodeString(23046, -26205);
    cache[3670] = decodeString(23045, 31245);
    cache[3671] = decodeString(23044, 8937);
    cache[3672] = decodeString(23051, -17279);
    cache[3673] = decodeString(23050, -17820);
    cache[3674] = decodeString(23049, 19710);
    cache[3675] = decodeString(23048, 30098);
    cache[3676] = decodeString(23055, 1545);
    cache[3677] = decodeString(23054, -9790);
    cache[3678] = decodeString(23053, -31072);
    cache[3679] = decodeString(23052, -24399);
    cache[3680] = decodeString(23091, 18261);
    cache[3681] = decodeString(23090, -5658);
    cache[3682] = decodeString(23089, 4443);
    cache[3683] = decodeString(23088, 20616);
    cache[3684] = decodeString(23095, 23944);
    cache[3685] = decodeString(23094, -18645);
    cache[3686] = decodeString(23093, 13635);
    cache[3687] = decodeString(23092, -30845);
    cache[3688] = decodeString(23099, 1606);
    cache[3689] = decodeString(23098, 28809);
    cache[3690] = decodeString(23097, 8783);
    cache[3691] = decodeString(23096, -22470);
    cache[3692] = decodeString(23103, 8339);
    cache[3693] = decodeString(23102, -24255);
    cache[3694] = decodeString(23101, 31053);
    cache[3695] = decodeString(23100, 560);
    cache[3696] = decodeString(23075, -5010);
    cache[3697] = decodeString(23074, -17595);
    cache[3698] = decodeString(23073, -5902);
    cache[3699] = decodeString(23072, 29807);
    cache[3700] = decodeString(23079, 6342);
    cache[3701] = decodeString(23078, 17754);
    cache[3702] = decodeString(23077, -10167);
    cache[3703] = decodeString(23076, -31021);
    cache[3704] = decodeString(23083, -11214);
    cache[3705] = decodeString(23082, -24399);
    cache[3706] = decodeString(23081, -10570);
    cache[3707] = decodeString(23080, -1873);
    cache[3708] = decodeString(23087, -8383);
    cache[3709] = decodeString(23086, 24134);
    cache[3710] = decodeString(23085, -11866);
    cache[3711] = decodeString(23084, 14769);
    cache[3712] = decodeString(23251, -6612);
    cache[3713] = decodeString(23250, 26611);
    cache[3714] = decodeString(23249, -30279);
    cache[3715] = decodeString(23248, 8044);
    cache[3716] = decodeString(23255, 5374);
    cache[3717] = decodeString(23254, -8853);
    cache[3718] = decodeString(23253, -24129);
    cache[3719] = decodeString(23252, 7194);
    cache[3720] = decodeString(23259, -18060);
    cache[3721] = decodeString(23258, 10132);
    cache[3722] = decodeString(23257, 29085);
    cache[3723] = decodeString(23256, -15330);
    cache[3724] = decodeString(23263, 26122);
    cache[3725] = decodeString(23262, 13840);
    cache[3726] = decodeString(23261, 3840);
    cache[3727] = decodeString(23260, -6099);
    cache[3728] = decodeString(23235, -26163);
    cache[3729] = decodeString(23234, -11861);
    cache[3730] = decodeString(23233, -1766);
    cache[3731] = decodeString(23232, -22876);
    cache[3732] = decodeString(23239, 30523);
    cache[3733] = decodeString(23238, 21472);
    cache[3734] = decodeString(23237, 30735);
    cache[3735] = decodeString(23236, 11767);
    cache[3736] = decodeString(23243, 22538);
    cache[3737] = decodeString(23242, -22437);
    cache[3738] = decodeString(23241, 10915);
    cache[3739] = decodeString(23240, -30012);
    cache[3740] = decodeString(23247, 28617);
    cache[3741] = decodeString(23246, -25600);
    cache[3742] = decodeString(23245, 3523);
    cache[3743] = decodeString(23244, -19988);
    cache[3744] = decodeString(23283, 12169);
    cache[3745] = decodeString(23282, 19981);
    cache[3746] = decodeString(23281, 26387);
    cache[3747] = decodeString(23280, 10728);
    cache[3748] = decodeString(23287, -2548);
    cache[3749] = decodeString(23286, 20597);
    cache[3750] = decodeString(23285, -10914);
    cache[3751] = decodeString(23284, -20144);
    cache[3752] = decodeString(23291, 2017);
    cache[3753] = decodeString(23290, 22630);
    cache[3754] = decodeString(23289, 2930);
    cache[3755] = decodeString(23288, -31961);
    cache[3756] = decodeString(23295, -18644);
    cache[3757] = decodeString(23294, -11955);
    cache[3758] = decodeString(23293, -5568);
    cache[3759] = decodeString(23292, -662);
    cache[3760] = decodeString(23267, 2812);
    cache[3761] = decodeString(23266, 18760);
    cache[3762] = decodeString(23265, -695);
    cache[3763] = decodeString(23264, -24047);
    cache[3764] = decodeString(23271, 8692);
    cache[3765] = decodeString(23270, -4542);
    cache[3766] = decodeString(23269, -19265);
    cache[3767] = decodeString(23268, -6259);
    cache[3768] = decodeString(23275, -6164);
    cache[3769] = decodeString(23274, 5872);
    cache[3770] = decodeString(23273, 22255);
    cache[3771] = decodeString(23272, -30862);
    cache[3772] = decodeString(23279, -7954);
    cache[3773] = decodeString(23278, -16094);
    cache[3774] = decodeString(23277, -23708);
    cache[3775] = decodeString(23276, 12797);
    cache[3776] = decodeString(23187, 4847);
    cache[3777] = decodeString(23186, -3489);
    cache[3778] = decodeString(23185, -3069);
    cache[3779] = decodeString(23184, -20810);
    cache[3780] = decodeString(23191, 28034);
    cache[3781] = decodeString(23190, 18451);
    cache[3782] = decodeString(23189, 32510);
    cache[3783] = decodeString(23188, -11213);
    cache[3784] = decodeString(23195, 15986);
    cache[3785] = decodeString(23194, 31332);
    cache[3786] = decodeString(23193, -19929);
    cache[3787] = decodeString(23192, -6174);
    cache[3788] = decodeString(23199, -25741);
    cache[3789] = decodeString(23198, 21662);
    cache[3790] = decodeString(23197, -7615);
    cache[3791] = decodeString(23196, 14567);
    cache[3792] = decodeString(23171, 5799);
    cache[3793] = decodeString(23170, 22935);
    cache[3794] = decodeString(23169, 2109);
    cache[3795] = decodeString(23168, 11647);
    cache[3796] = decodeString(23175, -19231);
    cache[3797] = decodeString(23174, 3266);
    cache[3798] = decodeString(23173, -25927);
    cache[3799] = decodeString(23172, -24414);
    cache[3800] = decodeString(23179, 3040);
    cache[3801] = decodeString(23178, -21699);
    cache[3802] = decodeString(23177, -8285);
    cache[3803] = decodeString(23176, 9590);
    cache[3804] = decodeString(23183, -14838);
    cache[3805] = decodeString(23182, 1290);
    cache[3806] = decodeString(23181, -12384);
    cache[3807] = decodeString(23180, -4874);
    cache[3808] = decodeString(23219, 4767);
    cache[3809] = decodeString(23218, 29133);
    cache[3810] = decodeString(23217, 24487);
    cache[3811] = decodeString(23216, -11457);
    cache[3812] = decodeString(23223, 10615);
    cache[3813] = decodeString(23222, -22535);
    cache[3814] = decodeString(23221, -9637);
    cache[3815] = decodeString(23220, 11965);
    cache[3816] = decodeString(23227, 26805);
    cache[3817] = decodeString(23226, -30143);
    cache[3818] = decodeString(23225, 30806);
    cache[3819] = decodeString(23224, -17648);
    cache[3820] = decodeString(23231, 13190);
    cache[3821] = decodeString(23230, 30824);
    cache[3822] = decodeString(23229, -22822);
    cache[3823] = decodeString(23228, -28695);
    cache[3824] = decodeString(23203, -27756);
    cache[3825] = decodeString(23202, 10276);
    cache[3826] = decodeString(23201, 17434);
    cache[3827] = decodeString(23200, 14930);
    cache[3828] = decodeString(23207, 6393);
    cache[3829] = decodeString(23206, 23840);
    cache[3830] = decodeString(23205, -28588);
    cache[3831] = decodeString(23204, 5411);
    cache[3832] = decodeString(23211, -30352);
    cache[3833] = decodeString(23210, 17072);
    cache[3834] = decodeString(23209, -3194);
    cache[3835] = decodeString(23208, -14552);
    cache[3836] = decodeString(23215, -11737);
    cache[3837] = decodeString(23214, -6126);
    cache[3838] = decodeString(23213, 30924);
    cache[3839] = decodeString(23212, 28426);
    cache[3840] = decodeString(23379, -17649);
    cache[3841] = decodeString(23378, -10261);
    cache[3842] = decodeString(23377, 29892);
    cache[3843] = decodeString(23376, 9997);
    cache[3844] = decodeString(23383, -9162);
    cache[3845] = decodeString(23382, 3239);
    cache[3846] = decodeString(23381, -17928);
    cache[3847] = decodeString(23380, -26830);
    cache[3848] = decodeString(23387, -31017);
    cache[3849] = decodeString(23386, 21421);
    cache[3850] = decodeString(23385, 30910);
    cache[3851] = decodeString(23384, -8242);
    cache[3852] = decodeString(23391, -1994);
    cache[3853] = decodeString(23390, 9112);
    cache[3854] = decodeString(23389, -16568);
    cache[3855] = decodeString(23388, -20745);
    cache[3856] = decodeString(23363, -18414);
    cache[3857] = decodeString(23362, -16136);
    cache[3858] = decodeString(23361, -9625);
    cache[3859] = decodeString(23360, -22339);
    cache[3860] = decodeString(23367, -58);
    cache[3861] = decodeString(23366, -6674);
    cache[3862] = decodeString(23365, 26879);
    cache[3863] = decodeString(23364, 23786);
    cache[3864] = decodeString(23371, -17427);
    cache[3865] = decodeString(23370, 14850);
    cache[3866] = decodeString(23369, -18992);
    cache[3867] = decodeString(23368, 17517);
    cache[3868] = decodeString(23375, 23698);
    cache[3869] = decodeString(23374, 31427);
    cache[3870] = decodeString(23373, 17228);
    cache[3871] = decodeString(23372, 13747);
    cache[3872] = decodeString(23411, -26952);
    cache[3873] = decodeString(23410, 9980);
    cache[3874] = decodeString(23409, 29637);
    cache[3875] = decodeString(23408, -16365);
    cache[3876] = decodeString(23415, -16206);
    cache[3877] = decodeString(23414, -29219);
    cache[3878] = decodeString(23413, -21388);
    cache[3879] = decodeString(23412, 28285);
    cache[3880] = decodeString(23419, 5566);
    cache[3881] = decodeString(23418, 3706);
    cache[3882] = decodeString(23417, -667);
    cache[3883] = decodeString(23416, -26371);
    cache[3884] = decodeString(23423, 10985);
    cache[3885] = decodeString(23422, -26977);
    cache[3886] = decodeString(23421, -15434);
    cache[3887] = decodeString(23420, -28180);
    cache[3888] = decodeString(23395, -23970);
    cache[3889] = decodeString(23394, 5641);
    cache[3890] = decodeString(23393, 2865);
    cache[3891] = decodeString(23392, -667);
    cache[3892] = decodeString(23399, -275);
    cache[3893] = decodeString(23398, -11501);
    cache[3894] = decodeString(23397, 19986);
    cache[3895] = decodeString(23396, -2581);
    cache[3896] = decodeString(23403, -30100);
    cache[3897] = decodeString(23402, 20492);
    cache[3898] = decodeString(23401, -5301);
    cache[3899] = decodeString(23400, -32266);
    cache[3900] = decodeString(23407, 20637);
    cache[3901] = decodeString(23406, 8825);
    cache[3902] = decodeString(23405, 2605);
    cache[3903] = decodeString(23404, 1798);
    cache[3904] = decodeString(23315, 30343);
    cache[3905] = decodeString(23314, -26293);
    cache[3906] = decodeString(23313, -19169);
    cache[3907] = decodeString(23312, -4437);
    cache[3908] = decodeString(23319, -9942);
    cache[3909] = decodeString(23318, -3368);
    cache[3910] = decodeString(23317, 19258);
    cache[3911] = decodeString(23316, 31400);
    cache[3912] = decodeString(23323, -31697);
    cache[3913] = decodeString(23322, -14913);
    cache[3914] = decodeString(23321, -21305);
    cache[3915] = decodeString(23320, -4391);
    cache[3916] = decodeString(23327, -26367);
    cache[3917] = decodeString(23326, -364);
    cache[3918] = decodeString(23325, 21796);
    cache[3919] = decodeString(23324, -10344);
    cache[3920] = decodeString(23299, 3509);
    cache[3921] = decodeString(23298, -30499);
    cache[3922] = decodeString(23297, 19187);
    cache[3923] = decodeString(23296, 17420);
    cache[3924] = decodeString(23303, 27690);
    cache[3925] = decodeString(23302, 21937);
    cache[3926] = decodeString(23301, -11468);
    cache[3927] = decodeString(23300, 30938);
    cache[3928] = decodeString(23307, 261);
    cache[3929] = decodeString(23306, 15895);
    cache[3930] = decodeString(23305, 28719);
    cache[3931] = decodeString(23304, -22051);
    cache[3932] = decodeString(23311, 9858);
    cache[3933] = decodeString(23310, -30703);
    cache[3934] = decodeString(23309, 32605);
    cache[3935] = decodeString(23308, 26440);
    cache[3936] = decodeString(23347, 20200);
    cache[3937] = decodeString(23346, 32387);
    cache[3938] = decodeString(23345, -7648);
    cache[3939] = decodeString(23344, 8584);
    cache[3940] = decodeString(23351, -31318);
    cache[3941] = decodeString(23350, -11378);
    cache[3942] = decodeString(23349, -1075);
    cache[3943] = decodeString(23348, 15960);
    cache[3944] = decodeString(23355, -24741);
    cache[3945] = decodeString(23354, 20755);
    cache[3946] = decodeString(23353, -2304);
    cache[3947] = decodeString(23352, 13265);
    cache[3948] = decodeString(23359, -19436);
    cache[3949] = decodeString(23358, 10823);
    cache[3950] = decodeString(23357, 22113);
    cache[3951] = decodeString(23356, -24530);
    cache[3952] = decodeString(23331, -13793);
    cache[3953] = decodeString(23330, 557);
    cache[3954] = decodeString(23329, 13931);
    cache[3955] = decodeString(23328, -25687);
    cache[3956] = decodeString(23335, -5806);
    cache[3957] = decodeString(23334, 2359);
    cache[3958] = decodeString(23333, -24046);
    cache[3959] = decodeString(23332, -26151);
    cache[3960] = decodeString(23339, 25978);
    cache[3961] = decodeString(23338, 12807);
    cache[3962] = decodeString(23337, -10262);
    cache[3963] = decodeString(23336, -27433);
    cache[3964] = decodeString(23343, 16774);
    cache[3965] = decodeString(23342, 8295);
    cache[3966] = decodeString(23341, -11877);
    cache[3967] = decodeString(23340, 19364);
    cache[3968] = decodeString(23507, 30462);
    cache[3969] = decodeString(23506, -30214);
    cache[3970] = decodeString(23505, 23748);
    cache[3971] = decodeString(23504, -19046);
    cache[3972] = decodeString(23511, 5800);
    cache[3973] = decodeString(23510, -22308);
    cache[3974] = decodeString(23509, -30241);
    cache[3975] = decodeString(23508, 11308);
    cache[3976] = decodeString(23515, 8576);
    cache[3977] = decodeString(23514, 24526);
    cache[3978] = decodeString(23513, -27678);
    cache[3979] = decodeString(23512, -6985);
    cache[3980] = decodeString(23519, -15761);
    cache[3981] = decodeString(23518, 20587);
    cache[3982] = decodeString(23517, 31596);
    cache[3983] = decodeString(23516, 15694);
    cache[3984] = decodeString(23491, 12856);
    cache[3985] = decodeString(23490, -28674);
    cache[3986] = decodeString(23489, -15690);
    cache[3987] = decodeString(23488, 14847);
    cache[3988] = decodeString(23495, 3210);
    cache[3989] = decodeString(23494, 18499);
    cache[3990] = decodeString(23493, -10309);
    cache[3991] = decodeString(23492, 27771);
    cache[3992] = decodeString(23499, -13456);
    cache[3993] = decodeString(23498, 13973);
    cache[3994] = decodeString(23497, 17186);
    cache[3995] = decodeString(23496, 31679);
    cache[3996] = decodeString(23503, -24482);
    cache[3997] = decodeString(23502, 13616);
    cache[3998] = decodeString(23501, -30295);
    cache[3999] = decodeString(23500, 25690);
    cache[4000] = decodeString(23539, 1980);
    cache[4001] = decodeString(23538, 22845);
    cache[4002] = decodeString(23537, -18029);
    cache[4003] = decodeString(23536, -1765);
    cache[4004] = decodeString(23543, -24124);
    cache[4005] = decodeString(23542, 29013);
    cache[4006] = decodeString(23541, 23837);
    cache[4007] = decodeString(23540, -27929);
    cache[4008] = decodeString(23547, -11481);
    cache[4009] = decodeString(23546, 9724);
    cache[4010] = decodeString(23545, 17765);
    cache[4011] = decodeString(23544, 24263);
    cache[4012] = decodeString(23551, -17123);
    cache[4013] = decodeString(23550, 29788);
    cache[4014] = decodeString(23549, 10521);
    cache[4015] = decodeString(23548, 8307);
    cache[4016] = decodeString(23523, 7050);
    cache[4017] = decodeString(23522, 28460);
    cache[4018] = decodeString(23521, 29039);
    cache[4019] = decodeString(23520, 17929);
    cache[4020] = decodeString(23527, -183);
    cache[4021] = decodeString(23526, 5180);
    cache[4022] = decodeString(23525, 17401);
    cache[4023] = decodeString(23524, -12593);
    cache[4024] = decodeString(23531, -6704);
    cache[4025] = decodeString(23530, -28056);
    cache[4026] = decodeString(23529, -30461);
    cache[4027] = decodeString(23528, 29915);
    cache[4028] = decodeString(23535, -1026);
    cache[4029] = decodeString(23534, -514);
    cache[4030] = decodeString(23533, 10783);
    cache[4031] = decodeString(23532, -14247);
    cache[4032] = decodeString(23443, 17728);
    cache[4033] = decodeString(23442, 32531);
    cache[4034] = decodeString(23441, 5987);
    cache[4035] = decodeString(23440, -19921);
    cache[4036] = decodeString(23447, -21389);
    cache[4037] = decodeString(23446, 25868);
    cache[4038] = decodeString(23445, 6227);
    cache[4039] = decodeString(23444, 16958);
    cache[4040] = decodeString(23451, -6507);
    cache[4041] = decodeString(23450, -4288);
    cache[4042] = decodeString(23449, 18116);
    cache[4043] = decodeString(23448, -9229);
    cache[4044] = decodeString(23455, -23428);
    cache[4045] = decodeString(23454, -25933);
    cache[4046] = decodeString(23453, 26828);
    cache[4047] = decodeString(23452, -1408);
    cache[4048] = decodeString(23427, 29811);
    cache[4049] = decodeString(23426, 6657);
    cache[4050] = decodeString(23425, -32060);
    cache[4051] = decodeString(23424, 24081);
    cache[4052] = decodeString(23431, -171);
    cache[4053] = decodeString(23430, -4928);
    cache[4054] = decodeString(23429, -10571);
    cache[4055] = decodeString(23428, -6754);
    cache[4056] = decodeString(23435, 5493);
    cache[4057] = decodeString(23434, 28788);
    cache[4058] = decodeString(23433, 31153);
    cache[4059] = decodeString(23432, 1351);
    cache[4060] = decodeString(23439, 28174);
    cache[4061] = decodeString(23438, 16831);
    cache[4062] = decodeString(23437, 22255);
    cache[4063] = decodeString(23436, 26032);
    cache[4064] = decodeString(23475, -519);
    cache[4065] = decodeString(23474, -17737);
    cache[4066] = decodeString(23473, 6072);
    cache[4067] = decodeString(23472, 30537);
    cache[4068] = decodeString(23479, -310);
    cache[4069] = decodeString(23478, 15622);
    cache[4070] = decodeString(23477, 28617);
    cache[4071] = decodeString(23476, -29943);
    cache[4072] = decodeString(23483, -20834);
    cache[4073] = decodeString(23482, 15379);
    cache[4074] = decodeString(23481, 11266);
    cache[4075] = decodeString(23480, 24870);
    cache[4076] = decodeString(23487, -4126);
    cache[4077] = decodeString(23486, -18025);
    cache[4078] = decodeString(23485, -17124);
    cache[4079] = decodeString(23484, 23752);
    cache[4080] = decodeString(23459, 27056);
    cache[4081] = decodeString(23458, -7874);
    cache[4082] = decodeString(23457, -7337);
    cache[4083] = decodeString(23456, -12686);
    cache[4084] = decodeString(23463, -13897);
    cache[4085] = decodeString(23462, -1930);
    cache[4086] = decodeString(23461, -11711);
    cache[4087] = decodeString(23460, 17462);
    cache[4088] = decodeString(23467, 16785);
    cache[4089] = decodeString(23466, -6184);
    cache[4090] = decodeString(23465, 16073);
    cache[4091] = decodeString(23464, -2415);
    cache[4092] = decodeString(23471, -8715);
    cache[4093] = decodeString(23470, -3783);
    cache[4094] = decodeString(23469, -552);
    cache[4095] = decodeString(23468, 19387);
    // The first argument drops again, from 23468 to 17491, as the index moves from 4095 to 4096.
    // As above, the slot is fixed by the literal index on the left.
    cache[4096] = decodeString(17491, 30078);
    // The same one-call-per-slot form runs on to slot 4517, and only the literal index on the left
    // decides which slot each result fills.
    cache[4097] = decodeString(17490, -16723);
    cache[4098] = decodeString(17489, -431);
    cache[4099] = decodeString(17488, -4228);
    cache[4100] = decodeString(17495, -17016);
    cache[4101] = decodeString(17494, -21038);
    cache[4102] = decodeString(17493, -21427);
    cache[4103] = decodeString(17492, -2261);
    cache[4104] = decodeString(17499, 26244);
    cache[4105] = decodeString(17498, 4469);
    cache[4106] = decodeString(17497, -4709);
    cache[4107] = decodeString(17496, 30535);
    cache[4108] = decodeString(17503, 28089);
    cache[4109] = decodeString(17502, 25287);
    cache[4110] = decodeString(17501, 4741);
    cache[4111] = decodeString(17500, 5097);
    cache[4112] = decodeString(17475, 11380);
    cache[4113] = decodeString(17474, 9707);
    cache[4114] = decodeString(17473, 20800);
    cache[4115] = decodeString(17472, 20724);
    cache[4116] = decodeString(17479, 10161);
    cache[4117] = decodeString(17478, 677);
    cache[4118] = decodeString(17477, 9906);
    cache[4119] = decodeString(17476, -21279);
    cache[4120] = decodeString(17483, -4496);
    cache[4121] = decodeString(17482, -20927);
    cache[4122] = decodeString(17481, -23850);
    cache[4123] = decodeString(17480, 18315);
    cache[4124] = decodeString(17487, 23557);
    cache[4125] = decodeString(17486, -27050);
    cache[4126] = decodeString(17485, -5331);
    cache[4127] = decodeString(17484, 21183);
    cache[4128] = decodeString(17523, -31886);
    cache[4129] = decodeString(17522, -21456);
    cache[4130] = decodeString(17521, -27279);
    cache[4131] = decodeString(17520, -14718);
    cache[4132] = decodeString(17527, 445);
    cache[4133] = decodeString(17526, 16769);
    cache[4134] = decodeString(17525, -2284);
    cache[4135] = decodeString(17524, 29946);
    cache[4136] = decodeString(17531, -3373);
    cache[4137] = decodeString(17530, -29782);
    cache[4138] = decodeString(17529, -24338);
    cache[4139] = decodeString(17528, -1178);
    cache[4140] = decodeString(17535, 26842);
    cache[4141] = decodeString(17534, -13044);
    cache[4142] = decodeString(17533, 13999);
    cache[4143] = decodeString(17532, 13893);
    cache[4144] = decodeString(17507, -21375);
    cache[4145] = decodeString(17506, 3967);
    cache[4146] = decodeString(17505, -3177);
    cache[4147] = decodeString(17504, 22688);
    cache[4148] = decodeString(17511, -32053);
    cache[4149] = decodeString(17510, -11987);
    cache[4150] = decodeString(17509, -23516);
    cache[4151] = decodeString(17508, 14015);
    cache[4152] = decodeString(17515, 11758);
    cache[4153] = decodeString(17514, 21226);
    cache[4154] = decodeString(17513, 1391);
    cache[4155] = decodeString(17512, -32414);
    cache[4156] = decodeString(17519, 24157);
    cache[4157] = decodeString(17518, 16890);
    cache[4158] = decodeString(17517, -22769);
    cache[4159] = decodeString(17516, 29754);
    cache[4160] = decodeString(17427, -15980);
    cache[4161] = decodeString(17426, 17251);
    cache[4162] = decodeString(17425, 9793);
    cache[4163] = decodeString(17424, -1765);
    cache[4164] = decodeString(17431, -53);
    cache[4165] = decodeString(17430, -27388);
    cache[4166] = decodeString(17429, 25147);
    cache[4167] = decodeString(17428, 31104);
    cache[4168] = decodeString(17435, 29961);
    cache[4169] = decodeString(17434, -31953);
    cache[4170] = decodeString(17433, -32023);
    cache[4171] = decodeString(17432, 19503);
    cache[4172] = decodeString(17439, 18020);
    cache[4173] = decodeString(17438, 11493);
    cache[4174] = decodeString(17437, -6332);
    cache[4175] = decodeString(17436, -5837);
    cache[4176] = decodeString(17411, -6975);
    cache[4177] = decodeString(17410, -25997);
    cache[4178] = decodeString(17409, -31614);
    cache[4179] = decodeString(17408, -9703);
    cache[4180] = decodeString(17415, -1940);
    cache[4181] = decodeString(17414, 1292);
    cache[4182] = decodeString(17413, -28850);
    cache[4183] = decodeString(17412, 28050);
    cache[4184] = decodeString(17419, -21708);
    cache[4185] = decodeString(17418, 23937);
    cache[4186] = decodeString(17417, 7);
    cache[4187] = decodeString(17416, 12522);
    cache[4188] = decodeString(17423, -5665);
    cache[4189] = decodeString(17422, -8137);
    cache[4190] = decodeString(17421, 28331);
    cache[4191] = decodeString(17420, 30063);
    cache[4192] = decodeString(17459, 6444);
    cache[4193] = decodeString(17458, 19400);
    cache[4194] = decodeString(17457, 14333);
    cache[4195] = decodeString(17456, -26409);
    cache[4196] = decodeString(17463, 19904);
    cache[4197] = decodeString(17462, 9510);
    cache[4198] = decodeString(17461, 32756);
    cache[4199] = decodeString(17460, 15609);
    cache[4200] = decodeString(17467, -21740);
    cache[4201] = decodeString(17466, 13202);
    cache[4202] = decodeString(17465, 27947);
    cache[4203] = decodeString(17464, 21833);
    cache[4204] = decodeString(17471, 4488);
    cache[4205] = decodeString(17470, -30516);
    cache[4206] = decodeString(17469, 2029);
    cache[4207] = decodeString(17468, 31120);
    cache[4208] = decodeString(17443, 23611);
    cache[4209] = decodeString(17442, -20769);
    cache[4210] = decodeString(17441, 11774);
    cache[4211] = decodeString(17440, 12564);
    cache[4212] = decodeString(17447, 13088);
    cache[4213] = decodeString(17446, 21042);
    cache[4214] = decodeString(17445, 20804);
    cache[4215] = decodeString(17444, -24639);
    cache[4216] = decodeString(17451, -28652);
    cache[4217] = decodeString(17450, 6315);
    cache[4218] = decodeString(17449, 7361);
    cache[4219] = decodeString(17448, 28419);
    cache[4220] = decodeString(17455, -27429);
    cache[4221] = decodeString(17454, 496);
    cache[4222] = decodeString(17453, 28865);
    cache[4223] = decodeString(17452, -19916);
    cache[4224] = decodeString(17619, -13599);
    cache[4225] = decodeString(17618, -17576);
    cache[4226] = decodeString(17617, -28074);
    cache[4227] = decodeString(17616, -4002);
    cache[4228] = decodeString(17623, -21490);
    cache[4229] = decodeString(17622, -24853);
    cache[4230] = decodeString(17621, -12425);
    cache[4231] = decodeString(17620, -17414);
    cache[4232] = decodeString(17627, 29678);
    cache[4233] = decodeString(17626, 16588);
    cache[4234] = decodeString(17625, -27033);
    cache[4235] = decodeString(17624, -28499);
    cache[4236] = decodeString(17631, -3027);
    cache[4237] = decodeString(17630, -12126);
    cache[4238] = decodeString(17629, 31221);
    cache[4239] = decodeString(17628, 17942);
    cache[4240] = decodeString(17603, -8960);
    cache[4241] = decodeString(17602, -19063);
    cache[4242] = decodeString(17601, -1227);
    cache[4243] = decodeString(17600, 26682);
    cache[4244] = decodeString(17607, -32208);
    cache[4245] = decodeString(17606, 20472);
    cache[4246] = decodeString(17605, -27752);
    cache[4247] = decodeString(17604, -5363);
    cache[4248] = decodeString(17611, -20498);
    cache[4249] = decodeString(17610, 15992);
    cache[4250] = decodeString(17609, -14438);
    cache[4251] = decodeString(17608, -26345);
    cache[4252] = decodeString(17615, -5070);
    cache[4253] = decodeString(17614, -283);
    cache[4254] = decodeString(17613, -26962);
    cache[4255] = decodeString(17612, -8547);
    cache[4256] = decodeString(17651, 15972);
    cache[4257] = decodeString(17650, -1839);
    cache[4258] = decodeString(17649, -28101);
    cache[4259] = decodeString(17648, -8760);
    cache[4260] = decodeString(17655, -16072);
    cache[4261] = decodeString(17654, 24897);
    cache[4262] = decodeString(17653, -5193);
    cache[4263] = decodeString(17652, 750);
    cache[4264] = decodeString(17659, 23105);
    cache[4265] = decodeString(17658, -11122);
    cache[4266] = decodeString(17657, -631);
    cache[4267] = decodeString(17656, -6959);
    cache[4268] = decodeString(17663, 32642);
    cache[4269] = decodeString(17662, -2512);
    cache[4270] = decodeString(17661, -9009);
    cache[4271] = decodeString(17660, 21609);
    cache[4272] = decodeString(17635, -5354);
    cache[4273] = decodeString(17634, -5958);
    cache[4274] = decodeString(17633, 2464);
    cache[4275] = decodeString(17632, -26615);
    cache[4276] = decodeString(17639, 9053);
    cache[4277] = decodeString(17638, -11755);
    cache[4278] = decodeString(17637, 7229);
    cache[4279] = decodeString(17636, -27225);
    cache[4280] = decodeString(17643, 2488);
    cache[4281] = decodeString(17642, 31906);
    cache[4282] = decodeString(17641, 9053);
    cache[4283] = decodeString(17640, -9867);
    cache[4284] = decodeString(17647, 17897);
    cache[4285] = decodeString(17646, -20917);
    cache[4286] = decodeString(17645, 3912);
    cache[4287] = decodeString(17644, -13653);
    cache[4288] = decodeString(17555, -15341);
    cache[4289] = decodeString(17554, -19830);
    cache[4290] = decodeString(17553, -12066);
    cache[4291] = decodeString(17552, -25978);
    cache[4292] = decodeString(17559, 17151);
    cache[4293] = decodeString(17558, 23801);
    cache[4294] = decodeString(17557, -22257);
    cache[4295] = decodeString(17556, -22325);
    cache[4296] = decodeString(17563, -27014);
    cache[4297] = decodeString(17562, 6662);
    cache[4298] = decodeString(17561, -27277);
    cache[4299] = decodeString(17560, 27588);
    cache[4300] = decodeString(17567, 31222);
    cache[4301] = decodeString(17566, -26839);
    cache[4302] = decodeString(17565, 26819);
    cache[4303] = decodeString(17564, -22577);
    cache[4304] = decodeString(17539, 3857);
    cache[4305] = decodeString(17538, 13732);
    cache[4306] = decodeString(17537, 18594);
    cache[4307] = decodeString(17536, -23191);
    cache[4308] = decodeString(17543, 7672);
    cache[4309] = decodeString(17542, -11112);
    cache[4310] = decodeString(17541, 8698);
    cache[4311] = decodeString(17540, -17415);
    cache[4312] = decodeString(17547, -23031);
    cache[4313] = decodeString(17546, 29346);
    cache[4314] = decodeString(17545, 4773);
    cache[4315] = decodeString(17544, -20710);
    cache[4316] = decodeString(17551, 27850);
    cache[4317] = decodeString(17550, 19854);
    cache[4318] = decodeString(17549, -79);
    cache[4319] = decodeString(17548, -10271);
    cache[4320] = decodeString(17587, 14416);
    cache[4321] = decodeString(17586, 12829);
    cache[4322] = decodeString(17585, 2904);
    cache[4323] = decodeString(17584, -1325);
    cache[4324] = decodeString(17591, 7513);
    cache[4325] = decodeString(17590, 1016);
    cache[4326] = decodeString(17589, 21737);
    cache[4327] = decodeString(17588, -24407);
    cache[4328] = decodeString(17595, -21460);
    cache[4329] = decodeString(17594, 13238);
    cache[4330] = decodeString(17593, 17622);
    cache[4331] = decodeString(17592, 28892);
    cache[4332] = decodeString(17599, 16730);
    cache[4333] = decodeString(17598, -3562);
    cache[4334] = decodeString(17597, -21623);
    cache[4335] = decodeString(17596, 19747);
    cache[4336] = decodeString(17571, 17962);
    cache[4337] = decodeString(17570, 4607);
    cache[4338] = decodeString(17569, 17817);
    cache[4339] = decodeString(17568, 25200);
    cache[4340] = decodeString(17575, 19195);
    cache[4341] = decodeString(17574, 27593);
    cache[4342] = decodeString(17573, 11980);
    cache[4343] = decodeString(17572, -19768);
    cache[4344] = decodeString(17579, -31487);
    cache[4345] = decodeString(17578, -9078);
    cache[4346] = decodeString(17577, 9537);
    cache[4347] = decodeString(17576, 15359);
    cache[4348] = decodeString(17583, -30799);
    cache[4349] = decodeString(17582, 4217);
    cache[4350] = decodeString(17581, -27263);
    cache[4351] = decodeString(17580, 7008);
    cache[4352] = decodeString(17747, -225);
    cache[4353] = decodeString(17746, -10160);
    cache[4354] = decodeString(17745, -7579);
    cache[4355] = decodeString(17744, 26389);
    cache[4356] = decodeString(17751, 22047);
    cache[4357] = decodeString(17750, -16928);
    cache[4358] = decodeString(17749, 19519);
    cache[4359] = decodeString(17748, 16848);
    cache[4360] = decodeString(17755, -24331);
    cache[4361] = decodeString(17754, 30386);
    cache[4362] = decodeString(17753, -30363);
    cache[4363] = decodeString(17752, 20092);
    cache[4364] = decodeString(17759, -7685);
    cache[4365] = decodeString(17758, -15866);
    cache[4366] = decodeString(17757, 8196);
    cache[4367] = decodeString(17756, 10609);
    cache[4368] = decodeString(17731, -3067);
    cache[4369] = decodeString(17730, 22363);
    cache[4370] = decodeString(17729, -24472);
    cache[4371] = decodeString(17728, 10580);
    cache[4372] = decodeString(17735, 16077);
    cache[4373] = decodeString(17734, 15235);
    cache[4374] = decodeString(17733, -24387);
    cache[4375] = decodeString(17732, 17524);
    cache[4376] = decodeString(17739, -27292);
    cache[4377] = decodeString(17738, 32707);
    cache[4378] = decodeString(17737, -17617);
    cache[4379] = decodeString(17736, 13672);
    cache[4380] = decodeString(17743, -2486);
    cache[4381] = decodeString(17742, 23212);
    cache[4382] = decodeString(17741, -14995);
    cache[4383] = decodeString(17740, 5872);
    cache[4384] = decodeString(17779, 19086);
    cache[4385] = decodeString(17778, 2889);
    cache[4386] = decodeString(17777, 19826);
    cache[4387] = decodeString(17776, -1469);
    cache[4388] = decodeString(17783, -20177);
    cache[4389] = decodeString(17782, 2411);
    cache[4390] = decodeString(17781, 6486);
    cache[4391] = decodeString(17780, -20144);
    cache[4392] = decodeString(17787, -7650);
    cache[4393] = decodeString(17786, -13894);
    cache[4394] = decodeString(17785, 5597);
    cache[4395] = decodeString(17784, -13811);
    cache[4396] = decodeString(17791, -23271);
    cache[4397] = decodeString(17790, -14203);
    cache[4398] = decodeString(17789, -12572);
    cache[4399] = decodeString(17788, 4201);
    cache[4400] = decodeString(17763, 4632);
    cache[4401] = decodeString(17762, 24494);
    cache[4402] = decodeString(17761, 15756);
    cache[4403] = decodeString(17760, -9638);
    cache[4404] = decodeString(17767, 30987);
    cache[4405] = decodeString(17766, 3511);
    cache[4406] = decodeString(17765, 3265);
    cache[4407] = decodeString(17764, -16106);
    cache[4408] = decodeString(17771, -10792);
    cache[4409] = decodeString(17770, -12314);
    cache[4410] = decodeString(17769, 19632);
    cache[4411] = decodeString(17768, 8949);
    cache[4412] = decodeString(17775, 30031);
    cache[4413] = decodeString(17774, -18312);
    cache[4414] = decodeString(17773, 24869);
    cache[4415] = decodeString(17772, -8832);
    cache[4416] = decodeString(17683, -17844);
    cache[4417] = decodeString(17682, 10574);
    cache[4418] = decodeString(17681, 31444);
    cache[4419] = decodeString(17680, 8091);
    cache[4420] = decodeString(17687, 20526);
    cache[4421] = decodeString(17686, -29419);
    cache[4422] = decodeString(17685, -11451);
    cache[4423] = decodeString(17684, 13965);
    cache[4424] = decodeString(17691, -14629);
    cache[4425] = decodeString(17690, 14805);
    cache[4426] = decodeString(17689, 23621);
    cache[4427] = decodeString(17688, -27533);
    cache[4428] = decodeString(17695, 23799);
    cache[4429] = decodeString(17694, -11363);
    cache[4430] = decodeString(17693, 27823);
    cache[4431] = decodeString(17692, 25142);
    cache[4432] = decodeString(17667, 5960);
    cache[4433] = decodeString(17666, 22514);
    cache[4434] = decodeString(17665, 15538);
    cache[4435] = decodeString(17664, 7711);
    cache[4436] = decodeString(17671, -9667);
    cache[4437] = decodeString(17670, 5286);
    cache[4438] = decodeString(17669, -24481);
    cache[4439] = decodeString(17668, 26369);
    cache[4440] = decodeString(17675, 12105);
    cache[4441] = decodeString(17674, 28773);
    cache[4442] = decodeString(17673, 30229);
    cache[4443] = decodeString(17672, -26347);
    cache[4444] = decodeString(17679, -2125);
    cache[4445] = decodeString(17678, 1502);
    cache[4446] = decodeString(17677, 17224);
    cache[4447] = decodeString(17676, -32429);
    cache[4448] = decodeString(17715, -19519);
    cache[4449] = decodeString(17714, 17642);
    cache[4450] = decodeString(17713, 3018);
    cache[4451] = decodeString(17712, -17534);
    cache[4452] = decodeString(17719, -26430);
    cache[4453] = decodeString(17718, 1810);
    cache[4454] = decodeString(17717, 29982);
    cache[4455] = decodeString(17716, 17495);
    cache[4456] = decodeString(17723, 31759);
    cache[4457] = decodeString(17722, -4763);
    cache[4458] = decodeString(17721, 1559);
    cache[4459] = decodeString(17720, 6600);
    cache[4460] = decodeString(17727, 1232);
    cache[4461] = decodeString(17726, -14011);
    cache[4462] = decodeString(17725, 32331);
    cache[4463] = decodeString(17724, -25070);
    cache[4464] = decodeString(17699, -26471);
    cache[4465] = decodeString(17698, 2686);
    cache[4466] = decodeString(17697, 9302);
    cache[4467] = decodeString(17696, 16897);
    cache[4468] = decodeString(17703, -16750);
    cache[4469] = decodeString(17702, 25636);
    cache[4470] = decodeString(17701, -8228);
    cache[4471] = decodeString(17700, 7332);
    cache[4472] = decodeString(17707, 2737);
    cache[4473] = decodeString(17706, -30645);
    cache[4474] = decodeString(17705, -23710);
    cache[4475] = decodeString(17704, -23517);
    cache[4476] = decodeString(17711, 26924);
    cache[4477] = decodeString(17710, 6730);
    cache[4478] = decodeString(17709, 8143);
    cache[4479] = decodeString(17708, 16549);
    cache[4480] = decodeString(17875, -20544);
    cache[4481] = decodeString(17874, 26590);
    cache[4482] = decodeString(17873, -4467);
    cache[4483] = decodeString(17872, -29969);
    cache[4484] = decodeString(17879, 5491);
    cache[4485] = decodeString(17878, 12701);
    cache[4486] = decodeString(17877, -27788);
    cache[4487] = decodeString(17876, -32623);
    cache[4488] = decodeString(17883, 17712);
    cache[4489] = decodeString(17882, -19028);
    cache[4490] = decodeString(17881, -20078);
    cache[4491] = decodeString(17880, -2791);
    cache[4492] = decodeString(17887, 16782);
    cache[4493] = decodeString(17886, 5712);
    cache[4494] = decodeString(17885, 12014);
    cache[4495] = decodeString(17884, -30128);
    cache[4496] = decodeString(17859, -18285);
    cache[4497] = decodeString(17858, -18141);
    cache[4498] = decodeString(17857, -17809);
    cache[4499] = decodeString(17856, 1642);
    cache[4500] = decodeString(17863, -5308);
    cache[4501] = decodeString(17862, 12210);
    cache[4502] = decodeString(17861, 20798);
    cache[4503] = decodeString(17860, 6747);
    cache[4504] = decodeString(17867, -29837);
    cache[4505] = decodeString(17866, -15168);
    cache[4506] = decodeString(17865, 29880);
    cache[4507] = decodeString(17864, -30712);
    cache[4508] = decodeString(17871, -29993);
    cache[4509] = decodeString(17870, 30044);
    cache[4510] = decodeString(17869, 22143);
    cache[4511] = decodeString(17868, 5003);
    cache[4512] = decodeString(17907, 28468);
    cache[4513] = decodeString(17906, 25514);
    cache[4514] = decodeString(17905, -16144);
    cache[4515] = decodeString(17904, -30500);
    cache[4516] = decodeString(17911, -22536);
    // This is the last slot written, at index 4517. Adding entries past it requires the array
    // created elsewhere to grow to match, or these stores throw.
    cache[4517] = decodeString(17910, 31736);
  }


  /**
   * An entry stays a String in cache until its first lookup, then holds the loaded Class. Later
   * calls skip Class.forName. Any non-String entry is returned as it stands.
   */
  private static Class resolveClass(long classId, long secret) {
    // secret is used as the salt inside decodeEntry. The nested lookups in resolveField and
    // resolveMethod pass 0L, and a zero salt leaves the id unchanged, since (0 << 48) | 0 is 0.
    int index = decodeEntry(classId, secret);
    // The String in cache only marks the entry as unresolved. The lookup text is always read from
    // names[index].
    Object resolved = cache[index];
    // Only the forName call can throw here. Errors such as a linkage failure or an
    // ExceptionInInitializerError are not Exceptions, so they pass through unwrapped.
    try {
      // A primitive slot already holds its Class, so it skips forName. That is how int and the
      // other primitive types resolve even though Class.forName cannot load a name such as int.
      if (resolved instanceof String) {
        // forName with one argument also initializes the class it loads, so that class's static
        // initializer runs on the first lookup of this slot.
        resolved = Class.forName(names[index]);
        // The Class replaces the encoded String, so the next call for this slot takes the
        // non-String path and returns it without another forName.
        cache[index] = resolved;
      }
    }
    catch(Exception e) {
      // Only the exception's toString text is kept; the original cause and its stack trace are not
      // attached.
      throw new RuntimeException(e.toString());
    }
    // If an earlier resolveField or resolveMethod call has already replaced this slot with a Field
    // or Method, this cast throws ClassCastException.
    return (Class)resolved;
  }

  /**
   * Matching is by name and exact type identity, so a field whose type is a subtype or boxed form
   * of fieldType does not match.
   */
  private static Field findDeclaredField(Class clazz, String fieldName, Class fieldType) {
    // getDeclaredFields returns the fields of any access that this class declares itself, without
    // inherited ones. Parent types are searched by the callers.
    Field[] declaredFields = clazz.getDeclaredFields();
    // Walks the array in the order the JDK returns it and stops at the first field that matches.
    for (int i = 0; i < declaredFields.length; i++) {
      Field field = declaredFields[i];
      // A class file may declare two fields with one name and different types, so the type check
      // is what tells such fields apart.
      if (field.getName().equals(fieldName) && field.getType() == fieldType) {
        return field;
      }
    }
    // null means no match at this level, and both callers treat it as a signal to keep searching.
    return null;
  }

  /**
   * Searches superinterfaces depth-first, in the order getInterfaces returns them. The first match
   * wins.
   */
  private static Field findField(Class clazz, String fieldName, Class fieldType) {
    // The type's own fields are checked before any field reached through its interfaces.
    Field result = findDeclaredField(clazz, fieldName, fieldType);
    if (result != null) {
      return result;
    }
    // For an interface this returns its direct superinterfaces, in declaration order.
    Class[] interfaces = clazz.getInterfaces();
    if (interfaces != null) {
      for (int i = 0; i < interfaces.length; i++) {
        result = findField(interfaces[i], fieldName, fieldType);
        if (result != null) {
          return result;
        }
      }
    }
    // null lets resolveField go on to the next interface or up to the superclass.
    return null;
  }

  /**
   * Field entries have the form classId\bfieldName\btypeId. Both ids are base-36 text, so "1z"
   * parses as 1*36 + 35 = 71. The type id runs to the end of the text and has no trailing \b.
   */
  public static Field resolveField(long fieldId, long secret) {
    // secret salts only this top-level id. The class and type ids parsed from the text below are
    // resolved with salt 0.
    int index = decodeEntry(fieldId, secret);
    // A String here means the slot has not been resolved. A Field means an earlier call did the
    // work, and the method skips to the cast at the end without parsing.
    Object resolved = cache[index];
    // A resolved entry is stored back into cache, so the text is parsed only once per index.
    if (resolved instanceof String) {
      // names[index] is non-null here, because decodeEntry decodes a slot's text whenever its
      // cache entry is still a String.
      String name = names[index];
      // If the text has no \b, separator is -1 and the substring call below throws
      // StringIndexOutOfBoundsException.
      int separator = name.indexOf('\b');
      // The class id is read as base 36, so the text uses digits and the letters a to z. With salt
      // 0 its slot is the parsed value shifted right by 46, so any id below 2^46 maps to slot 0.
      Class clazz = resolveClass(Long.parseLong(name.substring(0, separator), 36), 0L);
      int start = separator + 1;
      // end is the position of the second \b. Without one it is -1, and the substring call below
      // throws.
      int end = name.indexOf('\b', start);
      // The field name is the text between the two marks, taken as is. For the text k1\bcount\bk2
      // it is count.
      String fieldName = name.substring(start, end);
      start = end + 1;
      // The type id is everything after the second \b, so a trailing \b would make parseLong throw
      // NumberFormatException.
      Class fieldType = resolveClass(Long.parseLong(name.substring(start), 36), 0L);
      // clazz stays fixed for the error message while search climbs the hierarchy one level per
      // pass.
      Class search = clazz;
      // Each pass handles one class level. The loop ends only by returning a field or by throwing
      // once java.lang.Object has been searched.
      while (true) {
        // At each level, the class's own declared fields are tried before that level's interfaces,
        // and only then is the superclass searched.
        Field result = findDeclaredField(search, fieldName, fieldType);
        // The first match at the lowest level wins, so a field declared in a subclass hides a
        // field of the same name and type higher up.
        if (result != null) {
          // Caching the Field in the slot means later calls skip both the parsing and the
          // hierarchy search.
          cache[index] = result;
          return result;
        }
        // Interfaces are tried level by level, so a field found through an interface of a subclass
        // is returned before a field of the same name and type declared in that subclass's
        // superclass.
        Class[] interfaces = search.getInterfaces();
        if (interfaces != null) {
          for (int i = 0; i < interfaces.length; i++) {
            // findField searches each interface and its superinterfaces depth-first before the
            // next interface of this level is tried.
            Field field = findField(interfaces[i], fieldName, fieldType);
            if (field != null) {
              // A match through an interface is cached in the same way as a declared one.
              cache[index] = field;
              return field;
            }
          }
        }
        // The loop stops by name, not by a null superclass, so Object's own fields are searched
        // before the failure is reported.
        if (search.getName().equals("java.lang.Object")) {
          // The message is built only on this failure path.
          StringBuffer msg = new StringBuffer();
          // For class a.B, field type int and field name n, the text is NoSuchFieldException in
          // a.B int n.
          msg.append("NoSuchFieldException in ").append(clazz.getName())
             .append(' ').append(fieldType.getName())
             .append(' ').append(fieldName);
          // This is thrown as a RuntimeException whose text names NoSuchFieldException; it is not
          // a NoSuchFieldException.
          throw new RuntimeException(msg.toString());
        }
        // getSuperclass returns null for interfaces and primitive types, and that case is handled
        // just below.
        search = search.getSuperclass();
        // Only an interface or a primitive type reaches this branch, because java.lang.Object is
        // handled before getSuperclass is called and every other class has a superclass.
        if (search == null) {
          // no superclass left: continue from the class stored under this fixed entry
          search = resolveClass(137747520461419L, 0L);
        }
      }
    }
    // A non-String entry is cast to Field. A slot already resolved as a Class or Method makes this
    // throw ClassCastException.
    return (Field)resolved;
  }

  /**
   * Return type and each parameter type must be identical Class objects. There is no assignability
   * or boxing match, and overloads are told apart only this way.
   */
  private static Method findDeclaredMethod(Class clazz, String methodName, Class returnType, int paramCount, Class[] paramTypes) {
    // Declared methods include private and static ones and compiler-made bridge methods, but
    // neither constructors nor inherited methods.
    Method[] declaredMethods = clazz.getDeclaredMethods();
    for (int i = 0; i < declaredMethods.length; i++) {
      Method method = declaredMethods[i];
      // A bridge method for a covariant return shares the name and parameter types of the method
      // it forwards to but has another return type, so the exact return type check picks one of
      // the two.
      if (method.getName().equals(methodName) && method.getReturnType() == returnType) {
        Class[] parameterTypes = method.getParameterTypes();
        // Checking the count first keeps the index loop below within both arrays.
        if (parameterTypes.length == paramCount) {
          int j = 0;
          // j stops at the first position whose types differ, and only a full run to paramCount
          // counts as a match.
          while (j < paramCount) {
            if (parameterTypes[j] != paramTypes[j]) {
              break;
            }
            j++;
          }
          // With zero parameters the loop does not run, j == 0 == paramCount holds, and the name
          // and return type alone decide.
          if (j == paramCount) {
            return method;
          }
        }
      }
    }
    // null lets findMethod or resolveMethod go on searching.
    return null;
  }

  /**
   * Searches one type and then its superinterfaces, depth-first in getInterfaces order, and
   * returns the first exact match. resolveMethod calls it only in its interface pass, after the
   * declared methods of the whole superclass chain have failed.
   */
  private static Method findMethod(Class clazz, String methodName, Class returnType, int paramCount, Class[] paramTypes) {
    // The type's own declared methods win over any method found through its interfaces.
    Method result = findDeclaredMethod(clazz, methodName, returnType, paramCount, paramTypes);
    if (result != null) {
      return result;
    }
    // For an interface these are its direct superinterfaces, which the recursion below searches in
    // turn.
    Class[] interfaces = clazz.getInterfaces();
    if (interfaces != null) {
      for (int i = 0; i < interfaces.length; i++) {
        // Recursion goes depth-first: all superinterfaces of interfaces[0] are searched before
        // interfaces[1].
        result = findMethod(interfaces[i], methodName, returnType, paramCount, paramTypes);
        if (result != null) {
          return result;
        }
      }
    }
    // null tells the caller to try the next interface or the next class level.
    return null;
  }

  /**
   * Method entries have the form classId\bname\bP1\b...\bPn\bR\b. Every type id, the return type
   * included, ends with \b.
   */
  public static Method resolveMethod(long methodId, long secret) {
    // As in resolveField, secret salts only this id. Every type id parsed from the text is
    // resolved with salt 0.
    int index = decodeEntry(methodId, secret);
    // A String marks an unresolved slot. Anything else was cached by an earlier call and is cast
    // at the end.
    Object resolved = cache[index];
    // Parsing and both search passes run at most once per slot, because each success stores the
    // Method into the slot.
    if (resolved instanceof String) {
      // Non-null here, since decodeEntry decoded the slot while its cache entry was still a
      // String.
      String name = names[index];
      // If the text has no \b, separator is -1 and the substring below throws
      // StringIndexOutOfBoundsException.
      int separator = name.indexOf('\b');
      // The class id is base 36 and uses salt 0, so, as in resolveField, its slot is the parsed
      // value's top 18 bits.
      Class clazz = resolveClass(Long.parseLong(name.substring(0, separator), 36), 0L);
      int start = separator + 1;
      // end marks the \b that closes the method name, and the type count below starts from there.
      int end = name.indexOf('\b', start);
      // The name runs from just after the class id to the next \b, so for C\bf\bP\bR\b it is f.
      String methodName = name.substring(start, end);

      // count the type entries after the method name; the last one is the return type
      int typeCount = -1;
      // Counts the \b marks after the one closing the name. For "C\bm\bP\bR\b" this gives
      // typeCount 2 and paramCount 1. Text with no type entry gives typeCount 0 and a negative
      // array size.
      start = end;
      // For a method with no parameters, C\bm\bR\b: the first pass sets typeCount 0 and finds the
      // \b after R, the second sets typeCount 1 and finds none, so typeCount ends at 1.
      do {
        typeCount++;
        start++;
      } while ((start = name.indexOf('\b', start)) > -1);
      // The last type entry is the return type, so paramCount is one less. A typeCount of 1 gives
      // an empty parameter array.
      int paramCount = typeCount - 1;
      Class[] paramTypes = new Class[paramCount];
      // Stays null only if the loop below does not run. With typeCount at least 1, the last entry
      // always sets it.
      Class returnType = null;
      // Restarts just after the \b that closes the name, at the first type id.
      start = end + 1;
      // Reads exactly typeCount ids, each ended by its own \b, in the order they appear.
      for (int i = 0; i < typeCount; i++) {
        // A type entry without a trailing \b makes end -1, and substring then throws.
        end = name.indexOf('\b', start);
        // Each type is resolved with salt 0, so every parameter and return type is cached in its
        // own slot and reused by later lookups that name the same type.
        Class paramType = resolveClass(Long.parseLong(name.substring(start, end), 36), 0L);
        // Entries 0 to paramCount - 1 fill the parameters in order, and the entry at index
        // paramCount is the return type.
        if (i < paramCount) {
          paramTypes[i] = paramType;
        } else {
          returnType = paramType;
        }

        // Steps past the \b just read, to the start of the next id.
        start = end + 1;
      }
      // The first pass walks the whole superclass chain over declared methods only. A method found
      // anywhere in the class hierarchy therefore wins over one from any interface.
      Class search = clazz;
      // Each pass of this loop checks one class level's declared methods and then moves up one
      // superclass.
      while (true) {
        // Matches on exact name, return type and parameter types, so an overload is chosen only by
        // exact identity.
        Method result = findDeclaredMethod(search, methodName, returnType, paramCount, paramTypes);
        if (result != null) {
          // Caching the Method means later calls skip parsing and both passes.
          cache[index] = result;
          return result;
        }
        // Object's own declared methods are checked in this pass before it stops, so a match in
        // Object is found before any interface is tried.
        if (search.getName().equals("java.lang.Object")) {
          break;
        }
        // Moves one level up the class chain.
        search = search.getSuperclass();
        // Reached only when clazz is an interface or a primitive type, since every class chain
        // reaches java.lang.Object first.
        if (search == null) {
          // The returned class is not used. The call only ensures that fixed entry is loaded into
          // cache before the interface pass.
          resolveClass(137747520461419L, 0L);
          break;
        }
      }

      // The second pass tries interfaces level by level, starting again from the original class.
      search = clazz;
      // Each pass of this loop checks one class level's interfaces and then moves up one
      // superclass.
      while (true) {
        // For a class these are the interfaces it names directly. Inherited ones are reached as
        // search climbs.
        Class[] interfaces = search.getInterfaces();
        if (interfaces != null) {
          for (int i = 0; i < interfaces.length; i++) {
            // Each interface is searched with its superinterfaces, depth-first, before the next
            // interface at this level.
            Method method = findMethod(interfaces[i], methodName, returnType, paramCount, paramTypes);
            if (method != null) {
              // A match through an interface is cached in the same way as a declared one, so later
              // calls skip both passes.
              cache[index] = method;
              return method;
            }
          }
        }
        // The interface pass also stops after java.lang.Object.
        if (search.getName().equals("java.lang.Object")) {
          break;
        }
        // Moves one level up and repeats the interface check there.
        search = search.getSuperclass();
        // For an interface or primitive clazz, the walk continues from that fixed slot's class.
        // The first pass already loaded that slot, so this resolveClass call returns the cached
        // Class.
        if (search == null) {
          // no superclass left: continue from the class stored under this fixed entry
          search = resolveClass(137747520461419L, 0L);
        }
      }
      // The message lists the return type, the name and the parameter types, separated by ", ". It
      // is thrown as a RuntimeException.
      StringBuffer msg = new StringBuffer();
      // For class a.B returning int with method f taking long and java.lang.String, the finished
      // text is NoSuchMethodException in a.B int f(long, java.lang.String).
      msg.append("NoSuchMethodException in ").append(clazz.getName())
         .append(' ').append(returnType.getName())
         .append(' ').append(methodName).append('(');
      // With zero parameters this loop adds nothing, and the text ends in ().
      for (int i = 0; i < paramCount; i++) {
        msg.append(paramTypes[i].getName());
        // The separator goes only between names, never after the last one.
        if (i+1<paramCount) {
          msg.append(", ");
        }
      }
      msg.append(')');
      // Reached only after both passes have reached java.lang.Object without a match.
      throw new RuntimeException(msg.toString());
    }
    // A non-String entry is cast to Method. A slot already resolved as a Class or Field makes this
    // throw ClassCastException.
    return (Method)resolved;
  }

  /**
   * Every pack overload allocates a new array. int, long, char and boolean arguments are
   * autoboxed.
   */
  public static Object[] pack() { return new Object[0]; }

  /**
   * pack(null) fits only this overload and gives a one-element array holding null. An Integer
   * argument also lands here before pack(int), because Java first tries the overloads that need no
   * unboxing, so the caller's own Integer object is stored.
   */
  public static Object[] pack(Object v0) { return new Object[] { v0 }; }

  /**
   * With v0 = 1, v1 = 2 and v2 = 'c' the array is [Integer 1, Integer 2, Character 'c']. pack(1,
   * 2, 'c') resolves here rather than to pack(long, long, long), because int and char are both
   * more specific than long.
   */
  public static Object[] pack(int v0, int v1, char v2) { return new Object[] { v0, v1, v2 }; }

  /**
   * pack(1L, "x") gives [Long 1, "x"]. pack(1L, null) also resolves here, since a null cannot go
   * to the int or boolean second parameters of the other long-first overloads, and it stores null
   * in slot 1.
   */
  public static Object[] pack(long v0, Object v1) { return new Object[] { v0, v1 }; }

  /**
   * Returns a new zero-length array on each call, never a shared instance.
   */
  public static Object[] emptyPack() { return new Object[0]; }

  /**
   * With v0 = 1, v1 = "a", v2 = 2, v3 = null, v4 = "b" and v5 = 'z' the array is [Integer 1, "a",
   * Integer 2, null, "b", Character 'z'], so the only Character sits in the last slot.
   */
  public static Object[] pack(int v0, Object v1, int v2, Object v3, Object v4, char v5) { return new Object[] { v0, v1, v2, v3, v4, v5 }; }

  /**
   * Among the one-argument primitive overloads, an int, short, byte or char argument picks
   * pack(int), since int is more specific than long. Only a long-typed argument reaches this one;
   * pack(5L) gives [Long 5].
   */
  public static Object[] pack(long v0) { return new Object[] { v0 }; }

  /**
   * A char argument widens to int here, so pack('a') gives [Integer 97], not a Character. A byte
   * argument such as (byte) 3 also picks this overload and is stored as Integer 3.
   */
  public static Object[] pack(int v0) { return new Object[] { v0 }; }

  /**
   * With v0 = "s", v1 = 1, v2 = 2, v3 = null, v4 = 'q' and v5 = "t" the array is ["s", Integer 1,
   * Integer 2, null, Character 'q', "t"], with the Character one slot before the end.
   */
  public static Object[] pack(Object v0, int v1, int v2, Object v3, char v4, Object v5) { return new Object[] { v0, v1, v2, v3, v4, v5 }; }

  /**
   * The last parameter is long, so a value of 5 is stored as Long 5, never Integer: widening to
   * long happens at the call, before boxing. v0 = "a" and v1 = "b" give ["a", "b", Long 5].
   */
  public static Object[] pack(Object v0, Object v1, long v2) { return new Object[] { v0, v1, v2 }; }

  /**
   * With v0 = 1, v1 = "a", v2 = "b", v3 = 2, v4 = 'c' and v5 = true the array is [Integer 1, "a",
   * "b", Integer 2, Character 'c', Boolean true].
   */
  public static Object[] pack(int v0, Object v1, Object v2, int v3, char v4, boolean v5) { return new Object[] { v0, v1, v2, v3, v4, v5 }; }

  /**
   * With v0 = "a", v1 = 7 and v2 = "b" the array is ["a", Long 7, "b"]. The long stays in the
   * middle slot, so readers must cast index 1 to Long.
   */
  public static Object[] pack(Object v0, long v1, Object v2) { return new Object[] { v0, v1, v2 }; }

  /**
   * With v0 = 3, v1 = "x", v2 = 4 and v3 = 'k' the array is [Integer 3, "x", Integer 4, Character
   * 'k'].
   */
  public static Object[] pack(int v0, Object v1, int v2, char v3) { return new Object[] { v0, v1, v2, v3 }; }

  /**
   * pack("x", 3) resolves here, as no other two-argument pack overload takes an Object and an int
   * without boxing, and it gives ["x", Long 3]: the int widens before boxing.
   */
  public static Object[] pack(Object v0, long v1) { return new Object[] { v0, v1 }; }

  /**
   * With three Object arguments "a", "b", "c" and v3 = 9 the array is ["a", "b", "c", Long 9].
   * Only the last slot is boxed by this method.
   */
  public static Object[] pack(Object v0, Object v1, Object v2, long v3) { return new Object[] { v0, v1, v2, v3 }; }

  /**
   * With v0 = 1, v1 = 2, v2 = 'z' and v3 = "s" the array is [Integer 1, Integer 2, Character 'z',
   * "s"].
   */
  public static Object[] pack(int v0, int v1, char v2, Object v3) { return new Object[] { v0, v1, v2, v3 }; }

  /**
   * Boxing a boolean always yields Boolean.TRUE or Boolean.FALSE, so true and false give
   * [Boolean.TRUE, Boolean.FALSE], and comparing slots by identity gives the same answer as equals
   * here.
   */
  public static Object[] pack(boolean v0, boolean v1) { return new Object[] { v0, v1 }; }

  /**
   * With v0 = 1, v1 = 2, v2 = 'c' and v3 = false the array is [Integer 1, Integer 2, Character
   * 'c', Boolean false].
   */
  public static Object[] pack(int v0, int v1, char v2, boolean v3) { return new Object[] { v0, v1, v2, v3 }; }

  /**
   * With v0 = 1, v1 = 2, v2 = "s" and v3 = 'c' the array is [Integer 1, Integer 2, "s", Character
   * 'c'], with the Object before the char.
   */
  public static Object[] pack(int v0, int v1, Object v2, char v3) { return new Object[] { v0, v1, v2, v3 }; }

  /**
   * With v0 = 10, v1 = "a" and v2 = true the array is [Long 10, "a", Boolean true].
   */
  public static Object[] pack(long v0, Object v1, boolean v2) { return new Object[] { v0, v1, v2 }; }

  /**
   * With v0 = 10, v1 = "a" and v2 = "b" the array is [Long 10, "a", "b"]. The two Object slots
   * keep the references passed in.
   */
  public static Object[] pack(long v0, Object v1, Object v2) { return new Object[] { v0, v1, v2 }; }

  /**
   * pack(1, true) resolves here, since no two-argument pack overload takes an int and a boolean,
   * and it gives [Long 1, Boolean true]: the int widens to long before boxing.
   */
  public static Object[] pack(long v0, boolean v1) { return new Object[] { v0, v1 }; }

  /**
   * With "a", "b", v2 = 4, "c" and "d" the array is ["a", "b", Long 4, "c", "d"], so the Long sits
   * in the middle of five slots.
   */
  public static Object[] pack(Object v0, Object v1, long v2, Object v3, Object v4) { return new Object[] { v0, v1, v2, v3, v4 }; }

  /**
   * pack(true, 2) resolves here and gives [Boolean true, Long 2]. The int literal widens to the
   * long parameter before boxing.
   */
  public static Object[] pack(boolean v0, long v1) { return new Object[] { v0, v1 }; }

  /**
   * Two int arguments never reach this overload, because pack(int, int) applies without boxing and
   * Java picks it first. pack("a", null) gives ["a", null].
   */
  public static Object[] pack(Object v0, Object v1) { return new Object[] { v0, v1 }; }

  /**
   * With v0 = 1, v1 = "a", v2 = 2, v3 = 'c' and v4 = "b" the array is [Integer 1, "a", Integer 2,
   * Character 'c', "b"].
   */
  public static Object[] pack(int v0, Object v1, int v2, char v3, Object v4) { return new Object[] { v0, v1, v2, v3, v4 }; }

  /**
   * With "a", "b", "c", v3 = 8 and "d" the array is ["a", "b", "c", Long 8, "d"].
   */
  public static Object[] pack(Object v0, Object v1, Object v2, long v3, Object v4) { return new Object[] { v0, v1, v2, v3, v4 }; }

  /**
   * With v0 = 1, v1 = 2, v2 = 'c', v3 = "a" and v4 = "b" the array is [Integer 1, Integer 2,
   * Character 'c', "a", "b"].
   */
  public static Object[] pack(int v0, int v1, char v2, Object v3, Object v4) { return new Object[] { v0, v1, v2, v3, v4 }; }

  /**
   * With "a", "b", "c", v3 = 1, v4 = true and v5 = 2 the array is ["a", "b", "c", Long 1, Boolean
   * true, Long 2]; slots 3 and 5 both hold Long.
   */
  public static Object[] pack(Object v0, Object v1, Object v2, long v3, boolean v4, long v5) { return new Object[] { v0, v1, v2, v3, v4, v5 }; }

  /**
   * With v0 = 1, v1 = "a", v2 = "b", v3 = 2 and v4 = 'c' the array is [Integer 1, "a", "b",
   * Integer 2, Character 'c'].
   */
  public static Object[] pack(int v0, Object v1, Object v2, int v3, char v4) { return new Object[] { v0, v1, v2, v3, v4 }; }

  /**
   * With v0 = 1, v1 = 2, v2 = "a", v3 = "b" and v4 = 'c' the array is [Integer 1, Integer 2, "a",
   * "b", Character 'c'].
   */
  public static Object[] pack(int v0, int v1, Object v2, Object v3, char v4) { return new Object[] { v0, v1, v2, v3, v4 }; }

  /**
   * pack('a', 'b') resolves here over pack(long, int) because int is more specific than long, and
   * gives [Integer 97, Integer 98]: both chars widen to int before boxing.
   */
  public static Object[] pack(int v0, int v1) { return new Object[] { v0, v1 }; }

  /**
   * Gives [Boolean true] or [Boolean false], and boxing always uses the two shared Boolean
   * constants.
   */
  public static Object[] pack(boolean v0) { return new Object[] { v0 }; }

  /**
   * With v0 = 1, v1 = "a", v2 = 2, v3 = "b" and v4 = 'c' the array is [Integer 1, "a", Integer 2,
   * "b", Character 'c'].
   */
  public static Object[] pack(int v0, Object v1, int v2, Object v3, char v4) { return new Object[] { v0, v1, v2, v3, v4 }; }

  /**
   * With v0 = 5 and three Objects "a", "b", "c" the array is [Long 5, "a", "b", "c"].
   */
  public static Object[] pack(long v0, Object v1, Object v2, Object v3) { return new Object[] { v0, v1, v2, v3 }; }

  /**
   * With v0 = 5 and four Objects "a" to "d" the array is [Long 5, "a", "b", "c", "d"], length
   * five.
   */
  public static Object[] pack(long v0, Object v1, Object v2, Object v3, Object v4) { return new Object[] { v0, v1, v2, v3, v4 }; }

  /**
   * With v0 = 5, v1 = true and v2 = false the array is [Long 5, Boolean true, Boolean false].
   */
  public static Object[] pack(long v0, boolean v1, boolean v2) { return new Object[] { v0, v1, v2 }; }

  /**
   * With v0 = "a", v1 = true, v2 = 3 and v3 = "b" the array is ["a", Boolean true, Long 3, "b"].
   */
  public static Object[] pack(Object v0, boolean v1, long v2, Object v3) { return new Object[] { v0, v1, v2, v3 }; }

  /**
   * With v0 = "a", v1 = false and v2 = 3 the array is ["a", Boolean false, Long 3].
   */
  public static Object[] pack(Object v0, boolean v1, long v2) { return new Object[] { v0, v1, v2 }; }

  /**
   * With "a", "b", v2 = 6 and "c", "d", "e" the array is ["a", "b", Long 6, "c", "d", "e"], so
   * index 2 is the only boxed slot.
   */
  public static Object[] pack(Object v0, Object v1, long v2, Object v3, Object v4, Object v5) { return new Object[] { v0, v1, v2, v3, v4, v5 }; }

  /**
   * With v0 = "a", v1 = 2 and v2 = "b", v3 = "c" the array is ["a", Long 2, "b", "c"].
   */
  public static Object[] pack(Object v0, long v1, Object v2, Object v3) { return new Object[] { v0, v1, v2, v3 }; }

  /**
   * With v0 = 1, v1 = 2, v2 = 3 and v3 = 'c' the array is [Integer 1, Long 2, Integer 3, Character
   * 'c']; slots 0 and 2 are Integer even though slot 1 is Long.
   */
  public static Object[] pack(int v0, long v1, int v2, char v3) { return new Object[] { v0, v1, v2, v3 }; }

  /**
   * pack(1, 2, 3) resolves here, since pack(int, int, char) cannot take 3 as a char, and gives
   * [Long 1, Long 2, Long 3]. By contrast pack(1, 2, 'c') resolves to pack(int, int, char).
   */
  public static Object[] pack(long v0, long v1, long v2) { return new Object[] { v0, v1, v2 }; }

  /**
   * With v0 = "a", v1 = 1, v2 = 2 and v3 = "b" the array is ["a", Long 1, Long 2, "b"].
   */
  public static Object[] pack(Object v0, long v1, long v2, Object v3) { return new Object[] { v0, v1, v2, v3 }; }

  /**
   * Same boxing as the pack overloads, for two long arguments.
   */
  public static Object[] packLongs(long v0, long v1) { return new Object[] { v0, v1 }; }

  /**
   * With v0 = "a", v1 = 1, v2 = 2 and v3 = 'c' the array is ["a", Integer 1, Integer 2, Character
   * 'c'].
   */
  public static Object[] pack(Object v0, int v1, int v2, char v3) { return new Object[] { v0, v1, v2, v3 }; }

  /**
   * With v0 = "a", v1 = 1, v2 = 2, v3 = 'c' and v4 = "b" the array is ["a", Integer 1, Integer 2,
   * Character 'c', "b"].
   */
  public static Object[] pack(Object v0, int v1, int v2, char v3, Object v4) { return new Object[] { v0, v1, v2, v3, v4 }; }

  /**
   * With v0 = 1, v1 = 2, v2 = true and v3 = 'c' the array is [Integer 1, Integer 2, Boolean true,
   * Character 'c'].
   */
  public static Object[] pack(int v0, int v1, boolean v2, char v3) { return new Object[] { v0, v1, v2, v3 }; }

  /**
   * With v0 = "a" and v1 = true the array is ["a", Boolean true]. A null first argument is stored
   * as null.
   */
  public static Object[] pack(Object v0, boolean v1) { return new Object[] { v0, v1 }; }

  /**
   * With v0 = "a", v1 = 7 and v2 = "b" the array is ["a", Integer 7, "b"]; the int stays Integer
   * here, unlike pack(Object, long, Object).
   */
  public static Object[] pack(Object v0, int v1, Object v2) { return new Object[] { v0, v1, v2 }; }

  /**
   * With v0 = "a", v1 = 1, v2 = 2, v3 = "b" and v4 = 'c' the array is ["a", Integer 1, Integer 2,
   * "b", Character 'c'].
   */
  public static Object[] pack(Object v0, int v1, int v2, Object v3, char v4) { return new Object[] { v0, v1, v2, v3, v4 }; }

  /**
   * With "a", v1 = 1, "b", "c", v4 = 2, "d" and v6 = 'e' the array has seven slots: ["a", Integer
   * 1, "b", "c", Integer 2, "d", Character 'e'].
   */
  public static Object[] pack(Object v0, int v1, Object v2, Object v3, int v4, Object v5, char v6) { return new Object[] { v0, v1, v2, v3, v4, v5, v6 }; }

  /**
   * With v0 = 1, v1 = "a" and v2 = 2 the array is [Long 1, "a", Long 2].
   */
  public static Object[] pack(long v0, Object v1, long v2) { return new Object[] { v0, v1, v2 }; }

  /**
   * With v0 = 1, v1 = "a", v2 = 2, v3 = 'c' and "b", "d" the array is [Integer 1, "a", Integer 2,
   * Character 'c', "b", "d"].
   */
  public static Object[] pack(int v0, Object v1, int v2, char v3, Object v4, Object v5) { return new Object[] { v0, v1, v2, v3, v4, v5 }; }

  /**
   * With v0 = "a", v1 = true, v2 = 3 and v3 = false the array is ["a", Boolean true, Long 3,
   * Boolean false].
   */
  public static Object[] pack(Object v0, boolean v1, long v2, boolean v3) { return new Object[] { v0, v1, v2, v3 }; }

  /**
   * With v0 = "a", v1 = 3, v2 = true and v3 = false the array is ["a", Long 3, Boolean true,
   * Boolean false]; compared with the overload above, Long and the first Boolean swap places.
   */
  public static Object[] pack(Object v0, long v1, boolean v2, boolean v3) { return new Object[] { v0, v1, v2, v3 }; }

  /**
   * With four Objects "a" to "d", v4 = 1, v5 = 2 and v6 = 'e' the array is ["a", "b", "c", "d",
   * Integer 1, Integer 2, Character 'e'].
   */
  public static Object[] pack(Object v0, Object v1, Object v2, Object v3, int v4, int v5, char v6) { return new Object[] { v0, v1, v2, v3, v4, v5, v6 }; }

  /**
   * With v0 = 4, v1 = true and v2 = "a" the array is [Long 4, Boolean true, "a"].
   */
  public static Object[] pack(long v0, boolean v1, Object v2) { return new Object[] { v0, v1, v2 }; }

  /**
   * With "a", "b", v2 = 1, v3 = 2 and v4 = 'c' the array is ["a", "b", Integer 1, Integer 2,
   * Character 'c'].
   */
  public static Object[] pack(Object v0, Object v1, int v2, int v3, char v4) { return new Object[] { v0, v1, v2, v3, v4 }; }

  /**
   * With v0 = 1, v1 = false, v2 = 2 and v3 = 'c' the array is [Integer 1, Boolean false, Integer
   * 2, Character 'c'].
   */
  public static Object[] pack(int v0, boolean v1, int v2, char v3) { return new Object[] { v0, v1, v2, v3 }; }

  /**
   * With v0 = "a", v1 = 1, v2 = "b", v3 = 2 and v4 = 3 the array is ["a", Integer 1, "b", Long 2,
   * Long 3].
   */
  public static Object[] pack(Object v0, int v1, Object v2, long v3, long v4) { return new Object[] { v0, v1, v2, v3, v4 }; }

  /**
   * With "a", "b", v2 = 5 and "c" the array is ["a", "b", Long 5, "c"].
   */
  public static Object[] pack(Object v0, Object v1, long v2, Object v3) { return new Object[] { v0, v1, v2, v3 }; }

  /**
   * One of the two nine-slot pack overloads. With v0 = "a", v1 = 1, five Objects "b" to "f", v7 =
   * 2 and v8 = true the array is ["a", Long 1, "b", "c", "d", "e", "f", Long 2, Boolean true].
   */
  public static Object[] pack(Object v0, long v1, Object v2, Object v3, Object v4, Object v5, Object v6, long v7, boolean v8) { return new Object[] { v0, v1, v2, v3, v4, v5, v6, v7, v8 }; }

  /**
   * With "a", "b", v2 = 1, "c", v4 = 2, "d" and v6 = 3 the array is ["a", "b", Integer 1, "c",
   * Long 2, "d", Long 3], so an Integer precedes two Longs.
   */
  public static Object[] pack(Object v0, Object v1, int v2, Object v3, long v4, Object v5, long v6) { return new Object[] { v0, v1, v2, v3, v4, v5, v6 }; }

  /**
   * The same layout as the seven-slot overload above plus one trailing Object; with v7 = "e" the
   * eighth slot is "e" and slots 2, 4 and 6 stay Integer, Long and Long.
   */
  public static Object[] pack(Object v0, Object v1, int v2, Object v3, long v4, Object v5, long v6, Object v7) { return new Object[] { v0, v1, v2, v3, v4, v5, v6, v7 }; }

  /**
   * With v0 = 1, v1 = 2, v2 = 'c', "a", "b", "d" and v6 = 3 the array is [Integer 1, Integer 2,
   * Character 'c', "a", "b", "d", Integer 3].
   */
  public static Object[] pack(int v0, int v1, char v2, Object v3, Object v4, Object v5, int v6) { return new Object[] { v0, v1, v2, v3, v4, v5, v6 }; }

  /**
   * With "a", v1 = 1, v2 = 2, "b", v4 = 'c', v5 = true and "d" the array is ["a", Integer 1,
   * Integer 2, "b", Character 'c', Boolean true, "d"].
   */
  public static Object[] pack(Object v0, int v1, int v2, Object v3, char v4, boolean v5, Object v6) { return new Object[] { v0, v1, v2, v3, v4, v5, v6 }; }

  /**
   * With four Objects "a" to "d", v4 = 9 and "e", "f" the array is ["a", "b", "c", "d", Long 9,
   * "e", "f"].
   */
  public static Object[] pack(Object v0, Object v1, Object v2, Object v3, long v4, Object v5, Object v6) { return new Object[] { v0, v1, v2, v3, v4, v5, v6 }; }

  /**
   * With v0 = "a", v1 = 1, v2 = "b", v3 = 2 and v4 = 'c' the array is ["a", Integer 1, "b",
   * Integer 2, Character 'c'].
   */
  public static Object[] pack(Object v0, int v1, Object v2, int v3, char v4) { return new Object[] { v0, v1, v2, v3, v4 }; }

  /**
   * With v0 = 1, "a", "b" and v3 = 2 the array is [Long 1, "a", "b", Integer 2]; the first slot is
   * Long and the last Integer.
   */
  public static Object[] pack(long v0, Object v1, Object v2, int v3) { return new Object[] { v0, v1, v2, v3 }; }

  /**
   * With v0 = 1, four Objects "a" to "d" and v5 = 2 the array is [Long 1, "a", "b", "c", "d",
   * Integer 2].
   */
  public static Object[] pack(long v0, Object v1, Object v2, Object v3, Object v4, int v5) { return new Object[] { v0, v1, v2, v3, v4, v5 }; }

  /**
   * With "a", "b", v2 = 1, "c", v4 = 2 and v5 = 'd' the array is ["a", "b", Integer 1, "c",
   * Integer 2, Character 'd'].
   */
  public static Object[] pack(Object v0, Object v1, int v2, Object v3, int v4, char v5) { return new Object[] { v0, v1, v2, v3, v4, v5 }; }

  /**
   * With v0 = "a", v1 = 1 and v2 = 2 the array is ["a", Long 1, Integer 2].
   */
  public static Object[] pack(Object v0, long v1, int v2) { return new Object[] { v0, v1, v2 }; }

  /**
   * With v0 = "a", v1 = 1 and Objects "b", "c", "d" the array is ["a", Long 1, "b", "c", "d"].
   */
  public static Object[] pack(Object v0, long v1, Object v2, Object v3, Object v4) { return new Object[] { v0, v1, v2, v3, v4 }; }

  /**
   * With "a", v1 = 1, v2 = 2, "b", v4 = 3, "c", v6 = 4, v7 = 5 and v8 = 'd' the nine slots are
   * ["a", Integer 1, Integer 2, "b", Integer 3, "c", Long 4, Integer 5, Character 'd'].
   */
  public static Object[] pack(Object v0, int v1, int v2, Object v3, int v4, Object v5, long v6, int v7, char v8) { return new Object[] { v0, v1, v2, v3, v4, v5, v6, v7, v8 }; }

  /**
   * With "a", v1 = 1, v2 = 2, "b", v4 = 'c', v5 = 3, "d", v7 = 4 and "e" the nine slots are ["a",
   * Integer 1, Integer 2, "b", Character 'c', Integer 3, "d", Long 4, "e"].
   */
  public static Object[] pack(Object v0, int v1, int v2, Object v3, char v4, int v5, Object v6, long v7, Object v8) { return new Object[] { v0, v1, v2, v3, v4, v5, v6, v7, v8 }; }

  /**
   * With four Objects "a" to "d" and v4 = 7 the array is ["a", "b", "c", "d", Long 7].
   */
  public static Object[] pack(Object v0, Object v1, Object v2, Object v3, long v4) { return new Object[] { v0, v1, v2, v3, v4 }; }

  /**
   * With five Objects "a" to "e" and v5 = 7 the array is ["a", "b", "c", "d", "e", Long 7].
   */
  public static Object[] pack(Object v0, Object v1, Object v2, Object v3, Object v4, long v5) { return new Object[] { v0, v1, v2, v3, v4, v5 }; }

  /**
   * With true, false, true and v3 = 4 the array is [Boolean true, Boolean false, Boolean true,
   * Integer 4].
   */
  public static Object[] pack(boolean v0, boolean v1, boolean v2, int v3) { return new Object[] { v0, v1, v2, v3 }; }

  /**
   * Four Objects are stored as passed; pack("a", null, "b", null) gives ["a", null, "b", null].
   */
  public static Object[] pack(Object v0, Object v1, Object v2, Object v3) { return new Object[] { v0, v1, v2, v3 }; }

  /**
   * With v0 = "a", v1 = 1, v2 = true, v3 = 2 and v4 = 'c' the array is ["a", Integer 1, Boolean
   * true, Integer 2, Character 'c'].
   */
  public static Object[] pack(Object v0, int v1, boolean v2, int v3, char v4) { return new Object[] { v0, v1, v2, v3, v4 }; }

  /**
   * With v0 = false, v1 = 1, v2 = 2 and v3 = 'c' the array is [Boolean false, Integer 1, Integer
   * 2, Character 'c'].
   */
  public static Object[] pack(boolean v0, int v1, int v2, char v3) { return new Object[] { v0, v1, v2, v3 }; }

  /**
   * With v0 = "a", v1 = 2, Objects "b", "c", "d" and v5 = true the array is ["a", Long 2, "b",
   * "c", "d", Boolean true].
   */
  public static Object[] pack(Object v0, long v1, Object v2, Object v3, Object v4, boolean v5) { return new Object[] { v0, v1, v2, v3, v4, v5 }; }

  /**
   * With six Objects "a" to "f", v6 = 3 and v7 = true the array is ["a", "b", "c", "d", "e", "f",
   * Long 3, Boolean true].
   */
  public static Object[] pack(Object v0, Object v1, Object v2, Object v3, Object v4, Object v5, long v6, boolean v7) { return new Object[] { v0, v1, v2, v3, v4, v5, v6, v7 }; }

  /**
   * With "a", "b", v2 = true, v3 = 3 and "c", "d", "e" the array is ["a", "b", Boolean true, Long
   * 3, "c", "d", "e"].
   */
  public static Object[] pack(Object v0, Object v1, boolean v2, long v3, Object v4, Object v5, Object v6) { return new Object[] { v0, v1, v2, v3, v4, v5, v6 }; }

  /**
   * With v0 = true, v1 = "a" and v2 = 3 the array is [Boolean true, "a", Long 3].
   */
  public static Object[] pack(boolean v0, Object v1, long v2) { return new Object[] { v0, v1, v2 }; }

  /**
   * With "a", "b", v2 = 1, v3 = 2, v4 = 'c' and "d" the array is ["a", "b", Integer 1, Integer 2,
   * Character 'c', "d"].
   */
  public static Object[] pack(Object v0, Object v1, int v2, int v3, char v4, Object v5) { return new Object[] { v0, v1, v2, v3, v4, v5 }; }

  /**
   * With v0 = 1, v1 = 2, v2 = 'c' and "a", "b", "d" the array is [Integer 1, Integer 2, Character
   * 'c', "a", "b", "d"].
   */
  public static Object[] pack(int v0, int v1, char v2, Object v3, Object v4, Object v5) { return new Object[] { v0, v1, v2, v3, v4, v5 }; }

  /**
   * With v0 = 1, "a", v2 = 2, "b", "c", v5 = 'd' and "e" the array is [Integer 1, "a", Integer 2,
   * "b", "c", Character 'd', "e"].
   */
  public static Object[] pack(int v0, Object v1, int v2, Object v3, Object v4, char v5, Object v6) { return new Object[] { v0, v1, v2, v3, v4, v5, v6 }; }


  /**
   * Every overload returns a fresh array, so callers may fill or change it without touching
   * another call's result. Elements keep the parameter order, and the length always equals the
   * parameter count. Primitives are autoboxed into their wrapper types. A null Object argument is
   * stored as null; a primitive slot is never null.
   */
  public static Object[] packArgs(Object a1, int a2, Object a3, Object a4, int a5, char a6) {
    // Autoboxing goes through valueOf, which may hand back a shared instance for small values.
    // Compare elements with equals, never ==.
    return new Object[] { a1, a2, a3, a4, a5, a6 };
  }

  /**
   * With a1 = 1, a2 = 2, a3 = "s", a4 = 'c' and a5 = "t" the array is [Integer 1, Integer 2, "s",
   * Character 'c', "t"].
   */
  public static Object[] packArgs(int a1, int a2, Object a3, char a4, Object a5) {
    return new Object[] { a1, a2, a3, a4, a5 };
  }

  /**
   * With "a", "b", a3 = 1, "c", "d" and a6 = 2 the array is ["a", "b", Long 1, "c", "d", Long 2];
   * slots 2 and 5 are Long.
   */
  public static Object[] packArgs(Object a1, Object a2, long a3, Object a4, Object a5, long a6) {
    return new Object[] { a1, a2, a3, a4, a5, a6 };
  }

  /**
   * With "a", "b", a3 = 1, a4 = 2, "c", "d", "e" and a8 = 3 the array is ["a", "b", Long 1, Long
   * 2, "c", "d", "e", Long 3].
   */
  public static Object[] packArgs(Object a1, Object a2, long a3, long a4, Object a5, Object a6, Object a7, long a8) {
    return new Object[] { a1, a2, a3, a4, a5, a6, a7, a8 };
  }

  /**
   * With "a", a2 = 1, "b", "c", a5 = 2, "d", a7 = 3, "e" and "f" the nine slots are ["a", Long 1,
   * "b", "c", Integer 2, "d", Long 3, "e", "f"].
   */
  public static Object[] packArgs(Object a1, long a2, Object a3, Object a4, int a5, Object a6, long a7, Object a8, Object a9) {
    return new Object[] { a1, a2, a3, a4, a5, a6, a7, a8, a9 };
  }

  /**
   * A byte or short argument widens to int and is stored as Integer unless a byte overload matches
   * exactly. For example, packArgs(o, 7) gives [o, Integer 7].
   */
  public static Object[] packArgs(Object a1, int a2) {
    // A char second argument also resolves here, since char widens to int but not to byte;
    // packArgs("a", 'c') gives ["a", Integer 99].
    return new Object[] { a1, a2 };
  }

  /**
   * With a1 = "a", a2 = 1, a3 = 2 and a4 = "b" the array is ["a", Long 1, Long 2, "b"].
   */
  public static Object[] packArgs(Object a1, long a2, long a3, Object a4) {
    return new Object[] { a1, a2, a3, a4 };
  }

  /**
   * With a1 = "a", a2 = 1, a3 = 2, a4 = 3 and a5 = 'c' the array is ["a", Integer 1, Integer 2,
   * Long 3, Character 'c'].
   */
  public static Object[] packArgs(Object a1, int a2, int a3, long a4, char a5) {
    return new Object[] { a1, a2, a3, a4, a5 };
  }

  /**
   * A boolean never widens to or from another primitive, so boolean positions must match the
   * caller's arguments exactly.
   */
  public static Object[] packArgs(boolean a1, int a2, int a3, char a4) {
    // With a1 = true, a2 = 1, a3 = 2 and a4 = 'c' the array is [Boolean true, Integer 1, Integer
    // 2, Character 'c'].
    return new Object[] { a1, a2, a3, a4 };
  }

  /**
   * With "a", a2 = 1, a3 = 2, "b", "c", "d", a7 = 'e' and "f" the array is ["a", Integer 1,
   * Integer 2, "b", "c", "d", Character 'e', "f"].
   */
  public static Object[] packArgs(Object a1, int a2, int a3, Object a4, Object a5, Object a6, char a7, Object a8) {
    return new Object[] { a1, a2, a3, a4, a5, a6, a7, a8 };
  }

  /**
   * With "a", "b", a3 = true, a4 = 5 and "c", "d", "e" the array is ["a", "b", Boolean true, Long
   * 5, "c", "d", "e"].
   */
  public static Object[] packArgs(Object a1, Object a2, boolean a3, long a4, Object a5, Object a6, Object a7) {
    return new Object[] { a1, a2, a3, a4, a5, a6, a7 };
  }

  /**
   * With a1 = false, a2 = "a" and a3 = 2 the array is [Boolean false, "a", Long 2].
   */
  public static Object[] packArgs(boolean a1, Object a2, long a3) {
    return new Object[] { a1, a2, a3 };
  }

  /**
   * With a1 = "a", a2 = 1, a3 = true and "b", "c" the array is ["a", Long 1, Boolean true, "b",
   * "c"].
   */
  public static Object[] packArgs(Object a1, long a2, boolean a3, Object a4, Object a5) {
    return new Object[] { a1, a2, a3, a4, a5 };
  }

  /**
   * A char passed to an int parameter widens to int and is boxed as Integer. Which overload is
   * chosen therefore decides whether a slot reads back as Character or Integer.
   */
  public static Object[] packArgs(int a1, int a2, int a3, char a4) {
    // packArgs(1, 2, 3, 'd') resolves here rather than to (int, long, int, char) or (int, long,
    // int, int), because int and char are the most specific types in each position; it gives
    // [Integer 1, Integer 2, Integer 3, Character 'd'].
    return new Object[] { a1, a2, a3, a4 };
  }

  /**
   * With a1 = 1, a2 = 2, "a", a4 = 'c' and "b", "d" the array is [Integer 1, Integer 2, "a",
   * Character 'c', "b", "d"].
   */
  public static Object[] packArgs(int a1, int a2, Object a3, char a4, Object a5, Object a6) {
    return new Object[] { a1, a2, a3, a4, a5, a6 };
  }

  /**
   * With a1 = 1, "a", "b", a4 = 2, a5 = true, a6 = 3, a7 = false and a8 = 'c' the array is
   * [Integer 1, "a", "b", Integer 2, Boolean true, Integer 3, Boolean false, Character 'c'].
   */
  public static Object[] packArgs(int a1, Object a2, Object a3, int a4, boolean a5, int a6, boolean a7, char a8) {
    return new Object[] { a1, a2, a3, a4, a5, a6, a7, a8 };
  }

  /**
   * packArgs(1L, 2L, "x") gives [Long 1, Long 2, "x"]. Two int arguments with an Object resolve to
   * packArgs(int, long, Object) instead, because it needs no boxing either and int is more
   * specific than long in the first slot.
   */
  public static Object[] packArgs(long a1, long a2, Object a3) {
    return new Object[] { a1, a2, a3 };
  }

  /**
   * packArgs(1, "x") resolves here rather than to packArgs(long, Object), since int is more
   * specific than long, and gives [Integer 1, "x"]. Only a long first argument reaches the long
   * overload.
   */
  public static Object[] packArgs(int a1, Object a2) {
    return new Object[] { a1, a2 };
  }

  /**
   * With "a", "b", a3 = 1, a4 = 2, a5 = 'c' and "d" the array is ["a", "b", Integer 1, Integer 2,
   * Character 'c', "d"].
   */
  public static Object[] packArgs(Object a1, Object a2, int a3, int a4, char a5, Object a6) {
    return new Object[] { a1, a2, a3, a4, a5, a6 };
  }

  /**
   * With a1 = 1, a2 = 2, "a", a4 = 'c' and a5 = true the array is [Integer 1, Integer 2, "a",
   * Character 'c', Boolean true].
   */
  public static Object[] packArgs(int a1, int a2, Object a3, char a4, boolean a5) {
    return new Object[] { a1, a2, a3, a4, a5 };
  }

  /**
   * With "a", "b", "c", a4 = 4 and a5 = false the array is ["a", "b", "c", Long 4, Boolean false].
   */
  public static Object[] packArgs(Object a1, Object a2, Object a3, long a4, boolean a5) {
    return new Object[] { a1, a2, a3, a4, a5 };
  }

  /**
   * Object arguments are stored by reference, not copied. Later changes to a mutable argument show
   * through the array.
   */
  public static Object[] packArgs(Object a1, Object a2, Object a3) {
    // packArgs("a", "b", 3) resolves to packArgs(Object, Object, long) instead, because that
    // overload needs no boxing; only three reference arguments, or primitives with no closer
    // overload, reach this one.
    return new Object[] { a1, a2, a3 };
  }

  /**
   * With a1 = 1, "a", "b", a4 = 2, a5 = 'c' and "d", "e" the array is [Integer 1, "a", "b",
   * Integer 2, Character 'c', "d", "e"].
   */
  public static Object[] packArgs(int a1, Object a2, Object a3, int a4, char a5, Object a6, Object a7) {
    return new Object[] { a1, a2, a3, a4, a5, a6, a7 };
  }

  /**
   * With a1 = 1, "a", a3 = 2, "b", "c", a6 = 'd' and "e" the array is [Integer 1, "a", Integer 2,
   * "b", "c", Character 'd', "e"].
   */
  public static Object[] packArgs(int a1, Object a2, int a3, Object a4, Object a5, char a6, Object a7) {
    return new Object[] { a1, a2, a3, a4, a5, a6, a7 };
  }

  /**
   * With a1 = "a", a2 = 1, "b", "c", "d" and a6 = true the array is ["a", Long 1, "b", "c", "d",
   * Boolean true].
   */
  public static Object[] packArgs(Object a1, long a2, Object a3, Object a4, Object a5, boolean a6) {
    return new Object[] { a1, a2, a3, a4, a5, a6 };
  }

  /**
   * With a1 = 1, a2 = 2, a3 = 'c', "a" and a5 = 3 the array is [Integer 1, Integer 2, Character
   * 'c', "a", Long 3].
   */
  public static Object[] packArgs(int a1, int a2, char a3, Object a4, long a5) {
    return new Object[] { a1, a2, a3, a4, a5 };
  }

  /**
   * Each long is boxed to its own Long in call order. For example, packArgs(1L, 2L, 3L) gives [1L,
   * 2L, 3L].
   */
  public static Object[] packArgs(long a1, long a2, long a3) {
    // Three int arguments do not land here: packArgs(int, long, int) also applies without boxing
    // and is more specific, so packArgs(1, 2, 3) gives [Integer 1, Long 2, Integer 3]. A long in
    // the first or third position, as in packArgs(1L, 2, 3), is needed to reach this one.
    return new Object[] { a1, a2, a3 };
  }

  /**
   * With a1 = 1, a2 = 2, a3 = 3 and a4 = 'c' the array is [Integer 1, Long 2, Integer 3, Character
   * 'c']. An int second argument picks (int, int, int, char) instead, so only a long there reaches
   * this overload.
   */
  public static Object[] packArgs(int a1, long a2, int a3, char a4) {
    return new Object[] { a1, a2, a3, a4 };
  }

  /**
   * With five Objects "a" to "e", a6 = 7 and "f" the array is ["a", "b", "c", "d", "e", Long 7,
   * "f"].
   */
  public static Object[] packArgs(Object a1, Object a2, Object a3, Object a4, Object a5, long a6, Object a7) {
    return new Object[] { a1, a2, a3, a4, a5, a6, a7 };
  }

  /**
   * With a1 = 1, four Objects "a" to "d", a6 = 2, "e" and a8 = 3 the array is [Long 1, "a", "b",
   * "c", "d", Integer 2, "e", Long 3].
   */
  public static Object[] packArgs(long a1, Object a2, Object a3, Object a4, Object a5, int a6, Object a7, long a8) {
    return new Object[] { a1, a2, a3, a4, a5, a6, a7, a8 };
  }

  /**
   * With "a", "b" and a3 = true the array is ["a", "b", Boolean true].
   */
  public static Object[] packArgs(Object a1, Object a2, boolean a3) {
    return new Object[] { a1, a2, a3 };
  }

  /**
   * With a1 = 1, "a", a3 = 2, a4 = 'c', "b", a6 = true and "d" the array is [Integer 1, "a",
   * Integer 2, Character 'c', "b", Boolean true, "d"].
   */
  public static Object[] packArgs(int a1, Object a2, int a3, char a4, Object a5, boolean a6, Object a7) {
    return new Object[] { a1, a2, a3, a4, a5, a6, a7 };
  }

  /**
   * With "a", "b", a3 = true, a4 = 4 and "c" the array is ["a", "b", Boolean true, Long 4, "c"].
   */
  public static Object[] packArgs(Object a1, Object a2, boolean a3, long a4, Object a5) {
    return new Object[] { a1, a2, a3, a4, a5 };
  }

  /**
   * With "a", "b", "c", a4 = true, a5 = 1, a6 = 2 and a7 = 'd' the array is ["a", "b", "c",
   * Boolean true, Integer 1, Integer 2, Character 'd'].
   */
  public static Object[] packArgs(Object a1, Object a2, Object a3, boolean a4, int a5, int a6, char a7) {
    return new Object[] { a1, a2, a3, a4, a5, a6, a7 };
  }

  /**
   * With "a", a2 = 1, a3 = 2, "b", a5 = false, a6 = 'c', "d" and "e" the array is ["a", Integer 1,
   * Integer 2, "b", Boolean false, Character 'c', "d", "e"].
   */
  public static Object[] packArgs(Object a1, int a2, int a3, Object a4, boolean a5, char a6, Object a7, Object a8) {
    return new Object[] { a1, a2, a3, a4, a5, a6, a7, a8 };
  }

  /**
   * With a1 = 1, "a", a3 = true, "b", a5 = false and "c" the array is [Long 1, "a", Boolean true,
   * "b", Boolean false, "c"].
   */
  public static Object[] packArgs(long a1, Object a2, boolean a3, Object a4, boolean a5, Object a6) {
    return new Object[] { a1, a2, a3, a4, a5, a6 };
  }

  /**
   * With a1 = "a", a2 = true, a3 = "b" and a4 = 2 the array is ["a", Boolean true, "b", Long 2].
   */
  public static Object[] packArgs(Object a1, boolean a2, Object a3, long a4) {
    return new Object[] { a1, a2, a3, a4 };
  }

  /**
   * With "a", a2 = true, "b", "c", a5 = false, a6 = 3 and "d" the array is ["a", Boolean true,
   * "b", "c", Boolean false, Long 3, "d"].
   */
  public static Object[] packArgs(Object a1, boolean a2, Object a3, Object a4, boolean a5, long a6, Object a7) {
    return new Object[] { a1, a2, a3, a4, a5, a6, a7 };
  }

  /**
   * Slots 0, 1 and 3 hold Boolean and slot 2 holds Long.
   */
  public static Object[] packArgs(boolean a1, boolean a2, long a3, boolean a4) {
    // With true, false, a3 = 9 and true the array is [Boolean true, Boolean false, Long 9, Boolean
    // true].
    return new Object[] { a1, a2, a3, a4 };
  }

  /**
   * With a1 = 1, a2 = true, a3 = 2, "a" and a5 = 'c' the array is [Integer 1, Boolean true,
   * Integer 2, "a", Character 'c'].
   */
  public static Object[] packArgs(int a1, boolean a2, int a3, Object a4, char a5) {
    return new Object[] { a1, a2, a3, a4, a5 };
  }

  /**
   * With a1 = 1, a2 = false and "a", "b", "c" the array is [Long 1, Boolean false, "a", "b", "c"].
   */
  public static Object[] packArgs(long a1, boolean a2, Object a3, Object a4, Object a5) {
    return new Object[] { a1, a2, a3, a4, a5 };
  }

  /**
   * With "a", "b", a3 = 1, "c", "d" and a6 = true the array is ["a", "b", Long 1, "c", "d",
   * Boolean true].
   */
  public static Object[] packArgs(Object a1, Object a2, long a3, Object a4, Object a5, boolean a6) {
    return new Object[] { a1, a2, a3, a4, a5, a6 };
  }

  /**
   * With "a", "b", "c", a4 = 1, a5 = 2, "d" and a7 = 3 the array is ["a", "b", "c", Integer 1,
   * Long 2, "d", Long 3].
   */
  public static Object[] packArgs(Object a1, Object a2, Object a3, int a4, long a5, Object a6, long a7) {
    return new Object[] { a1, a2, a3, a4, a5, a6, a7 };
  }

  /**
   * With "a", a2 = true and "b" the array is ["a", Boolean true, "b"].
   */
  public static Object[] packArgs(Object a1, boolean a2, Object a3) {
    return new Object[] { a1, a2, a3 };
  }

  /**
   * This is the widest overload: the result has length 11, with a Long at index 1 and a Boolean at
   * index 5.
   */
  public static Object[] packArgs(Object a1, long a2, Object a3, Object a4, Object a5, boolean a6, Object a7, Object a8,
                                  Object a9, Object a10, Object a11) {
    // Slots 2 to 4 and 6 to 10 keep the Object references passed in, so for a1 = "a", a2 = 1, a6 =
    // true and the rest null the array is ["a", Long 1, null, null, null, Boolean true, null,
    // null, null, null, null].
    return new Object[] { a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11 };
  }

  /**
   * With a1 = 1, a2 = 2, "a", "b", a5 = 'c' and "d" the array is [Integer 1, Integer 2, "a", "b",
   * Character 'c', "d"].
   */
  public static Object[] packArgs(int a1, int a2, Object a3, Object a4, char a5, Object a6) {
    return new Object[] { a1, a2, a3, a4, a5, a6 };
  }

  /**
   * With a1 = 1, "a", "b", a4 = 2, "c" and a6 = 'd' the array is [Integer 1, "a", "b", Integer 2,
   * "c", Character 'd'].
   */
  public static Object[] packArgs(int a1, Object a2, Object a3, int a4, Object a5, char a6) {
    return new Object[] { a1, a2, a3, a4, a5, a6 };
  }

  /**
   * With a1 = 1, a2 = 2, a3 = 'c', "a" and a5 = true the array is [Integer 1, Integer 2, Character
   * 'c', "a", Boolean true].
   */
  public static Object[] packArgs(int a1, int a2, char a3, Object a4, boolean a5) {
    return new Object[] { a1, a2, a3, a4, a5 };
  }

  /**
   * With a1 = 1, "a", "b" and a4 = false the array is [Long 1, "a", "b", Boolean false].
   */
  public static Object[] packArgs(long a1, Object a2, Object a3, boolean a4) {
    return new Object[] { a1, a2, a3, a4 };
  }

  /**
   * With a1 = 1, a2 = 2, "a", a4 = 'c' and a5 = 3 the array is [Integer 1, Integer 2, "a",
   * Character 'c', Integer 3].
   */
  public static Object[] packArgs(int a1, int a2, Object a3, char a4, int a5) {
    return new Object[] { a1, a2, a3, a4, a5 };
  }

  /**
   * packArgs(1L, "x", 2) gives [Long 1, "x", Integer 2]. With an int first argument, packArgs(int,
   * Object, int) is more specific and is chosen instead.
   */
  public static Object[] packArgs(long a1, Object a2, int a3) {
    return new Object[] { a1, a2, a3 };
  }

  /**
   * With a1 = 1, "a", "b", "c", a5 = 2 and a6 = 'd' the array is [Integer 1, "a", "b", "c",
   * Integer 2, Character 'd'].
   */
  public static Object[] packArgs(int a1, Object a2, Object a3, Object a4, int a5, char a6) {
    return new Object[] { a1, a2, a3, a4, a5, a6 };
  }

  /**
   * packArgs("a", 1, 2) resolves here rather than to packArgs(Object, int, long), because int is
   * more specific than long, and gives ["a", Integer 1, Integer 2].
   */
  public static Object[] packArgs(Object a1, int a2, int a3) {
    return new Object[] { a1, a2, a3 };
  }

  /**
   * With "a", "b", "c" and a4 = true the array is ["a", "b", "c", Boolean true].
   */
  public static Object[] packArgs(Object a1, Object a2, Object a3, boolean a4) {
    return new Object[] { a1, a2, a3, a4 };
  }

  /**
   * With a1 = 1, a2 = 2, a3 = 'c' and "a", "b", "d" the array is [Integer 1, Integer 2, Character
   * 'c', "a", "b", "d"].
   */
  public static Object[] packArgs(int a1, int a2, char a3, Object a4, Object a5, Object a6) {
    return new Object[] { a1, a2, a3, a4, a5, a6 };
  }

  /**
   * With only Object parameters, primitives passed here are boxed at the call site. Their wrapper
   * type then follows the caller's expression type, so an int stays Integer and a long stays Long.
   */
  public static Object[] packArgs(Object a1, Object a2, Object a3, Object a4, Object a5, Object a6) {
    // Six references are stored as passed, so packArgs("a", null, "b", null, "c", null) gives
    // ["a", null, "b", null, "c", null].
    return new Object[] { a1, a2, a3, a4, a5, a6 };
  }

  /**
   * With a1 = 1, a2 = true, "a", "b", a5 = 2 and a6 = 'c' the array is [Integer 1, Boolean true,
   * "a", "b", Integer 2, Character 'c'].
   */
  public static Object[] packArgs(int a1, boolean a2, Object a3, Object a4, int a5, char a6) {
    return new Object[] { a1, a2, a3, a4, a5, a6 };
  }

  /**
   * With a1 = "a", a2 = 4 and a3 = false the array is ["a", Long 4, Boolean false].
   */
  public static Object[] packArgs(Object a1, long a2, boolean a3) {
    return new Object[] { a1, a2, a3 };
  }

  /**
   * With six Objects "a" to "f", a7 = 1 and a8 = true the array is ["a", "b", "c", "d", "e", "f",
   * Long 1, Boolean true].
   */
  public static Object[] packArgs(Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, long a7, boolean a8) {
    return new Object[] { a1, a2, a3, a4, a5, a6, a7, a8 };
  }

  /**
   * With a1 = 1, "a", "b", "c", a5 = 2, "d", "e" and a8 = 'f' the array is [Integer 1, "a", "b",
   * "c", Integer 2, "d", "e", Character 'f'].
   */
  public static Object[] packArgs(int a1, Object a2, Object a3, Object a4, int a5, Object a6, Object a7, char a8) {
    return new Object[] { a1, a2, a3, a4, a5, a6, a7, a8 };
  }

  /**
   * With a1 = 1, four Objects "a" to "d" and a6 = true the array is [Long 1, "a", "b", "c", "d",
   * Boolean true].
   */
  public static Object[] packArgs(long a1, Object a2, Object a3, Object a4, Object a5, boolean a6) {
    return new Object[] { a1, a2, a3, a4, a5, a6 };
  }

  /**
   * With "a", a2 = 1, "b", a4 = 2, a5 = 3, a6 = true and "c" the array is ["a", Long 1, "b",
   * Integer 2, Integer 3, Boolean true, "c"].
   */
  public static Object[] packArgs(Object a1, long a2, Object a3, int a4, int a5, boolean a6, Object a7) {
    return new Object[] { a1, a2, a3, a4, a5, a6, a7 };
  }

  /**
   * With "a", "b", a3 = 1, a4 = 2, a5 = 'c' and "d", "e" the array is ["a", "b", Integer 1,
   * Integer 2, Character 'c', "d", "e"].
   */
  public static Object[] packArgs(Object a1, Object a2, int a3, int a4, char a5, Object a6, Object a7) {
    return new Object[] { a1, a2, a3, a4, a5, a6, a7 };
  }

  /**
   * packArgs("a", 1, 2L) resolves here and gives ["a", Integer 1, Long 2]. With an int last
   * argument, packArgs(Object, int, int) wins instead.
   */
  public static Object[] packArgs(Object a1, int a2, long a3) {
    return new Object[] { a1, a2, a3 };
  }

  /**
   * With four Objects "a" to "d", a5 = 1, a6 = true and "e" the array is ["a", "b", "c", "d",
   * Integer 1, Boolean true, "e"].
   */
  public static Object[] packArgs(Object a1, Object a2, Object a3, Object a4, int a5, boolean a6, Object a7) {
    return new Object[] { a1, a2, a3, a4, a5, a6, a7 };
  }

  /**
   * With "a", "b", a3 = 1, "c", "d", "e", a7 = 2 and a8 = 'f' the array is ["a", "b", Integer 1,
   * "c", "d", "e", Integer 2, Character 'f'].
   */
  public static Object[] packArgs(Object a1, Object a2, int a3, Object a4, Object a5, Object a6, int a7, char a8) {
    return new Object[] { a1, a2, a3, a4, a5, a6, a7, a8 };
  }

  /**
   * With a1 = 1, a2 = 2, a3 = 'c', "a" and a5 = 'd' the array is [Integer 1, Integer 2, Character
   * 'c', "a", Character 'd']; two Character slots at indices 2 and 4.
   */
  public static Object[] packArgs(int a1, int a2, char a3, Object a4, char a5) {
    return new Object[] { a1, a2, a3, a4, a5 };
  }

  /**
   * With a1 = 1 and five Objects "a" to "e" the array is [Long 1, "a", "b", "c", "d", "e"].
   */
  public static Object[] packArgs(long a1, Object a2, Object a3, Object a4, Object a5, Object a6) {
    return new Object[] { a1, a2, a3, a4, a5, a6 };
  }

  /**
   * With "a", a2 = 1, a3 = 2 and a4 = 3 the array is ["a", Integer 1, Long 2, Integer 3].
   */
  public static Object[] packArgs(Object a1, int a2, long a3, int a4) {
    return new Object[] { a1, a2, a3, a4 };
  }

  /**
   * With a1 = 1, "a", a3 = 2, a4 = 'c', a5 = 3 and a6 = 4 the array is [Integer 1, "a", Integer 2,
   * Character 'c', Integer 3, Integer 4].
   */
  public static Object[] packArgs(int a1, Object a2, int a3, char a4, int a5, int a6) {
    return new Object[] { a1, a2, a3, a4, a5, a6 };
  }

  /**
   * packArgs(1, 'b', 3, 'd') resolves here, because char is more specific than int or long in the
   * second slot, and gives [Integer 1, Character 'b', Integer 3, Character 'd'].
   */
  public static Object[] packArgs(int a1, char a2, int a3, char a4) {
    return new Object[] { a1, a2, a3, a4 };
  }

  /**
   * With "a", "b" and four ints 1, 2, 3, 4 the array is ["a", "b", Integer 1, Integer 2, Integer
   * 3, Integer 4].
   */
  public static Object[] packArgs(Object a1, Object a2, int a3, int a4, int a5, int a6) {
    return new Object[] { a1, a2, a3, a4, a5, a6 };
  }

  /**
   * With "a", a2 = 1, "b", a4 = 2 and a5 = 3 the array is ["a", Integer 1, "b", Integer 2, Integer
   * 3].
   */
  public static Object[] packArgs(Object a1, int a2, Object a3, int a4, int a5) {
    return new Object[] { a1, a2, a3, a4, a5 };
  }

  /**
   * With a1 = 1, "a", a3 = 2, a4 = 3 and a5 = 'c' the array is [Integer 1, "a", Integer 2, Integer
   * 3, Character 'c'].
   */
  public static Object[] packArgs(int a1, Object a2, int a3, int a4, char a5) {
    return new Object[] { a1, a2, a3, a4, a5 };
  }

  /**
   * This overload matches only an argument whose static type is byte. For example, packArgs(o,
   * (byte) 7) gives [o, Byte 7], while an uncast literal 7 picks the int overload instead.
   */
  public static Object[] packArgs(Object a1, byte a2) {
    // A char cannot widen to byte, so packArgs(o, 'c') still goes to the int overload; only
    // byte-typed values give a Byte in slot 1.
    return new Object[] { a1, a2 };
  }

  /**
   * The last slot holds a Byte, not an Integer, so consumers reading it must expect Byte.
   */
  public static Object[] packArgs(Object a1, int a2, int a3, byte a4) {
    // With "a", a2 = 1, a3 = 2 and a4 = (byte) 3 the array is ["a", Integer 1, Integer 2, Byte 3].
    return new Object[] { a1, a2, a3, a4 };
  }

  /**
   * With a1 = 1, a2 = 2, "a", a4 = 3, a5 = 4 and a6 = 'c' the array is [Integer 1, Integer 2, "a",
   * Integer 3, Integer 4, Character 'c'].
   */
  public static Object[] packArgs(int a1, int a2, Object a3, int a4, int a5, char a6) {
    return new Object[] { a1, a2, a3, a4, a5, a6 };
  }

  /**
   * With "a", a2 = 1, a3 = 2 and a4 = 3 the array is ["a", Long 1, Integer 2, Integer 3].
   */
  public static Object[] packArgs(Object a1, long a2, int a3, int a4) {
    return new Object[] { a1, a2, a3, a4 };
  }

  /**
   * With a1 = 1, "a", a3 = 2, a4 = 3, a5 = 'c' and a6 = 4 the array is [Integer 1, "a", Integer 2,
   * Integer 3, Character 'c', Integer 4].
   */
  public static Object[] packArgs(int a1, Object a2, int a3, int a4, char a5, int a6) {
    return new Object[] { a1, a2, a3, a4, a5, a6 };
  }

  /**
   * With a1 = 1, "a" and a3 = 2 the array is [Integer 1, "a", Long 2]. An int third argument picks
   * packArgs(int, Object, int) instead, so this overload needs a long there.
   */
  public static Object[] packArgs(int a1, Object a2, long a3) {
    return new Object[] { a1, a2, a3 };
  }

  /**
   * With a1 = 1, a2 = 2, a3 = 3, "a" and a5 = 'c' the array is [Integer 1, Integer 2, Integer 3,
   * "a", Character 'c'].
   */
  public static Object[] packArgs(int a1, int a2, int a3, Object a4, char a5) {
    return new Object[] { a1, a2, a3, a4, a5 };
  }

  /**
   * packArgs(1, 2, "x") resolves here rather than to packArgs(long, long, Object), since int is
   * more specific than long in the first slot, and gives [Integer 1, Long 2, "x"].
   */
  public static Object[] packArgs(int a1, long a2, Object a3) {
    return new Object[] { a1, a2, a3 };
  }

  /**
   * With a1 = 1, "a", a3 = 2, a4 = 'c' and a5 = true the array is [Integer 1, "a", Integer 2,
   * Character 'c', Boolean true].
   */
  public static Object[] packArgs(int a1, Object a2, int a3, char a4, boolean a5) {
    return new Object[] { a1, a2, a3, a4, a5 };
  }

  /**
   * With a1 = 1, a2 = 2, "a", "b", "c" and a6 = 'd' the array is [Integer 1, Integer 2, "a", "b",
   * "c", Character 'd'].
   */
  public static Object[] packArgs(int a1, int a2, Object a3, Object a4, Object a5, char a6) {
    return new Object[] { a1, a2, a3, a4, a5, a6 };
  }

  /**
   * Widening happens before boxing, so an int passed as the first argument lands here as a Long.
   * For example, packArgs(3L, 4) gives [Long 3, Integer 4]; consumers must not cast slot 0 to
   * Integer.
   */
  public static Object[] packArgs(long a1, int a2) {
    // packArgs(5L, 'x') goes to packArgs(long, char) instead, because char is more specific than
    // int, so this overload stores an Integer only for int, short or byte second arguments.
    return new Object[] { a1, a2 };
  }

  /**
   * packArgs(1, "a", "b") resolves here rather than to packArgs(long, Object, Object) and gives
   * [Integer 1, "a", "b"].
   */
  public static Object[] packArgs(int a1, Object a2, Object a3) {
    return new Object[] { a1, a2, a3 };
  }

  /**
   * With "a", "b", a3 = true and a4 = 4 the array is ["a", "b", Boolean true, Long 4].
   */
  public static Object[] packArgs(Object a1, Object a2, boolean a3, long a4) {
    return new Object[] { a1, a2, a3, a4 };
  }

  /**
   * With a1 = 1, a2 = 2, "a", a4 = 3, a5 = 'c' and a6 = 4 the array is [Integer 1, Integer 2, "a",
   * Integer 3, Character 'c', Integer 4].
   */
  public static Object[] packArgs(int a1, int a2, Object a3, int a4, char a5, int a6) {
    return new Object[] { a1, a2, a3, a4, a5, a6 };
  }

  /**
   * With a1 = 1, a2 = 2, "a", a4 = 3 and a5 = 'c' the array is [Integer 1, Integer 2, "a", Integer
   * 3, Character 'c'].
   */
  public static Object[] packArgs(int a1, int a2, Object a3, int a4, char a5) {
    return new Object[] { a1, a2, a3, a4, a5 };
  }

  /**
   * The char sits in the third slot here, while (int, int, int, char) puts it fourth. Reordering
   * parameters changes which slot holds the Character.
   */
  public static Object[] packArgs(int a1, int a2, char a3, int a4) {
    // With a1 = 1, a2 = 2, a3 = 'c' and a4 = 4 the array is [Integer 1, Integer 2, Character 'c',
    // Integer 4].
    return new Object[] { a1, a2, a3, a4 };
  }

  /**
   * packArgs(true, 1, false) resolves here and gives [Boolean true, Long 1, Boolean false]; the
   * int widens to long before boxing.
   */
  public static Object[] packArgs(boolean a1, long a2, boolean a3) {
    return new Object[] { a1, a2, a3 };
  }

  /**
   * With a1 = 1, a2 = 2 and "a", "b" the array is [Long 1, Integer 2, "a", "b"].
   */
  public static Object[] packArgs(long a1, int a2, Object a3, Object a4) {
    return new Object[] { a1, a2, a3, a4 };
  }

  /**
   * With four ints 1 to 4, a5 = 'c', a6 = 5 and "a" the array is [Integer 1, Integer 2, Integer 3,
   * Integer 4, Character 'c', Integer 5, "a"].
   */
  public static Object[] packArgs(int a1, int a2, int a3, int a4, char a5, int a6, Object a7) {
    return new Object[] { a1, a2, a3, a4, a5, a6, a7 };
  }

  /**
   * With a1 = 1, "a", "b", "c", a5 = 2, a6 = 3 and "d" the array is [Integer 1, "a", "b", "c",
   * Long 2, Integer 3, "d"].
   */
  public static Object[] packArgs(int a1, Object a2, Object a3, Object a4, long a5, int a6, Object a7) {
    return new Object[] { a1, a2, a3, a4, a5, a6, a7 };
  }

  /**
   * With a1 = 1, a2 = 2 and "a", "b", "c" the array is [Integer 1, Long 2, "a", "b", "c"].
   */
  public static Object[] packArgs(int a1, long a2, Object a3, Object a4, Object a5) {
    return new Object[] { a1, a2, a3, a4, a5 };
  }

  /**
   * With a1 = 1, a2 = 2, a3 = 3 and "a" the array is [Integer 1, Integer 2, Long 3, "a"].
   */
  public static Object[] packArgs(int a1, int a2, long a3, Object a4) {
    return new Object[] { a1, a2, a3, a4 };
  }

  /**
   * With a1 = 1, a2 = 2, a3 = 3 and "a", "b" the array is [Integer 1, Integer 2, Long 3, "a",
   * "b"].
   */
  public static Object[] packArgs(int a1, int a2, long a3, Object a4, Object a5) {
    return new Object[] { a1, a2, a3, a4, a5 };
  }

  /**
   * With a1 = 1, a2 = 2, a3 = 3, "a", "b" and a6 = 'c' the array is [Integer 1, Integer 2, Integer
   * 3, "a", "b", Character 'c'].
   */
  public static Object[] packArgs(int a1, int a2, int a3, Object a4, Object a5, char a6) {
    return new Object[] { a1, a2, a3, a4, a5, a6 };
  }

  /**
   * With a1 = 1, a2 = 2, "a" and a4 = 3 the array is [Integer 1, Long 2, "a", Integer 3].
   */
  public static Object[] packArgs(int a1, long a2, Object a3, int a4) {
    return new Object[] { a1, a2, a3, a4 };
  }

  /**
   * Java picks an overload among primitive-typed candidates before it tries boxing, and an int
   * argument can widen into a long parameter. Two int arguments therefore fit both this overload
   * and the one taking (long, int), and neither is more specific. Overloads that differ only in
   * int versus long positions need arguments of exactly those types.
   */
  public static Object[] packArgs(int a1, long a2) {
    // packArgs(1, 2L) resolves here, since the (long, int) overload cannot take a long second
    // argument, and gives [Integer 1, Long 2].
    return new Object[] { a1, a2 };
  }

  /**
   * With a1 = 1, "a", a3 = 2, a4 = 3, a5 = 4 and a6 = 'c' the array is [Integer 1, "a", Integer 2,
   * Integer 3, Integer 4, Character 'c'].
   */
  public static Object[] packArgs(int a1, Object a2, int a3, int a4, int a5, char a6) {
    return new Object[] { a1, a2, a3, a4, a5, a6 };
  }

  /**
   * With a1 = 1, a2 = 2, a3 = 3, a4 = 4 and "a" the array is [Integer 1, Integer 2, Integer 3,
   * Long 4, "a"].
   */
  public static Object[] packArgs(int a1, int a2, int a3, long a4, Object a5) {
    return new Object[] { a1, a2, a3, a4, a5 };
  }

  /**
   * With a1 = 1, "a", a3 = 2 and "b" the array is [Integer 1, "a", Long 2, "b"].
   */
  public static Object[] packArgs(int a1, Object a2, long a3, Object a4) {
    return new Object[] { a1, a2, a3, a4 };
  }

  /**
   * packArgs(1, 2, 3, 4) resolves here, since no four-int packArgs overload exists and the char
   * and Object variants do not apply without boxing, and gives [Integer 1, Long 2, Integer 3,
   * Integer 4].
   */
  public static Object[] packArgs(int a1, long a2, int a3, int a4) {
    return new Object[] { a1, a2, a3, a4 };
  }

  /**
   * With a1 = 1, a2 = 2, a3 = 3 and "a" the array is [Integer 1, Integer 2, Integer 3, "a"].
   */
  public static Object[] packArgs(int a1, int a2, int a3, Object a4) {
    return new Object[] { a1, a2, a3, a4 };
  }

  /**
   * The char is stored as a Character, not widened to a number. For example, packArgs(5L, 'x')
   * gives [Long 5, Character 'x'].
   */
  public static Object[] packArgs(long a1, char a2) {
    // An int second argument does not fit char, so packArgs(5L, 7) goes to packArgs(long, int) and
    // stores Integer 7 instead of a Character.
    return new Object[] { a1, a2 };
  }

  /**
   * With a1 = 1, a2 = true and a3 = 2 the array is [Long 1, Boolean true, Integer 2].
   */
  public static Object[] packArgs(long a1, boolean a2, int a3) {
    return new Object[] { a1, a2, a3 };
  }

  /**
   * With a1 = true, a2 = 1, a3 = 2 and "a" the array is [Boolean true, Long 1, Integer 2, "a"].
   */
  public static Object[] packArgs(boolean a1, long a2, int a3, Object a4) {
    return new Object[] { a1, a2, a3, a4 };
  }

  /**
   * With a1 = false, a2 = 1 and "a" the array is [Boolean false, Long 1, "a"].
   */
  public static Object[] packArgs(boolean a1, long a2, Object a3) {
    return new Object[] { a1, a2, a3 };
  }

  /**
   * packArgs(1, 2, 3) resolves here rather than to packArgs(long, long, long), since int is more
   * specific than long in the first and third slots, and gives [Integer 1, Long 2, Integer 3].
   */
  public static Object[] packArgs(int a1, long a2, int a3) {
    return new Object[] { a1, a2, a3 };
  }

  /**
   * packArgs(1, "x", 2) resolves here over packArgs(long, Object, int) and packArgs(int, Object,
   * long), since int is the most specific choice in both primitive slots, and gives [Integer 1,
   * "x", Integer 2].
   */
  public static Object[] packArgs(int a1, Object a2, int a3) {
    return new Object[] { a1, a2, a3 };
  }

  /**
   * With "a", "b", a3 = 1 and a4 = 2 the array is ["a", "b", Long 1, Integer 2].
   */
  public static Object[] packArgs(Object a1, Object a2, long a3, int a4) {
    return new Object[] { a1, a2, a3, a4 };
  }

  /**
   * With "a", "b", a3 = 1 and a4 = 2 the array is ["a", "b", Integer 1, Long 2]; the reverse of
   * the overload above.
   */
  public static Object[] packArgs(Object a1, Object a2, int a3, long a4) {
    return new Object[] { a1, a2, a3, a4 };
  }

  /**
   * With a1 = 1, a2 = 2, a3 = 3, a4 = 'c' and "a" the array is [Integer 1, Integer 2, Integer 3,
   * Character 'c', "a"].
   */
  public static Object[] packArgs(int a1, int a2, int a3, char a4, Object a5) {
    return new Object[] { a1, a2, a3, a4, a5 };
  }

  /**
   * The long slot holds a Long and the byte slot a Byte. An int literal in the last position would
   * not match here without a cast.
   */
  public static Object[] packArgs(Object a1, long a2, byte a3) {
    // With a1 = "a", a2 = 1 and a3 = (byte) 2 the array is ["a", Long 1, Byte 2].
    return new Object[] { a1, a2, a3 };
  }

  /**
   * With a1 = 1, "a", a3 = 2 and a4 = 3 the array is [Long 1, "a", Integer 2, Integer 3].
   */
  public static Object[] packArgs(long a1, Object a2, int a3, int a4) {
    return new Object[] { a1, a2, a3, a4 };
  }

  // Part of the hidden-string machinery: the packed string table is withheld in this copy.
  private static String decodeString(int index, int key) {
    throw new IllegalStateException("string table withheld");
  }

  /**
   * Six references are stored as passed, so pack with "a", null, "b", null, "c", null gives ["a",
   * null, "b", null, "c", null].
   */
  public static Object[] pack(Object v0, Object v1, Object v2, Object v3, Object v4, Object v5) { return new Object[] { v0, v1, v2, v3, v4, v5 }; }

  /**
   * With v0 = "a", v1 = 1, v2 = 2, v3 = 3 and v4 = 'c' the array is ["a", Integer 1, Integer 2,
   * Long 3, Character 'c'].
   */
  public static Object[] pack(Object v0, int v1, int v2, long v3, char v4) { return new Object[] { v0, v1, v2, v3, v4 }; }

  /**
   * With v0 = 1, v1 = 2 and "a" the array is [Long 1, Long 2, "a"].
   */
  public static Object[] pack(long v0, long v1, Object v2) { return new Object[] { v0, v1, v2 }; }

  /**
   * With v0 = 1, v1 = 2, "a", "b", "c" and v5 = 'd' the array is [Integer 1, Integer 2, "a", "b",
   * "c", Character 'd'].
   */
  public static Object[] pack(int v0, int v1, Object v2, Object v3, Object v4, char v5) { return new Object[] { v0, v1, v2, v3, v4, v5 }; }

  /**
   * With "a", "b" and v2 = true the array is ["a", "b", Boolean true].
   */
  public static Object[] pack(Object v0, Object v1, boolean v2) { return new Object[] { v0, v1, v2 }; }

  /**
   * With v0 = 1, "a", v2 = 2, v3 = 3 and v4 = 'c' the array is [Integer 1, "a", Integer 2, Integer
   * 3, Character 'c'].
   */
  public static Object[] pack(int v0, Object v1, int v2, int v3, char v4) { return new Object[] { v0, v1, v2, v3, v4 }; }

  /**
   * With v0 = 1, v1 = 2, v2 = 'c' and v3 = 3 the array is [Integer 1, Integer 2, Character 'c',
   * Integer 3].
   */
  public static Object[] pack(int v0, int v1, char v2, int v3) { return new Object[] { v0, v1, v2, v3 }; }

  /**
   * pack(1L, 2) resolves here and gives [Long 1, Integer 2]. Two int arguments pick pack(int, int)
   * instead, because int is more specific than long.
   */
  public static Object[] pack(long v0, int v1) { return new Object[] { v0, v1 }; }

  /**
   * With "a", "b", v2 = 1 and v3 = 2 the array is ["a", "b", Integer 1, Long 2].
   */
  public static Object[] pack(Object v0, Object v1, int v2, long v3) { return new Object[] { v0, v1, v2, v3 }; }

  /**
   * Three int arguments do not reach this overload, because pack(long, long, long) applies without
   * boxing; pack("a", "b", "c") gives ["a", "b", "c"].
   */
  public static Object[] pack(Object v0, Object v1, Object v2) { return new Object[] { v0, v1, v2 }; }

  /**
   * pack(true, 1, false) gives [Boolean true, Long 1, Boolean false]; the int widens to long
   * before boxing.
   */
  public static Object[] pack(boolean v0, long v1, boolean v2) { return new Object[] { v0, v1, v2 }; }

  /**
   * With v0 = 1, "a", "b", "c", v4 = 2 and v5 = 'd' the array is [Integer 1, "a", "b", "c",
   * Integer 2, Character 'd'].
   */
  public static Object[] pack(int v0, Object v1, Object v2, Object v3, int v4, char v5) { return new Object[] { v0, v1, v2, v3, v4, v5 }; }

  /**
   * With five Objects "a" to "e", v5 = 3 and "f" the array is ["a", "b", "c", "d", "e", Long 3,
   * "f"].
   */
  public static Object[] pack(Object v0, Object v1, Object v2, Object v3, Object v4, long v5, Object v6) { return new Object[] { v0, v1, v2, v3, v4, v5, v6 }; }

  /**
   * With a1 = 1, "a" and a3 = true the array is [Long 1, "a", Boolean true].
   */
  public static Object[] packArgs(long a1, Object a2, boolean a3) { return new Object[] { a1, a2, a3 }; }

  /**
   * With "a", a2 = true, a3 = 1 and a4 = false the array is ["a", Boolean true, Long 1, Boolean
   * false].
   */
  public static Object[] packArgs(Object a1, boolean a2, long a3, boolean a4) { return new Object[] { a1, a2, a3, a4 }; }

  /**
   * With "a", a2 = 1, a3 = true and a4 = false the array is ["a", Long 1, Boolean true, Boolean
   * false].
   */
  public static Object[] packArgs(Object a1, long a2, boolean a3, boolean a4) { return new Object[] { a1, a2, a3, a4 }; }

  /**
   * packArgs("a", 5L) resolves here and gives ["a", Long 5]. An int second argument picks
   * packArgs(Object, int) instead, because int is more specific than long.
   */
  public static Object[] packArgs(Object a1, long a2) { return new Object[] { a1, a2 }; }

  /**
   * packArgs("a", "b", 3) resolves here, since the other three-argument overloads with two Objects
   * first need boxing or a boolean, and gives ["a", "b", Long 3].
   */
  public static Object[] packArgs(Object a1, Object a2, long a3) { return new Object[] { a1, a2, a3 }; }

  /**
   * packArgs("a", 2, "b") resolves here, as no packArgs overload takes an int between two Objects,
   * and gives ["a", Long 2, "b"].
   */
  public static Object[] packArgs(Object a1, long a2, Object a3) { return new Object[] { a1, a2, a3 }; }

  /**
   * With "a", a2 = 1, a3 = true, a4 = 2 and a5 = 'c' the array is ["a", Integer 1, Boolean true,
   * Integer 2, Character 'c'].
   */
  public static Object[] packArgs(Object a1, int a2, boolean a3, int a4, char a5) { return new Object[] { a1, a2, a3, a4, a5 }; }

  /**
   * An int, short, byte or char argument picks packArgs(int) instead, so packArgs('a') gives
   * [Integer 97]; only a long-typed argument, as in packArgs(7L), reaches this one and gives [Long
   * 7].
   */
  public static Object[] packArgs(long a1) { return new Object[] { a1 }; }

  /**
   * With a1 = 1, "a", a3 = 2 and a4 = 'c' the array is [Integer 1, "a", Integer 2, Character 'c'].
   */
  public static Object[] packArgs(int a1, Object a2, int a3, char a4) { return new Object[] { a1, a2, a3, a4 }; }

  /**
   * packArgs('a') resolves here over packArgs(long), since int is more specific than long, and
   * gives [Integer 97].
   */
  public static Object[] packArgs(int a1) { return new Object[] { a1 }; }

  /**
   * packArgs(1L, "a", "b") gives [Long 1, "a", "b"]. An int first argument picks packArgs(int,
   * Object, Object) instead.
   */
  public static Object[] packArgs(long a1, Object a2, Object a3) { return new Object[] { a1, a2, a3 }; }

  /**
   * packArgs(1L, "x") gives [Long 1, "x"]. An int first argument picks packArgs(int, Object)
   * instead, because int is more specific than long.
   */
  public static Object[] packArgs(long a1, Object a2) { return new Object[] { a1, a2 }; }
}
