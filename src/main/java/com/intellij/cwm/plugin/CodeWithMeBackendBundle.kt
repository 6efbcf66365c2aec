/*
 * Looks up the host plug-in's messages by key and fills their parameters with MessageFormat.
 */
package com.intellij.cwm.plugin

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

/** The host plug-in's messages, from messages/CodeWithMeBackendBundle.properties. */
object CodeWithMeBackendBundle {
  private const val BUNDLE = "messages.CodeWithMeBackendBundle"

  @JvmStatic
  fun message(key: String, vararg params: Any?): String {
    val pattern = try {
      ResourceBundle.getBundle(BUNDLE).getString(key)
    }
    catch (e: MissingResourceException) {
      // A missing key or bundle yields a marker instead of an exception. For example, key a.b with
      // params 1 and 2 gives "!a.b! 1 2", and with no params it gives "!a.b!".
      return "!$key!" + params.joinToString(prefix = " ", separator = " ").takeIf { params.isNotEmpty() }.orEmpty()
    }
    return MessageFormat.format(pattern, *params)
  }
}
