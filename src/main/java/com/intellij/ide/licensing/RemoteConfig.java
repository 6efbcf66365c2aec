package com.intellij.ide.licensing;

/** The licensing settings that a session manager keeps. */
public interface RemoteConfig {
}
