/*
 * Turns the cached results of a suspending action update session into three lists for the remote
 * model: presentations keyed by action id, each group's children as registration models, and the
 * inline actions carried on presentations. Separators, empty actions, composite wrapper groups and
 * frontend-only actions are skipped while visiting. Groups whose children were cached without a
 * presentation get one computed concurrently afterwards. When a target group is passed, the result
 * is checked and any gaps are logged as errors, not thrown.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.EmptyAction
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehavior
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.actionSystem.remoting.ActionWithMergeId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.serviceAsync
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.Key
import com.jetbrains.rd.actions.DynamicActionsIdHolder
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

private val LOG = Logger.getInstance(BackendAsyncActionHost::class.java)

internal val CompositeIdWrapperGroupKey = Key.create<List<AnAction>>("mergeWithKey")

suspend fun dumpUpdateSessionCaches(
  updateSession: SuspendingUpdateSession,
  session: ClientAppSession,
  converter: BackendActionConverter,
  options: BackendActionConverter.Options,
  targetGroup: ActionGroup?,
): Triple<List<ActionIdAndPresentationModel>, List<GroupIdAndChildrenModel>, List<GroupIdAndChildrenModel>> {
  val dynamicIdsHolder = session.serviceAsync<DynamicActionsIdHolder>()
  val presentationSet = HashSet<String>()
  val childrenMap = HashMap<String, AnAction>()
  val presentationResult = ArrayList<ActionIdAndPresentationModel>()
  val childrenResult = ArrayList<GroupIdAndChildrenModel>()
  val inlineActions = ArrayList<GroupIdAndChildrenModel>()

  updateSession.visitCaches { action, key, value ->
    if (action is Separator || action is EmptyAction) return@visitCaches
    if (action is CompositeIdWrapperGroup) return@visitCaches
    if ((action as? ActionRemoteBehaviorSpecification)?.behavior == ActionRemoteBehavior.FrontendOnly) return@visitCaches

    // The id falls back from the id provider to the merge id to a dynamic id from the session's
    // holder, so every visited action ends up with a non-null id.
    val id = BackendActionIdProvider.getId(action, session) ?: (action as? ActionWithMergeId)?.mergeId ?: dynamicIdsHolder.getOrCreateId(action)
    if (key == "presentation") {
      val presentation = value as Presentation
      presentationResult.add(ActionIdAndPresentationModel(id, presentation.toModel(action)))
      // Recorded so that the parallel step below computes presentations only for groups that lack
      // a cached one.
      presentationSet.add(id)
      val inlineActionList = presentation.getClientProperty(ActionUtil.INLINE_ACTIONS)
      if (inlineActionList != null) {
        val registrationModels = ArrayList<ActionRegistrationModel>()
        inlineActionList.forEach { inlineAction ->
          converter.createModel(inlineAction, options)?.let { registrationModels.add(it) }
        }

        // Added even when every inline action converts to null, giving an entry with an empty
        // list.
        inlineActions.add(GroupIdAndChildrenModel(id, registrationModels))
      }
    }
    else if (key == "children") {
      val list = value as List<AnAction>
      // Frontend-only children and children whose model converts to null are dropped.
      val registrationModels = list.mapNotNull {
        if ((it as? ActionRemoteBehaviorSpecification)?.behavior == ActionRemoteBehavior.FrontendOnly)
          return@mapNotNull null

        converter.createModel(it, options)
      }
      childrenResult.add(GroupIdAndChildrenModel(id, registrationModels))
      // Maps the id back to the group so its presentation can be computed later and the target
      // check can find it; a later group with the same id replaces the earlier one.
      childrenMap[id] = action
    }
  }

  // Groups without a cached presentation get theirs computed in parallel
  coroutineScope {
    // Example: if groups A and B both have cached children but only A has a presentation, only B
    // is computed here, and its model is appended after the cached ones.
    childrenResult.filterNot { it.id in presentationSet }.map {
      async {
        // The non-null assertion holds because each id in childrenResult was put into childrenMap
        // in the same step.
        val action = childrenMap[it.id]!!
        val presentation = updateSession.presentationSuspend(action)
        ActionIdAndPresentationModel(it.id, presentation.toModel(action))
      }
    }.awaitAll().toCollection(presentationResult)
  }
  targetGroup?.let {
    checkResultForTargetGroup(it, session, presentationResult, childrenResult, childrenMap)
  }
  return Triple(presentationResult, childrenResult, inlineActions)
}

private fun checkResultForTargetGroup(targetGroup: ActionGroup,
                                      session: ClientAppSession,
                                      presentationResult: List<ActionIdAndPresentationModel>,
                                      childrenResult: List<GroupIdAndChildrenModel>,
                                      childrenMap: HashMap<String, AnAction>) {
  // Nothing was collected at all, so one error naming the class and id is logged and the per-group
  // check is skipped.
  if (presentationResult.isEmpty() && childrenResult.isEmpty()) {
    val compositeIdWrapperGroup = targetGroup as? CompositeIdWrapperGroup
    val actionId = compositeIdWrapperGroup?.id ?: BackendActionIdProvider.getId(targetGroup, session)
    val className = targetGroup.javaClass.name
    LOG.error("Can't find tree for action  $className  with ID $actionId")
    return
  }

  // A composite wrapper is checked through each of its actions; any other target is checked as
  // itself.
  val nonExpandedGroups = (targetGroup as? CompositeIdWrapperGroup)
                            ?.actions
                          ?: listOf(targetGroup)
  nonExpandedGroups.asSequence()
    .filterIsInstance<ActionGroup>()
    .mapNotNull { group ->
      val id = BackendActionIdProvider.getId(group, session)
      // A group is reported when its id has no cached children; groups with a null id are looked
      // up as null, return null here and are never reported.
      if (childrenMap[id] == null) id else null
    }
    .joinToString(", ")
    .takeIf { it.isNotEmpty() }
    ?.let { idsString ->
      LOG.error("Target expanded group has no child action: $idsString")
    }
}
