/*
 * Sets up a licensed client session around a caller-supplied action and tears it down when the
 * caller's coroutine is cancelled. startSession checks whether the connection needs a license. If
 * it does, runSession resolves the product and plugins, then opens a host session inside a
 * lifetime bracket. That bracket stores the session id in application user data and builds a
 * licensing ClientInfo from the host certificate. Licensing callbacks talk back to the host over
 * the same IProtocol. A table of encoded log strings is decoded on demand and cached per slot.
 */
package com.jetbrains.thinclient.connection

import com.intellij.ide.licensing.ApplicationHandle
import com.intellij.ide.remote.model.ProjectSource
import com.intellij.ide.licensing.ClientInfo
import com.intellij.ide.licensing.LicensedProjectBridge
import com.intellij.ide.licensing.LicensingTask
import com.intellij.ide.licensing.session.RemoteServiceImpl
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.removeUserData
import com.intellij.ui.LicensingFacade
import com.intellij.util.Producer
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.codeWithMeUnattendedHostControlModel
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.connection.certificate.CertificateUrlHelper
import com.jetbrains.thinclient.connection.errors.ProductNotFoundException
import com.jetbrains.thinclient.ui.DisconnectHelper
import com.intellij.platform.split.connection.model.CertificateIds
import com.intellij.platform.split.connection.model.ConnectionInfo
import com.intellij.platform.split.connection.model.ProductInfo
import java.security.cert.X509Certificate
import java.util.concurrent.CompletableFuture
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Stateless apart from the string caches and logger, so every method receives the connection
 * pieces it needs as parameters rather than reading shared fields.
 */
object ClientSessionBootstrap {
  /**
   * The action has type Nothing, so it is expected to end only by throwing or being cancelled;
   * both branches therefore return Nothing too.
   */
  suspend fun startSession(connection: HostConnection, action: suspend CoroutineScope.() -> Nothing): Nothing {
    // Connections without a license requirement skip product lookup, plugin loading and the remote
    // service entirely, running the action in a plain child scope.
    if (!connection.connectionInfo.requiresLicense())
      return coroutineScope {
        action()
      }

    runSession(connection, action)
  }

  private suspend fun runSession(connection: HostConnection, action: suspend CoroutineScope.() -> Nothing): Nothing {
    val connectionInfo = connection.connectionInfo
    val productInfo = connection.productInfo
    val descriptor: ApplicationHandle? = ApplicationHandle.forProductCode(productInfo.getProductCode())
    // Failing fast here means no session key is stored and no service session is started for an
    // unknown product code.
    if (descriptor == null)
      throw ProductNotFoundException(productInfo)

    val protocol = connection.protocol
    // Plugin descriptors are built once, before the bracket, and the same list is shared by every
    // ClientInfo built for this session.
    val plugins = this.loadPlugins(protocol, productInfo);
    val service = RemoteServiceImpl.getInstance()
    val sessionId = connection.connectionInfo.getSessionId()
    val key = RemoteServiceImpl.SESSION_ID_KEY

    // The definition owns the bracket below; terminating it in finally runs removeSessionKey, so
    // the service session ends on cancellation as well as on any exception.
    val definition = LifetimeDefinition()

    try {
      val lifetime = definition.lifetime
      // The opening lambda starts the host session and yields its ClientInfo; the closing lambda
      // is registered against the lifetime so teardown mirrors setup.
      val handle = lifetime.bracketOrThrow({ this.startHostSession(key, connection, service, connectionInfo, protocol, productInfo, descriptor, plugins) }, { this.removeSessionKey(service, sessionId, key) })
      // The caller's context is captured before switching to the IO dispatcher so it can be handed
      // to runAction alongside the handle.
      val context = coroutineContext
      withContext(Dispatchers.IO) { ProductHandle.runAction(handle, context) { action() } }
      // Keeps the session alive until this coroutine is cancelled; only then does finally
      // terminate the lifetime.
      awaitCancellation()
    }
    finally {
      definition.terminate()
    }
  }

