package com.jetbrains.rd.platform.codeWithMe.lux.util

/** Sets the field [name], declared by the class of [target] or a superclass, to [value]. */
fun setField(target: Any, name: String, value: Any?) {
  val field = generateSequence<Class<*>>(target.javaClass) { it.superclass }
    .mapNotNull { type -> type.declaredFields.firstOrNull { it.name == name } }
    .firstOrNull() ?: throw NoSuchFieldException(name)
  field.isAccessible = true
  field.set(target, value)
}
