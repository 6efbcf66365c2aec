// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.util.registry

/** The IDE's registry of internal switches: here read from system properties, off unless set. */
object Registry {
  private val values = java.util.concurrent.ConcurrentHashMap<String, RegistryValue>()

  /** The value of [key], whose changes its listeners hear. */
  @JvmStatic fun get(key: String): RegistryValue = values.computeIfAbsent(key) { RegistryValue(it) }

  @JvmStatic fun `is`(key: String): Boolean = System.getProperty(key)?.toBoolean() ?: false
  @JvmStatic fun `is`(key: String, defaultValue: Boolean): Boolean = System.getProperty(key)?.toBoolean() ?: defaultValue
  @JvmStatic fun stringValue(key: String): String = System.getProperty(key) ?: ""
  @JvmStatic fun intValue(key: String, defaultValue: Int): Int = System.getProperty(key)?.toIntOrNull() ?: defaultValue
  @JvmStatic fun intValue(key: String, defaultValue: Int, minValue: Int, maxValue: Int): Int = intValue(key, defaultValue).coerceIn(minValue, maxValue)
}

/** One registry value, read from the system property of its key. */
class RegistryValue(val key: String) {
  private val listeners = java.util.concurrent.CopyOnWriteArrayList<RegistryValueListener>()

  fun asInteger(): Int = System.getProperty(key)?.toIntOrNull() ?: 0
  fun asString(): String = System.getProperty(key) ?: ""

  fun setValue(value: String) {
    System.setProperty(key, value)
    listeners.forEach { it.afterValueChanged(this) }
  }

  fun addListener(listener: RegistryValueListener, parent: com.intellij.openapi.Disposable) {
    listeners.add(listener)
    com.intellij.openapi.util.Disposer.register(parent) { listeners.remove(listener) }
  }
}

interface RegistryValueListener {
  fun afterValueChanged(value: RegistryValue)
}
