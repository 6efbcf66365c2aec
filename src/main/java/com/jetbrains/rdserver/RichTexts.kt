package com.jetbrains.rdserver

import com.jetbrains.ide.model.uiautomation.BeRichTextValue
import java.awt.Color

/** This text as rich text in [foreground], or the client's default colour when null. */
fun String.toRichText(foreground: Color? = null): BeRichTextValue = BeRichTextValue(this, foreground?.rgb)

/** This text as rich text in the default colour. */
fun String.toRichAttributedText(): BeRichTextValue = BeRichTextValue(this)
