package com.jetbrains.rd.ui.bindable.views.listControl.utils

import java.awt.Component

/** This component, its parent, and so on up to its window. */
fun Component.pathToRoot(): Sequence<Component> = generateSequence(this) { it.parent }
