/*
 * Builds the remote UI model for a new-item popup from the Swing panel: it converts every nested
 * component, then picks the first text box and the first tree grid from the result. When the list
 * has two or more entries, the text box gets Enter, Up and Down shortcuts and the grid gets a
 * double-click. These are stacked in a two-row grid, and both Enter and double-click run the
 * panel's apply action. A private companion holds the string tables and the decoder that produce
 * the fallback label's bundle key.
 */
package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.ide.ui.newItemPopup.NewItemSimplePopupPanel
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeScrollSettings
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.extensions.descendants
import com.jetbrains.rd.ui.bedsl.extensions.descendantsOfType
import com.jetbrains.rd.ui.bedsl.withCustomShortcut
import com.jetbrains.rd.ui.bedsl.withDoubleClick
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.ui.converters.RdConverter
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import javax.swing.JComponent

/**
 * Converts a [NewItemSimplePopupPanel] into a BE model made of its search text box and its item list,
 * with Enter, Up, Down and double-click behaviour attached.
 */
class NewItemSimplePopupPanelConverter : RdConverter<NewItemSimplePopupPanel> {
    override fun convert(component: NewItemSimplePopupPanel, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
        // Walks the panel depth-first, root included, following only children that are
        // JComponents.
        val descendantsAndRoot = TreeTraverse.descendantsDfs<JComponent>(component) { it.components.filterIsInstance<JComponent>().asSequence() }
        // Each component becomes a BE model, and its model tree is flattened, so later searches
        // see nested text boxes and grids in traversal order.
        val models = descendantsAndRoot.flatMap { it.toBeModel(trackOptions, lifetime).descendants() }

        // Only the first text box in traversal order is treated as the search field; any later
        // ones are ignored.
        val searchTextbox = models.filterIsInstance<BeTextBox>().firstOrNull()
        searchTextbox?.validationStyle?.set(ValidationStyle.InnerBorder)

        val treeModel = models.filterIsInstance<BeTreeGrid>().firstOrNull()
        val searchTextboxWithEnter = searchTextbox?.withCustomShortcut(
            lifetime,
            CommonShortcuts.ENTER,
            true,
        ) {
            // The apply action is consumed with a null argument, the same call the double-click
            // handler makes.
            component.getApplyAction().consume(null)
        }

        // Without a list of several items only the text box (or a placeholder label) is shown
        if (treeModel == null || treeModel.fakeRoot.children.isEmpty() || treeModel.fakeRoot.children.size == 1) {
            // When there is no text box either, a label is returned whose bundle key comes from
            // decodeString.
            return searchTextboxWithEnter
                ?: label(SplitBackendBundle.message(decodeString(-661379220 - -24530, -661379220 - -28436, 53640507897613L.toInt())))
        }
        if (searchTextboxWithEnter == null) {
            // Without a text box, the grid is returned bare, with no keyboard navigation and no
            // double-click.
            return treeModel
        }

        // Auto-scroll keeps a selection moved by the Up and Down shortcuts in view.
        treeModel.configuration.autoScroll.set(BeScrollSettings.AUTOSCROLL_TO_SELECTION)
        // Lines are collected once here, and both shortcut handlers index into this same list.
        val lines = treeModel.descendantsOfType(BeTreeGridLine::class.java).toList()

        // Up and Down move the list selection cyclically while focus stays in the text box
        val searchTextboxWithUp = searchTextboxWithEnter.withCustomShortcut(lifetime, CommonShortcuts.getMoveUp(), true) {
            // Only the first selected line is moved. If nothing is selected, the key does nothing.
            val selectedIndex = lines.indexOfFirst { it.isSelected.value }
            if (selectedIndex < 0) return@withCustomShortcut
            lines[selectedIndex].isSelected.value = false
            // Wraps from the top to the bottom: with 3 lines and index 0 selected, Up selects
            // index 2.
            val newIndex = if (selectedIndex == 0) lines.size - 1 else selectedIndex - 1
            lines[newIndex].isSelected.value = true
        }
        searchTextboxWithUp.withCustomShortcut(lifetime, CommonShortcuts.getMoveDown(), true) {
            val selectedIndex = lines.indexOfFirst { it.isSelected.value }
            if (selectedIndex < 0) return@withCustomShortcut
            lines[selectedIndex].isSelected.value = false
            // Wraps from the bottom to the top: with 3 lines and index 2 selected, Down selects
            // index 0.
            val newIndex = if (selectedIndex == lines.size - 1) 0 else selectedIndex + 1
            lines[newIndex].isSelected.value = true
        }

        // Double-clicking a list item applies it, the same as pressing Enter in the text box.
        val listWithDoubleClick = treeModel.withDoubleClick(lifetime) {
            component.getApplyAction().consume(null)
        }

        return verticalGrid {
            row { searchTextboxWithEnter }
            row { listWithDoubleClick }
        }
    }

