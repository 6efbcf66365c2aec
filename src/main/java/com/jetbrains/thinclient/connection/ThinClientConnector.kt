/*
 * Opens a thin-client connection to a host and returns it as a HostConnection. The companion's
 * connect creates one connector per attempt, and the instance then runs four stages in order. It
 * resolves the connection details, builds and negotiates a transport, and opens a ClientWireImpl,
 * waiting for the wire's first real state. Last, it builds an rd Protocol with an application
 * session and a default-project session. Every stage is bound to the one lifetime passed in, and
 * each stage is wrapped in telemetry spans and events. The log texts and span names are read
 * through decode, which looks them up in a table filled once in the companion's init block and
 * caches each result.
 */
package com.jetbrains.thinclient.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.frontend.FrontendApplicationInfo
import com.intellij.frontend.FrontendType
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.SystemInfoRt
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.split.connection.info.ConnectionDetails
import com.intellij.platform.split.connection.info.usage.UsageReporting
import com.intellij.platform.split.connection.wire.ClientWire
import com.intellij.platform.split.connection.wire.WireConnected
import com.intellij.platform.split.connection.wire.WireDisconnected
import com.intellij.platform.split.connection.wire.WireFailed
import com.intellij.platform.split.connection.wire.WireNotStarted
import com.intellij.platform.split.connection.wire.WireRejected
import com.intellij.platform.split.connection.wire.WireState
import com.intellij.platform.split.connection.wire.session.ClientWireImpl
import com.intellij.platform.split.connection.wire.session.NegotiationAccepted
import com.intellij.platform.split.connection.wire.session.NegotiationRejected
import com.intellij.platform.split.connection.wire.session.SessionNegotiator
import com.intellij.platform.split.connection.wire.session.WireConnection
import com.intellij.platform.split.connection.wire.session.registry.RegisteredConnection
import com.intellij.platform.split.connection.creators.TransportInfo
import com.intellij.platform.split.connection.wire.transport.discovery.TransportResolver
import com.intellij.platform.split.connection.widget.WireStatsRegistryService
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.remoteDev.util.onTerminationOrNow
import com.intellij.ui.mac.foundation.MacUtil
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.framework.IWire
import com.jetbrains.rd.framework.IdKind
import com.jetbrains.rd.framework.Identities
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.protocol.IdeRootMarshallersProvider
import com.jetbrains.rd.protocol.ProtocolExtListenerManagerBase
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.jetbrains.rdclient.client.createAppSession
import com.jetbrains.rdclient.client.createDefaultProjectSession
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.rdclient.protocol.FrontendProtocolInitializer
import com.jetbrains.rdclient.protocol.RdDispatcher
import com.jetbrains.rdclient.protocol.RdStartUpSerializerRegistrar
import com.jetbrains.thinclient.ThinClientId
import com.jetbrains.thinclient.comms.ConnectionProgressWindow
import com.jetbrains.thinclient.comms.SecureWirePinHandler
import com.jetbrains.thinclient.connection.exceptions.ThinClientConnectionException
import com.jetbrains.thinclient.connection.exceptions.WireRejectedException
import com.jetbrains.thinclient.connection.handshake.HandshakeReader
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import com.jetbrains.thinclient.unattendedHost.ThinClientPasswordAuthHandler
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import java.net.URI
import java.util.concurrent.CancellationException

/**
 * Holds the state of one connection attempt; the constructor is private, so instances come only
 * from the companion's connect.
 */