  private fun createProductHandle(
      protocol: IProtocol,
      productInfo: ProductInfo,
      platformProductDescriptor: ApplicationHandle,
      plugins: List<ProjectSource>,
      flsUrl: String
  ): ClientInfo {
    // Both callbacks are bound to this connection's protocol, so licensing events reach the
    // correct host.
    val onConnectionCheck: (Project, Boolean) -> Unit = { project, b -> this.disconnectIfClosed(protocol, project, b) }
    val onLicensingFacade: (Project, LicensingFacade) -> Unit = { project, facade -> this.publishLicensingFacade(protocol, project, facade) }
    val file = PathManager.getOriginalConfigDir().toFile()
    // Already completed, so the licensing object gets the default project immediately instead of
    // waiting.
    val future = CompletableFuture.completedFuture(ProjectManager.getInstance().defaultProject)

    // If any host plugin carries the licensed product's code, the bridge variant is used;
    // otherwise LicensingTask is built, which also takes the product name and build number.
    if (productInfo.getPlugins().any { it.getCode() == RemoteServiceImpl.LICENSED_PRODUCT.getProductCode() })
      return LicensedProjectBridge(platformProductDescriptor, productInfo.getPlugins(), productInfo.getVersion(), plugins, flsUrl, future, { project, b -> onConnectionCheck(project, b) }, { project: Project, facade: LicensingFacade -> onLicensingFacade(project, facade) }, file);

    return LicensingTask(platformProductDescriptor, productInfo.getName(), productInfo.getPlugins(), productInfo.getVersion(), productInfo.getBuildNumber(), plugins, flsUrl, future, { project, b -> onConnectionCheck(project, b) }, { project: Project, facade: LicensingFacade -> onLicensingFacade(project, facade) }, file);
  }

  /**
   * Maps each host plugin into a ProjectSource, passing code and version twice; enabled state is
   * not fixed here but read lazily through the Producer.
   */
  private fun loadPlugins(protocol: IProtocol, productInfo: ProductInfo) = productInfo.getPlugins().map {
    if (log.isDebugEnabled)
      // The debug check avoids decoding the message string when debug logging is off.
      log.debug(decryptString(263450700 - 22979, 263450700 - 17967, 42653583659828L.toInt()) + it.getName())
    val id = PluginId.getId(it.getId())
    ProjectSource.create(it.getName(), id, it.getCode(), it.getVersion(), it.getCode(), it.getVersion(), Producer { this.isPluginEnabled(protocol, id) })
  }.also {
    if (log.isDebugEnabled)
      // Logs how many plugins were mapped, after the whole list is built.
      log.debug(decryptString(263450700 - 22980, -263450700 - -11037, 42653583659828L.toInt()) + it.size)
  }

  private fun createSessionHandle(
      protocol: IProtocol,
      productInfo: ProductInfo,
      descriptor: ApplicationHandle,
      plugins: List<ProjectSource>,
      connection: HostConnection,
      id: String
  ): ClientInfo {
    // A licensed session requires a host certificate; a null certificate throws here, inside the
    // bracket's opening action.
    val certificate: X509Certificate = connection.certificate!!
    // The licensing server URL is read from the certificate extension identified by the FLS_URL
    // object identifier and passed on unchanged.
    val flsUrl: String = CertificateUrlHelper.readUrl(certificate, CertificateIds.FLS_URL.getOid().id)
    return this.createProductHandle(protocol, productInfo, descriptor, plugins, flsUrl)
  }

  private fun startHostSession(
      key: Key<String>,
      connection: HostConnection,
      service: RemoteServiceImpl,
      connectionInfo: ConnectionInfo,
      protocol: IProtocol,
      productInfo: ProductInfo,
      descriptor: ApplicationHandle,
      plugins: List<ProjectSource>
  ): ClientInfo {
    if (log.isDebugEnabled)
      log.debug(decryptString(1796838630 + 23205, 1796838630 + 26262, 72290391403058L.toInt()))

    // The session id is published in application user data before the service starts, and
    // removeSessionKey clears it on teardown.
    application.putUserData(key, connection.connectionInfo.getSessionId())
    return service.start(connectionInfo.getSessionId()) { id: String -> this.createSessionHandle(protocol, productInfo, descriptor, plugins, connection, id) }
  }

  private fun removeSessionKey(service: RemoteServiceImpl, sessionId: String, key: Key<String>?) {
    service.end(sessionId)
    application.removeUserData(key!!)
  }

  private fun disconnectIfClosed(protocol: IProtocol, project: Project, b: Boolean) {
    // Stays connected only when the flag is true and the host confirms; a false flag disconnects
    // without asking the host.
    if (b && runBlockingCancellable { MessagesHost.confirmConnection(protocol) }) return
    DisconnectHelper.forceDisconnect()
  }

  private fun publishLicensingFacade(protocol: IProtocol, project: Project, facade: LicensingFacade) {
    // Each facade update replaces the JSON value in the host control model property.
    protocol.codeWithMeUnattendedHostControlModel.licensingFacadeJson.set(facade.toJson())
  }

  /**
   * Blocks the calling thread until the host answers, once for every invocation of a plugin's
   * Producer.
   */
  private fun isPluginEnabled(protocol: IProtocol, id: PluginId) =
      runBlockingCancellable { MessagesHost.isPluginEnabled(protocol, id) }

  // XOR masks applied to the packed string table, cycled by character position
  private val chunkMasks = intArrayOf(109, 10, 127, 25, 79, 74, 19)

