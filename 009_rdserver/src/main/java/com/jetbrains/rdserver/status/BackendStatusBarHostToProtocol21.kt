package com.jetbrains.rdserver.status

import com.intellij.openapi.application.EDT
import com.jetbrains.rd.ide.model.PredefinedWidgetModel
import com.jetbrains.rd.ide.model.WidgetPresentationModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BackendStatusBarHostToProtocol21(
  private val presentationModel: WidgetPresentationModel,
  private val widgetModel: PredefinedWidgetModel
) {
    suspend fun invokeSuspend(textValue: String?) {
        withContext(Dispatchers.EDT) {
            com.jetbrains.rdserver.status.BackendStatusBarHostToProtocol211(
                presentationModel,
                textValue,
                widgetModel
            ).invokeSuspend()
        }
    }

}
