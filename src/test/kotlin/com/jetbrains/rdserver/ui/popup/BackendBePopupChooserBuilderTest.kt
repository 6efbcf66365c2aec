/*
 * Checks that BackendBePopupChooserBuilder turns a JList into a backend popup whose list content
 * provider handles the client's choice. The builder collects a title, a filtering namer, callbacks
 * and listeners, and createPopup builds the popup from them. Calling choose on the popup's
 * provider picks rows by index within a filter, as the client would.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.codeWithMe.ClientId
import com.intellij.idea.HostApplication
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.util.Consumer
import com.jetbrains.rdserver.ui.popup.settings.BeListPopupContentProvider
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import javax.swing.JList

class BackendBePopupChooserBuilderTest {
  private val session = object : ClientAppSessionImpl(ClientId("guest"), ClientKind.GUEST) {}
  private val list = JList(arrayOf("alpha", "beta", "gamma"))

  @Suppress("UNCHECKED_CAST")
  private fun BackendBeAbstractPopup.provider() = popupContentProvider as BeListPopupContentProvider<String>

  @Test
  fun `a list chooser becomes a client popup whose filtered choice reaches the callbacks and closes it`() {
    HostApplication.load()
    val chosen = mutableListOf<String>()
    var closedOk: Boolean? = null
    val builder = BackendBePopupChooserBuilder<String>(session, list)
    builder.setTitle("Pick").setNamerForFiltering { it }
    builder.setItemChosenCallback(Consumer<String> { chosen += it })
    builder.addListener(object : JBPopupListener {
      override fun onClosed(popup: JBPopup, ok: Boolean) { closedOk = ok }
    })

    val popup = builder.createPopup() as BackendBeAbstractPopup
    assertEquals("Pick", popup.settings.title)
    assertSame(list, popup.settings.content)
    popup.show()
    // Index 0 refers to the list after filtering by "MM" through the namer. Only gamma contains
    // that text, so gamma is chosen.
    popup.choose(popup.provider(), listOf(0), "MM")

    assertEquals(listOf("gamma"), chosen)
    // Choosing closes the popup with ok set to true and hides it.
    assertEquals(true, closedOk)
    assertFalse(popup.isVisible)
  }

  @Test
  fun `a cancel callback that refuses keeps the popup open, and nothing is chosen from an empty choice`() {
    HostApplication.load()
    val builder = BackendBePopupChooserBuilder<String>(session, list)
    var chosen = false
    builder.setItemChosenCallback(Runnable { chosen = true })
    // A cancel callback that returns false refuses the cancel, so the popup stays visible after
    // cancel().
    builder.setCancelCallback { false }
    val popup = builder.createPopup() as BackendBeAbstractPopup
    popup.show()

    popup.cancel()
    assertTrue(popup.isVisible)
    // Index 7 lies beyond the three items, so nothing is chosen and the callback does not run.
    popup.choose(popup.provider(), listOf(7))
    assertFalse(chosen)
  }
}
