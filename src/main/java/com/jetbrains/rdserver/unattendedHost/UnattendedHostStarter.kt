/*
 * Starts the IDE as an unattended remote-development host. It runs the base IDE startup, parses
 * the command line with Apache Commons CLI, and brings up the direct connection through
 * UnattendedModeManagerImpl. It then prints and publishes the join links and either opens the
 * requested project or postpones the welcome frame. start hands the default port and the shared
 * cliOptions to UnattendedStarterUtil before the base start runs. Later, openProjectIfNeeded feeds
 * the same arguments to processExternalCommandLine, and the exit code of the returned CliResult
 * decides between the onConnectionInitialized hook and an application exit.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.featureStatistics.fusCollectors.LifecycleUsageTriggerCollector
import com.intellij.ide.AppLifecycleListener
import com.intellij.ide.CliResult
import com.intellij.ide.getCommandNameFromExtension
import com.intellij.idea.IdeStarter
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.ControlFlowException
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.rd.util.lifetime
import com.intellij.openapi.ui.messages.MessagesService
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.diagnostic.telemetry.impl.span
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.remoteDev.util.RemoteDevProtocolUtil
import com.intellij.remoteDev.util.SshLinkConnectionDetails
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.ArgumentPacker
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.links.LinkPublisher
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.ports.DefaultPortKind
import com.jetbrains.rdserver.ports.FixedPort
import com.jetbrains.rdserver.ports.Port
import com.jetbrains.rdserver.unattendedHost.connection.DirectConnectionDetails
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl
import com.jetbrains.rdserver.unattendedHost.status.UnattendedHostRecentTrackingHelper
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.apache.commons.cli.CommandLine
import org.apache.commons.cli.DefaultParser
import org.apache.commons.cli.Options
import org.apache.commons.cli.ParseException
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.nio.file.Paths
import java.util.concurrent.CancellationException

/**
 * Subclasses can change isLegacy, getDefaultPort and onConnectionInitialized. isHeadless is final
 * and false, so every subclass starts a non-headless application.
 */
