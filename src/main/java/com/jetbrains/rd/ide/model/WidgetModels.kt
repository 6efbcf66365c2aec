package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

/** An icon for the client: its size and PNG image. */
class IconModel(val width: Int, val height: Int, val png: ByteArray)

/** How the client shows a status-bar widget. */
abstract class WidgetPresentationModel

class TextWidgetPresentationModel : WidgetPresentationModel() {
  val text = Property("")
}

class IconWidgetPresentationModel : WidgetPresentationModel() {
  val icon = Property<IconModel?>(null)
}

/** A status-bar widget of the backend shown on the client; [updated] tells the client to redraw it. */
class PredefinedWidgetModel(val id: String, val presentation: WidgetPresentationModel) {
  val updated = Signal<Unit>()
}
