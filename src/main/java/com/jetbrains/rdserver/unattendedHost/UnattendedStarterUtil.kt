/*
 * Prepares and launches the unattended backend. premain resolves a new-UI setting through a
 * reflectively resolved getter, falls back to a marker file in the config directory, and may
 * override the new UI for the session while setting needsToStoreNewUiInStart. start reads that
 * flag, so premain must run before start. start then applies the initial configuration, parses the
 * port and host, records restart arguments and initializes unattended mode inside a telemetry
 * span. All literal text sits in encoded segments that the object initializer unpacks once and
 * decrypt decodes and caches on demand.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.diagnostic.telemetry.helpers.use
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.IconManager
import com.intellij.ui.NewUiValue
import com.intellij.util.Restarter
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.ArgumentPacker
import com.jetbrains.rdserver.ports.FixedPort
import com.jetbrains.rdserver.ports.Port
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl

import java.lang.reflect.InvocationTargetException
import java.net.InetAddress

import kotlin.io.path.exists

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.apache.commons.cli.DefaultParser
import org.apache.commons.cli.Option
import org.apache.commons.cli.Options

internal object UnattendedStarterUtil {

  private val logger = Logger.getInstance(UnattendedStarterUtil::class.java)

  internal fun premain() {
    UnattendedHostRemoteControlHandler.flowFlags()
    // The full Long goes to resolveMethod, while every decrypt call gets only its low 32 bits
    // through toInt.
    val key = 79769641508773L
    // The value is read through a reflectively resolved method
    val getterArgs = ArgumentPacker.pack(decrypt(786086400, -786102420, key.toInt()))
    val newUiValueString = try {
      // The method is invoked with a null receiver, so it must be static. Its result may be null.
      ArgumentPacker.resolveMethod(6732521254848559134L, key).invoke(null, *getterArgs) as String?
    }
    catch (e: InvocationTargetException) {
      // Rethrowing the target exception surfaces the getter's own failure instead of the
      // reflection wrapper.
      throw e.targetException
    }
    // A null here selects the marker-file fallback below. A non-null value is used as is and only
    // logged.
    var newUiValue = UnattendedModeManagerImpl.toBooleanWithNumerics(newUiValueString)
    if(newUiValue != null) {
      logger.info(decrypt(786086401, -786089656, key.toInt()) + newUiValue + decrypt(786086402, -786101641, key.toInt()))
    }
    else {
      // Without a value, the new UI is enabled unless the file in the config folder exists
      val markerPath = PathManager.getConfigDir().resolve(decrypt(786086403, -786087516, key.toInt()))
      // When the marker file exists, newUiValue stays null, so neither an override nor the flag
      // below happens.
      if (!markerPath.exists()) {
        logger.info(decrypt(786086405, -786101425, key.toInt()))
        newUiValue = true
      }
    }
    // Equal values leave the flag false, so start skips the EDT write.
    if(newUiValue != null && newUiValue != ExperimentalUI.isNewUI()) {
      // If the value differs from the current one, override the new UI value for this session
      NewUiValue.overrideNewUiForOneRemDevSession(newUiValue)
      // It's needed to store the new value to the corresponding registry in a coroutine part of the starter.
      needsToStoreNewUiInStart = true
    }
    // This is set on every path, whatever the new-UI outcome.
    UnattendedModeManagerImpl.getInstance().isUnattendedMode = true
  }

  /**
   * This flag is shared with start. It stays false unless premain found a differing value.
   */
  private var needsToStoreNewUiInStart = false

  /**
   * Calls the same reflectively resolved method up to three times, each with two decoded
   * arguments. The trust call comes first and only when shouldTrustAllProjects is set. Any failure
   * rethrows the target exception and skips the remaining calls.
   */
  private fun setupInitialConfiguration() {
    UnattendedHostRemoteControlHandler.flowFlags()
    val key = 62931565166660L
    logger.info(decrypt(-1704352281, 1704351483, key.toInt()))
    if (UnattendedModeManagerImpl.shouldTrustAllProjects) {
      val trustArgs = ArgumentPacker.pack(decrypt(-1704352282, 1704353051, key.toInt()),
                                                    decrypt(-1704352279, -1704340545, key.toInt()))
      try {
        ArgumentPacker.resolveMethod(4990003033405783000L, key).invoke(null, *trustArgs)
      }
      catch (e: InvocationTargetException) {
        throw e.targetException
      }
    }
    val baseArgs = ArgumentPacker.pack(decrypt(-1704352280, 1704361251, key.toInt()),
                                                 decrypt(-1704352277, 1704336077, key.toInt()))
    try {
      ArgumentPacker.resolveMethod(4990003033405783000L, key).invoke(null, *baseArgs)
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    val extraArgs = ArgumentPacker.pack(decrypt(-1704352278, 1704346961, key.toInt()),
                                                  decrypt(-1704352275, -1704336340, key.toInt()))
    try {
      ArgumentPacker.resolveMethod(4990003033405783000L, key).invoke(null, *extraArgs)
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  /**
   * Strips args for remote dev-related arguments by running the defined options through the CLI parser
   */
  internal fun stripRemoteDevArguments(args: List<String>): Array<String> {
    val cliParser = DefaultParser()
    val options = buildCommonRemoteModeCliOptions()
    // Passing true as stopAtNonOption makes the parser keep unrecognized tokens instead of
    // throwing. Only the leftover args are returned, so the recognized long options and their
    // values are dropped.
    return cliParser.parse(options, args.toTypedArray(), true).args
  }

  /**
   * Starts the unattended backend on the port and host given on the command line
   */
  internal suspend fun start(defaultPort: Port, args: List<String>, overrideOptionSet: Options? = null) {
    UnattendedHostRemoteControlHandler.flowFlags()
    val key = 32698213586821L
    if (application.isHeadlessEnvironment) {
      // Activate the icon manager in headless mode
      IconManager.activate(null)
    }

    // Configuration runs before the install-path check and before the new-UI value is persisted.
    setupInitialConfiguration()
    CustomInstallPathHelper.checkPath()
    if (needsToStoreNewUiInStart) {
      // Any modality lets the write run on the EDT even while a modal dialog is open. It writes
      // back the session value that premain may have overridden.
      withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
        ExperimentalUI.setNewUI(ExperimentalUI.isNewUI())
      }
    }

    val options = overrideOptionSet ?: buildCommonRemoteModeCliOptions()
    val cliParser = DefaultParser()
    // stopAtNonOption is true only for the default options. With a caller's override set, an
    // unrecognized option raises a parse exception instead.
    val cli = cliParser.parse(options, args.toTypedArray(), overrideOptionSet == null)

    // If a port is specified, use it
    val port = cli.getOptionValue('p')?.let { FixedPort(it.toInt()) } ?: defaultPort
    // Short options p and l are looked up by character. If the option set doesn't define them,
    // both lookups return null and defaultPort and a null host apply. A non-numeric port throws
    // NumberFormatException, and getByName may resolve a name and throw on an unknown host.
    val host = cli.getOptionValue('l')?.let { InetAddress.getByName(it) }

    // The list starts with one fixed decoded token and then gets a flag and value pair for each of
    // host and port that was given. With both given, it holds five entries.
    val arguments = mutableListOf(
      decrypt(-627559888, -627550354, key.toInt())
    )
    cli.getOptionValue('l')?.let {
      arguments.addAll(listOf(decrypt(-627559887, -627543523, key.toInt()), it))
    }
    cli.getOptionValue('p')?.let {
      arguments.addAll(listOf(decrypt(-627559886, 627551375, key.toInt()), it))
    }

    // The restart arguments carry the same listen address and port.
    Restarter.setMainAppArgs(arguments)

    TelemetryManager.getTracer(RDCT).spanBuilder(decrypt(-627559885, 627564718, key.toInt())).use {
      UnattendedModeManagerImpl.getInstance().initUnattendedMode(host, port)

      // Throws if initUnattendedMode left no link.
      val remoteDevDirectLink = UnattendedModeManagerImpl.getInstance().remoteDevDirectLink()!!

      @Suppress("ForbiddenInSuspectContextMethod")
      println(decrypt(-627559882, 627569443, key.toInt()) + remoteDevDirectLink)
      logger.info(decrypt(-627559881, 627553202, key.toInt()) + remoteDevDirectLink)
    }
  }

  /**
   * Declare extra CLI options used and parsed by remote dev /  Code With Me server
   */
  internal fun buildCommonRemoteModeCliOptions(): Options {
    val key = 102744178807300L
    // Both options are long-only, because of the empty short name, and each takes exactly one
    // argument.
    return Options().also { options ->
      options.addOption(Option.builder("").longOpt(decrypt(28850104, 28858046, key.toInt())).desc(decrypt(28850107, 28844831, key.toInt())).hasArg().argName(decrypt(28850106, 28845284, key.toInt())).build())
      options.addOption(Option.builder("").longOpt(decrypt(28850109, -28848632, key.toInt())).desc(decrypt(28850108, -28858660, key.toInt())).hasArg().argName(decrypt(28850111, 28842420, key.toInt())).build())
    }
  }

  private val encryptedStrings: Array<String?>
  /**
   * Decoded results are cached per slot, parallel to encryptedStrings. Both hold 32 slots, and
   * decrypt indexes beyond them would throw.
   */
  private val decryptedStrings = arrayOfNulls<String>(32)

  // Splits the encoded blobs into segments and unmasks each of them
  init {
    // Unpacks segments from two blobs. The character just before each segment gives that segment's
    // length, except the first one, whose length is preset.
    val strings = arrayOfNulls<String>(32)
    var count = 0
    var blob = ""
    var blobLength = blob.length
    var segmentLength = 25
    var position = -1
    var segmentKey = 26
    var firstBlob = true
    while (true) {
      // The increment skips the length character. Starting from -1, the first segment begins at
      // index 0.
      position++
      val chars = blob.substring(position, position + segmentLength).toCharArray()
      var j = 0
      do {
        val mask = when (j % 7) {
          0 -> 77
          1 -> 39
          2 -> 39
          3 -> 56
          4 -> 5
          5 -> 37
          else -> 51
        }
        // The mask cycles every seven positions, so positions 0 and 7 share a mask, combined with
        // the blob's segment key.
        chars[j] = (chars[j].code xor (segmentKey xor mask)).toChar()
        j++
      } while (j < chars.size)
      strings[count++] = String(chars).intern()
      position += segmentLength
      if (position < blobLength) {
        segmentLength = blob[position].code
        continue
      }
      // The loop ends only after the second blob is exhausted.
      if (!firstBlob) {
        break
      }
      firstBlob = false
      blob = ""
      blobLength = blob.length
      segmentLength = 4
      position = -1
      segmentKey = 55
    }
    encryptedStrings = strings
  }

  // Decodes the string in the slot chosen by id and key, caching the result
  private fun decrypt(id: Int, seed: Int, key: Int): String {
    // Only the low 16 bits form the index, which has to land in 0..31 for the arrays above.
    val index = (id xor key xor 0xffffe5a5.toInt()) and 0xffff
    if (decryptedStrings[index] == null) {
      val chars = encryptedStrings[index]!!.toCharArray()
      val shifts = intArrayOf(
        98, 144, 45, 194, 154, 77, 124, 89, 201, 101, 217, 110, 53, 139, 250, 214,
        253, 48, 54, 2, 215, 27, 57, 156, 32, 60, 198, 245, 238, 242, 190, 65,
        176, 159, 227, 165, 117, 25, 125, 123, 114, 68, 163, 166, 249, 59, 167, 44,
        168, 136, 82, 64, 106, 186, 95, 209, 73, 172, 216, 112, 158, 79, 221, 181,
        164, 155, 58, 111, 9, 63, 52, 126, 150, 22, 120, 127, 255, 200, 80, 81,
        142, 1, 17, 204, 129, 131, 192, 188, 148, 231, 91, 105, 75, 180, 229, 207,
        130, 43, 23, 237, 109, 13, 40, 14, 84, 38, 18, 189, 42, 34, 187, 195,
        223, 36, 185, 178, 197, 15, 74, 62, 85, 174, 37, 87, 83, 137, 69, 239,
        113, 240, 116, 241, 115, 169, 226, 218, 211, 147, 118, 50, 153, 30, 26, 71,
        244, 29, 230, 12, 78, 76, 10, 145, 247, 222, 157, 67, 146, 102, 100, 184,
        170, 141, 254, 8, 161, 61, 119, 28, 0, 51, 128, 208, 96, 220, 171, 16,
        202, 206, 97, 248, 99, 212, 193, 19, 11, 199, 196, 33, 182, 122, 235, 70,
        88, 46, 90, 86, 234, 41, 72, 104, 35, 20, 203, 49, 6, 107, 3, 252,
        243, 233, 56, 175, 224, 225, 121, 152, 92, 210, 173, 21, 219, 246, 191, 162,
        4, 47, 7, 177, 94, 55, 138, 228, 108, 140, 93, 135, 151, 160, 66, 24,
        143, 133, 205, 39, 251, 31, 213, 179, 134, 132, 5, 236, 232, 103, 149, 183
      )
      // The low byte of the first encoded character picks the shift from the 256-entry table.
      val shift = shifts[chars[0].code and 0xff]
      val mixed = seed xor key
      // Even and odd positions use separate running keys, taken from the low and high bytes of
      // seed xor key minus the shift and wrapped into 0..255. For example, a low byte of 10 with
      // shift 30 gives -20 + 256 = 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // The key rotates right by three within a byte and mixes in the decoded character, so
          // each character depends on all earlier ones of the same parity. For example, a key of 1
          // rotates to 32 before the XOR.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // Decoding happens once per slot. Later calls with the same index return this interned
      // string.
      decryptedStrings[index] = String(chars).intern()
    }
    return decryptedStrings[index]!!
  }
}
