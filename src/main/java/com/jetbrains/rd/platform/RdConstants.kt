package com.jetbrains.rd.platform

object RdConstants {
  /** Characters a shown user name may not hold: control characters and markup. */
  val notAllowedNameCharactersRegex = Regex("[\\p{Cntrl}<>]")
}
