package com.jetbrains.thinclient.connection

import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap

/** Finds the protocol of the host connection that a client project belongs to. */
object ClientProjectResolver {
  private val protocols = ConcurrentHashMap<Project, IProtocol>()

  /** Binds [project] to [protocol] while [lifetime] lasts. */
  fun bind(project: Project, protocol: IProtocol, lifetime: Lifetime) {
    protocols[project] = protocol
    lifetime.onTermination { protocols.remove(project, protocol) }
  }

  fun resolve(project: Project): IProtocol = protocols[project] ?: throw IllegalStateException("${project.name} is not connected to a host")
}
