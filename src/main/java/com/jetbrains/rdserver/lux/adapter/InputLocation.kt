package com.jetbrains.rdserver.lux.adapter

import com.jetbrains.rdserver.lux.services.LuxHostService
import java.awt.Component
import java.util.function.Consumer

/** Tells the service which component of the adapter's window has the keyboard focus; null when none has. */
internal fun inputLocationListener(adapter: LuxComponentAdapter): Consumer<Component?> = Consumer { component ->
  LuxHostService.getInstance().updateInputLocation(adapter, component)
}
