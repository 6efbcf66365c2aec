package com.intellij.cwm.transport.http

import com.intellij.cwm.transport.http.requests.RequestOptions
import com.intellij.openapi.diagnostic.Logger
import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import kotlin.reflect.KClass

/** Calls the session server over HTTP and reads its JSON answers. */
abstract class HttpClientBase(@Suppress("UNUSED_PARAMETER") config: ClientConfig) {
  abstract val uri: URI

  private val client: HttpClient = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NORMAL).build()

  /** Sends [body] to [path] under [url]; returns the parsed answer and its status, or throws [ErrorHttpResponseException]. */
  fun <T : Any> execute(
    url: URI,
    path: String,
    method: String,
    body: String?,
    headers: Map<String, String>,
    parse: (String, KClass<T>) -> T,
    type: KClass<T>,
    options: RequestOptions
  ): Pair<T, Int> {
    val builder = HttpRequest.newBuilder(url.resolve(path)).timeout(options.timeout)
      .method(method, body?.let { HttpRequest.BodyPublishers.ofString(it) } ?: HttpRequest.BodyPublishers.noBody())
    headers.forEach { (name, value) -> builder.header(name, value) }
    val response = client.send(builder.build(), HttpResponse.BodyHandlers.ofString())
    val text = response.body().orEmpty()
    if (response.statusCode() >= 400) {
      throw ErrorHttpResponseException(response.statusCode(), text.ifBlank { "HTTP ${response.statusCode()}" })
    }
    return parse(text.ifBlank { "{}" }, type) to response.statusCode()
  }

  /** The session server's protocol: primary speaks sessions with credentials, secondary the older calls. */
  enum class Mode { PRIMARY, SECONDARY }

  companion object {
    private val LOG = Logger.getInstance(HttpClientBase::class.java)

    @Volatile @JvmStatic var mode: Mode = Mode.PRIMARY

    @JvmStatic fun isPrimaryMode(): Boolean = mode == Mode.PRIMARY
    @JvmStatic fun isSecondaryMode(): Boolean = mode == Mode.SECONDARY
    @JvmStatic fun logger(): Logger = LOG
  }
}
