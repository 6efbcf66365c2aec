package com.jetbrains.rd.platform.util

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolder
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A property kept in the user data of its holder, under a key named after the property. */
fun <T> userData(): ReadWriteProperty<UserDataHolder, T?> = object : ReadWriteProperty<UserDataHolder, T?> {
  private var key: Key<T>? = null
  private fun key(property: KProperty<*>): Key<T> = key ?: Key.create<T>(property.name).also { key = it }
  override fun getValue(thisRef: UserDataHolder, property: KProperty<*>): T? = thisRef.getUserData(key(property))
  override fun setValue(thisRef: UserDataHolder, property: KProperty<*>, value: T?) = thisRef.putUserData(key(property), value)
}

private val PROJECT_LIFETIME = Key.create<Lifetime>("rd.projectLifetime")

/** A lifetime that ends when the project closes. */
fun Project.getLifetime(): Lifetime = synchronized(this) {
  getUserData(PROJECT_LIFETIME) ?: LifetimeDefinition().also { lifetime ->
    putUserData(PROJECT_LIFETIME, lifetime)
    whenDisposed { lifetime.terminate() }
  }
}
