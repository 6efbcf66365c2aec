// Stand-in for the rd framework's printing helpers: a small working version.
package com.jetbrains.rd.util.string

/** The value as text for the log. */
fun Any?.printToString(): String = toString()