  // Initial key offsets, selected by the first character of an encrypted string
  private val stringShifts = intArrayOf(
      35, 136, 0, 69, 139, 7, 96, 14, 174, 88, 246, 8, 193, 4, 58, 31,
      143, 61, 66, 179, 106, 17, 126, 20, 154, 177, 22, 149, 45, 127, 47, 5,
      187, 16, 232, 95, 172, 75, 213, 148, 171, 196, 204, 44, 71, 226, 131, 37,
      180, 224, 243, 121, 175, 138, 57, 140, 76, 120, 161, 159, 3, 249, 48, 150,
      184, 65, 137, 43, 111, 27, 201, 123, 36, 203, 210, 135, 157, 208, 112, 220,
      89, 116, 50, 199, 40, 190, 155, 165, 130, 242, 238, 151, 118, 133, 192, 107,
      200, 117, 254, 101, 99, 144, 79, 251, 78, 217, 122, 186, 129, 98, 86, 248,
      216, 212, 146, 1, 93, 170, 10, 236, 197, 29, 91, 26, 12, 2, 156, 234,
      81, 77, 124, 223, 54, 114, 67, 255, 63, 42, 240, 215, 30, 6, 231, 105,
      132, 244, 205, 13, 209, 55, 39, 23, 49, 189, 194, 83, 110, 206, 60, 90,
      253, 15, 109, 145, 166, 74, 147, 211, 102, 28, 153, 18, 84, 252, 195, 41,
      56, 128, 168, 207, 52, 239, 163, 113, 108, 225, 115, 82, 152, 176, 247, 51,
      72, 33, 183, 142, 169, 62, 229, 230, 141, 53, 34, 134, 24, 219, 87, 164,
      182, 46, 19, 173, 100, 241, 80, 235, 32, 221, 218, 227, 222, 214, 59, 198,
      202, 11, 103, 250, 97, 73, 167, 158, 104, 70, 237, 181, 185, 92, 64, 38,
      119, 125, 25, 85, 21, 94, 233, 191, 9, 245, 178, 188, 160, 162, 228, 68
  )

  /**
   * Holds the chunks produced by splitStrings, in split order across both init calls;
   * decryptString reads them by index.
   */
  private val encryptedStrings = arrayOfNulls<String>(12)

  // Decrypted strings, filled on first use
  private val decryptedStrings = arrayOfNulls<String>(12)

  init {
    val count = splitStrings("", '/'.code, 101, 0)
    splitStrings("", '\u000b'.code, 20, count)
  }

  // Splits a packed blob into length-prefixed chunks and stores each decoded chunk
  private fun splitStrings(blob: String, firstLength: Int, key: Int, start: Int): Int {
    var count = start
    var offset = 0
    var length = firstLength
    while (true) {
      encryptedStrings[count++] = decodeChunk(blob.substring(offset, offset + length), key)
      offset += length
      if (offset >= blob.length)
        return count
      length = blob[offset].code
      offset++
    }
  }

  private fun decodeChunk(chunk: String, key: Int): String {
    val chars = chunk.toCharArray()
    var index = 0
    do {
      // The mask cycles every seven characters, so index 9 uses chunkMasks[2], combined with the
      // per-blob key.
      chars[index] = (chars[index].code xor (key xor chunkMasks[index % 7])).toChar()
      index++
    } while (index < chars.size)
    // Interning lets equal decoded strings share one instance.
    return String(chars).intern()
  }

  private fun decryptString(id: Int, salt: Int, key: Int): String {
    // Only the low 16 bits are kept, and the result must fall within the 12 slots of both arrays.
    val index = (id xor key xor 0x45bf) and 0xffff
    if (decryptedStrings[index] == null) {
      val chars = encryptedStrings[index]!!.toCharArray()
      // The first encoded character's low byte selects the starting offset from stringShifts.
      val shift = stringShifts[chars[0].code and 0xff]
      val mixed = salt xor key
      // Subtracting the shift is wrapped back into 0..255; for example a low byte of 10 with shift
      // 35 gives -25, which becomes 231.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0)
        evenKey += 256
      // The odd-position key comes from the second byte of the same mixed value, wrapped the same
      // way.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0)
        oddKey += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The key rotates right by three bits within one byte, then mixes in the character just
          // decoded, so each even-position character depends on the even characters before it.
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
        } else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Cached, so later calls with the same index return without decoding again.
      decryptedStrings[index] = String(chars).intern()
    }
    return decryptedStrings[index]!!
  }

  /**
   * Declared last, so it is assigned after the init block; code in init must not log.
   */
  private val log = Logger.getInstance(ClientSessionBootstrap::class.java)
}
