// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.application

/** Whether the host imported settings from an earlier configuration at this start, and from where. */
object ConfigImportHelper {
  @Volatile private var source: String? = null

  @JvmStatic fun setConfigImported(from: String) { source = from }
  @JvmStatic fun isConfigImported(): Boolean = source != null
  @JvmStatic fun importedFrom(): String? = source
}
