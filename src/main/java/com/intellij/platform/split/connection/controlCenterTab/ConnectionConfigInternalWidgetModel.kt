/*
 * Backs an internal connection-settings widget with rd properties: it shows ping figures and the
 * wire's connection state, and lets the user tune artificial ping delays and transport timeouts.
 * Saved values from componentState are copied into the editable properties during construction,
 * and later edits are written back to that state and forwarded to the timeout settings, the
 * transport's delay injector or a UI delay processor. The widget's enabled flag is mirrored both
 * ways with ConnectionConfigurationWidgetService and gates every delay injection. Subclasses
 * supply the state, ping sources and wire registry, which the base class reads while it is still
 * being constructed. Several labels, log messages and format fragments come from a table decoded
 * on first use.
 */
package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.thisLogger
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.util.adviseSuspend
import com.intellij.openapi.rd.util.launchChildOnUi
import com.intellij.openapi.rd.util.launchNonUrgentBackground
import com.intellij.platform.split.connection.config.transport.timeouts.ConnectionTimeoutSettings
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigDurationProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionPropertyFactory
import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigDurationStateProperty
import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigurationWidgetState
import com.intellij.platform.split.connection.sync.ConnectionStatus
import com.intellij.platform.split.connection.lifetime.ClientWireRegistry
import com.intellij.util.application
import com.jetbrains.rd.platform.util.subscribe
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.adviseNotNull
import com.jetbrains.rd.util.reactive.flowInto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import org.jetbrains.annotations.ApiStatus
import kotlin.time.Duration
import kotlin.time.DurationUnit

/**
 * Property initializers and the init block run in source order, so every abstract member used
 * below is called from the base constructor before any subclass property initializer has run;
 * overrides must not depend on subclass fields.
 */
@ApiStatus.Internal
abstract class ConnectionConfigInternalWidgetModel(protected val lifetime: Lifetime, private val project: Project) {
  abstract val componentState: ConnectionConfigurationWidgetState
  abstract fun getUiPings(project: Project): IPropertyView<Int>
  abstract fun getDirectPings(project: Project): IPropertyView<Int>

  abstract val wireStorage: ClientWireRegistry

  /**
   * Starts from the service's current flag; the init block writes later changes back to the
   * service, and subscribeOnProxyState can set it from the message bus.
   */
  val enabledProperty: IProperty<Boolean> = Property(
    service<ConnectionConfigurationWidgetService>().isEnabled
  )

  /**
   * Each integer ping value from the subclass source is turned into display text by
   * delayPresentation for as long as lifetime is alive.
   */
  val pingsDirectProperty: IProperty<String> = Property("").apply {
    getDirectPings(project).flowInto(lifetime, this) {
      delayPresentation(it)
    }
  }

  val pingUiProperty: IProperty<String> = Property("").apply {
    getUiPings(project).flowInto(lifetime, this) {
      delayPresentation(it)
    }
  }
  /**
   * Holds the direct-ping delay after toTransportDelay conversion; the init block pushes its
   * changes to the current transport, and wireConnectionStateProperty re-applies it when a wire
   * connects.
   */
  private val delayPingDirectOneSideProperty: IProperty<Duration> = Property(Duration.ZERO)
  /**
   * Edits that do not convert to a Kotlin Duration are ignored; valid ones are converted and
   * stored in the one-side property above.
   */
  val delayPingDirectProperty: ConnectionConfigDurationProperty = ConnectionPropertyFactory.createDurationProperty(
    lifetime,
    decodeString(126089340 + (-3509 and 0xffff), -126089340 + -(-16441 and 0xffff), 65515304977424L.toInt()),
    unit = DurationUnit.MILLISECONDS
  ) { entry ->
    entry.toKotlinDurationOrNull()?.let { delay ->
      onDirectPingDelayChanged(delay)
    }
  }
  /**
   * Unlike the direct delay, this one is handed straight to uiThreadDelayProcessor without
   * conversion.
   */
  val delayPingUiProperty: ConnectionConfigDurationProperty = ConnectionPropertyFactory.createDurationProperty(
    lifetime,
    decodeString(126089340 + (-3512 and 0xffff), -126089340 + -(-14161 and 0xffff), 65515304977424L.toInt()),
    unit = DurationUnit.MILLISECONDS
  ) { entry ->
    entry.toKotlinDurationOrNull()?.let { delay ->
      onUiPingDelayChanged(delay)
    }
  }

  /**
   * Kept apart from the timeout properties so resetConfiguration can combine them with the
   * overridable list.
   */
  private val _pingDelayProperties: Array<ConnectionConfigProperty<*>> = arrayOf(
    delayPingDirectProperty,
    delayPingUiProperty
  )

