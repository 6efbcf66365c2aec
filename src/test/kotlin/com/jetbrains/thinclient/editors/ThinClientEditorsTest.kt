/*
 * Tests how the thin client binds editors to the backend. Kotlin is registered as a backend file
 * type, so an editor on a .kt file gets a text-control model that the project's text-control host
 * lists, while a .png editor gets none. serveCrumbs acts as the backend: it watches each new
 * model's breadcrumbs session and fills it with the headers of the blocks enclosing the requested
 * offset. Each crumb carries one copy action wired to a future, so the test can see the fields of
 * the performed event reach the backend. The second test checks the binding policy, that releasing
 * an editor drops its model, and that an unbound editor gets no crumbs.
 */
package com.jetbrains.thinclient.editors

import com.intellij.idea.HostApplication
import com.intellij.ide.rpc.BackendFileTypes
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.breadcrumbs.FileBreadcrumbsCollector
import com.jetbrains.rd.ide.model.CrumbAction
import com.jetbrains.rd.ide.model.CrumbActionEvent
import com.jetbrains.rd.ide.model.CrumbModel
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.ListEvent
import com.jetbrains.rdclient.document.getTextControlModel
import com.jetbrains.thinclient.editors.breadcrumbs.ThinClientBreadcrumbsCollector
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.awt.event.ActionEvent
import java.nio.file.Path
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

class ThinClientEditorsTest {
  private val kotlinType = FileType("Kotlin", "kt")
  private val imageType = FileType("Image", "png")

  /** The backend's side: answers each breadcrumbs request with the blocks that enclose the offset. */
  private fun serveCrumbs(model: TextControlModel, document: Document, executed: CompletableFuture<CrumbActionEvent>) {
    // A null session means no request is open, so nothing is computed.
    model.crumbsSession.advise(Lifetime.Eternal) { session ->
      if (session == null) return@advise
      val names = ArrayList<String>()
      val text = document.text
      // Walks the text up to the offset, keeping a stack of the headers of the blocks still open.
      for ((index, c) in text.withIndex()) {
        if (index >= session.offset) break
        // The header is the text before the brace, back to the last newline or semicolon, trimmed.
        // For example, "  fun b() {" gives "fun b()".
        if (c == '{') names.add(text.substring(0, index).substringAfterLast('\n').substringAfterLast(';').trim())
        // A closing brace drops the innermost open block; this relies on the sample text's braces
        // being balanced.
        if (c == '}') names.removeAt(names.size - 1)
      }
      // Makes one crumb per open block, outermost first, each with the tooltip "Go to <name>" and
      // one copy action.
      session.crumbs.value = names.map { name ->
        CrumbModel(name, "Go to $name", listOf(CrumbAction("Copy $name").also { action -> action.actionExecute.set { executed.complete(it) } }))
      }
    }
  }

  @Test
  fun `an opened project binds editors of backend file types and the backend computes their breadcrumbs at each offset`(@TempDir dir: Path) {
    HostApplication.load()
    BackendFileTypes.register(kotlinType.name)
    val project = ProjectManager.getInstance().loadAndOpenProject(dir.toString())
    val executed = CompletableFuture<CrumbActionEvent>()
    val document = Document("class A {\n  fun b() {\n    val c = 1\n  }\n  fun d() { }\n}\n")
    // Each editor that gets bound adds its model to this list, and the Add event starts serving
    // crumbs for it.
    ThinClientTextControlHost.getInstance(project).textControls.advise(Lifetime.Eternal) {
      if (it is ListEvent.Add) serveCrumbs(it.newValue, document, executed)
    }

    val file = VirtualFile("$dir/A.kt", kotlinType)
    val editor = EditorFactory.getInstance().createEditor(document, project, file)
    assertNotNull(editor.getTextControlModel())
    val collector = FileBreadcrumbsCollector.EP_NAME.getExtensions(project).single() as ThinClientBreadcrumbsCollector
    // The offset is where the marker starts, plus shift.
    fun crumbsAt(marker: String, shift: Int = 0) = collector.computeCrumbs(file, document, document.text.indexOf(marker) + shift, null).map { it.text }
    // At offset 0 no character comes before the offset, so no block is open.
    assertEquals(listOf<String>(), crumbsAt("class"))
    assertEquals(listOf("class A"), crumbsAt("fun b"))
    // At "val c" the class block and the fun b block are still open.
    assertEquals(listOf("class A", "fun b()"), crumbsAt("val c"))
    // The shift of 1 puts the offset just past the brace of fun d, so that brace is counted; fun
    // b's block has already closed.
    assertEquals(listOf("class A", "fun d()"), crumbsAt("{ }", 1))

    val crumb = collector.computeCrumbs(file, document, document.text.indexOf("val c"), null).last()
    assertEquals("Go to fun b()", crumb.tooltip)
    // Builds an event with source this, id 7, command "copy" and modifiers 2.
    crumb.contextActions.single().actionPerformed(ActionEvent(this, 7, "copy", 2))
    // This four-argument ActionEvent constructor sets the event's time to 0, which matches the 0
    // expected alongside 7, "copy" and 2.
    assertEquals(CrumbActionEvent(7, "copy", 0, 2), executed.get(5, TimeUnit.SECONDS))
  }

  @Test
  fun `the binding policy binds one file type to the backend and leaves the other undecided, so it stays local`(@TempDir dir: Path) {
    HostApplication.load()
    BackendFileTypes.register(kotlinType.name)
    val project = ProjectManager.getInstance().loadAndOpenProject(dir.toString())
    val policy = ThinClientFileTypeEditorBindingPolicy()
    val kotlinEditor = EditorFactory.getInstance().createEditor(Document(""), project, VirtualFile("$dir/B.kt", kotlinType))
    val imageEditor = EditorFactory.getInstance().createEditor(Document(""), project, VirtualFile("$dir/b.png", imageType))
    // YES binds the registered backend type. UNSURE leaves the image editor's case open, and it is
    // expected to stay local.
    assertEquals(com.intellij.util.ThreeState.YES, policy.shouldBind(kotlinEditor))
    assertEquals(com.intellij.util.ThreeState.UNSURE, policy.shouldBind(imageEditor))
    assertNotNull(kotlinEditor.getTextControlModel())
    assertNull(imageEditor.getTextControlModel())
    // An editor with no text-control model yields no crumbs at all.
    assertTrue(collectorOf(project).computeCrumbs(imageEditor.virtualFile!!, imageEditor.document, 0, null).none())
    EditorFactory.getInstance().releaseEditor(kotlinEditor)
    // Releasing the editor is expected to drop its model and remove it from the host's list.
    assertNull(kotlinEditor.getTextControlModel())
    assertTrue(ThinClientTextControlHost.getInstance(project).textControls.isEmpty())
  }

  /**
   * The project is expected to have exactly one breadcrumbs collector; single() fails otherwise.
   */
  private fun collectorOf(project: com.intellij.openapi.project.Project) = FileBreadcrumbsCollector.EP_NAME.getExtensions(project).single()
}
