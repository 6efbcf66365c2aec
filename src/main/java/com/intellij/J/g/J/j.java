package com.intellij.J.g.J;

/** A failure inside the licensing's messages, unchecked, passed on as it is. */
public class j extends RuntimeException {
}
