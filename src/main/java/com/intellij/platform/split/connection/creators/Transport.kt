package com.intellij.platform.split.connection.creators

import com.intellij.platform.split.connection.TransportType
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** Creates one kind of transport to the other side. */
interface Transport {
  val type: TransportType
  val name: String

  /** Connects under [lifetime]; null when this kind of transport can't be had. */
  suspend fun connect(lifetime: LifetimeDefinition): TransportInfo?
}

/** The transport creators, raced against each other on connect. */
interface CreatorRegistry {
  val creatorsSnapshot: List<Transport>
  fun addCreator(transport: Transport)
  fun addCreators(transports: List<Transport>)
  fun getCreatorsByType(type: TransportType): List<Transport>
  suspend fun connect(parentLifetime: Lifetime): TransportInfo
}
