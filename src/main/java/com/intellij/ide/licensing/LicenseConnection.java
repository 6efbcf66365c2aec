package com.intellij.ide.licensing;

/** The licensing's link to where its licences come from; its members are reached through the reflective-call tables. */
public interface LicenseConnection {
}