  val transportSpeedStateProperty: IProperty<String> = Property(
    ""
  )
  /**
   * Stays at NOT_CONNECTED text if the current session has no wire; the error is logged and no
   * listeners are attached in that case.
   */
  val wireConnectionStateProperty: IProperty<String> = run {
    val property = Property(ConnectionStatus.NOT_CONNECTED.toString())
    val wireStorage = wireStorage
    val currentWire = wireStorage.find(ClientSessionsUtil.getCurrentSession(application).clientId)
    if (currentWire == null) {
      logger.error(decodeString(126089340 + (-3511 and 0xffff), -126089340 + -(-7431 and 0xffff), 65515304977424L.toInt()))
      return@run property
    }
    // Transport state changes are delivered on the EDT and mirrored as their string form.
    currentWire.connection.transport.stateChanges.adviseSuspend(lifetime, Dispatchers.EDT) { state ->
      property.set(state.toString())
    }
    // Subscribes to every registered wire, not only the current one, so any transport that
    // reconnects while the widget is enabled gets the configured direct delay; a transport without
    // transportInfo is skipped by the safe call.
    wireStorage.getAll().forEach { wire ->
      wire.connection.transport.connected.advise(lifetime) { connected ->
        if (connected && service<ConnectionConfigurationWidgetService>().isEnabled) {
          wire.connection.transport.transportInfo?.delayInjector?.applyDelay(delayPingDirectOneSideProperty.value)
        }
      }
    }
    return@run property
  }

  /**
   * Lazy, but forced at once by _connectionConfigProperties below; each edit that parses to a
   * Duration is written to ConnectionTimeoutSettings.
   */
  private val connectionIdleTimeoutProperty: ConnectionConfigDurationProperty by lazy {
    ConnectionPropertyFactory.createDurationProperty(
      lifetime, ConnectionTimeoutSettings.connectionIdleTimeoutOption()
    ) { entry ->
      entry.toKotlinDurationOrNull()?.let { timeout ->
        ConnectionTimeoutSettings.setConnectionIdleTimeout(timeout)
      }
    }
  }
  private val pingsIntervalProperty: ConnectionConfigDurationProperty by lazy {
    ConnectionPropertyFactory.createDurationProperty(
      lifetime, ConnectionTimeoutSettings.pingsIntervalOption()
    ) { entry ->
      entry.toKotlinDurationOrNull()?.let { interval ->
        ConnectionTimeoutSettings.setPingsInterval(interval)
      }
    }
  }
  private val transportLifetimeTerminationDelayProperty: ConnectionConfigDurationProperty by lazy {
    ConnectionPropertyFactory.createDurationProperty(
      lifetime, ConnectionTimeoutSettings.transportLifetimeTerminationDelayOption()
    ) { entry ->
      entry.toKotlinDurationOrNull()?.let { terminationDelay ->
        ConnectionTimeoutSettings.setTransportLifetimeTerminationDelay(terminationDelay)
      }
    }
  }
  /**
   * Listing the lazy properties here initializes all three during construction, before the init
   * block reads them.
   */
  private val _connectionConfigProperties: Array<ConnectionConfigProperty<*>> = arrayOf<ConnectionConfigProperty<*>>(
    connectionIdleTimeoutProperty,
    pingsIntervalProperty,
    transportLifetimeTerminationDelayProperty
  )

  open val connectionConfigProperties: Array<ConnectionConfigProperty<*>>
    get() = _connectionConfigProperties

  private val uiThreadDelayProcessor = ConnectionWidgetDelayableUiProcessor(lifetime.coroutineScope)

  /**
   * Rebuilt on each access, so a subclass override of connectionConfigProperties is included.
   */
  private val _allConfigProperties: Array<ConnectionConfigProperty<*>>
    get() = _pingDelayProperties + connectionConfigProperties

  init {
    // Saved values are written before the state subscriptions exist, so those subscribers are not
    // yet attached while the saved values are loaded.
    applyValuesFromState()
    subscribeStateOnPropertiesChange()

    uiThreadDelayProcessor.launchUiDelaysProcessor()

    enabledProperty.adviseNotNull(lifetime) { enabled ->
      service<ConnectionConfigurationWidgetService>().isEnabled = enabled
    }

    // Looks up the current session's transport on every change; without one the change is only
    // logged, and with the widget disabled it is dropped.
    delayPingDirectOneSideProperty.advise(lifetime) { delay ->
      val transportInfo = wireStorage.findTransportInfo(ClientSessionsUtil.getCurrentSession(application).clientId)
      if (transportInfo == null) {
        logger.info(decodeString(1527489780 - (-21504 and 0xffff), 1527489780 - (-22224 and 0xffff), 48003322025521L.toInt()))
        return@advise
      }
      if (service<ConnectionConfigurationWidgetService>().isEnabled) {
        transportInfo.delayInjector.applyDelay(delay)
      }
    }
  }


