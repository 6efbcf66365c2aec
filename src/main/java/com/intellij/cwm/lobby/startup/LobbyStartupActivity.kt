/*
 * Runs once per JVM when a project opens, if the availability service allows it, and drives
 * optional lobby setup from three string values read through a reflectively resolved getter. A
 * numeric value configures the project's LobbyUrlResolver together with a text value, while an
 * output file path leads to writing a resolved lobby URL into that file. A check keeps these two
 * paths apart. The file path clears any existing file, waits on the settings flow until it leaves
 * Loading, and writes only for a Public configuration. Every failure is caught at the end and
 * logged as an error, and all message texts come from decrypt's cached string table.
 */
package com.intellij.cwm.lobby.startup

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.licensing.check.LobbyUrlResolver
import com.intellij.cwm.plugin.common.CodeWithMeAvailabilityService
import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.refactoring.rename.inplace.InplaceRefactoring
import com.jetbrains.codeWithMe.model.ArgumentPacker
import com.jetbrains.rd.platform.util.IdeaRdLoggerFactor
import com.jetbrains.rd.util.ILoggerFactory
import com.jetbrains.rd.util.Statics
import java.lang.reflect.InvocationTargetException
import java.net.URI
import java.net.URL
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.first
import kotlin.io.path.writeText

