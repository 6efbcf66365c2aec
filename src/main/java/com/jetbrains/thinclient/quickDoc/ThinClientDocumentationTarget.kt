/*
 * Supplies quick-documentation content in the thin client by asking the backend, through the
 * protocol model, for a quick-doc session at an editor offset and rendering the HTML description
 * it returns. A target either reuses a lifetime, session and element info passed in, or creates
 * them on demand: the lifetime comes from the provider, and the session comes from a lazily
 * started async request. Documentation and link resolution both go through
 * tryGetOrCreateQuickDocSession, so each target sends the session request at most once. Following
 * a link builds a new target that shares the parent's lifetime and session.
 */
package com.jetbrains.thinclient.quickDoc

import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.LinkResolveResult
import com.intellij.platform.backend.presentation.TargetPresentation
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import com.jetbrains.rdclient.ui.RichTextHtmlUtils
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class ThinClientDocumentationTarget(
  private val provider: ThinClientEditorDocumentationTargetProvider,
  private val editorId: TextControlId,
  private val offset: Int,
  private val initialLifetime: Lifetime? = null,
  private val initialSession: QuickDocSession? = null,
  private val initialElementInfo: QuickDocElementInfo? = null,
) : DocumentationTarget, Pointer<ThinClientDocumentationTarget> {
  /**
   * Read only when no lifetime was passed in; the lazy delegate caches it, so repeated reads of
   * lifetime give the same one.
   */
  private val newLifetime by lazy { provider.getNextLifetime() }
  val lifetime: Lifetime
    get() = initialLifetime ?: newLifetime
  private val scope = CoroutineScope(Dispatchers.IO)
  /**
   * With LAZY start, no request is sent until the first await, and every later await returns the
   * same result. A target therefore opens at most one session, bound to its lifetime.
   */
  private val quickDocSessionAsync = scope.async(start = CoroutineStart.LAZY) {
    provider.project.frontendProjectSession.protocolModel.quickDocHostModel.startQuickDocSession.startSuspending(lifetime, SessionRequest(editorId, offset))
  }

  private suspend fun tryGetOrCreateQuickDocSession(): QuickDocSession? {
    // Checked even when a session was passed in, so a target whose lifetime has ended gives
    // neither documentation nor link targets.
    if (lifetime.isNotAlive)
      return null
    // A session passed in takes priority, which leaves the deferred request unstarted.
    return initialSession ?: quickDocSessionAsync.await()
  }

  private suspend fun tryGetOrCreateQuickDocElementInfo(): QuickDocElementInfo? {
    // Element info from a followed link wins. Otherwise the session's initial info is used, or
    // null when there is no session.
    if (initialElementInfo != null)
      return initialElementInfo
    return tryGetOrCreateQuickDocSession()?.initialInfo
  }

  override fun computePresentation(): TargetPresentation {
    // The bundle key comes from decryptString, which caches its result per slot.
    return TargetPresentation.builder(PlatformFrontendSplitBundle.message(decryptString(1173076500 + 14926, 1173076500 + 9071, 93302696450654L.toInt()))).presentation()
  }

  /**
   * Any null along the chain (no session, no description, or highlighting yields nothing) ends the
   * async computation with null, meaning no documentation.
   */
  override fun computeDocumentation(): DocumentationResult = DocumentationResult.asyncDocumentation {
    val elementInfo = tryGetOrCreateQuickDocElementInfo() ?: return@asyncDocumentation null
    val descriptionHtml = elementInfo.descriptionHtml ?: return@asyncDocumentation null
    val newDescriptionHtml = RichTextHtmlUtils.highlightAttributedParts(descriptionHtml) ?: return@asyncDocumentation null
    return@asyncDocumentation DocumentationResult.documentation(newDescriptionHtml)
  }

  /**
   * The same instance acts as both pointer and target, so the session already started survives
   * dereferencing.
   */
  override fun createPointer(): ThinClientDocumentationTarget = this

  override fun dereference(): ThinClientDocumentationTarget = this

  /**
   * The new target keeps this target's provider, editor, offset, lifetime and session. If
   * fetchInfoByLink returns null, that target falls back to the session's initial info when
   * computing documentation.
   */
  suspend fun resolveLink(url: String): LinkResolveResult? {
    val session = tryGetOrCreateQuickDocSession() ?: return null
    val elementInfo = session.fetchInfoByLink.startSuspending(lifetime, url)
    val target = ThinClientDocumentationTarget(provider, editorId, offset, lifetime, session, elementInfo)
    return LinkResolveResult.resolvedTarget(target)
  }

  companion object {
    // Per-string seed lookup used by decryptString, indexed by the first encoded char
    private val SEED_TABLE = intArrayOf(
      186, 16, 38, 239, 226, 56, 77, 67, 217, 168,
      119, 156, 152, 66, 163, 14, 161, 232, 98, 100,
      65, 63, 142, 12, 227, 240, 5, 3, 167, 85,
      57, 213, 82, 211, 114, 182, 74, 73, 147, 255,
      189, 236, 205, 159, 99, 195, 219, 174, 137, 17,
      107, 25, 92, 94, 247, 84, 187, 18, 145, 28,
      218, 102, 79, 95, 225, 106, 151, 110, 15, 190,
      243, 10, 140, 214, 41, 254, 155, 216, 133, 172,
      59, 149, 178, 221, 129, 69, 78, 222, 210, 103,
      11, 55, 176, 132, 238, 150, 223, 88, 230, 49,
      199, 71, 127, 51, 96, 160, 87, 6, 32, 40,
      91, 246, 116, 72, 104, 29, 47, 118, 249, 136,
      130, 201, 44, 215, 117, 113, 209, 241, 180, 220,
      194, 139, 224, 121, 64, 200, 245, 112, 60, 42,
      179, 93, 134, 9, 46, 90, 75, 185, 181, 53,
      26, 158, 125, 27, 70, 237, 120, 208, 21, 43,
      183, 0, 54, 76, 126, 169, 2, 228, 48, 33,
      31, 191, 123, 128, 138, 115, 97, 101, 244, 248,
      206, 108, 196, 252, 251, 109, 143, 45, 1, 58,
      81, 24, 141, 86, 165, 52, 144, 37, 242, 122,
      68, 192, 50, 131, 207, 36, 162, 233, 229, 234,
      193, 124, 19, 35, 80, 62, 231, 146, 204, 184,
      250, 197, 203, 173, 188, 22, 105, 166, 7, 212,
      20, 177, 34, 111, 135, 30, 83, 8, 164, 153,
      253, 170, 171, 4, 39, 61, 154, 175, 157, 89,
      198, 235, 23, 148, 202, 13,
    )

    /**
     * Both arrays have six slots: one holds the encoded strings filled in by init, the other
     * caches the decoded results.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      // Unpacks two data blocks of length-prefixed chunks, each chunk XOR-masked with its block key
      val strings = arrayOfNulls<String>(6)
      var count = 0
      var data = ""
      var dataLength = "".length
      var chunkLength = 8
      var position = -1
      var blockKey = 94
      var secondBlock = false
      // Two blocks are read in turn. In each, a chunk's length is taken from the char right after
      // the previous chunk. After the first block ends, the state is reset for the second block,
      // whose first chunk is 17 chars with block key 74; the loop stops when the second block is
      // exhausted.
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        for (i in chars.indices) {
          // The mask cycles through seven values by char index mod 7 and is combined with the
          // block key by XOR.
          val mask = when (i % 7) {
            0 -> 18
            1 -> 116
            2 -> 17
            3 -> 91
            4 -> 120
            5 -> 34
            else -> 32
          }
          chars[i] = (chars[i].code xor (blockKey xor mask)).toChar()
        }
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < dataLength) {
          chunkLength = data[position].code
          continue
        }
        if (secondBlock)
          break
        data = ""
        dataLength = "".length
        chunkLength = 17
        position = -1
        blockKey = 74
        secondBlock = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(6)
    }

    private fun decryptString(index: Int, key: Int, seed: Int): String {
      // The slot is the low 16 bits of index XOR seed XOR a constant, and it must fall within the
      // six array slots.
      val slot = (index xor seed xor 0xffffee3f.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        val shift = SEED_TABLE[chars[0].code and 0xff]
        val mixed = key xor seed
        // The low byte of key XOR seed, minus the shift, is wrapped into 0..255; for example, 10
        // minus 20 gives -10, which becomes 246.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0)
          evenKey += 256
        // The odd-position key uses the second byte of the same mix, with the same shift and wrap.
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0)
          oddKey += 256
        // Even and odd positions each keep a running key. After each char, the key is rotated
        // right by 3 within eight bits and XORed with the decoded char, so key 1 becomes 32 XOR
        // that char.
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
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
