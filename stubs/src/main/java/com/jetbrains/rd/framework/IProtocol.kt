// Stand-in for the rd framework's protocol: a small working version that keeps the models bound to one connection.
package com.jetbrains.rd.framework

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/** One connection between a client and the backend; the protocol models hang on it as extensions. */
interface IProtocol {
  val name: String
  val extensions: MutableMap<KClass<*>, Any>

  @Suppress("UNCHECKED_CAST")
  fun <T : Any> getOrCreateExtension(clazz: KClass<T>, create: () -> T): T = extensions.getOrPut(clazz, create) as T
}

/** A protocol whose models are shared by both ends in this process. */
class Protocol(override val name: String) : IProtocol {
  override val extensions: MutableMap<KClass<*>, Any> = ConcurrentHashMap()
  var serializers: Serializers = Serializers(null)
    private set
  var lifetime: com.jetbrains.rd.util.lifetime.Lifetime = com.jetbrains.rd.util.lifetime.Lifetime.Eternal
    private set
  var wire: IWire? = null
    private set

  /** A protocol over [wire] that lasts as long as [lifetime]; its messages are handled on [scheduler]. */
  constructor(name: String, serializers: Serializers, identities: Identities, scheduler: com.jetbrains.rd.util.reactive.IScheduler,
              wire: IWire, lifetime: com.jetbrains.rd.util.lifetime.Lifetime) : this(name) {
    this.serializers = serializers
    this.lifetime = lifetime
    this.wire = wire
  }
}

/** Carries the protocol's messages to the other end. */
interface IWire {
  val connected: com.jetbrains.rd.util.reactive.IPropertyView<Boolean>
}

enum class IdKind { Client, Server }

/** Hands out the ids of one end's entities: a client's are odd, a server's even. */
class Identities(private val kind: IdKind) {
  private val next = java.util.concurrent.atomic.AtomicLong(if (kind == IdKind.Client) 1 else 2)
  fun next(): Long = next.getAndAdd(2)
}

/** The serializers of a protocol's types, by type. */
class Serializers(private val provider: Any?) {
  private val registered = ConcurrentHashMap<KClass<*>, Any>()
  fun <T : Any> register(type: KClass<T>, serializer: Any) { registered[type] = serializer }
  fun has(type: KClass<*>): Boolean = registered.containsKey(type)
}
