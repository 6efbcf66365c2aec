package com.jetbrains.thinclient.link

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.thinclient.connection.ConnectionInfo
import com.jetbrains.thinclient.session.SessionStarter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.net.URI
import kotlin.jvm.internal.Ref

/** How the client came to its host, for statistics. */
@Volatile var remDevLinkFlowType: String = "link"

/** What the user asks of the link flow: a new link to connect to, or to disconnect. */
sealed interface LinkRequest

/** The user and the link of a connection flow. */
class ConnectionFlowArguments(val userName: String, val url: URI)

/** Connects to each link the user opens, one connection at a time; a new link of the same session moves it there. */
class LinkConnectionLoop(val userName: String, private val scope: CoroutineScope) {
  class ConnectionProcess(val urlFlow: MutableStateFlow<ConnectionInfo>, val job: Job)

  object Disconnect : LinkRequest
  class NewConnection(val url: URI) : LinkRequest

  private val requests = MutableSharedFlow<LinkRequest>(extraBufferCapacity = 16)

  fun start(): Job = scope.launch {
    requests.collect(ConnectionTrackerCollector(Ref.ObjectRef(), Ref.ObjectRef(), this@LinkConnectionLoop, scope))
  }

  fun request(request: LinkRequest): Boolean = requests.tryEmit(request)

  suspend fun runConnectionProcess(urlFlow: MutableStateFlow<ConnectionInfo>, starter: SessionStarter) {
    starter.start(urlFlow)
  }

  fun terminate() {
    scope.cancel()
  }

  companion object {
    val logger: Logger = Logger.getInstance(LinkConnectionLoop::class.java)
  }
}
