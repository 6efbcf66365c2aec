/*
 * Serves the client side of SSH agent forwarding. When a client app session starts, it registers
 * handlers on the session's SSH agent proxy model for identity-listing and signing requests, and
 * it keeps the model's enabled flag in step with the forwarding setting. Each request goes through
 * configureConnectionWithUserNotification, which reuses valid saved connection parameters or else
 * asks the user in a dialog. It then builds a connection over either the local agent or a lazily
 * created isolated connector loaded with one key file. Failures become notifications and empty or
 * failure results rather than exceptions, and log and message text is decoded on demand from a
 * cached companion string table.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.util.NlsContexts
import com.intellij.platform.split.connection.session.CurrentSessionLink
import com.intellij.ssh.SshConnectionService
import com.intellij.util.application
import com.intellij.util.text.nullize
import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.SshAgentProxyModel
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.codeWithMe.model.sshAgentProxyModel
import com.jetbrains.rd.framework.createBackgroundScheduler
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdclient.client.protocol
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import com.jetbrains.thinclient.sshAgentProxy.state.SshAgentForwardingSettings
import com.jetbrains.thinclient.sshAgentProxy.ui.SshAuthRequestDialog
import java.io.File
import java.nio.file.Path
import kotlin.io.path.notExists
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job

/**
 * Session listener whose coroutineScope is handed to the auth dialog and also bounds the isolated
 * connector's life.
 */
class SshAgentProxyEndPoint(private val coroutineScope: CoroutineScope) : ClientSessionListener {

