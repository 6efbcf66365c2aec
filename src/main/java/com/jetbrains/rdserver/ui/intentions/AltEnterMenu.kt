/*
 * Builds the remote popup-menu model for a list of cached intention actions and serves its
 * execute, preview and submenu-expand requests. createModel turns each supported action into an
 * RdPopupMenuModelItem with a fresh id from a shared counter and records that id in itemsById and
 * actionsById. The model's signals are wired to executeItem and previewItem, which look the action
 * back up by id. Submenus are built only when the client asks to expand an item, from that item's
 * option actions. A companion flag changes which actions, icons and previews are offered, and a
 * companion string table supplies log text.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.hint.HintManager
import com.intellij.codeInsight.intention.CustomizableIntentionAction
import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.IntentionActionDelegate
import com.intellij.codeInsight.intention.PriorityAction
import com.intellij.codeInsight.intention.impl.CachedIntentions
import com.intellij.codeInsight.intention.impl.IntentionActionWithTextCaching
import com.intellij.codeInsight.intention.impl.ShowIntentionActionsHandler
import com.intellij.codeInsight.intention.impl.preview.IntentionPreviewComputable
import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.intellij.codeInspection.actions.RunInspectionIntention
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.ReadConstraint
import com.intellij.openapi.application.constrainedReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.progress.Cancellation
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.rd.util.setSuspendPreserveClientId
import com.intellij.openapi.util.Iconable
import com.intellij.psi.util.PsiUtilBase
import com.jetbrains.ide.model.popups.RdCustomizableIntentionActionProperties
import com.jetbrains.ide.model.popups.RdDefaultPopupWindowContext
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import com.jetbrains.ide.model.popups.RdPopupMenuItemKind
import com.jetbrains.ide.model.popups.RdPopupMenuItemPriority
import com.jetbrains.ide.model.popups.RdPopupMenuModel
import com.jetbrains.ide.model.popups.RdPopupMenuModelItem
import com.jetbrains.ide.model.popups.RdPopupMenuModelItems
import com.jetbrains.ide.model.popups.RdPopupSubmenuModel
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.ui.util.getStringPresentation
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.viewNotNull
import com.jetbrains.rdserver.toRichAttributedText
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import javax.swing.Icon
import java.util.concurrent.atomic.AtomicInteger
import com.intellij.openapi.diagnostic.Logger

class AltEnterMenu(private val session: ClientProjectSession, private val editor: Editor) {
  /**
   * Filled only by the convertItem overload that takes an IntentionActionWithTextCaching, so only
   * top-level items appear here; previewItem reads fixOffset from these entries.
   */
  private val itemsById = mutableMapOf<Int, IntentionActionWithTextCaching>() // item id -> intention with cached text
  /**
   * Filled for every converted item, top-level or nested, and read by executeItem and previewItem
   * to resolve a client id back to the action.
   */
  private val actionsById = mutableMapOf<Int, IntentionAction>() // item id -> intention action

  /**
   * Call once per menu and send the result to the client. The returned model already holds the
   * top-level items and is marked prepared. Submenu requests are observed only while lifetime is
   * alive.
   */
  fun createModel(lifetime: Lifetime, cachedIntentions: CachedIntentions): RdPopupMenuModel {
    val model = RdPopupMenuModel(emptyList(), RdDefaultPopupWindowContext(), null, true, true)
    val menuItems = convertItems(cachedIntentions, session)
    model.items.set(RdPopupMenuModelItems(menuItems, 0, 0))

    model.executeItem.setSuspendPreserveClientId { itemLifetime, itemId -> executeItem(itemLifetime, itemId) }

    model.previewItem.setSuspendPreserveClientId { itemLifetime, itemId -> previewItem(itemLifetime, itemId) }

    // Runs for each non-null expand request and builds that item's submenu from its option
    // actions.
    model.expandSubmenu.viewNotNull(lifetime) { _, expandRequest ->
      val stringKey = 104845340779564L.toInt()
      // Only top-level ids are in itemsById, so a request for a nested item logs at debug level
      // and returns without ever setting a submenu.
      val intentionWithText = itemsById[expandRequest.expandedItem]
      if (intentionWithText == null) {
        LOG.debug(decryptString(894159540 - 28003, 894159540 - 33202, stringKey) + expandRequest.expandedItem)
        return@viewNotNull
      }
      LOG.debug(decryptString(894159540 - 28005, 894159540 - 46001, stringKey) + expandRequest.expandedItem)

      val item = RdPopupSubmenuModel(null, true, true)
      // The nested items get new ids and are registered in actionsById, so the shared executeItem
      // below can resolve them.
      item.items.set(RdPopupMenuModelItems(convertItems(intentionWithText.optionActions, session), 0, 0))
      item.executeItem.setSuspendPreserveClientId { itemLifetime, itemId ->
        executeItem(itemLifetime, itemId)
      }
      // The submenu is marked prepared before it is published through expandRequest.submenu, so
      // the client never receives a half-built submenu.
      item.isPrepared.set(true)
      expandRequest.submenu.set(item)
    }

    model.isPrepared.set(true)
    return model
  }

  /**
   * Returns true when there is nothing to run: an unknown id, an ended lifetime, or a disposed
   * project or editor. Returns false when the action cannot run during indexing or the editor has
   * no PSI file. Otherwise it returns the helper's result.
   */
  private suspend fun executeItem(lifetime: Lifetime, id: Int): Boolean {
    val intentionAction = actionsById[id] ?: return true
    // Hints are hidden even when the checks below end the call early.
    HintManager.getInstance().hideAllHints()
    if (lifetime.isNotAlive) return true
    if (session.project.isDisposed) return true
    if (editor.isDisposed) return true
    if (!DumbService.getInstance(session.project).isUsableInCurrentContext(intentionAction)) {
      return false
    }

    // Documents are committed before the file is looked up, so the PSI matches the editor text the
    // action will change.
    val file = constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) {
      PsiUtilBase.getPsiFileInEditor(editor, session.project)
    } ?: return false

    val runnable = {
      Cancellation.withNonCancelableSection().use {
        ShowIntentionActionsHandler.chooseActionAndInvoke(file, editor, intentionAction, intentionAction.text)
      }
    }

    // The runnable goes through the helper together with a token made from the action, and the
    // helper's Boolean becomes the execute result.
    return BackendFeelLuckyUiHelper.getInstance(session.appSession)
      .executeWithUiInteractionMarker(IntentionActionFeelLuckyUiMarker.createToken(intentionAction), runnable)
  }

  private suspend fun previewItem(lifetime: Lifetime, id: Int): RdIntentionPreviewInfo? {
    // Previews are computed only while isDisabled() is true. Otherwise every request returns null.
    if (!AltEnterMenu.isDisabled()) return null

    val intentionAction = actionsById[id] ?: return null
    HintManager.getInstance().hideAllHints()
    if (lifetime.isNotAlive) return null
    if (session.project.isDisposed) return null
    if (editor.isDisposed) return null

    if (!DumbService.getInstance(session.project).isUsableInCurrentContext(intentionAction)) {
      return null
    }

    return constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) {
      val file = PsiUtilBase.getPsiFileInEditor(editor, session.project) ?: return@constrainedReadAction null
      // Nested submenu items have no itemsById entry, so their preview is computed with a
      // fixOffset of -1.
      val fixOffset = itemsById[id]?.fixOffset ?: -1

      // Compute preview
      val computable = IntentionPreviewComputable(session.project, intentionAction, file, editor, fixOffset)
      // The preview is computed synchronously inside the read action, with documents committed.
      val previewInfo: IntentionPreviewInfo = computable.call()
      val converted = previewInfo.toRd()
      // When the preview cannot be converted, null is returned and the preview's class name and
      // value are traced.
      if (converted == null) {
        val stringKey = 61102863338460L.toInt()
        // The check skips decoding the log text and building the concatenated message when tracing
        // is off.
        if (LOG.isTraceEnabled)
          LOG.trace(decryptString(-1636408950 - -20758, -1636408950 - -26401, stringKey) +
                    previewInfo::class.java.simpleName +
                    decryptString(-1636408950 - -20761, -1636408950 - -24536, stringKey) + previewInfo)
      }
      converted
    }
  }

  /**
   * Entry point for the top-level list: each kept action receives its icon and kind from
   * cachedIntentions.
   */
  private fun convertItems(cachedIntentions: CachedIntentions, session: ClientProjectSession): List<RdPopupMenuModelItem> {
    return cachedIntentions.allActions
      .filter { action -> isSupported(action.action, session) }
      .map { item -> convertItem(item, cachedIntentions.getIcon(item), getKind(cachedIntentions, item), session) }
  }

  /**
   * Categories are tested in a fixed order and the first match wins. An action listed in both
   * errorFixes and inspectionFixes is reported as ErrorFix.
   */
  private fun getKind(cachedIntentions: CachedIntentions, action: IntentionActionWithTextCaching): RdPopupMenuItemKind {
    return when {
      cachedIntentions.errorFixes.contains(action) -> RdPopupMenuItemKind.ErrorFix
      cachedIntentions.inspectionFixes.contains(action) -> RdPopupMenuItemKind.InspectionFix
      cachedIntentions.intentions.contains(action) -> RdPopupMenuItemKind.Intention
      cachedIntentions.gutters.contains(action) -> RdPopupMenuItemKind.Gutter
      cachedIntentions.notifications.contains(action) -> RdPopupMenuItemKind.Notification
      else -> RdPopupMenuItemKind.Other
    }
  }

  /**
   * Delegates are unwrapped first, so a wrapper reports its inner action's priority. Actions
   * without PriorityAction get null.
   */
  private fun getPriority(intention: IntentionAction): RdPopupMenuItemPriority? {
    return when (val action = IntentionActionDelegate.unwrap(intention)) {
      is PriorityAction -> when (action.priority) {
        PriorityAction.Priority.TOP -> RdPopupMenuItemPriority.TOP
        PriorityAction.Priority.HIGH -> RdPopupMenuItemPriority.HIGH
        PriorityAction.Priority.NORMAL -> RdPopupMenuItemPriority.NORMAL
        PriorityAction.Priority.LOW -> RdPopupMenuItemPriority.LOW
        PriorityAction.Priority.BOTTOM -> RdPopupMenuItemPriority.BOTTOM
      }
      else -> null
    }
  }

  private fun convertItem(item: IntentionActionWithTextCaching, icon: Icon?, kind: RdPopupMenuItemKind, session: ClientProjectSession): RdPopupMenuModelItem {
    // idCounter lives in the companion, so ids keep growing across all menus and never repeat
    // within one process.
    val itemId = idCounter.incrementAndGet()
    itemsById[itemId] = item
    actionsById[itemId] = item.action
    return doConvertItem(item.action, itemId, icon, item.optionActions, kind, session)
  }

  /**
   * Only actions that are AnAction instances are asked for an ActionManager id. Any other
   * intention yields null.
   */
  private fun tryGetActionId(intention: IntentionAction): String? {
    return if (intention is AnAction) {
      ActionManager.getInstance().getId(intention)
    } else null
  }

  /**
   * Controller sessions see every action. Other sessions filter on RunInspectionIntention: while
   * the flag is false they see every action except RunInspectionIntention, and while it is true
   * they see only those.
   */
  private fun isSupported(action: IntentionAction, projectSession: ClientProjectSession): Boolean {
    if (projectSession.isController) return true

    val res = action is RunInspectionIntention
    return if (AltEnterMenu.isEnabled()) res else !res
  }

  /**
   * Used for option actions. These items never have children of their own, so nesting stops one
   * level down.
   */
  private fun convertItems(intentions: List<IntentionAction>, session: ClientProjectSession): List<RdPopupMenuModelItem> {
    return intentions
      .filter { action -> isSupported(action, session) }
      .map { action -> convertItem(action, emptyList(), session) }
  }

  private fun convertItem(intention: IntentionAction, children: List<IntentionAction>, session: ClientProjectSession): RdPopupMenuModelItem {
    // The icon comes only from Iconable actions, requested with flags 0. Other actions get no
    // icon.
    val actionIcon = (intention as? Iconable)?.getIcon(0)
    val itemId = idCounter.incrementAndGet()
    actionsById[itemId] = intention
    return doConvertItem(intention, itemId, actionIcon, children, RdPopupMenuItemKind.Other, session)
  }

  private fun doConvertItem(intention: IntentionAction, itemId: Int, icon: Icon?, children: List<IntentionAction>, kind: RdPopupMenuItemKind, session: ClientProjectSession): RdPopupMenuModelItem {
    val rdCustomizableActionProperties = if (intention is CustomizableIntentionAction) {
      RdCustomizableIntentionActionProperties(intention.isShowIcon, intention.isSelectable, intention.isShowSubmenu, intention.tooltipText)
    } else null

    // Icons are sent only while isDisabled() is true. Otherwise every item goes out without an
    // icon.
    val iconModel = if (AltEnterMenu.isDisabled() && icon != null) icon.toModel() else null
    val descriptionModel = intention.text.toRichAttributedText()
    val shortcutModel =
      IntentionActionWithTextCaching.getShortcutSet(intention)?.getStringPresentation()?.firstOrNull()?.toRichAttributedText()

    val actionId = tryGetActionId(intention)

    // While isDisabled() is true this is true exactly when there are children. For example, two
    // option actions give true and none give false. While the flag is enabled the result is
    // inverted.
    val isSubmenuItem = children.isEmpty().let { if (AltEnterMenu.isDisabled()) !it else it }
    // Children are converted here as well as on expand, so option actions receive ids twice, once
    // inline and once per submenu request.
    val subitems = convertItems(children, session)

    val priority = getPriority(intention)

    return RdPopupMenuModelItem(itemId, iconModel, null, descriptionModel, shortcutModel, actionId, null, null, false,
                                true, isSubmenuItem, false, subitems, kind, priority, rdCustomizableActionProperties)
  }

  companion object {
    private val LOG = Logger.getInstance(AltEnterMenu::class.java)
    /**
     * Shared by every AltEnterMenu instance, so an id identifies at most one item in the process.
     */
    private val idCounter = AtomicInteger()
    private var enabled: Boolean = false

    // Table of encoded strings, decoded once more on first lookup
    private val encodedStrings: Array<String?>
    /**
     * Same size as encodedStrings. Each slot stays null until decryptString first decodes that
     * index.
     */
    private val decodedStrings: Array<String?>

    init {
      // The flag starts cleared, so isDisabled() is true until setEnabled(true) is called.
      setEnabled(false)

      // Splits the packed sources into length-prefixed chunks and unmasks each chunk
      val strings = arrayOfNulls<String>(19)
      var count = 0
      var source = ""
      var length = source.length
      var chunkLength = 7
      var position = -1
      var mask = 67
      var firstSource = true
      while (true) {
        position++
        val chars = source.substring(position, position + chunkLength).toCharArray()
        var k = 0
        do {
          val shift = when (k % 7) {
            0 -> 89
            1 -> 27
            2 -> 83
            3 -> 86
            4 -> 5
            5 -> 57
            else -> 35
          }
          chars[k] = (chars[k].code xor (mask xor shift)).toChar()
          k++
        } while (k < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < length) {
          chunkLength = source[position].code
          continue
        }
        if (!firstSource) break
        source = ""
        length = source.length
        chunkLength = 31
        position = -1
        mask = 89
        firstSource = false
      }
      // Only the first pass of unmasking happens here. The per-index rolling-key pass is deferred
      // to decryptString.
      encodedStrings = strings
      decodedStrings = arrayOfNulls(19)
    }

    @JvmStatic
    fun setEnabled(value: Boolean) {
      enabled = value
    }

    @JvmStatic
    fun isEnabled(): Boolean {
      return enabled
    }

    @JvmStatic
    fun isDisabled(): Boolean {
      return !enabled
    }

    // Looks up an encoded string and decodes it with a rolling two-byte key, caching the result
    private fun decryptString(selector: Int, seed: Int, key: Int): String {
      // The selector and key are combined with a constant and cut to 16 bits to form the table
      // index. Callers pass selector and seed values that differ from a shared base so each log
      // message selects its own entry.
      val index = (selector xor key xor 0x796d) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The low byte of the string's first char picks the base subtracted from both starting
        // keys.
        val base = when (chars[0].code and 0xff) {
          0 -> 156; 1 -> 185; 2 -> 238; 3 -> 93; 4 -> 99; 5 -> 38; 6 -> 161; 7 -> 32; 8 -> 3; 9 -> 212
          10 -> 36; 11 -> 232; 12 -> 198; 13 -> 213; 14 -> 7; 15 -> 202; 16 -> 82; 17 -> 98; 18 -> 187; 19 -> 26
          20 -> 152; 21 -> 46; 22 -> 239; 23 -> 234; 24 -> 241; 25 -> 146; 26 -> 186; 27 -> 169; 28 -> 12; 29 -> 143
          30 -> 124; 31 -> 221; 32 -> 236; 33 -> 110; 34 -> 56; 35 -> 251; 36 -> 190; 37 -> 22; 38 -> 55; 39 -> 117
          40 -> 176; 41 -> 66; 42 -> 230; 43 -> 10; 44 -> 191; 45 -> 105; 46 -> 80; 47 -> 16; 48 -> 60; 49 -> 126
          50 -> 168; 51 -> 21; 52 -> 247; 53 -> 84; 54 -> 65; 55 -> 245; 56 -> 141; 57 -> 137; 58 -> 197; 59 -> 50
          60 -> 194; 61 -> 91; 62 -> 142; 63 -> 154; 64 -> 248; 65 -> 181; 66 -> 199; 67 -> 107; 68 -> 188; 69 -> 113
          70 -> 140; 71 -> 8; 72 -> 33; 73 -> 164; 74 -> 40; 75 -> 151; 76 -> 81; 77 -> 87; 78 -> 219; 79 -> 64
          80 -> 158; 81 -> 244; 82 -> 163; 83 -> 218; 84 -> 145; 85 -> 249; 86 -> 85; 87 -> 1; 88 -> 76; 89 -> 196
          90 -> 34; 91 -> 167; 92 -> 144; 93 -> 2; 94 -> 94; 95 -> 148; 96 -> 165; 97 -> 254; 98 -> 97; 99 -> 43
          100 -> 162; 101 -> 134; 102 -> 217; 103 -> 52; 104 -> 253; 105 -> 250; 106 -> 31; 107 -> 157; 108 -> 53; 109 -> 139
          110 -> 86; 111 -> 42; 112 -> 120; 113 -> 171; 114 -> 92; 115 -> 23; 116 -> 255; 117 -> 20; 118 -> 180; 119 -> 13
          120 -> 67; 121 -> 242; 122 -> 170; 123 -> 41; 124 -> 233; 125 -> 44; 126 -> 179; 127 -> 70; 128 -> 63; 129 -> 229
          130 -> 118; 131 -> 35; 132 -> 103; 133 -> 119; 134 -> 223; 135 -> 130; 136 -> 73; 137 -> 29; 138 -> 71; 139 -> 205
          140 -> 15; 141 -> 17; 142 -> 90; 143 -> 106; 144 -> 14; 145 -> 155; 146 -> 116; 147 -> 104; 148 -> 25; 149 -> 62
          150 -> 206; 151 -> 122; 152 -> 210; 153 -> 114; 154 -> 150; 155 -> 173; 156 -> 111; 157 -> 160; 158 -> 228; 159 -> 211
          160 -> 136; 161 -> 28; 162 -> 121; 163 -> 183; 164 -> 147; 165 -> 172; 166 -> 208; 167 -> 153; 168 -> 240; 169 -> 68
          170 -> 51; 171 -> 135; 172 -> 235; 173 -> 47; 174 -> 193; 175 -> 61; 176 -> 209; 177 -> 54; 178 -> 129; 179 -> 252
          180 -> 195; 181 -> 131; 182 -> 89; 183 -> 132; 184 -> 39; 185 -> 49; 186 -> 79; 187 -> 19; 188 -> 77; 189 -> 159
          190 -> 166; 191 -> 57; 192 -> 6; 193 -> 4; 194 -> 175; 195 -> 207; 196 -> 123; 197 -> 112; 198 -> 75; 199 -> 58
          200 -> 226; 201 -> 59; 202 -> 5; 203 -> 108; 204 -> 78; 205 -> 88; 206 -> 0; 207 -> 95; 208 -> 189; 209 -> 227
          210 -> 18; 211 -> 69; 212 -> 133; 213 -> 37; 214 -> 74; 215 -> 128; 216 -> 246; 217 -> 30; 218 -> 237; 219 -> 11
          220 -> 192; 221 -> 200; 222 -> 27; 223 -> 178; 224 -> 204; 225 -> 225; 226 -> 222; 227 -> 101; 228 -> 100; 229 -> 115
          230 -> 215; 231 -> 83; 232 -> 177; 233 -> 24; 234 -> 201; 235 -> 149; 236 -> 184; 237 -> 127; 238 -> 216; 239 -> 138
          240 -> 102; 241 -> 48; 242 -> 125; 243 -> 174; 244 -> 214; 245 -> 224; 246 -> 72; 247 -> 9; 248 -> 243; 249 -> 203
          250 -> 182; 251 -> 45; 252 -> 109; 253 -> 220; 254 -> 231
          else -> 96
        }
        val mixed = seed xor key
        // The low byte of seed xor key, minus base, wrapped into 0..255, is the starting key for
        // even positions. For example, a low byte of 10 with a base of 40 gives -30, which becomes
        // 226.
        var evenKey = (mixed and 0xff) - base
        if (evenKey < 0) {
          evenKey += 256
        }
        // The second byte, taken the same way, starts the key for odd positions.
        var oddKey = ((mixed and 0xffff) ushr 8) - base
        if (oddKey < 0) {
          oddKey += 256
        }
        for (k in chars.indices) {
          if (k % 2 == 0) {
            chars[k] = (chars[k].code xor evenKey).toChar()
            // After each char is decoded, its key is rotated right by 3 within 8 bits and mixed
            // with the decoded char. Each output char therefore depends on every earlier char at
            // the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[k].code) and 0xff
          } else {
            chars[k] = (chars[k].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[k].code) and 0xff
          }
        }
        // The decoded string is cached, so later calls with the same index return it without
        // decoding again.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
