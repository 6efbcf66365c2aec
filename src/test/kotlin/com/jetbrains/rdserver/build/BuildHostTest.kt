/*
 * Feeds a BuildHost six build events of different kinds for one build, then checks the client
 * models it has collected in host.events, in arrival order. Each event extends the Event base and
 * adds one build interface. The assertions check that kind, file position, details and result are
 * carried over. They also check that equal backend ids map to equal model ids.
 */
package com.jetbrains.rdserver.build

import com.intellij.build.BuildDescriptor
import com.intellij.build.DefaultBuildDescriptor
import com.intellij.build.FileNavigatable
import com.intellij.build.FilePosition
import com.intellij.build.events.BuildEvent
import com.intellij.build.events.FailureResult
import com.intellij.build.events.FinishEvent
import com.intellij.build.events.MessageEvent
import com.intellij.build.events.MessageEventResult
import com.intellij.build.events.ProgressBuildEvent
import com.intellij.build.events.SkippedResult
import com.intellij.build.events.StartBuildEvent
import com.intellij.idea.HostApplication
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.BuildResultKindModel
import com.jetbrains.rd.ide.model.FilePositionModel
import com.jetbrains.rd.ide.model.FinishEventModel
import com.jetbrains.rd.ide.model.MessageEventKind
import com.jetbrains.rd.ide.model.MessageEventModel
import com.jetbrains.rd.ide.model.PlainBuildEventModel
import com.jetbrains.rd.ide.model.ProgressBuildEventModel
import com.jetbrains.rd.ide.model.StartBuildEventModel
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Test
import java.io.File

class BuildHostTest {
  /**
   * Takes id, parentId and message from the constructor and fixes eventTime, so each test event
   * only adds the members of its own event interface.
   */
  private abstract class Event(override val id: Any, override val parentId: Any?, override val message: String) : BuildEvent {
    override val eventTime: Long = 42
  }

  @Test
  fun `build events of each kind reach the client as models, with one id per backend object`() {
    // The application is loaded before project.service is called, because the host is obtained as
    // a project service.
    HostApplication.load()
    val project = Project("demo", null)
    val host = project.service<BuildHost>()
    val buildId = Any()
    val descriptor = DefaultBuildDescriptor(buildId, "Build demo", "/work", 7).apply { isAutoFocusContent = true }

    host.onEvent(buildId, object : Event(buildId, null, "started"), StartBuildEvent {
      override val buildDescriptor: BuildDescriptor = descriptor
    })
    // This event and the two after it reuse the backend id "compile", so the assertions below
    // expect them to share one model id.
    host.onEvent(buildId, object : Event("compile", buildId, "Main.kt:3: unresolved"), MessageEvent {
      override val kind = MessageEvent.Kind.ERROR
      override val group = "Kotlin"
      override val result = object : MessageEventResult { override val details = "unresolved reference" }
      override fun getNavigatable(project: Project) = FileNavigatable(FilePosition(File("/work/Main.kt"), 3, 9))
    })
    host.onEvent(buildId, object : Event("compile", buildId, "compiling"), ProgressBuildEvent {
      override val total = 10L
      override val progress = 4L
      override val unit = "files"
    })
    host.onEvent(buildId, object : Event("compile", buildId, "failed"), FinishEvent {
      override val result = object : FailureResult {}
    })
    host.onEvent(buildId, object : Event("tests", buildId, "skipped"), FinishEvent {
      override val result = object : SkippedResult {}
    })
    // This event implements no specific event interface, and the last assertion expects it to
    // become a PlainBuildEventModel.
    host.onEvent(buildId, object : Event("note", buildId, "plain") {})

    // Destructuring six entries needs the component6 extension at the bottom, because List
    // provides component functions only up to component5.
    val (start, message, progress, finish, skipped, plain) = host.events
    start as StartBuildEventModel
    assertEquals(start.buildId, start.id)
    assertEquals(start.buildId, start.descriptor.id)
    assertEquals(true, start.descriptor.autoFocusContent)
    message as MessageEventModel
    assertEquals(MessageEventKind.Error, message.kind)
    assertEquals(FilePositionModel("/work/Main.kt", 3, 9), message.filePosition)
    // The message's backend parentId is buildId, so its model parentId must equal the start
    // event's model id.
    assertEquals(start.id, message.parentId)
    assertEquals("unresolved reference", message.details)
    assertEquals(message.id, progress.id)
    assertEquals(4L, (progress as ProgressBuildEventModel).progress)
    assertEquals(BuildResultKindModel.Failure, (finish as FinishEventModel).result)
    assertEquals(BuildResultKindModel.Skipped, (skipped as FinishEventModel).result)
    assertInstanceOf(PlainBuildEventModel::class.java, plain)
  }

  /**
   * Returns the sixth element, and throws if the list holds fewer than six events.
   */
  private operator fun <T> List<T>.component6() = this[5]
}
