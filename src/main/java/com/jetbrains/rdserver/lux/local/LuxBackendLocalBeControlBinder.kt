/*
 * Decides which Swing components inside a Lux-adapted window become backend control models, and
 * binds the ones it accepts. accept sorts each component into ACCEPT_SKIP_SUBTREE or
 * DO_NOT_ACCEPT. The accepted cases are well be-controlizable components, consoles that are not
 * forbidden, editors that pass a chain of placement checks, and embedded browser panels. For an
 * accepted component, bind needs the adapter's session. It converts the component to a model tied
 * to the given lifetime, suppresses local editor painting for that lifetime, and returns the model
 * with the component that hosts it. The companion holds a string table that is unpacked at class
 * initialization and decoded lazily into log messages.
 */
package com.jetbrains.rdserver.lux.local

import com.intellij.execution.console.LanguageConsoleImpl
import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.ui.RemoteTransferUIManager
import com.intellij.ui.jcef.JBCefBrowser
import com.jetbrains.rd.ide.model.LxLocalBeControl
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel

import java.awt.Component
import java.awt.Dialog
import java.awt.Window

import javax.swing.JComponent
import javax.swing.JScrollPane
import javax.swing.RootPaneContainer

class LuxBackendLocalBeControlBinder : LuxBackendLocalBinder {
    /**
     * Consoles are accepted unless RemoteTransferUIManager marks them as forbidden for Lux.
     */
    private fun shouldAcceptComponent(component: JComponent): Boolean {
        return !RemoteTransferUIManager.isBeControlizationForbiddenInLux(component)
    }

    /**
     * The checks run in order: forbidden flag on the editor, diff editor kind, settings host
     * window, modal window chain, then scroll pane ancestry. The first one that hits rejects the
     * editor.
     */
    private fun shouldAcceptEditor(component: EditorComponentImpl, adapter: LuxComponentAdapter): Boolean {
        val editor = component.editor

        if (RemoteTransferUIManager.isBeControlizationForbiddenInLux(editor)) return false

        if (editor.editorKind == EditorKind.DIFF) {
            return false
        }

        // Editors on a settings host window are not accepted
        val rootComponent = (adapter.window as? RootPaneContainer)?.rootPane
        // Comparing with true means a window without a root pane, or a missing or non-Boolean
        // property, counts as not a settings host.
        val isSettings =
            rootComponent?.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true
        if (isSettings) return false

        // Editors in a modal window or inside a scroll pane are not accepted either
        return !(isWindowOrItsAncestorModal(adapter.window) || run {
            // The walk starts from the editor's own component, not from the EditorComponentImpl
            // handed to accept.
            val component = component.editor.component
            isInsideScrollPane(component)
        })
    }

    /**
     * Follows parent links through TreeTraverse.pathToRoot and reports whether any JScrollPane
     * appears on that path.
     */
    private fun isInsideScrollPane(component: Component): Boolean {
        return TreeTraverse
            .pathToRoot(component) { it.parent }
            .any { it is JScrollPane }
    }

    /**
     * Only two outcomes come from here. Every accepted component skips its subtree, so its
     * children are never offered on their own.
     */
    override fun accept(component: JComponent, adapter: LuxComponentAdapter): LuxBackendLocalBinder.AcceptBehavior {
        // well be-controlizable components are always accepted together with their subtree
        if (RemoteTransferUIManager.isWellBeControlizable(component)) {
            return LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
        }

        // Browser panels are accepted without the forbidden check that consoles and editors go
        // through.
        val componentAccepted = when (component) {
            is ConsoleViewImpl -> {
                shouldAcceptComponent(component)
            }

            is EditorComponentImpl -> {
                shouldAcceptEditor(component, adapter)
            }


        // Embedded Browsers
            is JBCefBrowser.MyPanel -> {
                true
            }

            else -> false
        }

        if (componentAccepted) {
            return LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
        }

        return LuxBackendLocalBinder.AcceptBehavior.DO_NOT_ACCEPT
    }

