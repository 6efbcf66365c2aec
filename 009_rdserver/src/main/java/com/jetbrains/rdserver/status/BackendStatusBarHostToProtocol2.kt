package com.jetbrains.rdserver.status

import com.intellij.openapi.wm.TextWidgetPresentation
import com.intellij.openapi.wm.WidgetPresentation
import com.jetbrains.rd.ide.model.PredefinedWidgetModel
import com.jetbrains.rd.ide.model.WidgetPresentationModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

internal class BackendStatusBarHostToProtocol2(
  private val presentation: WidgetPresentation,
  private val presentationModel: WidgetPresentationModel,
  private val widgetModel: PredefinedWidgetModel
) {
    suspend fun invokeSuspend() {
        presentation as TextWidgetPresentation

        presentation
            .text()
            .distinctUntilChanged()
            .collectLatest { newValue ->
                com.jetbrains.rdserver.status.BackendStatusBarHostToProtocol21(
                    presentationModel,
                    widgetModel
                ).invokeSuspend(newValue)
            }
    }

}
