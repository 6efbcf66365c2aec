/*
 * Drives a LicensingTask by starting its loading state and then finishing loading without a
 * licence. It records every call the task makes to its two callbacks.
 */
package com.intellij.ide.licensing

import com.intellij.openapi.project.Project
import com.intellij.ui.LicensingFacade
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.io.File
import java.util.concurrent.CompletableFuture

/** The thin client's licensing of a session with a host that asks for a licence. */
class LicensingTaskTest {
  @Test
  fun `a session that finishes loading without a licence goes to the connection check, and no facade reaches the host`() {
    val project = Project("Default", null)
    val checks = mutableListOf<Pair<Project, Boolean>>()
    val facades = mutableListOf<LicensingFacade>()
    // The project future is already complete. The two lambdas record each connection check as
    // project and flag, and each facade handed over.
    val task = LicensingTask(ApplicationHandle("XX", "Product"), "Product", emptyList(), "1.0", "XX-1.0", emptyList(),
                             "https://licences.invalid", CompletableFuture.completedFuture(project),
                             { p, licensed -> checks += p to licensed }, { _, facade -> facades += facade }, File("."))

    task.getLoadingState(0, 0, 0.toChar()).start(0)
    task.finishLoading(ApplicationHandle("XX", "Product"), 0)

    // Exactly one connection check is expected, for the default project with false, and no facade
    // at all.
    assertEquals(listOf(project to false), checks)
    assertTrue(facades.isEmpty())
  }
}
