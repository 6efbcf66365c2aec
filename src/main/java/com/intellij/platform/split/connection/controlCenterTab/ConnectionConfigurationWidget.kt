package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.components.Service
import com.intellij.util.application
import com.intellij.util.messages.Topic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/** Whether the internal connection settings apply; a change is told on [ConnectionConfigurationWidgetInternalListener.TOPIC]. */
@Service(Service.Level.APP)
class ConnectionConfigurationWidgetService {
  var isEnabled: Boolean = false
    set(value) {
      if (field == value) return
      field = value
      application.messageBus.syncPublisher(ConnectionConfigurationWidgetInternalListener.TOPIC).onStateChanged(value)
    }
}

interface ConnectionConfigurationWidgetInternalListener {
  fun onStateChanged(state: Boolean)

  companion object {
    val TOPIC = Topic("connection configuration widget state", ConnectionConfigurationWidgetInternalListener::class.java)
  }
}

/** Holds up the UI thread by [delay] at each turn, to try the program with a slow UI. */
class ConnectionWidgetDelayableUiProcessor(private val scope: CoroutineScope) {
  @Volatile var delay: Duration = Duration.ZERO

  fun launchUiDelaysProcessor(): Job = scope.launch(Dispatchers.EDT) {
    while (isActive) {
      if (delay.isPositive()) Thread.sleep(delay.inWholeMilliseconds)
      kotlinx.coroutines.delay(UI_TURN)
    }
  }

  private companion object {
    val UI_TURN = 100.milliseconds
  }
}

/** A round-trip delay as the delay of one direction. */
fun Duration.toTransportDelay(): Duration = this / 2

/** Shows the current wire's send rate over the last update period (500 ms). */
fun wireStatsUpdate(model: ConnectionConfigInternalWidgetModel) {
  val link = model.wireStorage.findTransportInfo(ClientSessionsUtil.getCurrentSession(application).clientId)?.link ?: return
  model.transportSpeedStateProperty.set("${link.takeSentBytes() * 2 / 1024} KiB/s")
}
