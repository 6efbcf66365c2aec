package com.jetbrains.rdserver.unattendedHost

import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.CoroutineScope

// Block that creates the directory for a user-provided distribution, including missing parents.
internal fun createUserProvidedDist(userProvidedDist: Path): suspend CoroutineScope.() -> Path = {
    Files.createDirectories(userProvidedDist)
}
