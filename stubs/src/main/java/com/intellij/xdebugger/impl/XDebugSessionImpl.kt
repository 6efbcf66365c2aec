// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.xdebugger.impl

import kotlinx.coroutines.CoroutineScope

/** A debug session; its coroutines end with it. */
open class XDebugSessionImpl(val sessionName: String, val coroutineScope: CoroutineScope)
