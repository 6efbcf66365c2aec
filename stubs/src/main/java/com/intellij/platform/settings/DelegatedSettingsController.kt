// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.platform.settings

import com.intellij.openapi.project.Project

/** Reads and writes settings items by key; a project gets a child controller of its own. */
interface DelegatedSettingsController {
  fun getItem(key: String): String?
  fun setItem(key: String, value: String?)
  fun createChild(project: Project): DelegatedSettingsController?
}
