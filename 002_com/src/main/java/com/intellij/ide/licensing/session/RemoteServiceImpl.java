package com.intellij.ide.licensing.session;

/** The licensing's remote service: it owns the session wrappers that report its errors. */
public class RemoteServiceImpl {
}
