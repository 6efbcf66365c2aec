package com.jetbrains.codeWithMe.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

/** An entry under a settings page: a child page. */
abstract class ConfigurableTreeEntry
class ConfigurableChild(val id: String, val displayName: String) : ConfigurableTreeEntry()

/** A settings page of the backend as the client lists it. */
class ConfigurableInfo(
  val id: String,
  val displayName: String,
  val description: String?,
  val parentId: String?,
  val children: List<ConfigurableTreeEntry>?,
  val weight: Int,
  val isTopComponentProvider: Boolean,
  val projectId: RdProjectId?,
  val className: String,
)

/** What the backend shows in a page: its control, or nothing of its own. */
abstract class ConfigurableComponentContent
class BeControlConfigurableComponentContent(val beControl: BeControl) : ConfigurableComponentContent()
class EmptyConfigurableComponentContent : ConfigurableComponentContent()

/** The content of a page, which the backend sets once asked. */
class ConfigurableComponent {
  val content: OptProperty<ConfigurableComponentContent> = OptProperty()
}

/** The settings dialog's top area as the backend drives it. */
class TopComponentControllerModel {
  val topLeftComponent: Property<BeControl?> = Property(null)
  val showProgress: Property<Boolean> = Property(false)
  val showProject: Property<Boolean> = Property(false)
}

class TopComponentModel {
  val topComponent: Property<BeControl?> = Property(null)
  val topComponentControllerModel: Property<TopComponentControllerModel?> = Property(null)
}

/** One settings page open on the client: the client asks for its parts, and the backend applies or resets it. */
class ConfigurableModel(val id: String) {
  val isModified: Property<Boolean> = Property(false)
  val checkIsModified: Signal<Unit> = Signal()
  val apply: Signal<Unit> = Signal()
  val reset: Signal<Unit> = Signal()
  val contentComponent: Property<ConfigurableComponent?> = Property(null)
  val topComponentModel: Property<TopComponentModel?> = Property(null)
}

/** The backend's settings while the client's settings dialog is open. */
class RemoteSettingsSession {
  val configurablesModels: ViewableMap<String, ConfigurableModel> = ViewableMap()
}
