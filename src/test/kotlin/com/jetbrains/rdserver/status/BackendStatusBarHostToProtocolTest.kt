/*
 * Checks BackendStatusBarHostToProtocol, which copies a status-bar widget's presentation into its
 * client model and fires the widget's updated signal. The text test runs the copier in a coroutine
 * and waits on the model. The icon test uses finite flows, so invokeSuspend returns on its own.
 */
package com.jetbrains.rdserver.status

import com.intellij.openapi.wm.IconWidgetPresentation
import com.intellij.openapi.wm.TextWidgetPresentation
import com.jetbrains.rd.ide.model.IconWidgetPresentationModel
import com.jetbrains.rd.ide.model.PredefinedWidgetModel
import com.jetbrains.rd.ide.model.TextWidgetPresentationModel
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import java.awt.Component
import java.awt.Graphics
import javax.swing.Icon

class BackendStatusBarHostToProtocolTest {
  @Test
  fun `each new text of a widget reaches the client model and tells the client to redraw`() = runBlocking {
    val text = MutableStateFlow<String?>("Line 1")
    val presentation = object : TextWidgetPresentation { override fun text() = text }
    val model = TextWidgetPresentationModel()
    val widget = PredefinedWidgetModel("Position", model)
    val seen = java.util.Collections.synchronizedList(mutableListOf<String>())
    // Records the model text at each updated signal, which shows the text the client is told to
    // redraw with. The list is synchronized because the callback writes it while the test polls
    // it.
    widget.updated.advise(Lifetime.Eternal) { seen += model.text.value }

    // invokeSuspend keeps collecting the state flow and does not return, so it runs in its own
    // job, which is cancelled at the end.
    val job = launch { BackendStatusBarHostToProtocol(presentation, model, widget).invokeSuspend() }
    withTimeout(5000) { model.text.asFlow().first { it == "Line 1" } }
    text.value = null
    // A null text is written to the model as the empty string.
    withTimeout(5000) { model.text.asFlow().first { it == "" } }
    // The model can hold the new text before seen has both entries, so this polls, up to the
    // timeout, for the second signal.
    withTimeout(5000) { while (seen.size < 2) delay(10) }
    job.cancel()
    assertEquals(listOf("Line 1", ""), seen)
  }

  @Test
  fun `an icon widget's icon reaches the client as an image, and no icon as none`() = runBlocking {
    val icon = object : Icon {
      override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) = g.fillRect(x, y, 4, 4)
      override fun getIconWidth() = 4
      override fun getIconHeight() = 2
    }
    val model = IconWidgetPresentationModel()
    val widget = PredefinedWidgetModel("Lock", model)
    // flowOf emits once and completes, so invokeSuspend returns and the model can be read straight
    // away.
    BackendStatusBarHostToProtocol(object : IconWidgetPresentation { override fun icon() = flowOf(icon) }, model, widget).invokeSuspend()
    // The 4 by 2 icon reaches the model as an image of the same size.
    assertEquals(4 to 2, model.icon.value!!.width to model.icon.value!!.height)
    BackendStatusBarHostToProtocol(object : IconWidgetPresentation { override fun icon() = flowOf(null) }, model, widget).invokeSuspend()
    assertNull(model.icon.value)
  }

  /**
   * Turns an rd property into a flow by advising it under a nested lifetime. awaitClose terminates
   * that lifetime once the collector stops, for example when first has found its value.
   */
  private fun <T> com.jetbrains.rd.util.reactive.Property<T>.asFlow() = kotlinx.coroutines.flow.callbackFlow {
    val lifetime = Lifetime.Eternal.createNested()
    advise(lifetime) { trySend(it) }
    awaitClose { lifetime.terminate() }
  }
}
