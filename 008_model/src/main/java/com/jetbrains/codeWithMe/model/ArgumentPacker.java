package com.jetbrains.codeWithMe.model;

// Holds the encoded entries and the method that decodes a cached entry into its name.
public class ArgumentPacker {

  private static final Object[] cache;
  private static final String[] names;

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
    Object entry = cache[i];
    // Non-string entries leave names[i] null, so they are checked again on every call.
    if (!(entry instanceof String)) return i;
    int w;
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
      default: w = 0x0d; break;
    }
    // Six 7-bit key values taken from the packed value, shifted down by w modulo 128
    int[] lengths = new int[6];
    for (int b = 0; b < 6; ++b) {
      // For example, a field of 0x05 with w 0x34 gives 5 - 52 = -47, and adding 128 makes it 81.
      int l = (int)(z >>> (7*(5-b)) & 0x7fL) - w;
      if (l < 0) {
        l += 128;
      }
      lengths[b] = l;
    }
    char[] m = ((String)entry).toCharArray();
    for (int j = 0; j < m.length; ++j) {
      int l = lengths[j%lengths.length];
      // A zero key ends decoding, and the remaining characters are kept unchanged.
      if (l == 0) {
        break;
      }
      // The keys repeat every six characters and change only the low seven bits.
      m[j] ^= l;
    }
    names[i] = new String(m);
    return i;
  }

}
