/*
 * Checks that each of the licensing's event and remote-action extension points has exactly one
 * factory. Calling that factory must fail in the static initializer of the expected handler class.
 */
package com.intellij.ide.dialogs

import com.intellij.idea.HostApplication
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test

class LicensingHandlersTest {
  @Test
  fun `the licensing's event and remote-action handlers are registered and stop at their withheld string tables`() {
    HostApplication.load()
    val application = HostApplication.current!!
    for ((point, handler) in listOf("com.intellij.licensing.eventHandler" to DialogHandler::class.java.name,
                                    "com.intellij.licensing.remoteActionHandler" to DialogLauncher::class.java.name)) {
      val factories = application.extensionFactories(point)
      assertEquals(1, factories.size, point)
      val error = assertThrows(ExceptionInInitializerError::class.java) { factories.single()() }
      // The class is taken from the first <clinit> frame of the cause, so the failure must start
      // in that class's own initializer.
      assertEquals(handler, error.cause!!.stackTrace.first { it.methodName == "<clinit>" }.className)
    }
  }
}
