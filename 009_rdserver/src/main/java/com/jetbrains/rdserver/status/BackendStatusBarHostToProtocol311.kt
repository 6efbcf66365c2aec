package com.jetbrains.rdserver.status

import com.jetbrains.rd.ide.model.IconWidgetPresentationModel
import com.jetbrains.rd.ide.model.PredefinedWidgetModel
import com.jetbrains.rd.ide.model.WidgetPresentationModel
import com.jetbrains.rd.ui.icons.toModel
import javax.swing.Icon

internal class BackendStatusBarHostToProtocol311(
  private val presentationModel: WidgetPresentationModel,
  private val icon: Icon?,
  private val widgetModel: PredefinedWidgetModel
) {

    operator fun invoke() {
        invokeSuspend()
    }

    fun invokeSuspend() {
        (presentationModel as IconWidgetPresentationModel).icon.set(icon?.toModel())

        widgetModel.updated.fire(Unit)
    }

}
