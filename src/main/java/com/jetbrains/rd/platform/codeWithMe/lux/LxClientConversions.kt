/*
 * Turns protocol Lx sizes, cursors and rectangles into AWT objects; a cursor type outside AWT's
 * predefined range makes getPredefinedCursor throw.
 */
package com.jetbrains.rd.platform.codeWithMe.lux

import com.jetbrains.rd.ide.model.LxCursor
import com.jetbrains.rd.ide.model.LxRect
import com.jetbrains.rd.ide.model.LxSize
import java.awt.Cursor
import java.awt.Dimension
import java.awt.Rectangle

fun LxSize.fromLx(): Dimension = Dimension(width, height)

fun LxCursor.fromLx(): Cursor = Cursor.getPredefinedCursor(type)

fun LxRect.fromLx(): Rectangle = Rectangle(x, y, width, height)
