// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.platform.ide.bootstrap

/** The host's splash screen; this host shows none, so there is nothing to hide. */
fun hideSplash() {}

/** Hides the splash before the window shows; there is no splash here. */
fun hideSplashBeforeShow(window: java.awt.Window) {}
