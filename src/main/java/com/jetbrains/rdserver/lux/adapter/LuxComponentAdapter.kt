/*
 * Mirrors an AWT Window onto a remote LxPanel model in both directions. Client-side changes to
 * position, size, visibility, graphics configuration and input events arrive through model
 * callbacks and are applied to the window, while window-side changes are written back into the
 * model by the send methods and setVisible. A single reenterLock flag stops a change applied from
 * one side from being echoed straight back to the other. Painting goes through a graphics adapter
 * obtained in bindTo; while unbound, drawing falls back to a 1x1 scratch image and repaint does
 * nothing. Log and toString text comes from decryptString in the companion, which decodes a table
 * slot on first use and caches it.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE") // the build opens sun.awt and com.sun.java.swing (pom.xml, .mvn/jvm.config)
package com.jetbrains.rdserver.lux.adapter

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.wm.IdeFocusManager
import com.intellij.platform.impl.toolkit.IdeGraphicsEnvironment
import com.intellij.platform.impl.toolkit.IdeKeyboardFocusManagerPeer
import com.intellij.platform.impl.toolkit.IdeMouseInfoPeer
import com.intellij.util.ui.ImageUtil
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.ide.model.LxLocalComponentId
import com.jetbrains.rd.ide.model.LxMouseEvent
import com.jetbrains.rd.ide.model.LxMouseEventType
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.platform.codeWithMe.lux.fromLxInt
import com.jetbrains.rd.platform.codeWithMe.lux.toLx
import com.jetbrains.rd.ui.bindable.views.listControl.utils.pathToRoot
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.intersect
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.rdserver.lux.awt.graphics.LuxGraphicsConfiguration
import com.jetbrains.rdserver.lux.local.LuxBackendLocalBindingManager
import com.jetbrains.rdserver.lux.services.LuxHostConnection
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.lux.util.UnattendedHostEventHelper
import com.jetbrains.rdserver.lux.util.fromModel

import java.awt.Color
import java.awt.Component
import java.awt.Container
import java.awt.Cursor
import java.awt.Dimension
import java.awt.Font
import java.awt.FontMetrics
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.Image
import java.awt.KeyboardFocusManager
import java.awt.Point
import java.awt.Window
import java.awt.event.ComponentEvent
import java.awt.event.FocusEvent
import java.awt.event.MouseEvent
import java.awt.image.BufferedImage
import java.awt.image.ColorModel
import java.beans.PropertyChangeListener
import java.util.function.Consumer

import javax.swing.RootPaneContainer

import sun.awt.AWTAccessor

/**
 * The constructor hands this to LuxHostService.register and to model and focus callbacks before
 * construction ends, so overridable members such as receiveSize may be reached before a subclass
 * has initialized its own fields.
 */
@Suppress("LeakingThis")
abstract class LuxComponentAdapter protected constructor(outerLifetime: Lifetime, protected val model: LxPanel, val window: Window) {
  protected val logger = Logger.getInstance(LuxComponentAdapter::class.java)
  /**
   * Separate logger whose category is built from the class name; when its trace level is on, call
   * sites log a fresh Throwable so the caller's stack is recorded.
   */
  protected val paranoidLogger = Logger.getInstance(
    decryptString(532144200 - 22983, 532144200 - 19467, 126371354891564L.toInt()) + LuxComponentAdapter::class.java.name)

  /**
   * Falls back to the window itself when it is not a RootPaneContainer; size comparisons and
   * preferred sizes go through this container.
   */
  protected val contentPane: Container
    get() = (window as? RootPaneContainer)?.contentPane ?: window

  /**
   * Set while a layout is in progress; repaints are skipped meanwhile
   */
  private var isInLayout = false

  // Should be triggered once a layout is finished
  private val afterLayoutActions = ArrayList<() -> Unit>()

