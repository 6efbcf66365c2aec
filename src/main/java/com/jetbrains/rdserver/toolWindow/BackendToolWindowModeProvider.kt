/*
 * Works out how each tool window of a split backend is presented to a client session. The public
 * entry point tries, in priority order, a registry override, the tool window's own extractor, the
 * extractor extension point, the factory type and finally built-in defaults. The defaults and the
 * registry key names come from a lazily decoded string table: the two arrays share one index space
 * of 25 slots, and decodeString fills the second from the first on first use. The regular and
 * alternate host flows change nearly every decision, so each method asks BackendToolWindowHost
 * which flow is active.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorEP
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorMode
import com.intellij.ui.viewModel.extraction.ViewModelToolWindowFactory
import com.intellij.util.PlatformUtils
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.debugger.BackendDebuggerHost

/**
 * A stateless object apart from the decoded-string cache, so every method can be called from any
 * caller without setup.
 */
internal object BackendToolWindowModeProvider {
  // Packed string table: two segments of length-prefixed chunks, each segment masked with its own key
  private val encodedStrings : Array<String?> = arrayOfNulls<String>(25).also { table ->
    var count = 0
    // Entries are appended in order through count, so the first segment fills the lowest slots and
    // the second continues right after it.
    unpackSegment("", 7, 122) { table[count++] = it }
    unpackSegment("", '1'.code, 81) { table[count++] = it }
  }
  /**
   * Cache parallel to encodedStrings; a null slot means that entry has not been decoded yet.
   */
  private val decodedStrings = arrayOfNulls<String>(25)

  /**
   * A null id resolves straight to DISABLE without any lookup. Outside the alternate flow, the
   * first source that yields a mode wins. In the alternate flow, the registry override is used as
   * is and every later source is skipped.
   */
  fun getBackendToolWindowMode(id : String?, session : ClientProjectSession) : ToolWindowExtractorMode {
    val alternateFlow = BackendToolWindowHost.isAlternateFlow()

    val mode =
      if (id == null) ToolWindowExtractorMode.DISABLE else {

        val explicitExtractorMode = getForcedMode(id)
        if (alternateFlow || explicitExtractorMode != null) explicitExtractorMode else {

          // Check if the tool window defines its own extractor
          val tool = findViewModelExtractor(id, session)
          if (tool != null) tool.mode else {

            // A tool window might also be registered through the ToolWindowExtractorEP extension point
            val extractor =
              ToolWindowExtractorEP.EP_NAME.findFirstSafe { it.id == id }
            if (extractor != null) extractor.mode else {

              val factory = findToolWindowFactory(id)
              if (factory is ViewModelToolWindowFactory) ToolWindowExtractorMode.PER_CLIENT
              else {

                // Without an explicit extractor, fall back to the built-in defaults
                getDefaultMode(id, session)
              }
            }
          }
        }
      }

    // For the controller an unsupported mode turns into DISABLE
    return if (!session.isController || !(alternateFlow || mode!!.isUnsupported)) mode!! else ToolWindowExtractorMode.DISABLE
  }