  /**
   * Only non-default entries are reset, covering both ping delays and whatever
   * connectionConfigProperties returns.
   */
  open fun resetConfiguration() {
    _allConfigProperties.forEach {
      if (it.isDefault.not()) {
        it.reset()
      }
    }
  }

  private fun subscribeStateOnPropertiesChange() {
    delayPingDirectProperty.updateStatePropertyOnChange(lifetime, componentState.delayPingDirect)
    delayPingUiProperty.updateStatePropertyOnChange(lifetime, componentState.delayPingUi)
    connectionIdleTimeoutProperty.updateStatePropertyOnChange(lifetime, componentState.connectionIdleTimeout)
    pingsIntervalProperty.updateStatePropertyOnChange(lifetime, componentState.pingsInterval)
    transportLifetimeTerminationDelayProperty.updateStatePropertyOnChange(lifetime, componentState.transportLifetimeTerminationDelay)
  }

  private fun applyValuesFromState() {
    delayPingDirectProperty.applyStateProperty(componentState.delayPingDirect)
    delayPingUiProperty.applyStateProperty(componentState.delayPingUi)
    connectionIdleTimeoutProperty.applyStateProperty(componentState.connectionIdleTimeout)
    pingsIntervalProperty.applyStateProperty(componentState.pingsInterval)
    transportLifetimeTerminationDelayProperty.applyStateProperty(componentState.transportLifetimeTerminationDelay)
  }

  private fun onDirectPingDelayChanged(delay: Duration) {
    delayPingDirectOneSideProperty.set(delay.toTransportDelay())
  }

  private fun onUiPingDelayChanged(delay: Duration) {
    uiThreadDelayProcessor.delay = delay
  }

  /**
   * Values of 1000 ms or more are shown in seconds, e.g. 1500 becomes 1.5 formatted and padded to
   * five characters; smaller values stay in milliseconds, e.g. 999 becomes " 999" before its
   * suffix.
   */
  private fun delayPresentation(valueMs: Int): String {
    return if (valueMs >= 1000) {
      decodeString(-1308340740 + -(-24705 and 0xffff), -1308340740 - 29059, 121179515666596L.toInt())
        .format(valueMs.toDouble() / 1000).padStart(5) +
      decodeString(-1308340740 + -(-24703 and 0xffff), -1308340740 + -(-26802 and 0xffff), 121179515666596L.toInt())
    }
    else {
      valueMs.toString().padStart(4) +
      decodeString(-1308340740 + -(-24704 and 0xffff), -1308340740 - 31184, 121179515666596L.toInt())
    }
  }

  /**
   * The subscription ends with the given lifetime, which can be shorter than the model's own; each
   * bus notification overwrites enabledProperty, and that value then reaches the service.
   */
  fun subscribeOnProxyState(lifetime: Lifetime) {
    application.messageBus.subscribe(
      lifetime,
      ConnectionConfigurationWidgetInternalListener.TOPIC,
      object : ConnectionConfigurationWidgetInternalListener {
        private val traceMessagePrefix = String(xorChars("".toCharArray(), 70, listenerStringKeys)).intern()

        override fun onStateChanged(state: Boolean) {
          if (logger.isTraceEnabled) {
            logger.trace("$traceMessagePrefix$state")
          }
          enabledProperty.set(state)
        }
      }
    )
  }

  /**
   * Schedules a UI refresh every 500 ms until the given lifetime ends; the loop does not wait for
   * each UI task to finish before sleeping.
   */
  fun startWireStatsUpdater(lifetime: Lifetime) {
    lifetime.launchNonUrgentBackground {
      while (isActive) {
        launchChildOnUi {
          wireStatsUpdate(this@ConnectionConfigInternalWidgetModel)
        }
        delay(500)
      }
    }
  }

  /**
   * Copies a saved entry into an editable property; the numeric value is stored as text.
   */
  protected fun ConnectionConfigDurationProperty.applyStateProperty(property: ConnectionConfigDurationStateProperty) {
    value.set(property.value.toString())
    unit.set(property.unit)
  }

  /**
   * A value that does not parse as a Long is saved as 0, so clearing the field persists zero.
   */
  protected fun ConnectionConfigDurationProperty.updateStatePropertyOnChange(lifetime: Lifetime, stateProperty: ConnectionConfigDurationStateProperty) {
    subscribeOnChange(lifetime) { durationEntry ->
      stateProperty.value = durationEntry.value.toLongOrNull() ?: 0L
      stateProperty.unit = durationEntry.unit
    }
  }