    private companion object {
        /**
         * Seven masks used by unpack, cycled by character position (i % 7) and combined with the
         * chunk key.
         */
        private val STRING_MASKS = intArrayOf(122, 124, 33, 65, 12, 90, 16)

        /**
         * A 256-entry table indexed by the low byte of an encoded string's first character, giving
         * the shift subtracted from both decoding keys.
         */
        private val SUBSTITUTION = intArrayOf(
            210, 57, 36, 78, 228, 122, 201, 129, 4, 230,
            243, 194, 9, 69, 164, 175, 251, 226, 112, 248,
            15, 222, 211, 65, 216, 51, 42, 141, 209, 79,
            66, 44, 197, 10, 145, 137, 26, 219, 59, 138,
            149, 213, 91, 125, 182, 34, 143, 85, 30, 28,
            134, 71, 184, 56, 113, 128, 168, 139, 93, 250,
            70, 22, 29, 45, 23, 242, 218, 18, 104, 147,
            35, 67, 153, 109, 176, 186, 224, 20, 136, 205,
            115, 64, 169, 239, 150, 245, 16, 132, 99, 76,
            127, 50, 41, 221, 178, 254, 107, 212, 158, 82,
            255, 58, 159, 223, 238, 47, 195, 148, 54, 237,
            161, 171, 174, 235, 151, 220, 229, 53, 31, 39,
            92, 166, 80, 217, 180, 40, 32, 7, 55, 172,
            63, 19, 240, 94, 83, 27, 49, 196, 131, 152,
            116, 102, 108, 181, 3, 38, 140, 204, 101, 60,
            185, 253, 11, 14, 81, 87, 183, 89, 52, 98,
            8, 111, 118, 48, 155, 157, 68, 188, 232, 1,
            105, 43, 190, 202, 160, 74, 236, 96, 203, 244,
            146, 117, 126, 12, 21, 200, 231, 24, 198, 5,
            170, 249, 252, 75, 97, 189, 173, 208, 90, 17,
            214, 156, 206, 110, 215, 234, 33, 246, 193, 106,
            144, 6, 120, 225, 154, 61, 121, 142, 124, 77,
            46, 227, 135, 191, 167, 37, 233, 165, 241, 199,
            0, 179, 88, 25, 84, 192, 187, 130, 86, 114,
            177, 2, 207, 247, 162, 119, 133, 103, 13, 95,
            62, 123, 163, 73, 72, 100,
        )

        // Encoded string table, decoded lazily into decodedStrings
        private val encodedStrings = arrayOfNulls<String>(11)
        /**
         * Cache of decoded strings, with the same slot numbering as encodedStrings and filled on
         * first request.
         */
        private val decodedStrings: Array<String?>

        /**
         * Fills encodedStrings in two passes, the second starting at the slot count the first
         * returns, and then allocates the empty cache.
         */
        init {
            val count = unpack("", '\t'.code, 38, 0)
            unpack("", 2, 120, count)
            decodedStrings = arrayOfNulls(11)
        }

        // Splits a length-prefixed packed string into encodedStrings, starting at the given slot
        private fun unpack(packed: String, firstLength: Int, key: Int, start: Int): Int {
            // The returned count is the next free slot, so consecutive calls append without
            // overlapping.
            var count = start
            var length = firstLength
            var offset = 0
            while (true) {
                val chars = packed.substring(offset, offset + length).toCharArray()
                var i = 0
                do {
                    // Each character is XORed with the chunk key combined with a mask chosen by
                    // its position inside the chunk.
                    chars[i] = (chars[i].code xor (key xor STRING_MASKS[i % 7])).toChar()
                    i++
                } while (i < chars.size)
                encodedStrings[count++] = String(chars).intern()
                offset += length
                if (offset >= packed.length) return count
                // After the first chunk, every chunk's length is read from the single character
                // just before it.
                length = packed[offset].code
                offset++
            }
        }

        private fun decodeString(index: Int, key: Int, seed: Int): String {
            // The slot is index XOR seed XOR a fixed constant, masked to 16 bits, so it must fall
            // inside the 11-entry tables.
            val slot = (index xor seed xor 0xffffb037.toInt()) and 0xffff
            if (decodedStrings[slot] == null) {
                // The slot must already have been filled by unpack, otherwise the !! throws.
                val chars = encodedStrings[slot]!!.toCharArray()
                val shift = SUBSTITUTION[chars[0].code and 0xff]
                val mixed = key xor seed
                // The even and odd keys come from the low and high bytes of key XOR seed, minus
                // the shift, wrapped into 0..255. For example, a low byte of 10 with a shift of 20
                // gives -10 + 256 = 246.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        // The key is rotated right by 3 bits within a byte and then XORed with the
                        // decoded character. So 9 becomes 33 before the XOR, and each character
                        // affects the key for the next one in the same parity.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                decodedStrings[slot] = String(chars).intern()
            }
            // Later calls for the same slot return the cached string without decoding again.
            return decodedStrings[slot]!!
        }
    }
}
