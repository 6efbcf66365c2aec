/*
 * Exposes a text control's breadcrumbs request property, whose value starts as null.
 */
package com.jetbrains.rd.ide.editor

import com.jetbrains.rd.ide.model.CrumbSession
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.util.reactive.IProperty

fun TextControlModel.getCrumbsSession(): IProperty<CrumbSession?>? = crumbsSession