class ThinClientConnector private constructor(
  private val lifetime: Lifetime,
  private val progressWindow: ConnectionProgressWindow,
  private val pinHandler: SecureWirePinHandler,
) {
  private val clientId = ThinClientId.instance
  /**
   * Combines a decoded prefix with the client id value; the tag goes to the wire, into the log
   * lines and into the rejection message from establishSession.
   */
  private val sessionTag = decode(1239528990 + 24114, 1239528990 + (-28248).toChar().code, 58013362840269L.toInt()) + clientId.value
  private val logPrefix = decode(1239528990 + 24115, 1239528990 + 20813, 58013362840269L.toInt()) + sessionTag
  /**
   * Written by restart (RESTARTING) and by the termination handler in createNestedLifetime
   * (TERMINATED); it starts as NOT_TERMINATED.
   */
  private val stateFlow: MutableStateFlow<TerminationState> = MutableStateFlow(TerminationState.NOT_TERMINATED)
  /**
   * Only sets the flag and logs; it does not terminate the lifetime, the wire or the sessions.
   */
  fun restart(): Unit {
    log.info(decode(2019788700 - 27819, 2019788700 - 3253, 56167307111534L.toInt()))
    stateFlow.value = TerminationState.RESTARTING
  }
  /**
   * Creates a child of the connector lifetime. onTerminationOrNow runs the handler when the child
   * ends, or at once if the child is already terminated, so the TERMINATED state is set either
   * way.
   */
  private fun createNestedLifetime(): LifetimeDefinition {
    return lifetime.createNested().apply {
      onTerminationOrNow {
        log.warn(decode(1187363130 + (-12632).toChar().code, -1187494200 - -(-9733).toChar().code, 3394211606877L.toInt()))
        stateFlow.value = TerminationState.TERMINATED
      }
    }
  }
  /**
   * Runs the stages in a fixed order: resolve details, negotiate a transport, open the wire,
   * register wire stats, set up the protocol. Each later stage needs the result of the one before
   * it, and a span event marks the end of each stage.
   */
  private suspend fun connect(initialConnectionSettings: ConnectionInfo): HostConnection {
    val key = 125968172792400L.toInt()
    val connectionSpan = TelemetryManager.getTracer(RDCT).spanBuilder(decode(1077002190 - 29440, 1077002190 - (-30798).toChar().code, key)).startSpan()
    try {
      // Making the span current lets the span started in setupProtocol attach under it; use closes
      // the scope when the block ends.
      connectionSpan.makeCurrent().use {
        val connectionInfo = ConnectionDetailsResolver.resolve(lifetime, initialConnectionSettings, progressWindow)
        connectionSpan.addEvent(decode(1077002190 - 29443, -1077002190 - -29025, key))
        // The connector lifetime serves as both the connection lifetime and the transport
        // lifetime.
        val transportInfo = establishSession(lifetime, lifetime, sessionTag, connectionInfo)
        connectionSpan.addEvent(decode(1077002190 - 29444, 1077002190 - 31356, key))
        val connection = openWire(initialConnectionSettings.uri, connectionInfo, transportInfo)
        connectionSpan.addEvent(decode(1077002190 - 29449, 1077002190 - 17816, key))
        // The wire's stats are registered for the connector lifetime before the protocol exists.
        WireStatsRegistryService.getInstance().registerWire(lifetime, connection)
        return setupProtocol(connection, connectionInfo)
      }
    }
    catch (e: CancellationException) {
      throw e
    }
    catch (e: Throwable) {
      // Any other failure marks the span as ERROR and propagates unchanged.
      connectionSpan.setStatus(StatusCode.ERROR)
      throw e
    }
    finally {
      connectionSpan.end()
    }
  }
  /**
   * Configures a TransportResolver with the connection settings, then resolves a transport within
   * connectionLifetime. It then asks SessionNegotiator whether this client may use that transport,
   * checking against the shared connection registry. The id is used only in the rejection message.
   */
  private suspend fun establishSession(connectionLifetime: Lifetime, transportLifetime: Lifetime, id: String, connectionInfo: ConnectionDetails): TransportInfo {
    val key = 6626209973631L.toInt()
    val wireFactory = TransportResolver(transportLifetime)
    wireFactory.configure(connectionInfo.settings)
    val transportInfo = wireFactory.resolve(connectionLifetime)
    log.info(decode(-924567780 - 820, -924567780 - -17815, key) + transportInfo.name)
    // The when also handles a null result, so the match covers every outcome; accepted is the only
    // branch that returns.
    return when (SessionNegotiator.negotiate(clientId, ConnectionsService.getInstance().registry, transportInfo)) {
      is NegotiationAccepted -> {
        log.info(transportInfo.name + decode(-924567780 - 819, -924567780 - 2322, key))
        transportInfo
      }
      is NegotiationRejected -> {
        // The channel is closed before throwing, so a refused transport is not left open.
        transportInfo.channel.close()
        throw ThinClientConnectionException(decode(-924567780 - 814, 924567780 - 10569, key) + id + decode(-924567780 - 813, -924567780 - -7523, key))
      }
      null -> {
        transportInfo.channel.close()
        throw ThinClientConnectionException(transportInfo.name + decode(-924567780 - 816, -924567780 - -6613, key))
      }
    }
  }
  /**
   * Builds the client wire and suspends until it leaves WireNotStarted. A connected wire is then
   * registered; any other first state is turned into an exception.
   */
  private suspend fun openWire(initialUrl: URI, connectionInfo: ConnectionDetails, transportInfo: TransportInfo): ClientWireImpl {
    val key = 67895727021345L.toInt()
    log.info(decode(883936080 + (-8100).toChar().code, 884067150 - (-2871).toChar().code, key) + sessionTag)
    val unattendedConnectionSettings = connectionInfo.settings
    // These unattended settings may be null; the password handler then falls back to the initial
    // URI as its host URL.
    val connection = unattendedConnectionSettings.unattendedSettings
    // The wire lives for the connector lifetime; the pin callback forwards only the pin value to
    // pinHandler.
    val wire = ClientWireImpl(
      lifetime,
      RdDispatcher(lifetime),
      sessionTag,
      clientId,
      transportInfo,
      wssWithoutHeartbeat = false,
      onPinRequested = { _, _, pin -> pinHandler.handlePin(pin) },
      passwordAuthHandler = ThinClientPasswordAuthHandler(connection?.hostUrl ?: initialUrl.toString()),
      connectionSettings = unattendedConnectionSettings.wireSettings,
    )
    // Logs every state change for the connector lifetime; the first argument is unwrapped with
    // asNullable, so it logs as null when absent.
    wire.state.adviseWithPrev(lifetime) { wireState, initialState ->
      val currentState = wireState.asNullable
      log.info(decode(484434720 + 4930, -484434720 - -7737, 72825949880535L.toInt()) + currentState +
               decode(484434720 + 4931, -484434720 - 4381, 72825949880535L.toInt()) + initialState)
    }
    log.info(decode(883936080 + (-8098).toChar().code, -883936080 + -(-5423).toChar().code, key))
    // Suspends until the wire reports any state other than WireNotStarted; only that first state
    // decides the result.
    val firstWireState = wire.state.asFlow().filter { it != WireNotStarted }.first()
    log.info(logPrefix + decode(883936080 + (-8097).toChar().code, 883936080 + (-4309).toChar().code, key) + firstWireState)
    // Bound before the result is examined, so the Mac view exists whatever the first state is; it
    // acts only on connected states.
    bindWireViews(wire)
    // Usage is reported before any failure is thrown, so failed attempts are counted too.
    reportConnectionResult(firstWireState, unattendedConnectionSettings.isUnattended, clientId)
    return when (firstWireState) {
      is WireConnected -> {
        log.info(logPrefix + decode(883936080 + (-8104).toChar().code, 883936080 + (-11508).toChar().code, key))
        // The WireConnection gets a nested lifetime, so ending it sets stateFlow to TERMINATED.
        val registeredConnection = RegisteredConnection(WireConnection(wire, createNestedLifetime()))
        // Keeps the registry's connected mark in step with later state changes for as long as the
        // connector lifetime lasts.
        wire.state.advise(lifetime) { state ->
          if (state == WireConnected) {
            ConnectionsService.getInstance().registry.markConnected(registeredConnection)
          }
          else {
            ConnectionsService.getInstance().registry.markDisconnected(registeredConnection)
          }
        }
        ConnectionsService.getInstance().registry.register(clientId, registeredConnection)
        wire
      }
      is WireDisconnected -> throw ThinClientConnectionException(decode(883936080 + (-8103).toChar().code, -883936080 + -(-7398).toChar().code, key))
      is WireRejected -> throw WireRejectedException(firstWireState.reason)
      is WireFailed -> throw firstWireState.error
      // The filter above removes WireNotStarted, so reaching this branch raises an
      // IllegalStateException.
      WireNotStarted -> error(decode(883936080 + (-8102).toChar().code, 883936080 + (-5643).toChar().code, key))
    }
  }
  /**
   * Does nothing when usage reporting is disabled. A connected state counts as success, failed or
   * disconnected counts as failure, and a rejected state is not reported.
   */
  private fun reportConnectionResult(state: WireState, isUnattended: Boolean, id: ClientId) {
    if (!UsageReporting.getInstance().isEnabled()) return
    when (state) {
      is WireConnected -> CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onInitialConnectionSucceeded(isUnattended, id)
      is WireFailed, is WireDisconnected -> CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onInitialConnectionFailed(isUnattended, id)
      else -> {
      }
    }
  }
  /**
   * Only on macOS. view gives each state its own lifetime, which ends when the state changes.
   */
  private fun bindWireViews(wire: ClientWireImpl) {
    if (SystemInfoRt.isMac) {
      // Keeps the Mac awake while the wire is connected
      wire.state.view(lifetime) { lt, state ->
        if (state is WireConnected) {
          // bracketIfAliveEx takes the wake-up activity only if the state lifetime is still alive,
          // then runs that activity when the lifetime ends. This happens when the wire leaves the
          // connected state or the connector lifetime ends.
          lt.bracketIfAliveEx({ MacUtil.wakeUpNeo(decode(-1756600140 - 23517, 1756600140 + 184, 31368684534369L.toInt())) }) { activity ->
            activity.run()
          }
        }
      }
    }
  }
  /**
   * Builds the protocol and both client sessions, then starts the wire last. All registrations,
   * sessions and initializers are in place before the start call.
   */
  private fun setupProtocol(wire: ClientWireImpl, connectionInfo: ConnectionDetails): HostConnection {
    val key = 39812471233915L.toInt()
    val span = TelemetryManager.getTracer(RDCT).spanBuilder(decode(-1875611700 - -31781, 1875611700 - 6463, key)).startSpan()
    try {
      span.makeCurrent().use {
        // Uses client-side identities and the wire's scheduler, and is bound to the connector
        // lifetime.
        val protocol = Protocol(
          decode(-1875611700 - -31792, 1875611700 - 29802, key),
          Serializers(IdeRootMarshallersProvider),
          Identities(IdKind.Client),
          wire.scheduler,
          wire as IWire,
          lifetime,
        )
        // Start-up serializers are registered before the handshake is read and before any session
        // uses the protocol.
        RdStartUpSerializerRegistrar.EP_NAME.forEachExtensionSafe { serializer: RdStartUpSerializerRegistrar ->
          serializer.register(protocol.serializers)
        }
        // The handshake yields the stats provider and the wire certificate; both are passed on to
        // the HostConnection.
        val (wireStatsProvider, wireCertificate) = HandshakeReader.read(wire)
        // This single capability check decides both the settings flag below and the RemoteDev
        // frontend type.
        val isFeatureSupported = wireStatsProvider.supports(1)
        // When the capability is present, the settings are copied with featureEnabled set;
        // otherwise the resolved settings are used as they are.
        val mutatedUnattendedSettings = if (isFeatureSupported) {
          connectionInfo.settings.copy(featureEnabled = true)
        }
        else {
          connectionInfo.settings
        }
        val application: Application = ApplicationManager.getApplication()
        // Stored as application user data, so each new connection overwrites the values from the
        // previous one.
        application.putUserData(ConnectionDataKeys.connectionSettingsKey, mutatedUnattendedSettings)
        application.putUserData(ConnectionDataKeys.wireDetailsKey, wireStatsProvider.details)
        application.putUserData<FrontendType>(FrontendApplicationInfo.getFrontendTypeDataKey(), FrontendType.RemoteDev(isFeatureSupported))

        // Both sessions are registered with this disposable, which is tied to the connector
        // lifetime, so they are unregistered when the lifetime ends.
        val disposable = lifetime.createNestedDisposable()
        // The application session is keyed by the fake protocol id, not by clientId.
        val fakeProtocolClientId = ThinClientId.getFakeProtocolId()
        val clientAppSession = createAppSession(
          fakeProtocolClientId,
          application as ApplicationImpl,
          protocol,
        ).apply {
          // Components are registered before the session manager learns of the session.
          registerComponents()
          application.service<ClientSessionsManager>().registerSession(disposable, this)
        }
        span.addEvent(decode(-1875611700 - -31790, -1875611700 - -21979, key))
        // The default-project session is built on top of the application session just created.
        val clientProject = createDefaultProjectSession(clientAppSession)
        clientProject.project.service<ClientSessionsManager>().registerSession(disposable, clientProject)
        span.addEvent(decode(-1875611700 - -31791, -1875611700 - -23582, key))
        // The listener manager is bound to the protocol's lifetime and to the application session.
        val protocolExtListenerManagerBase: ProtocolExtListenerManagerBase = FrontendProtocolExtListenerManager(protocol.lifetime, clientAppSession, protocol, decode(-1875611700 - -31788, 1875611700 - 14240, key))

        // Services start preloading in the connector lifetime's coroutine scope.
        clientAppSession.preloadServices(lifetime.coroutineScope)
        span.addEvent(decode(-1875611700 - -31789, -1875611700 - -6127, key))
        // Protocol initializers run only after both sessions exist.
        FrontendProtocolInitializer.EP_NAME.forEachExtensionSafe { initializer ->
          initializer.initialize(protocol)
        }
        // Subscribers are told the application session is ready before the wire starts.
        application.messageBus.syncPublisher(ClientSessionListener.TOPIC).appSessionInitialized(lifetime, clientAppSession)
        span.addEvent(decode(-1875611700 - -31738, -1875611700 - -(-28865).toChar().code, key))
        wire.start()
        span.addEvent(decode(-1875611700 - -31739, -1875611700 - -23136, key))
        // Follows the diagnostics model and the wire's connected property for the connector
        // lifetime.
        val pingTracker = ProtocolPingTracker(
          lifetime,
          protocol.codeWithMeDiagnosticsModel,
          wire.connected,
        )
        // Bundles everything the caller needs: lifetime, protocol, listener manager, final
        // settings, certificate, stats provider, wire and ping tracker.
        return HostConnection(
          connectorLifetime = lifetime,
          protocol = protocol,
          protocolExtListenerManagerBase,
          mutatedUnattendedSettings,
          wireCertificate,
          wireStatsProvider,
          wire,
          pingTracker,
        )
      }
    }
    catch (e: CancellationException) {
      throw e
    }
    catch (e: Throwable) {
      // Other failures mark this span as ERROR; the finally block always ends it.
      span.setStatus(StatusCode.ERROR)
      throw e
    }
    finally {
      span.end()
    }
  }
  companion object {
    /**
     * Filled once in init, with one encoded entry per slot.
     */
    private val encodedStrings: Array<String?>
    /**
     * Lazily filled cache of decoded values, indexed by the same slot as encodedStrings.
     */
    private val decodedStrings: Array<String?>

    // Fills the table of obfuscated string constants
    init {
      // Cuts the source into chunks and XORs each character with mask XOR a salt that cycles
      // through seven values. The character after each chunk gives the next chunk's length. A
      // second pass uses new chunk settings and a different mask.
      val strings = arrayOfNulls<String>(49)
      var count = 0
      var source = ""
      var sourceLength = source.length
      var chunkLength = 5
      var position = -1
      var mask = 7
      var lastPart = false
      while (true) {
        position++
        val chars = source.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          val salt = when (index % 7) {
            0 -> 61
            1 -> 105
            2 -> 29
            3 -> 1
            4 -> 32
            5 -> 28
            else -> 69
          }
          chars[index] = (chars[index].code xor (mask xor salt)).toChar()
          index++
        }
        while (index < chars.size)
        // Each result is interned and stored in the next free slot.
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < sourceLength) {
          chunkLength = source[position].code
          continue
        }
        if (lastPart) break
        lastPart = true
        source = ""
        sourceLength = source.length
        chunkLength = 2
        position = -1
        mask = 123
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(49)
    }

    /**
     * One logger shared by every connector instance.
     */
    private val log = Logger.getInstance(Companion::class.java)

    /** Connects a new client to the host of [connectionInfo]; the connection lasts as long as [lifetime]. */
    suspend fun connect(lifetime: Lifetime, progressWindow: ConnectionProgressWindow, pinHandler: SecureWirePinHandler,
                        connectionInfo: ConnectionInfo): HostConnection =
      ThinClientConnector(lifetime, progressWindow, pinHandler).connect(connectionInfo)

    // Decodes an obfuscated string constant, caching the result
    private fun decode(selector: Int, seed: Int, key: Int): String {
      // XORs the selector, the key and a constant, then keeps the low 16 bits as the table index.
      val slot = (selector xor key xor 0x769d) and 0xffff
      // Each slot is decoded at most once; later calls return the cached string.
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The low byte of the first encoded character picks a shift value from this permutation
        // table, and 255 falls to the else branch.
        val shift = when (chars[0].code and 0xff) {
          0 -> 17
          1 -> 71
          2 -> 29
          3 -> 239
          4 -> 222
          5 -> 5
          6 -> 11
          7 -> 89
          8 -> 35
          9 -> 150
          10 -> 246
          11 -> 248
          12 -> 81
          13 -> 54
          14 -> 159
          15 -> 70
          16 -> 12
          17 -> 141
          18 -> 109
          19 -> 49
          20 -> 142
          21 -> 169
          22 -> 252
          23 -> 110
          24 -> 198
          25 -> 213
          26 -> 232
          27 -> 205
          28 -> 182
          29 -> 44
          30 -> 203
          31 -> 78
          32 -> 227
          33 -> 63
          34 -> 194
          35 -> 119
          36 -> 191
          37 -> 1
          38 -> 21
          39 -> 106
          40 -> 26
          41 -> 200
          42 -> 39
          43 -> 34
          44 -> 114
          45 -> 36
          46 -> 90
          47 -> 157
          48 -> 28
          49 -> 215
          50 -> 27
          51 -> 144
          52 -> 138
          53 -> 156
          54 -> 88
          55 -> 91
          56 -> 244
          57 -> 117
          58 -> 223
          59 -> 97
          60 -> 15
          61 -> 95
          62 -> 53
          63 -> 86
          64 -> 230
          65 -> 2
          66 -> 165
          67 -> 212
          68 -> 148
          69 -> 105
          70 -> 115
          71 -> 192
          72 -> 190
          73 -> 60
          74 -> 47
          75 -> 221
          76 -> 75
          77 -> 146
          78 -> 241
          79 -> 51
          80 -> 183
          81 -> 67
          82 -> 135
          83 -> 250
          84 -> 149
          85 -> 178
          86 -> 168
          87 -> 217
          88 -> 13
          89 -> 94
          90 -> 207
          91 -> 218
          92 -> 225
          93 -> 33
          94 -> 19
          95 -> 155
          96 -> 85
          97 -> 103
          98 -> 134
          99 -> 202
          100 -> 120
          101 -> 170
          102 -> 247
          103 -> 255
          104 -> 6
          105 -> 72
          106 -> 253
          107 -> 92
          108 -> 73
          109 -> 185
          110 -> 136
          111 -> 46
          112 -> 189
          113 -> 204
          114 -> 121
          115 -> 179
          116 -> 84
          117 -> 154
          118 -> 233
          119 -> 124
          120 -> 10
          121 -> 52
          122 -> 68
          123 -> 69
          124 -> 175
          125 -> 181
          126 -> 131
          127 -> 96
          128 -> 163
          129 -> 55
          130 -> 180
          131 -> 209
          132 -> 240
          133 -> 100
          134 -> 184
          135 -> 153
          136 -> 80
          137 -> 32
          138 -> 228
          139 -> 113
          140 -> 224
          141 -> 208
          142 -> 20
          143 -> 254
          144 -> 214
          145 -> 42
          146 -> 129
          147 -> 219
          148 -> 123
          149 -> 158
          150 -> 8
          151 -> 104
          152 -> 107
          153 -> 151
          154 -> 126
          155 -> 210
          156 -> 172
          157 -> 87
          158 -> 143
          159 -> 199
          160 -> 216
          161 -> 50
          162 -> 137
          163 -> 37
          164 -> 251
          165 -> 193
          166 -> 48
          167 -> 77
          168 -> 128
          169 -> 173
          170 -> 235
          171 -> 112
          172 -> 243
          173 -> 229
          174 -> 187
          175 -> 133
          176 -> 132
          177 -> 242
          178 -> 41
          179 -> 102
          180 -> 125
          181 -> 93
          182 -> 196
          183 -> 82
          184 -> 237
          185 -> 7
          186 -> 99
          187 -> 186
          188 -> 22
          189 -> 0
          190 -> 145
          191 -> 249
          192 -> 66
          193 -> 162
          194 -> 38
          195 -> 58
          196 -> 188
          197 -> 59
          198 -> 226
          199 -> 23
          200 -> 76
          201 -> 45
          202 -> 220
          203 -> 101
          204 -> 195
          205 -> 118
          206 -> 231
          207 -> 57
          208 -> 140
          209 -> 238
          210 -> 171
          211 -> 31
          212 -> 127
          213 -> 4
          214 -> 167
          215 -> 14
          216 -> 236
          217 -> 197
          218 -> 139
          219 -> 61
          220 -> 30
          221 -> 40
          222 -> 116
          223 -> 147
          224 -> 83
          225 -> 74
          226 -> 164
          227 -> 98
          228 -> 174
          229 -> 177
          230 -> 201
          231 -> 16
          232 -> 64
          233 -> 234
          234 -> 56
          235 -> 79
          236 -> 43
          237 -> 211
          238 -> 122
          239 -> 9
          240 -> 108
          241 -> 111
          242 -> 25
          243 -> 152
          244 -> 62
          245 -> 166
          246 -> 65
          247 -> 24
          248 -> 176
          249 -> 18
          250 -> 161
          251 -> 130
          252 -> 245
          253 -> 160
          254 -> 206
          else -> 3
        }
        // The low byte of seed XOR key seeds the key for even positions, and the second byte seeds
        // the key for odd positions. Each has the shift subtracted and wraps into 0..255; for
        // example, 10 minus 30 gives -20, which becomes 236.
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate running keys. After each character, its key is
        // rotated right by three bits within a byte and XORed with the decoded character; for
        // example, 0x01 rotates to 0x20.
        for (index in chars.indices) {
          if (index % 2 == 0) {
            chars[index] = (chars[index].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
          }
          else {
            chars[index] = (chars[index].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
          }
        }
        // The decoded string is interned and cached in its slot.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
