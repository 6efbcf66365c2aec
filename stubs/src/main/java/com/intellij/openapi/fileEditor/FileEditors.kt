// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.Disposable
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.vfs.VirtualFile

/** An editor of a file in a tab. */
interface FileEditor : Disposable {
  val file: VirtualFile?
}

/** A file editor that shows text. */
interface TextEditor : FileEditor {
  val editor: Editor
}

/** Which file each document is the text of. */
class FileDocumentManager private constructor() {
  private val files = java.util.WeakHashMap<Document, VirtualFile>()

  @Synchronized fun getFile(document: Document): VirtualFile? = files[document]
  @Synchronized fun bind(document: Document, file: VirtualFile) { files[document] = file }

  companion object {
    private val instance = FileDocumentManager()
    @JvmStatic fun getInstance(): FileDocumentManager = instance
  }
}
