/*
 * Converts a Swing JComboBox into a Be model control, building a BeComboBox when the box is not
 * editable and a BeEditorComboBox when it is. Each item is made by asking the combo's cell
 * renderer for a component and converting that with toBeModel. Selection changes coming from the
 * model are written back to the Swing selectedIndex, with the optional beforeModelChange and
 * afterModelChange hooks called around the write. The companion object unpacks the string keys
 * used for client properties once, then decodes each on first use and caches it by index.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeEditorComboBox
import com.jetbrains.ide.model.uiautomation.BeEmptyBorder
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.ui.bedsl.dsl.combobox
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.utils.ComponentPropertiesTrackerUtil
import javax.swing.JComboBox
import javax.swing.JList

internal class JComboBoxConverter<T> : RdConverter<JComboBox<T>> {
    override fun convert(component: JComboBox<T>, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
        // The editable flag picks the model type. The enabled, property-tracking and border steps
        // below apply to either result.
        val result = if (!component.isEditable) getNonEditable(component, lifetime, trackOptions) else getEditable(
            component, lifetime, trackOptions
        )

        result.enabled.set(component.isEnabled)
        ComponentPropertiesTrackerUtil.trackComponentDefaultProperties(component, trackOptions, result, lifetime)
        // The handler has no else branch, so a property value that matches neither key and is not
        // null leaves the current validation result unchanged.
        ComponentPropertiesTrackerUtil.trackComponentNamedProperty(component, decryptString(-1185689866, -1185694756, 1185699591), trackOptions, lifetime) {
            // Mirrors the component's outline state into the validation result
            when (it) {
                decryptString(2128359741, -2128376035, -2128369464) -> result.validationResult.set(
                    ValidationResult(ValidationStates.validationError)
                )
                decryptString(2128359730, -2128372866, -2128369464) -> result.validationResult.set(ValidationResult(ValidationStates.validationWarning))
                null -> result.validationResult.set(ValidationResult(ValidationStates.validationPassed))
            }
        }


        // Only a Boolean true adds the border; null or any other value returns the bare control.
        // When it applies, the caller gets the border wrapper rather than the combo itself.
        if (component.getClientProperty(decryptString(-1185689871, -1185708740, 1185699591)) == true) {
            return withBorder(result, BeEmptyBorder())
        }

        return result
    }

    private fun getNonEditable(
        component: JComboBox<T>,
        lifetime: Lifetime,
        trackOptions: TrackOptions
    ): BeComboBox {
        val items = convertNonEditableItems(component, trackOptions, lifetime)
        // Fallback chain: take the item at selectedIndex. If nothing is selected (index -1), take
        // the first item. If the model is empty, render a null value at index 0 as a placeholder.
        // Example: with 3 items and selectedIndex -1, the selection is items[0].
        val selectedItem = items.getOrNull(component.selectedIndex) ?: items.firstOrNull() ?: component.renderer.getListCellRendererComponent(
            JList(),
            null,
            0,
            false,
            false
        ).toBeModel(trackOptions, lifetime)
        // The selection callback gets a BeControl, which onNonEditableSelectionChanged maps back
        // to an index through this same items list. The last lambda is the identity.
        return combobox(
            lifetime,
            items,
            selectedItem,
            "",
            { onNonEditableSelectionChanged(trackOptions, component, items, it) },
            { it }
        ).also { beComboBox ->
            if (trackOptions.componentChangeTrack) {
                // bracketIfAlive adds the listener now and removes it when the lifetime ends, so
                // the listener cannot outlive the model. The converter is passed in so the
                // listener can call convertNonEditableItems.
                val nonEditableDataListener =
                    NonEditableDataListener(beComboBox, this, component, trackOptions, lifetime)
                lifetime.bracketIfAlive(
                    { component.model.addListDataListener(nonEditableDataListener) },
                    { component.model.removeListDataListener(nonEditableDataListener) })
            }
        }
    }

    private fun getEditable(
        component: JComboBox<T>,
        lifetime: Lifetime,
        trackOptions: TrackOptions
    ): BeEditorComboBox {
        val items = convertEditableItems(component, trackOptions, lifetime)
        val editorComponent = component.editor.editorComponent
        // The editor component is converted with the caller's full trackOptions, unlike the items.
        val result = BeEditorComboBox(editorComponent.toBeModel(trackOptions, lifetime))
        // The items are copied once. No list data listener is attached on this path, so later
        // Swing model changes are not mirrored into values.
        result.values.addAll(items)

        // Border style makes the validation results set in convert show on the control's border.
        result.validationStyle.set(ValidationStyle.Border)

        // The subscription ends with the lifetime. Each new index from the model is pushed to the
        // Swing combo.
        result.selectedIndex.change.advise(lifetime) {onEditableSelectionChanged(trackOptions, component, it)}
        return result
    }

    /**
     * Reads the model in index order, so each result position equals the model index. The
     * selection handlers rely on this. An empty model gives an empty list.
     */
    private fun <R> convertItems(component: JComboBox<T>, itemConverter: (T, Int) -> R): List<R> {
        val size = component.model.size
        val result = mutableListOf<R>()
        for (i in 0 until size) {
            val item = component.model.getElementAt(i)
            val beComponent = itemConverter(item, i)
            result.add(beComponent)
        }
        return result
    }

    private fun convertEditableItems(
        component: JComboBox<T>,
        trackOptions: TrackOptions,
        lifetime: Lifetime
    ): List<BeControl> {
        return convertItems(component) { item, index ->
            createEditableItem(
                component,
                trackOptions,
                lifetime,
                item,
                index
            )
        }
    }

    private fun createEditableItem(
        component: JComboBox<T>,
        trackOptions: TrackOptions,
        lifetime: Lifetime,
        item: T,
        index: Int
    ): BeControl {
        // The non-null assertion expects the renderer to return a component. The options are
        // rebuilt from the session with false as the second argument, instead of reusing the
        // caller's options.
        return component.renderer.getListCellRendererComponent(JList(), item, index, false, false)!!
            .toBeModel(TrackOptions(trackOptions.session, false), lifetime)
    }

    /**
     * it is the index chosen on the model side. The hooks bracket the Swing write so callers can
     * react around it.
     */
    private fun onEditableSelectionChanged(trackOptions: TrackOptions, component: JComboBox<*>, it: Int) {
        trackOptions.beforeModelChange?.invoke()
        component.selectedIndex = it
        trackOptions.afterModelChange?.invoke()
    }

    /**
     * Internal rather than private, so code outside this class can rebuild the item list.
     */
    internal fun convertNonEditableItems(
        component: JComboBox<T>,
        trackOptions: TrackOptions,
        lifetime: Lifetime
    ): List<BeControl> {
        return convertItems(component) { item, index ->
            createNonEditableItem(
                component,
                trackOptions,
                lifetime,
                item,
                index
            )
        }
    }

    private fun createNonEditableItem(
        component: JComboBox<T>,
        trackOptions: TrackOptions,
        lifetime: Lifetime,
        item: T,
        index: Int
    ): BeControl {
        return component.renderer.getListCellRendererComponent(JList(), item, index, false, false)!!
            .toBeModel(TrackOptions(trackOptions.session, false), lifetime)
    }

    private fun onNonEditableSelectionChanged(
        trackOptions: TrackOptions,
        component: JComboBox<*>,
        items: List<BeControl>,
        it: BeControl
    ) {
        // When model changes are not tracked, the selection is ignored and neither hook runs.
        if (!trackOptions.modelChangeTrack) return
        trackOptions.beforeModelChange?.invoke()
        (trackOptions.modelChangeComponentProvider?.invoke() as? JComboBox<*> ?: component).selectedIndex =
            items.indexOf(it)
        trackOptions.afterModelChange?.invoke()
    }

    private companion object {
        // Per-position masks applied while unpacking the packed string blocks
        private val BLOCK_MASKS = intArrayOf(125, 114, 126, 8, 29, 2, 120)

        // Substitution table indexed by the first character of an encrypted string
        private val KEY_TABLE = intArrayOf(
            222, 82, 43, 93, 120, 14, 41, 128, 253, 199,
            45, 64, 31, 247, 182, 229, 144, 125, 248, 197,
            3, 171, 24, 203, 71, 172, 57, 204, 51, 201,
            65, 149, 230, 224, 190, 134, 11, 155, 234, 249,
            135, 76, 112, 148, 5, 116, 142, 161, 152, 25,
            102, 21, 95, 34, 221, 67, 187, 173, 72, 179,
            141, 147, 207, 166, 216, 73, 69, 225, 121, 140,
            206, 200, 194, 28, 189, 44, 143, 213, 176, 129,
            12, 10, 227, 103, 188, 214, 186, 196, 132, 178,
            145, 211, 195, 219, 0, 133, 20, 26, 105, 252,
            154, 54, 16, 23, 245, 80, 198, 164, 113, 107,
            136, 202, 92, 7, 74, 212, 47, 243, 30, 86,
            183, 37, 119, 165, 118, 1, 130, 153, 2, 192,
            19, 88, 193, 223, 235, 236, 42, 17, 239, 97,
            68, 232, 254, 177, 6, 59, 98, 191, 233, 52,
            184, 123, 115, 106, 22, 228, 48, 29, 78, 18,
            138, 174, 81, 53, 210, 237, 101, 99, 39, 63,
            157, 90, 209, 100, 156, 137, 117, 124, 85, 246,
            55, 77, 110, 15, 139, 50, 238, 150, 13, 231,
            159, 158, 62, 180, 185, 122, 89, 61, 168, 36,
            126, 251, 60, 218, 49, 151, 109, 46, 35, 91,
            75, 127, 4, 33, 170, 208, 79, 175, 83, 163,
            96, 27, 250, 56, 181, 146, 40, 241, 94, 220,
            114, 87, 58, 66, 205, 160, 8, 32, 108, 255,
            84, 167, 244, 38, 111, 242, 226, 104, 215, 162,
            169, 70, 240, 9, 131, 217
        )

        /**
         * Filled once in init. Its slots line up with decryptedStrings, eleven in total.
         */
        private val encryptedStrings: Array<String?>
        /**
         * A slot stays null until that string is first decoded.
         */
        private val decryptedStrings = arrayOfNulls<String>(11)

        init {
            val strings = arrayOfNulls<String>(11)
            var count = 0
            // The two blocks fill consecutive slots: the first call returns the next free slot,
            // and that becomes the start of the second call.
            count = unpackBlock("", 9, 76, strings, count)
            unpackBlock("", 2, 63, strings, count)
            encryptedStrings = strings
        }

        /**
         * Splits a length-prefixed block into strings, unmasking each one, and stores them from [start] on.
         * Returns the next free slot.
         */
        private fun unpackBlock(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
            // position starts at -1 so the first increment lands on 0. After each string, the
            // character at position holds the next length, and the increment at the top of the
            // loop skips it. Example: with firstLength 9, chars 0..8 form the first string, char 9
            // is the next length, and the next string starts at 10.
            var count = start
            var position = -1
            var length = firstLength
            while (true) {
                position++
                val chars = packed.substring(position, position + length).toCharArray()
                for (j in chars.indices) {
                    // Each character is XORed with the block key combined with the mask at its
                    // position modulo 7.
                    chars[j] = (chars[j].code xor (key xor BLOCK_MASKS[j % 7])).toChar()
                }
                target[count++] = String(chars).intern()
                position += length
                if (position >= packed.length) return count
                length = packed[position].code
            }
        }

        /** Decrypts the string picked by [selector] and [salt], caching the result. */
        private fun decryptString(selector: Int, keyBits: Int, salt: Int): String {
            // The index is the low 16 bits of three XORed values. An index past the eleven slots
            // makes the array access throw.
            val index = (selector xor salt xor 0xffff99f2.toInt()) and 0xffff
            decryptedStrings[index]?.let { return it }
            val chars = encryptedStrings[index]!!.toCharArray()
            // The low byte of the first stored character selects the table entry that offsets both
            // keys.
            val tableKey = KEY_TABLE[chars[0].code and 0xff]
            val mixed = keyBits xor salt
            // Subtraction wraps into 0..255. Example: a low byte of 10 and a tableKey of 30 give
            // -20, then 236.
            var evenKey = (mixed and 0xff) - tableKey
            if (evenKey < 0) {
                evenKey += 256
            }
            // The odd key uses the second byte of the mixed value, with the same offset and wrap.
            var oddKey = ((mixed and 0xffff) ushr 8) - tableKey
            if (oddKey < 0) {
                oddKey += 256
            }
            // Even and odd positions use separate running keys. After each character, its key is
            // rotated right by 3 bits within a byte and XORed with the decoded character, so every
            // character depends on the ones decoded before it at the same parity.
            for (j in chars.indices) {
                if (j % 2 == 0) {
                    chars[j] = (chars[j].code xor evenKey).toChar()
                    evenKey = ((evenKey ushr 3) or (evenKey shl 5) xor chars[j].code) and 0xff
                } else {
                    chars[j] = (chars[j].code xor oddKey).toChar()
                    oddKey = ((oddKey ushr 3) or (oddKey shl 5) xor chars[j].code) and 0xff
                }
            }
            // Interned and cached, so later calls with the same index return the same instance
            // without decoding again.
            val decrypted = String(chars).intern()
            decryptedStrings[index] = decrypted
            return decrypted
        }
    }
}
