/*
 * Collects the widget presentation's flow of text or icon, skips values equal to the previous one,
 * and writes each new value into the client model on the EDT, then fires the widget model's
 * updated signal. invokeSuspend picks the path by the presentation's kind, and a presentation of
 * neither kind makes it return at once. collectLatest cancels a push still waiting for the EDT
 * when a newer value arrives, so only the newest value is sure to reach the model. The
 * presentationModel has to be of the same kind as the presentation, because the setters cast it.
 */
package com.jetbrains.rdserver.status

import com.intellij.openapi.application.EDT
import com.intellij.openapi.wm.IconWidgetPresentation
import com.intellij.openapi.wm.TextWidgetPresentation
import com.intellij.openapi.wm.WidgetPresentation
import com.jetbrains.rd.ide.model.IconWidgetPresentationModel
import com.jetbrains.rd.ide.model.PredefinedWidgetModel
import com.jetbrains.rd.ide.model.TextWidgetPresentationModel
import com.jetbrains.rd.ide.model.WidgetPresentationModel
import com.jetbrains.rd.ui.icons.toModel
import javax.swing.Icon
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.withContext

/** Pushes a status-bar widget's text or icon to its model on the client, on each change, until cancelled. */
internal class BackendStatusBarHostToProtocol(
  private val presentation: WidgetPresentation,
  private val presentationModel: WidgetPresentationModel,
  private val widgetModel: PredefinedWidgetModel
) {
    suspend fun invokeSuspend() {
        when (presentation) {
            is TextWidgetPresentation -> collectText()
            is IconWidgetPresentation -> collectIcon()
        }
    }

    private suspend fun collectText() {
        // The bare cast narrows presentation for the lines below; invokeSuspend only calls this
        // for a text presentation, so the cast holds.
        presentation as TextWidgetPresentation

        presentation
            .text()
            .distinctUntilChanged()
            .collectLatest { newValue ->
                pushText(newValue)
            }
    }

    private suspend fun pushText(textValue: String?) {
        // The model property is written only on the EDT; the flow itself may emit on any
        // dispatcher.
        withContext(Dispatchers.EDT) {
            setText(textValue)
        }
    }

    /**
     * A null text reaches the client as an empty string.
     */
    private fun setText(textValue: String?) {
        (presentationModel as TextWidgetPresentationModel).text.set(textValue.orEmpty())

        // Fired after the property is set, so anything reacting to updated already reads the new
        // text.
        widgetModel.updated.fire(Unit)
    }

    private suspend fun collectIcon() {
        presentation as IconWidgetPresentation

        presentation
            .icon()
            .distinctUntilChanged()
            .collectLatest { newIcon ->
                withContext(Dispatchers.EDT) {
                    setIcon(newIcon)
                }
            }
    }

    /**
     * A null icon stays null in the model rather than being converted.
     */
    private fun setIcon(icon: Icon?) {
        (presentationModel as IconWidgetPresentationModel).icon.set(icon?.toModel())

        widgetModel.updated.fire(Unit)
    }

}
