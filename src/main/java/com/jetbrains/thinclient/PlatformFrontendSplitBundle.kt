/*
 * Loads the frontend's bundle on first use and formats each keyed pattern with MessageFormat; a
 * missing key throws MissingResourceException.
 */
package com.jetbrains.thinclient

import java.text.MessageFormat
import java.util.ResourceBundle

/** The frontend's texts, from messages/PlatformFrontendSplitBundle.properties. */
object PlatformFrontendSplitBundle {
  private val bundle: ResourceBundle by lazy { ResourceBundle.getBundle("messages.PlatformFrontendSplitBundle") }

  @JvmStatic fun message(key: String, vararg params: Any?): String = MessageFormat.format(bundle.getString(key), *params)
}
