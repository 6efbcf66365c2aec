package com.intellij.ide.licensing;

/** Builds the addresses of the licensing's web pages. */
public interface UrlBuilder {
}
