package com.jetbrains.rd.platform.codeWithMe.demo

import com.intellij.openapi.application.PathManager
import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.util.Random

/** Test files for simulated transfers between the client and the host. */
object FileTransferSimulation {
  private const val CHUNK = 64 * 1024

  /** Makes a temporary file of [fileSize] random bytes. */
  fun generateTestFile(fileSize: Long): File {
    val file = Files.createTempFile("transfer", ".bin").toFile()
    val random = Random()
    val buffer = ByteArray(CHUNK)
    file.outputStream().buffered().use { out ->
      var left = fileSize
      while (left > 0) {
        val n = minOf(left, CHUNK.toLong()).toInt()
        random.nextBytes(buffer)
        out.write(buffer, 0, n)
        left -= n
      }
    }
    return file
  }

  /** Where transferred files arrive. */
  fun transferDir(): File = PathManager.getSystemDir().resolve("fileTransfer").toFile().apply { mkdirs() }

  /** Copies [source] into [target] and fails unless exactly [expectedSize] bytes went over. */
  fun transfer(source: File, target: File, expectedSize: Long): File {
    val copied = source.inputStream().use { input -> target.outputStream().use { input.copyTo(it, CHUNK) } }
    if (copied != expectedSize) throw IOException("Transferred $copied bytes of $expectedSize")
    return target
  }
}

/** Runs a simulated file transfer: uploads a client file to the host, or downloads a file the host makes. */
class FileTransferSimulationApi {
  suspend fun launchTransfer(fromHost: Boolean, fileName: String, fileSize: Long): File {
    val source = if (fromHost) FileTransferSimulation.generateTestFile(fileSize) else File(fileName)
    try {
      return FileTransferSimulation.transfer(source, FileTransferSimulation.transferDir().resolve(File(fileName).name), fileSize)
    }
    finally {
      if (fromHost) source.delete()
    }
  }

  companion object {
    private val instance = FileTransferSimulationApi()
    fun getInstance(): FileTransferSimulationApi = instance
  }
}
