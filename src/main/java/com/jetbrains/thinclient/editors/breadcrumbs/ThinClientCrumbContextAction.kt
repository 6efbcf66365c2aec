/*
 * A Swing action for a breadcrumb's context menu that forwards the event's id, command and
 * modifiers to the backend's crumb action, bound to the lifetime of the crumb's project.
 */
package com.jetbrains.thinclient.editors.breadcrumbs

import com.jetbrains.rd.ide.model.CrumbAction
import com.jetbrains.rd.ide.model.CrumbActionEvent
import com.jetbrains.rd.platform.util.getLifetime
import java.awt.event.ActionEvent
import javax.swing.AbstractAction

class ThinClientCrumbContextAction(private val action: CrumbAction, private val crumb: ThinClientBreadcrumbsCollector.RdCrumb, superCallParam: String) : AbstractAction(superCallParam) {
    override fun actionPerformed(e: ActionEvent?) {
        // A null event sends nothing.
        val event = e ?: return
        action.actionExecute.start(crumb.project.getLifetime(), CrumbActionEvent(event.getID(), event.getActionCommand(), 0, event.getModifiers()))
    }
}
