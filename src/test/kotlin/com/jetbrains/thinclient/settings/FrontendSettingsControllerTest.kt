/*
 * Tests that the frontend settings controller keeps application items and project items apart. It
 * also checks that new controller instances read the stored values, so storage is shared rather
 * than held per instance.
 */
package com.jetbrains.thinclient.settings

import com.intellij.idea.HostApplication
import com.intellij.openapi.project.Project
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class FrontendSettingsControllerTest {
  @Test
  fun `the settings controller keeps the application's and each project's items apart`() {
    HostApplication.load()
    val app = FrontendSettingsController()
    val project = Project("p", null)
    val child = app.createChild(project)
    app.setItem("k", "a")
    child.setItem("k", "p")
    assertEquals("a", FrontendSettingsController().getItem("k"))
    assertEquals("p", FrontendSettingsController(project).getItem("k"))
    // Setting null clears the application's item but leaves the project's item with the same key.
    app.setItem("k", null)
    assertNull(app.getItem("k"))
    assertEquals("p", child.getItem("k"))
  }
}
