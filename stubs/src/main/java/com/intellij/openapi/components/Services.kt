// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.components

inline fun <reified T : Any> ComponentManagerEx.service(): T = getService(T::class.java)
