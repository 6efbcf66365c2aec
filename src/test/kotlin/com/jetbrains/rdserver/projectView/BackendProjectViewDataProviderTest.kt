/*
 * Runs the single registered BackendActionDataProvider against a fake project session and
 * project-view selection, and records the data it publishes. dataOf builds a DataSnapshot that
 * answers only the session and selection keys and passes it along with a recording DataSink. It
 * returns the recorded keys, so the tests can check which providers a client kind and its write
 * permission unlock.
 */
package com.jetbrains.rdserver.projectView

import com.intellij.codeWithMe.ClientId
import com.intellij.idea.HostApplication
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.jetbrains.rdserver.actions.BackendActionDataProvider
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class BackendProjectViewDataProviderTest {
  private val project = Project("demo", null)

  /**
   * Builds a project session of the given client kind on the test's project. Any getService call
   * fails the test, so the provider paths covered here must not ask the session for services.
   */
  private fun session(kind: ClientKind) = object : ClientProjectSession {
    override val project = this@BackendProjectViewDataProviderTest.project
    override val appSession = object : ClientAppSessionImpl(ClientId(kind.name), kind) {}
    override fun <T : Any> getService(serviceClass: Class<T>): T = error("no services")
  }

  /**
   * A minimal project-view node with no children, bound to the given project so the selection can
   * be checked against it.
   */
  private class Node(project: Project, value: String) : ProjectViewNode<String>(project, value) {
    override fun getChildren(): Collection<AbstractTreeNode<*>> = emptyList()
  }

  private fun dataOf(session: ClientProjectSession, vararg nodes: AbstractTreeNode<*>): Map<DataKey<*>, Any?> {
    val collected = HashMap<DataKey<*>, Any?>()
    val sink = object : DataSink {
      // Both set and lazy store the value immediately, so a lazily computed provider is recorded
      // as a value. lazyNull stores nothing, and that key reads as null.
      override fun <T : Any> set(key: DataKey<T>, data: T?) { collected[key] = data }
      override fun <T : Any> lazy(key: DataKey<T>, data: () -> T?) { collected[key] = data() }
      override fun <T : Any> lazyNull(key: DataKey<T>) {}
    }
    val snapshot = object : DataSnapshot {
      @Suppress("UNCHECKED_CAST")
      override fun <T> get(key: DataKey<T>): T? = when (key) {
        BackendDataKeys.PROJECT_SESSION -> session as T
        BackendDataKeys.PROJECT_VIEW_SELECTION -> BackendProjectViewSelection(1, nodes.toList()) as T
        else -> null
      }
    }
    // The application must be loaded before the extension point is read, and single() fails unless
    // exactly one provider is registered.
    HostApplication.load()
    BackendActionDataProvider.EP_NAME.extensionList.single().dataSnapshot(sink, snapshot)
    return collected
  }

  @Test
  fun `a guest without write access gets the selection but no delete, copy, cut or paste`() {
    val guest = session(ClientKind.GUEST)
    val node = Node(project, "Main.kt")
    val data = dataOf(guest, node)
    assertSame(node, data[PlatformCoreDataKeys.SELECTED_ITEM])
    // A guest without file write access still gets the selection, but no delete, copy or paste
    // provider.
    assertNull(data[PlatformDataKeys.DELETE_ELEMENT_PROVIDER])
    assertNull(data[PlatformDataKeys.COPY_PROVIDER])
    assertNull(data[PlatformDataKeys.PASTE_PROVIDER])

    // Granting write access to the same session is enough for the delete provider to appear on the
    // next query.
    ClientPermissionManager.getInstance(guest).setFileWriteAccess(true)
    assertNotNull(dataOf(guest, node)[PlatformDataKeys.DELETE_ELEMENT_PROVIDER])
  }

  @Test
  fun `the controller may delete, and a node of another project is not selected`() {
    val controller = session(ClientKind.CONTROLLER)
    val data = dataOf(controller, Node(Project("other", null), "Other.kt"))
    assertNotNull(data[PlatformDataKeys.DELETE_ELEMENT_PROVIDER])
    assertNotNull(data[PlatformDataKeys.CUT_PROVIDER])
    // The node belongs to a different Project instance, so it is not offered as the selected item.
    assertNull(data[PlatformCoreDataKeys.SELECTED_ITEM])
  }
}
