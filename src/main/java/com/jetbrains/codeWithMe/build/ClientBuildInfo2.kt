/*
 * Holds a serializable description of one client build: its product code, build number, download
 * URLs, artifact addresses and feature set.
 */
package com.jetbrains.codeWithMe.build

import kotlinx.serialization.Serializable

/**
 * Properties without defaults, even the nullable clientVersion and jreVersion, are required when
 * decoding; ERROR-level deprecation makes Kotlin references to jreUrl and jreVersion fail to
 * compile, while they stay serialized.
 */
@Serializable
data class ClientBuildInfo2(
    val productCode: String,
    val buildNumber: String,
    val clientArtifact: Address? = null,
    val jreArtifact: Address? = null,
    val clientUrl: String,
    @Deprecated(
        "Do not use, only compatibleClientUrl defines a unique ID for client",
        level = DeprecationLevel.ERROR
    )
    val jreUrl: String,
    val clientVersion: String?,
    @Deprecated(
        "Do not use, only compatibleJreUrl defines a unique ID for jre",
        level = DeprecationLevel.ERROR
    )
    val jreVersion: String?,
    val updateInfo: UpdateInfo? = null,
    val artifacts: List<Address>,
    val extraArtifact: Address? = null,
    val extraInfo: ExtraInfo? = null,
    val features: Set<Feature>,
    val launcherVersion: String? = null,
    val launcherUrl: String? = null,
    val signature: Address? = null
)