  /**
   * Matches the id against fixed table entries, checking them in order so the first match decides.
   * Ids not listed fall through to a per-session default: PROJECTOR_STEALING for a controller app
   * session and UNSUPPORTED otherwise.
   */
  private fun getDefaultMode(id : String, session : ClientProjectSession) : ToolWindowExtractorMode {
    // The same key is passed to every lookup in this method, so each pair of arguments alone
    // selects and unmasks one table entry.
    val key = 67519047074762L.toInt()
    val alternateFlow = BackendToolWindowHost.isAlternateFlow()
    val matchesFirstId = decodeString(2133819600 - (-21564 and 0xFFFF), 2133819600 - (-20385 and 0xFFFF), key) == id
    // In the alternate flow only one id gets special treatment; every other id depends solely on
    // whether the app session is the controller.
    if (alternateFlow) {
      if (matchesFirstId) return ToolWindowExtractorMode.DISABLE
      return if (session.appSession.isController) ToolWindowExtractorMode.PER_CLIENT else ToolWindowExtractorMode.UNSUPPORTED
    }

    when {
      // These ids get the same mode for every session, so they are checked before the session is
      // examined.
      matchesFirstId -> return ToolWindowExtractorMode.MIRROR
      decodeString(2133819600 - (-21567 and 0xFFFF), -2133819600 - -(-1170 and 0xFFFF), key) == id ->
        return ToolWindowExtractorMode.MIRROR
      decodeString(2133819600 - (-21566 and 0xFFFF), 2133819600 - (-2472 and 0xFFFF), key) == id ->
        return ToolWindowExtractorMode.MIRROR
      decodeString(2133819600 - (-21561 and 0xFFFF), 2133819600 - (-19358 and 0xFFFF), key) == id ->
        return ToolWindowExtractorMode.MIRROR
      decodeString(2133819600 - (-21560 and 0xFFFF), -2133819600 - -(-12427 and 0xFFFF), key) == id ->
        return ToolWindowExtractorMode.FALLBACK
      decodeString(2133819600 - (-21563 and 0xFFFF), 2133819600 - (-2276 and 0xFFFF), key) == id ->
        return ToolWindowExtractorMode.DISABLE
    }

    val appSession = session.appSession
    return when {
      appSession.isController ->
        when {
          // Registry flags switch some of these ids between two modes at run time, so changing a
          // flag takes effect on the next call without a restart.
          decodeString(2133819600 - (-21562 and 0xFFFF), 2133819600 - (-19795 and 0xFFFF), key) == id ->
            if (Registry.`is`(decodeString(2133819600 - (-21557 and 0xFFFF), 2133819600 - (-15309 and 0xFFFF), key))) ToolWindowExtractorMode.PROJECTOR_INSTANCING
            else ToolWindowExtractorMode.PER_CLIENT

          decodeString(2133819600 - (-21556 and 0xFFFF), -2133819600 - -(-20875 and 0xFFFF), key) == id &&
          !Registry.`is`(decodeString(2133819600 - (-21559 and 0xFFFF), 2133819600 - (-14113 and 0xFFFF), key)) ->
            ToolWindowExtractorMode.MIRROR

          // This id falls back only when BackendDebuggerHost reports that its own debugger path is
          // not used for this app session. Otherwise it drops through to the later cases.
          decodeString(2133819600 - (-21558 and 0xFFFF), -2133819600 - -(-7026 and 0xFFFF), key) == id &&
          !BackendDebuggerHost.useLuxDebugger(appSession) ->
            ToolWindowExtractorMode.FALLBACK

          decodeString(2133819600 - (-21553 and 0xFFFF), -2133819600 - -(-11214 and 0xFFFF), key) == id ->
            if (Registry.`is`(decodeString(2133819600 - (-21552 and 0xFFFF), 2133819600 - (-32272 and 0xFFFF), key))) ToolWindowExtractorMode.PROJECTOR_INSTANCING
            else ToolWindowExtractorMode.FALLBACK

          else -> ToolWindowExtractorMode.PROJECTOR_STEALING
        }
      else -> when {
        // For non-controller sessions this first id is mirrored only while its registry flag is
        // on. Otherwise it reaches the else branch and becomes UNSUPPORTED.
        decodeString(2133819600 - (-21555 and 0xFFFF), 2133819600 - (-10083 and 0xFFFF), key) == id &&
        Registry.`is`(decodeString(2133819600 - (-21554 and 0xFFFF), -2133819600 - -(-24346 and 0xFFFF), key)) ->
          ToolWindowExtractorMode.MIRROR

        decodeString(2133819600 - (-21581 and 0xFFFF), 2133819600 - (-29575 and 0xFFFF), key) == id ->
          ToolWindowExtractorMode.MIRROR

        decodeString(2133819600 - (-21580 and 0xFFFF), 2133819600 - (-20714 and 0xFFFF), key) == id ->
          ToolWindowExtractorMode.PER_CLIENT

        decodeString(2133819600 - (-21583 and 0xFFFF), -2133819600 - -(-26833 and 0xFFFF), key) == id ->
          ToolWindowExtractorMode.PER_CLIENT

        else -> ToolWindowExtractorMode.UNSUPPORTED
      }
    }
  }

  /**
   * Reads a registry string of semicolon-separated id=MODE pairs. For example, "a=MIRROR; b =
   * PER_CLIENT" with id "b" yields PER_CLIENT, because both sides of each pair are trimmed.
   */
  private fun getForcedMode(id : String) : ToolWindowExtractorMode? {
    val alternateFlow = BackendToolWindowHost.isAlternateFlow()
    val idsMode = Registry.stringValue(decodeString(-2041939530 - -29832, -2041939530 - -15894, 83019464784108L.toInt()))
    // The alternate flow inverts the emptiness check
    return if (idsMode.isEmpty() != alternateFlow) null
    else idsMode.split(';').forEach {
      // split with limit 2 keeps any further '=' inside the mode part. A piece without '=' has
      // size 1 and is skipped.
      val (toolWindowId, modeString) = it.split('=', limit = 2).takeIf { it.size == 2 } ?: return@forEach
      // The first pair whose id matches and whose mode name is valid wins, so a later duplicate
      // for the same id is ignored.
      if (id == toolWindowId.trim()) {
        try {
          return ToolWindowExtractorMode.valueOf(modeString.trim())
        } catch (e : IllegalArgumentException) {
          // An unknown mode name only logs a warning and moves on to the remaining pairs, so one
          // typo does not cancel the whole override.
          Logger.getInstance(BackendToolWindowModeProvider::class.java).warn(e)
        }
      }
    }.let { null }
  }