@Suppress("UnstableApiUsage", "KotlinInternalInJava")
open class UnattendedHostStarter : IdeStarter() {
    /**
     * Companion properties initialize in declaration order. encodedStrings and decodedStrings must
     * stay above cliPrefix and canonicalCommandName, because those two call decryptString while
     * the class initializes and would otherwise find the arrays still null.
     */
    companion object {

        private const val RENEW_TIMEOUT = 300_000L

        // Encoded string table, unpacked once when the class is initialized
        private val encodedStrings: Array<String?> = unpackStrings()

        // Cache of already decoded strings, indexed like the encoded table
        private val decodedStrings = arrayOfNulls<String>(62)

        @JvmField
        val cliPrefix: String = decryptString(-489935554, 489934442, 85393029725325L.toInt())

        @JvmField
        val canonicalCommandName: String = decryptString(-489935553, -489928301, 85393029725325L.toInt())

        @JvmStatic
        protected val logger: Logger = Logger.getInstance(UnattendedHostStarter::class.java)

        /**
         * Built once and shared. start hands it to UnattendedStarterUtil and
         * processExternalCommandLine parses against it, so both read the same option set.
         */
        val cliOptions: Options = buildNoLobbyStarterCliOptions()

        /**
         * Null passes through unchanged. A relative path is resolved against the process working
         * directory but is not normalized, so "a/../b" keeps its ".." segment.
         */
        private fun String?.ensureAbsolutePath(): String? {
            if (this == null) return null
            return Paths.get(this).toAbsolutePath().toString()
        }

        /**
         * Fills the 62-slot table from two blocks. The second block starts at the index returned
         * by the first, so entries stay contiguous, and the two blocks together must not produce
         * more than 62 entries.
         */
        private fun unpackStrings(): Array<String?> {
            val strings = arrayOfNulls<String>(62)
            val count = unpackBlock("", 4, 87, strings, 0)
            unpackBlock("", 43, 34, strings, count)
            return strings
        }

        // A block is a run of chunks; every chunk after the first is preceded by its length
        private fun unpackBlock(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
            // count is the next free slot in target, and offset is the read position in data.
            // length starts at firstLength; every later chunk length is the char code of the
            // character just before that chunk, and that character is then skipped.
            var count = start
            var offset = 0
            var length = firstLength
            while (true) {
                val chars = data.substring(offset, offset + length).toCharArray()
                for (i in chars.indices) {
                    // The mask depends on the position inside the current chunk, so it restarts at
                    // i = 0 for every chunk rather than following the position in data.
                    chars[i] = (chars[i].code xor (key xor blockMask(i))).toChar()
                }
                // intern returns the canonical pooled instance, so equal entries share one String
                // object.
                target[count++] = String(chars).intern()
                offset += length
                // The loop ends only when offset reaches or passes the end of data, so the final
                // chunk has to end exactly there.
                if (offset >= data.length) return count
                length = data[offset].code
                offset++
            }
        }

        /**
         * Depends only on position modulo 7, so positions 0, 7, 14 and so on all get the same mask
         * value.
         */
        private fun blockMask(position: Int): Int = when (position % 7) {
            0 -> 15
            1 -> 55
            2 -> 84
            3 -> 38
            4 -> 127
            5 -> 100
            else -> 121
        }

        // Decodes an entry of the string table, selected by index and key; results are cached
        private fun decryptString(index: Int, seed: Int, key: Int): String {
            // Only the low 16 bits are kept, and the result must fall inside 0..61 to index both
            // tables.
            val slot = (index xor key xor 0xffffd18f.toInt()) and 0xffff
            // The first request for a slot decodes it and stores the result; later calls return
            // the cached string. Nothing is synchronized, so two concurrent first calls may both
            // decode, and each then stores an equal interned string.
            if (decodedStrings[slot] == null) {
                val chars = encodedStrings[slot]!!.toCharArray()
                // The low byte of the first encoded character selects the shift, so the shift is
                // fixed per entry.
                val shift = decryptionShift(chars[0].code and 0xff)
                val mixed = seed xor key
                // The even-position key starts from the low byte of seed xor key, and the
                // odd-position key from the second byte. The shift is subtracted from each and
                // wrapped back into 0..255; for example, a low byte of 10 with shift 30 gives -20,
                // which becomes 236.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) evenKey += 256
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) oddKey += 256
                // Even and odd positions each keep their own running key. After each character is
                // decoded, its key is rotated right by 3 within 8 bits and XORed with that decoded
                // character, so every output depends on all earlier characters of the same parity.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                decodedStrings[slot] = String(chars).intern()
            }
            return decodedStrings[slot]!!
        }

