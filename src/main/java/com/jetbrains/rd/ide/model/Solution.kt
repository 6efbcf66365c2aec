package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.Property

/** The protocol model of a project that a client has open; [isLoaded] tells the client that the project's messages flow. */
class Solution(val name: String) {
  val isLoaded: Property<Boolean> = Property(false)
}
