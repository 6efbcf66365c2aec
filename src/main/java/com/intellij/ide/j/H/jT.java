package com.intellij.ide.j.H;

/** The licence-server client that the ticket steps (j7) report to; its members are reached through the reflective-call tables. */
class jT {
}