  companion object {
    // Strings are stored encoded and decoded on first use.
    private val stringTableKeys = intArrayOf(48, 75, 40, 26, 17, 97, 53)
    private val listenerStringKeys = intArrayOf(56, 103, 20, 8, 70, 67, 114)
    /**
     * 256 entries, so the low byte of any character indexes it.
     */
    private val keyShifts = intArrayOf(
      4, 37, 63, 176, 166, 252, 69, 169, 45, 146,
      51, 224, 107, 101, 26, 255, 171, 39, 7, 33,
      142, 21, 188, 150, 226, 131, 247, 165, 82, 16,
      177, 86, 46, 236, 220, 185, 212, 148, 229, 116,
      23, 205, 118, 222, 156, 253, 74, 158, 38, 181,
      218, 80, 117, 144, 112, 232, 147, 198, 173, 128,
      108, 120, 71, 22, 243, 209, 15, 87, 143, 35,
      233, 184, 81, 50, 92, 246, 139, 122, 254, 99,
      164, 208, 183, 106, 110, 160, 70, 93, 137, 189,
      56, 49, 152, 11, 162, 114, 61, 34, 85, 72,
      214, 196, 231, 140, 178, 172, 223, 175, 192, 95,
      84, 36, 133, 251, 124, 102, 67, 98, 201, 28,
      6, 40, 13, 75, 240, 127, 135, 19, 3, 216,
      1, 103, 239, 217, 62, 83, 20, 88, 145, 170,
      5, 121, 149, 25, 219, 126, 44, 9, 195, 154,
      65, 109, 182, 89, 96, 250, 163, 213, 187, 113,
      123, 79, 52, 64, 157, 228, 202, 194, 42, 97,
      48, 234, 168, 76, 241, 2, 174, 60, 41, 132,
      130, 225, 43, 115, 248, 206, 235, 186, 227, 10,
      66, 136, 245, 77, 47, 129, 204, 31, 14, 29,
      55, 59, 141, 57, 91, 151, 230, 125, 54, 27,
      159, 0, 211, 18, 17, 249, 104, 238, 200, 190,
      197, 105, 207, 94, 237, 111, 167, 191, 8, 30,
      199, 161, 179, 12, 215, 68, 119, 155, 58, 53,
      100, 193, 242, 153, 180, 90, 78, 138, 244, 32,
      73, 134, 203, 24, 221, 210
    )

    /**
     * Splits each blob into length-prefixed chunks: after a chunk, the next character's code gives
     * the next chunk's length; when a blob is used up, the loop moves to a second blob with its
     * own seed and first length, then stops after that one.
     */
    private val encodedStrings: Array<String?> = run {
      val strings = arrayOfNulls<String>(26)
      var count = 0
      var blob = ""
      var seed = 57
      var chunkLength = 8
      var offset = -1
      var lastBlob = false
      while (true) {
        offset++
        strings[count++] = String(xorChars(blob.substring(offset, offset + chunkLength).toCharArray(), seed, stringTableKeys)).intern()
        offset += chunkLength
        if (offset < blob.length) {
          chunkLength = blob[offset].code
          continue
        }
        if (lastBlob) break
        lastBlob = true
        blob = ""
        seed = 106
        chunkLength = 13
        offset = -1
      }
      strings
    }
    /**
     * Cache that decodeString fills per index, so each entry is decoded at most once.
     */
    private val decodedStrings = arrayOfNulls<String>(26)

    private val logger = thisLogger()
    /**
     * Leaves the five units from milliseconds to days.
     */
    val durationUnitValues: List<DurationUnit> = DurationUnit.entries.filter { it != DurationUnit.NANOSECONDS && it != DurationUnit.MICROSECONDS }

    /**
     * Works in place and returns the same array; applying it twice with the same seed and keys
     * restores the input.
     */
    private fun xorChars(chars: CharArray, seed: Int, keys: IntArray): CharArray {
      for (index in chars.indices) {
        chars[index] = (chars[index].code xor (seed xor keys[index % 7])).toChar()
      }
      return chars
    }

    private fun decodeString(selector: Int, seed: Int, salt: Int): String {
      // The selector, salt and constant are XORed to select an index into the 26-entry tables.
      val index = (selector xor salt xor 0xffffeed2.toInt()) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      // The shift comes from the still-encoded first character.
      val shift = keyShifts[chars[0].code and 0xff]
      val mixed = seed xor salt
      // Below zero wraps into 0..255, e.g. 10 - 37 gives -27, which becomes 229.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      // The second byte of seed XOR salt drives the odd positions, the first byte the even ones.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // Rotates the key right by three within eight bits and mixes in the decoded character,
          // so each key depends on all earlier characters of its parity; for example key 1 rotates
          // to 32 before the XOR.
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
}
