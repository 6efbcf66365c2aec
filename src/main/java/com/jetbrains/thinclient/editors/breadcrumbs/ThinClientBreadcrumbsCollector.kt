/*
 * Computes breadcrumbs for backend-bound editors. It invokes ThinClientCrumbsRequest for the
 * offset, then blocks the calling thread until the backend's crumbs session delivers a list or a
 * timeout passes. Each computation terminates the lifetime that the previous call stored in the
 * editor's crumbLifetime user data, then starts a new one nested in the project lifetime. As a
 * result, only the newest subscription stays live. Crumb models are wrapped as RdCrumb, whose
 * actions become ThinClientCrumbContextAction instances.
 */
package com.jetbrains.thinclient.editors.breadcrumbs

import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.breadcrumbs.Crumb
import com.intellij.ui.breadcrumbs.FileBreadcrumbsCollector
import com.jetbrains.rd.ide.editor.getCrumbsSession
import com.jetbrains.rd.ide.model.CrumbModel
import com.jetbrains.rd.platform.util.getLifetime
import com.jetbrains.rd.platform.util.userData
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.document.getTextControlModel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import javax.swing.Action
import kotlin.coroutines.resume

internal var Editor.crumbLifetime by userData<Lifetime>()

/** Breadcrumbs of the editors bound to the backend: the backend computes them for the offset the frontend sends. */
class ThinClientBreadcrumbsCollector(private val project: Project) : FileBreadcrumbsCollector() {
  override fun handlesFile(virtualFile: VirtualFile): Boolean = true

  override fun computeCrumbs(virtualFile: VirtualFile, document: Document, offset: Int, forcedShown: Boolean?): Iterable<Crumb> {
    // Only an editor with a text control model can supply crumbs, so without one the result is
    // empty.
    val editor = EditorFactory.getInstance().getEditors(document, project).firstOrNull { it.getTextControlModel() != null } ?: return emptyList()
    editor.crumbLifetime?.terminate()
    val lifetime = project.getLifetime().createNested()
    editor.crumbLifetime = lifetime
    val crumbs = runBlocking {
      ThinClientCrumbsRequest(editor, offset)()
      // If the model has no crumbs session, the block yields null, which becomes an empty list
      // below.
      val session = editor.getTextControlModel()?.getCrumbsSession()?.value ?: return@runBlocking null
      // Resumes on the first non-null crumb list. If none arrives within CRUMBS_TIMEOUT_MS (3000
      // ms), the block yields null and no crumbs are shown.
      withTimeoutOrNull(CRUMBS_TIMEOUT_MS) {
        suspendCancellableCoroutine<List<CrumbModel>> { continuation ->
          session.crumbs.advise(lifetime) { if (it != null && continuation.isActive) continuation.resume(it) }
        }
      }
    }
    return crumbs.orEmpty().map { RdCrumb(project, it) }
  }

  /** A crumb the backend computed; its context actions run on the backend. */
  class RdCrumb(val project: Project, private val model: CrumbModel) : Crumb {
    override val text: String get() = model.text
    override val tooltip: String? get() = model.tooltip
    override val contextActions: List<Action>
      get() = model.actions.map { ThinClientCrumbContextAction(it, this, it.text) }
  }

  companion object {
    const val CRUMBS_TIMEOUT_MS: Long = 3000
  }
}
