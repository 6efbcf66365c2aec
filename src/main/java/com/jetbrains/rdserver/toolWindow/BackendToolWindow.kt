/*
 * Implements a server-side tool window for one client project session, with its anchor, visibility
 * state, stripe title and flags read from a BeToolWindow model. Calls that open, hide, activate or
 * remove the window are forwarded to BackendServerToolWindowManager under the session's client id.
 * Setters for anchor, type, title and layout do nothing, so those values always come from the
 * model or stay fixed. The factory is run in two steps: init sets availability, calls init and
 * starts manage, and content is built the first time getContentManager is called. Much of this
 * depends on the BackendToolWindowHost isHostEnabled and isHostDisabled flags.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId.Companion.withClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.ide.impl.ContentManagerWatcher
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.util.ActionCallback
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindowAnchor
import com.intellij.openapi.wm.ToolWindowContentUiType
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ToolWindowType
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.impl.InternalDecorator
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerListener
import com.intellij.util.cancelOnDispose
import com.intellij.util.ui.ComponentWithEmptyText
import com.intellij.util.ui.StatusText
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.toolWindows.toIdeaAnchor
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.valueOrDefault
import java.awt.Rectangle
import java.awt.event.InputEvent
import java.util.function.Supplier
import javax.swing.Icon
import javax.swing.JComponent
import kotlinx.coroutines.launch

class BackendToolWindow(private val _id: String,
                        val session: ClientProjectSession,
                        private val _model: BeToolWindow,
                        internal val toolWindowFactory: ToolWindowFactory?,
                        private val lifetime: Lifetime) : ToolWindowEx {
  /**
   * Root disposable of the window: isDisposed checks it, the content manager is registered under
   * it, and disposing it cancels the manage coroutine.
   */
  private val _disposable = Disposer.newDisposable()
  /**
   * Created when the window is built, so its component is the window component even before any
   * factory content exists.
   */
  private val _contentManager = BackendContentManager(this)
  private val _decorator = BackendToolwindowHeaderDecorator(this)

  private var _available = true
  private var _icon: Icon? = null
  private var _iconModel: IconModel? = null
  /**
   * Both flags are set before the factory is called, so a re-entrant call during the factory
   * returns early and each step runs at most once.
   */
  private var _initialized = false
  private var _contentCreated = false

  private var additionalGearActions: ActionGroup? = null

  internal var titleActions: List<AnAction>? = null
  internal val westActionGroup = DefaultActionGroup()

  init {
    Disposer.register(_disposable, _contentManager)
    // Relies on _contentManager being initialised above, since component reads its component.
    _decorator.add(component)
  }

  /**
   * The cast throws if the project's ToolWindowManager is of any other type.
   */
  internal val toolWindowManager get() = ToolWindowManager.getInstance(project) as BackendServerToolWindowManager

  internal fun init() {
    if (!BackendToolWindowHost.isHostEnabled) return
    if (_initialized) return
    _initialized = true

    toolWindowFactory?.let { factory ->
      withClientId(session.clientId) {
        // Goes through setAvailable, which changes _available only when the host is enabled and
        // then hides the window if the factory returns false.
        isAvailable = factory.shouldBeAvailable(project)
        factory.init(this)

        // The coroutine carries the client id as context and is cancelled when _disposable is
        // disposed; the host flag is checked again when it runs.
        lifetime.coroutineScope.launch(session.clientId.asContextElement()) {
          if (!BackendToolWindowHost.isHostDisabled) {
            factory.manage(this@BackendToolWindow, toolWindowManager)
          }
        }.cancelOnDispose(disposable)
      }
    }
  }

  /**
   * Called lazily from getContentManager, so getEmptyText and getTitle also build the content on
   * first use.
   */
  internal fun createContentIfNeeded() {
    if (BackendToolWindowHost.isHostDisabled) return
    if (_contentCreated) return
    _contentCreated = true

    toolWindowFactory?.let { factory ->
      withClientId(session.clientId) {
        factory.createToolWindowContent(project, this)
      }
    }
  }

  override fun getId() = _id

  override fun getDisposable() = _disposable

  override fun getProject() = session.project

  override fun isDisposed() = Disposer.isDisposed(_disposable)

  override fun getComponent(): JComponent = _contentManager.component

  override fun getContentManager(): ContentManager {
    createContentIfNeeded()
    return _contentManager
  }

  override fun getContentManagerIfCreated(): ContentManager? {
    // With the host disabled the manager is returned even though no content may have been built.
    if (BackendToolWindowHost.isHostDisabled) return _contentManager
    return if (_contentCreated) _contentManager else null
  }

  override fun getDecorator(): InternalDecorator = _decorator

  override fun getDecoration(): ToolWindowEx.ToolWindowDecoration {
    return ToolWindowEx.ToolWindowDecoration(_icon, additionalGearActions)
  }

  /**
   * Throws if the content component does not implement ComponentWithEmptyText.
   */
  override fun getEmptyText(): StatusText? = (contentManager.component as ComponentWithEmptyText).emptyText

  override fun getAnchor() = _model.position.toIdeaAnchor()

  override fun setAnchor(anchor: ToolWindowAnchor, runnable: Runnable?) {}

  override fun canCloseContents() = _model.canCloseContents

  override fun isSplitMode() = _model.sideTool

  override fun setSplitMode(split: Boolean, runnable: Runnable?) {}

  override fun getReady(requestor: Any): ActionCallback = ActionCallback.DONE

  /**
   * A model with no state value counts as Hidden.
   */
  override fun isVisible() = _model.state.valueOrDefault(BeToolWindowState.Hidden) != BeToolWindowState.Hidden

  override fun isActive(): Boolean {
    // Without the host, any visible window counts as active.
    if (!BackendToolWindowHost.isHostEnabled) return isVisible
    if (!isVisible) return false
    return withClientId(session.clientId) {
      toolWindowManager.isActiveToolWindow(id)
    }
  }

  /**
   * The forced flag is not passed on.
   */
  override fun activate(runnable: Runnable?, autoFocusContents: Boolean, forced: Boolean) = withClientId(session.clientId) {
    toolWindowManager.activateToolWindow(id, runnable, autoFocusContents)
  }

  override fun show(runnable: Runnable?) {
    withClientId(session.clientId) {
      toolWindowManager.showToolWindow(id)
    }

    // The runnable is queued on the event thread; it is not tied to whether the manager actually
    // showed the window.
    callLater(runnable)
  }

  override fun hide(runnable: Runnable?) {
    withClientId(session.clientId) {
      toolWindowManager.hideToolWindow(id, false)
    }

    callLater(runnable)
  }

  override fun remove() {
    withClientId(session.clientId) {
      toolWindowManager.unregisterToolWindow(id)
    }
  }

  override fun isAutoHide() = false

  override fun setAutoHide(autoHide: Boolean) {}

  override fun getType() = ToolWindowType.DOCKED

  override fun setType(type: ToolWindowType, runnable: Runnable?) {}

  override fun getInternalType(): ToolWindowType = ToolWindowType.DOCKED

  override fun getIcon() = _icon

  override fun setIcon(icon: Icon) {
    // With the host not enabled the icon is not stored, but the cached model is still cleared.
    // Setting the same icon again returns early and keeps the cache.
    if (BackendToolWindowHost.isHostEnabled) {
      if (icon == _icon) return
      _icon = icon
    }

    _iconModel = null
  }

  /**
   * Converts the icon once and caches it: after setIcon(a), the first call builds the model, later
   * calls reuse it until a different icon is set.
   */
  fun getIconModel(): IconModel? {
    if (!BackendToolWindowHost.isHostEnabled) return _iconModel
    if (_iconModel != null) return _iconModel
    val icon = _icon ?: return _iconModel
    _iconModel = icon.toModel()
    return _iconModel
  }

  override fun getTitle(): String? {
    if (!BackendToolWindowHost.isHostEnabled) return null
    // Null when no content is selected.
    return contentManager.selectedContent?.displayName
  }

  override fun setTitle(title: String?) {}

  override fun getStripeTitle() = _model.title.text.value

  /**
   * The supplier reads the model each time it is called, so it follows later title changes.
   */
  override fun getStripeTitleProvider(): Supplier<String> = Supplier { stripeTitle }

  override fun setStripeTitle(title: String) {}

  override fun setStripeTitleProvider(title: Supplier<String>) {}

  override fun isAvailable() = _available

  override fun setAvailable(isAvailable: Boolean) = setAvailable(isAvailable, null)

  override fun setAvailable(isAvailable: Boolean, runnable: Runnable?) {
    // For example, setAvailable(false) on an available window stores false and hides it; a second
    // setAvailable(false) changes nothing, but its runnable is still queued.
    if (BackendToolWindowHost.isHostEnabled) {
      if (_available != isAvailable) {
        _available = isAvailable

        if (!isAvailable) {
          toolWindowManager.hideToolWindow(id, false)
        }
      }
    }

    callLater(runnable)
  }

  override fun setContentUiType(type: ToolWindowContentUiType, runnable: Runnable?) {}

  override fun setDefaultContentUiType(type: ToolWindowContentUiType) {}

  override fun getContentUiType() = ToolWindowContentUiType.TABBED

  override fun installWatcher(contentManager: ContentManager) {
    ContentManagerWatcher.watchContentManager(this, contentManager)
  }

  override fun addContentManagerListener(listener: ContentManagerListener) {
    _contentManager.addContentManagerListener(listener)
  }

  override fun setDefaultState(anchor: ToolWindowAnchor?, type: ToolWindowType?, floatingBounds: Rectangle?) {}

  override fun setToHideOnEmptyContent(hideOnEmpty: Boolean) {}

  override fun isShowStripeButton(): Boolean {
    if (!BackendToolWindowHost.isHostEnabled) return true

    // Falls back to true when the manager has no host window for this id.
    return toolWindowManager.getHostToolWindow(id)?.isShowStripeButton ?: return true
  }

  override fun setShowStripeButton(value: Boolean) {}

  override fun showContentPopup(inputEvent: InputEvent) {}

  override fun setTitleActions(actions: MutableList<out AnAction>) {
    titleActions = actions
  }

  override fun stretchWidth(value: Int) {}

  override fun stretchHeight(value: Int) {}

  override fun setAdditionalGearActions(additionalGearActions: ActionGroup?) {
    this.additionalGearActions = additionalGearActions
  }

  override fun setTabActions(vararg actions: AnAction) {
    // Replaces the group's actions rather than adding to them.
    westActionGroup.removeAll()
    westActionGroup.addAll(*actions)
  }

  override fun setTabDoubleClickActions(actions: MutableList<out AnAction>) {}

  /**
   * A null runnable is ignored.
   */
  private fun callLater(runnable: Runnable?) {
    runnable?.let { ApplicationManager.getApplication().invokeLater(it) }
  }
}
