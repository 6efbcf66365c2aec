package com.jetbrains.beans;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import com.jetbrains.codeWithMe.model.ArgumentPacker;

class HtmlEscaper {

  private static final String[][] entityPairs;
  private static final String[][] xmlEntityPairs;

  public static final HtmlEscaper INSTANCE;

  EntityTable delegate;

  private static final String[] encryptedStrings;

  private static final String[] decodedStrings;


  // Unpacks the string table: every chunk is preceded by its length and XOR-masked per position.
  static {
    String[] strings = new String[11];
    int count = 0;
    String str = "";
    int strLen = "".length();
    char key0 = '\u0002';
    int j = -1;
    int keye = 12;
    boolean lastPart = false;
    while (true) {
      j++;
      String sub = str.substring(j, j + key0);
      char[] chars = sub.toCharArray();
      int i = 0;
      do {
        int mask = switch (i % 7) {
          case 0 -> 47;
          case 1 -> 12;
          case 2 -> 8;
          case 3 -> 116;
          case 4 -> 80;
          case 5 -> 16;
          default -> 39;
        };
        chars[i] = (char) (chars[i] ^ (keye ^ mask));
        i++;
      } while (i < chars.length);
      strings[count++] = new String(chars).intern();
      j += key0;
      if (j < strLen) {
        key0 = str.charAt(j);
        continue;
      }
      if (lastPart) {
        break;
      }
      str = "";
      strLen = "".length();
      key0 = '\u0004';
      j = -1;
      keye = 65;
      lastPart = true;
    }

    encryptedStrings = strings;

    decodedStrings = new String[11];
  }


