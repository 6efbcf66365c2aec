/*
 * Assembles ping and ticket requests, sends them and checks replies, reaching most helpers through
 * Method and Field handles that ArgumentPacker resolves from a numeric id plus the caller's key.
 * Each public method derives per-step keys by XORing its key with fixed constants, packs arguments
 * with ArgumentPacker.pack and calls invoke, which rethrows the target's own exception. The four
 * builders fill a request through a fixed sequence of resolved calls and pass it, with split
 * send-key parts, to a resolved static send method. sendRequest checks a reply's code, info and
 * leading number before returning it. Fixed strings come from a masked table unpacked in the
 * static initializer and decoded on demand by decrypt, and sneakyThrow lets checked exceptions
 * leave every catch-all unchanged.
 */
package com.jetbrains.beans;

import com.intellij.license.security.crypto.CryptoException;
import com.jetbrains.codeWithMe.model.ArgumentPacker;
import com.jetbrains.ls.requests.AbstractRequest;
import com.jetbrains.ls.requests.ObtainTicketRequest;
import com.jetbrains.ls.requests.PingRequest;
import com.jetbrains.ls.requests.ProlongTicketRequest;
import com.jetbrains.ls.requests.ReleaseTicketRequest;
import com.jetbrains.ls.responses.AbstractFloatingResponse;
import com.jetbrains.ls.responses.ObtainTicketResponse;
import com.jetbrains.ls.responses.PingResponse;
import com.jetbrains.ls.responses.ProlongTicketResponse;
import com.jetbrains.ls.responses.ReleaseTicketResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * All members are static; the only shared state is the pair of string tables, which every method
 * reaches through decrypt.
 */
public class TicketRequests extends ApiBase {
  /**
   * Masked chunks built once by the static initializer, one per slot; only decrypt reads it, using
   * the same slot number it uses for DECODED_STRINGS.
   */
  private static final String[] ENCODED_STRINGS;
  /**
   * Cache parallel to ENCODED_STRINGS: a null slot means not yet decoded, and decrypt fills each
   * slot once and returns the stored string on every later call.
   */
  private static final String[] DECODED_STRINGS;

