/*
 * Decides whether the user holds a usable license for any candidate product code by reading
 * confirmation stamps from LicensingFacade. Each stamp is classified by prefix and checked as a
 * license key, a certificate-signed timestamped stamp, or an EAP expiry date. Helpers are reached
 * through call, which resolves methods by numeric key via ArgumentPacker. Strings come from a
 * nine-slot table filled in init and decoded on first use by decodeString. Any exception during
 * stamp validation yields false.
 */
package com.intellij.cwm.licensing.check

import com.intellij.openapi.application.impl.ApplicationInfoImpl
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.LicensingFacade
import com.jetbrains.codeWithMe.certs.CertPathBuilder
import com.jetbrains.codeWithMe.licensing.LicenseKey
import com.jetbrains.codeWithMe.model.ArgumentPacker
import java.lang.reflect.InvocationTargetException
import java.nio.charset.StandardCharsets
import java.security.Signature
import java.security.cert.X509Certificate
import java.util.Base64
import java.util.Date

internal object LicenseChecker {

  /**
   * Passed with every method key to ArgumentPacker.resolveMethod, and XORed with per-call
   * constants to form packed argument values.
   */
  private const val CALL_SEED = 137236342595292L
  private const val KEY_PREFIX_METHOD = 6659096694447422593L
  private const val SIGNED_PREFIX_METHOD = 6659258711941924412L
  private const val EAP_PREFIX_METHOD = 6657640624162865075L
  private const val KEY_CHECK_METHOD = 6659052296139356774L
  private const val BASE64_DECODER_METHOD = 6659146678356714623L
  private const val ROOT_CERTIFICATE_METHOD = 6659312898547578156L
  private const val SECOND_ROOT_CERTIFICATE_METHOD = 6659523472410007205L
  private const val CHAIN_METHOD = 6659436664094277349L
  private const val LEAF_CERTIFICATE_METHOD = 6659661038799138600L
  private const val CURRENT_TIME_METHOD = 6851573117938258980L
  private const val MAX_AGE_METHOD = 6657715523603617353L

  private val encodedStrings: Array<String?>
  private val decodedStrings: Array<String?>

  // Builds the encrypted string table from two blobs of length-prefixed chunks.
  init {
    // Both blobs together must yield at most nine chunks, or the array index overflows.
    val strings = arrayOfNulls<String>(9)
    var count = 0
    for ((blob, firstLength, key) in listOf(Triple("", 24, 56), Triple("", 11, 77))) {
      var chunkLength = firstLength
      // Starting at -1 makes the first increment land on 0; every later increment skips the length
      // character that precedes a chunk.
      var position = -1
      while (true) {
        position++
        strings[count++] = decryptChunk(blob.substring(position, position + chunkLength), key)
        position += chunkLength
        if (position >= blob.length) break
        // The character right after a chunk gives the next chunk's length as its code.
        chunkLength = blob[position].code
      }
    }
    encodedStrings = strings
    decodedStrings = arrayOfNulls(9)
  }

  /**
   * Holds 256 entries and is indexed by a value masked with 0xff, so lookups stay in range. It is
   * initialized after init runs, so nothing in init may call decodeString.
   */
  private val KEY_TABLE = intArrayOf(
    44, 155, 91, 122, 247, 210, 73, 68, 222, 97, 35, 65, 22, 75, 127, 43,
    219, 146, 249, 33, 229, 221, 26, 124, 142, 160, 102, 200, 78, 105, 235, 215,
    42, 194, 51, 245, 201, 236, 209, 190, 111, 255, 143, 246, 7, 131, 121, 207,
    54, 187, 130, 11, 212, 100, 170, 108, 178, 53, 199, 99, 204, 198, 151, 164,
    253, 149, 38, 179, 158, 88, 41, 159, 154, 25, 107, 72, 66, 113, 240, 5,
    237, 174, 225, 23, 203, 254, 58, 96, 152, 242, 85, 202, 1, 21, 140, 94,
    77, 36, 90, 162, 28, 137, 30, 230, 81, 19, 144, 157, 64, 123, 69, 241,
    183, 181, 232, 153, 83, 251, 126, 86, 223, 3, 29, 87, 193, 228, 62, 166,
    79, 214, 84, 52, 74, 244, 224, 89, 120, 16, 8, 0, 133, 243, 95, 39,
    24, 109, 132, 238, 213, 226, 98, 182, 48, 192, 134, 184, 233, 128, 163, 101,
    70, 15, 119, 32, 57, 196, 177, 59, 185, 112, 2, 175, 176, 55, 234, 9,
    138, 63, 116, 110, 250, 139, 76, 67, 186, 6, 168, 50, 20, 239, 61, 191,
    145, 34, 136, 189, 211, 208, 60, 227, 80, 117, 40, 205, 156, 115, 71, 129,
    220, 92, 4, 161, 169, 31, 173, 150, 125, 93, 46, 103, 135, 217, 12, 172,
    49, 82, 17, 252, 167, 197, 104, 18, 10, 141, 56, 248, 14, 188, 13, 171,
    206, 47, 147, 45, 118, 114, 165, 27, 216, 106, 218, 148, 37, 180, 195, 231,
  )

