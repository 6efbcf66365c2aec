/*
 * Forwards a browser resource request over a URLConnection and streams the reply back to the
 * browser. processRequest opens the connection, copies the request headers and, for HTTP, sets the
 * method, turns off redirects and writes any request body. getResponseHeaders then copies the
 * response headers, status, MIME type and length, and readResponse is called repeatedly to fill
 * buffers. All of these share the connection field, so the later calls depend on processRequest
 * having set it. A companion object unpacks a string table once and decodes entries on demand for
 * log messages, caching each result.
 */
package com.jetbrains.rdserver.cef

import com.jetbrains.rd.platform.codeWithMe.cef.asByteArray
import org.cef.callback.CefCallback
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse
import java.io.BufferedOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

/**
 * Handles default logic for simple CefResourceHandler.
 * readResponse will load the data from a URLConnection. Headers that came from the server are sent back to the client.
 * All headers from the client are sent to the server.
 */
internal class BackendDefaultCefResourceHandler : CefResourceHandler {
  /**
   * Read without an initialization check by getResponseHeaders and readResponse, so they throw if
   * processRequest never reached its assignment, for example when URL construction failed.
   */
  private lateinit var connection: URLConnection

  override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
    try {
      val _connection = URL(request.url).openConnection()
      // Assigned before headers and body are sent, so cancel can still close it if a later step
      // throws.
      connection = _connection

      val headers = hashMapOf<String, String>()
      request.getHeaderMap(headers)
      for (entry in headers.entries) {
        _connection.setRequestProperty(entry.key, entry.value)
      }

      if (_connection is HttpURLConnection) {
        // Redirects are not followed here, so a 3xx status and its headers are copied through to
        // the browser unchanged.
        _connection.instanceFollowRedirects = false
        _connection.requestMethod = request.method

        val data = asByteArray(request.postData)
        if (data != null) {
          // The body is written before any response method is called, because HttpURLConnection
          // sends the request when the response is first read.
          _connection.doOutput = true
          _connection.outputStream.buffered().use {
            it.write(data)
          }
        }
      }
    }
    catch (e: IOException) {
      // Returning false without calling Continue makes CEF treat the request as failed.
      LOG.debug(decryptString(2012636921, 2012622604, 15700387815241L.toInt()) + request.url, e)
      return false
    }
    // Continue tells CEF the response headers are ready to be fetched.
    callback.Continue()
    return true
  }

  override fun getResponseHeaders(response: CefResponse, responseLength: IntRef, redirectUrl: StringRef) {
    val connection = this.connection
    for (entry in connection.headerFields.entries) {
      val key = entry.key
      val values = entry.value
      if (key != null) {
        // HttpURLConnection reports the status line under a null key, which is skipped. Repeated
        // values are joined with ", ", so two Set-Cookie values become a single header.
        response.setHeaderByName(key, values.joinToString(), true)
      }
    }
    val status = when (connection) {
      is HttpURLConnection -> try {
        connection.responseCode
      } catch (e: IOException) {
        // A failure to read the status becomes -1 rather than throwing into CEF.
        LOG.debug(decryptString(925029407, 925039695, 51869395021218L.toInt()), e)
        -1
      }
      else -> HttpURLConnection.HTTP_OK // let's treat it as a successful response
    }
    response.status = status
    // The MIME type drops any parameters: "text/html; charset=UTF-8" becomes "text/html". A value
    // without ';' is kept whole, and a null content type clears the MIME type.
    connection.contentType?.let { contentType ->
      response.mimeType = contentType.indexOf(';')
        .takeIf { it >= 0 }
        ?.let { contentType.substring(0, it) }
        ?: contentType
    } ?: response.setMimeType(null)
    // contentLength is -1 when the server gives no length, which CEF takes as unknown.
    responseLength.set(connection.contentLength)
  }

  override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesRead: IntRef, callback: CefCallback): Boolean {
    // errorStream is non-null only after an error status, so an error page's body is read from it.
    // Otherwise the normal input stream is used.
    val read = try {
      ((connection as? HttpURLConnection)?.errorStream ?: connection.getInputStream()).read(dataOut, 0, bytesToRead)
    }
    catch (e: IOException) {
      LOG.debug(decryptString(1742672505, -1742671712, 23362879400927L.toInt()), e)
      -1
    }

    // A read of -1 or 0, or an IOException, ends the response. A positive count is reported
    // through bytesRead.
    return if (read <= 0) {
      false
    } else {
      bytesRead.set(read)
      true
    }
  }

  override fun cancel() {
    // Nothing needs closing if processRequest never assigned the connection.
    if (!::connection.isInitialized) return
    try {
      // Close errors are ignored, since the request is already being abandoned.
      connection.getInputStream().close()
    }
    catch (e: IOException) {
    }
  }

  private companion object {
    // per-position xor mask used when unpacking the string table
    private val UNPACK_MASKS = intArrayOf(30, 62, 37, 99, 76, 63, 35)

    // offset chosen by the low byte of an entry's first character
    private val SHIFTS = intArrayOf(
      179, 176, 158, 193, 64, 234, 202, 3, 229, 33, 148, 58, 238, 82, 191, 139,
      117, 115, 18, 56, 212, 47, 198, 205, 99, 31, 255, 65, 105, 62, 194, 84,
      14, 32, 29, 71, 155, 157, 119, 101, 89, 180, 24, 251, 35, 165, 135, 91,
      98, 92, 10, 215, 228, 196, 161, 189, 106, 214, 177, 223, 57, 11, 132, 61,
      28, 130, 79, 38, 110, 85, 175, 45, 54, 246, 151, 60, 190, 66, 49, 206,
      253, 232, 160, 178, 201, 44, 2, 48, 252, 52, 142, 13, 247, 0, 167, 37,
      240, 170, 134, 159, 208, 113, 121, 248, 129, 41, 109, 104, 40, 156, 249, 195,
      73, 127, 226, 213, 241, 114, 171, 80, 15, 70, 4, 164, 236, 102, 140, 108,
      19, 237, 112, 221, 125, 88, 244, 26, 143, 53, 147, 209, 188, 149, 187, 231,
      224, 219, 182, 50, 254, 183, 126, 181, 17, 27, 94, 6, 5, 199, 25, 30,
      217, 78, 97, 150, 21, 136, 12, 123, 86, 93, 225, 172, 34, 111, 43, 204,
      133, 76, 128, 39, 67, 137, 131, 16, 210, 184, 168, 169, 166, 23, 239, 8,
      96, 245, 220, 243, 233, 69, 103, 250, 152, 68, 162, 192, 20, 218, 81, 186,
      118, 107, 222, 90, 235, 174, 153, 242, 59, 36, 42, 185, 51, 122, 55, 74,
      197, 22, 207, 120, 77, 138, 173, 227, 87, 100, 63, 1, 144, 163, 154, 200,
      75, 211, 72, 216, 145, 9, 230, 95, 116, 124, 7, 203, 83, 46, 141, 146
    )

    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    /**
     * Each blob decodes into consecutive slots. Every character is XORed with the blob's mask
     * combined with UNPACK_MASKS[j % 7].
     */
    init {
      val strings = arrayOfNulls<String>(17)
      var count = 0
      // each blob is a run of entries, every entry but the first preceded by its length
      for ((blob, firstLength, mask) in listOf(Triple("", 7, 48), Triple("", 8, 50))) {
        var length = firstLength
        var pos = 0
        while (true) {
          val chars = blob.substring(pos, pos + length).toCharArray()
          for (j in chars.indices) {
            chars[j] = (chars[j].code xor (mask xor UNPACK_MASKS[j % 7])).toChar()
          }
          strings[count++] = String(chars).intern()
          pos += length
          if (pos >= blob.length) break
          length = blob[pos].code
          pos++
        }
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(17)
    }

    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // Only the low 16 bits select the slot. A cached string is returned before any decoding.
      val slot = (index xor key xor 0xffffb9b6.toInt()) and 0xffff
      decryptedStrings[slot]?.let { return it }
      val chars = encryptedStrings[slot]!!.toCharArray()
      val shift = SHIFTS[chars[0].code and 0xff]
      val mixed = seed xor key
      // The two running keys are wrapped into the range 0..255: a low byte of 10 with a shift of
      // 30 gives -20, which becomes 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // Each key is rotated right by 3 within 8 bits and then mixed with the decoded
          // character. Even and odd positions therefore each carry their own chain.
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
        } else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val decrypted = String(chars).intern()
      decryptedStrings[slot] = decrypted
      return decrypted
    }
  }
}
