package com.jetbrains.rdserver.vfs

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.RdFileId
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** The files a client knows, by the ids it knows them by. */
class BackendFileBindings(val session: ClientAppSession) {
  private val ids = ConcurrentHashMap<String, RdFileId>()
  private val nextId = AtomicInteger()

  fun bind(file: VirtualFile): RdFileId = ids.computeIfAbsent(file.path) { RdFileId(nextId.incrementAndGet()) }
}

/** The id of this file for the client, given on first use. */
fun VirtualFile.bind(session: ClientAppSession): RdFileId? = session.getService(BackendFileBindings::class.java).bind(this)
