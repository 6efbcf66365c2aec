/*
 * Runs a suspending action update over a whole group tree for one client session and returns the
 * results as three lists of protocol models. Each updateGroup call makes a fresh update session,
 * walks the group with expand, and then passes that session to dumpUpdateSessionCaches along with
 * the converter built for this session.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel

/** Answers a client's request to update a group: the presentations and children the update computed. */
class BackendAsyncActionHost(private val session: ClientAppSession) {
  private val converter = BackendActionConverter(session)

  suspend fun updateGroup(group: ActionGroup, place: String, options: BackendActionConverter.Options = BackendActionConverter.Options()):
    Triple<List<ActionIdAndPresentationModel>, List<GroupIdAndChildrenModel>, List<GroupIdAndChildrenModel>> {
    val updateSession = SuspendingUpdateSession(place)
    expand(updateSession, group)
    return dumpUpdateSessionCaches(updateSession, session, converter, options, group)
  }

  /**
   * Depth first: each child's presentation is computed before that child's own children are
   * expanded.
   */
  private suspend fun expand(updateSession: SuspendingUpdateSession, group: ActionGroup) {
    for (child in updateSession.childrenSuspend(group)) {
      updateSession.presentationSuspend(child)
      if (child is ActionGroup) expand(updateSession, child)
    }
  }
}
