package com.intellij.ide.licensing.assets;

/** An asset that carries licensed entities; its members are reached through the reflective-call tables. */
interface LicensedEntity {
}
