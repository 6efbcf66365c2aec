package com.jetbrains.rdserver.ui.converters.utils

/** A root pane client property: set on a window that the client treats like a modal one. */
const val MODAL_LIKE_CONTEXT_PROPERTY = "BeModalLikeContext"

/** The choice of the client's operating system in a combo box. */
internal object SelectOSTypeAction {
  /** A text with this prefix keeps its ampersands: no mnemonic is taken from it. */
  const val FIRST_ITEM_DONT_PROCESS_MNEMONIC_PREFIX = "[no-mnemonic]"
}
