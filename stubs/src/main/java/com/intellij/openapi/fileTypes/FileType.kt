// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.fileTypes

/** A kind of file, named by the language or format it holds. */
open class FileType(val name: String, val defaultExtension: String)
