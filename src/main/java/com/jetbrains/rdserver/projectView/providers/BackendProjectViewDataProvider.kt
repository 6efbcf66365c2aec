/*
 * Publishes project-view action data for a remote client session by reading the session and its
 * timestamped selection from the snapshot and filling the data sink. The selection is narrowed to
 * project view nodes, and every key is derived from it except the module groups. Selected items,
 * the IDE view and the clipboard and delete providers are set eagerly. Navigatables, files, PSI
 * elements, the paste target, the module and module contexts are computed lazily. Clipboard and
 * delete providers are offered only with file write access. psiItems turns nodes that resolve to
 * nothing into null, so file-based keys then get null.
 */
package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.CopyPasteDelegator
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.impl.ModuleGroup
import com.intellij.ide.projectView.impl.moduleContext
import com.intellij.ide.projectView.impl.moduleContexts
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.module.ModuleGrouper
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.pom.Navigatable
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileSystemItem
import com.intellij.psi.util.PsiUtilCore
import com.jetbrains.rdserver.actions.BackendActionDataProvider
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import com.jetbrains.rdserver.projectView.BackendIdeView
import javax.swing.JPanel

class BackendProjectViewDataProvider : BackendActionDataProvider {
    override fun dataSnapshot(sink: DataSink, snapshot: DataSnapshot) {
        // If either the session or the selection is missing, no key is published at all.
        val session = snapshot[BackendDataKeys.PROJECT_SESSION] ?: return
        val timestampedNodes = snapshot[BackendDataKeys.PROJECT_VIEW_SELECTION] ?: return

        // Only project view nodes are kept; an empty selection becomes null
        val selection = timestampedNodes.getNodes(session).filterIsInstance<ProjectViewNode<*>>().takeIf { it.isNotEmpty() }

        val project = session.project
        // Placeholder component for the copy/paste delegator
        val fakeComponent = JPanel()
        // Overriding getSelectedElements makes copy, cut and paste act on the resolved selection
        // instead of the placeholder component; with nothing resolvable it yields an empty array.
        val delegator = object : CopyPasteDelegator(project, fakeComponent) {
            override fun getSelectedElements(dataContext: DataContext): Array<PsiFileSystemItem> = selection.psiItems()?.toTypedArray() ?: arrayOf()
        }

        // The lambda calls psiItems again on each call, so the view reflects this snapshot's
        // nodes.
        sink.set(LangDataKeys.IDE_VIEW, BackendIdeView { selection.psiItems() })
        // The write-access check runs now, while the snapshot is built; without access the key is
        // set to null and the action finds no provider.
        sink.set(PlatformDataKeys.COPY_PROVIDER, withCheckingPermissions(session) { delegator.copyProvider })
        sink.set(PlatformDataKeys.CUT_PROVIDER, withCheckingPermissions(session) { delegator.cutProvider })
        sink.set(PlatformDataKeys.PASTE_PROVIDER, withCheckingPermissions(session) { delegator.pasteProvider })

        sink.set(PlatformDataKeys.DELETE_ELEMENT_PROVIDER, withCheckingPermissions(session) { BackendProjectViewDeleteElementProvider })

        // Only set for exactly one node: two selected nodes give null here but both appear in
        // SELECTED_ITEMS.
        sink[PlatformCoreDataKeys.SELECTED_ITEM] = selection?.singleOrNull()
        sink[PlatformCoreDataKeys.SELECTED_ITEMS] = selection?.toTypedArray()

        sink.lazy(CommonDataKeys.NAVIGATABLE_ARRAY) { selection?.map { it as Navigatable }?.toTypedArray() }
        sink.lazy(PlatformDataKeys.VIRTUAL_FILE_ARRAY) { selection.psiItems()?.map { it.virtualFile }?.toTypedArray() }
        sink.lazy(CommonDataKeys.VIRTUAL_FILE) { selection.psiItems()?.firstOrNull()?.virtualFile }

        sink.lazy(LangDataKeys.PSI_ELEMENT_ARRAY) { selection?.mapNotNull { it.value as? PsiElement }?.toTypedArray() }
        sink.lazy(LangDataKeys.PSI_ELEMENT) { selection?.firstNotNullOfOrNull { it.value as? PsiElement } }

        // Prefers the first selected directory; otherwise uses the directory of the first selected
        // file that has one, so selecting only a file inside src gives src.
        sink.lazy(LangDataKeys.PASTE_TARGET_PSI_ELEMENT) {
            selection.psiItems()?.filterIsInstance<PsiDirectory>()?.firstOrNull()
                ?: selection.psiItems()?.firstNotNullOfOrNull { (it as? PsiFile)?.containingDirectory }
        }

        // Set only when every resolvable item maps to the same module; items from two modules, or
        // none, give null.
        sink.lazy(PlatformCoreDataKeys.MODULE) {
            selection.psiItems()?.mapNotNull { ModuleUtilCore.findModuleForPsiElement(it) }?.distinct()?.singleOrNull()
        }

        sink.lazyNull(LangDataKeys.MODULE_CONTEXT)
        sink.lazy(LangDataKeys.MODULE_CONTEXT) {
            selection?.singleOrNull()?.let { moduleContext(session.project, it.value) }
        }
        sink.lazy(LangDataKeys.MODULE_CONTEXT_ARRAY) {
            // Nodes whose value is null are dropped before module contexts are looked up.
            val values = selection?.mapNotNull { it.value }?.toTypedArray() ?: arrayOf<Any>()
            moduleContexts(session.project, values).toTypedArray()
        }

        // Lists one group per module in the project, each built from that module's file path.
        sink.lazy(ModuleGroup.ARRAY_DATA_KEY) {
            val grouper = ModuleGrouper.instanceFor(session.project)
            grouper.getAllModules().map { ModuleGroup(listOf(it.moduleFilePath)) }.toTypedArray()
        }
    }

    /**
     * The getter runs only after the write check passes, so no provider is created when access is
     * denied.
     */
    private fun <T> withCheckingPermissions(session: ClientProjectSession, getter: () -> T?): T? {
        val permissionManager = ClientPermissionManager.getInstance(session)
        if (!permissionManager.hasFileWriteAccess()) {
            return null
        }
        return getter()
    }

    /**
     * Tries the node's value as a file system item, then the containing file of a PSI value, then
     * the node's virtual file looked up in its project.
     */
    private fun findPsiFileSystemItem(node: AbstractTreeNode<*>): PsiFileSystemItem? {
        (node.value as? PsiFileSystemItem)?.let { return it }
        (node.value as? PsiElement)?.let { return it.containingFile }
        if (node !is ProjectViewNode<*>) return null
        val file = node.virtualFile ?: return null
        return PsiUtilCore.findFileSystemItem(node.project, file)
    }

    /**
     * Nodes that resolve to nothing are skipped, and an empty result becomes null like a missing
     * selection.
     */
    private fun List<ProjectViewNode<*>>?.psiItems(): List<PsiFileSystemItem>? {
        val items = this?.mapNotNull { findPsiFileSystemItem(it) }
        return if (items.isNullOrEmpty()) null else items
    }
}
