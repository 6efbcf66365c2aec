// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.util.registry

/** The IDE's registry of internal switches: here read from system properties, off unless set. */
object Registry {
  @JvmStatic fun `is`(key: String): Boolean = System.getProperty(key)?.toBoolean() ?: false
  @JvmStatic fun `is`(key: String, defaultValue: Boolean): Boolean = System.getProperty(key)?.toBoolean() ?: defaultValue
  @JvmStatic fun stringValue(key: String): String = System.getProperty(key) ?: ""
  @JvmStatic fun intValue(key: String, defaultValue: Int): Int = System.getProperty(key)?.toIntOrNull() ?: defaultValue
  @JvmStatic fun intValue(key: String, defaultValue: Int, minValue: Int, maxValue: Int): Int = intValue(key, defaultValue).coerceIn(minValue, maxValue)
}
