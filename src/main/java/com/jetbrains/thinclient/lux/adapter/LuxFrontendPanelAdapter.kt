/*
 * Bridges a Swing LuxFrontendPanel and its remote LxPanel model in both directions. Model
 * properties such as minimum, maximum and preferred size, cursor, local components and graphics
 * configuration are advised and applied to the panel, while the panel's visibility, screen
 * position, size and display are written back into the model. A LuxRenderer built from the model's
 * graphics draws the panel and is refreshed when the panel starts showing, is made visible, or the
 * model's graphics configuration changes. After the first push, size pushes are debounced through
 * a MergingUpdateQueue whose span comes from a registry value. Registered signal listeners hear of
 * each received and sent change, and all subscriptions end with the constructor's lifetime.
 */
package com.jetbrains.thinclient.lux.adapter

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.platform.split.connection.statistics.entity.data.EntityStatisticsData
import com.intellij.platform.split.connection.statistics.wire.WireStatsMode
import com.intellij.ui.ScreenUtil
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.update.MergingUpdateQueue
import com.intellij.util.ui.update.Update
import com.jetbrains.rd.framework.impl.startAndAdviseSuccess
import com.jetbrains.rd.ide.model.LuxLayoutSource
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.ide.model.LxWindow
import com.jetbrains.rd.platform.codeWithMe.lux.fromLx
import com.jetbrains.rd.platform.codeWithMe.lux.toLx
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.thinclient.lux.LuxClientService
import com.jetbrains.thinclient.lux.local.LuxFrontendLocalComponentBinder
import com.jetbrains.thinclient.lux.rendering.LuxRenderer
import com.jetbrains.thinclient.lux.rendering.LuxRendererListener
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import com.jetbrains.thinclient.ui.addDisplayChangeListener
import com.jetbrains.thinclient.unattendedHost.toModel
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.event.HierarchyEvent
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Construction does the wiring: init advises the model and attaches panel listeners at once, and
 * the given lifetime bounds every subscription and the coroutine scope used for EDT work.
 */
