/*
 * Describes one project connection as a serializable value, with Address fields encoded through
 * AddressSerializer and options through ExtraInfoSerializer; every field after role except the two
 * required addresses has a default, so encoded input may leave it out.
 */
package com.jetbrains.codeWithMe.build

import kotlinx.serialization.Serializable

/**
 * Decoding fails if projectId, projectName, role, primaryAddress or fallbackAddress is absent; any
 * other missing field takes its default, and enabled becomes false rather than null.
 */
@Serializable
data class ConnectionDescriptor(
    val projectId: String,
    val projectName: String,
    val role: Role,
    val sessionToken: String? = null,
    val serverUrl: String? = null,
    @Serializable(AddressSerializer::class)
    val primaryAddress: Address,
    @Serializable(AddressSerializer::class)
    val fallbackAddress: Address,
    val enabled: Boolean = false,
    val addresses: List<@Serializable(AddressSerializer::class) Address>? = null,
    @Serializable(AddressSerializer::class)
    val proxyAddress: Address? = null,
    @Serializable(ExtraInfoSerializer::class)
    val options: ExtraInfo? = null,
    val tags: Set<Feature>? = null,
    val secure: Boolean? = null,
    val description: String? = null,
    val properties: Map<String, String>? = null,
    val version: String? = null,
    val experimental: Boolean? = null,
) {
    /**
     * Lets extension functions be declared on ConnectionDescriptor.Companion.
     */
    companion object
}