  private static String decodeString(int key1, int key2, int key3) {
    final int index = ((key1 ^ key3 ^ 0xfffff09b) & 0xFFFF);
    if (decodedStrings[index] == null) {
      final char[] chars = encryptedStrings[index].toCharArray();
      int k2 = decrypt(chars);
      int mixed = key2 ^ key3;
      int xorKey = (mixed & 0xFF) - k2;
      if (xorKey < 0) {
        xorKey += 256;
      }
      int rotK = ((mixed & 0xFFFF) >>> 8) - k2;
      if (rotK < 0) {
        rotK += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        switch (i % 2) {
          case 0 -> {
            chars[i] ^= xorKey;
            xorKey = (xorKey >>> 3) | (xorKey << 5);
            xorKey = (xorKey ^ chars[i]) & 0xFF;
          }
          default -> {
            chars[i] ^= rotK;
            rotK = (rotK >>> 3) | (rotK << 5);
            rotK = (rotK ^ chars[i]) & 0xFF;
          }
        }
      }
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  // Maps the first character of an encoded string to its key byte.
  private static int decrypt(char[] chars) {
    int k2 = chars[0] & 0xff;
    switch (k2) {
      case 0 -> {
        return 0xF3;
      }
      case 1 -> {
        return 0x1C;
      }
      case 2 -> {
        return 0xFB;
      }
      case 3 -> {
        return 0x9E;
      }
      case 4 -> {
        return 0x30;
      }
      case 5 -> {
        return 0x78;
      }
      case 6 -> {
        return 0x8A;
      }
      case 7 -> {
        return 0xDF;
      }
      case 8 -> {
        return 0x4B;
      }
      case 9 -> {
        return 0xEF;
      }
      case 10 -> {
        return 0x1E;
      }
      case 11 -> {
        return 0x91;
      }
      case 12 -> {
        return 0x26;
      }
      case 13 -> {
        return 0x3F;
      }
      case 14 -> {
        return 0x8C;
      }
      case 15 -> {
        return 0x97;
      }
      case 16 -> {
        return 0x5E;
      }
      case 17 -> {
        return 0x4E;
      }
      case 18 -> {
        return 0xBC;
      }
      case 19 -> {
        return 0x42;
      }
      case 20 -> {
        return 0x87;
      }
      case 21 -> {
        return 0x82;
      }
      case 22 -> {
        return 0x52;
      }
      case 23 -> {
        return 0xC5;
      }
      case 24 -> {
        return 0x29;
      }
      case 25 -> {
        return 0x7D;
      }
      case 26 -> {
        return 0x5F;
      }
      case 27 -> {
        return 0xE7;
      }
      case 28 -> {
        return 0xF4;
      }
      case 29 -> {
        return 0xD0;
      }
      case 30 -> {
        return 0x57;
      }
      case 31 -> {
        return 0x19;
      }
      case 32 -> {
        return 0xF2;
      }
      case 33 -> {
        return 0x51;
      }
      case 34 -> {
        return 0x9;
      }
      case 35 -> {
        return 0xCC;
      }
      case 36 -> {
        return 0x58;
      }
      case 37 -> {
        return 0xC;
      }
      case 38 -> {
        return 0x39;
      }
      case 39 -> {
        return 0x41;
      }
      case 40 -> {
        return 0x7B;
      }
      case 41 -> {
        return 0x5C;
      }
      case 42 -> {
        return 0xEE;
      }
      case 43 -> {
        return 0xB7;
      }
      case 44 -> {
        return 0x67;
      }
      case 45 -> {
        return 0x44;
      }
      case 46 -> {
        return 0xA7;
      }
      case 47 -> {
        return 0x38;
      }
      case 48 -> {
        return 0xD7;
      }
      case 49 -> {
        return 0xEC;
      }
      case 50 -> {
        return 0xB6;
      }
      case 51 -> {
        return 0xAB;
      }
      case 52 -> {
        return 0x34;
      }
      case 53 -> {
        return 0x32;
      }
      case 54 -> {
        return 0x55;
      }
      case 55 -> {
        return 0xC4;
      }
      case 56 -> {
        return 0x76;
      }
      case 57 -> {
        return 0xAF;
      }
      case 58 -> {
        return 0xB1;
      }
      case 59 -> {
        return 0xB3;
      }
      case 60 -> {
        return 0x75;
      }
      case 61 -> {
        return 0x2;
      }
      case 62 -> {
        return 0x3B;
      }
      case 63 -> {
        return 0xE3;
      }
      case 64 -> {
        return 0x6F;
      }
      case 65 -> {
        return 0xED;
      }
      case 66 -> {
        return 0xA9;
      }
      case 67 -> {
        return 0xF;
      }
      case 68 -> {
        return 0x1B;
      }
      case 69 -> {
        return 0x66;
      }
      case 70 -> {
        return 0xB9;
      }
      case 71 -> {
        return 0xA4;
      }
      case 72 -> {
        return 0x88;
      }
      case 73 -> {
        return 0x5A;
      }
      case 74 -> {
        return 0xD8;
      }
      case 75 -> {
        return 0xA5;
      }
      case 76 -> {
        return 0xAA;
      }
      case 77 -> {
        return 0xCA;
      }
      case 78 -> {
        return 0xE5;
      }
      case 79 -> {
        return 0xC2;
      }
      case 80 -> {
        return 0xB2;
      }
      case 81 -> {
        return 0x36;
      }
      case 82 -> {
        return 0x7E;
      }
      case 83 -> {
        return 0x20;
      }
      case 84 -> {
        return 0x60;
      }
      case 85 -> {
        return 0x4A;
      }
      case 86 -> {
        return 0x48;
      }
      case 87 -> {
        return 0x6E;
      }
      case 88 -> {
        return 0xBA;
      }
      case 89 -> {
        return 0x24;
      }
      case 90 -> {
        return 0xD2;
      }
      case 91 -> {
        return 0x8;
      }
      case 92 -> {
        return 0xD;
      }
      case 93 -> {
        return 0x61;
      }
      case 94 -> {
        return 0x1;
      }
      case 95 -> {
        return 0x6C;
      }
      case 96 -> {
        return 0x14;
      }
      case 97 -> {
        return 0x3C;
      }
      case 98 -> {
        return 0xC1;
      }
      case 99 -> {
        return 0xAD;
      }
      case 100 -> {
        return 0xE;
      }
      case 101 -> {
        return 0x8E;
      }
      case 102 -> {
        return 0x80;
      }
      case 103 -> {
        return 0xA6;
      }
      case 104 -> {
        return 0x5;
      }
      case 105 -> {
        return 0xB0;
      }
      case 106 -> {
        return 0xC7;
      }
      case 107 -> {
        return 0x22;
      }
      case 108 -> {
        return 0x4D;
      }
      case 109 -> {
        return 0xBF;
      }
      case 110 -> {
        return 0x68;
      }
      case 111 -> {
        return 0xDA;
      }
      case 112 -> {
        return 0xC9;
      }
      case 113 -> {
        return 0xD1;
      }
      case 114 -> {
        return 0x71;
      }
      case 115 -> {
        return 0x46;
      }
      case 116 -> {
        return 0xD3;
      }
      case 117 -> {
        return 0xEB;
      }
      case 118 -> {
        return 0x43;
      }
      case 119 -> {
        return 0xD9;
      }
      case 120 -> {
        return 0x17;
      }
      case 121 -> {
        return 0xC8;
      }
      case 122 -> {
        return 0x5B;
      }
      case 123 -> {
        return 0x73;
      }
      case 124 -> {
        return 0x27;
      }
      case 125 -> {
        return 0xCF;
      }
      case 126 -> {
        return 0x85;
      }
      case 127 -> {
        return 0xA2;
      }
      case 128 -> {
        return 0x28;
      }
      case 129 -> {
        return 0x99;
      }
      case 130 -> {
        return 0x2F;
      }
      case 131 -> {
        return 0x59;
      }
      case 132 -> {
        return 0x2D;
      }
      case 133 -> {
        return 0x90;
      }
      case 134 -> {
        return 0x74;
      }
      case 135 -> {
        return 0x83;
      }
      case 136 -> {
        return 0x72;
      }
      case 137 -> {
        return 0xE1;
      }
      case 138 -> {
        return 0x98;
      }
      case 139 -> {
        return 0xDD;
      }
      case 140 -> {
        return 0xB8;
      }
      case 141 -> {
        return 0x12;
      }
      case 142 -> {
        return 0x8D;
      }
      case 143 -> {
        return 0x65;
      }
      case 144 -> {
        return 0x1A;
      }
      case 145 -> {
        return 0x6;
      }
      case 146 -> {
        return 0x64;
      }
      case 147 -> {
        return 0x4;
      }
      case 148 -> {
        return 0x63;
      }
      case 149 -> {
        return 0xD6;
      }
      case 150 -> {
        return 0x96;
      }
      case 151 -> {
        return 0xA0;
      }
      case 152 -> {
        return 0xF0;
      }
      case 153 -> {
        return 0xA;
      }
      case 154 -> {
        return 0xEA;
      }
      case 155 -> {
        return 0xF5;
      }
      case 156 -> {
        return 0x6B;
      }
      case 157 -> {
        return 0x9A;
      }
      case 158 -> {
        return 0x69;
      }
      case 159 -> {
        return 0x9C;
      }
      case 160 -> {
        return 0x2C;
      }
      case 161 -> {
        return 0xF6;
      }
      case 162 -> {
        return 0xF8;
      }
      case 163 -> {
        return 0x0;
      }
      case 164 -> {
        return 0x81;
      }
      case 165 -> {
        return 0x7;
      }
      case 166 -> {
        return 0xC3;
      }
      case 167 -> {
        return 0x11;
      }
      case 168 -> {
        return 0x3;
      }
      case 169 -> {
        return 0x92;
      }
      case 170 -> {
        return 0xCD;
      }
      case 171 -> {
        return 0x33;
      }
      case 172 -> {
        return 0xE9;
      }
      case 173 -> {
        return 0x84;
      }
      case 174 -> {
        return 0x31;
      }
      case 175 -> {
        return 0x62;
      }
      case 176 -> {
        return 0xBB;
      }
      case 177 -> {
        return 0xC0;
      }
      case 178 -> {
        return 0xB4;
      }
      case 179 -> {
        return 0xE4;
      }
      case 180 -> {
        return 0x86;
      }
      case 181 -> {
        return 0x9B;
      }
      case 182 -> {
        return 0xAE;
      }
      case 183 -> {
        return 0x47;
      }
      case 184 -> {
        return 0xE0;
      }
      case 185 -> {
        return 0xA8;
      }
      case 186 -> {
        return 0x94;
      }
      case 187 -> {
        return 0x21;
      }
      case 188 -> {
        return 0xF7;
      }
      case 189 -> {
        return 0xA3;
      }
      case 190 -> {
        return 0xF1;
      }
      case 191 -> {
        return 0x53;
      }
      case 192 -> {
        return 0x2B;
      }
      case 193 -> {
        return 0x77;
      }
      case 194 -> {
        return 0xFA;
      }
      case 195 -> {
        return 0x1D;
      }
      case 196 -> {
        return 0xBD;
      }
      case 197 -> {
        return 0xF9;
      }
      case 198 -> {
        return 0x89;
      }
      case 199 -> {
        return 0x8B;
      }
      case 200 -> {
        return 0x8F;
      }
      case 201 -> {
        return 0x18;
      }
      case 202 -> {
        return 0x16;
      }
      case 203 -> {
        return 0x6A;
      }
      case 204 -> {
        return 0x23;
      }
      case 205 -> {
        return 0x49;
      }
      case 206 -> {
        return 0x1F;
      }
      case 207 -> {
        return 0x2E;
      }
      case 208 -> {
        return 0x7C;
      }
      case 209 -> {
        return 0x54;
      }
      case 210 -> {
        return 0x45;
      }
      case 211 -> {
        return 0xDC;
      }
      case 212 -> {
        return 0x95;
      }
      case 213 -> {
        return 0xB;
      }
      case 214 -> {
        return 0x79;
      }
      case 215 -> {
        return 0xAC;
      }
      case 216 -> {
        return 0xD4;
      }
      case 217 -> {
        return 0xE2;
      }
      case 218 -> {
        return 0x9F;
      }
      case 219 -> {
        return 0xDB;
      }
      case 220 -> {
        return 0x5D;
      }
      case 221 -> {
        return 0xCB;
      }
      case 222 -> {
        return 0x13;
      }
      case 223 -> {
        return 0x4F;
      }
      case 224 -> {
        return 0x25;
      }
      case 225 -> {
        return 0x70;
      }
      case 226 -> {
        return 0x40;
      }
      case 227 -> {
        return 0x3D;
      }
      case 228 -> {
        return 0xDE;
      }
      case 229 -> {
        return 0xE6;
      }
      case 230 -> {
        return 0xC6;
      }
      case 231 -> {
        return 0xB5;
      }
      case 232 -> {
        return 0x50;
      }
      case 233 -> {
        return 0x6D;
      }
      case 234 -> {
        return 0xFC;
      }
      case 235 -> {
        return 0xCE;
      }
      case 236 -> {
        return 0xE8;
      }
      case 237 -> {
        return 0xA1;
      }
      case 238 -> {
        return 0x7F;
      }
      case 239 -> {
        return 0xFD;
      }
      case 240 -> {
        return 0x10;
      }
      case 241 -> {
        return 0x9D;
      }
      case 242 -> {
        return 0x93;
      }
      case 243 -> {
        return 0x35;
      }
      case 244 -> {
        return 0x2A;
      }
      case 245 -> {
        return 0x3A;
      }
      case 246 -> {
        return 0x7A;
      }
      case 247 -> {
        return 0x56;
      }
      case 248 -> {
        return 0x3E;
      }
      case 249 -> {
        return 0xBE;
      }
      case 250 -> {
        return 0x37;
      }
      case 251 -> {
        return 0x4C;
      }
      case 252 -> {
        return 0x15;
      }
      case 253 -> {
        return 0xD5;
      }
      case 254 -> {
        return 0xFF;
      }
      default -> {
        return 0xFE;
      }

    }
  }

  static {
    try {
      long key = 107214398329247L;
      long derived = key ^ 0x4e8f503b64f6L;
      int keyHigh = (int) (derived >>> 32);
      int keyMid = (int) (derived << 32 >>> 48);
      int keyLow = (int) (derived << 48 >>> 48);

      entityPairs = new String[][]{{decodeString(870304800 - 27419, 870304800 - 27198, (int) key), decodeString(870304800 - 27418, 870304800 - (char) -16512, (int) key)},
        {decodeString(870304800 - 27417, -870304800 - -(char) -32136, (int) key), decodeString(870304800 - 27424, -870304800 - -(char) -18113, (int) key)},
        {decodeString(870304800 - 27423, 870304800 - 28658, (int) key), decodeString(870304800 - 27422, 870304800 - (char) -32113, (int) key)},
        {decodeString(870304800 - 27421, 870304800 - 28239, (int) key), decodeString(870304800 - 27412, -870304800 - -21308, (int) key)}};
      xmlEntityPairs = new String[][]{{decodeString(870304800 - 27411, 870304800 - (char) -14066, (int) key), decodeString(870304800 - 27410, -870304800 - -(char) -14171, (int) key)}};

      INSTANCE = new HtmlEscaper();

      Object field = ArgumentPacker.resolveField(-7672028898574151146L, key).get(null);

      Object[] variables = ArgumentPacker.pack(keyHigh, keyMid, (String[][]) ArgumentPacker.resolveField(-7728776179369735349L, key).get(null), (char) keyLow);

      Method method = ArgumentPacker.resolveMethod(-7728858358804994112L, key);

      try {
        method.invoke(field, variables);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object field3 = ArgumentPacker.resolveField(-7672028898574151146L, key).get(null);

      Object[] variables3 = ArgumentPacker.pack(keyHigh, keyMid, (String[][]) ArgumentPacker.resolveField(-7729213753409319304L, key).get(null), (char) keyLow);

      Method method3 = ArgumentPacker.resolveMethod(-7728858358804994112L, key);

      try {
        method3.invoke(field3, variables3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  HtmlEscaper() {
    try {
      long key = 60431697631886L;
      DefaultEntityTable table = new DefaultEntityTable();
      ArgumentPacker.resolveField(-2328876431928223303L, key).set(this, table);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void applyEntityPairs(int attr2_shift, int attr2_size, String[][] entities, char attr2_prefix) {
    try {
      long stringDecryptKey = (((long) (attr2_shift)) << 32) | (((long) (attr2_size)) << 48) >>> 32 | (long) (attr2_prefix) << 48 >>> 48;

      long decrypt = (stringDecryptKey ^ 0x4e7d44c38580L);

      for (String[] entityPair : entities) {

        Object[] variables = ArgumentPacker.pack(decrypt, entityPair[0], Integer.parseInt(entityPair[1]));
        Method method = ArgumentPacker.resolveMethod(-1132600547174394103L, stringDecryptKey);

        try {
          method.invoke(this, variables);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        if (attr2_size <= 0) {
          break;
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void writeEntity(long stringDecryptKey, String entityName, int entityValue) {
    try {
      long decrypt = (stringDecryptKey ^ 0x4b89620d8fd8L);

      Field field = ArgumentPacker.resolveField(8487452136230433758L, stringDecryptKey);

      Object fieldValue = field.get(this);

      Object[] variables = ArgumentPacker.pack((int) (decrypt >>> 32), entityName, entityValue, (int) (decrypt << 32 >>> 48), (char) (decrypt << 48 >>> 48));

      Method method = ArgumentPacker.resolveMethod(8487374402079307624L, stringDecryptKey);

      try {
        method.invoke(fieldValue, variables);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }


  public String entityName(long stringDecryptKey, int value) {
    try {
      long decrypt = (stringDecryptKey ^ 0x4668235c3c69L);

      Field field = ArgumentPacker.resolveField(2217298924284172498L, stringDecryptKey);

      Object fieldValue = field.get(this);

      Object[] variables = ArgumentPacker.pack((int) (decrypt >>> 32), (int) (decrypt << 32 >>> 48), (char) (decrypt << 48 >>> 48), value);

      Method method = ArgumentPacker.resolveMethod(2217428386042726798L, stringDecryptKey);

      try {
        return (String) method.invoke(fieldValue, variables);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public int findEntityCode(int attr2_shift, int attr2_size, char attr2_prefix, String entityName) {
    try {
      long stringDecryptKey = (((long) (attr2_shift)) << 32) | (((long) (attr2_size)) << 48) >>> 32 | (long) (attr2_prefix) << 48 >>> 48;

      long decrypt = (stringDecryptKey ^ 0x5000da6f9d9aL);
      Field field = ArgumentPacker.resolveField(7880025998861478732L, stringDecryptKey);

      Object fieldValue = field.get(this);

      Object[] variables = ArgumentPacker.pack(entityName, decrypt);

      Method method = ArgumentPacker.resolveMethod(7880037559526170422L, stringDecryptKey);

      try {
        return (Integer) method.invoke(fieldValue, variables);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }


  public String escapeHtml(String str, long u) {
    try {
      long decrypt = (u ^ 0x4bbc14ea2b20L);

      Object[] variables = ArgumentPacker.pack(str);

      Method method = ArgumentPacker.resolveMethod(-4632220156516131487L, u);

      StringWriter stringWriter;
      try {
        stringWriter = (StringWriter) method.invoke(this, variables);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      try {
        variables = ArgumentPacker.pack(stringWriter, (int) (decrypt >>> 32), (int) (decrypt << 32 >>> 48), (char) (decrypt << 48 >>> 48), str);

        method = ArgumentPacker.resolveMethod(-4631986154486728016L, u);

        try {
          method.invoke(this, variables);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (IOException e) {
      }

      return stringWriter.toString();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }


  public void writeEscaped(Writer writer, int attr2_shift, int attr2_size, char attr2_prefix, String value) throws IOException {
    try {
      long attr2_pid = (((long) (attr2_shift)) << 32) | (((long) (attr2_size)) << 48) >>> 32 | (long) (attr2_prefix) << 48 >>> 48;

      long decrypt = (attr2_pid ^ 0x4373e8048a53L);

      int len = value.length();

      String[] ax = AgreementException.guard();
      for (int i = 0; i < len; ++i) {
        char c = value.charAt(i);
        Object[] variables = ArgumentPacker.pack(decrypt, (int) c);
        Method method = ArgumentPacker.resolveMethod(-7740540973858924661L, attr2_pid);

        String entityName;
        try {
          entityName = (String) method.invoke(this, variables);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        // A non-null guard writes a single ';' and ends the loop.
        if (ax == null) {
          if (entityName == null) {
            if (attr2_shift > 0) {
              if (c > 127) {
                writer.write(decodeString(-1512678870 - -1795, -1512678870 - 12083, (int) (attr2_pid & 0xFFFFFFFFL)));
                writer.write(Integer.toString(c, 10));
                writer.write(';');
              } else {
                writer.write(c);
              }
            }
            continue;
          }

          writer.write('&');
          writer.write(entityName);
        }
        writer.write(';');

        if (ax != null) {
          break;
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }


  public String unescapeHtml(long unescapeFlags, String value) {
    try {
      long decrypt = (unescapeFlags ^ 0xa2e7a7caf26L);

      int firstEntity = value.indexOf('&');

      if (firstEntity < 0) return value;

      Object[] variables = ArgumentPacker.pack(value);
      Method method = ArgumentPacker.resolveMethod(1493534090027480684L, unescapeFlags);

      StringWriter writer;
      try {
        writer = (StringWriter) method.invoke(this, variables);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      try {
        variables = ArgumentPacker.pack(writer, value, firstEntity, decrypt);
        method = ArgumentPacker.resolveMethod(1493669396205404475L, unescapeFlags);
        try {
          method.invoke(this, variables);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (IOException e) {
      }
      return writer.toString();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private StringWriter createStringWriter(String value) {
    return new StringWriter((int) (value.length() + value.length() * 0.1));
  }

  private void writeUnescaped(Writer writer, String value, int firstEntity, long key) throws IOException {
    try {
      long decrypt = (key ^ 0x3838bccd6c6L);
      int keyHigh = (int) (decrypt >>> 32);
      int keyMid = (int) (decrypt << 32 >>> 48);
      int keyLow = (int) (decrypt << 48 >>> 48);

      String[] ax = AgreementException.guard();

      writer.write(value, 0, firstEntity);

      int length = value.length();
      int index = firstEntity;

      while (index < length) {
        char current = value.charAt(index);

        // "break next" advances past the current character, "break plain" copies it first;
        // "continue" repeats the step without advancing.
        next:
        {
          plain:
          {
            int start;
            if (key < 0L) {
              start = current;
            } else if (ax != null) {
              start = current + '&';
            } else if (current == '&') {
              start = index + 1;
            } else {
              break plain;
            }

            int semicolon = value.indexOf(';', start);
            int nextAmpersand;
            if (ax != null) {
              nextAmpersand = semicolon;
            } else {
              if (semicolon == -1) {
                writer.write(current);
                if (key > 0L) {
                  break next;
                }
                continue;
              }
              nextAmpersand = value.indexOf('&', index + 1);
            }

            if (key > 0L && ax == null && nextAmpersand != -1 && nextAmpersand < semicolon) {
              writer.write(current);
              break next;
            }

            String rawEntity = value.substring(start, semicolon);
            int code = -1;
            int len = rawEntity.length();
            int compared;
            int expected = -1;

            if (ax != null) {
              compared = len;
            } else if (len > 0) {
              char first = rawEntity.charAt(0);
              if (key < 0L) {
                code = first;
                compared = code;
              } else if (first == '#') {
                if (key == 0L) {
                  compared = len;
                  expected = 1;
                } else {
                  if (len > 1) {
                    char second = rawEntity.charAt(1);
                    try {
                      if (second == 'x' || second == 'X') {
                        code = Integer.parseInt(rawEntity.substring(2), 16);
                      } else {
                        code = Integer.parseInt(rawEntity.substring(1), 10);
                      }
                      if (code > '\uffff') code = -1;
                    } catch (NumberFormatException e) {
                      code = -1;
                    }
                  }
                  compared = code;
                }
              } else {
                Object[] variables = ArgumentPacker.pack(keyHigh, keyMid, (char) keyLow, rawEntity);
                Method method = ArgumentPacker.resolveMethod(-4927163544100109778L, key);
                Object result;
                try {
                  result = method.invoke(this, variables);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                code = (Integer) result;
                compared = code;
              }
            } else {
              compared = code;
            }

            if (compared == expected) {
              writer.write('&');
              writer.write(rawEntity);
              writer.write(';');
              if (key < 0L) {
                if (ax != null) break;
                continue;
              }
              if (ax != null) {
                writer.write(code);
              }
            } else {
              writer.write(code);
            }

            index = semicolon;
            if (key < 0L) {
              if (ax != null) break;
              continue;
            }
            if (ax == null) {
              break next;
            }
          }

          writer.write(current);
        }
        ++index;

        if (ax != null) break;
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
