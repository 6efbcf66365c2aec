// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.idea

import com.intellij.ide.AppLifecycleListener
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.application.SwingApplication
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.rd.util.lifetime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.w3c.dom.Element
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap
import javax.xml.parsers.DocumentBuilderFactory
import kotlin.system.exitProcess

/**
 * The application of the host stand-in: it reads the plug-in's registrations from plugin.xml
 * (application starters by command id, application services, listeners) and hands out the registered classes.
 */
class HostApplication(pluginXml: InputStream) : SwingApplication() {
  private val starters = LinkedHashMap<String, String>()
  private val serviceImplementations = HashMap<String, String>()
  private val clientServiceImplementations = HashMap<String, String>()
  private val preloadedClientServiceNames = ArrayList<String>()
  private val projectServiceImplementations = HashMap<String, String>()
  private val listenerClasses = ArrayList<Pair<String, String>>()
  private val actionClasses = HashMap<String, String>()
  private val extensionClasses = ArrayList<Pair<String, String>>()
  private val services = ConcurrentHashMap<Class<*>, Any>()
  @Volatile var exitCode: Int? = null
    private set

  init {
    val root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(pluginXml).documentElement
    for (element in root.elements("appStarter")) starters[element.getAttribute("id")] = element.getAttribute("implementation")
    for (element in root.elements("applicationService")) {
      val implementation = element.getAttribute("serviceImplementation")
      val registry = if (element.hasAttribute("client")) clientServiceImplementations else serviceImplementations
      if (element.getAttribute("preload") == "true" && element.hasAttribute("client")) {
        preloadedClientServiceNames += element.getAttribute("serviceInterface").ifEmpty { implementation }
      }
      registry[element.getAttribute("serviceInterface").ifEmpty { implementation }] = implementation
    }
    for (extensions in root.elements("extensions")) {
      val namespace = extensions.getAttribute("defaultExtensionNs")
      for (index in 0 until extensions.childNodes.length) {
        val element = extensions.childNodes.item(index) as? Element ?: continue
        if (element.hasAttribute("implementation")) extensionClasses += "$namespace.${element.tagName}" to element.getAttribute("implementation")
      }
    }
    for (element in root.elements("projectService")) {
      val implementation = element.getAttribute("serviceImplementation")
      projectServiceImplementations[element.getAttribute("serviceInterface").ifEmpty { implementation }] = implementation
    }
    for (element in root.elements("action")) actionClasses[element.getAttribute("id")] = element.getAttribute("class")
    for (element in root.elements("listener")) listenerClasses += element.getAttribute("topic") to element.getAttribute("class")
    serviceImplementations.putIfAbsent(ProjectManager::class.java.name, ProjectManager::class.java.name)
    serviceImplementations.putIfAbsent(ActionManager::class.java.name, com.intellij.openapi.actionSystem.ex.ActionManagerEx::class.java.name)
    serviceImplementations.putIfAbsent(ClientSessionsManager::class.java.name, ClientSessionsManager::class.java.name)
  }

  private fun Element.elements(tag: String): List<Element> =
    getElementsByTagName(tag).let { list -> (0 until list.length).map { list.item(it) as Element } }

  fun createStarter(commandId: String): ApplicationStarter? =
    starters[commandId]?.let { Class.forName(it).getDeclaredConstructor().newInstance() as ApplicationStarter }

  fun commandOf(className: String): String? = starters.entries.firstOrNull { it.value == className }?.key

  val starterIds: Set<String> get() = starters.keys

  /** Creates the implementations registered for the extension point [name], each with [arguments] where its constructor takes them. */
  fun extensions(name: String, vararg arguments: Any): List<Any> = extensionFactories(name, *arguments).map { it() }

  /** One factory a registered implementation of [name]; a class is loaded only when its factory runs. */
  fun extensionFactories(name: String, vararg arguments: Any): List<() -> Any> = extensionClasses.filter { it.first == name }.map { (_, className) -> {
    val type = Class.forName(className)
    val constructors = type.declaredConstructors.onEach { it.isAccessible = true }
    type.declaredFields.firstOrNull { it.name == "INSTANCE" }?.get(null) ?:
    constructors.firstOrNull { c -> c.parameterCount == arguments.size && c.parameterTypes.indices.all { c.parameterTypes[it].isInstance(arguments[it]) } }
      ?.newInstance(*arguments) ?: constructors.first { it.parameterCount == 0 }.newInstance()
  } }

  /** Creates the action registered under [id] in plugin.xml. */
  fun createAction(id: String): Any? = actionClasses[id]?.let { Class.forName(it).getDeclaredConstructor().newInstance() }