  /**
   * When lifetime is terminated, the adapter is unbound
   */
  val lifetime = outerLifetime.createNested()
  /**
   * Disposed together with lifetime, for platform APIs that take a Disposable instead of a
   * Lifetime.
   */
  val disposable = lifetime.createNestedDisposable()
  /**
   * Registration is scoped to lifetime; the id also appears in toString.
   */
  val luxId = LuxHostService.getInstance().register(lifetime, this)

  // Guards against re-entrant updates between the window and the model
  private var reenterLock = false

  /**
   * Set by bindTo and cleared by the binding's termination handler; unbind terminates it.
   */
  private var bindingLifetime: LifetimeDefinition? = null

  /**
   * Null means unbound; isBound, session, the graphics accessors and repaint all key off this
   * field.
   */
  private var graphicsAdapter: LuxGraphicsAdapter? = null

  /**
   * When graphicsAdapter is not null, this adapter bound to RD connection
   */
  val isBound get() = graphicsAdapter != null

  /**
   * Null while unbound, in which case receiveEvent logs an error and drops the event.
   */
  val session get() = graphicsAdapter?.connection?.session

  /**
   * Last mouse-pressed event, passed along when converting dragged mouse events.
   */
  private var lastMousePressedEvent: MouseEvent? = null

  /**
   * Every subscription below is scoped to lifetime, so all of them are removed when the adapter is
   * disposed.
   */
  init {
    if (logger.isTraceEnabled) logger.trace(decryptString(532144200 - 22981, -532144200 - -18623, 126371354891564L.toInt()) + this)

    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())

    // Runs dispose even when only the outer lifetime ends, so focus is still restored in that
    // case.
    lifetime.onTermination { dispose() }

    model.position.advise(lifetime) { p ->
      logger.trace {
        decryptString(-2019002280 - -(-25874 and 0xFFFF), -2019002280 - -(-28211 and 0xFFFF), 41667753754819L.toInt()) + p +
        decryptString(-2019002280 - -(-25822 and 0xFFFF), 2019002280 - (-22399 and 0xFFFF), 41667753754819L.toInt()) + model.location
      }
      // Client coordinates are converted from Lx integers to an AWT Point before being applied.
      receivePosition(p.fromLxInt())
    }

    model.size.advise(lifetime) { s ->
      logger.trace {
        decryptString(1831834320 + (-10037 and 0xFFFF), -1831834320 + -(-15489 and 0xFFFF), 94456752650268L.toInt()) + s +
        decryptString(1831834320 + (-10027 and 0xFFFF), -1831834320 + -(-15048 and 0xFFFF), 94456752650268L.toInt()) + model.location
      }
      receiveSize(s.width, s.height)
    }

    model.events.advise(lifetime) { e ->
      logger.trace {
        decryptString(-1411623900 - -13748, -1411623900 - -24947, 87328158440030L.toInt()) + e +
        decryptString(-1411623900 - -13763, 1411623900 - 26146, 87328158440030L.toInt()) + model.location
      }
      receiveEvent(e)
    }

    model.visible.advise(lifetime) { v ->
      logger.trace {
        decryptString(718394670 - 838, -718394670 - -4297, 54684241986161L.toInt()) + v +
        decryptString(718394670 - 870, -718394670 - 3389, 54684241986161L.toInt()) + model.location
      }
      receiveVisibilityChange(v)
    }

    // The converted value is cast and passed on; setGraphicsConfiguration ignores it unless bound
    // and the value is a LuxGraphicsConfiguration different from the window's current one.
    model.graphicsConfiguration.advise(lifetime) { c ->
      setGraphicsConfiguration(c.fromModel() as GraphicsConfiguration)
    }

    // A client repaint request goes through repaint, so it is dropped while unbound or during a
    // layout.
    model.requestRepaint.set {
      logger.trace { decryptString(-1438100040 + -(-26516 and 0xFFFF), -1438100040 - 32579, 5959976480468L.toInt()) }
      repaint()
    }

