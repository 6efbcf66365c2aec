/*
 * Gives each file editor of a client project session an integer id and looks editors up by that
 * id. One host exists per session and is made on first request; each entry lasts until its editor
 * is disposed.
 */
package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.util.Disposer
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** The file editors a client has open, by the ids the client knows them by. */
class BackendFileEditorHost private constructor() {
  private val editors = ConcurrentHashMap<Int, FileEditor>()
  private val nextId = AtomicInteger()

  /**
   * Ids start at 1, and registering the same editor again gives it a second id.
   */
  fun register(editor: FileEditor): Int = nextId.incrementAndGet().also { id ->
    editors[id] = editor
    Disposer.register(editor, Disposable { editors.remove(id) })
  }

  fun getEditor(id: Int): FileEditor? = editors[id]

  companion object {
    /**
     * Weak keys keep this map from holding sessions alive.
     */
    private val hosts = Collections.synchronizedMap(WeakHashMap<ClientProjectSession, BackendFileEditorHost>())

    @JvmStatic fun getInstance(session: ClientProjectSession): BackendFileEditorHost = hosts.computeIfAbsent(session) { BackendFileEditorHost() }
  }
}