  /** The registered listeners of the application's lifecycle topic, as one. */
  fun lifecycleListener(): AppLifecycleListener {
    val listeners = listenerClasses.filter { it.first == AppLifecycleListener::class.java.name }
      .map { Class.forName(it.second).getDeclaredConstructor().newInstance() as AppLifecycleListener }
    return object : AppLifecycleListener {
      override fun appFrameCreated(commandLineArgs: List<String>) = listeners.forEach { it.appFrameCreated(commandLineArgs) }
    }
  }

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any> getService(serviceClass: Class<T>): T = services.getOrPut(serviceClass) {
    val implementation = serviceImplementations[serviceClass.name]
                         ?: serviceClass.name.takeIf { serviceClass.isAnnotationPresent(com.intellij.openapi.components.Service::class.java) }
                         ?: error("No service registered for ${serviceClass.name}")
    val type = Class.forName(implementation)
    type.declaredFields.firstOrNull { it.name == "INSTANCE" }?.get(null) ?: type.getDeclaredConstructor().also { it.isAccessible = true }.newInstance()
  } as T

  /** The client-session services that a session creates ahead of their first request. */
  val preloadedClientServices: List<Class<*>> get() = preloadedClientServiceNames.map { Class.forName(it) }

  /** The classes of the registered client-session services. */
  fun clientServiceClasses(): List<Class<*>> = clientServiceImplementations.keys.map { Class.forName(it) }

  /** The listeners registered in plugin.xml for the topic of [listenerClass], each made once. */
  fun declaredListeners(listenerClass: Class<*>): List<Any> = declaredListenerInstances.computeIfAbsent(listenerClass) {
    // As the host does, a listener that fails to load is logged and the others still hear the topic.
    listenerClasses.filter { it.first == listenerClass.name }.mapNotNull { (_, className) ->
      try {
        val type = Class.forName(className)
        val constructor = type.declaredConstructors.first().also { it.isAccessible = true }
        if (constructor.parameterCount == 1 && constructor.parameterTypes[0] == kotlinx.coroutines.CoroutineScope::class.java)
          constructor.newInstance(kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.Default))
        else constructor.newInstance()
      }
      catch (t: Throwable) {
        Logger.getInstance(HostApplication::class.java).error("Listener $className failed to load", t)
        null
      }
    }
  }
  private val declaredListenerInstances = ConcurrentHashMap<Class<*>, List<Any>>()

  /** Makes the client-session service [serviceClass] for [session]: its constructor takes the session. */
  fun <T : Any> createClientService(serviceClass: Class<T>, session: ClientAppSession): T {
    val implementation = clientServiceImplementations[serviceClass.name] ?: error("No client-session service registered for ${serviceClass.name}")
    return serviceClass.cast(Class.forName(implementation).getDeclaredConstructor(ClientAppSession::class.java).newInstance(session))
  }

  /** The class registered in plugin.xml as the project service [serviceClass], if one is. */
  fun projectServiceImplementation(serviceClass: Class<*>): Class<*>? = projectServiceImplementations[serviceClass.name]?.let { Class.forName(it) }

  private val exited = java.util.concurrent.CountDownLatch(1)

  override fun exit(force: Boolean, exitConfirmed: Boolean, restart: Boolean) = exit(force, exitConfirmed, restart, 0)

  override fun exit(force: Boolean, exitConfirmed: Boolean, restart: Boolean, exitCode: Int) {
    lifetime.terminate()
    this.exitCode = exitCode
    exited.countDown()
  }

  /** Blocks until the application exits, as the running IDE does. */
  fun awaitExit(): Int {
    exited.await()
    return exitCode ?: 0
  }

  companion object {
    @Volatile var current: HostApplication? = null
      private set

    /** Creates the application from the plug-in's registrations on the class path. */
    fun load(): HostApplication {
      val xml = HostApplication::class.java.getResourceAsStream("/META-INF/plugin.xml") ?: error("No META-INF/plugin.xml")
      return xml.use { HostApplication(it) }.also { current = it }
    }
  }
}

/** The host's start: the starter registered under the command in the first argument gets premain, then start. */
fun main(args: Array<String>) {
  val log = Logger.getInstance("#com.intellij.idea.Main")
  val app = HostApplication.load()
  val arguments = args.toList()
  if (arguments.firstOrNull() !in app.starterIds) {
    System.err.println("Usage: <command id> [arguments]; no starter is registered for ${arguments.firstOrNull()}")
    exitProcess(1)
  }
  try {
    val starter = app.createStarter(arguments.first())!!
    starter.premain(arguments)
    runBlocking {
      if (starter is ModernApplicationStarter) starter.start(arguments)
      else withContext(Dispatchers.EDT) { starter.main(arguments) }
    }
  }
  catch (t: Throwable) {
    log.error("The starter registered under ${arguments.first()} failed", t)
    exitProcess(2)
  }
  exitProcess(app.awaitExit())
}