        /**
         * The caller masks its argument to 0..255, so the else branch is reached only for 255.
         */
        private fun decryptionShift(value: Int): Int = when (value) {
            0 -> 94; 1 -> 155; 2 -> 46; 3 -> 12; 4 -> 128; 5 -> 35; 6 -> 135; 7 -> 43; 8 -> 22; 9 -> 193
            10 -> 151; 11 -> 136; 12 -> 208; 13 -> 70; 14 -> 224; 15 -> 237; 16 -> 114; 17 -> 204; 18 -> 29; 19 -> 93
            20 -> 234; 21 -> 61; 22 -> 248; 23 -> 37; 24 -> 202; 25 -> 48; 26 -> 142; 27 -> 74; 28 -> 205; 29 -> 76
            30 -> 95; 31 -> 83; 32 -> 73; 33 -> 24; 34 -> 201; 35 -> 191; 36 -> 164; 37 -> 119; 38 -> 23; 39 -> 215
            40 -> 66; 41 -> 55; 42 -> 1; 43 -> 98; 44 -> 80; 45 -> 192; 46 -> 91; 47 -> 99; 48 -> 140; 49 -> 200
            50 -> 174; 51 -> 62; 52 -> 111; 53 -> 15; 54 -> 162; 55 -> 254; 56 -> 19; 57 -> 217; 58 -> 188; 59 -> 181
            60 -> 87; 61 -> 239; 62 -> 92; 63 -> 115; 64 -> 184; 65 -> 34; 66 -> 185; 67 -> 170; 68 -> 104; 69 -> 134
            70 -> 228; 71 -> 154; 72 -> 40; 73 -> 39; 74 -> 148; 75 -> 168; 76 -> 0; 77 -> 179; 78 -> 57; 79 -> 2
            80 -> 175; 81 -> 131; 82 -> 109; 83 -> 149; 84 -> 243; 85 -> 11; 86 -> 231; 87 -> 127; 88 -> 159; 89 -> 183
            90 -> 53; 91 -> 225; 92 -> 158; 93 -> 71; 94 -> 223; 95 -> 249; 96 -> 250; 97 -> 206; 98 -> 190; 99 -> 156
            100 -> 203; 101 -> 218; 102 -> 222; 103 -> 230; 104 -> 4; 105 -> 113; 106 -> 10; 107 -> 176; 108 -> 3; 109 -> 172
            110 -> 49; 111 -> 67; 112 -> 118; 113 -> 117; 114 -> 195; 115 -> 47; 116 -> 103; 117 -> 21; 118 -> 28; 119 -> 116
            120 -> 194; 121 -> 36; 122 -> 108; 123 -> 77; 124 -> 106; 125 -> 16; 126 -> 226; 127 -> 101; 128 -> 219; 129 -> 163
            130 -> 100; 131 -> 166; 132 -> 63; 133 -> 7; 134 -> 196; 135 -> 85; 136 -> 213; 137 -> 25; 138 -> 78; 139 -> 198
            140 -> 177; 141 -> 18; 142 -> 86; 143 -> 60; 144 -> 105; 145 -> 42; 146 -> 171; 147 -> 210; 148 -> 44; 149 -> 84
            150 -> 30; 151 -> 50; 152 -> 180; 153 -> 88; 154 -> 227; 155 -> 182; 156 -> 14; 157 -> 137; 158 -> 20; 159 -> 31
            160 -> 75; 161 -> 229; 162 -> 82; 163 -> 120; 164 -> 157; 165 -> 141; 166 -> 26; 167 -> 246; 168 -> 189; 169 -> 9
            170 -> 32; 171 -> 89; 172 -> 110; 173 -> 33; 174 -> 143; 175 -> 235; 176 -> 212; 177 -> 129; 178 -> 38; 179 -> 107
            180 -> 255; 181 -> 199; 182 -> 79; 183 -> 13; 184 -> 187; 185 -> 173; 186 -> 178; 187 -> 169; 188 -> 17; 189 -> 125
            190 -> 52; 191 -> 253; 192 -> 152; 193 -> 112; 194 -> 211; 195 -> 216; 196 -> 65; 197 -> 121; 198 -> 72; 199 -> 153
            200 -> 244; 201 -> 96; 202 -> 133; 203 -> 167; 204 -> 64; 205 -> 68; 206 -> 186; 207 -> 59; 208 -> 81; 209 -> 69
            210 -> 130; 211 -> 240; 212 -> 209; 213 -> 126; 214 -> 8; 215 -> 207; 216 -> 238; 217 -> 97; 218 -> 90; 219 -> 102
            220 -> 6; 221 -> 51; 222 -> 160; 223 -> 150; 224 -> 146; 225 -> 233; 226 -> 54; 227 -> 161; 228 -> 247; 229 -> 252
            230 -> 58; 231 -> 138; 232 -> 220; 233 -> 147; 234 -> 41; 235 -> 27; 236 -> 124; 237 -> 242; 238 -> 5; 239 -> 56
            240 -> 132; 241 -> 221; 242 -> 251; 243 -> 241; 244 -> 197; 245 -> 245; 246 -> 232; 247 -> 45; 248 -> 236; 249 -> 144
            250 -> 214; 251 -> 123; 252 -> 165; 253 -> 139; 254 -> 122
            else -> 145
        }
    }

    /**
     * Defaults to false. A subclass that returns true makes start log a warning that includes the
     * command name taken from the extension.
     */
    protected open val isLegacy: Boolean
        get() = false

    final override val isHeadless: Boolean
        get() = false

    /**
     * UnattendedStarterUtil.premain runs before the base premain, so its setup is in place before
     * platform pre-start work begins.
     */
    override fun premain(args: List<String>) {
        UnattendedStarterUtil.premain()
        super.premain(args)
    }

    /**
     * UnattendedStarterUtil.start receives the default port and the shared options before
     * super.start continues the normal IDE startup. That startup later reaches
     * openProjectIfNeeded.
     */
    override suspend fun start(args: List<String>) {
        if (isLegacy) {
            // toInt keeps only the low 32 bits of the Long, and those bits form the key passed to
            // decryptString.
            val stringKey = 45255948068978L.toInt()
            logger.warn(decryptString(122288310 + 49478, 122288310 + 59301, stringKey) + getCommandNameFromExtension(this) +
                        decryptString(122288310 + 49481, 122419380 - 65096, stringKey))
        }
        UnattendedStarterUtil.start(getDefaultPort(), args, cliOptions)
        super.start(args)
    }

    /**
     * Replaces the base project-opening step with the unattended flow: a frame-created
     * notification, lifecycle statistics, command-line processing, and then either the connection
     * hook or an exit.
     */
    override suspend fun openProjectIfNeeded(
        args: List<String>,
        app: Application,
        coroutineScope: CoroutineScope, publisher: AppLifecycleListener,
    ) {
        // appFrameCreated runs inside a named telemetry span, so its duration shows up in startup
        // traces.
        span(decryptString(1149483900 - 6823, 1149483900 - 12491, 61717530571102L.toInt())) { publisher.appFrameCreated(args) }

        // Launched without being awaited, so recording the IDE start does not hold up command-line
        // processing.
        coroutineScope.launch {
            LifecycleUsageTriggerCollector.onIdeStart()
        }

        // currentDirectory is null here, so relative project paths are resolved later against the
        // process working directory by ensureAbsolutePath.
        val errorResult = processExternalCommandLine(args, null)
        // Read only after processExternalCommandLine, because initUnattendedMode inside it is what
        // sets up the direct link.
        val remoteDevDirectLink = UnattendedModeManagerImpl.getInstance().remoteDevDirectLink()!!
        // The hook runs only on exit code 0, and it receives the application lifetime so subclass
        // work ends when the application ends.
        if (errorResult.exitCode == 0) {
            onConnectionInitialized(application.lifetime, remoteDevDirectLink)
        }
        // A message, when the result has one, goes both to the log and to standard output, so a
        // launching script can see it.
        val message: String? = errorResult.message
        message?.let {
            logger.info(it)
            println(it)
        }
        // On a nonzero code, exit is queued on the event thread with force and exitConfirmed set
        // and restart cleared, so no confirmation is asked and no restart follows.
        if (errorResult.exitCode != 0) {
            application.invokeLater {
                application.exit(true, true, false)
            }
        }
    }

    /**
     * Returning true makes the platform route command lines to processExternalCommandLine.
     */
    override fun canProcessExternalCommandLine(): Boolean = true

    /**
     * Used by start, and by processExternalCommandLine when the 'p' option is absent. Subclasses
     * override it to pick another port kind.
     */
    open fun getDefaultPort(): Port {
        return DefaultPortKind.DEFAULT
    }

    /**
     * Runs in two phases. The first, under a telemetry span, parses the options, starts unattended
     * mode and prints the links. The second optionally shows a dialog and then opens the project
     * or postpones the welcome frame. Any failure while starting the mode or in the second phase
     * becomes exit code 3.
     */
    override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
        // Writes the message and the stack trace between two banner lines on standard error, logs
        // the failure by type, and returns exit code 3 with the combined text. openProjectIfNeeded
        // then prints that text and exits the application.
        fun reportStartupException(e: Throwable): CliResult {
            val stringKey = 27106096294051L.toInt()
            val message = e.message
            val stacktrace = e.stackTraceToString()
            val result = decryptString(-557702850 + 22490, 557702850 - 22849, stringKey) + message +
                         decryptString(-557702850 + 22491, 557702850 - 4300, stringKey) + stacktrace
            System.err.println(decryptString(-557702850 + 22492, 557702850 - 10326, stringKey))
            System.err.println(result)
            System.err.println(decryptString(-557702850 + 22493, 557702850 - 14154, stringKey))
            logStartupException(e)
            return CliResult(3, result)
        }

        val stringKey = 35333024765757L.toInt()
        val cliParser = DefaultParser()
        val cliResult: CommandLine
        try {
            // A parse failure is turned into a help result instead of an exception, so an unknown
            // option ends startup through the nonzero-exit path.
            cliResult = cliParser.parse(cliOptions, args.toTypedArray())
        } catch (e: ParseException) {
            return printHelpAndExitWithError(decryptString(1671142500 + 27216, -1671142500 - 40935, stringKey), cliOptions)
        }
        // Asking for help also returns an error result, so startup stops before any connection is
        // created.
        if (cliResult.hasOption(decryptString(1671142500 + 27217, 1671142500 + 25867, stringKey))) {
            return printHelpAndExitWithError(decryptString(1671142500 + 27222, 1671142500 + 54681, stringKey), cliOptions)
        }
        logger.info(decryptString(1671142500 + 27223, 1671142500 + 38931, stringKey))
        val manager = UnattendedModeManagerImpl.getInstance()

        val cliOption = cliResult.getOptionValue('p')
        // The 'p' value must be a decimal integer. Otherwise toInt throws NumberFormatException,
        // which is not caught in this method.
        val customPort: Port = if (cliOption != null) FixedPort(cliOption.toInt()) else getDefaultPort()

        val cliOption1 = cliResult.getOptionValue('l')
        // getByName accepts a host name or an address literal and may resolve the name via DNS.
        // Without 'l', null is passed to initUnattendedMode.
        val bindAddress = if (cliOption1 != null) InetAddress.getByName(cliOption1) else null

        // Collects notes about defaulted values, which prettyPrintLinks shows next to the links.
        val errors = arrayListOf<String>()
        val sshLinkHost = getSshLinkHost(cliResult)
        sshLinkHost.error?.let { errors.add(it) }
        val sshLinkUser = getSshLinkUser(cliResult)
        sshLinkUser.error?.let { errors.add(it) }
        val portOption = cliResult.getOptionValue(decryptString(1671142500 + 27220, 1671142500 + 42404, stringKey))
        val parsedPort = portOption?.toInt()
        // Without the port option, a note is recorded and 22, the standard SSH port, is used for
        // the link.
        val gatewayPort = if (parsedPort == null) {
            val info = decryptString(1671142500 + 27221, 1671142500 + 32530, stringKey)
            logger.trace(info)
            errors.add(info)
            22
        } else {
            cliResult.getOptionValue(decryptString(1671142500 + 27226, 1671142500 + 30236, stringKey))?.toInt()!!
        }

        // No project is opened when the option is given or no project path was passed
        val skipProjectOpening = cliResult.hasOption(decryptString(1671142500 + 27227, 1671142500 + 49349, stringKey)) ||
                                 cliResult.args.size <= 1
        // At most three positional arguments are allowed. Index 1 is the project path and index 2
        // is the unattended project path, and the check throws IllegalStateException when more
        // arguments are given.
        check(cliResult.args.size <= 3) { decryptString(1671142500 + 27224, -1671142500 - 49445, stringKey) }
        val projectPath = cliResult.args.getOrNull(1).ensureAbsolutePath()
        val unattendedProjectPath = cliResult.args.getOrNull(2).ensureAbsolutePath()

        // The span covers mode initialization and link printing, and the finally block ends it on
        // every path, including early returns.
        val span = TelemetryManager.getTracer(RDCT)
            .spanBuilder(decryptString(1671142500 + 27199, 1671142500 + 34750, stringKey))
            .startSpan()
        try {
            span.makeCurrent().use {
                // Returning from inside use still closes the span scope, and the finally block
                // still ends the span.
                val directDetails: DirectConnectionDetails = try {
                    manager.initUnattendedMode(bindAddress, customPort)
                } catch (t: Throwable) {
                    return reportStartupException(t)
                }
                // The process id is printed to standard output as well as logged, so an external
                // launcher can find the host process.
                val pid = ProcessHandle.current().pid()
                println(decryptString(1671142500 + 27202, 1671142500 + 53816, stringKey) + pid)
                logger.info(decryptString(1671142500 + 27203, 1671142500 + 57884, stringKey) + pid)
                logger.info(decryptString(1671142500 + 27200, 1671142500 + 28810, stringKey) + directDetails.address.second)
                // The join token grants access to the host, so it is not written to the log
                logger.info(decryptString(1671142500 + 27201, 1671142500 + 52293, stringKey) + "***")

                // Logged in full, unlike the join token above.
                val tcpLink = manager.remoteDevDirectLink()!!
                logger.info(decryptString(1671142500 + 27206, 1671142500 + 35586, stringKey) + tcpLink)

                // These stay null when no project path was given, and prettyPrintLinks is then
                // called with null links.
                var unattendedConnectionDetails: SshLinkConnectionDetails? = null
                var httpsGatewayLink: String? = null
                var urlGatewayLink: String? = null
                val homePath = PathManager.getHomePath()
                logger.info(decryptString(1671142500 + 27204, 1671142500 + 41047, stringKey) + homePath)
                if (projectPath != null) {
                    logger.info(decryptString(1671142500 + 27205, 1671142500 + 30843, stringKey) + projectPath)

                    // The IDE home, the absolute project path, the SSH host, the gateway port and
                    // the SSH user together form the link parameters.
                    unattendedConnectionDetails = SshLinkConnectionDetails(
                        homePath,
                        projectPath,
                        sshLinkHost.value,
                        gatewayPort,
                        sshLinkUser.value,
                    )

                    // Both link forms are built from the same parameters, published through
                    // LinkPublisher, and then printed.
                    httpsGatewayLink = RemoteDevProtocolUtil.createHttpUrl(unattendedConnectionDetails.toParams())
                    logger.info(decryptString(1671142500 + 27210, 1671142500 + 39252, stringKey) + httpsGatewayLink)
                    urlGatewayLink = RemoteDevProtocolUtil.createGatewayUrl(unattendedConnectionDetails.toParams())
                    logger.info(decryptString(1671142500 + 27211, 1671142500 + 39625, stringKey) + urlGatewayLink)
                    LinkPublisher.get().publish(httpsGatewayLink, urlGatewayLink)
                    prettyPrintLinks(tcpLink, httpsGatewayLink, urlGatewayLink, errors)
                } else {
                    logger.info(decryptString(1671142500 + 27208, 1671142500 + 46976, stringKey))
                    prettyPrintLinks(tcpLink, httpsGatewayLink, urlGatewayLink, errors)
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            span.setStatus(StatusCode.ERROR)
            throw e
        } finally {
            span.end()
        }

        try {
            // Resolves a method through ArgumentPacker and calls it statically with null as the
            // receiver. Unwrapping InvocationTargetException means the catch below receives the
            // underlying exception.
            val confirmationArguments = ArgumentPacker.pack(decryptString(1671142500 + 27209, 1671142500 + 45225, stringKey))
            val confirmationLookup = ArgumentPacker.resolveMethod(-3029004144577515386L, 35333024765757L)
            val confirmationValue = try {
                confirmationLookup.invoke(null, *confirmationArguments) as String?
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
            // Only an explicit true shows the dialog; null or false skips it. invokeAndWait blocks
            // this coroutine until the dialog is closed.
            if (UnattendedModeManagerImpl.toBooleanWithNumerics(confirmationValue) == true) {
                application.invokeAndWait {
                    val dialogKey = 32348306845296L.toInt()
                    MessagesService.getInstance().showMessageDialog(
                        project = null,
                        message = decryptString(1386851670 - 11664, -1386851670 + 31732, dialogKey),
                        title = decryptString(1386851670 - 11665, -1386851670 + 36956, dialogKey),
                        options = arrayOf(decryptString(1386851670 - 11663, -1386851670 + 28641, dialogKey)),
                        icon = null,
                        doNotAskOption = null,
                    )
                }
            }
            // With no project to open, welcome-frame display is postponed on the event thread and
            // the result is OK.
            if (skipProjectOpening || projectPath == null) {
                application.invokeLater {
                    LuxHostService.getInstance().postponeWelcomeFrameShowing()
                }
                return CliResult.OK
            }
            // Status renewal is started before the project opens.
            UnattendedHostRecentTrackingHelper.startCommonStatusRenewal()
            val project = manager.openProject(projectPath)
            // The unattended project path, possibly null, is stored on the project so later code
            // can read it back through this key.
            project.putUserData(UnattendedModeManagerImpl.UNATTENDED_HOST_PROJECT_LINK_KEY, unattendedProjectPath)
            logger.info(decryptString(1671142500 + 27182, -1671142500 - 34291, stringKey) + projectPath +
                        decryptString(1671142500 + 27183, 1671142500 + 43397, stringKey) + project.basePath)
        } catch (t: Throwable) {
            return reportStartupException(t)
        }

        return CliResult.OK
    }

    /**
     * Hook for subclasses, called once the direct connection link is available; does nothing by default
     */
    protected open fun onConnectionInitialized(lifetime: Lifetime, tcpLink: String) = Unit

    /**
     * An explicit option value wins and produces no note. Otherwise the host address is looked up:
     * success yields the address plus an informational note, while failure logs a warning or an
     * error, leaves the note null, and falls back to a fixed default value.
     */
    private fun getSshLinkHost(cliResult: CommandLine): OptionWithError {
        val stringKey = 98539372171613L.toInt()
        val sshLinkHost = cliResult.getOptionValue(decryptString(62520390 - 31567, 62520390 - 2725, stringKey))
        var info: String? = null
        if (sshLinkHost != null) {
            return OptionWithError(value = sshLinkHost)
        }
        val resultSshLinkHost = try {
            val hostAddress = getSshHostAddress()
            info = decryptString(62520390 - 31570, 62520390 - 9613, stringKey) + hostAddress +
                   decryptString(62520390 - 31569, 62520390 - 22068, stringKey)
            logger.trace(info)
            hostAddress
        } catch (e: IllegalStateException) {
            logger.warn(decryptString(62520390 - 31564, -62520390 + 21669, stringKey) + e.message)
            null
        } catch (t: Throwable) {
            logger.error(decryptString(62520390 - 31563, 62520390 - 28515, stringKey), t)
            null
        }
        return OptionWithError(value = resultSshLinkHost ?: decryptString(62520390 - 31566, -62520390 + 20900, stringKey), error = info)
    }

    /**
     * Mirrors getSshLinkHost for the user name: an explicit option wins, a successful lookup adds
     * a note, and a failed lookup is logged and falls back to a fixed default with no note.
     */
    private fun getSshLinkUser(cliResult: CommandLine): OptionWithError {
        val stringKey = 111389304343065L.toInt()
        val sshLinkUser = cliResult.getOptionValue(decryptString(672520170 - 48173, 672520170 - 28228, stringKey))
        var info: String? = null
        if (sshLinkUser != null) {
            return OptionWithError(value = sshLinkUser)
        }
        val resultSshLinkUser = try {
            val userName = getUserName()
            info = decryptString(672520170 - 48176, -672520170 + 41764, stringKey) + userName +
                   decryptString(672520170 - 48175, 672520170 - 27259, stringKey)
            logger.trace(info)
            userName
        } catch (e: IllegalStateException) {
            logger.warn(decryptString(672520170 - 48178, 672520170 - 45253, stringKey) + e.message)
            null
        } catch (t: Throwable) {
            logger.error(decryptString(672520170 - 48177, -672520170 + 50357, stringKey), t)
            null
        }
        return OptionWithError(value = resultSshLinkUser ?: decryptString(672520170 - 48196, -672520170 + 51530, stringKey), error = info)
    }

    /**
     * ProcessCanceledException is tested before ControlFlowException because it also implements
     * that interface. Both are logged without the throwable, while any other exception is logged
     * with its stack trace.
     */
    private fun logStartupException(t: Throwable) {
        val stringKey = 66595240947781L.toInt()
        when (t) {
            is ProcessCanceledException -> logger.error(decryptString(-1772983890 - 34739, -1772983890 - 42442, stringKey))
            is ControlFlowException -> logger.error(decryptString(-1772983890 - 34742, 1772983890 + 46350, stringKey))
            else -> logger.error(decryptString(-1772983890 - 34741, 1772983890 + 48852, stringKey), t)
        }
    }
}
