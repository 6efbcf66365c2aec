package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.Signal

data class LxRect(val x: Int, val y: Int, val width: Int, val height: Int)

enum class LuxLayoutSource { Backend, Frontend }

/** A region of a mirrored window's pixels, as a PNG image. */
class LxFrame(val x: Int, val y: Int, val width: Int, val height: Int, val png: ByteArray)

/** The pixels of a mirrored window: the backend fires each changed region. */
class LxGraphics {
  val frames: Signal<LxFrame> = Signal()
}

/** A top-level backend window mirrored on the client. */
class LxWindow(location: String) : LxPanel(location)
