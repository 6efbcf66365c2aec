/*
 * Converts IntelliJ build events into the rd protocol's build event models. Every object the
 * models need as an identifier (the build id, the event id, the parent id and the descriptor id)
 * is turned into a Long by the project's ThreadSafeIdHolder service. The public entry point picks
 * a model type from the event's runtime class. Private helpers map message kinds, event results,
 * navigation targets and build descriptors. A missing parent on a message event is logged and
 * replaced by 0.
 */
package com.jetbrains.rdserver.build

import com.intellij.build.BuildDescriptor
import com.intellij.build.DefaultBuildDescriptor
import com.intellij.build.FileNavigatable
import com.intellij.build.events.BuildEvent
import com.intellij.build.events.EventResult
import com.intellij.build.events.FailureResult
import com.intellij.build.events.FinishBuildEvent
import com.intellij.build.events.FinishEvent
import com.intellij.build.events.MessageEvent
import com.intellij.build.events.OutputBuildEvent
import com.intellij.build.events.ProgressBuildEvent
import com.intellij.build.events.SkippedResult
import com.intellij.build.events.StartBuildEvent
import com.intellij.build.events.StartEvent
import com.intellij.build.events.SuccessResult
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.pom.Navigatable
import com.jetbrains.rd.ide.model.BuildDescriptorModel
import com.jetbrains.rd.ide.model.BuildEventModel
import com.jetbrains.rd.ide.model.BuildResultKindModel
import com.jetbrains.rd.ide.model.FilePositionModel
import com.jetbrains.rd.ide.model.FinishBuildEventModel
import com.jetbrains.rd.ide.model.FinishEventModel
import com.jetbrains.rd.ide.model.MessageEventKind
import com.jetbrains.rd.ide.model.MessageEventModel
import com.jetbrains.rd.ide.model.OutputBuildEventModel
import com.jetbrains.rd.ide.model.PlainBuildEventModel
import com.jetbrains.rd.ide.model.ProgressBuildEventModel
import com.jetbrains.rd.ide.model.StartBuildEventModel
import com.jetbrains.rd.ide.model.StartEventModel
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.platform.codeWithMe.ThreadSafeIdHolder

/**
 * Each branch copies the event's time and message and passes ids through getIdFrom. Parent ids
 * stay null when absent, except for message events. consoleTextControlId is used only by the
 * StartBuildEventModel branch and is ignored for every other event type.
 */
fun BuildEvent.toProtocolModel(project: Project, buildId: Any, consoleTextControlId: TextControlId? = null): BuildEventModel {
  // Branch order matters because StartBuildEvent is a StartEvent and FinishBuildEvent is a
  // FinishEvent; moving the general checks first would route build-level events into the plain
  // start and finish models. The message branch never passes a null parent: logIfNull substitutes
  // 0, and that 0 is then looked up as an id like any other value.
  return when (this) {
    is StartBuildEvent -> StartBuildEventModel(buildDescriptor.toProtocolModel(project), consoleTextControlId, project.getIdFrom(buildId), project.getIdFrom(id), parentId?.let { project.getIdFrom(it) }, eventTime, message)
    is StartEvent -> StartEventModel(project.getIdFrom(buildId), project.getIdFrom(id), parentId?.let { project.getIdFrom(it) }, eventTime, message)
    is FinishBuildEvent -> FinishBuildEventModel(result.toProtocolModel(), project.getIdFrom(buildId), project.getIdFrom(id), parentId?.let { project.getIdFrom(it) }, eventTime, message)
    is FinishEvent -> FinishEventModel(result.toProtocolModel(), project.getIdFrom(buildId), project.getIdFrom(id), parentId?.let { project.getIdFrom(it) }, eventTime, message)
    is MessageEvent -> MessageEventModel(kind.toProtocolModel(), group, getNavigatable(project)?.toProtocolModel(), result.details, project.getIdFrom(buildId), project.getIdFrom(id), project.getIdFrom(logIfNull(parentId, 0)), eventTime, message)
    is OutputBuildEvent -> OutputBuildEventModel(isStdOut, project.getIdFrom(buildId), project.getIdFrom(id), parentId?.let { project.getIdFrom(it) }, eventTime, message)
    is ProgressBuildEvent -> ProgressBuildEventModel(total, progress, unit, project.getIdFrom(buildId), project.getIdFrom(id), parentId?.let { project.getIdFrom(it) }, eventTime, message)
    else -> PlainBuildEventModel(project.getIdFrom(buildId), project.getIdFrom(id), parentId?.let { project.getIdFrom(it) }, eventTime, message)
  }
}

/**
 * Ids come from the project-level ThreadSafeIdHolder service, so the Long produced depends on that
 * service's mapping for the given object.
 */
private fun Project.getIdFrom(value: Any): Long {
  return service<ThreadSafeIdHolder>().getId(value)
}

/**
 * Only a FileNavigatable that has a file descriptor yields a position; any other navigatable, or a
 * file navigatable without a descriptor, gives null, and the message model then carries no
 * position.
 */
private fun Navigatable.toProtocolModel(): FilePositionModel? {
  if (this is FileNavigatable) {
    return fileDescriptor?.let {
      FilePositionModel(it.file.path, it.line, it.column)
    }
  }

  return null
}

/**
 * The when has no else branch, so it must name every MessageEvent.Kind constant; a kind added
 * without a mapping here would stop compiling.
 */
private fun MessageEvent.Kind.toProtocolModel(): MessageEventKind {
  return when (this) {
    MessageEvent.Kind.ERROR -> MessageEventKind.Error
    MessageEvent.Kind.WARNING -> MessageEventKind.Warning
    MessageEvent.Kind.INFO -> MessageEventKind.Info
    MessageEvent.Kind.STATISTICS -> MessageEventKind.Statistics
    MessageEvent.Kind.SIMPLE -> MessageEventKind.Simple
  }
}

/**
 * Results that are not success, failure or skipped, such as other EventResult implementations, all
 * collapse to Other.
 */
private fun EventResult.toProtocolModel(): BuildResultKindModel {
  return when (this) {
    is SuccessResult -> BuildResultKindModel.Success
    is FailureResult -> BuildResultKindModel.Failure
    is SkippedResult -> BuildResultKindModel.Skipped
    else -> BuildResultKindModel.Other
  }
}

/**
 * The three tool-window and focus flags exist only on DefaultBuildDescriptor, so any other
 * descriptor sends null for all three while id, title, working dir and start time are always sent.
 */
private fun BuildDescriptor.toProtocolModel(project: Project): BuildDescriptorModel {
  val descriptor = this as? DefaultBuildDescriptor
  return BuildDescriptorModel(
    project.getIdFrom(id),
    title,
    workingDir,
    startTime,
    descriptor?.isActivateToolWindowWhenAdded,
    descriptor?.isActivateToolWindowWhenFailed,
    descriptor?.isAutoFocusContent
  )
}

// Returns the value, or logs an error and falls back to the default when it is null.
private fun <T> logIfNull(value: T?, default: T): T {
  if (value != null) {
    return value
  }

  Logger.getInstance(BuildHost::class.java).error(/* message = */ decryptString("xRDeqUVKmltOQKsCMsVwQ99UYSZUhmpCjgX5PTCK"))
  return default
}

// The string table of this file is withheld
private fun decryptString(encrypted: String): String = throw IllegalStateException("string table withheld")
