/*
 * Validates an X.509 certificate by building a PKIX path from it, through caller-supplied
 * intermediates, to the root certificates each instance holds. The two factory methods build their
 * single root from bytes made by toBytesWithTrailer, which appends text produced by decode to the
 * certificate bytes it is given. decode turns an entry of the static encoded table into text with
 * a character-by-character XOR whose key changes after each decoded character, and it caches the
 * result. build is the only method that parses or checks certificates; the rest only prepare root
 * bytes.
 */
package com.jetbrains.codeWithMe.certs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.cert.CertStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Builds and validates a certificate's path to trusted roots; static helpers for joining certificate bytes and
 * decoding entries of a string table.
 * decodedCache is indexed with the same id as encodedStrings, so it must be at least as long.
 */
public class CertPathBuilder {
    /**
     * Encoded as UTF-8 and written before the trailer by createFallbackBuilder, so the fallback
     * root differs from the owner root only by these leading bytes.
     */
    private static final String sharedString;
    /**
     * Source entries for decode. The first character of each entry picks the starting key offset,
     * and it is also decoded as part of the output.
     */
    private static final String[] encodedStrings;
    /**
     * A null slot means the matching entry has not been decoded yet. Once a slot is set it is
     * never cleared, so later calls return the cached string.
     */
    private static final String[] decodedCache;

    // the packed string table is withheld in this copy: the table is empty
    static {
        // Both arrays are created together here so they have the same length, because decode reads
        // both with one index.
        encodedStrings = new String[0];
        decodedCache = new String[0];
        sharedString = "";
    }

    /**
     * Each element is one encoded certificate. build parses every element into a trust anchor on
     * every call, so a malformed entry makes every build fail rather than construction. The
     * reference is kept as passed, so if a mutable collection changes later, later builds use the
     * changed anchors.
     */
    private final Collection<byte[]> rootCertificates;

    /** A builder that trusts the given root certificates (DER or PEM). */
    public CertPathBuilder(Collection<byte[]> rootCertificates) {
        // No parsing happens here, so errors in the root bytes show up only when build runs.
        this.rootCertificates = rootCertificates;
    }

    /** The builder for tickets the owner signs: its root is the trailer of the string table. */
    public static CertPathBuilder createOwnerBuilder() {
        // Passing an empty collection makes the root bytes consist only of the decoded trailer.
        return new CertPathBuilder(List.of(toBytesWithTrailer(List.of())));
    }

    /** The builder for other tickets: its root is the shared string followed by the trailer. */
    public static CertPathBuilder createFallbackBuilder() {
        // The shared string comes first and the trailer second because toBytesWithTrailer writes
        // its inputs in order and only then appends the trailer.
        return new CertPathBuilder(List.of(toBytesWithTrailer(List.of(sharedString.getBytes(StandardCharsets.UTF_8)))));
    }