  /**
   * In the alternate flow only the first table id counts as safe. In the regular flow either of
   * two table ids does.
   */
  fun isSafeToolWindow(id : String) : Boolean {
    val key = 34639083277884L.toInt()
    val alternateFlow = BackendToolWindowHost.isAlternateFlow()
    val matchesFirstId = decodeString(-172094910 - -(-12632 and 0xFFFF), -172094910 - -(-11766 and 0xFFFF), key) == id
    if (alternateFlow || matchesFirstId) return matchesFirstId
    return decodeString(-172094910 - -(-12627 and 0xFFFF), 172094910 - 30832, key) == id
  }

  /**
   * Chooses between two bundle message keys. CLion always gets the first, AppCode gets it only in
   * the regular flow, and every other product gets the second.
   */
  fun getSupportedToolWindowsList() : String {
    val key = 57409179411403L.toInt()
    val regularFlow = BackendToolWindowHost.isRegularFlow()
    return when {
      PlatformUtils.isCLion() || regularFlow && PlatformUtils.isAppCode() ->
        SplitBackendBundle.message(decodeString(1648467390 - 26787, -1648467390 - -19024, key))
      else -> SplitBackendBundle.message(decodeString(1648467390 - 26794, -1648467390 - -22566, key))
    }
  }

  // Splits a packed segment into its chunks; every chunk after the first is preceded by its length
  private fun unpackSegment(data : String, firstLength : Int, key : Int, consumer : (String) -> Unit) {
    // The caller supplies the first chunk's length. Each later length is read from the character
    // that follows the previous chunk, and that character is skipped by the position++ at the top
    // of the loop.
    var chunkLength = firstLength
    var position = -1
    while (true) {
      position++
      consumer(unmask(data.substring(position, position + chunkLength), key))
      position += chunkLength
      // The loop stops once the position reaches or passes the end, so the data must end exactly
      // after a chunk.
      if (position >= data.length) break
      chunkLength = data[position].code
    }
  }

  /**
   * XORs each character with the segment key combined with a mask that repeats every 7 positions.
   * Position 7 therefore reuses the mask of position 0.
   */
  private fun unmask(chunk : String, key : Int) : String {
    val chars = chunk.toCharArray()
    var index = 0
    do {
      val mask = when (index % 7) {
        0 -> 40
        1 -> 103
        2 -> 17
        3 -> 126
        4 -> 2
        5 -> 67
        else -> 109
      }
      chars[index] = (chars[index].code xor (key xor mask)).toChar()
      index++
    } while (index < chars.size)
    // Interning makes equal decoded strings share one instance.
    return String(chars).intern()
  }

