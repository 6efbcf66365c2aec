package com.jetbrains.thinclient.connection.certificate

import org.bouncycastle.asn1.ASN1OctetString
import org.bouncycastle.asn1.ASN1Primitive
import org.bouncycastle.asn1.ASN1String
import java.security.cert.X509Certificate

/** Reads an address that the host put into its certificate as an extension. */
object CertificateUrlHelper {
  /** The extension [oid] of [certificate] as text; it must be there. */
  fun readUrl(certificate: X509Certificate, oid: String): String {
    val extension = certificate.getExtensionValue(oid) ?: throw IllegalArgumentException("The certificate has no extension $oid")
    val value = ASN1Primitive.fromByteArray(ASN1OctetString.getInstance(extension).octets)
    return (value as? ASN1String)?.string ?: throw IllegalArgumentException("The extension $oid holds no text")
  }
}
