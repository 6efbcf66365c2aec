/*
 * Defines the build data the client receives: a descriptor for each build and a sealed family of
 * events. Each event names its build by buildId and can name a parent event by parentId. The start
 * and finish kinds carry the descriptor and the result, and the other kinds carry messages,
 * console output and progress.
 */
package com.jetbrains.rd.ide.model

enum class BuildResultKindModel { Success, Failure, Skipped, Other }

enum class MessageEventKind { Error, Warning, Info, Statistics, Simple }

data class FilePositionModel(val path: String, val line: Int, val column: Int)

data class BuildDescriptorModel(
  val id: Long,
  val title: String,
  val workingDir: String,
  val startTime: Long,
  val activateToolWindowWhenAdded: Boolean?,
  val activateToolWindowWhenFailed: Boolean?,
  val autoFocusContent: Boolean?,
)

/** A build event for the client; ids stand for the backend's objects. */
sealed class BuildEventModel(val buildId: Long, val id: Long, val parentId: Long?, val eventTime: Long, val message: String)

/**
 * Only this event carries the build's descriptor, and optionally the id of the text control that
 * shows its console.
 */
class StartBuildEventModel(val descriptor: BuildDescriptorModel, val consoleTextControlId: TextControlId?, buildId: Long, id: Long, parentId: Long?, eventTime: Long, message: String) :
  BuildEventModel(buildId, id, parentId, eventTime, message)

class StartEventModel(buildId: Long, id: Long, parentId: Long?, eventTime: Long, message: String) : BuildEventModel(buildId, id, parentId, eventTime, message)

class FinishBuildEventModel(val result: BuildResultKindModel, buildId: Long, id: Long, parentId: Long?, eventTime: Long, message: String) :
  BuildEventModel(buildId, id, parentId, eventTime, message)

class FinishEventModel(val result: BuildResultKindModel, buildId: Long, id: Long, parentId: Long?, eventTime: Long, message: String) :
  BuildEventModel(buildId, id, parentId, eventTime, message)

/**
 * Unlike every other event, a message always has a parent, since parentId is a non-null Long here.
 */
class MessageEventModel(val kind: MessageEventKind, val group: String, val filePosition: FilePositionModel?, val details: String?,
                        buildId: Long, id: Long, parentId: Long, eventTime: Long, message: String) : BuildEventModel(buildId, id, parentId, eventTime, message)

class OutputBuildEventModel(val isStdOut: Boolean, buildId: Long, id: Long, parentId: Long?, eventTime: Long, message: String) :
  BuildEventModel(buildId, id, parentId, eventTime, message)

/**
 * progress and total count in the same unit, for example progress 3 and total 10 with unit
 * "files".
 */
class ProgressBuildEventModel(val total: Long, val progress: Long, val unit: String, buildId: Long, id: Long, parentId: Long?, eventTime: Long, message: String) :
  BuildEventModel(buildId, id, parentId, eventTime, message)

class PlainBuildEventModel(buildId: Long, id: Long, parentId: Long?, eventTime: Long, message: String) : BuildEventModel(buildId, id, parentId, eventTime, message)
