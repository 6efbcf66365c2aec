package com.intellij.ide.agreement;

import com.intellij.ide.gdpr.EndUserAgreement;
import com.intellij.ide.gdpr.Version;
import com.intellij.ide.licensing.Descriptor;
import com.intellij.ide.licensing.LicenseState;
import com.intellij.ide.licensing.LicensedAsset;
import com.intellij.licensing.model.LicenseInfo;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.jetbrains.codeWithMe.model.ArgumentPacker;
import com.jetbrains.beans.AgreementException;
import com.jetbrains.ls.responses.ObtainAgreementResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AgreementFetcher {
  private static final Logger LOG;
  private static final String lookupKey;
  @NotNull
  private final String productCode;
  @NotNull
  private final String agreementId;
  private final long buildDate;
  private final boolean eap;
  private static final String[] encoded;
  private static final String[] decoded;

  // Unpacks the encoded string table, one length-prefixed segment at a time.
  static {
    long key = 80100230029184L;
    String[] table = new String[23];
    int count = 0;
    String packed = "";
    int packedLength = ""
      .length();
    char segmentLength = '\b';
    int position = -1;
    int segmentKey = 16;
    boolean lastPart = false;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + segmentLength).toCharArray();
      int k = 0;
      do {
        int mask;
        switch (k % 7) {
          case 0:
            mask = 52;
            break;
          case 1:
            mask = 55;
            break;
          case 2:
            mask = 102;
            break;
          case 3:
            mask = 43;
            break;
          case 4:
            mask = 39;
            break;
          case 5:
            mask = 72;
            break;
          default:
            mask = 71;
            break;
        }
        chars[k] = (char)(chars[k] ^ (segmentKey ^ mask));
        k++;
      }
      while (k < chars.length);
      table[count++] = new String(chars).intern();
      if ((position += segmentLength) < packedLength) {
        segmentLength = packed.charAt(position);
        continue;
      }
      if (lastPart) {
        break;
      }
      packed = "";
      packedLength = ""
        .length();
      segmentLength = '\u000f';
      position = -1;
      segmentKey = 111;
      lastPart = true;
    }
    encoded = table;
    decoded = new String[23];
    lookupKey = decodeString(-910046441, -910056769, (int)key);
    LOG = Logger.getInstance(decodeString(-910019010 - 27444, -910019010 - 21792, (int)key));
  }

  public AgreementFetcher(@NotNull String productCode, @NotNull String agreementId) {
    long key = 40059506819332L;
    String[] flags = ControlFlags.current();
    if (productCode == null) {
      throwArgumentError(0);
    }
    if (agreementId == null) {
      throwArgumentError(1);
    }
    this.productCode = productCode;
    this.agreementId = agreementId;
    ApplicationInfoEx appInfo = ApplicationInfoImpl.getShadowInstance();
    this.buildDate = Long.parseLong(new SimpleDateFormat(decodeString(346811220 + (char) -21967, -346811220 + -(char) -6830, (int)key), Locale.US).format(appInfo.getMajorReleaseBuildDate().getTime()));
    this.eap = appInfo.isEAP();
    if (flags != null) {
      LicenseState.register(new LicenseState[3]);
    }
  }

  @NotNull
  private Version getAcceptedVersion() {
    Version version = EndUserAgreement.getAcceptedVersion(this.agreementId);
    if (version == null) {
      throwArgumentError(2);
    }
    return version;
  }

  public void refreshAgreement() {
    long key = 101354322079705L;
    long stateArgs = key ^ 0x37ddd256cbfdL;
    long descriptorArgs = key ^ 0x5e562df1a233L;
    long infoArgs = key ^ 0x3bd370d15233L;
    long serviceArgs = key ^ 0x13584824acdaL;
    int serviceHigh = (int)(serviceArgs >>> 32);
    int serviceMiddle = (int)(serviceArgs << 32 >>> 48);
    int serviceLow = (int)(serviceArgs << 48 >>> 48);
    long assetArgs = key ^ 0x4d7a88473f92L;
    long emailArgs = key ^ 0x28ce3bfe9914L;
    long hashArgs = key ^ 0x7025725c6850L;
    int hashHigh = (int)(hashArgs >>> 32);
    int hashMiddle = (int)(hashArgs << 32 >>> 48);
    int hashLow = (int)(hashArgs << 48 >>> 48);
    String[] flags = ControlFlags.current();
    Version acceptedVersion = getAcceptedVersion();
    if (flags == null) {
      if (acceptedVersion.isUnknown()) {
        return;
      }
      LOG.info(decodeString(1683856290 - 24649, -1683856290 - -23316, (int)key) + this.agreementId + decodeString(1683856290 - 24648, -1683856290 - -30915, (int)key));
    }
    try {
      String versionHash = null;
      Object[] stateCallArgs = ArgumentPacker.pack(stateArgs);
      Method stateGetter = ArgumentPacker.resolveMethod(3365075146187341242L, key);
      LicenseState res;
      try {
        res = (LicenseState)stateGetter.invoke(null, stateCallArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] descriptorCallArgs = ArgumentPacker.pack(descriptorArgs);
      Method descriptorGetter = ArgumentPacker.resolveMethod(3342924395903716078L, key);
      Descriptor license;
      try {
        license = (Descriptor)descriptorGetter.invoke(res, descriptorCallArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] infoCallArgs = ArgumentPacker.pack(infoArgs);
      Method infoGetter = ArgumentPacker.resolveMethod(3339452220492034912L, key);
      LicenseInfo descriptorFromLicence;
      try {
        descriptorFromLicence = (LicenseInfo)infoGetter.invoke(license, infoCallArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] serviceCallArgs = ArgumentPacker.pack(serviceHigh, serviceMiddle, (char)serviceLow);
      Method serviceGetter = ArgumentPacker.resolveMethod(3305466339571210266L, key);
      Object licensingService;
      try {
        licensingService = serviceGetter.invoke(null, serviceCallArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] assetCallArgs = ArgumentPacker.pack(assetArgs);
      Method assetGetter = ArgumentPacker.resolveMethod(3356706807760734238L, key);
      Object licensedAsset;
      try {
        licensedAsset = assetGetter.invoke(licensingService, assetCallArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] emailCallArgs = ArgumentPacker.emptyPack();
      Method emailGetter = ArgumentPacker.resolveMethod(3356827432733227624L, key);
      String userEmail;
      try {
        userEmail = (String)emailGetter.invoke(licensedAsset, emailCallArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flags != null || descriptorFromLicence instanceof LicensedAsset) {
        LicensedAsset asset = (LicensedAsset)descriptorFromLicence;
        if (flags != null) {
          versionHash = userEmail;
        }
        else {
          if (userEmail == null) {
            Object[] assetEmailCallArgs = ArgumentPacker.pack(emailArgs);
            Method assetEmailGetter = ArgumentPacker.resolveMethod(3304956043205812521L, key);
            try {
              userEmail = (String)assetEmailGetter.invoke(asset, assetEmailCallArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object[] hashCallArgs = ArgumentPacker.pack(hashHigh, hashMiddle, (char)hashLow);
          Method hashGetter = ArgumentPacker.resolveMethod(3338853594826632431L, key);
          try {
            versionHash = (String)hashGetter.invoke(asset, hashCallArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      try {
        requestAgreement(acceptedVersion, versionHash, userEmail);
      }
      catch (Throwable t) {
      }
    }
    catch (Throwable t) {
    }
  }

  private void requestAgreement(@NotNull Version version, @Nullable String versionHash, @Nullable String userEmail) throws IOException, AgreementException {
    long key = 86902114917506L;
    long requestArgs = key ^ 0x3e90dfd56725L;
    String[] flags = ControlFlags.current();
    if (version == null) {
      throwArgumentError(3);
    }
    String error = null;
    try {
      try {
        Object[] requestCallArgs = ArgumentPacker.pack(this.productCode, requestArgs, this.agreementId, version.toString(), versionHash, userEmail, null, this.buildDate, this.eap);
        Method obtainAgreement = ArgumentPacker.resolveMethod(-7102440459262329627L, key);
        ObtainAgreementResponse response;
        try {
          response = (ObtainAgreementResponse)obtainAgreement.invoke(null, requestCallArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flags == null) {
          Object[] codeCallArgs = ArgumentPacker.emptyPack();
          Method codeGetter = ArgumentPacker.resolveMethod(-7457187489141834445L, key);
          ResponseCode code;
          try {
            code = (ResponseCode)codeGetter.invoke(response, codeCallArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (code == ResponseCode.OK) {
            Object[] contentCallArgs = ArgumentPacker.emptyPack();
            Method contentGetter = ArgumentPacker.resolveMethod(-7457054332215465970L, key);
            String content;
            try {
              content = (String)contentGetter.invoke(response, contentCallArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (content != null && !content.isEmpty()) {
              LOG.info(decodeString(2041677390 - (char) -434, 2041677390 - (char) -26052, (int)key) + this.agreementId + decodeString(2041677390 - (char) -441, -2041677390 - -(char) -4656, (int)key));
              EndUserAgreement.updateContent(this.agreementId, content);
            }
            else {
              LOG.info(decodeString(2041677390 - (char) -440, -2041677390 - -(char) -8479, (int)key) + this.agreementId + decodeString(2041677390 - (char) -439, -2041677390 - -(char) -2942, (int)key));
            }
            return;
          }
        }
        Object[] errorCallArgs = ArgumentPacker.emptyPack();
        Method errorGetter = ArgumentPacker.resolveMethod(-7457006192234604670L, key);
        try {
          error = (String)errorGetter.invoke(response, errorCallArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      catch (IOException | AgreementException e) {
        error = e.getMessage();
        throw e;
      }
    }
    catch (Throwable t) {
      if (error != null) {
        LOG.info(decodeString(2041677390 - (char) -444, -2041677390 - -(char) -11911, (int)key) + this.agreementId + decodeString(2041677390 - (char) -443, 2041677390 - (char) -31044, (int)key) + error);
      }
      throw sneakyThrow(t);
    }
    if (error != null) {
      LOG.info(decodeString(2041677390 - (char) -438, 2041677390 - (char) -20208, (int)key) + this.agreementId + decodeString(2041677390 - (char) -445, -2041677390 - -(char) -18471, (int)key) + error);
    }
  }

  private static void throwArgumentError(int i) {
    long key = 49699013734069L;
    String[] flags = ControlFlags.current();
    String format;
    switch (i) {
      case 2:
        format = decodeString(1947175920 - 20919, -1947175920 - -22109, (int)key);
        break;
      default:
        format = decodeString(1947175920 - 20920, 1947175920 - 27245, (int)key);
        break;
    }
    int argCount;
    if (flags != null) {
      argCount = i;
    }
    else if (i == 2) {
      argCount = 2;
    }
    else {
      argCount = 3;
    }
    Object[] args = new Object[argCount];
    if (flags == null) {
      switch (i) {
        case 1:
          args[0] = decodeString(1947175920 - 20917, -1947175920 - -22527, (int)key);
          break;
        case 2:
          args[0] = decodeString(1947175920 - 20940, -1947175920 - -27765, (int)key);
          break;
        case 3:
          args[0] = decodeString(1947175920 - 20939, -1947175920 - -23671, (int)key);
          break;
        default:
          args[0] = decodeString(1947175920 - 20918, 1947175920 - 15384, (int)key);
          break;
      }
    }
    switch (i) {
      case 2:
        args[1] = decodeString(1947175920 - 20937, -1947175920 - -15590, (int)key);
        break;
      default:
        args[1] = decodeString(1947175920 - 20938, 1947175920 - 19161, (int)key);
        if (flags != null) {
          args[1] = decodeString(1947175920 - 20937, -1947175920 - -15590, (int)key);
        }
        break;
    }
    switch (i) {
      case 2:
        if (flags != null) {
          args[2] = decodeString(1947175920 - 20943, 1947175920 - 29201, (int)key);
        }
        break;
      case 3:
        args[2] = decodeString(1947175920 - 20943, 1947175920 - 29201, (int)key);
        break;
      default:
        args[2] = decodeString(1947175920 - 20944, 1947175920 - 3220, (int)key);
        if (flags != null) {
          args[2] = decodeString(1947175920 - 20943, 1947175920 - 29201, (int)key);
        }
        break;
    }
    String message = String.format(format, args);
    switch (i) {
      case 2:
        throw new IllegalStateException(message);
      default:
        throw new IllegalArgumentException(message);
    }
  }

  // Decodes an entry of the string table on first use and caches it.
  private static String decodeString(int slot, int cipher, int key) {
    int index = (slot ^ key ^ 0x1481) & 0xffff;
    if (decoded[index] == null) {
      char[] chars = encoded[index].toCharArray();
      int seed;
      switch (chars[0] & 0xff) {
        case 0: seed = 152; break;
        case 1: seed = 25; break;
        case 2: seed = 98; break;
        case 3: seed = 156; break;
        case 4: seed = 52; break;
        case 5: seed = 46; break;
        case 6: seed = 73; break;
        case 7: seed = 143; break;
        case 8: seed = 84; break;
        case 9: seed = 194; break;
        case 10: seed = 214; break;
        case 11: seed = 175; break;
        case 12: seed = 231; break;
        case 13: seed = 95; break;
        case 14: seed = 42; break;
        case 15: seed = 3; break;
        case 16: seed = 145; break;
        case 17: seed = 212; break;
        case 18: seed = 164; break;
        case 19: seed = 166; break;
        case 20: seed = 209; break;
        case 21: seed = 245; break;
        case 22: seed = 75; break;
        case 23: seed = 99; break;
        case 24: seed = 167; break;
        case 25: seed = 40; break;
        case 26: seed = 37; break;
        case 27: seed = 94; break;
        case 28: seed = 192; break;
        case 29: seed = 15; break;
        case 30: seed = 18; break;
        case 31: seed = 226; break;
        case 32: seed = 206; break;
        case 33: seed = 65; break;
        case 34: seed = 205; break;
        case 35: seed = 44; break;
        case 36: seed = 122; break;
        case 37: seed = 249; break;
        case 38: seed = 112; break;
        case 39: seed = 146; break;
        case 40: seed = 238; break;
        case 41: seed = 87; break;
        case 42: seed = 72; break;
        case 43: seed = 251; break;
        case 44: seed = 31; break;
        case 45: seed = 82; break;
        case 46: seed = 208; break;
        case 47: seed = 136; break;
        case 48: seed = 11; break;
        case 49: seed = 199; break;
        case 50: seed = 130; break;
        case 51: seed = 177; break;
        case 52: seed = 50; break;
        case 53: seed = 176; break;
        case 54: seed = 171; break;
        case 55: seed = 222; break;
        case 56: seed = 223; break;
        case 57: seed = 252; break;
        case 58: seed = 106; break;
        case 59: seed = 9; break;
        case 60: seed = 33; break;
        case 61: seed = 241; break;
        case 62: seed = 230; break;
        case 63: seed = 62; break;
        case 64: seed = 159; break;
        case 65: seed = 116; break;
        case 66: seed = 10; break;
        case 67: seed = 174; break;
        case 68: seed = 158; break;
        case 69: seed = 41; break;
        case 70: seed = 7; break;
        case 71: seed = 215; break;
        case 72: seed = 123; break;
        case 73: seed = 34; break;
        case 74: seed = 43; break;
        case 75: seed = 202; break;
        case 76: seed = 243; break;
        case 77: seed = 86; break;
        case 78: seed = 162; break;
        case 79: seed = 16; break;
        case 80: seed = 23; break;
        case 81: seed = 5; break;
        case 82: seed = 57; break;
        case 83: seed = 160; break;
        case 84: seed = 154; break;
        case 85: seed = 129; break;
        case 86: seed = 132; break;
        case 87: seed = 104; break;
        case 88: seed = 227; break;
        case 89: seed = 0; break;
        case 90: seed = 169; break;
        case 91: seed = 125; break;
        case 92: seed = 224; break;
        case 93: seed = 229; break;
        case 94: seed = 193; break;
        case 95: seed = 8; break;
        case 96: seed = 240; break;
        case 97: seed = 49; break;
        case 98: seed = 178; break;
        case 99: seed = 110; break;
        case 100: seed = 115; break;
        case 101: seed = 56; break;
        case 102: seed = 58; break;
        case 103: seed = 92; break;
        case 104: seed = 117; break;
        case 105: seed = 161; break;
        case 106: seed = 128; break;
        case 107: seed = 76; break;
        case 108: seed = 173; break;
        case 109: seed = 81; break;
        case 110: seed = 78; break;
        case 111: seed = 70; break;
        case 112: seed = 207; break;
        case 113: seed = 113; break;
        case 114: seed = 74; break;
        case 115: seed = 187; break;
        case 116: seed = 141; break;
        case 117: seed = 144; break;
        case 118: seed = 253; break;
        case 119: seed = 69; break;
        case 120: seed = 21; break;
        case 121: seed = 67; break;
        case 122: seed = 22; break;
        case 123: seed = 4; break;
        case 124: seed = 190; break;
        case 125: seed = 172; break;
        case 126: seed = 153; break;
        case 127: seed = 96; break;
        case 128: seed = 242; break;
        case 129: seed = 48; break;
        case 130: seed = 147; break;
        case 131: seed = 80; break;
        case 132: seed = 168; break;
        case 133: seed = 100; break;
        case 134: seed = 237; break;
        case 135: seed = 53; break;
        case 136: seed = 180; break;
        case 137: seed = 221; break;
        case 138: seed = 139; break;
        case 139: seed = 29; break;
        case 140: seed = 61; break;
        case 141: seed = 184; break;
        case 142: seed = 51; break;
        case 143: seed = 127; break;
        case 144: seed = 85; break;
        case 145: seed = 197; break;
        case 146: seed = 102; break;
        case 147: seed = 236; break;
        case 148: seed = 45; break;
        case 149: seed = 36; break;
        case 150: seed = 97; break;
        case 151: seed = 181; break;
        case 152: seed = 20; break;
        case 153: seed = 186; break;
        case 154: seed = 247; break;
        case 155: seed = 170; break;
        case 156: seed = 216; break;
        case 157: seed = 64; break;
        case 158: seed = 79; break;
        case 159: seed = 89; break;
        case 160: seed = 118; break;
        case 161: seed = 204; break;
        case 162: seed = 88; break;
        case 163: seed = 254; break;
        case 164: seed = 109; break;
        case 165: seed = 121; break;
        case 166: seed = 54; break;
        case 167: seed = 248; break;
        case 168: seed = 235; break;
        case 169: seed = 163; break;
        case 170: seed = 39; break;
        case 171: seed = 134; break;
        case 172: seed = 38; break;
        case 173: seed = 27; break;
        case 174: seed = 244; break;
        case 175: seed = 71; break;
        case 176: seed = 165; break;
        case 177: seed = 90; break;
        case 178: seed = 218; break;
        case 179: seed = 60; break;
        case 180: seed = 188; break;
        case 181: seed = 142; break;
        case 182: seed = 14; break;
        case 183: seed = 140; break;
        case 184: seed = 133; break;
        case 185: seed = 24; break;
        case 186: seed = 108; break;
        case 187: seed = 246; break;
        case 188: seed = 195; break;
        case 189: seed = 63; break;
        case 190: seed = 124; break;
        case 191: seed = 151; break;
        case 192: seed = 107; break;
        case 193: seed = 250; break;
        case 194: seed = 135; break;
        case 195: seed = 196; break;
        case 196: seed = 189; break;
        case 197: seed = 126; break;
        case 198: seed = 203; break;
        case 199: seed = 138; break;
        case 200: seed = 198; break;
        case 201: seed = 228; break;
        case 202: seed = 232; break;
        case 203: seed = 182; break;
        case 204: seed = 103; break;
        case 205: seed = 149; break;
        case 206: seed = 68; break;
        case 207: seed = 201; break;
        case 208: seed = 59; break;
        case 209: seed = 157; break;
        case 210: seed = 17; break;
        case 211: seed = 185; break;
        case 212: seed = 6; break;
        case 213: seed = 217; break;
        case 214: seed = 91; break;
        case 215: seed = 77; break;
        case 216: seed = 155; break;
        case 217: seed = 105; break;
        case 218: seed = 119; break;
        case 219: seed = 26; break;
        case 220: seed = 66; break;
        case 221: seed = 137; break;
        case 222: seed = 12; break;
        case 223: seed = 93; break;
        case 224: seed = 101; break;
        case 225: seed = 213; break;
        case 226: seed = 131; break;
        case 227: seed = 55; break;
        case 228: seed = 239; break;
        case 229: seed = 211; break;
        case 230: seed = 1; break;
        case 231: seed = 30; break;
        case 232: seed = 111; break;
        case 233: seed = 19; break;
        case 234: seed = 120; break;
        case 235: seed = 255; break;
        case 236: seed = 150; break;
        case 237: seed = 47; break;
        case 238: seed = 148; break;
        case 239: seed = 179; break;
        case 240: seed = 220; break;
        case 241: seed = 114; break;
        case 242: seed = 35; break;
        case 243: seed = 28; break;
        case 244: seed = 183; break;
        case 245: seed = 210; break;
        case 246: seed = 32; break;
        case 247: seed = 83; break;
        case 248: seed = 200; break;
        case 249: seed = 234; break;
        case 250: seed = 13; break;
        case 251: seed = 233; break;
        case 252: seed = 191; break;
        case 253: seed = 2; break;
        case 254: seed = 219; break;
        default: seed = 225; break;
      }
      int mixed = cipher ^ key;
      int evenKey = (mixed & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int counter = 0; counter < chars.length; counter++) {
        char c = chars[counter];
        if (counter % 2 == 0) {
          chars[counter] = (char)(c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[counter]) & 0xff;
        }
        else {
          chars[counter] = (char)(c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[counter]) & 0xff;
        }
      }
      decoded[index] = new String(chars).intern();
    }
    return decoded[index];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
