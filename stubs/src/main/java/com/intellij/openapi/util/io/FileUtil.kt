// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.util.io

import java.io.File

/** File helpers. */
object FileUtil {
  /** Deletes the file or folder with its content; true when nothing is left. */
  @JvmStatic fun delete(file: File): Boolean = file.deleteRecursively()
}
