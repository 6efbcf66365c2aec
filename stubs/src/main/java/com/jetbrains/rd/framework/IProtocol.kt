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
}
