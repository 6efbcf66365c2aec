package com.jetbrains.rdserver.status

import com.jetbrains.rd.ide.model.PredefinedWidgetModel
import com.jetbrains.rd.ide.model.TextWidgetPresentationModel
import com.jetbrains.rd.ide.model.WidgetPresentationModel

internal class BackendStatusBarHostToProtocol211(
  private val presentationModel: WidgetPresentationModel,
  private val textValue: String?,
  private val widgetModel: PredefinedWidgetModel
) {

    operator fun invoke() {
        invokeSuspend()
    }

    fun invokeSuspend() {
        (presentationModel as TextWidgetPresentationModel).text.set(textValue.orEmpty())

        widgetModel.updated.fire(Unit)
    }

}