  val isRegistryEnabled: Boolean
    get() = Registry.`is`(decodeString(1777664618, -1777664173, 1777666116))

  val candidateKeys: List<String>
    get() = LicenseProducts.productCodes()

  fun hasMatchingLicense(): Boolean {
    // A non-null control marker disables both this check and isLicenseValid.
    if (LicenseProducts.controlMarker() != null) return false
    for (productKey in candidateKeys) {
      // Only the presence of a stamp counts here; isLicenseValid checks its content.
      val token = LicensingFacade.getInstance()?.getConfirmationStamp(productKey)
      if (token != null) return true
    }
    return false
  }

  fun isLicenseValid(): Boolean {
    if (LicenseProducts.controlMarker() != null) return false
    for (productKey in candidateKeys) {
      if (isStampValid(productKey)) return true
    }
    return false
  }

  // A confirmation stamp is either a license key, a signed stamp or an EAP expiry date, told apart by its prefix.
  private fun isStampValid(productKey: String): Boolean = runCatching {
    val facade = LicensingFacade.getInstance() ?: return false
    val stamp = facade.getConfirmationStamp(productKey) ?: return false
    when {
      // The key form is accepted when the keyed check returns false, hence the negation.
      stamp.startsWith(keyPrefix()) -> runCatching {
        !(call(KEY_CHECK_METHOD, LicenseKey(stamp.substring(keyPrefix().length)), ArgumentPacker.pack(productKey)) as Boolean)
      }.getOrDefault(false)
      stamp.startsWith(signedPrefix()) -> runCatching {
        isSignedStampValid(stamp.substring(signedPrefix().length))
      }.getOrDefault(false)
      // Only honored in EAP builds. The rest of the stamp is read as epoch milliseconds, and the
      // stamp holds until that instant; non-numeric text falls to false.
      stamp.startsWith(eapPrefix()) && ApplicationInfoImpl.getShadowInstance().isEAP -> runCatching {
        Date().before(Date(stamp.substring(eapPrefix().length).toLong()))
      }.getOrDefault(false)
      else -> false
    }
  }.getOrDefault(false)

  private fun isSignedStampValid(body: String): Boolean {
    // Field layout: stamp id, timestamp, signed id, algorithm name, Base64 signature, Base64 leaf
    // certificate, then any Base64 intermediate certificates. Too few parts throw, which the
    // caller turns into false.
    val parts = body.split("")
    val decoder = call(BASE64_DECODER_METHOD, null, ArgumentPacker.emptyPack()) as Base64.Decoder
    val stampId = parts[0]
    val timestamp = parts[1].toLong()
    val signedId = parts[2]
    val algorithm = parts[3]
    val signatureBytes = decoder.decode(parts[4].toByteArray(StandardCharsets.UTF_8))
    val certificateBytes = decoder.decode(parts[5].toByteArray(StandardCharsets.UTF_8))
    val intermediateCertificates = ArrayList<ByteArray>()
    for (index in 6 until parts.size) {
      intermediateCertificates.add(decoder.decode(parts[index].toByteArray(StandardCharsets.UTF_8)))
    }
    val signature = Signature.getInstance(algorithm)
    val rootCertificates = listOf(
      (call(ROOT_CERTIFICATE_METHOD, null, packedArgs(CALL_SEED xor 0x11ce0e523355L)) as String)
        .toByteArray(StandardCharsets.UTF_8),
      (call(SECOND_ROOT_CERTIFICATE_METHOD, null, ArgumentPacker.pack(CALL_SEED xor 0xb411bafb56aL)) as String)
        .toByteArray(StandardCharsets.UTF_8),
    )
    // The two root certificate strings, as UTF-8 bytes, anchor the chain built from the leaf and
    // intermediate certificates.
    val chain = call(CHAIN_METHOD, CertPathBuilder(rootCertificates),
                     ArgumentPacker.pack(certificateBytes, intermediateCertificates, true))
    val certificate = call(LEAF_CERTIFICATE_METHOD, chain, ArgumentPacker.emptyPack()) as X509Certificate
    signature.initVerify(certificate)
    // The signature covers the timestamp and signed id, so a separate stampId must also match
    // signedId.
    signature.update((timestamp.toString() + "" + signedId).toByteArray(StandardCharsets.UTF_8))
    if (!signature.verify(signatureBytes) || stampId != signedId) return false
    // The absolute difference bounds timestamps in the future as well as in the past.
    val age = Math.abs((call(CURRENT_TIME_METHOD, null, ArgumentPacker.emptyPack()) as Long) - timestamp)
    return age < call(MAX_AGE_METHOD, null, ArgumentPacker.pack(CALL_SEED xor 0x14e4eb1155f4L)) as Long
  }

