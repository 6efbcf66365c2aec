/*
 * Gives each project one lazily created lifetime, cached in its user data and terminated when the
 * project is disposed.
 */
package com.jetbrains.rd.platform.util

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

private val PROJECT_LIFETIME = Key.create<LifetimeDefinition>("rd.project.lifetime")

/** A lifetime that ends when the project closes. */
val Project.lifetime: Lifetime
  get() = synchronized(this) {
    // Locking on the project keeps two threads from each creating and storing a separate
    // definition.
    getUserData(PROJECT_LIFETIME) ?: Lifetime.Eternal.createNested().also { definition ->
      putUserData(PROJECT_LIFETIME, definition)
      whenDisposed { definition.terminate() }
    }
  }
