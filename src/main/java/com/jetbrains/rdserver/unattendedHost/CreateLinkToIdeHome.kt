package com.jetbrains.rdserver.unattendedHost

import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.CoroutineScope

// Block that creates a symbolic link at linkPath pointing to the IDE home.
internal fun createLinkToIdeHome(
    linkPath: Path,
    ideHome: Path
): suspend CoroutineScope.() -> Path = {
    Files.createSymbolicLink(linkPath, ideHome)
}