  /**
   * Holds the string table, its decoder and the logger; property initializers run in declaration
   * order, so the tables must stay above anything that calls decodeString.
   */
  companion object {
    // Per-position masks applied while unpacking the encoded string table
    private val CHUNK_MASKS = intArrayOf(65, 13, 18, 91, 66, 118, 72)

    // Key shift selected by the first character of an encoded entry
    private val KEY_SHIFTS = intArrayOf(
      108, 10, 230, 50, 15, 220, 106, 225, 42, 54,
      219, 67, 43, 27, 181, 171, 61, 122, 16, 111,
      99, 5, 140, 56, 163, 6, 185, 8, 124, 189,
      88, 133, 255, 200, 123, 160, 64, 37, 87, 66,
      145, 212, 218, 236, 83, 81, 38, 206, 184, 161,
      182, 119, 195, 149, 169, 190, 13, 153, 187, 17,
      239, 130, 173, 250, 150, 97, 247, 213, 102, 55,
      120, 30, 194, 167, 193, 156, 113, 205, 24, 210,
      139, 14, 73, 79, 91, 148, 245, 44, 68, 211,
      177, 93, 72, 164, 70, 203, 157, 40, 95, 25,
      110, 135, 3, 35, 170, 34, 235, 4, 152, 132,
      100, 47, 227, 147, 168, 144, 90, 57, 228, 2,
      248, 137, 223, 188, 76, 109, 231, 20, 162, 232,
      7, 175, 215, 18, 251, 9, 179, 41, 12, 229,
      172, 201, 46, 31, 63, 33, 78, 142, 77, 94,
      252, 80, 89, 216, 166, 60, 92, 242, 244, 234,
      58, 23, 126, 136, 114, 221, 154, 53, 82, 134,
      107, 19, 0, 104, 204, 75, 159, 151, 98, 199,
      155, 45, 118, 49, 51, 71, 143, 116, 214, 186,
      101, 246, 141, 238, 158, 74, 253, 69, 131, 146,
      249, 22, 237, 209, 243, 240, 226, 128, 96, 198,
      129, 21, 197, 28, 1, 121, 138, 125, 191, 36,
      208, 127, 180, 241, 233, 222, 112, 165, 84, 65,
      202, 52, 115, 254, 26, 174, 207, 29, 62, 105,
      32, 178, 59, 117, 48, 192, 11, 196, 85, 176,
      217, 183, 224, 86, 39, 103
    )

    // Each blob holds length-prefixed chunks; the first chunk of a blob is 14 characters long
    private val encodedStrings: Array<String?> = run {
      // Entries from both blobs go into one 43-slot array in order, so count is the table index
      // that decodeString later looks up.
      val strings = arrayOfNulls<String>(43)
      var count = 0
      // Each blob has its own key, which is XORed with the repeating per-position mask for every
      // character.
      for ((blob, blobKey) in arrayOf("" to 80, "" to 111)) {
        var chunkLength = 14
        var position = -1
        while (true) {
          // Position starts at -1 so the first chunk begins at 0; for later chunks this increment
          // steps past the length character just read.
          position++
          val chars = blob.substring(position, position + chunkLength).toCharArray()
          for (i in chars.indices) {
            // The mask index restarts at 0 for each chunk and repeats every 7 characters of it.
            chars[i] = (chars[i].code xor (blobKey xor CHUNK_MASKS[i % 7])).toChar()
          }
          strings[count++] = String(chars).intern()
          position += chunkLength
          // Reaching the blob's end stops the loop; otherwise the character at position gives the
          // next chunk's length.
          if (position >= blob.length) break
          chunkLength = blob[position].code
        }
      }
      strings
    }

    /**
     * Lazily filled cache with the same indexes as encodedStrings.
     */
    private val decodedStrings = arrayOfNulls<String>(43)

    /**
     * Decoded once when the companion is initialized; both values share a mask and differ only in
     * id.
     */
    private val notificationGroupId = decodeString(-406954695, 406956627, 124283061697510L.toInt())
    private val unknownError = decodeString(-406954694, -406955814, 124283061697510L.toInt())

    private val logger = Logger.getInstance(SshAgentProxyEndPoint::class.java)

    // Resolves an entry of the encoded string table and caches the result
    private fun decodeString(id: Int, key: Int, mask: Int): String {
      // Only the low 16 bits select the entry; for example, if id xor mask were 0x26f0, the index
      // would be 0x26f0 xor 0x26f6 = 6.
      val index = (id xor mask xor 0x26f6) and 0xffff
      // A cache hit returns at once, so each entry is decoded at most once.
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      // The shift is looked up by the low byte of the entry's first character, before that
      // character is changed.
      val shift = KEY_SHIFTS[chars[0].code and 0xff]
      val mixedKey = key xor mask
      // Characters at even positions use the low byte of the mixed key, minus the shift and
      // wrapped into 0..255; for example, a low byte of 10 with a shift of 20 gives -10, then 246.
      var evenKey = (mixedKey and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      // Characters at odd positions use the mixed key's second byte, wrapped the same way.
      var oddKey = ((mixedKey and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // After each character, its key is rotated right by 3 within 8 bits and XORed with the
          // decoded character, so decoding must run from the start in order.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }
  }

  override fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {
    // The scheduler is tied to the session lifetime, and both request handlers run on it rather
    // than on the UI thread.
    val methodInvocationScheduler = createBackgroundScheduler(lifetime, this::class.java.name)
    val model = session.protocol.sshAgentProxyModel
    initCallbacks(model, methodInvocationScheduler)

    // Listen to settings changes
    val forwardingEnabled = SshAgentForwardingSettings.getInstance().forwardingEnabled
    // Seeds the model with the current setting before any change events arrive.
    model.enabled.set(forwardingEnabled)

    // Ending the lifetime disposes this, which drops the message bus subscription below.
    val disposable = lifetime.createNestedDisposable()
    val listener = object : SshAgentForwardingSettingsListener {
      override fun forwardingEnabledChanged(enabled: Boolean) {
        model.enabled.set(enabled)
      }
    }
    application
      .messageBus
      .connect(disposable).subscribe(SshAgentForwardingSettingsListener.TOPIC, listener)
  }

  private fun initCallbacks(model: SshAgentProxyModel, methodInvocationScheduler: IScheduler) {
    // Returns an empty identity list when no connection can be made or the agent call throws; a
    // throw also shows a warning and logs it.
    model.requestIdentities.set(null, methodInvocationScheduler) { _, req ->
      logger.trace(decodeString(1027028550, 1027016570, 6409118224557L.toInt()))
      val connection = configureConnectionWithUserNotification(
        decodeString(1027028549, -1027022395, 6409118224557L.toInt()),
        req.requesterProcess)
      if (connection != null) {
        try {
          RdTask.fromResult(connection.requestIdentities(req))
        }
        catch (e: Throwable) {
          // When the exception has no message, a decoded default text is used.
          notify(PlatformFrontendSplitBundle.message(decodeString(1027028548, 1027046702, 6409118224557L.toInt()),
                                                     e.message ?: decodeString(1027028553, -1027042831, 6409118224557L.toInt())),
                 NotificationType.WARNING)
          logger.warn(decodeString(1027028603, -1027015716, 6409118224557L.toInt()), e)
          RdTask.fromResult(listOf())
        }
      }
      else {
        RdTask.fromResult(listOf())
      }
    }

    // Same flow as requestIdentities, except that failures yield FailureSignRequestResult instead
    // of an empty list.
    model.signRequest.set(null, methodInvocationScheduler) { _, arg ->
      logger.trace(decodeString(988210277, 988190372, 113568513442480L.toInt()) + arg)
      val connection = configureConnectionWithUserNotification(
        decodeString(988210274, -988204588, 113568513442480L.toInt()),
        arg.requesterProcess
      )
      if (connection != null) {
        try {
          val res = connection.sign(arg)
          logger.trace(decodeString(988210275, 988206689, 113568513442480L.toInt()))
          RdTask.fromResult(res)
        }
        catch (e: Throwable) {
          notify(PlatformFrontendSplitBundle.message(decodeString(988210272, -988211522, 113568513442480L.toInt()),
                                                     e.message ?: decodeString(988210260, -988199956, 113568513442480L.toInt())),
                 NotificationType.WARNING)
          logger.warn(decodeString(988210273, 988194516, 113568513442480L.toInt()), e)
          RdTask.fromResult(FailureSignRequestResult())
        }
      }
      else {
        RdTask.fromResult(FailureSignRequestResult())
      }
    }
  }

  private fun getSshAgentConnection(): SshAgentConnection? {
    // The pair's first element is the connector wrapped in AgentProxy; the second is only used in
    // the trace message.
    val pair = SshConnectionService.getInstance().agentProxyConnectorFactory.get()
    if (pair != null) {
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(-1971344917, 1971332147, 86640403910428L.toInt()) + pair.second)
      }
      return SshAgentConnectionOverProxy(AgentProxy(pair.first))
    }
    else {
      if (logger.isDebugEnabled) {
        logger.debug(decodeString(-1971344920, 1971345799, 86640403910428L.toInt()), null)
      }
      // With no local agent connector, the user gets an information notification and the caller
      // gets null.
      notify(
        PlatformFrontendSplitBundle.message(decodeString(-1971344919, -1971353838, 86640403910428L.toInt())),
        NotificationType.INFORMATION)
    }
    return null
  }

  /**
   * Returns null when forwarding is disabled, the dialog is cancelled, or the connection cannot be
   * built; operationComment only prefixes the cancel debug log.
   */
  private fun configureConnectionWithUserNotification(operationComment: String,
                                                      requesterProcess: SshRequesterProcessInfo): SshAgentConnection? {
    val settings = SshAgentForwardingSettings.getInstance()
    // Disabled forwarding returns before any dialog is shown.
    if (!settings.forwardingEnabled) {
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(735393680, -735387677, 121157467836769L.toInt()))
      }
      return null
    }

    val connSess = CurrentSessionLink.instance.session().link()
    // A missing session is only traced, and processing continues.
    if (connSess == null) {
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(735393695, -735379903, 121157467836769L.toInt()))
      }
    }

    // Falls back to a fresh default state when nothing was saved; this object is passed to the
    // dialog and saved afterwards.
    val last = settings.lastDialogAuthState ?: AuthDialogState()

    // Check last config
    val last2 = settings.connectionParams
    // Saved parameters that pass validation skip the dialog entirely.
    if (last2 != null && isConnectionParametersValid(last2)) {
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(735393694, -735395556, 121157467836769L.toInt()) + last2)
      }
      return createConnectionFromParams(last2)
    }
    else {
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(735393693, 735382489, 121157467836769L.toInt()))
      }
    }

    // Open dialog
    var accepted = false
    // Blocks this background thread until the user closes the dialog on the UI thread.
    application.invokeAndWait {
      val dialog = SshAuthRequestDialog(
        coroutineScope,
        last,
        requesterProcess
      )
      accepted = dialog.show() == DialogWrapper.OK_EXIT_CODE
      // Dialog changes are applied only on OK.
      if (accepted) dialog.applyChangesToState()
    }

    if (!accepted) {
      if (logger.isDebugEnabled) {
        logger.debug(operationComment + decodeString(735393692, -735385008, 121157467836769L.toInt()), null)
      }
      return null
    }
    // The accepted state is saved, whichever access type was chosen.
    settings.lastDialogAuthState = last
    when (last.accessType) {
      ProvideAccessType.AllowForThisRequest -> {
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(735393691, 735384395, 121157467836769L.toInt()))
        }
        // Do nothing, just use the connection
      }
      // Only this choice stores the parameters as current session parameters.
      ProvideAccessType.AllowForSession -> {
        settings.currentSessionParams = last.connectionParams
      }
    }

    return createConnectionFromParams(last.connectionParams)
  }

  private fun createConnectionFromParams(connectionParams: ConnectionParams): SshAgentConnection? =
    when (connectionParams.forwardingType) {
      ForwardingType.LocalAgent -> {
        // runCatching turns exceptions into a warning log and notification; a plain null from
        // getSshAgentConnection passes through, since that method already notifies the user.
        val connResult = runCatching { getSshAgentConnection() }
        connResult.getOrElse {
          logger.warn(decodeString(2114689929, 2114683697, 132720899112306L.toInt()), it)
          notify(
            PlatformFrontendSplitBundle.message(decodeString(2114689930, -2114695820, 132720899112306L.toInt()),
                                                it.message ?: decodeString(2114689931, -2114705250, 132720899112306L.toInt())),
            NotificationType.INFORMATION)
          null
        }
      }
      ForwardingType.SpecifiedKey -> {
        runCatching {
          val connector = this.isolatedAgentConnector
          // The connector is shared across requests, so old keys are removed and only this
          // request's key stays loaded.
          connector.clearKeys() // Clear any previously added keys
          connector.addSshKey(File(connectionParams.resolvedKeyPath))
          SshAgentConnectionOverProxy(AgentProxy(connector))
        }.getOrElse {
          logger.warn(decodeString(2114689940, -2114709680, 132720899112306L.toInt()), it)
          notify(
            PlatformFrontendSplitBundle.message(decodeString(2114689941, -2114713049, 132720899112306L.toInt()),
                                                it.message ?: decodeString(2114689942, -2114700242, 132720899112306L.toInt())),
            NotificationType.INFORMATION)
          null
        }
      }
    }

  /**
   * Created on first SpecifiedKey use and closed when the coroutine scope's job completes.
   */
  private val isolatedAgentConnector: IsolatedSshAgentConnector by lazy {
    val ideaAskPassSupport = IsolatedSshAgentConnector.createIdeaAskPassSupport()
    IsolatedSshAgentConnector.createConnector(ideaAskPassSupport, { MsysSshAgentBinariesLocator.getMsysSshAgentDirectory().toFile() })
      .also { connector -> coroutineScope.coroutineContext.job.invokeOnCompletion { connector.close() } }
  }

  /**
   * The group id and title come from decoded strings; the notification is shown with no project.
   */
  private fun notify(@NlsContexts.NotificationContent message: String, notificationType: NotificationType) =
    Notification(decodeString(-675960714, -675946890, 5587076484755L.toInt()),
                 PlatformFrontendSplitBundle.message(decodeString(-675960719, 675961073, 5587076484755L.toInt())), message,
                 notificationType).notify(null)

  private fun isConnectionParametersValid(connectionParams: ConnectionParams): Boolean {
    if (logger.isTraceEnabled) {
      logger.trace(decodeString(-873255289, -873236544, 96708905338980L.toInt()) + connectionParams)
    }
    // Only SpecifiedKey parameters are checked; any other forwarding type is always valid.
    if (connectionParams.forwardingType == ForwardingType.SpecifiedKey) {
      // A blank user-entered path counts as absent, so the auto-detected key path is used instead.
      val keyFilePath = connectionParams.filePath.nullize(true) ?: connectionParams.autodetectedKeyPath
      if (keyFilePath.isNullOrBlank()) {
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-873255292, -873242389, 96708905338980L.toInt()) + connectionParams)
        }
        return false
      }
      val path = Path.of(keyFilePath)
      // A key path that points to a missing file makes the saved parameters invalid, so the dialog
      // is shown again.
      if (path.notExists()) {
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-873255286, -873237415, 96708905338980L.toInt()) + keyFilePath)
        }
        return false
      }
    }
    if (logger.isTraceEnabled) {
      logger.trace(decodeString(-873255285, 873255359, 96708905338980L.toInt()))
    }
    return true
  }
}
