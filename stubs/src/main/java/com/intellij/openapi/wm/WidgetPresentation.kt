// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.wm

import kotlinx.coroutines.flow.Flow
import javax.swing.Icon

/** What a status-bar widget shows. */
interface WidgetPresentation

interface TextWidgetPresentation : WidgetPresentation {
  fun text(): Flow<String?>
}

interface IconWidgetPresentation : WidgetPresentation {
  fun icon(): Flow<Icon?>
}
