// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.vfs

import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.util.UserDataHolderBase

/** A file as the IDE sees it. */
open class VirtualFile(val path: String, val fileType: FileType) : UserDataHolderBase() {
  val name: String get() = path.substringAfterLast('/')
}