  // Decodes an entry of the string table on first use and caches the result
  private fun decodeString(selector : Int, seed : Int, key : Int) : String {
    // Only the low 16 bits of the combined value are kept. The selector must lead to an index from
    // 0 to 24, or the array access throws.
    val index = (selector xor key xor 0xffffd6c7.toInt()) and 0xffff
    if (decodedStrings[index] == null) {
      val chars = encodedStrings[index]!!.toCharArray()
      // The first encoded character picks a byte offset from this table, so entries encoded with
      // different first characters start from different masks.
      val offset = when (chars[0].code and 0xff) {
        0 -> 192; 1 -> 53; 2 -> 195; 3 -> 42; 4 -> 71; 5 -> 245; 6 -> 25; 7 -> 226
        8 -> 4; 9 -> 128; 10 -> 223; 11 -> 66; 12 -> 73; 13 -> 177; 14 -> 93; 15 -> 211
        16 -> 201; 17 -> 45; 18 -> 190; 19 -> 147; 20 -> 37; 21 -> 205; 22 -> 215; 23 -> 22
        24 -> 50; 25 -> 13; 26 -> 234; 27 -> 155; 28 -> 224; 29 -> 106; 30 -> 167; 31 -> 62
        32 -> 221; 33 -> 142; 34 -> 121; 35 -> 14; 36 -> 139; 37 -> 75; 38 -> 51; 39 -> 239
        40 -> 118; 41 -> 129; 42 -> 68; 43 -> 134; 44 -> 57; 45 -> 148; 46 -> 251; 47 -> 145
        48 -> 144; 49 -> 189; 50 -> 198; 51 -> 59; 52 -> 212; 53 -> 252; 54 -> 19; 55 -> 179
        56 -> 194; 57 -> 197; 58 -> 196; 59 -> 124; 60 -> 151; 61 -> 154; 62 -> 95; 63 -> 133
        64 -> 69; 65 -> 180; 66 -> 141; 67 -> 188; 68 -> 247; 69 -> 254; 70 -> 217; 71 -> 0
        72 -> 46; 73 -> 183; 74 -> 171; 75 -> 32; 76 -> 173; 77 -> 92; 78 -> 199; 79 -> 214
        80 -> 203; 81 -> 111; 82 -> 140; 83 -> 232; 84 -> 163; 85 -> 250; 86 -> 10; 87 -> 54
        88 -> 55; 89 -> 101; 90 -> 149; 91 -> 78; 92 -> 200; 93 -> 219; 94 -> 152; 95 -> 18
        96 -> 64; 97 -> 105; 98 -> 43; 99 -> 29; 100 -> 209; 101 -> 96; 102 -> 236; 103 -> 3
        104 -> 116; 105 -> 176; 106 -> 162; 107 -> 7; 108 -> 157; 109 -> 175; 110 -> 161; 111 -> 172
        112 -> 100; 113 -> 17; 114 -> 83; 115 -> 58; 116 -> 15; 117 -> 35; 118 -> 182; 119 -> 76
        120 -> 206; 121 -> 222; 122 -> 166; 123 -> 85; 124 -> 243; 125 -> 138; 126 -> 135; 127 -> 216
        128 -> 74; 129 -> 136; 130 -> 6; 131 -> 240; 132 -> 52; 133 -> 220; 134 -> 227; 135 -> 253
        136 -> 119; 137 -> 158; 138 -> 230; 139 -> 120; 140 -> 159; 141 -> 235; 142 -> 242; 143 -> 244
        144 -> 127; 145 -> 123; 146 -> 246; 147 -> 30; 148 -> 208; 149 -> 143; 150 -> 178; 151 -> 81
        152 -> 231; 153 -> 1; 154 -> 150; 155 -> 84; 156 -> 126; 157 -> 2; 158 -> 33; 159 -> 186
        160 -> 44; 161 -> 204; 162 -> 132; 163 -> 86; 164 -> 110; 165 -> 213; 166 -> 28; 167 -> 56
        168 -> 104; 169 -> 184; 170 -> 97; 171 -> 168; 172 -> 218; 173 -> 103; 174 -> 210; 175 -> 241
        176 -> 108; 177 -> 109; 178 -> 47; 179 -> 117; 180 -> 67; 181 -> 107; 182 -> 98; 183 -> 65
        184 -> 153; 185 -> 34; 186 -> 88; 187 -> 91; 188 -> 202; 189 -> 80; 190 -> 115; 191 -> 113
        192 -> 125; 193 -> 187; 194 -> 48; 195 -> 5; 196 -> 229; 197 -> 238; 198 -> 60; 199 -> 82
        200 -> 16; 201 -> 79; 202 -> 20; 203 -> 102; 204 -> 249; 205 -> 94; 206 -> 164; 207 -> 63
        208 -> 255; 209 -> 137; 210 -> 90; 211 -> 8; 212 -> 38; 213 -> 70; 214 -> 170; 215 -> 40
        216 -> 99; 217 -> 228; 218 -> 146; 219 -> 31; 220 -> 191; 221 -> 248; 222 -> 9; 223 -> 181
        224 -> 130; 225 -> 165; 226 -> 160; 227 -> 24; 228 -> 89; 229 -> 87; 230 -> 233; 231 -> 237
        232 -> 193; 233 -> 49; 234 -> 11; 235 -> 23; 236 -> 21; 237 -> 72; 238 -> 61; 239 -> 112
        240 -> 225; 241 -> 174; 242 -> 36; 243 -> 77; 244 -> 169; 245 -> 12; 246 -> 122; 247 -> 185
        248 -> 26; 249 -> 207; 250 -> 41; 251 -> 131; 252 -> 156; 253 -> 39; 254 -> 27
        else -> 114
      }
      val mixed = seed xor key
      // The low byte of seed xor key, minus the offset and wrapped into 0 to 255, seeds the mask
      // for even positions. For example, a low byte of 10 with offset 20 gives -10, which becomes
      // 246.
      var evenMask = (mixed and 0xff) - offset
      if (evenMask < 0) {
        evenMask += 256
      }
      // The second byte, bits 8 to 15, seeds the mask for odd positions in the same way.
      var oddMask = ((mixed and 0xffff) ushr 8) - offset
      if (oddMask < 0) {
        oddMask += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenMask).toChar()
          // The mask is rotated right by 3 within 8 bits and then mixed with the character just
          // decoded. Each character therefore depends on every earlier character of the same
          // parity, so decoding has to run front to back.
          evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[i].code) and 0xff
        } else {
          chars[i] = (chars[i].code xor oddMask).toChar()
          oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Only a complete decode is stored, so a slot is either null or holds the final string.
      decodedStrings[index] = String(chars).intern()
    }
    return decodedStrings[index]!!
  }
}
