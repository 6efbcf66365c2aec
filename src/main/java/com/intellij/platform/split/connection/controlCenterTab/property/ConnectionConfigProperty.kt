package com.intellij.platform.split.connection.controlCenterTab.property

import com.intellij.platform.split.connection.config.transport.timeouts.DurationOption
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** An editable setting of the widget that can go back to its default. */
abstract class ConnectionConfigProperty<T>(val name: String) {
  abstract val isDefault: Boolean
  abstract fun reset()
  abstract fun subscribeOnChange(lifetime: Lifetime, handler: (T) -> Unit)
}

/** A duration as typed: the number and its unit. */
class DurationEntry(val value: String, val unit: DurationUnit) {
  fun toKotlinDurationOrNull(): Duration? = value.toLongOrNull()?.toDuration(unit)
}

/** A duration setting edited as a number and a unit. */
class ConnectionConfigDurationProperty(name: String, private val defaultValue: String, private val defaultUnit: DurationUnit) :
  ConnectionConfigProperty<DurationEntry>(name) {
  val value: IProperty<String> = Property(defaultValue)
  val unit: IProperty<DurationUnit> = Property(defaultUnit)

  override val isDefault: Boolean get() = value.value == defaultValue && unit.value == defaultUnit

  override fun reset() {
    unit.set(defaultUnit)
    value.set(defaultValue)
  }

  override fun subscribeOnChange(lifetime: Lifetime, handler: (DurationEntry) -> Unit) {
    value.change.advise(lifetime) { handler(DurationEntry(it, unit.value)) }
    unit.change.advise(lifetime) { handler(DurationEntry(value.value, it)) }
  }
}

object ConnectionPropertyFactory {
  /** A duration setting that starts at zero and calls [onChange] on each edit. */
  fun createDurationProperty(lifetime: Lifetime, name: String, unit: DurationUnit, onChange: (DurationEntry) -> Unit) =
    ConnectionConfigDurationProperty(name, "0", unit).apply { subscribeOnChange(lifetime, onChange) }

  /** A duration setting for [option], starting at its default. */
  fun createDurationProperty(lifetime: Lifetime, option: DurationOption, onChange: (DurationEntry) -> Unit) =
    ConnectionConfigDurationProperty(option.name, option.default.toLong(option.unit).toString(), option.unit)
      .apply { subscribeOnChange(lifetime, onChange) }
}
