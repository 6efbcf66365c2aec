/*
 * Adds each content's component to one panel under a CardLayout, with the content's display name
 * as the card name, and shows a card by that same name when the content is selected. The first
 * content added becomes selected, and removing the selected content selects the first one left.
 * Contents and listeners sit in copy-on-write lists, so a listener that adds or removes during a
 * callback does not disturb the loop that is notifying it.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.ui.content.Content
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerListener
import com.intellij.util.ui.ComponentWithEmptyText
import com.intellij.util.ui.StatusText
import java.awt.CardLayout
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JComponent
import javax.swing.JPanel

/** The tabs of a client's tool window: one card a content, the selected one shown. */
class BackendContentManager(private val toolWindow: BackendToolWindow) : ContentManager {
  private val cards = CardLayout()
  private val listeners = CopyOnWriteArrayList<ContentManagerListener>()
  private val panel = object : JPanel(cards), ComponentWithEmptyText {
    override val emptyText = StatusText()
  }

  override val component: JComponent get() = panel
  override val contents = CopyOnWriteArrayList<Content>()
  override var selectedContent: Content? = null
    private set

  override fun addContent(content: Content) {
    contents.add(content)
    // The card name must match the one setSelectedContent passes to show.
    panel.add(content.component, content.displayName)
    listeners.forEach { it.contentAdded(content) }
    if (selectedContent == null) setSelectedContent(content)
  }

  override fun removeContent(content: Content): Boolean {
    if (!contents.remove(content)) return false
    panel.remove(content.component)
    // For example, removing selected A from [A, B] selects B; removing the only content leaves
    // selectedContent null. Listeners get selectionChanged before contentRemoved.
    if (selectedContent == content) { selectedContent = null; contents.firstOrNull()?.let { setSelectedContent(it) } }
    listeners.forEach { it.contentRemoved(content) }
    return true
  }

  override fun setSelectedContent(content: Content) {
    selectedContent = content
    cards.show(panel, content.displayName)
    listeners.forEach { it.selectionChanged(content) }
  }

  override fun addContentManagerListener(listener: ContentManagerListener) {
    listeners.add(listener)
  }

  override fun dispose() {
    // Loops over a copy because removeContent shrinks contents as it goes.
    contents.toList().forEach { removeContent(it) }
    listeners.clear()
  }
}