    override fun bind(
        lifetime: Lifetime,
        component: JComponent,
        adapter: LuxComponentAdapter,
    ): LuxBackendLocalBinder.BindingInfo? {
        val session = adapter.session
        // Without a session nothing can be converted. The error message gets the adapter appended,
        // and null is returned before any painting is suppressed.
        if (session == null) {
            logger.error(decodeString(-1205844000 - 29575, -1205844000 - 40670, 63998101797825L.toInt()) + adapter)
            return null
        }

        // The model's tracking is scoped to the same lifetime that later restores painting.
        val model = component.toBeModel(TrackOptions(session, conversionContext = BeConversionContext.LUX), lifetime)

        // Painting is suppressed only after the model has been built.
        suppressPainting(component, lifetime)
        val hostComponent = getHostComponent(component)

        return LuxBackendLocalBinder.BindingInfo(LxLocalBeControl(model), hostComponent)
    }

    /**
     * The LanguageConsoleImpl branch sits before the ConsoleViewImpl one, so a console matching
     * both has both of its editors suppressed. Browser panels need no suppression. Any other type
     * only logs a warning with the component appended.
     */
    private fun suppressPainting(component: JComponent, lifetime: Lifetime) {
        when (component) {
            is EditorComponentImpl -> suppressEditorPainting(component.editor, lifetime)
            is LanguageConsoleImpl -> {
                suppressEditorPainting(component.editor as EditorImpl, lifetime)
                suppressEditorPainting(component.consoleEditor as EditorImpl, lifetime)
            }

            is ConsoleViewImpl -> suppressEditorPainting(component.editor as EditorImpl, lifetime)
            is JBCefBrowser.MyPanel -> Unit
            else -> logger.warn(decodeString(-617208630 + 18471, -617208630 + 13930, 36845907215205L.toInt()) + component)
        }
    }

    private fun suppressEditorPainting(editor: EditorImpl, lifetime: Lifetime) {
        // bracketIfAlive turns painting off only if the lifetime is still alive, and turns it back
        // on when that lifetime terminates. Local painting therefore resumes exactly when the
        // binding ends.
        lifetime.bracketIfAlive({ editor.suppressPainting(true) }) { editor.suppressPainting(false) }
    }

    private fun getHostComponent(component: JComponent): JComponent {
        // Editors are hosted by their scroll pane rather than their content component. Every other
        // component hosts itself.
        if (component !is EditorComponentImpl) return component
        return component.editor.scrollPane
    }

    @Suppress("SameParameterValue")
    private fun isWindowOrItsAncestorModal(window: Window): Boolean {
        return when {
            window is Dialog && window.isModal -> true
            // A window whose owner is modal counts as modal too.
            else -> window.owner?.let { isWindowOrItsAncestorModal(it) } == true
        }
    }

