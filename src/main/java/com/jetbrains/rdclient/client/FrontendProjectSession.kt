package com.jetbrains.rdclient.client

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.Solution
import java.util.concurrent.ConcurrentHashMap

/** A project of the frontend as its host session sees it, with the project's protocol model. */
class FrontendProjectSession(override val project: Project, override val appSession: FrontendAppSession) : ClientProjectSession {
  internal val solution: Solution = Solution(project.name)
  private val services = ConcurrentHashMap<Class<*>, Any>()

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any> getService(serviceClass: Class<T>): T = services.getOrPut(serviceClass) {
    serviceClass.getDeclaredConstructor().also { it.isAccessible = true }.newInstance()
  } as T
}

private val FRONTEND_PROJECT_SESSION = Key.create<FrontendProjectSession>("rdclient.frontendProjectSession")

/** Opens [project] in the host session [appSession]. */
fun createProjectSession(project: Project, appSession: FrontendAppSession): FrontendProjectSession =
  FrontendProjectSession(project, appSession).also { project.putUserData(FRONTEND_PROJECT_SESSION, it) }

val Project.frontendProjectSession: FrontendProjectSession
  get() = getUserData(FRONTEND_PROJECT_SESSION) ?: throw IllegalStateException("$name is not open in a host session")

/** The protocol model of the session's project. */
val FrontendProjectSession.protocolModel: Solution get() = solution
