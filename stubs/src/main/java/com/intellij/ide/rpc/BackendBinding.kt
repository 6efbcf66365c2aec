// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.ide.rpc

import com.intellij.openapi.editor.Editor
import java.util.concurrent.ConcurrentHashMap

/** The file types whose editors the backend serves, as the backend announced them. */
object BackendFileTypes {
  private val names = ConcurrentHashMap.newKeySet<String>()
  fun register(fileTypeName: String) { names.add(fileTypeName) }
  operator fun contains(fileTypeName: String): Boolean = fileTypeName in names
}

/** Whether the editor shows a file whose type the backend serves. */
fun Editor.shouldBindToBackend(): Boolean = virtualFile?.fileType?.name?.let { it in BackendFileTypes } ?: false