    companion object {
        // Encoded string table, unpacked once when the class is initialized
        private val encodedStrings: Array<String?> = run {
            // Fifteen slots, filled in the order the chunks are unpacked.
            val result = arrayOfNulls<String>(15)
            var count = 0
            // Each triple holds the packed data, the length of its first chunk and a key. After
            // each chunk, the next character holds the length of the following chunk.
            for ((data, firstLength, key) in listOf(Triple("", 14, 121), Triple("", 2, 115))) {
                var length = firstLength
                var start = 0
                while (true) {
                    val chars = data.substring(start, start + length).toCharArray()
                    for (position in chars.indices) {
                        // The position restarts at zero for each chunk. Since the mask repeats
                        // every seven characters, position 9 uses the same mask as position 2.
                        chars[position] = (chars[position].code xor (key xor chunkMask(position))).toChar()
                    }
                    // count keeps growing across both triples, so the second triple's chunks
                    // follow straight after the first's.
                    result[count++] = String(chars).intern()
                    start += length
                    if (start >= data.length) break
                    length = data[start].code
                    start++
                }
            }
            result
        }

        /**
         * Parallel to encodedStrings and filled one slot at a time by decodeString.
         */
        private val decodedStrings = arrayOfNulls<String>(15)

        private val logger: Logger = Logger.getInstance(LuxBackendLocalBeControlBinder::class.java)

        /**
         * Depends only on position modulo 7, giving a seven-character repeating mask.
         */
        private fun chunkMask(position: Int): Int = when (position % 7) {
            0 -> 54
            1 -> 30
            2 -> 3
            3 -> 29
            4 -> 58
            5 -> 102
            else -> 100
        }

        /**
         * Maps a byte value to another byte. 255 and anything outside 0..254 fall to the else
         * branch.
         */
        private fun substitute(value: Int): Int = when (value) {
            0 -> 197; 1 -> 178; 2 -> 176; 3 -> 57; 4 -> 106; 5 -> 44; 6 -> 80; 7 -> 72
            8 -> 206; 9 -> 7; 10 -> 186; 11 -> 218; 12 -> 249; 13 -> 179; 14 -> 84; 15 -> 166
            16 -> 174; 17 -> 212; 18 -> 52; 19 -> 175; 20 -> 67; 21 -> 171; 22 -> 112; 23 -> 6
            24 -> 244; 25 -> 127; 26 -> 20; 27 -> 253; 28 -> 162; 29 -> 63; 30 -> 228; 31 -> 70
            32 -> 180; 33 -> 250; 34 -> 145; 35 -> 37; 36 -> 34; 37 -> 46; 38 -> 60; 39 -> 182
            40 -> 109; 41 -> 99; 42 -> 110; 43 -> 184; 44 -> 62; 45 -> 246; 46 -> 198; 47 -> 86
            48 -> 247; 49 -> 140; 50 -> 92; 51 -> 191; 52 -> 108; 53 -> 107; 54 -> 231; 55 -> 118
            56 -> 128; 57 -> 58; 58 -> 213; 59 -> 13; 60 -> 85; 61 -> 252; 62 -> 238; 63 -> 5
            64 -> 156; 65 -> 64; 66 -> 209; 67 -> 51; 68 -> 76; 69 -> 89; 70 -> 3; 71 -> 8
            72 -> 241; 73 -> 192; 74 -> 83; 75 -> 168; 76 -> 143; 77 -> 172; 78 -> 31; 79 -> 47
            80 -> 124; 81 -> 4; 82 -> 29; 83 -> 195; 84 -> 79; 85 -> 242; 86 -> 221; 87 -> 243
            88 -> 199; 89 -> 188; 90 -> 10; 91 -> 12; 92 -> 159; 93 -> 163; 94 -> 73; 95 -> 149
            96 -> 111; 97 -> 91; 98 -> 100; 99 -> 61; 100 -> 75; 101 -> 157; 102 -> 27; 103 -> 116
            104 -> 53; 105 -> 93; 106 -> 254; 107 -> 150; 108 -> 9; 109 -> 201; 110 -> 95; 111 -> 133
            112 -> 169; 113 -> 119; 114 -> 207; 115 -> 211; 116 -> 69; 117 -> 248; 118 -> 33; 119 -> 187
            120 -> 208; 121 -> 170; 122 -> 78; 123 -> 26; 124 -> 66; 125 -> 39; 126 -> 155; 127 -> 55
            128 -> 224; 129 -> 102; 130 -> 38; 131 -> 36; 132 -> 251; 133 -> 16; 134 -> 177; 135 -> 103
            136 -> 11; 137 -> 144; 138 -> 19; 139 -> 216; 140 -> 18; 141 -> 136; 142 -> 222; 143 -> 232
            144 -> 96; 145 -> 21; 146 -> 152; 147 -> 43; 148 -> 97; 149 -> 160; 150 -> 220; 151 -> 114
            152 -> 77; 153 -> 227; 154 -> 167; 155 -> 234; 156 -> 49; 157 -> 30; 158 -> 164; 159 -> 196
            160 -> 101; 161 -> 203; 162 -> 129; 163 -> 233; 164 -> 205; 165 -> 138; 166 -> 194; 167 -> 229
            168 -> 40; 169 -> 142; 170 -> 41; 171 -> 59; 172 -> 71; 173 -> 123; 174 -> 158; 175 -> 240
            176 -> 173; 177 -> 121; 178 -> 132; 179 -> 17; 180 -> 165; 181 -> 190; 182 -> 56; 183 -> 32
            184 -> 54; 185 -> 81; 186 -> 200; 187 -> 147; 188 -> 28; 189 -> 226; 190 -> 1; 191 -> 189
            192 -> 120; 193 -> 45; 194 -> 204; 195 -> 135; 196 -> 22; 197 -> 68; 198 -> 139; 199 -> 245
            200 -> 223; 201 -> 237; 202 -> 98; 203 -> 65; 204 -> 141; 205 -> 15; 206 -> 161; 207 -> 42
            208 -> 236; 209 -> 151; 210 -> 125; 211 -> 146; 212 -> 202; 213 -> 0; 214 -> 23; 215 -> 185
            216 -> 239; 217 -> 115; 218 -> 122; 219 -> 104; 220 -> 193; 221 -> 225; 222 -> 105; 223 -> 134
            224 -> 35; 225 -> 235; 226 -> 82; 227 -> 90; 228 -> 217; 229 -> 74; 230 -> 230; 231 -> 131
            232 -> 210; 233 -> 117; 234 -> 25; 235 -> 87; 236 -> 148; 237 -> 24; 238 -> 153; 239 -> 50
            240 -> 181; 241 -> 126; 242 -> 2; 243 -> 14; 244 -> 94; 245 -> 154; 246 -> 255; 247 -> 48
            248 -> 137; 249 -> 88; 250 -> 214; 251 -> 130; 252 -> 113; 253 -> 215; 254 -> 183
            else -> 219
        }

        // Decodes an entry of the string table on first use and caches it
        private fun decodeString(id: Int, seed: Int, salt: Int): String {
            // The three arguments are combined into a 16-bit slot, which must fall in 0..14 to
            // index the tables.
            val slot = (id xor salt xor 0x6f9f) and 0xffff
            // A slot that has already been decoded is returned without touching the encoded table.
            decodedStrings[slot]?.let { return it }
            val chars = encodedStrings[slot]!!.toCharArray()
            // The first character's low byte, passed through substitute, gives a shift that is
            // subtracted from both starting keys.
            val shift = substitute(chars[0].code and 0xff)
            val mixed = seed xor salt
            // Even positions start from the low byte of seed xor salt, minus shift, wrapped into
            // 0..255. For example, a low byte of 10 with a shift of 20 gives -10, which becomes
            // 246.
            var even = (mixed and 0xff) - shift
            if (even < 0) {
                even += 256
            }
            // Odd positions start from the second byte of seed xor salt, wrapped the same way.
            var odd = ((mixed and 0xffff) ushr 8) - shift
            if (odd < 0) {
                odd += 256
            }
            for (position in chars.indices) {
                if (position % 2 == 0) {
                    chars[position] = (chars[position].code xor even).toChar()
                    // After each character the key rotates right by three within eight bits and
                    // absorbs the just-decoded character. A key of 1 becomes 32 before that xor.
                    even = (((even ushr 3) or (even shl 5)) xor chars[position].code) and 0xff
                } else {
                    chars[position] = (chars[position].code xor odd).toChar()
                    odd = (((odd ushr 3) or (odd shl 5)) xor chars[position].code) and 0xff
                }
            }
            // The interned result is cached, so repeated log calls reuse one instance.
            val decoded = String(chars).intern()
            decodedStrings[slot] = decoded
            return decoded
        }
    }
}
