package com.jetbrains.rd.ide.model

/** How an action looks on the client. */
data class ActionPresentationModel(val text: String?, val description: String?, val isEnabled: Boolean, val isVisible: Boolean, val icon: IconModel?)

data class ActionIdAndPresentationModel(val id: String, val presentation: ActionPresentationModel)

enum class ActionKind { Action, Group, Separator }

/** An action the client shows by id: plain action, group or separator. */
data class ActionRegistrationModel(val id: String, val kind: ActionKind, val text: String?)

data class GroupIdAndChildrenModel(val id: String, val children: List<ActionRegistrationModel>)