class LobbyStartupActivity : ProjectActivity {
  override suspend fun execute(project: Project) {
    // The seed is passed to every decrypt call and to resolveMethod, and its Int truncation is
    // mixed into both the table index and the key inside decrypt, so changing it breaks every
    // lookup.
    val seed = 80704890691555L
    try {
      if (!CodeWithMeAvailabilityService.isAvailable()) return

      // this activity should be started only once
      if (started.getAndSet(true)) return

      // install the IDE logger factory for rd
      Statics.of(ILoggerFactory::class).push(IdeaRdLoggerFactor)

      // This is set before any value is read, so it stays in effect even when a later step returns
      // early.
      InplaceRefactoring.setShowBalloonInHeadlessMode(true)

      // The packed argument selects which value the getter returns. A null result, or text that is
      // not an integer, leaves numberValue null via toIntOrNull, and the resolver configuration
      // below is then skipped.
      val numberArgs = ArgumentPacker.pack(decrypt(1839766804, 1839782846, seed.toInt()))
      val numberGetter = ArgumentPacker.resolveMethod(6781330446719127591L, seed)
      val numberProperty = try {
        // The null receiver makes this a static call, and the spread hands the packed array over
        // as the reflective arguments.
        numberGetter.invoke(null, *numberArgs) as String?
      }
      catch (ex: InvocationTargetException) {
        // Unwrapping the reflection wrapper lets the outer catch log the getter's own exception
        // and message.
        throw ex.targetException
      }
      val numberValue = numberProperty?.toIntOrNull()

      val textArgs = ArgumentPacker.pack(decrypt(1839766805, 1839766463, seed.toInt()))
      // This uses the same method id and seed as the number getter; only the packed argument
      // differs.
      val textGetter = ArgumentPacker.resolveMethod(6781330446719127591L, seed)
      val textValue = try {
        textGetter.invoke(null, *textArgs) as String?
      }
      catch (ex: InvocationTargetException) {
        throw ex.targetException
      }

      val fileArgs = ArgumentPacker.pack(decrypt(1839766806, -1839772595, seed.toInt()))
      val fileGetter = ArgumentPacker.resolveMethod(6781330446719127591L, seed)
      val fileProperty = try {
        fileGetter.invoke(null, *fileArgs) as String?
      }
      catch (ex: InvocationTargetException) {
        throw ex.targetException
      }
      // A relative path is resolved against the working directory, so outputFile.parent, used for
      // the temp file, is non-null unless the path is a root.
      val outputFile = fileProperty?.let { Path.of(it).toAbsolutePath() }

      // the number and the output file must not be given together
      check(numberValue == null || outputFile == null) { decrypt(1839766807, -1839774071, seed.toInt()) }

      // For example, a number of 5 with a null text configures the resolver with the default
      // decoded text and 5, then returns at the next check, because the check above rules out an
      // output file.
      if (numberValue != null) {
        LOG.info(decrypt(1839766800, 1839783337, seed.toInt()) + numberValue + decrypt(1839766801, 1839784254, seed.toInt()) + textValue)

        val resolver = LobbyUrlResolver.getInstance(project)

        resolver.configure(textValue ?: decrypt(1839766802, -1839792059, seed.toInt()), numberValue)
      }

      if (outputFile == null) return

      LOG.info(decrypt(1839766803, -1839762601, seed.toInt()) + outputFile)

      // an already existing output file is moved away and removed
      if (Files.exists(outputFile)) {
        LOG.info(outputFile.toString() + decrypt(1839766812, 1839764977, seed.toInt()))

        // The temp file is created in the output file's own directory so the move stays on one
        // file system. REPLACE_EXISTING is needed because createTempFile has already created the
        // target.
        val temporaryFile = Files.createTempFile(outputFile.parent, "", decrypt(1839766813, 1839760738, seed.toInt())).toAbsolutePath()
        Files.move(outputFile, temporaryFile, StandardCopyOption.REPLACE_EXISTING)

        LOG.info(decrypt(1839766808, -1839776891, seed.toInt()) + outputFile + decrypt(1839766809, -1839781141, seed.toInt()) + temporaryFile)
        // Deleting the moved copy leaves the output path free for writeText below.
        Files.delete(temporaryFile)

        LOG.info(decrypt(1839766810, 1839776362, seed.toInt()) + temporaryFile)
      }

      val settingsClass = CodeWithMeSystemSettings::class.java
      // A null service becomes an exception whose message carries the class name, its class loader
      // and the current client id.
      val settings = ApplicationManager.getApplication().getService(settingsClass)
        ?: throw RuntimeException(decrypt(1839766811, -1839764436, seed.toInt()) + settingsClass.name +
                                  decrypt(1839766788, 1839790934, seed.toInt()) + settingsClass.classLoader +
                                  decrypt(1839766789, -1839784986, seed.toInt()) + ClientId.currentOrNull + ')')

      // first suspends until the settings flow emits a value other than Loading, so the Loading
      // branch below cannot be reached with this value.
      when (val configuration = settings.currentConfig.first { it != LobbyServerConfiguration.Loading }) {
        // The Disabled and Enterprise cases end in error, which the outer catch logs, and no file
        // is written.
        LobbyServerConfiguration.Disabled -> error(decrypt(1839766790, -1839762402, seed.toInt()))
        is LobbyServerConfiguration.Enterprise -> error(decrypt(1839766791, 1839764167, seed.toInt()))
        is LobbyServerConfiguration.Public -> {
          // Only an editable URL equal to the default lobby URL leads to storing a replacement
          // through setLobbyUrlToPropertiesComponent. The error is logged, but execution continues
          // to the write.
          if (configuration.url.isEditable && configuration.url.serverURL == CodeWithMeSystemSettings.DEFAULT_LOBBY_URL) {
            LOG.error(decrypt(1839766784, -1839787237, seed.toInt()))
            val propertiesClass = CodeWithMeSystemSettings::class.java
            val propertiesSettings = ApplicationManager.getApplication().getService(propertiesClass)
              ?: throw RuntimeException(decrypt(1839766785, 1839780906, seed.toInt()) + propertiesClass.name +
                                        decrypt(1839766786, -1839786336, seed.toInt()) + propertiesClass.classLoader +
                                        decrypt(1839766787, 1839773775, seed.toInt()) + ClientId.currentOrNull + ')')
            propertiesSettings.setLobbyUrlToPropertiesComponent(URL(decrypt(1839766796, 1839764682, seed.toInt())))
          }

          val serverURL = configuration.url.serverURL

          LOG.info(decrypt(1839766798, -1839759571, seed.toInt()) + serverURL)

          // This blocks for up to one minute waiting on the resolver. A timeout or a failed future
          // throws, the outer catch logs it, and the output file then stays absent.
          val newLobbyUrl: URI = LobbyUrlResolver.getInstance(project).resolveLobbyUrl().toCompletableFuture().get(1L, TimeUnit.MINUTES)

          LOG.info(decrypt(1839766799, 1839791509, seed.toInt()) + newLobbyUrl + decrypt(1839766792, -1839773379, seed.toInt()) + outputFile)

          // writeText creates or truncates the file and writes the URL text in UTF-8 by default.
          outputFile.writeText(newLobbyUrl.toString())

          LOG.info(decrypt(1839766794, -1839761815, seed.toInt()) + newLobbyUrl + decrypt(1839766795, 1839778303, seed.toInt()) + outputFile)
        }
        LobbyServerConfiguration.Loading -> error(decrypt(1839766797, -1839778713, seed.toInt()))
      }
    }
    catch (e: Throwable) {
      // The exception message is appended to the decoded prefix, and the throwable itself is
      // passed along for the stack trace.
      Logger.getInstance(javaClass).error(decrypt(1839766836, 1839773404, seed.toInt()) + e.message, e)
    }
  }

