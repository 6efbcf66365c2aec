/*
 * Builds real certificates with the JDK's keytool in a temporary PKCS12 keystore. It checks that
 * CertPathBuilder, given trusted roots, builds a path from a leaf through a supplied intermediate
 * and returns the leaf. makeChain runs once before all tests: it makes four self-signed key pairs
 * and exports both roots. Then root signs the intermediate and the intermediate signs the leaf. An
 * untrusted root or a missing intermediate ends in CertPathBuilderException.
 */
package com.jetbrains.codeWithMe.certs

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInstance
import org.junit.jupiter.api.assertThrows
import java.io.File
import java.security.cert.CertPathBuilderException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

/** Chains made with the JDK's keytool: a root, an intermediate it signs and a leaf the intermediate signs. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class CertPathBuilderTest {
  private val dir: File = kotlin.io.path.createTempDirectory("certs").toFile().apply { deleteOnExit() }
  private lateinit var root: ByteArray
  private lateinit var otherRoot: ByteArray
  private lateinit var intermediate: ByteArray
  private lateinit var leaf: ByteArray

  private fun keytool(vararg args: String, input: ByteArray? = null): ByteArray {
    val keytool = File(System.getProperty("java.home"), "bin/keytool").path
    // Every call uses the same ks.p12 in dir with one store password, so keys made earlier are
    // found later by alias.
    val process = ProcessBuilder(listOf(keytool) + args + listOf("-keystore", File(dir, "ks.p12").path, "-storepass", "secret123"))
      .redirectError(ProcessBuilder.Redirect.INHERIT).start()
    // Stdin is closed when there is no input, so keytool does not wait for any.
    input?.let { process.outputStream.use { out -> out.write(it) } } ?: process.outputStream.close()
    // Output is read before waitFor, so a full pipe cannot stall the process.
    val output = process.inputStream.readBytes()
    check(process.waitFor() == 0) { "keytool ${args.first()} failed" }
    return output
  }

  /**
   * Makes a self-signed RSA 2048 key pair under alias, valid for 30 days. Extra options such as
   * bc:c mark it as a CA.
   */
  private fun genKey(alias: String, vararg ext: String) =
    keytool("-genkeypair", "-alias", alias, "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=$alias", "-validity", "30", *ext)

  private fun sign(issuer: String, subject: String, vararg ext: String): ByteArray {
    // A certificate request for subject's key, fed to -gencert so that issuer's key signs it.
    val request = keytool("-certreq", "-alias", subject)
    return keytool("-gencert", "-alias", issuer, "-validity", "30", *ext, input = request)
  }

  @BeforeAll
  fun makeChain() {
    genKey("root", "-ext", "bc:c")
    genKey("other", "-ext", "bc:c")
    genKey("intermediate")
    genKey("leaf")
    root = keytool("-exportcert", "-alias", "root")
    otherRoot = keytool("-exportcert", "-alias", "other")
    // Only the root and the intermediate carry bc:c, the basic constraint that lets them sign. The
    // leaf has none.
    intermediate = sign("root", "intermediate", "-ext", "bc:c")
    leaf = sign("intermediate", "leaf")
  }

  @Test
  fun `a chain through an intermediate validates against its root and yields the leaf`() {
    // otherRoot is listed first, so the builder must pick the root that actually signed the chain.
    val result = CertPathBuilder(listOf(otherRoot, root)).build(leaf, listOf(intermediate), true)
    val expected = CertificateFactory.getInstance("X.509").generateCertificate(leaf.inputStream()) as X509Certificate
    // results holds the leaf certificate itself, equal to a fresh parse of its bytes.
    assertEquals(expected, result.results)
    assertEquals("CN=leaf", result.results.subjectX500Principal.name)
  }

  @Test
  fun `a chain is refused under a wrong root or without its intermediate`() {
    assertThrows<CertPathBuilderException> { CertPathBuilder(listOf(otherRoot)).build(leaf, listOf(intermediate), true) }
    // Without the intermediate, no path links the leaf to root.
    assertThrows<CertPathBuilderException> { CertPathBuilder(listOf(root)).build(leaf, emptyList(), false) }
  }
}