    /**
     * Builds and validates the path from the certificate to one of the roots through the intermediates.
     * With checkValidity the certificates must be valid now; without it, at the time the certificate was issued.
     */
    public CertPathResult build(byte[] certificate, Collection<byte[]> intermediates, boolean checkValidity) throws GeneralSecurityException {
        // An X.509 CertificateFactory accepts both DER and PEM-armored input in
        // generateCertificate, which is why roots and intermediates can arrive in either form.
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        X509Certificate target = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(certificate));
        Set<TrustAnchor> anchors = new HashSet<>();
        // Anchors are rebuilt on every call. With no roots at all, the PKIXBuilderParameters
        // constructor below throws InvalidAlgorithmParameterException because the anchor set is
        // empty. The null argument means the anchor has no name constraints.
        for (byte[] root : rootCertificates) {
            anchors.add(new TrustAnchor((X509Certificate) factory.generateCertificate(new ByteArrayInputStream(root)), null));
        }
        // The target goes into the store with the intermediates so the builder can find it through
        // the selector. Intermediates that the path does not need are ignored.
        List<Certificate> store = new ArrayList<>();
        store.add(target);
        for (byte[] intermediate : intermediates) {
            store.add(factory.generateCertificate(new ByteArrayInputStream(intermediate)));
        }
        // Matching on the whole certificate makes the path end at exactly this target, not at some
        // other certificate with the same subject.
        X509CertSelector selector = new X509CertSelector();
        selector.setCertificate(target);
        PKIXBuilderParameters parameters = new PKIXBuilderParameters(anchors, selector);
        parameters.addCertStore(CertStore.getInstance("Collection", new CollectionCertStoreParameters(store)));
        // With revocation checking off, no CRL or OCSP lookups are made, so a revoked chain that
        // is otherwise valid still builds.
        parameters.setRevocationEnabled(false);
        // PKIX checks every certificate in the path against one date. Example: take a target whose
        // issuing intermediate has since expired. With checkValidity false it passes, because the
        // check date is the target's notBefore. With checkValidity true it fails, because the
        // current time is used.
        if (!checkValidity) {
            parameters.setDate(target.getNotBefore());
        }
        // The built path is thrown away, so success is shown only by not throwing. If no valid
        // path is found, a CertPathBuilderException, which is a GeneralSecurityException,
        // propagates to the caller.
        java.security.cert.CertPathBuilder.getInstance("PKIX").build(parameters);
        // Only the parsed target is passed on, not the path or the anchor it ended at.
        return new CertPathResult(target);
    }

    // Concatenates all certificate byte arrays and appends a decoded trailer string.
    private static byte[] toBytesWithTrailer(Collection<byte[]> certs) {
        // Only the low 32 bits of this value survive the int cast in the decode call below.
        long timestamp = 122460614495352L;
        try {
            ByteArrayOutputStream res = new ByteArrayOutputStream();
            for (byte[] cert : certs) {
                // Certificates are written back to back with no separator, so the result is their
                // plain concatenation in iteration order.
                res.write(cert);
            }
            // The (char) casts turn the negative literals into values from 0 to 65535 before the
            // subtraction. The decoded text is always written last, after every certificate.
            res.write(decode(1788056940 - (char) -7789, 1788056940 - (char) -11832, (int) timestamp)
                    .getBytes(StandardCharsets.UTF_8));
            return res.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static Exception passThrough(Exception e) {
        return e;
    }

    // Decodes an entry of the string table once and caches the interned result.
    private static String decode(int timeId, int timestamp, int paramsId) {
        // Masking with 0xffff puts id between 0 and 65535. It must also be below the length of
        // both arrays, or the array access throws ArrayIndexOutOfBoundsException.
        int id = (timeId ^ paramsId ^ 0xffffbfb0) & 0xffff;
        // The cache is keyed by id alone, while the key below also depends on timestamp. A later
        // call that maps to the same id with a different timestamp therefore gets the first
        // decoded result back.
        if (decodedCache[id] == null) {
            // toCharArray returns a new array, so decoding in place leaves the table entry
            // unchanged.
            char[] input = encodedStrings[id].toCharArray();
            int param;
            // Only the low byte of the first character is used, so 256 cases cover every input;
            // the default branch handles the value 255.
            switch (input[0] & 0xff) {
                case 0: param = 115; break;
                case 1: param = 94; break;
                case 2: param = 150; break;
                case 3: param = 89; break;
                case 4: param = 184; break;
                case 5: param = 213; break;
                case 6: param = 162; break;
                case 7: param = 104; break;
                case 8: param = 11; break;
                case 9: param = 171; break;
                case 10: param = 194; break;
                case 11: param = 195; break;
                case 12: param = 25; break;
                case 13: param = 116; break;
                case 14: param = 50; break;
                case 15: param = 56; break;
                case 16: param = 216; break;
                case 17: param = 83; break;
                case 18: param = 229; break;
                case 19: param = 61; break;
                case 20: param = 176; break;
                case 21: param = 185; break;
                case 22: param = 178; break;
                case 23: param = 130; break;
                case 24: param = 111; break;
                case 25: param = 45; break;
                case 26: param = 219; break;
                case 27: param = 12; break;
                case 28: param = 133; break;
                case 29: param = 243; break;
                case 30: param = 13; break;
                case 31: param = 63; break;
                case 32: param = 66; break;
                case 33: param = 203; break;
                case 34: param = 218; break;
                case 35: param = 186; break;
                case 36: param = 125; break;
                case 37: param = 105; break;
                case 38: param = 153; break;
                case 39: param = 119; break;
                case 40: param = 15; break;
                case 41: param = 200; break;
                case 42: param = 99; break;
                case 43: param = 18; break;
                case 44: param = 72; break;
                case 45: param = 32; break;
                case 46: param = 36; break;
                case 47: param = 136; break;
                case 48: param = 74; break;
                case 49: param = 235; break;
                case 50: param = 34; break;
                case 51: param = 46; break;
                case 52: param = 55; break;
                case 53: param = 128; break;
                case 54: param = 127; break;
                case 55: param = 122; break;
                case 56: param = 210; break;
                case 57: param = 156; break;
                case 58: param = 42; break;
                case 59: param = 225; break;
                case 60: param = 221; break;
                case 61: param = 131; break;
                case 62: param = 160; break;
                case 63: param = 211; break;
                case 64: param = 7; break;
                case 65: param = 114; break;
                case 66: param = 44; break;
                case 67: param = 169; break;
                case 68: param = 10; break;
                case 69: param = 236; break;
                case 70: param = 233; break;
                case 71: param = 132; break;
                case 72: param = 174; break;
                case 73: param = 247; break;
                case 74: param = 191; break;
                case 75: param = 113; break;
                case 76: param = 147; break;
                case 77: param = 30; break;
                case 78: param = 206; break;
                case 79: param = 98; break;
                case 80: param = 192; break;
                case 81: param = 230; break;
                case 82: param = 124; break;
                case 83: param = 103; break;
                case 84: param = 214; break;
                case 85: param = 197; break;
                case 86: param = 120; break;
                case 87: param = 143; break;
                case 88: param = 232; break;
                case 89: param = 164; break;
                case 90: param = 244; break;
                case 91: param = 241; break;
                case 92: param = 255; break;
                case 93: param = 31; break;
                case 94: param = 35; break;
                case 95: param = 251; break;
                case 96: param = 238; break;
                case 97: param = 205; break;
                case 98: param = 240; break;
                case 99: param = 57; break;
                case 100: param = 6; break;
                case 101: param = 85; break;
                case 102: param = 135; break;
                case 103: param = 126; break;
                case 104: param = 109; break;
                case 105: param = 93; break;
                case 106: param = 234; break;
                case 107: param = 54; break;
                case 108: param = 222; break;
                case 109: param = 159; break;
                case 110: param = 102; break;
                case 111: param = 246; break;
                case 112: param = 193; break;
                case 113: param = 23; break;
                case 114: param = 73; break;
                case 115: param = 168; break;
                case 116: param = 250; break;
                case 117: param = 134; break;
                case 118: param = 142; break;
                case 119: param = 140; break;
                case 120: param = 146; break;
                case 121: param = 152; break;
                case 122: param = 138; break;
                case 123: param = 207; break;
                case 124: param = 145; break;
                case 125: param = 62; break;
                case 126: param = 19; break;
                case 127: param = 129; break;
                case 128: param = 112; break;
                case 129: param = 51; break;
                case 130: param = 21; break;
                case 131: param = 91; break;
                case 132: param = 226; break;
                case 133: param = 220; break;
                case 134: param = 81; break;
                case 135: param = 148; break;
                case 136: param = 248; break;
                case 137: param = 38; break;
                case 138: param = 172; break;
                case 139: param = 80; break;
                case 140: param = 8; break;
                case 141: param = 76; break;
                case 142: param = 108; break;
                case 143: param = 163; break;
                case 144: param = 33; break;
                case 145: param = 100; break;
                case 146: param = 252; break;
                case 147: param = 190; break;
                case 148: param = 22; break;
                case 149: param = 49; break;
                case 150: param = 59; break;
                case 151: param = 137; break;
                case 152: param = 53; break;
                case 153: param = 123; break;
                case 154: param = 24; break;
                case 155: param = 188; break;
                case 156: param = 177; break;
                case 157: param = 101; break;
                case 158: param = 189; break;
                case 159: param = 106; break;
                case 160: param = 70; break;
                case 161: param = 144; break;
                case 162: param = 202; break;
                case 163: param = 223; break;
                case 164: param = 199; break;
                case 165: param = 155; break;
                case 166: param = 77; break;
                case 167: param = 29; break;
                case 168: param = 187; break;
                case 169: param = 249; break;
                case 170: param = 117; break;
                case 171: param = 78; break;
                case 172: param = 158; break;
                case 173: param = 215; break;
                case 174: param = 27; break;
                case 175: param = 37; break;
                case 176: param = 165; break;
                case 177: param = 88; break;
                case 178: param = 68; break;
                case 179: param = 64; break;
                case 180: param = 79; break;
                case 181: param = 14; break;
                case 182: param = 181; break;
                case 183: param = 52; break;
                case 184: param = 209; break;
                case 185: param = 253; break;
                case 186: param = 139; break;
                case 187: param = 97; break;
                case 188: param = 183; break;
                case 189: param = 2; break;
                case 190: param = 90; break;
                case 191: param = 161; break;
                case 192: param = 212; break;
                case 193: param = 231; break;
                case 194: param = 149; break;
                case 195: param = 75; break;
                case 196: param = 227; break;
                case 197: param = 167; break;
                case 198: param = 121; break;
                case 199: param = 67; break;
                case 200: param = 58; break;
                case 201: param = 170; break;
                case 202: param = 3; break;
                case 203: param = 242; break;
                case 204: param = 71; break;
                case 205: param = 26; break;
                case 206: param = 28; break;
                case 207: param = 179; break;
                case 208: param = 87; break;
                case 209: param = 69; break;
                case 210: param = 39; break;
                case 211: param = 157; break;
                case 212: param = 180; break;
                case 213: param = 166; break;
                case 214: param = 92; break;
                case 215: param = 5; break;
                case 216: param = 118; break;
                case 217: param = 208; break;
                case 218: param = 82; break;
                case 219: param = 20; break;
                case 220: param = 4; break;
                case 221: param = 48; break;
                case 222: param = 107; break;
                case 223: param = 141; break;
                case 224: param = 43; break;
                case 225: param = 151; break;
                case 226: param = 228; break;
                case 227: param = 1; break;
                case 228: param = 95; break;
                case 229: param = 86; break;
                case 230: param = 154; break;
                case 231: param = 173; break;
                case 232: param = 41; break;
                case 233: param = 65; break;
                case 234: param = 204; break;
                case 235: param = 110; break;
                case 236: param = 0; break;
                case 237: param = 47; break;
                case 238: param = 224; break;
                case 239: param = 84; break;
                case 240: param = 196; break;
                case 241: param = 239; break;
                case 242: param = 182; break;
                case 243: param = 254; break;
                case 244: param = 237; break;
                case 245: param = 17; break;
                case 246: param = 96; break;
                case 247: param = 175; break;
                case 248: param = 198; break;
                case 249: param = 217; break;
                case 250: param = 201; break;
                case 251: param = 40; break;
                case 252: param = 245; break;
                case 253: param = 9; break;
                case 254: param = 60; break;
                default: param = 16; break;
            }

            // Worked example: if key were 0x1234 and param were 115, evenKey would start at 52 -
            // 115 = -63 and wrap to 193. oddKey would start at 18 - 115 = -97 and wrap to 159.
            int key = timestamp ^ paramsId;
            int evenKey = (key & 0xff) - param;
            // Adding 256 keeps each key in 0 to 255, the same range the later & 0xff keeps. A key
            // in that range only flips the low 8 bits of each 16-bit character.
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((key & 0xffff) >>> 8) - param;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate keys, and each key is advanced only by the
            // characters at its own positions.
            for (int j = 0; j < input.length; j++) {
                char c = input[j];
                if (j % 2 == 0) {
                    input[j] = (char) (c ^ evenKey);
                    // The new key is the old key rotated right by three bits within 8 bits, XORed
                    // with the just-decoded character. Example: 193 is 11000001, which rotates to
                    // 00111000, or 56; a decoded 'A' (65) then gives a next even key of 56 ^ 65 =
                    // 121. Because the key depends on decoded output, changing one character in an
                    // entry changes every later character of the same parity.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ input[j]) & 0xff;
                } else {
                    input[j] = (char) (c ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ input[j]) & 0xff;
                }
            }
            // intern makes equal decoded strings share one instance across the JVM, so the cache
            // holds the shared instance.
            decodedCache[id] = new String(input).intern();
        }
        return decodedCache[id];
    }

    /**
     * T is erased, so the cast is unchecked and the same object is thrown unchanged. A caller can
     * let T be inferred as RuntimeException and so throw a checked exception without declaring it.
     * The RuntimeException return type is never produced; it only lets a caller write throw
     * rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
