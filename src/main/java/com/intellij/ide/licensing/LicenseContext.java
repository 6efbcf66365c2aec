package com.intellij.ide.licensing;

/** The licensing context a plugin controller works in: the plugins it holds and their owner. */
public class LicenseContext {
}
