// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.util.messages

import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

/** A named channel of [listenerClass] calls. */
class Topic<L : Any>(val displayName: String, val listenerClass: Class<L>)

/** Hands each call on a topic's publisher to the handlers subscribed to the topic. */
class MessageBus {
  private val subscriptions = CopyOnWriteArrayList<Pair<Topic<*>, Any>>()

  fun connect(): MessageBusConnection = MessageBusConnection(this)
  fun simpleConnect(): MessageBusConnection = connect()

  /** A connection that disconnects when [disposable] is disposed. */
  fun connect(disposable: com.intellij.openapi.Disposable): MessageBusConnection =
    connect().also { connection -> com.intellij.openapi.util.Disposer.register(disposable) { connection.disconnect() } }

  @Suppress("UNCHECKED_CAST")
  fun <L : Any> syncPublisher(topic: Topic<L>): L =
    Proxy.newProxyInstance(topic.listenerClass.classLoader, arrayOf(topic.listenerClass)) { _, method, args ->
      if (method.declaringClass == Any::class.java) return@newProxyInstance method.invoke(this, *(args ?: emptyArray()))
      subscriptions.filter { it.first === topic }.forEach { method.invoke(it.second, *(args ?: emptyArray())) }
      // The listeners that plugin.xml declares for the topic hear it too, as the host does.
      com.intellij.idea.HostApplication.current?.declaredListeners(topic.listenerClass)?.forEach { method.invoke(it, *(args ?: emptyArray())) }
      null
    } as L

  internal fun add(subscription: Pair<Topic<*>, Any>) = subscriptions.add(subscription)

  internal fun remove(subscription: Pair<Topic<*>, Any>) = subscriptions.remove(subscription)
}

/** Subscriptions that end together on [disconnect]. */
class MessageBusConnection(private val bus: MessageBus) {
  private val own = CopyOnWriteArrayList<Pair<Topic<*>, Any>>()

  fun <L : Any> subscribe(topic: Topic<L>, handler: L) {
    val subscription = topic to handler
    own.add(subscription)
    bus.add(subscription)
  }

  fun disconnect() {
    own.forEach { bus.remove(it) }
    own.clear()
  }
}
