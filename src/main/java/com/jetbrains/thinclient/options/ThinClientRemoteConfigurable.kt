/*
 * Shows a settings page whose UI is built on the remote side and streamed in over the reactive
 * protocol. createComponent returns a loading panel and registers a ConfigurableModel for this
 * page in the settings session. The first time the panel is shown, requestContent publishes a
 * ConfigurableComponent and turns the first content value into a Swing view; requestTopComponent
 * does the same for the optional top component and its controller. Every view goes into a direct
 * transfer cache with a callback, and dispose*IfPossible removes views that are neither cached nor
 * shown, clearing the model so the next display requests them again. One nested lifetime owns all
 * subscriptions and views, and disposeUIResources ends it.
 */
package com.jetbrains.thinclient.options

import com.intellij.ide.IdeBundle
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import com.intellij.openapi.options.ex.Weighted
import com.intellij.openapi.options.newEditor.ConfigurableMarkerProvider
import com.intellij.openapi.options.newEditor.ConfigurableProjectProvider
import com.intellij.openapi.options.newEditor.ExternalUpdateRequest
import com.intellij.openapi.options.newEditor.SettingsEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.util.NlsContexts
import com.intellij.ui.AncestorListenerAdapter
import com.intellij.ui.ComponentUtil
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.JBLoadingPanel
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.codeWithMe.model.BeControlConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableChild
import com.jetbrains.codeWithMe.model.ConfigurableComponent
import com.jetbrains.codeWithMe.model.ConfigurableInfo
import com.jetbrains.codeWithMe.model.ConfigurableModel
import com.jetbrains.codeWithMe.model.EmptyConfigurableComponentContent
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.codeWithMe.model.TopComponentModel
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.util.put
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.adviseOnce
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rdclient.protocol.IPermittedModalities

import java.awt.BorderLayout
import java.awt.Component
import java.awt.event.ActionListener

import javax.swing.Box
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.ScrollPaneConstants
import javax.swing.SwingConstants
import javax.swing.event.AncestorEvent

import org.jetbrains.annotations.Contract

/**
 * Adapts a remote page described by ConfigurableInfo to the local settings tree. Id, parent,
 * weight, project level, cast checks and top-component support all come from configurableInfo, and
 * only the id and parent can be overridden.
 */
