// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.internal.statistic.eventLog.events

import java.awt.event.ActionEvent

/** The input event that a usage event records: where the action came from. */
class FusInputEvent(val place: String?, val modifiers: Int) {
  companion object {
    @JvmStatic fun from(event: ActionEvent?): FusInputEvent? = event?.let { FusInputEvent(it.actionCommand, it.modifiers) }
  }
}

/** A named field of a usage event. */
open class EventField<T>(val name: String)

/** A usage event with any number of fields; logging it writes the fields to the log. */
open class VarargEventId(val eventId: String) {
  fun log(vararg pairs: Any?) = com.intellij.openapi.diagnostic.Logger.getInstance("#statistics").info(eventId + " " + pairs.joinToString())
}

/** A usage event with two fields; logging it writes them to the log. */
open class EventId2<T1, T2>(val eventId: String) {
  fun log(value1: T1, value2: T2) = com.intellij.openapi.diagnostic.Logger.getInstance("#statistics").info("$eventId $value1, $value2")
}
