/*
 * Once each client app session starts, registers a handler for the host's request for client logs.
 * The handler zips the client's logs, returns the zip's bytes and deletes the file.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.client.getProtocol
import com.jetbrains.rdclient.connection.ClientSessionListener

private val logger = Logger.getInstance(GetLogsModelListener::class.java)

/** Answers the host's requests for the client's logs with a zip of them. */
internal class GetLogsModelListener : ClientSessionListener {
  override fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {
    session.getProtocol().codeWithMeDiagnosticsModel.getClientLogs.set {
      logger.info("The host asked for the client's logs")
      // The double-bang throws if collection yields no file, so the handler never returns an empty
      // reply.
      val zip = collectLogsFromClient(null, collectClientLogs = true)!!
      try {
        zip.readBytes()
      }
      finally {
        // Runs even when reading fails; the try block's bytes stay the handler's result.
        zip.delete()
      }
    }
  }
}