  private fun keyPrefix(): String =
    call(KEY_PREFIX_METHOD, null, ArgumentPacker.pack(CALL_SEED xor 0x7272497eb3ddL)) as String

  /**
   * packedArgs splits its long into the top 32 bits, bits 16 to 31, and the low 16 bits as a char;
   * for example 0x0000000A00030041 gives 10, 3 and 'A'.
   */
  private fun signedPrefix(): String =
    call(SIGNED_PREFIX_METHOD, null, packedArgs(CALL_SEED xor 0x6c83c3149513L)) as String

  private fun eapPrefix(): String =
    call(EAP_PREFIX_METHOD, null, packedArgs(CALL_SEED xor 0x75104ad0fcb8L)) as String

  // Splits a packed long into the int, int and char arguments of a keyed call.
  private fun packedArgs(packed: Long) =
    ArgumentPacker.pack((packed ushr 32).toInt(), (packed shl 32 ushr 48).toInt(), (packed shl 48 ushr 48).toInt().toChar())

  // Invokes the method registered under the given key, rethrowing the exception the method itself threw.
  private fun call(methodKey: Long, target: Any?, arguments: Array<out Any?>): Any? {
    // Every helper lookup goes through this resolver with the same seed, so changing CALL_SEED
    // affects all keyed calls.
    val method = ArgumentPacker.resolveMethod(methodKey, CALL_SEED)
    try {
      return method.invoke(target, *arguments)
    } catch (e: InvocationTargetException) {
      // Unwrapping lets the caller's runCatching see the helper's own exception rather than the
      // reflection wrapper.
      throw e.targetException
    }
  }

  /**
   * XORs each character with key XOR a mask cycling over seven values. For key 56, index 0 uses 56
   * xor 61 = 5, and index 7 repeats that. The do-while touches index 0 first, so the chunk must be
   * non-empty.
   */
  private fun decryptChunk(chunk: String, key: Int): String {
    val chars = chunk.toCharArray()
    var index = 0
    do {
      val mask = when (index % 7) {
        0 -> 61
        1 -> 80
        2 -> 46
        3 -> 99
        4 -> 7
        5 -> 44
        else -> 38
      }
      chars[index] = (chars[index].code xor (key xor mask)).toChar()
      index++
    } while (index < chars.size)
    return String(chars).intern()
  }

  private fun decodeString(slotKey: Int, charKey: Int, sharedKey: Int): String {
    // For isRegistryEnabled, 1777664618 is 0x69F5026A and 1777666116 is 0x69F50844; their XOR is
    // 0xA2E, which cancels the constant and selects slot 0.
    val slot = (slotKey xor sharedKey xor 0xa2e) and 0xffff
    if (decodedStrings[slot] == null) {
      val chars = encodedStrings[slot]!!.toCharArray()
      // The seed depends on the encoded first character, so each slot gets its own starting
      // offset.
      val seed = KEY_TABLE[chars[0].code and 0xff]
      val mixed = charKey xor sharedKey
      var evenKey = (mixed and 0xff) - seed
      if (evenKey < 0) evenKey += 256
      // Even positions take the low byte of charKey xor sharedKey, odd ones the next byte. For the
      // registry call these are 23 and 247, minus the seed, wrapped into 0..255.
      var oddKey = ((mixed and 0xffff) ushr 8) - seed
      if (oddKey < 0) oddKey += 256
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenKey).toChar()
          // The key rotates right by three bits within a byte and mixes in the just-decoded
          // character, so each output depends on all earlier same-parity characters.
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[position].code) and 0xff
        } else {
          chars[position] = (chars[position].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[position].code) and 0xff
        }
      }
      // Caching by slot means each string is decoded once and later calls return the stored value.
      decodedStrings[slot] = String(chars).intern()
    }
    return decodedStrings[slot]!!
  }
}
