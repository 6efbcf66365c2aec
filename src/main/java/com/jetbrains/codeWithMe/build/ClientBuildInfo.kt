/*
 * Describes a client build as a serializable record of its name, version, platform, modules,
 * download locations and optional dependency, vendor and notes data.
 */
package com.jetbrains.codeWithMe.build

import kotlinx.serialization.Serializable
import kotlin.DeprecationLevel

/**
 * Fields with no default must be present when decoding, while the last three may be absent and
 * become null; the two ERROR-level deprecated URLs still serialize but cannot be read from Kotlin
 * code.
 */
@Serializable
data class ClientBuildInfo(
  val name: String,
  val version: String,
  @Deprecated("Do not use, only compatibleClientUrl defines a unique ID for client", level = DeprecationLevel.ERROR)
  val clientUrl: String,
  val platform: String?,
  @Deprecated("Do not use, only compatibleJreUrl defines a unique ID for jre", level = DeprecationLevel.ERROR)
  val compatibleJreUrl: String?,
  val modules: Set<Feature>,
  val dependencies: List<DependencyRef>? = null,
  val vendor: String? = null,
  val notes: String? = null
)