internal open class ThinClientRemoteConfigurable(
  private val settingsSession: RemoteSettingsSession,
  private val session: ClientAppSession,
  private val configurableInfo: ConfigurableInfo,
) : HierarchicalConfigurable,
    Weighted,
    Configurable.TopComponentProvider,
    Configurable.VariableProjectAppLevel,
    ConfigurableProjectProvider,
    ConfigurableMarkerProvider,
    Configurable.NoScroll,
    Configurable.NoMargin,
    Configurable.ClassCastChecker,
    SearchableConfigurable,
    RemoteConfigurableMarker {

  /**
   * Nested in the settings manager's lifetime for this session. Terminating it ends every advise
   * below, disposes the loading panel and views created with getView, and runs the cleanup in
   * init.
   */
  private val mySwingComponentLifetimeDefinition: LifetimeDefinition = ThinClientRemoteSettingsManager.getInstance(session).defineNestedLifetime()

  /**
   * Set only by createComponent. requestContent and requestTopComponent throw
   * IllegalStateException before that, while isModified, apply and reset treat null as nothing to
   * do.
   */
  private var myConfigurableModel: ConfigurableModel? = null

  private var myLoadingPanel: JBLoadingPanel? = null
  /**
   * The view currently inside the loading panel. While isLoadingPanelVisible is true (the panel
   * has an ancestor), disposeContentComponentIfPossible keeps that view.
   */
  private var myLoadingPanelContent: JComponent? = null
  private var isLoadingPanelVisible = false

  private var myTopComponent: JComponent? = null
  /**
   * Lazy, and non-null only when configurableInfo marks this page as a top-component provider.
   * getCenterComponent throws when it is null.
   */
  private val myTopComponentPanel = lazy { if (isAvailable()) JPanel(BorderLayout()) else null }
  private var isTopComponentPanelVisible = false
  /**
   * Linking needs both this local controller, from getCenterComponent, and the remote controller
   * model, from requestTopComponent, which can arrive in either order. The flag keeps the three
   * properties from being advised twice.
   */
  private var localTopComponentController: Configurable.TopComponentController? = null
  private var remoteTopComponentControllerModel: TopComponentControllerModel? = null
  private var isRemoteTopComponentControllerLinked = false

  /**
   * While a view is in this cache, the dispose*IfPossible methods leave it alone. The cache is
   * looked up for this page's project, which is null for application-level pages.
   */
  private val directTransferComponentsCache = ThinClientRemoteSettingsManager.getInstance(session).getDirectTransferComponentsCache(getProject())

  /**
   * getId and getParentId return these overrides first when they are set.
   */
  private var overriddenId: String? = null
  private var overriddenParentId: String? = null

  init {
    // Reading mySwingComponentLifetime is fine here because the definition field above is
    // initialised first. On termination, shown views leave the cache and the link flag is cleared,
    // but the view fields themselves keep their values.
    mySwingComponentLifetime.onTermination {
      LOG.trace(decryptString(-879872910 - 63272, -879872910 - 54207, 15211894212540L.toInt()) + getId())

      myLoadingPanelContent?.let { directTransferComponentsCache.remove(it) }
      myTopComponent?.let { directTransferComponentsCache.remove(it) }

      isRemoteTopComponentControllerLinked = false
    }
  }

  private val mySwingComponentLifetime: Lifetime
    get() = mySwingComponentLifetimeDefinition.lifetime

  fun overrideId(newId: String) {
    overriddenId = newId
  }

  fun overrideParentId(newParentId: String) {
    overriddenParentId = newParentId
  }

  /**
   * Only the local identity changes. createComponent still keys the protocol model by
   * configurableInfo.id.
   */
  override fun getId(): String {
    overriddenId?.let { return it }

    return configurableInfo.id
  }

  override fun createComponent(): JComponent? {
    // Lets protocol messages be pumped under the modality that is current while the component is
    // created.
    IPermittedModalities.getInstance().allowPumpProtocolUnderCurrentModality()

    // The panel's disposable is nested under the component lifetime, so disposeUIResources
    // disposes it too.
    val loadingPanel = JBLoadingPanel(BorderLayout(), mySwingComponentLifetime.createNestedDisposable())
    loadingPanel.name = decryptString(-834260550 - 56794, 834260550 + 50885, 64475214735644L.toInt())
    myLoadingPanel = loadingPanel
    loadingPanel.startLoading()
    // Content is requested lazily, the first time the panel is added to a shown hierarchy.
    // Removing the panel only clears the flag; the teardown is left to
    // disposeContentComponentIfPossible.
    loadingPanel.addAncestorListener(object : AncestorListenerAdapter() {
      override fun ancestorAdded(event: AncestorEvent?) {
        isLoadingPanelVisible = true
        requestContent()
      }

      override fun ancestorRemoved(event: AncestorEvent?) {
        isLoadingPanelVisible = false
      }
    })

    if (isAvailable()) {
      myTopComponentPanel.value?.addAncestorListener(object : AncestorListenerAdapter() {
        override fun ancestorAdded(event: AncestorEvent?) {
          isTopComponentPanelVisible = true
          requestTopComponent()
        }

        override fun ancestorRemoved(event: AncestorEvent?) {
          isTopComponentPanelVisible = false
        }
      })
    }

    // Any change of the remote modified flag asks the settings editor to re-query this
    // configurable through ExternalUpdateRequest.
    val configurableModel = ConfigurableModel(configurableInfo.id)
    configurableModel.isModified.advise(mySwingComponentLifetime) {
      ApplicationManager.getApplication().messageBus.syncPublisher(ExternalUpdateRequest.TOPIC).requestUpdate(this)
    }
    myConfigurableModel = configurableModel
    // The model is registered under the remote id for the span of the component lifetime.
    settingsSession.configurablesModels.put(mySwingComponentLifetime, configurableInfo.id, configurableModel)

    return loadingPanel
  }

  /**
   * Repeated ancestorAdded calls return early while a ConfigurableComponent is set. Once
   * disposeContentComponentIfPossible sets it back to null, the next display requests fresh
   * content.
   */
  fun requestContent() {
    val configurableModel = myConfigurableModel ?: throw IllegalStateException()

    if (configurableModel.contentComponent.value != null) {
      return  // already requested
    }

    val contentModel = ConfigurableComponent()
    // The handler is attached before the model is published below, so the first content value is
    // never missed. adviseOnce ignores any later value. Any content type other than the two
    // handled kinds throws.
    contentModel.content.adviseOnce(mySwingComponentLifetime) {
      val view = when (it) {
        is BeControlConfigurableComponentContent -> {
          it.beControl.getView(mySwingComponentLifetime)
        }
        is EmptyConfigurableComponentContent -> {
          createDefaultContent()
        }
        else -> {
          throw IllegalStateException(decryptString(-1864208610 + 59038, 1864208610 - 47378, 62434075438935L.toInt()) + it.javaClass)
        }
      }

      LOG.trace(decryptString(-1864208610 + 59039, 1864208610 - 58966, 62434075438935L.toInt()) + getId())
      // Registers the view together with the callback that may later tear it down.
      directTransferComponentsCache.putAsFirst(view, this::disposeContentComponentIfPossible)

      (myLoadingPanel ?: throw IllegalStateException()).setLoadedContent(view)
    }
    configurableModel.contentComponent.set(contentModel)
  }

  /**
   * Works like requestContent, but a TopComponentModel carries two independent one-shot values:
   * the view and the controller model.
   */
  fun requestTopComponent() {
    val configurableModel = myConfigurableModel ?: throw IllegalStateException()

    if (configurableModel.topComponentModel.value != null) {
      return  // already requested
    }

    val topComponentModel = TopComponentModel()
    topComponentModel.topComponent.adviseOnce(mySwingComponentLifetime) {
      val view = it.getView(mySwingComponentLifetime)
      myTopComponent = view

      LOG.trace(decryptString(1808766000 - 64160, -1808634930 - 62322, 33773136552828L.toInt()) + getId())
      directTransferComponentsCache.putAsFirst(view, this::disposeTopComponentIfPossible)

      // Throws if a top component arrives for a page that is not a top-component provider.
      val topComponentPanel = myTopComponentPanel.value ?: error(decryptString(1808766000 - 64157, -1808766000 + 61751, 33773136552828L.toInt()))
      topComponentPanel.add(view, decryptString(1808766000 - 64164, 1808634930 + 64209, 33773136552828L.toInt()))
      topComponentPanel.revalidate()
    }

    // Stores the controller model and links it at once if getCenterComponent has already supplied
    // the local controller.
    topComponentModel.topComponentControllerModel.adviseOnce(mySwingComponentLifetime) {
      this.remoteTopComponentControllerModel = it
      tryToLinkRemoteTopComponentController()
    }

    configurableModel.topComponentModel.set(topComponentModel)
  }

  /**
   * Stops the spinner, records the view so it can later be removed, and adds it to the panel.
   */
  private fun JBLoadingPanel.setLoadedContent(view: JComponent) {
    stopLoading()
    myLoadingPanelContent = view

    add(view, decryptString(1777571340 - 5241, 1777571340 - 4798, 19526698908524L.toInt()))
    view.revalidate()
  }

  /**
   * Removes the view from the panel's content area and restarts the spinner, so the page shows
   * loading until content is requested again.
   */
  private fun JBLoadingPanel.removeLoadedContent() {
    myLoadingPanelContent?.let { myLoadingPanel?.contentPanel?.remove(it) }
    myLoadingPanelContent = null

    startLoading()
  }

  /**
   * Used when the remote side sends empty content. With no children it shows a centred label at a
   * preferred size of 800×600 (JBUI-scaled). Otherwise it shows the description (or the display
   * name), followed by one link per child.
   */
  private fun createDefaultContent(): JComponent {
    val contentPanel = BorderLayoutPanel()
    // Insets are 11 at the top and 16 on the other three sides.
    contentPanel.border = JBUI.Borders.empty(11, 16, 16, 16)

    val children = configurableInfo.children
    if (children.isNullOrEmpty()) {
      val emptyText = IdeBundle.message(decryptString(-214037310 - 41214, -214037310 - 56318, 55400569065786L.toInt()))
      contentPanel.add(decryptString(-214037310 - 41208, -214037310 - 36733, 55400569065786L.toInt()), JLabel(emptyText, SwingConstants.CENTER))
      contentPanel.preferredSize = JBUI.size(800, 600)
      return contentPanel
    }

    val description = configurableInfo.description ?: configurableInfo.displayName
    contentPanel.addToTop(JLabel(description))

    val linksPanel = JPanel()
    linksPanel.layout = BoxLayout(linksPanel, BoxLayout.Y_AXIS)
    linksPanel.add(Box.createVerticalStrut(10))
    contentPanel.add(linksPanel, decryptString(-214037310 - 41208, -214037310 - 36733, 55400569065786L.toInt()))

    for (child in children) {
      // Entries that are not ConfigurableChild get no link.
      if (child !is ConfigurableChild) continue
      val link = ActionLink(child.displayName, ActionListener {
        // The child is resolved lazily on click. An unknown id is only logged, and a panel that is
        // not inside a SettingsEditor does nothing.
        val configurable = ThinClientRemoteSettingsConfigurationGroupsHelper.getInstance(session).getConfigurableFromId(getProject(), child.id)
        if (configurable == null) {
          LOG.warn(decryptString(-1260893400 - 26387, -1260893400 - 29503, 98933310742260L.toInt()) + child.id +
                   decryptString(-1260893400 - 26388, 1260893400 + 35584, 98933310742260L.toInt()))
          return@ActionListener
        }

        val settingsEditor = ComponentUtil.getParentOfType(SettingsEditor::class.java, contentPanel) ?: return@ActionListener
        settingsEditor.select(configurable)
      })
      link.border = JBUI.Borders.empty(1, 17, 3, 1)
      linksPanel.add(link)
    }

    // Long link lists scroll vertically. Horizontal scrolling is turned off, so content is laid
    // out to the viewport width.
    return ScrollPaneFactory.createScrollPane(contentPanel, true).also {
      it.horizontalScrollBarPolicy = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER
    }
  }

  /**
   * Fires the remote check and returns whatever isModified holds right now (false before
   * createComponent). Later changes arrive through the advise set up in createComponent.
   */
  override fun isModified(): Boolean {
    myConfigurableModel?.checkIsModified?.fire()
    return myConfigurableModel?.isModified?.value ?: false
  }

  override fun apply() {
    myConfigurableModel?.apply?.fire(Unit)
  }

  /**
   * Reset is sent only after content has been received for the current ConfigurableComponent. A
   * page that was never shown, or whose content was disposed, is skipped.
   */
  override fun reset() {
    val configurableModel = myConfigurableModel ?: return

    val component = configurableModel.contentComponent.value
    if (component?.content?.valueOrNull != null) {
      configurableModel.reset.fire(Unit)
    }
  }

  override fun disposeUIResources() {
    // Ends the component lifetime, which unsubscribes everything and runs the init cleanup.
    mySwingComponentLifetimeDefinition.terminate()
  }

  @Contract(pure = true)
  override fun getDisplayName(): @NlsContexts.ConfigurableName String {
    return configurableInfo.displayName
  }

  override fun getParentId(): String? {
    overriddenParentId?.let { return it }

    return configurableInfo.parentId
  }

  /**
   * A null child returns this page unchanged; otherwise the result wraps this page together with
   * the child.
   */
  override fun addChild(configurable: Configurable?): HierarchicalConfigurable = configurable?.let {
    ThinClientCompositeConfigurableWrapper(this, configurable)
  } ?: this

  override fun isAvailable(): Boolean {
    return configurableInfo.isTopComponentProvider
  }

  /**
   * Called by the editor with its controller, which is then linked if the remote controller model
   * has already arrived.
   */
  override fun getCenterComponent(controller: Configurable.TopComponentController): Component {
    localTopComponentController = controller
    tryToLinkRemoteTopComponentController()

    return myTopComponentPanel.value ?: throw IllegalStateException()
  }

  private fun tryToLinkRemoteTopComponentController() {
    val controller = localTopComponentController ?: return
    val controllerModel = remoteTopComponentControllerModel ?: return

    if (isRemoteTopComponentControllerLinked) {
      return  // already linked
    }

    isRemoteTopComponentControllerLinked = true

    // Mirrors the remote left component, progress flag and project flag into the local controller
    // for the rest of the lifetime. A null left component clears the left slot.
    controllerModel.topLeftComponent.advise(mySwingComponentLifetime) {
      val component = if (it != null) it.getView(mySwingComponentLifetime) else null
      controller.setLeftComponent(component)
    }

    controllerModel.showProgress.advise(mySwingComponentLifetime) {
      controller.showProgress(it)
    }

    controllerModel.showProject.advise(mySwingComponentLifetime) {
      controller.showProject(it)
    }
  }

  /**
   * A view is torn down only when it is neither in the cache nor inside a shown panel. Clearing
   * contentComponent afterwards makes the next requestContent issue a new request.
   */
  fun disposeContentComponentIfPossible() {
    val loadedContent = myLoadingPanelContent ?: return  // nothing to dispose

    if (directTransferComponentsCache.contains(loadedContent)) {
      return
    }

    if (isLoadingPanelVisible) {
      return
    }

    LOG.trace(decryptString(1955564400 - 41753, -1955564400 + 49919, 47487113941666L.toInt()) + getId())
    myLoadingPanel?.removeLoadedContent()
    myLoadingPanelContent = null

    myConfigurableModel?.contentComponent?.set(null)
  }

  /**
   * Same rule as for content. The link flag is also reset, so a controller model delivered with a
   * new TopComponentModel gets linked again.
   */
  fun disposeTopComponentIfPossible() {
    val topComponent = myTopComponent ?: return  // nothing to dispose

    if (directTransferComponentsCache.contains(topComponent)) {
      return
    }

    if (isTopComponentPanelVisible) {
      return
    }

    LOG.trace(decryptString(-738579450 - 19897, -738579450 - 16292, 19176290378937L.toInt()) + getId())
    myTopComponent?.let { myTopComponentPanel.value?.remove(it) }
    myTopComponent = null

    myConfigurableModel?.topComponentModel?.set(null)
    isRemoteTopComponentControllerLinked = false
  }

  override fun getWeight(): Int {
    return configurableInfo.weight
  }

  override fun isProjectLevel(): Boolean {
    // The page is project-level exactly when the remote info carries a project id. getProject
    // resolves that id to a Project.
    return configurableInfo.projectId != null
  }

  override fun getProject(): Project? {
    val projectId = configurableInfo.projectId ?: return null

    return projectId.toProject()
  }

  /**
   * Held only locally; it is not sent to the remote model.
   */
  private var markerText: String? = null

  override fun getMarkerText() = markerText

  override fun setMarkerText(text: String?) {
    markerText = text
  }

  override fun <T> tryToCast(type: Class<T>): Boolean {
    // Compares against Class.name, the binary name, so a nested class matches only in its
    // Outer$Inner form.
    return configurableInfo.className == type.name
  }

  companion object {
    /**
     * Declared before encryptedStrings, because companion initialisers run in order and
     * decodeStringTable reads these arrays.
     */
    private val STRING_CHUNK_MASKS = intArrayOf(36, 48, 29, 71, 107, 104, 103)

    /**
     * 256 entries, indexed by the low byte of an entry's first character, so every index from 0 to
     * 255 is valid.
     */
    private val STRING_KEY_SHIFTS = intArrayOf(
      211, 112, 108, 106, 151, 171, 82, 133, 52, 140, 229, 29, 178, 36, 41, 24,
      254, 176, 74, 64, 44, 253, 190, 15, 19, 130, 175, 194, 105, 231, 5, 70,
      246, 196, 4, 17, 164, 38, 72, 23, 98, 51, 137, 192, 100, 34, 159, 174,
      61, 153, 224, 245, 20, 77, 55, 21, 223, 69, 247, 49, 18, 203, 186, 119,
      200, 152, 93, 7, 25, 120, 90, 75, 170, 103, 187, 114, 62, 185, 84, 147,
      13, 14, 48, 11, 143, 110, 53, 230, 179, 182, 145, 118, 42, 138, 199, 131,
      116, 124, 215, 206, 239, 150, 217, 250, 126, 85, 243, 117, 191, 216, 50, 109,
      238, 128, 35, 204, 33, 83, 222, 12, 129, 221, 111, 68, 251, 66, 205, 236,
      22, 79, 172, 6, 47, 125, 183, 232, 244, 134, 242, 162, 27, 92, 202, 177,
      225, 86, 59, 144, 37, 104, 168, 107, 31, 99, 63, 46, 193, 148, 212, 227,
      28, 132, 155, 237, 26, 115, 241, 213, 58, 158, 165, 220, 226, 121, 249, 228,
      101, 32, 214, 3, 94, 95, 255, 139, 142, 10, 157, 89, 180, 65, 235, 123,
      208, 76, 161, 91, 2, 45, 166, 39, 43, 201, 188, 8, 56, 54, 163, 154,
      88, 167, 240, 141, 78, 207, 122, 218, 209, 135, 127, 71, 97, 156, 102, 198,
      40, 146, 73, 0, 189, 248, 57, 149, 160, 195, 136, 234, 1, 210, 81, 9,
      30, 219, 113, 197, 16, 233, 60, 67, 181, 87, 96, 169, 80, 252, 173, 184,
    )

    /**
     * Built once when the class is initialised. decryptedStrings caches the results per slot,
     * filled on first use.
     */
    private val encryptedStrings: Array<String?> = decodeStringTable()
    private val decryptedStrings = arrayOfNulls<String>(27)

    private val LOG: Logger = Logger.getInstance(ThinClientRemoteConfigurable::class.java)

    // Each chunk holds length-prefixed entries (the first length is given), each masked with the chunk key
    private fun decodeStringTable(): Array<String?> {
      val table = arrayOfNulls<String>(27)
      var count = 0
      // Each chunk starts with an entry of the given length. After each entry, the next character
      // holds the following entry's length, until the data ends.
      for ((data, firstLength, chunkKey) in listOf(Triple("", 15, 52), Triple("", 8, 78))) {
        var position = 0
        var length = firstLength
        while (true) {
          val chars = data.substring(position, position + length).toCharArray()
          for (index in chars.indices) {
            // The mask repeats every seven characters. For chunk key 52 at index 0 or 7, the
            // character is XORed with 52 xor 36 = 16.
            chars[index] = (chars[index].code xor (chunkKey xor STRING_CHUNK_MASKS[index % 7])).toChar()
          }
          // More than 27 entries in total would overflow the table and throw.
          table[count++] = String(chars).intern()
          position += length
          if (position >= data.length) break
          length = data[position].code
          position++
        }
      }
      return table
    }

    // Lazily unscrambles a table entry; even and odd characters use separate rolling keys
    private fun decryptString(index: Int, key: Int, seed: Int): String {
      // Only the low 16 bits select the slot. For example, index xor seed equal to 0x3af9 gives
      // slot 0.
      val slot = (index xor seed xor 0x3af9) and 0xffff
      decryptedStrings[slot]?.let { return it }

      val chars = encryptedStrings[slot]!!.toCharArray()
      // Both rolling keys start from key xor seed minus a shift picked by the entry's first
      // character. The even key uses the low byte and the odd key the second byte, each wrapped
      // into 0..255: a low byte of 10 with shift 20 gives 246.
      val shift = STRING_KEY_SHIFTS[chars[0].code and 0xff]
      val mixedKey = key xor seed
      var evenKey = (mixedKey and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixedKey and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256

      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // Each key is rotated right by three within eight bits and mixed with the character just
          // produced. A key of 1 becomes 32 before that XOR, so every key depends on the earlier
          // characters of the same parity.
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }

      val decrypted = String(chars).intern()
      // Caching makes later calls for the same slot return the interned string without recomputing
      // it.
      decryptedStrings[slot] = decrypted
      return decrypted
    }
  }
}
