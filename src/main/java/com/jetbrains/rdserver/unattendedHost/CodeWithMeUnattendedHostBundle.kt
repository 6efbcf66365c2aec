/*
 * Looks each key up in the bundle and formats it with its parameters; a missing bundle or key
 * gives a visible placeholder instead of an exception.
 */
package com.jetbrains.rdserver.unattendedHost

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

/** The unattended host's messages, from messages/CodeWithMeUnattendedHostBundle.properties. */
object CodeWithMeUnattendedHostBundle {
  private const val BUNDLE = "messages.CodeWithMeUnattendedHostBundle"

  @JvmStatic
  fun message(key: String, vararg params: Any?): String {
    val pattern = try {
      ResourceBundle.getBundle(BUNDLE).getString(key)
    }
    catch (e: MissingResourceException) {
      // For key "x" with params 1 and 2 this gives "!x! 1 2"; with no params it gives just "!x!".
      return "!$key!" + params.joinToString(prefix = " ", separator = " ").takeIf { params.isNotEmpty() }.orEmpty()
    }
    return MessageFormat.format(pattern, *params)
  }
}