  companion object {
    /**
     * The 38 table entries are built at class initialisation. Each chunk's length comes from the
     * character just before it, except the first chunk of each pass, whose length is fixed. A
     * second pass with its own mask and first length follows, and the loop ends when lastBlob is
     * already set.
     */
    private val encryptedStrings: Array<String?> = run {
      val strings = arrayOfNulls<String>(38)
      var count = 0
      var blob = ""
      var blobLength = blob.length
      var chunkLength = '+'.code
      var offset = -1
      var mask = 64
      var lastBlob = false
      while (true) {
        offset++
        val chars = blob.substring(offset, offset + chunkLength).toCharArray()
        var index = 0
        do {
          val charMask = when (index % 7) {
            0 -> 83
            1 -> 88
            2 -> 86
            3 -> 92
            4 -> 115
            5 -> 2
            else -> 105
          }
          // Each character is XORed with mask xor a constant cycling over seven positions; with
          // mask 64 at index 0 that is 64 xor 83 = 19.
          chars[index] = (chars[index].code xor (mask xor charMask)).toChar()
          index++
        }
        while (index < chars.size)
        strings[count++] = String(chars).intern()
        offset += chunkLength
        if (offset < blobLength) {
          chunkLength = blob[offset].code
          continue
        }
        if (lastBlob) break
        blob = ""
        blobLength = blob.length
        chunkLength = '\u001c'.code
        offset = -1
        mask = 113
        lastBlob = true
      }
      strings
    }

    /**
     * This cache has the same size and indices as encryptedStrings and is filled lazily by
     * decrypt.
     */
    private val decryptedStrings: Array<String?> = arrayOfNulls(38)

    /**
     * Companion properties initialise in declaration order, so both string arrays above must stay
     * declared before these decrypt calls, or decrypt would find them still null.
     */
    @JvmField
    val PRIMARY_KEY: String = decrypt(141790242, 141796043, 85306498633462L.toInt())

    @JvmField
    val SECONDARY_KEY: String = decrypt(141790245, -141817209, 85306498633462L.toInt())

    private val LOOKUP_KEY: String = decrypt(141790244, 141798110, 85306498633462L.toInt())

    private val LOG = Logger.getInstance(LobbyStartupActivity::class.java)

    /**
     * Because this flag lives in the companion, it is shared by every project, and getAndSet makes
     * the run-once test atomic.
     */
    private val started: AtomicBoolean = AtomicBoolean(false)

    /**
     * Decodes an entry of the string table and caches the result.
     */
    private fun decrypt(id: Int, key: Int, seed: Int): String {
      // The table index is the low 16 bits of id xor seed xor a fixed constant, and it must land
      // in 0..37 for the arrays. Callers that pass a different seed must adjust id to match.
      val index = (id xor seed xor 0xffffc2f7.toInt()) and 0xffff
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      // The first encoded character's low byte picks a shift from a fixed 256-case table, and a
      // byte of 255 falls to the else value.
      val shift = when (chars[0].code and 0xff) {
        0 -> 197; 1 -> 8; 2 -> 210; 3 -> 52; 4 -> 136; 5 -> 168; 6 -> 198; 7 -> 38
        8 -> 78; 9 -> 124; 10 -> 70; 11 -> 151; 12 -> 31; 13 -> 159; 14 -> 160; 15 -> 188
        16 -> 224; 17 -> 250; 18 -> 170; 19 -> 232; 20 -> 18; 21 -> 16; 22 -> 74; 23 -> 111
        24 -> 57; 25 -> 227; 26 -> 202; 27 -> 217; 28 -> 82; 29 -> 183; 30 -> 119; 31 -> 194
        32 -> 105; 33 -> 240; 34 -> 64; 35 -> 73; 36 -> 63; 37 -> 167; 38 -> 141; 39 -> 150
        40 -> 157; 41 -> 135; 42 -> 187; 43 -> 126; 44 -> 178; 45 -> 30; 46 -> 32; 47 -> 87
        48 -> 166; 49 -> 130; 50 -> 80; 51 -> 200; 52 -> 116; 53 -> 137; 54 -> 99; 55 -> 115
        56 -> 22; 57 -> 42; 58 -> 60; 59 -> 56; 60 -> 91; 61 -> 253; 62 -> 123; 63 -> 189
        64 -> 201; 65 -> 0; 66 -> 134; 67 -> 96; 68 -> 5; 69 -> 176; 70 -> 173; 71 -> 50
        72 -> 85; 73 -> 94; 74 -> 43; 75 -> 49; 76 -> 195; 77 -> 128; 78 -> 255; 79 -> 88
        80 -> 209; 81 -> 208; 82 -> 3; 83 -> 36; 84 -> 109; 85 -> 235; 86 -> 131; 87 -> 236
        88 -> 249; 89 -> 51; 90 -> 226; 91 -> 177; 92 -> 138; 93 -> 214; 94 -> 118; 95 -> 127
        96 -> 239; 97 -> 110; 98 -> 230; 99 -> 169; 100 -> 35; 101 -> 192; 102 -> 121; 103 -> 34
        104 -> 205; 105 -> 146; 106 -> 25; 107 -> 46; 108 -> 77; 109 -> 179; 110 -> 81; 111 -> 58
        112 -> 219; 113 -> 222; 114 -> 112; 115 -> 1; 116 -> 53; 117 -> 75; 118 -> 79; 119 -> 28
        120 -> 172; 121 -> 216; 122 -> 86; 123 -> 122; 124 -> 207; 125 -> 142; 126 -> 27; 127 -> 69
        128 -> 10; 129 -> 164; 130 -> 55; 131 -> 133; 132 -> 237; 133 -> 158; 134 -> 68; 135 -> 17
        136 -> 247; 137 -> 225; 138 -> 175; 139 -> 154; 140 -> 184; 141 -> 48; 142 -> 191; 143 -> 54
        144 -> 248; 145 -> 212; 146 -> 44; 147 -> 61; 148 -> 90; 149 -> 83; 150 -> 12; 151 -> 254
        152 -> 203; 153 -> 143; 154 -> 229; 155 -> 101; 156 -> 211; 157 -> 231; 158 -> 242; 159 -> 47
        160 -> 102; 161 -> 155; 162 -> 67; 163 -> 186; 164 -> 76; 165 -> 181; 166 -> 15; 167 -> 33
        168 -> 114; 169 -> 4; 170 -> 185; 171 -> 204; 172 -> 228; 173 -> 132; 174 -> 162; 175 -> 71
        176 -> 252; 177 -> 129; 178 -> 221; 179 -> 171; 180 -> 39; 181 -> 21; 182 -> 174; 183 -> 120
        184 -> 117; 185 -> 72; 186 -> 59; 187 -> 14; 188 -> 98; 189 -> 84; 190 -> 139; 191 -> 23
        192 -> 26; 193 -> 66; 194 -> 233; 195 -> 246; 196 -> 238; 197 -> 196; 198 -> 9; 199 -> 241
        200 -> 41; 201 -> 100; 202 -> 6; 203 -> 108; 204 -> 144; 205 -> 243; 206 -> 218; 207 -> 89
        208 -> 148; 209 -> 244; 210 -> 97; 211 -> 193; 212 -> 65; 213 -> 24; 214 -> 2; 215 -> 11
        216 -> 62; 217 -> 163; 218 -> 165; 219 -> 245; 220 -> 223; 221 -> 161; 222 -> 147; 223 -> 199
        224 -> 40; 225 -> 149; 226 -> 206; 227 -> 92; 228 -> 95; 229 -> 182; 230 -> 37; 231 -> 113
        232 -> 93; 233 -> 106; 234 -> 180; 235 -> 140; 236 -> 103; 237 -> 19; 238 -> 20; 239 -> 153
        240 -> 13; 241 -> 251; 242 -> 190; 243 -> 152; 244 -> 234; 245 -> 145; 246 -> 215; 247 -> 29
        248 -> 7; 249 -> 220; 250 -> 107; 251 -> 213; 252 -> 45; 253 -> 125; 254 -> 156
        else -> 104
      }
      // Both starting keys come from the first two bytes of key xor seed, each reduced by shift
      // and wrapped into 0..255. For example, a low byte of 10 with a shift of 52 gives 10 - 52 +
      // 256 = 214.
      val mixed = key xor seed
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions each keep a running key. After a character is decoded, its key is
      // rotated right by 3 within 8 bits and XORed with that decoded character, so each output
      // depends on every earlier character of the same parity.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Interning and caching mean each entry is decoded only once, and repeated calls return the
      // same String instance.
      val result = String(chars).intern()
      decryptedStrings[index] = result
      return result
    }
  }
}
