/*
 * Looks up a message pattern in the backend's resource bundle and fills in its parameters with
 * MessageFormat.
 */
package com.jetbrains.rdserver

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

/** The backend's messages, from messages/SplitBackendBundle.properties. */
object SplitBackendBundle {
  private const val BUNDLE = "messages.SplitBackendBundle"

  @JvmStatic
  fun message(key: String, vararg params: Any?): String {
    val pattern = try {
      ResourceBundle.getBundle(BUNDLE).getString(key)
    }
    catch (e: MissingResourceException) {
      // A missing key gives "!key!" followed by the parameters, separated by spaces: key a with 1
      // and 2 gives "!a! 1 2", and with no parameters just "!a!".
      return "!$key!" + params.joinToString(prefix = " ", separator = " ").takeIf { params.isNotEmpty() }.orEmpty()
    }
    return MessageFormat.format(pattern, *params)
  }
}
