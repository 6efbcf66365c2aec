// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.components

/** Marks a light service: the host creates it on first request without a registration. */
@Target(AnnotationTarget.CLASS)
annotation class Service(vararg val value: Level) {
  enum class Level { APP, PROJECT }
}

inline fun <reified T : Any> ComponentManagerEx.service(): T = getService(T::class.java)

suspend inline fun <reified T : Any> ComponentManagerEx.serviceAsync(): T = getServiceAsync(T::class.java)

/** The application service of class [T]. */
inline fun <reified T : Any> service(): T = com.intellij.openapi.application.ApplicationManager.getApplication().getService(T::class.java)
