package com.intellij.ide.licensing;

import com.intellij.ide.licensing.ApplicationHandle;
import com.intellij.ide.licensing.SessionException;
import com.intellij.licensing.model.LicenseData;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtilRt;
import com.intellij.util.EnvironmentUtil;
import com.jetbrains.codeWithMe.model.ArgumentPacker;
import com.jetbrains.ls.responses.EncodedAsset;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.StringTokenizer;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FileAsset implements AssetStore {
  private static final Logger LOG;

  private final @NotNull ApplicationHandle owner;
  private final Date modified;
  private final Date expires;
  private final String path;
  private final String name;
  private final String version;

  private static final String[] strings;
  private static final String[] decodedStrings;

  // Unpacks the encrypted string table; entries are decrypted lazily by decode().
  static {
    long key = 59570767198352L;
    String[] decoded = new String[20];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\u0004';
    int offset = -1;
    outer:
    while (true) {
      int xorKey = 77;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      int stage = -1;
      while (true) {
        char[] chars = chunk.toCharArray();
        int index = 0;
        do {
          int mask;
          switch (index % 7) {
            case 0 -> mask = 116;
            case 1 -> mask = 105;
            case 2 -> mask = 42;
            case 3 -> mask = 92;
            case 4 -> mask = 126;
            case 5 -> mask = 79;
            default -> mask = 48;
          }
          chars[index] = (char)(chars[index] ^ (xorKey ^ mask));
          index++;
        } while (index < chars.length);
        String value = new String(chars).intern();
        if (stage == 0) {
          decoded[count++] = value;
          if ((offset += chunkLength) >= packedLength) {
            strings = decoded;
            decodedStrings = new String[20];
            LOG = Logger.getInstance(decode(429254250 - (char) -21037, -429254250 - -(char) -31740, (int)key));
            break outer;
          }
          chunkLength = packed.charAt(offset);
        }
        else {
          decoded[count++] = value;
          if ((offset += chunkLength) < packedLength) {
            chunkLength = packed.charAt(offset);
            continue outer;
          }
          packed = "";
          packedLength = "".length();
          chunkLength = '\u0017';
          offset = -1;
        }
        xorKey = 66;
        offset++;
        chunk = packed.substring(offset, offset + chunkLength);
        stage = 0;
      }
    }
  }

  public FileAsset(
    @NotNull ApplicationHandle owner, Date modified, Date expires, @Nullable long key,
    @Nullable @NonNls String path, @NonNls String name, @NonNls String version)
  {
    if (owner == null) {
      throwError(0);
    }
    this.owner = owner;
    this.name = name;
    this.version = version;
    this.modified = modified;
    this.expires = expires;
    this.path = path;
  }

  @Override
  public boolean exists(long key)
  {
    try {
      File file = new File((String)ArgumentPacker.resolveField(110773529620098556L, key).get(this));
      return file.exists();
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public boolean delete(long key)
  {
    try {
      File file = new File((String)ArgumentPacker.resolveField(-1267022645523496417L, key).get(this));
      return FileUtil.delete(file);
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public void write(LicenseData source, int value, int i, char ch) throws ReportableException
  {
    try {
      long key = (long)value << 32 | (long)i << 48 >>> 32 | (long)ch << 48 >>> 48;
      long seed1 = key ^ 0x4a49df06712L,
           seed2 = key ^ 0x362a4a13f088L,
           seed3 = key ^ 0x581d2ca5fbb1L;

      int current = (int)(seed3 >>> 32);
      int count = (int)(seed3 << 32 >>> 48);
      int get = (int)(seed3 << 48 >>> 48);
      long seed4 = key ^ 0x54a79ed73f73L;

      String collector = StringHelper.token();
      try {
        try (OutputStream file = new BufferedOutputStream(new FileOutputStream((String)ArgumentPacker.resolveField(4802446562065575632L, key).get(this)))) {
          file.write(0xff);
          file.write(0xff);
          boolean matches = source instanceof DisableDialogOwner;
          if (collector != null) {
            if (matches) {
              DisableDialogOwner disable = (DisableDialogOwner)source;
              Method get1 = ArgumentPacker.resolveMethod(4868654019920910166L, key);
              String text;
              try {
                text = (String)get1.invoke(disable, ArgumentPacker.pack(seed1));
              }
              catch (InvocationTargetException failure) {
                throw failure.getTargetException();
              }

              Method write = ArgumentPacker.resolveMethod(4802457882836091415L, key);
              try {
                write.invoke(null, ArgumentPacker.pack(seed2, file, decode(-991151340 + -(char) -18089, -991151340 + -(char) -26776, (int)key) + text));
              }
              catch (InvocationTargetException failure) {
                throw failure.getTargetException();
              }
              if (collector != null) {
                return;
              }
            }
            matches = source instanceof LicensedAsset;
          }
          if (value >= 0 && collector != null) {
            if (matches) {
              Method mark = ArgumentPacker.resolveMethod(4802457882836091415L, key);
              try {
                mark.invoke(null, ArgumentPacker.pack(seed2, file, decode(-991151340 + -(char) -18088, -991151340 - 29351, (int)key)));
              }
              catch (InvocationTargetException failure) {
                throw failure.getTargetException();
              }

              Method getEncoder = ArgumentPacker.resolveMethod(4806210174017106708L, key);
              Object encoder;
              try {
                encoder = getEncoder.invoke(null, ArgumentPacker.emptyPack());
              }
              catch (InvocationTargetException failure) {
                throw failure.getTargetException();
              }

              Method serializeAsset = ArgumentPacker.resolveMethod(4801999687283578649L, key);
              byte[] array;
              try {
                array = (byte[])serializeAsset.invoke(null, ArgumentPacker.pack(current, (LicensedAsset)source, count, (char)get));
              }
              catch (InvocationTargetException failure) {
                throw failure.getTargetException();
              }

              Method encode = ArgumentPacker.resolveMethod(4802316572333428679L, key);
              Object encoded;
              try {
                encoded = encode.invoke(encoder, ArgumentPacker.pack(array));
              }
              catch (InvocationTargetException failure) {
                throw failure.getTargetException();
              }

              Method write = ArgumentPacker.resolveMethod(4802457882836091415L, key);
              try {
                write.invoke(null, ArgumentPacker.pack(seed2, file, encoded));
              }
              catch (InvocationTargetException failure) {
                throw failure.getTargetException();
              }
              if (collector != null) {
                return;
              }
            }
            matches = source instanceof Licensable;
          }
          if (matches) {
            Method mark = ArgumentPacker.resolveMethod(4802457882836091415L, key);
            try {
              mark.invoke(null, ArgumentPacker.pack(seed2, file, decode(-991151340 + -(char) -18091, 991151340 + (char) -29605, (int)key)));
            }
            catch (InvocationTargetException failure) {
              throw failure.getTargetException();
            }

            Method getInfo = ArgumentPacker.resolveMethod(4676545645055866354L, key);
            Object pair;
            try {
              pair = getInfo.invoke(source, ArgumentPacker.pack(seed4));
            }
            catch (InvocationTargetException failure) {
              throw failure.getTargetException();
            }

            Method write = ArgumentPacker.resolveMethod(4802457882836091415L, key);
            try {
              write.invoke(null, ArgumentPacker.pack(seed2, file, pair));
            }
            catch (InvocationTargetException failure) {
              throw failure.getTargetException();
            }
          }
        }
      }
      catch (Throwable error) {
        Logger log = (Logger)ArgumentPacker.resolveField(4808526288725757626L, key).get(null);
        log.info(decode(-991151340 + -(char) -18090, -991151340 - 23487, (int)key) + error.getMessage());
        throw new LicenseFileException(this, error);
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  private static byte[] serialize(int serial, LicensedAsset source, int type, char file) throws IOException
  {
    try {
      long key = (long)serial << 32 | (long)type << 48 >>> 32 | (long)file << 48 >>> 48;
      long seed1 = key ^ 0x2e148120cc9L;
      long seed2 = key ^ 0x2817a563c0e1L;
      long seed3 = key ^ 0x57a395b80dd4L;

      String collector = StringHelper.token();

      ByteArrayOutputStream result = new ByteArrayOutputStream();
      try (var writer = new DataOutputStream(result)) {
        Method get = ArgumentPacker.resolveMethod(-5187942065165781772L, key);
        String name;
        try {
          name = (String)get.invoke(source, ArgumentPacker.pack(seed1));
        }
        catch (InvocationTargetException failure) {
          throw failure.getTargetException();
        }
        writer.writeUTF(name);

        Method get1 = ArgumentPacker.resolveMethod(-5187736665505265498L, key);
        String version;
        try {
          version = (String)get1.invoke(source, ArgumentPacker.pack(seed2));
        }
        catch (InvocationTargetException failure) {
          throw failure.getTargetException();
        }
        version = collector != null ? version != null ? version : "" : version;
        writer.writeUTF(version);

        Method getLicense = ArgumentPacker.resolveMethod(-5187859235491066558L, key);
        Object info;
        try {
          info = getLicense.invoke(source, ArgumentPacker.pack(seed3));
        }
        catch (InvocationTargetException failure) {
          throw failure.getTargetException();
        }

        Method getNumber = ArgumentPacker.resolveMethod(-5110168037084679566L, key);
        String licenseNumber;
        try {
          licenseNumber = (String)getNumber.invoke(info, ArgumentPacker.emptyPack());
        }
        catch (InvocationTargetException failure) {
          throw failure.getTargetException();
        }
        licenseNumber = collector != null ? licenseNumber != null ? licenseNumber : "" : licenseNumber;
        writer.writeUTF(licenseNumber);
      }
      byte[] array = result.toByteArray();
      return array;
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Nullable
  private LicenseData open(int source, int key, char query, String path)
  {
    try {
      long seed = (long)source << 32 | (long)key << 48 >>> 32 | (long)query << 48 >>> 48;
      long seed1 = seed ^ 0x47d6858c9dffL;
      long seed2 = seed ^ 0x376e94465cb0L;

      int current = (int)(seed2 >>> 32);
      int count = (int)(seed2 << 32 >>> 48);
      int get = (int)(seed2 << 48 >>> 48);

      String collector = StringHelper.token();

      boolean startsWith = path.startsWith(decode(-516284730 - 16966, 516284730 + 9541, (int)seed));
      if (collector != null) {
        if (startsWith) {
          Method openAssetById = ArgumentPacker.resolveMethod(2278388339272989903L, seed);
          try {
            LicensedAsset result = (LicensedAsset)openAssetById.invoke(
              this,
              ArgumentPacker.pack(
                seed1,
                path.substring(decode(-516284730 - 16966, 516284730 + 9541, (int)seed).length()),
                ArgumentPacker.resolveField(2278245783413592752L, seed).get(this),
                ArgumentPacker.resolveField(2278288692664793902L, seed).get(this)
              )
            );
            return result;
          }
          catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
        }
        startsWith = path.startsWith(decode(-516284730 - 16965, -516284730 - 10166, (int)seed));
      }
      if (startsWith) {
        Method openPluginById = ArgumentPacker.resolveMethod(2278464915001850571L, seed);
        try {
          LicenseRecord record =
            (LicenseRecord)openPluginById.invoke(
              this,
              ArgumentPacker.pack(
                current, count,
                path.substring(decode(-516284730 - 16965, -516284730 - 10166, (int)seed).length()),
                ArgumentPacker.resolveField(2278245783413592752L, seed).get(this),
                (char)get,
                ArgumentPacker.resolveField(2278288692664793902L, seed).get(this)
              )
            );
          return record;
        }
        catch (InvocationTargetException failure) {
          throw failure.getTargetException();
        }
      }
      return null;
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  // Writes the characters as little-endian UTF-16.
  private static void writeString(long code, OutputStream out, String data) throws IOException
  {
    String s = StringHelper.token();
    int i = 0;
    while (i < data.length()) {
      char c = data.charAt(i);
      byte p1 = (byte)(c & 0xFF);
      byte p2 = (byte)(c >> 8 & 0xFF);
      out.write(p1);
      out.write(p2);
      i++;
      if (s == null) break;
    }
  }

  @Override
  @Nullable
  public LicenseData load(int code, int source, char data)
  {
    try {
      long key = (long)code << 32 | (long)source << 48 >>> 32 | (long)data << 48 >>> 48;
      long seed1 = key ^ 0x7afc38cb3b15L;
      int readHigh = (int)(seed1 >>> 32);
      int readMid = (int)(seed1 << 32 >>> 48);
      int readLow = (int)(seed1 << 48 >>> 48);
      long seed2 = key ^ 0x6dcbd00b404L;
      int openHigh = (int)(seed2 >>> 32);
      int openMid = (int)(seed2 << 32 >>> 48);
      int openLow = (int)(seed2 << 48 >>> 48);
      try {
        Method readContent = ArgumentPacker.resolveMethod(-6086889396243504054L, key);
        Object content;
        try {
          content = readContent.invoke(this, ArgumentPacker.pack(readHigh, readMid, (char)readLow));
        }
        catch (InvocationTargetException failure) {
          throw failure.getTargetException();
        }

        Method openContent = ArgumentPacker.resolveMethod(-6081661017805431403L, key);
        try {
          Object result = openContent.invoke(this, ArgumentPacker.pack(openHigh, openMid, (char)openLow, content));
          return (LicenseData)result;
        }
        catch (InvocationTargetException failure) {
          throw failure.getTargetException();
        }
      } catch (FileNotFoundException ignored) {
      }
      catch (Throwable error) {
        Logger log = (Logger)ArgumentPacker.resolveField(-6087086851884931193L, key).get(null);
        log.info(error.getMessage());
      }
      return null;
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  @Nullable
  public DisableDialogOwner read(long key)
  {
    try {
      long code = key ^ 0x7f039c52428L;
      int codeHigh = (int)(code >>> 32);
      int codeMid = (int)(code << 32 >>> 48);
      int codeLow = (int)(code << 48 >>> 48);
      long seed1 = key ^ 0x4fd1c3771820L;
      long seed2 = key ^ 0x4cbd91de1d39L;
      long seed3 = key ^ 0x2abf28a949c9L;

      String collector = StringHelper.token();
      try {
        Method get = ArgumentPacker.resolveMethod(-5423887200425182345L, key);
        Object text;
        try {
          text = get.invoke(this, ArgumentPacker.pack(codeHigh, codeMid, (char)codeLow));
        }
        catch (InvocationTargetException failure) {
          throw failure.getTargetException();
        }

        Method parse = ArgumentPacker.resolveMethod(-5423989089258782592L, key);
        try {
          return (DisableDialogOwner)parse.invoke(null, ArgumentPacker.pack(text, seed1));
        }
        catch (InvocationTargetException failure) {
          throw failure.getTargetException();
        }
      }
      catch (IOException error) {
        // Falls back to the environment and then to a second lookup when the file is unreadable.
        Method get1 = ArgumentPacker.resolveMethod(-5423853945638792616L, key);
        String query;
        try {
          query = (String)get1.invoke(null, ArgumentPacker.pack(seed2, ArgumentPacker.resolveField(-5423785167907704609L, key).get(this)));
        }
        catch (InvocationTargetException failure) {
          throw failure.getTargetException();
        }
        Object result = query;
        if (collector != null && result == null) {
          Method strip1 = ArgumentPacker.resolveMethod(-5423853945638792616L, key);
          try {
            query = (String)strip1.invoke(null, ArgumentPacker.pack(seed2, EnvironmentUtil.getValue(decode(1563927240 - 11021, 1563927240 - 17836, (int)key))));
          }
          catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
          result = query;
          if (key < 0L) {
            return (DisableDialogOwner)result;
          }
          if (collector != null && result == null) {
            Method getProperty = ArgumentPacker.resolveMethod(-5318590185213797555L, key);
            Object property;
            try {
              property = getProperty.invoke(null, ArgumentPacker.pack(decode(1563927240 - 11022, 1563927240 - 28118, (int)key), null));
            }
            catch (InvocationTargetException failure) {
              throw failure.getTargetException();
            }

            Method strip2 = ArgumentPacker.resolveMethod(-5423853945638792616L, key);
            try {
              query = (String)strip2.invoke(null, ArgumentPacker.pack(seed2, property));
            }
            catch (InvocationTargetException failure) {
              throw failure.getTargetException();
            }
            result = query;
          }
        }

        Method decode1 = ArgumentPacker.resolveMethod(-5429834658676598726L, key);
        try {
          result = decode1.invoke(null, ArgumentPacker.pack(result, seed3));
        }
        catch (InvocationTargetException failure) {
          throw failure.getTargetException();
        }
        return (DisableDialogOwner)result;
      }
      catch (Throwable error) {
        return null;
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  private static String strip(long code, String value)
  {
    String collector = StringHelper.token();
    String stripped = value;
    if (collector != null) {
      if (stripped == null) {
        return null;
      }
      stripped = value.strip();
    }
    String prefix = collector;
    if (code >= 0L) {
      if (prefix == null) {
        return stripped;
      }
      prefix = decode(-857066730 + -(char) -14198, 857066730 + (char) -7660, (int)code);
    }
    if (StringUtilRt.startsWithIgnoreCase(stripped, prefix)) {
      return stripped;
    }
    if (collector == null) {
      return stripped;
    }
    if (StringUtilRt.startsWithIgnoreCase(stripped, decode(-857066730 + -(char) -14199, -857066730 + -(char) -4681, (int)code))) {
      return stripped;
    }
    return null;
  }

  @Nullable
  private static DisableDialogOwner parse(String value, long code)
  {
    try {
      long seed = code ^ 0x656eebde51e9L;

      String collector = StringHelper.token();
      StringTokenizer tokens = new StringTokenizer(value, decode(-1639947840 - -3543, -1639947840 - -4116, (int)code));

      if (collector != null) {
        Method hasMore = ArgumentPacker.resolveMethod(-6014626731207703105L, code);
        boolean available;
        try {
          available = (Boolean)hasMore.invoke(tokens, ArgumentPacker.emptyPack());
        }
        catch (InvocationTargetException failure) {
          throw failure.getTargetException();
        }
        if (!available) {
          return null;
        }
      }

      Method next = ArgumentPacker.resolveMethod(-6015115899330067014L, code);
      String token;
      try {
        token = (String)next.invoke(tokens, ArgumentPacker.emptyPack());
      }
      catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }

      String prefix = collector;
      int start;
      prefixCheck:
      {
        if (code > 0L) {
          if (collector != null && token == null) {
            return null;
          }
          start = -1639947840 - -3542;
          if (code < 0L) {
            break prefixCheck;
          }
          prefix = decode(start, 1639947840 - 173, (int)code);
        }
        if (collector != null) {
          if (!token.startsWith(prefix)) {
            return null;
          }
          prefix = decode(-1639947840 - -3542, 1639947840 - 173, (int)code);
        }
        start = prefix.length();
      }

      Method loads = ArgumentPacker.resolveMethod(-6015377586361925606L, code);
      try {
        Object result = loads.invoke(null, ArgumentPacker.pack(token.substring(start), seed));
        return (DisableDialogOwner)result;
      }
      catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  // Reads little-endian UTF-16 text that follows a two-byte header.
  private String readString(int high, int mid, char source) throws IOException
  {
    try {
      long key = (long)high << 32 | (long)mid << 48 >>> 32 | (long)source << 48 >>> 48;
      String collector = StringHelper.token();
      try (InputStream reader = new BufferedInputStream(new FileInputStream((String)ArgumentPacker.resolveField(-8030440827699735739L, key).get(this)))) {
        reader.read();
        reader.read();
        var builder = new StringBuilder();
        while (true) {
          int part1 = reader.read();
          if (part1 == -1) break;

          int part2 = reader.read();
          if (source >= '\0' && collector != null) {
            if (part2 == -1) break;
            char value = (char)((part2 << 8) + part1);
            builder.append(value);
          }
          if (collector == null) break;
        }
        return builder.toString();
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  private LicenseRecord createEntry(int version, int key, String allowed, Date modified, char source, Date active)
  {
    try {
      long seed = (long)version << 32 | (long)key << 48 >>> 32 | (long)source << 48 >>> 48;
      long seed1 = seed ^ 0x6478d20a289fL;
      long seed2 = seed ^ 0x62d3b212be21L;

      int current = (int)(seed2 >>> 32);
      int flag = (int)(seed2 << 32 >>> 48);
      int get = (int)(seed2 << 48 >>> 48);
      long seed3 = seed ^ 0x71da5c35b964L;

      String collector = StringHelper.token();
      try {
        Object codec = ArgumentPacker.resolveField(4842117970812817807L, seed).get(this);

        Method readValue = ArgumentPacker.resolveMethod(4735732445985466220L, seed);
        String input;
        try {
          input = (String)readValue.invoke(codec, ArgumentPacker.pack(seed1));
        }
        catch (InvocationTargetException failure) {
          throw failure.getTargetException();
        }

        return new LicenseRecord(allowed, input, current, modified, active, flag, (char)get);
      }
      catch (SessionException error) {
        Method getDetail = ArgumentPacker.resolveMethod(4712721276188217755L, seed);
        String detail;
        try {
          detail = (String)getDetail.invoke(error, ArgumentPacker.pack(seed3));
        }
        catch (InvocationTargetException failure) {
          throw failure.getTargetException();
        }

        var message = new StringBuilder(error.getMessage());
        Object receiver = collector;
        if (source > '\0') {
          if (receiver == null) {
            return null;
          }
          receiver = detail;
        }
        if (key >= 0) {
          if (receiver != null) {
            message.append(decode(1971292800 - 2632, -1971292800 - 9352, (int)seed)).append(detail);
          }
          receiver = ArgumentPacker.resolveField(4842041883762118451L, seed).get(null);
        }
        ((Logger)receiver).info(message.toString());
        return null;
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  private LicensedAsset deserialize(long key, String encoded, Date started, Date finished)
  {
    try {
      long seed1 = key ^ 0x6e32bf33e659L;
      long seed2 = key ^ 0x1624dff782bL;

      String collector = StringHelper.token();
      try {
        Method getDecoder = ArgumentPacker.resolveMethod(-8951719319527130160L, key);
        Object decoder;
        try {
          decoder = getDecoder.invoke(null, ArgumentPacker.emptyPack());
        }
        catch (InvocationTargetException failure) {
          throw failure.getTargetException();
        }

        Method decode1 = ArgumentPacker.resolveMethod(-9043863559548987909L, key);
        byte[] decoded;
        try {
          decoded = (byte[])decode1.invoke(decoder, ArgumentPacker.pack(encoded));
        }
        catch (InvocationTargetException failure) {
          throw failure.getTargetException();
        }

        try (var in = new DataInputStream(new ByteArrayInputStream(decoded))) {
          String license = in.readUTF();
          String number = in.readUTF();
          String content = in.readUTF();

          Method alloc = ArgumentPacker.resolveMethod(-8946704651473299283L, key);
          try {
            return (LicensedAsset)alloc.invoke(null, ArgumentPacker.pack(
              number, license,
              ArgumentPacker.resolveField(-9043834862538092352L, key).get(this),
              started,
              finished,
              seed1,
              new EncodedAsset(content)
            ));
          }
          catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
        }
      }
      catch (SessionException error) {
        Method getDetail = ArgumentPacker.resolveMethod(-9211686770715586348L, key);
        String message;
        try {
          message = (String)getDetail.invoke(error, ArgumentPacker.pack(seed2));
        }
        catch (InvocationTargetException failure) {
          throw failure.getTargetException();
        }

        var m = new StringBuilder(error.getMessage());
        Object receiver = collector;
        if (key > 0L) {
          if (receiver == null) {
            return null;
          }
          receiver = message;
        }
        if (key >= 0L) {
          if (receiver != null) {
            m.append(decode(1689623370 - 22996, 1689623370 - (char) -31133, (int)key)).append(message);
          }
          receiver = ArgumentPacker.resolveField(-9044050725012861316L, key).get(null);
        }
        ((Logger)receiver).info(m.toString());
      }
      catch (Throwable ex) {
        Logger log = (Logger)ArgumentPacker.resolveField(-9044050725012861316L, key).get(null);
        log.info(decode(1689623370 - 22997, -1689623370 - -32055, (int)key));
      }
      return null;
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  private static void throwError(int value)
  {
    long key = 34773045493005L;
    throw new IllegalArgumentException(
      String.format(
        decode(-990233850 - 15857, 990233850 + (char) -19416, (int)key),
        decode(-990233850 - 15858, 990233850 + 25291, (int)key),
        decode(-990233850 - 15855, 990233850 + (char) -24788, (int)key),
        decode(-990233850 - 15856, -990233850 + -(char) -21701, (int)key)
      )
    );
  }

  // Decrypts one entry of the string table and caches the result.
  private static String decode(int code, int tail, int seed) {
    int index = (code ^ seed ^ 0xffffc008) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] array = strings[index].toCharArray();
      int second;
      switch (array[0] & 0xff) {
        case 0 -> second = 72;
        case 1 -> second = 125;
        case 2 -> second = 56;
        case 3 -> second = 103;
        case 4 -> second = 249;
        case 5 -> second = 205;
        case 6 -> second = 173;
        case 7 -> second = 62;
        case 8 -> second = 254;
        case 9 -> second = 193;
        case 10 -> second = 255;
        case 11 -> second = 130;
        case 12 -> second = 243;
        case 13 -> second = 13;
        case 14 -> second = 180;
        case 15 -> second = 160;
        case 16 -> second = 127;
        case 17 -> second = 107;
        case 18 -> second = 186;
        case 19 -> second = 217;
        case 20 -> second = 232;
        case 21 -> second = 69;
        case 22 -> second = 240;
        case 23 -> second = 251;
        case 24 -> second = 216;
        case 25 -> second = 86;
        case 26 -> second = 250;
        case 27 -> second = 78;
        case 28 -> second = 209;
        case 29 -> second = 74;
        case 30 -> second = 64;
        case 31 -> second = 16;
        case 32 -> second = 27;
        case 33 -> second = 238;
        case 34 -> second = 202;
        case 35 -> second = 163;
        case 36 -> second = 228;
        case 37 -> second = 142;
        case 38 -> second = 118;
        case 39 -> second = 174;
        case 40 -> second = 145;
        case 41 -> second = 14;
        case 42 -> second = 136;
        case 43 -> second = 95;
        case 44 -> second = 22;
        case 45 -> second = 151;
        case 46 -> second = 187;
        case 47 -> second = 210;
        case 48 -> second = 230;
        case 49 -> second = 83;
        case 50 -> second = 140;
        case 51 -> second = 195;
        case 52 -> second = 234;
        case 53 -> second = 48;
        case 54 -> second = 25;
        case 55 -> second = 20;
        case 56 -> second = 18;
        case 57 -> second = 214;
        case 58 -> second = 134;
        case 59 -> second = 124;
        case 60 -> second = 219;
        case 61 -> second = 117;
        case 62 -> second = 26;
        case 63 -> second = 121;
        case 64 -> second = 198;
        case 65 -> second = 171;
        case 66 -> second = 212;
        case 67 -> second = 182;
        case 68 -> second = 36;
        case 69 -> second = 132;
        case 70 -> second = 53;
        case 71 -> second = 135;
        case 72 -> second = 102;
        case 73 -> second = 101;
        case 74 -> second = 67;
        case 75 -> second = 177;
        case 76 -> second = 58;
        case 77 -> second = 1;
        case 78 -> second = 3;
        case 79 -> second = 112;
        case 80 -> second = 122;
        case 81 -> second = 226;
        case 82 -> second = 167;
        case 83 -> second = 92;
        case 84 -> second = 178;
        case 85 -> second = 54;
        case 86 -> second = 38;
        case 87 -> second = 116;
        case 88 -> second = 105;
        case 89 -> second = 252;
        case 90 -> second = 161;
        case 91 -> second = 213;
        case 92 -> second = 197;
        case 93 -> second = 164;
        case 94 -> second = 88;
        case 95 -> second = 110;
        case 96 -> second = 47;
        case 97 -> second = 8;
        case 98 -> second = 79;
        case 99 -> second = 224;
        case 100 -> second = 115;
        case 101 -> second = 253;
        case 102 -> second = 80;
        case 103 -> second = 241;
        case 104 -> second = 6;
        case 105 -> second = 87;
        case 106 -> second = 43;
        case 107 -> second = 179;
        case 108 -> second = 7;
        case 109 -> second = 206;
        case 110 -> second = 153;
        case 111 -> second = 46;
        case 112 -> second = 35;
        case 113 -> second = 237;
        case 114 -> second = 91;
        case 115 -> second = 196;
        case 116 -> second = 123;
        case 117 -> second = 221;
        case 118 -> second = 68;
        case 119 -> second = 245;
        case 120 -> second = 106;
        case 121 -> second = 236;
        case 122 -> second = 218;
        case 123 -> second = 32;
        case 124 -> second = 246;
        case 125 -> second = 81;
        case 126 -> second = 37;
        case 127 -> second = 98;
        case 128 -> second = 244;
        case 129 -> second = 200;
        case 130 -> second = 12;
        case 131 -> second = 111;
        case 132 -> second = 137;
        case 133 -> second = 231;
        case 134 -> second = 52;
        case 135 -> second = 45;
        case 136 -> second = 61;
        case 137 -> second = 149;
        case 138 -> second = 183;
        case 139 -> second = 204;
        case 140 -> second = 29;
        case 141 -> second = 207;
        case 142 -> second = 126;
        case 143 -> second = 5;
        case 144 -> second = 165;
        case 145 -> second = 31;
        case 146 -> second = 82;
        case 147 -> second = 188;
        case 148 -> second = 113;
        case 149 -> second = 104;
        case 150 -> second = 21;
        case 151 -> second = 162;
        case 152 -> second = 168;
        case 153 -> second = 194;
        case 154 -> second = 133;
        case 155 -> second = 147;
        case 156 -> second = 190;
        case 157 -> second = 39;
        case 158 -> second = 185;
        case 159 -> second = 34;
        case 160 -> second = 176;
        case 161 -> second = 28;
        case 162 -> second = 222;
        case 163 -> second = 203;
        case 164 -> second = 233;
        case 165 -> second = 229;
        case 166 -> second = 65;
        case 167 -> second = 70;
        case 168 -> second = 156;
        case 169 -> second = 49;
        case 170 -> second = 10;
        case 171 -> second = 4;
        case 172 -> second = 85;
        case 173 -> second = 172;
        case 174 -> second = 166;
        case 175 -> second = 146;
        case 176 -> second = 19;
        case 177 -> second = 199;
        case 178 -> second = 75;
        case 179 -> second = 0;
        case 180 -> second = 175;
        case 181 -> second = 42;
        case 182 -> second = 225;
        case 183 -> second = 11;
        case 184 -> second = 201;
        case 185 -> second = 109;
        case 186 -> second = 139;
        case 187 -> second = 239;
        case 188 -> second = 100;
        case 189 -> second = 108;
        case 190 -> second = 17;
        case 191 -> second = 235;
        case 192 -> second = 155;
        case 193 -> second = 57;
        case 194 -> second = 66;
        case 195 -> second = 73;
        case 196 -> second = 2;
        case 197 -> second = 94;
        case 198 -> second = 242;
        case 199 -> second = 220;
        case 200 -> second = 154;
        case 201 -> second = 84;
        case 202 -> second = 159;
        case 203 -> second = 191;
        case 204 -> second = 59;
        case 205 -> second = 181;
        case 206 -> second = 141;
        case 207 -> second = 131;
        case 208 -> second = 138;
        case 209 -> second = 169;
        case 210 -> second = 129;
        case 211 -> second = 63;
        case 212 -> second = 247;
        case 213 -> second = 152;
        case 214 -> second = 170;
        case 215 -> second = 41;
        case 216 -> second = 189;
        case 217 -> second = 215;
        case 218 -> second = 114;
        case 219 -> second = 15;
        case 220 -> second = 71;
        case 221 -> second = 97;
        case 222 -> second = 76;
        case 223 -> second = 150;
        case 224 -> second = 157;
        case 225 -> second = 90;
        case 226 -> second = 223;
        case 227 -> second = 77;
        case 228 -> second = 50;
        case 229 -> second = 148;
        case 230 -> second = 184;
        case 231 -> second = 99;
        case 232 -> second = 192;
        case 233 -> second = 143;
        case 234 -> second = 9;
        case 235 -> second = 211;
        case 236 -> second = 33;
        case 237 -> second = 208;
        case 238 -> second = 128;
        case 239 -> second = 227;
        case 240 -> second = 40;
        case 241 -> second = 89;
        case 242 -> second = 24;
        case 243 -> second = 96;
        case 244 -> second = 120;
        case 245 -> second = 119;
        case 246 -> second = 30;
        case 247 -> second = 144;
        case 248 -> second = 44;
        case 249 -> second = 60;
        case 250 -> second = 55;
        case 251 -> second = 93;
        case 252 -> second = 158;
        case 253 -> second = 51;
        case 254 -> second = 23;
        default -> second = 248;
      }
      int value = tail ^ seed;
      int initial = (value & 0xff) - second;
      if (initial < 0) {
        initial += 256;
      }
      int mask = ((value & 0xffff) >>> 8) - second;
      if (mask < 0) {
        mask += 256;
      }
      for (int i = 0; i < array.length; i++) {
        var rotated = i % 2;
        switch (rotated) {
          case 0:
            array[i] ^= initial;
            initial = ((initial >>> 3 | initial << 5) ^ array[i]) & 0xff;
            break;
          default:
            array[i] ^= mask;
            mask = ((mask >>> 3 | mask << 5) ^ array[i]) & 0xff;
        }
      }
      decodedStrings[index] = new String(array).intern();
    }
    return decodedStrings[index];
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T)thrown;
  }
}