    // track the level of awt focus
    trackInputLocation()
  }

  /**
   * Show/hide component
   */
  private fun receiveVisibilityChange(v: Boolean) {
    // Setting window visibility may trigger listeners that call setVisible; with the lock held,
    // that call does not write the value back into model.visible.
    if (reenterLock) return
    reenterLock = true
    try {
      window.isVisible = v
      // Repaints only when bound, because an unbound adapter has no back buffer to send.
      if (v && isBound) {
        window.repaint()
      }
    }
    finally {
      reenterLock = false
    }
  }

  /**
   * Hook for subclasses: the default runs the action and returns false, so receiveEvent never
   * forwards key events to model.unprocessedKeyEvents unless an override returns true.
   */
  protected open fun runWithKeyEventCatching(action: () -> Unit): Boolean {
    action()
    return false
  }

  private fun receiveEvent(event: LxEvent) {
    val session = session
    if (session == null) {
      logger.error(decryptString(245100900 + 20813, -245100900 - 12519, 50702334038288L.toInt()) + event +
                   decryptString(245100900 + 20812, 245100900 + 24805, 50702334038288L.toInt()) + this)
      return
    }
    val shouldDelegateRemaining = runWithKeyEventCatching {
      // Converting a drag needs the press that started it, so the stored press event is passed
      // only for drags.
      val isMouseDragged = event is LxMouseEvent && event.type === LxMouseEventType.Dragged
      // Runs under the session's client id so handlers of the dispatched AWT event attribute the
      // input to that client.
      val awtEvent = ClientId.withClientId(session.clientId) {
        UnattendedHostEventHelper.convertAndDispatchLxEvent(session, event, window, if (isMouseDragged) lastMousePressedEvent else null)
      }
      // Only presses are remembered; later drags are converted relative to the most recent one.
      if (awtEvent != null && awtEvent.id == MouseEvent.MOUSE_PRESSED) {
        this.lastMousePressedEvent = awtEvent as MouseEvent?
      }
    }
    if (!shouldDelegateRemaining) return
    // Only key events are forwarded; mouse and other events are dropped at this point.
    if (event is LxKeyEvent) model.unprocessedKeyEvents.fire(event)
  }

  /**
   * Applies a position received from the client
   */
  private fun receivePosition(p: Point) {
    // Do not recalculate if not needed
    if (window.isShowing && window.location == p) return
    // While a window-side update holds the lock, client positions are ignored rather than fighting
    // it.
    if (reenterLock) return
    reenterLock = true
    try {
      window.setLocation(p)
      // For a hidden window only the location is stored; moved events and repaint wait until it is
      // showing.
      if (window.isShowing) {
        // Notify listeners about the move
        IdeEventQueue.getInstance().dispatchEvent(ComponentEvent(window, ComponentEvent.COMPONENT_MOVED))
        window.repaint()
      }
    }
    finally {
      reenterLock = false
    }
  }

  /**
   * Zero or negative sizes are ignored, so a client size of 800x0 changes nothing. The comparison
   * uses the content pane's size, and preferred sizes are set on both the content pane and the
   * window so that later layout passes keep the client's size; validate lays the window out before
   * it is repainted.
   */
  protected open fun receiveSize(width: Int, height: Int) {
    val newSize = Dimension(width, height)
    if (width <= 0 || height <= 0) return
    if (contentPane.size == newSize) return
    if (reenterLock) return
    reenterLock = true
    try {
      contentPane.preferredSize = newSize
      window.preferredSize = newSize
      window.size = newSize

      window.validate()
      window.repaint()
    }
    finally {
      reenterLock = false
    }
  }

  /**
   * Holding reenterLock keeps receivePosition from reapplying the value this method writes; the
   * early return inside try still reaches finally, so the lock is always released.
   */
  fun sendPositionToClientIfNeeded() {
    if (reenterLock) return
    reenterLock = true
    try {
      if (!window.isShowing) return

      val p = window.location
      val lxPoint = p.toLx()

      logger.trace {
        decryptString(-572513760 + -(-11938 and 0xFFFF), -572644830 - -(-7024 and 0xFFFF), 94325499167584L.toInt()) + model.position.valueOrNull +
        decryptString(-572513760 + -(-11941 and 0xFFFF), 572513760 + (-18079 and 0xFFFF), 94325499167584L.toInt()) + lxPoint +
        decryptString(-572513760 + -(-11940 and 0xFFFF), 572513760 + (-15299 and 0xFFFF), 94325499167584L.toInt()) + model.location
      }
      if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
      model.position.set(lxPoint)

    } finally {
      reenterLock = false
    }
  }

  /**
   * initialSize, when given, replaces contentPane.size. With model.size at 800x600, a content size
   * of 800x600 sends nothing while 800x601 sends. The value is written to model.preferredSize, not
   * model.size, and revalidation happens only while the window is showing.
   */
  open fun sendSizeToClientIfNeeded(initialSize: Dimension?) {
    if (reenterLock) return
    reenterLock = true
    try {
      val oldSize = model.size.valueOrNull
      val newSize = initialSize ?: contentPane.size
      val needToSend = oldSize == null || oldSize.width != newSize.width || oldSize.height != newSize.height
      if (!needToSend) return
      if (window.isShowing) window.revalidate()
      logger.trace {
        decryptString(438560220 + (-15286 and 0xFFFF), -438560220 + -(-7382 and 0xFFFF), 30962857867649L.toInt()) + model.preferredSize.valueOrNull +
        decryptString(438560220 + (-15285 and 0xFFFF), 438560220 + (-26051 and 0xFFFF), 30962857867649L.toInt()) + newSize.toLx() +
        decryptString(438560220 + (-15268 and 0xFFFF), -438560220 + -(-19521 and 0xFFFF), 30962857867649L.toInt()) + model.location
      }
      if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
      model.preferredSize.set(newSize.toLx())
    } finally {
      reenterLock = false
    }
  }

  /**
   * Geometry is pushed first, then the binding is created under a lifetime that ends with either
   * this adapter or the connection.
   */
  fun bindTo(connection: LuxHostConnection) {
    logger.trace {
      decryptString(1394846940 - (-20919 and 0xFFFF), -1394715870 + -(-9167 and 0xFFFF), 70541937650984L.toInt()) + this +
      decryptString(1394846940 - (-20918 and 0xFFFF), 1394715870 + (-7364 and 0xFFFF), 70541937650984L.toInt()) + connection
    }
    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
    // A second bind while bound only logs a warning; unbind must come first.
    if (isBound) {
      logger.warn(decryptString(1394846940 - (-20921 and 0xFFFF), 1394846940 - (-19097 and 0xFFFF), 70541937650984L.toInt()))
      return
    }

    // update position and size via listener for the first time after binding
    if (window.isShowing) {
      sendPositionToClientIfNeeded()
      sendSizeToClientIfNeeded(window.size)
    }

    // intersect ends the binding as soon as either the adapter's lifetime or the connection's
    // lifetime terminates.
    val adapterLifetime = LifetimeDefinition(intersect(lifetime, connection.lifetime))
    // The opening block runs only if the lifetime is still alive; the closing block disposes the
    // graphics adapter and clears both fields, which returns isBound to false.
    adapterLifetime.bracketIfAlive({
      val ga = connection.bindAdapter(adapterLifetime, this, model)
      graphicsAdapter = ga
      // don't create anything lifetime-dependent before graphicsAdapter is set
      LuxBackendLocalBindingManager.bindLocalComponentsIfNeeded(adapterLifetime, this)
    }, {
      graphicsAdapter?.dispose()
      graphicsAdapter = null
      bindingLifetime = null
    })
    bindingLifetime = adapterLifetime
    // Now that a graphics adapter exists, picks the configuration matching the window's screen
    // bounds and paints the first frame.
    guessInitialGraphicsConfiguration()
    repaint()
  }

  /**
   * Remove client and backend from binding
   */
  fun unbind() {
    logger.trace { decryptString(-1873645650 - -11771, 1873645650 - 31116, 54286512999957L.toInt()) + this }
    if (!isBound) {
      logger.warn(decryptString(-1873645650 - -11772, -1873645650 - -31899, 54286512999957L.toInt()))
      return
    }
    // Terminating the binding lifetime runs the closing block registered in bindTo, which performs
    // the actual teardown.
    bindingLifetime?.terminate()
  }

  /**
   * This should never be null
   */
  fun getImageProxy(): Image = graphicsAdapter?.backBuffer ?: createMockBuffer()

  fun getGraphicsConfiguration() = window.graphicsConfiguration

  fun getColorModel(): ColorModel = window.graphicsConfiguration.colorModel

  fun getGraphics(): Graphics2D {
    // If the adapter cannot create graphics, a throwaway 1x1 image is used, so drawing still
    // succeeds but is discarded.
    graphicsAdapter?.let { return it.createGraphics() ?: return createMockBuffer().createGraphics() }

    return createMockBuffer().createGraphics()
  }

  /**
   * Null while unbound; the three setters below are likewise no-ops until bindTo sets a graphics
   * adapter.
   */
  fun getFontMetrics(font: Font): FontMetrics? = graphicsAdapter?.getFontMetrics(font)

  fun setForeground(c: Color) {
    graphicsAdapter?.color = c
  }

  fun setBackground(c: Color) {
    graphicsAdapter?.background = c
  }

  fun setFont(f: Font) {
    graphicsAdapter?.font = f
  }

  /**
   * Terminates [lifetime] and restores the focus
   */
  fun dispose() {
    logger.trace { decryptString(129890370 - 31176, 129890370 - (-25467 and 0xFFFF), 61796119293385L.toInt()) + this }
    lifetime.terminate()
    // Runs after termination, so focus moves away only once the adapter has stopped reacting to
    // events.
    restoreFocus()
  }

  private fun restoreFocus() {
    val focusManager = IdeFocusManager.getGlobalInstance()
    // Acts only when the window, or a component whose parent chain contains it, owns focus;
    // otherwise focus elsewhere is left alone.
    if (!(window.isFocusOwner || focusManager.focusOwner?.pathToRoot()?.any { it == window } == true)) return
    focusManager.requestDefaultFocus(false)
  }

  private fun guessInitialGraphicsConfiguration() {
    val graphicsEnvironment = IdeGraphicsEnvironment.getInstance()
    // Uses the window's bounds with the location replaced by its on-screen location, so the lookup
    // matches the display the window is actually on.
    val graphicsBounds = window.bounds.apply { location = locationOnScreen }
    val gc = graphicsEnvironment.findGraphicsConfigurationFor(graphicsBounds)
    setGraphicsConfiguration(gc)
  }

  /**
   * Try to change graphics adapter state based on current mode.
   */
  fun setGraphicsConfiguration(gc: GraphicsConfiguration?): Boolean {
    // Applying a configuration needs a bound adapter, since the adapter must also be switched to
    // it.
    val adapter = graphicsAdapter ?: run {
      return false
    }

    if (gc == null) return false
    if (gc !is LuxGraphicsConfiguration) return false

    if (gc == window.graphicsConfiguration) {
      return false
    }

    logger.trace {
      decryptString(-1028899500 - -(-26489 and 0xFFFF), -1028899500 - -28545, 49429749728878L.toInt()) + this +
      decryptString(-1028899500 - -(-26490 and 0xFFFF), -1028899500 - -(-21737 and 0xFFFF), 49429749728878L.toInt()) + gc
    }
    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())

    // AWT has no public setter for a component's graphics configuration, so it is set through
    // AWTAccessor before the adapter is updated to match.
    AWTAccessor.getComponentAccessor().setGraphicsConfiguration(window, gc)
    adapter.setGraphicsConfiguration(gc)

    if (window.isVisible) {
      window.repaint()
    }
    repaint()

    return false
  }

  fun setVisible(v: Boolean) {
    // Ensure backed is bound when making window visible
    if (v && !isBound) {
      // Showing an unbound window first tries to bind it so the shown content can reach the
      // client.
      LuxHostService.getInstance().bindIfPossible(this)
    }

    // Don't need to update client
    if (v == window.isVisible && v == model.visible.valueOrDefault(false)) return

    logger.trace {
      decryptString(1850970540 - (-30707 and 0xFFFF), 1850970540 - 22936, 86279153998376L.toInt()) + model.visible.valueOrNull +
      decryptString(1850970540 - (-30690 and 0xFFFF), 1850970540 - 28156, 86279153998376L.toInt()) + v +
      decryptString(1850970540 - (-30693 and 0xFFFF), -1850970540 - -22392, 86279153998376L.toInt()) + model.location
    }
    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
    window.isVisible = v
    // If a client-originated visibility change is in progress, the model is not written, so the
    // value is not echoed back.
    if (!reenterLock) {
      reenterLock = true
      try {
        model.visible.set(v)
      }
      finally {
        reenterLock = false
      }
    }
    if (v) {
      repaint()
    }
  }

  fun requestFocus(
    lightweightChild: Component,
    temporary: Boolean,
    focusedWindowChangeAllowed: Boolean,
    time: Long,
    cause: FocusEvent.Cause
  ): Boolean {
    // Returns true without delivering anything when the child already owns focus.
    val focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().focusOwner
    if (focusOwner == lightweightChild) return true
    return IdeKeyboardFocusManagerPeer.deliverFocus(
      focusOwner,
      lightweightChild,
      window,
      temporary,
      focusedWindowChangeAllowed,
      time,
      cause
    )
  }

  fun flush() {
    graphicsAdapter?.flush()
  }

  fun repaint() {
    // If already in layout, do not repaint yet
    if (isInLayout) return
    if (!isBound) return

    // A fresh graphics object is created on every repaint and filled by painting the whole window.
    val g = graphicsAdapter?.createGraphics()

    // Paint the window on the back buffer
    paint(g)

    // Send back buffer to client
    graphicsAdapter?.flush()
  }

  fun updateCursor() {
    // Uses the cursor of whatever component is under the mouse, or the default cursor if there is
    // none, and sends it to the client.
    val cursor = IdeMouseInfoPeer.componentUnderCursor?.cursor ?: Cursor.getDefaultCursor()
    model.cursor.set(cursor.toLx())
  }

  fun paint(g: Graphics?) {
    window.paint(g)
  }

  fun print(g: Graphics?) {
    window.print(g)
  }

  val locationOnScreen: Point get() = window.location

  val minimumSize: Dimension get() = window.size

  fun notifyLayoutStarts() {
    isInLayout = true
  }

  fun notifyLayoutFinish() {
    // The flag is cleared before the queued actions run, so an action that calls
    // runOrQueueAfterLayout runs immediately instead of adding to the list being iterated.
    isInLayout = false
    afterLayoutActions.forEach { it.invoke() }
    afterLayoutActions.clear()
    if (!window.isVisible) return
    window.repaint()
  }

  /**
   * Outside a layout the action runs at once; during one it waits for notifyLayoutFinish and runs
   * in queue order.
   */
  fun runOrQueueAfterLayout(runnable: () -> Unit) {
    if (isInLayout) {
      afterLayoutActions.add(runnable)
    } else {
      runnable()
    }
  }

  fun addLocalComponent(lifetime: Lifetime, localComponentModel: LxLocalComponent): LxLocalComponentId {
    // The counter lives in the companion, so ids keep increasing across all adapters rather than
    // restarting per panel.
    val localComponentId = LxLocalComponentId(localComponentCounter++)
    model.localComponents.addUnique(lifetime, localComponentId, localComponentModel)
    logger.trace {
      decryptString(282062640 - 25219, -282062640 - -3921, 53854876983072L.toInt()) + localComponentModel::class.java.name +
      decryptString(282062640 - 25220, -282062640 - 2483, 53854876983072L.toInt()) + localComponentId +
      decryptString(282062640 - 25244, 282062640 - 15883, 53854876983072L.toInt()) + this
    }
    return localComponentId
  }

  override fun toString(): String {
    val bindingStatus = if (isBound) decryptString(-679335810 - 16452, 679335810 + (-29758 and 0xFFFF), 111200318897076L.toInt())
    else decryptString(-679335810 - 16457, 679335810 + 32553, 111200318897076L.toInt())
    return buildString {
      append(this@LuxComponentAdapter::class.java.simpleName)
      append(bindingStatus)
      append(decryptString(-679335810 - 16458, 679335810 + 25126, 111200318897076L.toInt()))
      append(luxId)
      append(decryptString(-679335810 - 16455, -679335810 - 15055, 111200318897076L.toInt()))
      append(window::class.java.simpleName)
    }
  }

  private fun trackInputLocation() {
    val window = window
    trackFocusedComponentInWindow(window, lifetime, inputLocationListener(this))
  }

  /**
   * Notifies [listener] when the focused component of [window] changes
   */
  private fun trackFocusedComponentInWindow(window: Window, lifetime: Lifetime, listener: Consumer<Component?>) {
    // Watches every property change of the keyboard focus manager. The listener gets the new focus
    // owner when this window is the focused window, and null when no window is focused, when an
    // unrelated window is focused, or when a window containing this one is focused. Changes whose
    // new value is not a Component are ignored.
    val kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager()
    val kfmListener = PropertyChangeListener { event ->
      val focusedWindow = kfm.focusedWindow
      if (focusedWindow == null || (focusedWindow != window && !focusedWindow.isAncestorOf(window))) {
        listener.accept(null)
        return@PropertyChangeListener
      }

      val newFocusOwner = event.newValue
      if (newFocusOwner !is Component) return@PropertyChangeListener
      if (focusedWindow == window) {
        listener.accept(newFocusOwner)
        return@PropertyChangeListener
      }
      listener.accept(null)
    }

    // Added only while lifetime is alive; on termination the listener is removed and sent a final
    // null.
    lifetime.bracketIfAlive({
      kfm.addPropertyChangeListener(kfmListener)
    }, {
      kfm.removePropertyChangeListener(kfmListener)
      listener.accept(null)
    })
  }

  /**
   * Returns 0 when unbound.
   */
  fun drawOperationsCollected() = graphicsAdapter?.drawOperationsCollected() ?: 0

  fun clearDrawOperations() = graphicsAdapter?.clear()

  // Used when not bound to any connection
  private fun createMockBuffer(): BufferedImage {
    return ImageUtil.createImage(getGraphicsConfiguration(), 1, 1, BufferedImage.TYPE_INT_RGB)
  }

  /**
   * Holds the shared id counter and the string tables used by decryptString.
   */
  companion object {
    private var localComponentCounter = 0

    /**
     * Seven per-position values cycled by character index in unpackSegment.
     */
    private val CHUNK_KEYS = intArrayOf(122, 65, 69, 77, 62, 69, 101)

    /**
     * 256 entries indexed by the low byte of an entry's first character; the selected value is
     * subtracted from both starting key bytes in decryptString.
     */
    private val SHIFT_TABLE = intArrayOf(
      79, 216, 3, 66, 60, 143, 86, 218, 139, 136, 81, 135, 98, 186, 236, 222,
      94, 0, 26, 133, 73, 157, 121, 169, 18, 141, 181, 53, 138, 125, 251, 123,
      219, 74, 68, 11, 239, 45, 29, 249, 70, 209, 217, 182, 221, 83, 104, 106,
      183, 195, 43, 238, 199, 15, 161, 40, 234, 250, 41, 154, 95, 179, 142, 210,
      92, 164, 173, 206, 46, 17, 237, 31, 116, 84, 24, 62, 194, 232, 241, 78,
      150, 2, 50, 165, 97, 172, 202, 89, 28, 101, 57, 65, 168, 7, 87, 34,
      148, 113, 146, 151, 178, 177, 30, 48, 72, 191, 163, 244, 100, 52, 64, 144,
      158, 227, 88, 91, 6, 162, 35, 192, 243, 175, 247, 108, 187, 80, 117, 166,
      90, 147, 180, 226, 240, 32, 213, 174, 190, 254, 255, 75, 38, 198, 203, 224,
      96, 39, 51, 131, 23, 107, 235, 49, 61, 22, 112, 204, 13, 110, 93, 67,
      153, 102, 155, 44, 253, 134, 231, 99, 245, 111, 114, 130, 188, 21, 42, 119,
      8, 200, 220, 129, 33, 215, 36, 137, 20, 159, 223, 229, 122, 156, 12, 171,
      37, 176, 10, 205, 105, 56, 69, 246, 9, 115, 170, 145, 109, 149, 233, 19,
      16, 132, 76, 85, 228, 212, 189, 184, 71, 201, 152, 25, 207, 54, 167, 63,
      248, 120, 118, 55, 14, 82, 58, 124, 214, 126, 208, 103, 127, 59, 225, 128,
      77, 1, 197, 140, 185, 252, 5, 27, 47, 211, 193, 4, 230, 242, 160, 196
    )

    // Encoded string table, unpacked once and decoded on demand by decryptString
    private val encryptedStrings: Array<String?> = unpackStrings()
    /**
     * Cache of decoded strings, one per slot, filled lazily by decryptString.
     */
    private val decryptedStrings = arrayOfNulls<String>(51)

    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(51)
      // Both segments fill the same 51-slot array; the second starts at the count returned by the
      // first.
      val count = unpackSegment("", 13, 107, strings, 0)
      unpackSegment("", 15, 84, strings, count)
      return strings
    }

    // Each chunk is preceded by its length, except the first one whose length is given
    private fun unpackSegment(packed: String, firstLength: Int, base: Int, into: Array<String?>, start: Int): Int {
      // Each chunk's characters are XORed with base XOR CHUNK_KEYS[j % 7]; for base 107 and j = 8
      // that is 107 XOR 65 = 42. After each chunk, the character that follows gives the next
      // chunk's length, and unpacking stops once the offset passes the end of the packed text.
      var count = start
      var offset = 0
      var length = firstLength
      while (true) {
        val chars = packed.substring(offset, offset + length).toCharArray()
        for (j in chars.indices) {
          chars[j] = (chars[j].code xor (base xor CHUNK_KEYS[j % 7])).toChar()
        }
        into[count++] = String(chars).intern()
        offset += length
        if (offset >= packed.length) return count
        length = packed[offset].code
        offset++
      }
    }

    /**
     * The slot is (slotKey XOR classKey XOR 0x53a9) masked to 16 bits. Even and odd positions use
     * separate key bytes taken from the low and second byte of seed XOR classKey, each reduced by
     * a SHIFT_TABLE value and wrapped into 0..255; for a low byte of 10 and a shift of 30 the even
     * key becomes 236. After each character, its key is rotated right by 3 within a byte and XORed
     * with the decoded character, so each output depends on the characters before it.
     */
    private fun decryptString(slotKey: Int, seed: Int, classKey: Int): String {
      val slot = (slotKey xor classKey xor 0x53a9) and 0xffff
      decryptedStrings[slot]?.let { return it }
      // Throws if the slot was never filled during unpacking.
      val chars = encryptedStrings[slot]!!.toCharArray()
      val shift = SHIFT_TABLE[chars[0].code and 0xff]
      val mixed = seed xor classKey
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // Cached after the first decode, so every later call for the same slot returns the same
      // interned instance.
      val decrypted = String(chars).intern()
      decryptedStrings[slot] = decrypted
      return decrypted
    }
  }
}
