/*
 * Carries a session's connection parameters as an immutable, serializable value, and only the
 * address is required.
 */
package com.jetbrains.codeWithMe.build

import kotlinx.serialization.Serializable

/**
 * Fields missing from decoded input take their null defaults.
 */
@Serializable
data class SessionParams(val address: String,
                         val userName: String? = null,
                         val token: String? = null,
                         val secret: String? = null,
                         val label: String? = null,
                         val extra: String? = null)
