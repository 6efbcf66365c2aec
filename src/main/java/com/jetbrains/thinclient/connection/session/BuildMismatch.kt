package com.jetbrains.thinclient.connection.session

import com.jetbrains.thinclient.session.LinkTarget

/** The host runs another build than the client. */
class BuildMismatch(val clientBuild: String, val hostBuild: String) : LinkTarget
