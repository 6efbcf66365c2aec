/*
 * Keeps the server's list of forwarded ports and is the only code here that adds ports to it or
 * removes them. createDirectPort adds a port right away, while createReversePort first suspends
 * until the controller session's client confirms. Both entry points expect the event dispatch
 * thread, require forwarding to be enabled and let ForwardedPortValidator reject a port before it
 * is added. The list is a ViewableList exposed read-only as forwardedPorts, so subscribers see
 * each add and remove. Log and error texts are fetched on demand from a string table in the
 * companion and cached after their first use.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.jetbrains.codeWithMe.model.portForwardingModel
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortAlreadyForwardedException
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl
import com.jetbrains.rdserver.unattendedHost.getControllerSessionOrNull

abstract class PortForwardingManagerImpl: LifetimedService(), PortForwardingManager {
  /**
   * Starts false, and every create call goes through assertPortForwardingEnabled, so no port can
   * be created until this is set to true.
   */
  val portForwardingEnabled = Property(false)

  /**
   * The only mutable store of ports; every add and remove in this class goes through it, on the
   * event dispatch thread.
   */
  private val mutableForwardedPortsList = ViewableList<ForwardedPortImpl>()
  /**
   * Typed as IViewableList so other code in the module can view or subscribe to changes but not
   * mutate the list directly.
   */
  internal val forwardedPorts: IViewableList<ForwardedPortImpl> get() = mutableForwardedPortsList

  override val isPortForwardingEnabled: Boolean
    get() = portForwardingEnabled.value

  /**
   * Turns the result of createDirectPort into a port or an exception, for callers that expect a
   * throwing API.
   */
  @Deprecated("Please use tryCreatePort() method instead.")
  protected fun createPort(portNumber: Int, 
                         labels: Set<String>,
                         configuration: PortConfiguration,
                         presentation: PortPresentation): ForwardedPort {
    // The labels argument goes last here because createDirectPort takes labels after presentation,
    // with an empty-set default.
    return when (val result = createDirectPort(portNumber, configuration, presentation, labels)) {
      is PortForwardingResult.Success -> result.port
      is PortForwardingResult.Error -> {
        when (result) {
          is PortForwardingResult.PortAlreadyForwarded -> {
            // A per-client reversed port clashes with ports on the frontend side, and any other
            // port clashes with ports on the backend side, so the filter is chosen to match the
            // configuration.
            val forwardedPorts = if (configuration.isPerClientReversedForwardedPort()) {
              ForwardedPortsFilter.filterFrontendForwardedPorts(this.forwardedPorts, portNumber)
            } else {
              ForwardedPortsFilter.filterBackendForwardedPorts(this.forwardedPorts, portNumber)
            }
            
            // single() throws unless exactly one existing port matches, so the exception always
            // carries the one port that blocks this number.
            throw PortAlreadyForwardedException(result.message, forwardedPorts.single())
          }
          
          else -> {
            // Every other error result becomes an IllegalStateException carrying the result's
            // message.
            error(result.message)
          }
        }
      }
    }
  }

  /**
   * Checks run in a fixed order: thread, enabled flag, then validation against a snapshot of the
   * list. Only a port that passes all three is added, and the Success result wraps the same
   * instance.
   */
  protected fun createDirectPort(portNumber: Int,
                       configuration: PortConfiguration,
                       presentation: PortPresentation,
                       labels: Set<String> = emptySet()
  ): PortForwardingResult {
    val key = 24790385642327L.toInt()
    ThreadingAssertions.assertEventDispatchThread()

    assertPortForwardingEnabled()

    val port = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)
    // The validator returns an error result to hand back as is, or null when the port may be
    // added.
    ForwardedPortValidator.validatePort(forwardedPorts.toList(), port)?.let { return it }
    
    // Logs the port number, the simple class name of the configuration, its moniker and the labels
    // before the add; a second line after the add confirms it.
    logger.info("${decryptString(-165541410 + -(-13208).toChar().code, 165541410 + (-26594).toChar().code, key)}$portNumber" +
                "${decryptString(-165541410 + -(-13211).toChar().code, -165541410 + -(-9748).toChar().code, key)}${port.configuration::class.java.simpleName}" +
                "${decryptString(-165541410 + -(-13210).toChar().code, 165541410 + (-4617).toChar().code, key)}${configuration.getMoniker()}" +
                "${decryptString(-165541410 + -(-13213).toChar().code, 165541410 + (-24752).toChar().code, key)}$labels")
    mutableForwardedPortsList.add(port)
    logger.info("${decryptString(-165541410 + -(-13212).toChar().code, -165541410 + -(-10435).toChar().code, key)}$portNumber")
    return PortForwardingResult.Success(port)
  }

  /**
   * Same checks as createDirectPort, plus a suspending confirmation step between validation and
   * the add. The assertion runs only at entry, before the first suspension.
   */
  protected suspend fun createReversePort(portNumber: Int,
                       configuration: PortConfiguration,
                       presentation: PortPresentation,
                       labels: Set<String> = emptySet()
  ): PortForwardingResult {
    val key = 73186642275689L.toInt()
    ThreadingAssertions.assertEventDispatchThread()
    
    assertPortForwardingEnabled()

    val port = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)
    ForwardedPortValidator.validatePort(forwardedPorts.toList(), port)?.let { return it }

    // A refusal returns DeclinedByUsers and leaves the list unchanged; the port object built above
    // is simply dropped.
    if (!isForwardingConfirmed(portNumber)) {
      return PortForwardingResult.DeclinedByUsers(portNumber)
    }

    mutableForwardedPortsList.add(port)
    logger.info("${decryptString(399501360 + (-3310).toChar().code, 399501360 + (-16300).toChar().code, key)}$portNumber")
    return PortForwardingResult.Success(port)
  }
  
  /**
   * The annotation documents the thread, but no assertion is made here.
   */
  @RequiresEdt
  override fun removePort(port: ForwardedPort): Boolean {
    val key = 43347231685169L.toInt()
    logger.info("${decryptString(-1873252440 - -23646, 1873252440 - 23126, key)}${port.targetPortNumber}")
    
    // The port is flagged invalid first and then removed, and the method returns remove's result.
    // A port that is not in the list is only logged at debug level and gives false.
    return if (mutableForwardedPortsList.contains(port)) {
      (port as ForwardedPortImpl).isValid = false
      mutableForwardedPortsList.remove(port)
    } else {
      logger.debug {
        "${decryptString(-1873252440 - -23645, 1873252440 - 24135, key)}${port.targetPortNumber}" +
        decryptString(-1873252440 - -23644, 1873252440 - 24326, key)
      }
      false
    }
  }

  @RequiresEdt
  override fun getPorts(label: String): List<ForwardedPort> {
    // Builds a new list of the ports whose label set contains the given label; with no match the
    // result is empty.
    return mutableForwardedPortsList.filter { it.labels.contains(label) }
  }
  
  @RequiresEdt
  override fun getPorts(): List<ForwardedPort> {
    // Returns a copy, so later adds and removes do not change what the caller holds.
    return mutableForwardedPortsList.toList()
  }
  
  @RequiresEdt
  @Deprecated("Please use getPorts() method instead or consider using methods from one of the dedicated interfaces: [GlobalPortForwardingManager] or [PerClientPortForwardingManager].", level = DeprecationLevel.WARNING)
  override fun getPorts(hostPortNumber: Int): List<ForwardedPort> {
    // Matches only DIRECT ports whose target number equals hostPortNumber.
    return ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(forwardedPorts, PortDirectionType.DIRECT, hostPortNumber)
  }


  /**
   * require throws IllegalArgumentException with a message from the string table when forwarding
   * is disabled.
   */
  private fun assertPortForwardingEnabled() {
    val key = 7404227277244L.toInt()
    require(isPortForwardingEnabled) { decryptString(-296349270 - -13797, 296349270 + 2015, key) }
  }

  /**
   * Gives a short text for the log line: the exposed URL for UrlExposure, the type name for
   * TcpForwarding, and an IllegalStateException for any other configuration.
   */
  private fun PortConfiguration.getMoniker() = when (this) {
    is PortConfiguration.UrlExposure -> exposedUrl
    is PortConfiguration.TcpForwarding -> type.toString()
    else -> error("${decryptString(38927790 - (-18253).toChar().code, 38927790 - (-10457).toChar().code, 94029757887179L.toInt())}${this::class.java}")
  }

  private fun checkPort(port: ForwardedPort, isPerClient: Boolean) {
    val key = 90630487421550L.toInt()
    val validPortsRange = PortForwardingConfiguration.validPortsRange
    check(port.targetPortNumber in validPortsRange) {
      "${decryptString(-1912442370 - 11679, -1912442370 - 19303, key)}${port.targetPortNumber}" +
      decryptString(-1912442370 - 11694, 1912442370 + 10642, key)
    }
    val configuration = port.configuration
    when {
      configuration.isGlobalForwardedPort() && !isPerClient -> {
        assertPortNotForwarded(port.targetPortNumber)
      }

      configuration is PerClientTcpForwardingConfigurationImpl && isPerClient -> {
        assertPortNumber(configuration.attributes.preferredPortNumber)
        assertPortNotForwarded(port.targetPortNumber)
      }

      configuration is PerClientTcpReversedForwardingConfigurationImpl && isPerClient -> {
        assertPortNumber(configuration.attributes.preferredPortNumber)
        assertPortNotForwarded(port.targetPortNumber)
      }

      configuration.isExposedPort() -> {
        // exposed ports need no further checks
      }

      else -> {
        error("${decryptString(-1912442370 - 11693, -1912442370 - 2225, key)}${configuration::class.java.name}")
      }
    }
  }

  private fun assertPortNumber(portNumber: Int) {
    val key = 84869327440049L.toInt()
    check(portNumber in PortForwardingConfiguration.validPortsRange) {
      "${decryptString(773706210 - (-27819).toChar().code, 773706210 - (-22619).toChar().code, key)}$portNumber"
    }
  }

  private fun assertPortNumberInRange(portNumber: Int) {
    val key = 46774744311337L.toInt()
    val validPortsRange = PortForwardingConfiguration.validPortsRange
    check(portNumber in validPortsRange) {
      "${decryptString(-1744541700 - -10264, 1744541700 - 20684, key)}${PortForwardingConfiguration.validPortsRange}" +
      "${decryptString(-1744541700 - -10263, 1744541700 - 28441, key)}$portNumber"
    }
  }

  private fun assertPortNotForwarded(portNumber: Int) {
    val key = 59721823927663L.toInt()
    val ports = ForwardedPortsFilter.filterBackendForwardedPorts(forwardedPorts, portNumber)
    if (ports.isNotEmpty()) {
      throw PortAlreadyForwardedException(
        "${decryptString(303689190 - 8850, 303689190 + 2546, key)}$portNumber${decryptString(303689190 - 8847, 303689190 - 4791, key)}",
        ports.first())
    }
  }

  /**
   * Suspends until the client of the controller session answers the reverse-forwarding request for
   * this port, logs the answer and returns it.
   */
  private suspend fun isForwardingConfirmed(portNumber: Int): Boolean {
    val key = 88498353055853L.toInt()
    // With no controller session, error() throws IllegalStateException, so createReversePort fails
    // instead of returning a result.
    val sessionOrNull = application.getControllerSessionOrNull()
                        ?: error("${decryptString(551935770 - 198, -551935770 - -8351, key)}$portNumber")
    val isForwardingConfirmed = sessionOrNull.protocol
      .portForwardingModel
      .askReverseForwardingConfirmation
      .startSuspending(portNumber)
    
    logger.info("${decryptString(551935770 - 175, -551935770 - -9491, key)}$portNumber" +
                "${decryptString(551935770 - 176, -551935770 - -7263, key)}$isForwardingConfirmed")
    return isForwardingConfirmed
  }

  /**
   * The companion holds the string table, its cache and the logger, all shared by every instance.
   */
  companion object {
    // per-position masks applied while unpacking the string table
    private val STRING_TABLE_MASKS = intArrayOf(90, 125, 66, 35, 42, 22, 78)

    // substitution table indexed by the first character of an encrypted string
    private val STRING_KEY_SHIFTS = intArrayOf(
      11, 45, 67, 143, 178, 26, 221, 29, 177, 253,
      54, 229, 150, 187, 69, 122, 123, 33, 132, 193,
      183, 186, 149, 134, 127, 80, 28, 240, 30, 4,
      1, 119, 162, 138, 56, 19, 234, 146, 7, 142,
      73, 184, 139, 71, 113, 148, 5, 112, 98, 6,
      179, 97, 254, 51, 10, 135, 209, 40, 196, 9,
      172, 202, 94, 88, 206, 241, 168, 227, 44, 218,
      118, 154, 137, 111, 180, 41, 211, 38, 99, 235,
      199, 21, 225, 201, 34, 82, 60, 25, 23, 222,
      175, 32, 181, 48, 171, 239, 83, 8, 204, 68,
      126, 37, 232, 131, 55, 173, 13, 216, 77, 140,
      78, 255, 224, 197, 18, 243, 109, 251, 159, 74,
      152, 96, 57, 128, 236, 70, 106, 102, 205, 49,
      231, 238, 214, 217, 245, 242, 191, 141, 22, 84,
      76, 190, 125, 200, 42, 166, 72, 164, 116, 95,
      212, 66, 24, 144, 248, 215, 156, 39, 15, 79,
      147, 213, 161, 189, 52, 185, 50, 233, 85, 129,
      101, 198, 89, 35, 108, 47, 43, 31, 249, 90,
      58, 130, 145, 53, 121, 0, 46, 87, 246, 64,
      92, 12, 61, 86, 103, 17, 91, 188, 104, 163,
      182, 174, 153, 220, 176, 36, 210, 192, 169, 136,
      160, 170, 62, 63, 230, 208, 3, 228, 16, 81,
      194, 107, 120, 100, 237, 2, 155, 250, 14, 165,
      247, 252, 124, 244, 151, 115, 207, 167, 114, 226,
      110, 105, 65, 20, 117, 219, 203, 133, 223, 158,
      75, 27, 157, 59, 195, 93
    )

    /**
     * Holds 36 slots; the second segment starts at the count returned by the first, so together
     * the two segments fill the table in order.
     */
    private val encryptedStrings: Array<String?> = arrayOfNulls<String>(36).also { table ->
      val count = decodeStringSegment("", 6, 11, table, 0)
      decodeStringSegment("", 47, 92, table, count)
    }

    /**
     * Lazily filled cache with one slot per table entry, written by decryptString.
     */
    private val decryptedStrings = arrayOfNulls<String>(36)

    private val logger: Logger = Logger.getInstance(PortForwardingManagerImpl::class.java)

    // Unpacks one segment of the string table; every chunk after the first is preceded by its length.
    private fun decodeStringSegment(data: String, firstLength: Int, segmentKey: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var offset = 0
      var length = firstLength
      while (true) {
        val chars = data.substring(offset, offset + length).toCharArray()
        for (index in chars.indices) {
          chars[index] = (chars[index].code xor (segmentKey xor STRING_TABLE_MASKS[index % 7])).toChar()
        }
        target[count++] = String(chars).intern()
        offset += length
        if (offset >= data.length) {
          return count
        }
        length = data[offset].code
        offset++
      }
    }

    // Decrypts an entry of the string table on first use and caches the result.
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // Each call site passes index and key so that this mask lands in 0..35; any other slot
      // throws on array access.
      val slot = (index xor key xor 0x7626) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The first encrypted character's low byte picks a shift from the substitution table, and
        // that shift is taken off both starting keys.
        val shift = STRING_KEY_SHIFTS[chars[0].code and 0xff]
        val mixed = seed xor key
        // Subtracting the shift can go negative, so 256 is added back; for example a low byte of
        // 10 and a shift of 45 give -35, which becomes 221.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions run two separate key chains. After each character the chain's key
        // is rotated right by 3 within 8 bits and xored with the decoded character, so a key of 1
        // becomes 32 before the xor.
        for (position in chars.indices) {
          val c = chars[position]
          if (position % 2 == 0) {
            chars[position] = (c.code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          } else {
            chars[position] = (c.code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        // Interning and caching mean each slot is decoded at most once. Later calls return the
        // same String instance without touching the encrypted table.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }

}