  // Splits the packed data into length-prefixed chunks and unmasks each chunk.
  static {
    // The table has three slots, so the packed data must hold at most three chunks; a fourth would
    // push count past the array's end and throw ArrayIndexOutOfBoundsException.
    String[] strings = new String[3];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    // Only the first chunk's length is fixed here; each later chunk's length is the single
    // character stored right after the previous chunk, so the data alternates payload and length
    // characters.
    char chunkLength = 'K';
    // Starting at -1 lets the increment at the top of the loop both start the first chunk at 0 and
    // later step past each length character; after a first chunk of 75, offset becomes 75, the
    // length is read there, and the next chunk starts at 76.
    int offset = -1;
    while (true) {
      offset++;
      char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles with period 7 over positions within one chunk and restarts at 0 for each
        // chunk, so position 8 uses the same mask as position 1.
        switch (index % 7) {
          case 0:
            mask = 97;
            break;
          case 1:
            mask = 30;
            break;
          case 2:
            mask = 8;
            break;
          case 3:
            mask = 105;
            break;
          case 4:
            mask = 62;
            break;
          case 5:
            mask = 82;
            break;
          default:
            mask = 67;
            break;
        }
        // Each char is XORed with 111 ^ mask, so running the same loop over the output restores
        // the input; every operand is below 128, so a char's upper bits are never changed.
        chars[index] = (char) (chars[index] ^ (111 ^ mask));
        index++;
      } while (index < chars.length);
      // Strings are interned as stored, so equal texts share one instance.
      strings[count++] = new String(chars).intern();
      // The loop ends as soon as the offset past a chunk reaches the data's length; otherwise the
      // char at that offset supplies the next chunk's length.
      if ((offset += chunkLength) >= dataLength) {
        break;
      }
      chunkLength = data.charAt(offset);
    }
    ENCODED_STRINGS = strings;
    // Every decoded slot starts null, so each string is decoded only when decrypt first asks for
    // it.
    DECODED_STRINGS = new String[3];
  }

  /**
   * Sends a request through a resolved static method and returns the reply read from a resolved
   * field of its result. The three key parts are rebuilt into one long, then XORed into a send key
   * and a verify key. When AgreementException.getFlags() is null and the reply code is OK, the
   * reply must carry non-null info, pass a resolved static check given the verify key, its info
   * and its data, and have a leading number no lower than a resolved threshold; each failure ends
   * in AgreementException. Replies with any other code are returned without these checks.
   */
  @NotNull
  public static AbstractFloatingResponse sendRequest(int keyHigh, int keyMid, char keyLow, final String serverUrl, final AbstractRequest request) throws AgreementException, IOException {
    try {
      // keyHigh fills bits 32 to 63, and the shifts keep only the low 16 bits of keyMid at bits 16
      // to 31 and of keyLow at bits 0 to 15, so sign bits never leak in; keyHigh 0x1234, keyMid
      // 0x5678, keyLow 0x9ABC give 0x0000123456789ABC.
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long sendKey = key ^ 0x4a9ae1c5cb2bL;
      long verifyKey = key ^ 0x44709a9eb1b9L;
      // The flags are read once and that single value steers every branch below.
      String[] flags = AgreementException.getFlags();
      try {
        Object[] arguments = ArgumentPacker.pack(sendKey, serverUrl, request);
        Object result = invoke(ArgumentPacker.resolveMethod(-2333348259464598663L, key), null, arguments);
        // The send method's result is not itself the reply; the reply is read from a resolved
        // field of it and cast, so a different type throws ClassCastException.
        AbstractFloatingResponse response = (AbstractFloatingResponse) ArgumentPacker.resolveField(-2489362906676974534L, key).get(result);
        if (flags != null) {
          return response;
        }
        // Non-OK codes go back to the caller as they are, skipping every check below.
        if (response.getResponseCode() != ResponseCode.OK) {
          return response;
        }
        // The info comes from a resolved no-argument instance method on the reply, invoked with an
        // empty pack.
        String responseInfo = (String) invoke(ArgumentPacker.resolveMethod(-2333417052949637126L, key), response, ArgumentPacker.emptyPack());
        if (flags == null) {
          // A reply with OK code but null info is rejected before any parsing.
          if (responseInfo == null) {
            throw new AgreementException(decrypt(-1635884670 - -(char) -22930, -1635884670 - -(char) -6908, (int) key));
          }
          Object responseData = invoke(ArgumentPacker.resolveMethod(-2333198644300985532L, key), response, ArgumentPacker.emptyPack());
          // The check receives the verify key rather than the combined key, plus an empty
          // HandlerFactory array; any exception it throws passes out through invoke and ends the
          // method before the number test.
          arguments = ArgumentPacker.pack(verifyKey, responseInfo, responseData, new HandlerFactory[]{});
          invoke(ArgumentPacker.resolveMethod(-2507455849052529869L, key), null, arguments);
        }
        // Only the text before the first ':' (char 58) is parsed: "12345:abc" yields 12345.
        // Without a colon indexOf returns -1 and substring throws, and a non-numeric prefix throws
        // NumberFormatException.
        long issuedAt = Long.parseLong(responseInfo.substring(0, responseInfo.indexOf(58)));
        // The threshold comes from a resolved no-argument static method and is unboxed from Long.
        long threshold = (Long) invoke(ArgumentPacker.resolveMethod(-2519576436103129543L, key), null, ArgumentPacker.emptyPack());
        // Only a strictly smaller number is rejected: 12345 against a threshold of 12346 throws,
        // while an equal value passes.
        if (issuedAt < threshold) {
          throw new AgreementException(decrypt(-1635884670 - -(char) -22929, 1635884670 - (char) -8696, (int) key));
        }
        if (flags == null) {
          return response;
        }
        throw new AgreementException(decrypt(-1635884670 - -(char) -22930, -1635884670 - -(char) -6908, (int) key));
      } catch (AgreementException hCT_SI) {
        // unwrap hands back the same exception, so the outer catch then rethrows it unchanged.
        throw unwrap(hCT_SI);
      }
    } catch (Throwable t) {
      // sneakyThrow rethrows t itself, so callers see the original IOException, AgreementException
      // or runtime exception; the throw keyword only satisfies the compiler, since the call never
      // returns.
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns a string chosen by comparing name with a decoded constant. An equal name selects a
   * resolved static method called with matchKey; any other name, null included, selects a second
   * one called with otherKey. When getFlags() is non-null, the decoded constant itself is returned
   * without either call.
   */
  public static String resolveName(final String name, int keyHigh, int keyMid, char keyLow) {
    try {
      // Same 64-bit assembly as in sendRequest; the combined key both selects the decrypt slot and
      // resolves the two methods.
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long matchKey = key ^ 0x24c43743ac6fL;
      long otherKey = key ^ 0x309efa5b4211L;
      String[] flags = AgreementException.getFlags();
      try {
        String expected = decrypt(2004322440 - (char) -22215, -2004322440 - -(char) -22332, (int) key);
        if (flags != null) {
          return expected;
        }
        // equals on the decoded constant is null-tolerant, so a null name simply falls through to
        // the second branch.
        if (expected.equals(name)) {
          Object[] arguments = ArgumentPacker.pack(matchKey);
          return (String) invoke(ArgumentPacker.resolveMethod(512621290862838810L, key), null, arguments);
        }
      } catch (CryptoException hCO_SI) {
        throw unwrap(hCO_SI);
      }
      // Reached on every mismatch, since the matching branch returns from inside the try.
      Object[] arguments = ArgumentPacker.pack(otherKey);
      return (String) invoke(ArgumentPacker.resolveMethod(402030008388984886L, key), null, arguments);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns its argument as it is, which lets catch blocks write throw unwrap(e) and rethrow the
   * caught exception unchanged.
   */
  private static Exception unwrap(final Exception hCT_SI) {
    return hCT_SI;
  }

  // Calls the method and rethrows the exception thrown inside it.
  private static Object invoke(Method method, Object target, Object[] arguments) throws Throwable {
    // target is null for the static helpers and the request object for the instance ones; the
    // packed array must match the resolved method's parameters, or Method.invoke throws
    // IllegalArgumentException, which passes straight out.
    try {
      return method.invoke(target, arguments);
    } catch (InvocationTargetException e) {
      // The unwrapped exception keeps its own type, so a helper's IOException or
      // AgreementException reaches the caller instead of a reflection wrapper.
      throw e.getTargetException();
    }
  }

  /**
   * Fills a new PingRequest and sends it. From key it derives five keys by XOR; the product,
   * build-number and send keys are split into high, mid and low parts because their consumers take
   * int, int, char, while the bweb and build-date keys are passed whole. Resolved instance methods
   * set product code, bweb, build date, product, stamp and licenses map on the same request, in
   * that fixed order, with build number set directly between them. The last call hands the
   * send-key parts, the URL and the request to a resolved static method.
   */
  public static PingResponse ping(final String applicationUrl, long key, final String product, final Map licensesMap) throws AgreementException, IOException {
    try {
      long productKey = key ^ 0x53a33779c79dL;
      // The split reverses the assembly in sendRequest: 0x0000123456789ABC gives high 0x1234, mid
      // 0x5678 and low 0x9ABC, and since mid and low fit in 16 bits, the char cast of low loses
      // nothing.
      int productKeyHigh = (int) (productKey >>> 32);
      int productKeyMid = (int) (productKey << 32 >>> 48);
      int productKeyLow = (int) (productKey << 48 >>> 48);
      long bwebKey = key ^ 0x5a125626d24dL;
      long buildDateKey = key ^ 0x2f0edcc38642L;
      long buildNumberKey = key ^ 0x3b4842b648cbL;
      int buildNumberKeyHigh = (int) (buildNumberKey >>> 32);
      int buildNumberKeyMid = (int) (buildNumberKey << 32 >>> 48);
      int buildNumberKeyLow = (int) (buildNumberKey << 48 >>> 48);
      long sendKey = key ^ 0x2907de701f21L;
      int sendKeyHigh = (int) (sendKey >>> 32);
      int sendKeyMid = (int) (sendKey << 32 >>> 48);
      int sendKeyLow = (int) (sendKey << 48 >>> 48);
      PingRequest request = new PingRequest();
      // The product code lookup receives the product plus the split product key.
      Object[] arguments = ArgumentPacker.pack(product, productKeyHigh, productKeyMid, (char) productKeyLow);
      // The lookup's result is passed on untyped, straight into the next resolved call on the
      // request.
      Object productCodeAndVersion = invoke(ArgumentPacker.resolveMethod(-4494080154940261181L, key), null, arguments);
      arguments = ArgumentPacker.pack(productCodeAndVersion);
      invoke(ArgumentPacker.resolveMethod(-4558619592255137519L, key), request, arguments);
      arguments = ArgumentPacker.pack(bwebKey);
      Object bweb = invoke(ArgumentPacker.resolveMethod(-4558405362400675147L, key), null, arguments);
      arguments = ArgumentPacker.pack(bweb);
      invoke(ArgumentPacker.resolveMethod(-4558449613167367082L, key), request, arguments);
      arguments = ArgumentPacker.pack(buildDateKey);
      Object buildDate = invoke(ArgumentPacker.resolveMethod(-4558210750591406029L, key), null, arguments);
      arguments = ArgumentPacker.pack(buildDate);
      invoke(ArgumentPacker.resolveMethod(-4558325326100393064L, key), request, arguments);
      arguments = ArgumentPacker.pack(product);
      invoke(ArgumentPacker.resolveMethod(-4558081947876509744L, key), request, arguments);
      arguments = ArgumentPacker.pack(buildNumberKeyHigh, buildNumberKeyMid, (char) buildNumberKeyLow);
      // The build number is cast to String, unlike the untyped values above, because
      // setBuildNumber is called directly.
      String buildNumber = (String) invoke(ArgumentPacker.resolveMethod(-4464478494925419920L, key), null, arguments);
      request.setBuildNumber(buildNumber);
      arguments = ArgumentPacker.emptyPack();
      // The stamp is fetched from a resolved no-argument static method and unboxed from Long
      // before being set on the request.
      long stamp = (Long) invoke(ArgumentPacker.resolveMethod(-4455885686845683432L, key), null, arguments);
      arguments = ArgumentPacker.pack(stamp);
      invoke(ArgumentPacker.resolveMethod(-4558169471387890524L, key), request, arguments);
      // licensesMap is passed on as it is, with no copy made here.
      arguments = ArgumentPacker.pack(licensesMap);
      invoke(ArgumentPacker.resolveMethod(-4557989797591777908L, key), request, arguments);
      // The send call takes the same three key parts, URL and request that sendRequest takes; a
      // reply of another type fails the cast with ClassCastException.
      arguments = ArgumentPacker.pack(sendKeyHigh, sendKeyMid, (char) sendKeyLow, applicationUrl, request);
      return (PingResponse) invoke(ArgumentPacker.resolveMethod(-4558005566337953932L, key), null, arguments);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds an ObtainTicketRequest and sends it. Unlike ping, the stamp and the product code, bweb,
   * build date and license id strings are fetched first, because the constructor takes them all
   * together with firstNumber, secondNumber and option. Only the build number and the licenses map
   * are applied after construction. Each step resolves its method from its own id and key, and the
   * final send takes the split send key, the URL and the request.
   */
  public static ObtainTicketResponse obtainTicket(final String applicationUrl, final long key, final String product, final int firstNumber, final int secondNumber, final boolean option, final Map licensesMap) throws AgreementException, IOException {
    try {
      long productKey = key ^ 0x72019d58b377L;
      int productKeyHigh = (int) (productKey >>> 32);
      int productKeyMid = (int) (productKey << 32 >>> 48);
      int productKeyLow = (int) (productKey << 48 >>> 48);
      long bwebKey = key ^ 0xeac76e2f2a8L;
      long buildDateKey = key ^ 0x7bb0fc07a6a7L;
      long licenseIdKey = key ^ 0x12f34782c47L;
      long buildNumberKey = key ^ 0x1aeae8973c21L;
      int buildNumberKeyHigh = (int) (buildNumberKey >>> 32);
      int buildNumberKeyMid = (int) (buildNumberKey << 32 >>> 48);
      int buildNumberKeyLow = (int) (buildNumberKey << 48 >>> 48);
      long sendKey = key ^ 0x8a574516bcbL;
      int sendKeyHigh = (int) (sendKey >>> 32);
      int sendKeyMid = (int) (sendKey << 32 >>> 48);
      int sendKeyLow = (int) (sendKey << 48 >>> 48);
      Object[] arguments = ArgumentPacker.emptyPack();
      // The stamp comes first here because the constructor needs it, whereas ping sets it late
      // through a resolved call.
      long stamp = (Long) invoke(ArgumentPacker.resolveMethod(-5277196003488711182L, key), null, arguments);
      arguments = ArgumentPacker.pack(product, productKeyHigh, productKeyMid, (char) productKeyLow);
      final String productCodeAndVersion = (String) invoke(ArgumentPacker.resolveMethod(-5382944727655626711L, key), null, arguments);

      arguments = ArgumentPacker.pack(bwebKey);
      final String bweb = (String) invoke(ArgumentPacker.resolveMethod(-5451648186865122087L, key), null, arguments);

      arguments = ArgumentPacker.pack(buildDateKey);
      final String buildDate = (String) invoke(ArgumentPacker.resolveMethod(-5451770232244908449L, key), null, arguments);

      arguments = ArgumentPacker.pack(licenseIdKey);
      // The license id lookup is absent from ping; its key is passed whole, like bweb and build
      // date.
      final String licenseId = (String) invoke(ArgumentPacker.resolveMethod(-5269162426862663226L, key), null, arguments);

      final ObtainTicketRequest localRequest = new ObtainTicketRequest(stamp, product, firstNumber, secondNumber, option, productCodeAndVersion, bweb, buildDate, licenseId);
      arguments = ArgumentPacker.pack(buildNumberKeyHigh, buildNumberKeyMid, (char) buildNumberKeyLow);
      String buildNumber = (String) invoke(ArgumentPacker.resolveMethod(-5268967657784672614L, key), null, arguments);
      localRequest.setBuildNumber(buildNumber);
      arguments = ArgumentPacker.pack(licensesMap);
      // The map is applied through a resolved instance method on the built request, not through
      // the constructor.
      invoke(ArgumentPacker.resolveMethod(-5452480571574941338L, key), localRequest, arguments);
      arguments = ArgumentPacker.pack(sendKeyHigh, sendKeyMid, (char) sendKeyLow, applicationUrl, localRequest);
      return (ObtainTicketResponse) invoke(ArgumentPacker.resolveMethod(-5452566446870807650L, key), null, arguments);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Follows the obtainTicket sequence with its own XOR constants and method ids. The product code
   * lookup is given productVersion rather than product, and ProlongTicketRequest receives product
   * before productVersion, then the stamp-led looked-up strings.
   */
  public static ProlongTicketResponse prolongTicket(final String applicationUrl, final String product, final long key, final String productVersion, final Map licensesMap) throws AgreementException, IOException {
    try {
      long productKey = key ^ 0x7319a22d4829L;
      int productKeyHigh = (int) (productKey >>> 32);
      int productKeyMid = (int) (productKey << 32 >>> 48);
      int productKeyLow = (int) (productKey << 48 >>> 48);
      long bwebKey = key ^ 0xfb4499709f6L;
      long buildDateKey = key ^ 0x7aa8c3725df9L;
      long licenseIdKey = key ^ 0x370b0dd719L;
      long buildNumberKey = key ^ 0x1bf2d7e2c77fL;
      int buildNumberKeyHigh = (int) (buildNumberKey >>> 32);
      int buildNumberKeyMid = (int) (buildNumberKey << 32 >>> 48);
      int buildNumberKeyLow = (int) (buildNumberKey << 48 >>> 48);
      long sendKey = key ^ 0x9bd4b249095L;
      int sendKeyHigh = (int) (sendKey >>> 32);
      int sendKeyMid = (int) (sendKey << 32 >>> 48);
      int sendKeyLow = (int) (sendKey << 48 >>> 48);
      Object[] arguments = ArgumentPacker.emptyPack();
      long stamp = (Long) invoke(ArgumentPacker.resolveMethod(5592805712754656940L, key), null, arguments);
      // productVersion, not product, is the input here, paired with the split product key.
      arguments = ArgumentPacker.pack(productVersion, productKeyHigh, productKeyMid, (char) productKeyLow);
      String productCodeAndVersion = (String) invoke(ArgumentPacker.resolveMethod(5626668645870711671L, key), null, arguments);
      arguments = ArgumentPacker.pack(bwebKey);
      final String bweb = (String) invoke(ArgumentPacker.resolveMethod(5695324836817371015L, key), null, arguments);
      arguments = ArgumentPacker.pack(buildDateKey);
      final String buildDate = (String) invoke(ArgumentPacker.resolveMethod(5695200593741329665L, key), null, arguments);
      arguments = ArgumentPacker.pack(licenseIdKey);

      String licenseId = (String) invoke(ArgumentPacker.resolveMethod(5601965188697944728L, key), null, arguments);
      // Argument order is product, then productVersion; ReleaseTicketRequest below takes them the
      // other way round.
      final ProlongTicketRequest localRequest = new ProlongTicketRequest(stamp, product, productVersion, productCodeAndVersion, bweb, buildDate, licenseId);
      arguments = ArgumentPacker.pack(buildNumberKeyHigh, buildNumberKeyMid, (char) buildNumberKeyLow);
      String buildNumber = (String) invoke(ArgumentPacker.resolveMethod(5602157759115888068L, key), null, arguments);
      localRequest.setBuildNumber(buildNumber);
      arguments = ArgumentPacker.pack(licensesMap);
      invoke(ArgumentPacker.resolveMethod(5695616291872404024L, key), localRequest, arguments);
      arguments = ArgumentPacker.pack(sendKeyHigh, sendKeyMid, (char) sendKeyLow, applicationUrl, localRequest);
      // The reply is cast to ProlongTicketResponse; a reply of another type throws
      // ClassCastException.
      return (ProlongTicketResponse) invoke(ArgumentPacker.resolveMethod(5695530346984554688L, key), null, arguments);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Takes its key as three parts, like sendRequest, and rebuilds the long before deriving per-step
   * keys; from there it follows prolongTicket's sequence with its own constants and ids, sending a
   * ReleaseTicketRequest.
   */
  public static ReleaseTicketResponse releaseTicket(final String applicationUrl, final String product, final int keyHigh, final int keyMid, final char keyLow, final String productVersion, final Map licensesMap) throws AgreementException, IOException {
    try {
      // Rebuilt exactly as in sendRequest, so splitting a derived key below reverses this packing.
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long productKey = key ^ 0x76f29aa01e75L;
      int productKeyHigh = (int) (productKey >>> 32);
      int productKeyMid = (int) (productKey << 32 >>> 48);
      int productKeyLow = (int) (productKey << 48 >>> 48);
      long bwebKey = key ^ 0xa5f711a5faaL;
      long buildDateKey = key ^ 0x7f43fbff0ba5L;
      long licenseIdKey = key ^ 0x5dc33808145L;
      long buildNumberKey = key ^ 0x1e19ef6f9123L;
      int buildNumberKeyHigh = (int) (buildNumberKey >>> 32);
      int buildNumberKeyMid = (int) (buildNumberKey << 32 >>> 48);
      int buildNumberKeyLow = (int) (buildNumberKey << 48 >>> 48);
      long sendKey = key ^ 0xc5673a9c6c9L;
      int sendKeyHigh = (int) (sendKey >>> 32);
      int sendKeyMid = (int) (sendKey << 32 >>> 48);
      int sendKeyLow = (int) (sendKey << 48 >>> 48);
      Object[] arguments = ArgumentPacker.emptyPack();
      long stamp = (Long) invoke(ArgumentPacker.resolveMethod(2000063065273995504L, key), null, arguments);
      arguments = ArgumentPacker.pack(productVersion, productKeyHigh, productKeyMid, (char) productKeyLow);
      final String productCodeAndVersion = (String) invoke(ArgumentPacker.resolveMethod(1750199006849328427L, key), null, arguments);
      arguments = ArgumentPacker.pack(bwebKey);
      final String bweb = (String) invoke(ArgumentPacker.resolveMethod(1825609490208664027L, key), null, arguments);
      arguments = ArgumentPacker.pack(buildDateKey);
      final String buildDate = (String) invoke(ArgumentPacker.resolveMethod(1825487444813210461L, key), null, arguments);
      arguments = ArgumentPacker.pack(licenseIdKey);
      final String licenseId = (String) invoke(ArgumentPacker.resolveMethod(2009212654756603076L, key), null, arguments);
      // Here productVersion precedes product in the constructor.
      final ReleaseTicketRequest localRequest = new ReleaseTicketRequest(stamp, productVersion, product, productCodeAndVersion, bweb, buildDate, licenseId);
      arguments = ArgumentPacker.pack(buildNumberKeyHigh, buildNumberKeyMid, (char) buildNumberKeyLow);
      String buildNumber = (String) invoke(ArgumentPacker.resolveMethod(2009407149033149336L, key), null, arguments);
      localRequest.setBuildNumber(buildNumber);
      arguments = ArgumentPacker.pack(licensesMap);
      invoke(ArgumentPacker.resolveMethod(1825894346851230820L, key), localRequest, arguments);
      arguments = ArgumentPacker.pack(sendKeyHigh, sendKeyMid, (char) sendKeyLow, applicationUrl, localRequest);
      // The reply is cast to ReleaseTicketResponse; any other type throws ClassCastException.
      return (ReleaseTicketResponse) invoke(ArgumentPacker.resolveMethod(1825808634713839260L, key), null, arguments);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Decodes an entry of the string table once and caches the result.
  private static String decrypt(int id, int seed, int key) {
    // The slot is the low 16 bits of id ^ key ^ 0xffffdb30, so callers must pass id and key whose
    // mix lands in 0 to 2; any other slot throws ArrayIndexOutOfBoundsException.
    int index = (id ^ key ^ 0xffffdb30) & 0xffff;
    // The cache is keyed by slot alone: after the first decode, later calls return the stored text
    // without using seed again.
    if (DECODED_STRINGS[index] == null) {
      char[] chars = ENCODED_STRINGS[index].toCharArray();
      int shift;
      // The low byte of the first encoded char selects a value from a fixed 256-entry table, with
      // default covering 255; that value is subtracted from both starting masks.
      switch (chars[0] & 0xff) {
        case 0: shift = 140; break;
        case 1: shift = 92; break;
        case 2: shift = 13; break;
        case 3: shift = 67; break;
        case 4: shift = 165; break;
        case 5: shift = 57; break;
        case 6: shift = 107; break;
        case 7: shift = 88; break;
        case 8: shift = 15; break;
        case 9: shift = 114; break;
        case 10: shift = 122; break;
        case 11: shift = 164; break;
        case 12: shift = 135; break;
        case 13: shift = 120; break;
        case 14: shift = 206; break;
        case 15: shift = 71; break;
        case 16: shift = 209; break;
        case 17: shift = 239; break;
        case 18: shift = 141; break;
        case 19: shift = 242; break;
        case 20: shift = 213; break;
        case 21: shift = 44; break;
        case 22: shift = 139; break;
        case 23: shift = 31; break;
        case 24: shift = 201; break;
        case 25: shift = 27; break;
        case 26: shift = 99; break;
        case 27: shift = 208; break;
        case 28: shift = 199; break;
        case 29: shift = 89; break;
        case 30: shift = 52; break;
        case 31: shift = 176; break;
        case 32: shift = 35; break;
        case 33: shift = 105; break;
        case 34: shift = 133; break;
        case 35: shift = 197; break;
        case 36: shift = 177; break;
        case 37: shift = 248; break;
        case 38: shift = 163; break;
        case 39: shift = 81; break;
        case 40: shift = 217; break;
        case 41: shift = 167; break;
        case 42: shift = 121; break;
        case 43: shift = 87; break;
        case 44: shift = 129; break;
        case 45: shift = 100; break;
        case 46: shift = 47; break;
        case 47: shift = 82; break;
        case 48: shift = 2; break;
        case 49: shift = 151; break;
        case 50: shift = 84; break;
        case 51: shift = 241; break;
        case 52: shift = 40; break;
        case 53: shift = 148; break;
        case 54: shift = 36; break;
        case 55: shift = 5; break;
        case 56: shift = 255; break;
        case 57: shift = 16; break;
        case 58: shift = 211; break;
        case 59: shift = 33; break;
        case 60: shift = 110; break;
        case 61: shift = 26; break;
        case 62: shift = 250; break;
        case 63: shift = 229; break;
        case 64: shift = 230; break;
        case 65: shift = 58; break;
        case 66: shift = 116; break;
        case 67: shift = 21; break;
        case 68: shift = 175; break;
        case 69: shift = 174; break;
        case 70: shift = 131; break;
        case 71: shift = 243; break;
        case 72: shift = 29; break;
        case 73: shift = 97; break;
        case 74: shift = 14; break;
        case 75: shift = 76; break;
        case 76: shift = 220; break;
        case 77: shift = 202; break;
        case 78: shift = 79; break;
        case 79: shift = 172; break;
        case 80: shift = 154; break;
        case 81: shift = 37; break;
        case 82: shift = 8; break;
        case 83: shift = 218; break;
        case 84: shift = 193; break;
        case 85: shift = 12; break;
        case 86: shift = 152; break;
        case 87: shift = 212; break;
        case 88: shift = 39; break;
        case 89: shift = 11; break;
        case 90: shift = 19; break;
        case 91: shift = 91; break;
        case 92: shift = 219; break;
        case 93: shift = 189; break;
        case 94: shift = 3; break;
        case 95: shift = 196; break;
        case 96: shift = 113; break;
        case 97: shift = 106; break;
        case 98: shift = 143; break;
        case 99: shift = 157; break;
        case 100: shift = 251; break;
        case 101: shift = 23; break;
        case 102: shift = 194; break;
        case 103: shift = 119; break;
        case 104: shift = 117; break;
        case 105: shift = 75; break;
        case 106: shift = 24; break;
        case 107: shift = 4; break;
        case 108: shift = 142; break;
        case 109: shift = 112; break;
        case 110: shift = 138; break;
        case 111: shift = 85; break;
        case 112: shift = 198; break;
        case 113: shift = 66; break;
        case 114: shift = 183; break;
        case 115: shift = 171; break;
        case 116: shift = 128; break;
        case 117: shift = 192; break;
        case 118: shift = 207; break;
        case 119: shift = 215; break;
        case 120: shift = 150; break;
        case 121: shift = 225; break;
        case 122: shift = 185; break;
        case 123: shift = 156; break;
        case 124: shift = 48; break;
        case 125: shift = 190; break;
        case 126: shift = 104; break;
        case 127: shift = 96; break;
        case 128: shift = 221; break;
        case 129: shift = 74; break;
        case 130: shift = 244; break;
        case 131: shift = 125; break;
        case 132: shift = 159; break;
        case 133: shift = 136; break;
        case 134: shift = 9; break;
        case 135: shift = 144; break;
        case 136: shift = 95; break;
        case 137: shift = 101; break;
        case 138: shift = 158; break;
        case 139: shift = 43; break;
        case 140: shift = 235; break;
        case 141: shift = 173; break;
        case 142: shift = 123; break;
        case 143: shift = 17; break;
        case 144: shift = 227; break;
        case 145: shift = 247; break;
        case 146: shift = 62; break;
        case 147: shift = 77; break;
        case 148: shift = 55; break;
        case 149: shift = 98; break;
        case 150: shift = 30; break;
        case 151: shift = 115; break;
        case 152: shift = 210; break;
        case 153: shift = 73; break;
        case 154: shift = 180; break;
        case 155: shift = 170; break;
        case 156: shift = 0; break;
        case 157: shift = 86; break;
        case 158: shift = 252; break;
        case 159: shift = 80; break;
        case 160: shift = 204; break;
        case 161: shift = 178; break;
        case 162: shift = 70; break;
        case 163: shift = 191; break;
        case 164: shift = 10; break;
        case 165: shift = 216; break;
        case 166: shift = 184; break;
        case 167: shift = 228; break;
        case 168: shift = 134; break;
        case 169: shift = 169; break;
        case 170: shift = 20; break;
        case 171: shift = 182; break;
        case 172: shift = 232; break;
        case 173: shift = 69; break;
        case 174: shift = 38; break;
        case 175: shift = 132; break;
        case 176: shift = 236; break;
        case 177: shift = 237; break;
        case 178: shift = 103; break;
        case 179: shift = 146; break;
        case 180: shift = 246; break;
        case 181: shift = 145; break;
        case 182: shift = 147; break;
        case 183: shift = 90; break;
        case 184: shift = 41; break;
        case 185: shift = 124; break;
        case 186: shift = 222; break;
        case 187: shift = 155; break;
        case 188: shift = 72; break;
        case 189: shift = 226; break;
        case 190: shift = 203; break;
        case 191: shift = 162; break;
        case 192: shift = 34; break;
        case 193: shift = 32; break;
        case 194: shift = 224; break;
        case 195: shift = 93; break;
        case 196: shift = 50; break;
        case 197: shift = 68; break;
        case 198: shift = 214; break;
        case 199: shift = 186; break;
        case 200: shift = 25; break;
        case 201: shift = 233; break;
        case 202: shift = 179; break;
        case 203: shift = 240; break;
        case 204: shift = 78; break;
        case 205: shift = 161; break;
        case 206: shift = 188; break;
        case 207: shift = 234; break;
        case 208: shift = 94; break;
        case 209: shift = 195; break;
        case 210: shift = 153; break;
        case 211: shift = 6; break;
        case 212: shift = 149; break;
        case 213: shift = 56; break;
        case 214: shift = 51; break;
        case 215: shift = 28; break;
        case 216: shift = 65; break;
        case 217: shift = 205; break;
        case 218: shift = 64; break;
        case 219: shift = 137; break;
        case 220: shift = 238; break;
        case 221: shift = 187; break;
        case 222: shift = 166; break;
        case 223: shift = 168; break;
        case 224: shift = 60; break;
        case 225: shift = 7; break;
        case 226: shift = 49; break;
        case 227: shift = 126; break;
        case 228: shift = 1; break;
        case 229: shift = 59; break;
        case 230: shift = 130; break;
        case 231: shift = 249; break;
        case 232: shift = 54; break;
        case 233: shift = 63; break;
        case 234: shift = 109; break;
        case 235: shift = 46; break;
        case 236: shift = 53; break;
        case 237: shift = 223; break;
        case 238: shift = 42; break;
        case 239: shift = 118; break;
        case 240: shift = 254; break;
        case 241: shift = 160; break;
        case 242: shift = 200; break;
        case 243: shift = 83; break;
        case 244: shift = 102; break;
        case 245: shift = 245; break;
        case 246: shift = 61; break;
        case 247: shift = 45; break;
        case 248: shift = 111; break;
        case 249: shift = 108; break;
        case 250: shift = 253; break;
        case 251: shift = 18; break;
        case 252: shift = 181; break;
        case 253: shift = 127; break;
        case 254: shift = 231; break;
        default: shift = 22; break;
      }
      // The low byte of seed ^ key starts the mask for even positions, and the second byte starts
      // the mask for odd ones.
      int mixed = seed ^ key;
      int evenMask = (mixed & 0xff) - shift;
      // Adding 256 keeps the mask in 0 to 255: with mixed 0x1234 and a table value of 0x20, the
      // even mask is 0x34 - 0x20 = 0x14, while the odd mask 0x12 - 0x20 = -14 becomes 242.
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((mixed & 0xffff) >>> 8) - shift;
      if (oddMask < 0) {
        oddMask += 256;
      }
      // Even and odd positions form two independent streams, each with its own running mask.
      for (int position = 0; position < chars.length; position++) {
        if (position % 2 == 0) {
          chars[position] = (char) (chars[position] ^ evenMask);
          // The next mask is the current one rotated right by 3 within 8 bits, XORed with the
          // decoded char: mask 0x14 rotates to 0x82, and a decoded 'A' (0x41) gives 0xC3, so each
          // char depends on every earlier char of the same parity.
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (chars[position] ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[position]) & 0xff;
        }
      }
      // The interned result is stored so the slot is decoded only once.
      DECODED_STRINGS[index] = new String(chars).intern();
    }
    return DECODED_STRINGS[index];
  }

  /**
   * The unchecked cast to T is erased, so a checked Throwable is rethrown without a throws clause;
   * the RuntimeException return type only lets callers write throw sneakyThrow(t), and it never
   * returns normally.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {throw (T) t;}
}
