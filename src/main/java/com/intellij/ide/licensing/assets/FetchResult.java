package com.intellij.ide.licensing.assets;

/** What a fetch of assets brought, with its times; its members are reached through the reflective-call tables. */
interface FetchResult {
}
