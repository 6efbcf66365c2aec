package com.jetbrains.thinclient.projectView

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdProjectViewPaneModel
import com.jetbrains.rd.util.lifetime.Lifetime

/** A backend project view pane bound to a client project while [lifetime] lasts. */
class ThinClientProjectViewPaneBinding(val project: Project, val model: RdProjectViewPaneModel, val lifetime: Lifetime)