internal class LuxFrontendPanelAdapter(
  private val lifetime: Lifetime,
  private val panel: LuxFrontendPanel,
  private val model: LxPanel
) {

  private val logger = Logger.getInstance(LuxFrontendPanelAdapter::class.java)
  /**
   * A second logger whose category is a prefix plus the class name; each of its trace calls logs a
   * fresh Throwable, so enabling that category records the call stack of every push into the
   * model.
   */
  private val paranoidLogger = Logger.getInstance(
    decryptString(814731120 - (-20741).toChar().code, 814731120 - (-25491).toChar().code, 84280957948365L.toInt()) +
    LuxFrontendPanelAdapter::class.java.name)

  /**
   * Looked up on every access rather than stored, so the adapter holds no reference to the
   * service.
   */
  private val clientService: LuxClientService
    get() = LuxClientService.getInstance()

  /**
   * Read by the queue's constructor and again on each updateSizeForModel call; a value of zero
   * makes every size push immediate instead of debounced.
   */
  private val resizingTimespan = Registry.get(
    decryptString(814731120 - (-20743).toChar().code, -814731120 - -32084, 84280957948365L.toInt()))

  /**
   * The queue is created active, with its merging span taken from the registry value; the listener
   * in init keeps that span in step when the value changes later.
   */
  private val resizingQueue = MergingUpdateQueue(
    decryptString(814731120 - (-20742).toChar().code, -814731120 - -(-12711).toChar().code, 84280957948365L.toInt()),
    resizingTimespan.asInteger(),
    true,
    MergingUpdateQueue.ANY_COMPONENT
  )

  /**
   * Shares the adapter's lifetime and paints the model's graphics into the panel; its listeners
   * are reached through addRendererListener.
   */
  private val renderer = LuxRenderer(lifetime, panel, model.graphics)

  /**
   * Not tied to any lifetime: callers add and remove entries themselves, and must not change the
   * list from inside a callback, because it is iterated directly on each signal.
   */
  val signalListeners = mutableListOf<LuxFrontendPanel.LuxComponentSignalListener>()

  /**
   * Reports values that arrive from the model, such as size, cursor, local components and their
   * bounds and visibility.
   */
  private fun notifyListenersReceived(signalName: String, data: Any?) {
    signalListeners.forEach { listener ->
      listener.signalReceived(signalName, data)
    }
  }

  /**
   * Reports values the adapter pushes into the model, such as visibility, position, size and
   * repaint requests.
   */
  private fun notifyListenersSent(signalName: String, data: Any?) {
    signalListeners.forEach { listener ->
      listener.signalSent(signalName, data)
    }
  }

  /**
   * The listener is removed from the renderer when the given lifetime terminates, independently of
   * the adapter's own lifetime.
   */
  fun addRendererListener(lifetime: Lifetime, listener: LuxRendererListener) {
    renderer.listeners.addUnique(lifetime, listener)
  }

  init {
    // Each advise also delivers the property's current value, so sizes and cursor already set on
    // the model reach the panel during construction.
    model.minimumSize.advise(lifetime) {
      logger.trace {
        decryptString(250867980 - 1462, 250867980 - 6810, 81986881559285L.toInt()) + it +
        decryptString(250867980 - 1459, 250867980 - 1689, 81986881559285L.toInt()) + model.location
      }
      notifyListenersReceived(decryptString(250867980 - 1443, -250867980 - -20358, 81986881559285L.toInt()), it)
      // Changing the size hints alone does not relayout; revalidate makes the parent layout query
      // them again.
      panel.minimumSize = it.fromLx()
      panel.revalidate()
    }
    model.maximumSize.advise(lifetime) {
      logger.trace {
        decryptString(-246411600 - 11832, 246411600 + 22939, 6326240383462L.toInt()) + it +
        decryptString(-246411600 - 11878, -246411600 - 11600, 6326240383462L.toInt()) + model.location
      }
      notifyListenersReceived(decryptString(-246411600 - 11831, -246411600 - 10263, 6326240383462L.toInt()), it)
      panel.maximumSize = it.fromLx()
      panel.revalidate()
    }
    // Preferred size does more than the other hints: it also repaints, and for window models it
    // resizes the enclosing window.
    model.preferredSize.advise(lifetime) {
      logger.trace {
        decryptString(-1531290810 + -(-22447).toChar().code, -1531290810 + -(-18682).toChar().code, 116748564677485L.toInt()) + it +
        decryptString(-1531290810 + -(-22395).toChar().code, -1531290810 + -(-22693).toChar().code, 116748564677485L.toInt()) +
        model.location
      }
      notifyListenersReceived(
        decryptString(-1531290810 + -(-22446).toChar().code, -1531290810 - 29072, 116748564677485L.toInt()), it)
      panel.preferredSize = it.fromLx()
      panel.revalidate()
      panel.repaint()
      // Only an LxWindow model drives its frame; a plain panel just relayouts inside whatever
      // contains it.
      val windows = model as? LxWindow
      if (windows != null) {
        // Null while the panel is not yet in a window, in which case the frame step is skipped.
        val frame = SwingUtilities.windowForComponent(panel)
        frame?.let {
          frame.pack()
          // Component.bounds returns a copy, so the rectangle is clamped into the screen by
          // ScreenUtil.fitToScreen and then assigned back to move the frame.
          val frameBounds = frame.bounds
          ScreenUtil.fitToScreen(frameBounds)
          frame.bounds = frameBounds
        }
      }
    }
    model.cursor.advise(lifetime) {
      notifyListenersReceived(decryptString(1935903900 + 15611, -1935903900 - 26674, 34065321539597L.toInt()), it)
      UIUtil.setCursor(panel, it.fromLx())
    }
    panel.addComponentListener(LuxPanelResizeListener(panel))
    panel.addHierarchyListener(LuxPanelParentListener(lifetime, panel))

    // Keeps the queue's merging span equal to the registry value; the nested disposable removes
    // the listener when the lifetime ends.
    resizingTimespan.addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        resizingQueue.mergingTimeSpan = value.asInteger()
      }
    }, lifetime.createNestedDisposable())

    // Each local component entry gets its own nested lifetime that ends when the entry leaves the
    // map, which undoes everything bindLocalComponent set up for it.
    model.localComponents.view(lifetime) { lf, id, lcModel ->
      bindLocalComponent(lf, lcModel)
    }


    // Tests the SHOWING_CHANGED bit and reacts only when the panel becomes showing; hiding leaves
    // the renderer alone.
    panel.addHierarchyListener { e ->
      if (e.changeFlags.toInt() and HierarchyEvent.SHOWING_CHANGED != 0) {
        if (panel.isShowing) {
          updateRenderer()
        }
      }
    }

    // The new value is used only if it is a GraphicsConfiguration; null or other values are
    // ignored. Storing it in the model then triggers updateRenderer through the advise at the end
    // of init.
    panel.addPropertyChangeListener(
      decryptString(814731120 - (-20745).toChar().code, 814731120 - 24048, 84280957948365L.toInt())) { e ->
      val graphicsConfiguration = e.newValue as? GraphicsConfiguration
      if (graphicsConfiguration != null) {
        val remoteDisplay = graphicsConfiguration.toModel()

        if (logger.isTraceEnabled) {
          logger.trace(
            decryptString(657709260 + (-3484).toChar().code, -657709260 + -(-12305).toChar().code, 71537633049254L.toInt()) + model +
            decryptString(657709260 + (-3483).toChar().code, -657709260 + -(-15567).toChar().code, 71537633049254L.toInt()) +
            remoteDisplay)
        }
        model.graphicsConfiguration.set(remoteDisplay)
      }
    }

    // Display changes may be reported off the EDT, so the work is moved there; a panel without a
    // graphics configuration, such as one not yet displayable, is skipped.
    lifetime.addDisplayChangeListener {
      UIUtil.invokeLaterIfNeeded {
        val graphicsConfiguration = panel.graphicsConfiguration ?: return@invokeLaterIfNeeded
        val remoteDisplay = graphicsConfiguration.toModel()

        if (logger.isTraceEnabled) {
          logger.trace(
            decryptString(-319810800 + -(-30134).toChar().code, 319810800 + 7907, 119253742123350L.toInt()) + model +
            decryptString(-319810800 + -(-30135).toChar().code, 319810800 + 21620, 119253742123350L.toInt()) + remoteDisplay)
        }
        model.graphicsConfiguration.set(remoteDisplay)
      }
    }

    // Fires for every configuration set, including the two listeners above, so a move to another
    // display rebuilds the renderer.
    model.graphicsConfiguration.advise(lifetime) {
      updateRenderer()
    }
  }

  /**
   * The received signal fires for every local component, even when no binder accepts it; only then
   * does the method return early and leave the component unbound.
   */
  private fun bindLocalComponent(lifetime: Lifetime, lcModel: LxLocalComponent) {
    logger.trace {
      decryptString(-1486727010 - 31411, 1486727010 + (-31363).toChar().code, 66609161022556L.toInt()) +
      lcModel::class.simpleName +
      decryptString(-1486727010 - 31410, 1486727010 + (-24991).toChar().code, 66609161022556L.toInt()) + model.location
    }
    notifyListenersReceived(decryptString(-1486727010 - 31409, 1486727010 + 24339, 66609161022556L.toInt()), lcModel)

    // Binders are tried in extension list order, and the first whose accept returns true wins.
    val binder = LuxFrontendLocalComponentBinder.EP_NAME.extensionList.firstOrNull {
      it.accept(lcModel)
    } ?: return

    val component = binder.bind(lifetime, lcModel, panel)

    // The bounds and visibility subscriptions are made before the component is added, so the
    // current values are already applied when it enters the panel.
    lcModel.bounds.advise(lifetime) {
      logger.trace {
        decryptString(447604050 + (-28566).toChar().code, 447604050 + 30552, 46459108852783L.toInt()) + it +
        decryptString(447604050 + (-28623).toChar().code, 447604050 + (-28841).toChar().code, 46459108852783L.toInt()) +
        lcModel.location
      }
      notifyListenersReceived(
        decryptString(447604050 + (-28591).toChar().code, 447604050 + 7376, 46459108852783L.toInt()) + lcModel.location +
        decryptString(447604050 + (-28592).toChar().code, -447604050 - 11847, 46459108852783L.toInt()), it)
      component.bounds = it.fromLx()
      component.revalidate()
    }

    lcModel.visible.advise(lifetime) {
      logger.trace {
        decryptString(248377650 - (-24700).toChar().code, 248377650 - (-7135).toChar().code, 29506673647648L.toInt()) + it +
        decryptString(248377650 - (-24666).toChar().code, 248377650 - (-24436).toChar().code, 29506673647648L.toInt()) +
        lcModel.location
      }
      notifyListenersReceived(
        decryptString(248377650 - (-24701).toChar().code, -248377650 - -(-30840).toChar().code, 29506673647648L.toInt()) +
        lcModel.location +
        decryptString(248377650 - (-24694).toChar().code, 248377650 - (-27492).toChar().code, 29506673647648L.toInt()), it)
      component.isVisible = it
    }

    // The component is added only if the lifetime is still alive, and removed from the panel when
    // that lifetime terminates.
    lifetime.bracketIfAlive({
                              panel.add(component)
                            }, {
                              panel.remove(component)
                            })
  }

  /**
   * Records local visibility in the model. When showing, the renderer is updated before the model
   * flag is set; hiding changes only the model.
   */
  fun setVisible(v: Boolean) {
    logger.trace {
      decryptString(843828660 + 19526, 843828660 + 18383, 90096372836424L.toInt()) + model.visible.valueOrNull +
      decryptString(843828660 + 19527, 843828660 + (-22671).toChar().code, 90096372836424L.toInt()) + v +
      decryptString(843828660 + 19504, 843828660 + 19226, 90096372836424L.toInt()) + model.location
    }
    paranoidLogger.trace(Throwable())

    notifyListenersSent(decryptString(843828660 + 19505, 843828660 + (-31015).toChar().code, 90096372836424L.toInt()), v)
    if (v) {
      updateRenderer()
    }
    model.visible.set(v)
  }

  /**
   * Runs on the EDT with any modality, so the block still runs while a modal dialog is open; it is
   * cancelled together with the adapter's lifetime scope.
   */
  protected fun launchOnEDT(runnable: () -> Unit): Job {
    return lifetime.coroutineScope.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      runnable()
    }
  }



  /**
   * An unset model value counts as not visible.
   */
  val isVisible: Boolean
    get() = model.visible.valueOrDefault(false) == true

  /**
   * Stays null until enableStatisticsGathering succeeds.
   */
  var statisticsData: EntityStatisticsData? = null
    private set

  /**
   * require throws unless wire stats exist and are in PerEntity mode. A null wireStats makes the
   * comparison false, so the not-null assertion after it is never reached with null.
   */
  fun enableStatisticsGathering() {
    require(clientService.wireStats?.getMode() == WireStatsMode.PerEntity) {
      decryptString(615897930 - (-23405).toChar().code, 615897930 - (-25136).toChar().code, 125452315608857L.toInt())
    }
    statisticsData = clientService.wireStats!!.statisticsFor(model.rdid)
  }

  /**
   * Unlike the size push, this always writes to the model, even when the position is unchanged.
   * AWT's locationOnScreen throws if the panel is not showing, so callers must only use it on a
   * shown panel.
   */
  fun updatePositionForModel() {
    val locationOnScreen = panel.locationOnScreen
    notifyListenersSent(decryptString(-1274000400 - -13120, 1274000400 - 9544, 11006727163551L.toInt()), locationOnScreen.toLx())
    logger.trace {
      decryptString(-1274000400 - -13127, -1274000400 - -10983, 11006727163551L.toInt()) + model.position.valueOrNull +
      decryptString(-1274000400 - -13126, -1274000400 - 4762, 11006727163551L.toInt()) + locationOnScreen.toLx() +
      decryptString(-1274000400 - -13123, -1274000400 - -12841, 11006727163551L.toInt()) + model.location
    }
    paranoidLogger.trace(Throwable())

    model.position.set(locationOnScreen.toLx())
  }

  /**
   * Skips when the panel size already equals the model's. For a Frontend layout source, a size
   * change also makes the panel visible.
   */
  fun updateSizeForModel() {
    val componentSize = panel.size

    val newSize = componentSize.toLx()
    if (newSize == model.size.valueOrNull) {
      return
    }
    val oldSize = model.size.valueOrNull
    if (model.layoutSource == LuxLayoutSource.Frontend && !isVisible) {
      setVisible(true)
    }

    // The first size (model size still null) and a zero span are pushed at once; later ones are
    // queued. Example: model null and panel 800x600 gives an immediate push, then 810x600 with a
    // 300 ms span is queued and merged with any further resizes.
    if (oldSize == null || resizingTimespan.asInteger() == 0) {
      doUpdateSizeForModel()
    }
    else {
      // The model size changes only when the queued update runs, so calls made during the span
      // keep queueing; canEat collapses them into one.
      resizingQueue.queue(ResizeUpdate())
    }
  }

  /**
   * Reads panel.size again when it runs rather than using the size that queued it, so after a
   * burst the latest size is the one sent.
   */
  private fun doUpdateSizeForModel() {
    val componentSize = panel.size

    // Sizes of one pixel or less in either dimension are not sent to the model
    if (componentSize.width <= 1 || componentSize.height <= 1) {
      return
    }
    notifyListenersSent(
      decryptString(404613090 + (-21844).toChar().code, -404613090 + -(-7738).toChar().code, 21346392138533L.toInt()),
      componentSize.toLx())
    logger.trace {
      decryptString(404613090 + (-21857).toChar().code, -404613090 + -(-15198).toChar().code, 21346392138533L.toInt()) +
      model.size.valueOrNull +
      decryptString(404613090 + (-21846).toChar().code, 404613090 + (-4854).toChar().code, 21346392138533L.toInt()) +
      componentSize.toLx() +
      decryptString(404613090 + (-21849).toChar().code, 404613090 + (-21567).toChar().code, 21346392138533L.toInt()) +
      model.location
    }
    paranoidLogger.trace(Throwable())

    model.size.set(componentSize.toLx())
  }

  /**
   * Called when the panel starts showing, when it is set visible, and on graphics configuration
   * changes.
   */
  fun updateRenderer() {
    renderer.updateRenderer()
  }

  fun paintComponent(g: Graphics) {
    // Expects the Graphics passed in to be a Graphics2D; any other type fails the cast.
    renderer.draw(g as Graphics2D)
  }

  /**
   * Sends a repaint request to the host through the model's call. The callback runs only after a
   * successful result, and is not invoked if the call fails.
   */
  internal fun forceHostToRepaint(repaintFinishCb: (() -> Unit)? = null) {
    notifyListenersSent(
      decryptString(-1135066200 + -(-32031).toChar().code, -1135066200 + -(-31659).toChar().code, 49558492524896L.toInt()), null)
    logger.trace {
      decryptString(-1135066200 + -(-32024).toChar().code, -1135066200 - 17911, 49558492524896L.toInt()) + model.location
    }
    paranoidLogger.trace(Throwable())

    model.requestRepaint.startAndAdviseSuccess(Unit) {
      logger.trace {
        decryptString(1947831270 - (-6220).toChar().code, -1947831270 - -(-2142).toChar().code, 128657693136315L.toInt()) +
        model.location
      }
      if (repaintFinishCb == null) {
        return@startAndAdviseSuccess
      }
      // A registry flag chooses whether the callback is posted to the EDT with invokeLater or run
      // directly on the thread that delivers the result.
      val runCallbackOnEDT = Registry.`is`(
        decryptString(1947831270 - (-6219).toChar().code, -1947831270 - -(-7083).toChar().code, 128657693136315L.toInt()))

      if (runCallbackOnEDT) {
        SwingUtilities.invokeLater { repaintFinishCb() }
      }
      else {
        repaintFinishCb()
      }
    }
  }

  /**
   * Delegates to the renderer, which owns the bitmap being measured.
   */
  internal fun getBitmapSizeInBytes(): Long {
    return renderer.getBitmapSizeInBytes()
  }

  override fun toString(): String {
    // Built from the class's simple name, a separator string and the panel's luxId.
    return "${this::class.simpleName}${decryptString(2055701880 - 20666, 2055701880 - 27672, 40748410422559L.toInt())}${panel.luxId}"
  }

  /**
   * Each instance has its own identity object, so instances never match by identity; canEat lets
   * any pending ResizeUpdate absorb a newer one, so a burst of resizes becomes a single push.
   */
  private inner class ResizeUpdate : Update(Object()) {
    override fun run() {
      // The queue's run is not used for the push directly; it launches doUpdateSizeForModel on the
      // EDT through the lifetime's scope, so it is dropped once the lifetime ends.
      launchOnEDT {
        doUpdateSizeForModel()
      }
    }

    override fun canEat(update: Update): Boolean = update is ResizeUpdate
  }

  companion object {
    // Encoded string table and its lazily filled decoded counterpart
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    /**
     * Fills the 55 table slots once, in order. Each segment's characters are XORed with xorKey
     * combined with a mask that cycles over seven values by position, then interned. The data is
     * read in two passes, each with its own segment length and key.
     */
    init {
      val strings = arrayOfNulls<String>(55)
      var count = 0
      var data = ""
      var dataLength = "".length
      var segmentLength = 8
      var offset = -1
      var xorKey = 86
      var lastBlock = false
      while (true) {
        offset++
        val chars = data.substring(offset, offset + segmentLength).toCharArray()
        for (position in chars.indices) {
          val mask = when (position % 7) {
            0 -> 84
            1 -> 112
            2 -> 39
            3 -> 29
            4 -> 47
            5 -> 45
            else -> 26
          }
          chars[position] = (chars[position].code xor (xorKey xor mask)).toChar()
        }
        strings[count++] = String(chars).intern()
        offset += segmentLength
        if (offset < dataLength) {
          // The character after a segment holds the next segment's length, and the offset++ at the
          // top of the loop steps past it.
          segmentLength = data[offset].code
          continue
        }
        // After the first pass ends, the loop resets its state for a second pass; when that one
        // ends, it stops.
        if (lastBlock) {
          break
        }
        lastBlock = true
        data = ""
        dataLength = "".length
        segmentLength = 29
        offset = -1
        xorKey = 12
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(55)
    }

    /**
     * The 16-bit table index comes from selector XOR key XOR a constant. The first request for an
     * index transforms its stored string and caches the result, and later requests return the
     * cached string.
     */
    private fun decryptString(selector: Int, seed: Int, key: Int): String {
      val index = (selector xor key xor 0x71bc) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the stored string's first character picks a shift value from this table.
        val shift = when (chars[0].code and 0xff) {
          0 -> 197
          1 -> 111
          2 -> 118
          3 -> 182
          4 -> 89
          5 -> 209
          6 -> 249
          7 -> 226
          8 -> 81
          9 -> 16
          10 -> 144
          11 -> 132
          12 -> 46
          13 -> 145
          14 -> 167
          15 -> 57
          16 -> 187
          17 -> 94
          18 -> 156
          19 -> 164
          20 -> 143
          21 -> 236
          22 -> 67
          23 -> 141
          24 -> 35
          25 -> 73
          26 -> 7
          27 -> 220
          28 -> 14
          29 -> 181
          30 -> 25
          31 -> 252
          32 -> 79
          33 -> 180
          34 -> 166
          35 -> 96
          36 -> 40
          37 -> 224
          38 -> 176
          39 -> 48
          40 -> 229
          41 -> 10
          42 -> 104
          43 -> 250
          44 -> 126
          45 -> 31
          46 -> 12
          47 -> 179
          48 -> 140
          49 -> 83
          50 -> 234
          51 -> 146
          52 -> 37
          53 -> 29
          54 -> 214
          55 -> 219
          56 -> 63
          57 -> 160
          58 -> 59
          59 -> 223
          60 -> 86
          61 -> 15
          62 -> 255
          63 -> 245
          64 -> 124
          65 -> 242
          66 -> 71
          67 -> 103
          68 -> 112
          69 -> 217
          70 -> 171
          71 -> 151
          72 -> 69
          73 -> 11
          74 -> 239
          75 -> 28
          76 -> 68
          77 -> 47
          78 -> 142
          79 -> 137
          80 -> 64
          81 -> 32
          82 -> 131
          83 -> 101
          84 -> 130
          85 -> 215
          86 -> 117
          87 -> 254
          88 -> 13
          89 -> 133
          90 -> 165
          91 -> 196
          92 -> 56
          93 -> 19
          94 -> 136
          95 -> 41
          96 -> 183
          97 -> 51
          98 -> 87
          99 -> 238
          100 -> 157
          101 -> 175
          102 -> 241
          103 -> 50
          104 -> 61
          105 -> 66
          106 -> 198
          107 -> 218
          108 -> 173
          109 -> 91
          110 -> 168
          111 -> 92
          112 -> 36
          113 -> 212
          114 -> 213
          115 -> 203
          116 -> 74
          117 -> 235
          118 -> 113
          119 -> 6
          120 -> 108
          121 -> 20
          122 -> 202
          123 -> 163
          124 -> 55
          125 -> 110
          126 -> 172
          127 -> 99
          128 -> 244
          129 -> 88
          130 -> 43
          131 -> 154
          132 -> 152
          133 -> 147
          134 -> 206
          135 -> 228
          136 -> 200
          137 -> 127
          138 -> 85
          139 -> 84
          140 -> 237
          141 -> 76
          142 -> 114
          143 -> 174
          144 -> 170
          145 -> 150
          146 -> 53
          147 -> 115
          148 -> 21
          149 -> 222
          150 -> 23
          151 -> 248
          152 -> 240
          153 -> 128
          154 -> 191
          155 -> 129
          156 -> 27
          157 -> 247
          158 -> 184
          159 -> 93
          160 -> 162
          161 -> 33
          162 -> 199
          163 -> 190
          164 -> 134
          165 -> 77
          166 -> 194
          167 -> 192
          168 -> 123
          169 -> 138
          170 -> 49
          171 -> 62
          172 -> 24
          173 -> 65
          174 -> 97
          175 -> 161
          176 -> 5
          177 -> 153
          178 -> 116
          179 -> 9
          180 -> 177
          181 -> 195
          182 -> 210
          183 -> 4
          184 -> 98
          185 -> 70
          186 -> 233
          187 -> 125
          188 -> 231
          189 -> 155
          190 -> 106
          191 -> 148
          192 -> 227
          193 -> 102
          194 -> 95
          195 -> 52
          196 -> 243
          197 -> 0
          198 -> 211
          199 -> 2
          200 -> 18
          201 -> 208
          202 -> 205
          203 -> 75
          204 -> 54
          205 -> 44
          206 -> 188
          207 -> 225
          208 -> 1
          209 -> 34
          210 -> 109
          211 -> 121
          212 -> 232
          213 -> 30
          214 -> 251
          215 -> 221
          216 -> 17
          217 -> 119
          218 -> 105
          219 -> 38
          220 -> 216
          221 -> 42
          222 -> 82
          223 -> 58
          224 -> 78
          225 -> 90
          226 -> 186
          227 -> 189
          228 -> 26
          229 -> 185
          230 -> 201
          231 -> 3
          232 -> 80
          233 -> 100
          234 -> 149
          235 -> 107
          236 -> 178
          237 -> 22
          238 -> 72
          239 -> 8
          240 -> 122
          241 -> 139
          242 -> 204
          243 -> 158
          244 -> 169
          245 -> 253
          246 -> 207
          247 -> 120
          248 -> 246
          249 -> 135
          250 -> 193
          251 -> 60
          252 -> 159
          253 -> 45
          254 -> 39
          else -> 230
        }
        // seed XOR key supplies two bytes: the low byte minus the shift starts the mask for even
        // positions, and the next byte minus the shift starts the mask for odd positions.
        val mixed = seed xor key
        var evenMask = (mixed and 0xff) - shift
        // Wraps a negative difference back into 0 to 255, so the mask stays a single byte.
        if (evenMask < 0) {
          evenMask += 256
        }
        var oddMask = ((mixed and 0xffff) ushr 8) - shift
        if (oddMask < 0) {
          oddMask += 256
        }
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenMask).toChar()
            // After each character, its mask is rotated right by three bits within eight and XORed
            // with the character just produced, so each output character changes the mask for the
            // next one at the same parity.
            evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddMask).toChar()
            oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[position].code) and 0xff
          }
        }
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
