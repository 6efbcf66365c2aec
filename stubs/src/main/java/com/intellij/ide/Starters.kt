// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.ide

import com.intellij.idea.HostApplication
import com.intellij.openapi.application.ApplicationStarter

/** The starter registered in plugin.xml under this command id, created anew. */
fun findStarter(commandId: String): ApplicationStarter? = HostApplication.current?.createStarter(commandId)

/** The command id under which this starter's class is registered. */
fun getCommandNameFromExtension(starter: ApplicationStarter): String? = HostApplication.current?.commandOf(starter.javaClass.name)
