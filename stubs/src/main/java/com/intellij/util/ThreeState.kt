// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.util

enum class ThreeState { YES, NO, UNSURE }
