package com.jetbrains.codeWithMe.model

/** A console the backend shows to a client: its title and the run it belongs to. */
data class ConsoleInfo(val title: String, val executionId: Long)
