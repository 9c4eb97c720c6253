/*
 * Sends HTTP requests through one OkHttpClient built at construction, which has a 100 MiB disk
 * cache in the app cache directory, the custom TLS socket factory and trust manager, and 30-second
 * read and write timeouts. send turns an HttpRequest into an OkHttp request, runs the call inside
 * actor.execute through the Firebase Performance wrapper, and settles a DeferrableResult. A
 * successful GET resolves with the raw body bytes. A POST body is parsed as JSON: it resolves when
 * the status is successful and the body has "data", and rejects with the parsed "error" object
 * when one exists. Every other outcome, including any thrown exception, rejects with a plain
 * AsyncError.
 */
package kz.garroro.mobile.core.network.http

import java.io.BufferedReader
import java.io.File
import java.util.concurrent.TimeUnit

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.GarroroTLSSocketFactory
import kz.garroro.mobile.core.network.GarroroX509TrustManager
import kz.garroro.mobile.core.network.http.model.HTTPMethod
import kz.garroro.mobile.core.network.http.model.HttpError
import kz.garroro.mobile.core.network.http.model.HttpRequest
import kz.garroro.mobile.core.network.http.model.HttpResponse
import kz.garroro.mobile.core.network.http.model.toAsyncError
import kz.garroro.mobile.utils.json.JSObject

import okhttp3.Cache
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class HttpClientImpl(private val actor: Actor) : HttpClient {

    private val client: OkHttpClient

    companion object {

        /**
         * Used for POST bodies whenever request.mediaType is null.
         */
        private val JSON: MediaType = "application/json; charset=utf-8".toMediaType()

        /**
         * 30 * 1000 = 30000 ms, applied to reads and writes only, so the connect timeout stays at
         * OkHttp's default.
         */
        private const val REQUEST_TIMEOUT: Int = 30 * 1000
    }

    init {
        // 100 * 1024 * 1024 = 104857600 bytes, the size above which OkHttp evicts cached entries.
        val cacheSize = 100L * 1024L * 1024L // 100 MiB

        client = OkHttpClient.Builder()
            .cache(Cache(getCacheDir(), cacheSize))
            .sslSocketFactory(GarroroTLSSocketFactory, GarroroX509TrustManager.manager)
            .readTimeout(REQUEST_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
            .writeTimeout(REQUEST_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
            .build()
    }

    private fun getCacheDir(): File {
        // If actor.context is null, the parent is null and java.io.File treats "http_cache" as a
        // path relative to the working directory.
        val cacheDir = File(actor.context?.cacheDir, "http_cache")
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        return cacheDir
    }

    override fun send(request: HttpRequest)
            : DeferredResult<HttpResponse> {

        val deferrableResult = DeferrableResult<HttpResponse>()

        // Building the request also happens inside this block, so an exception from toHttpUrl on a
        // malformed URL reaches the catch below and rejects the result instead of escaping send.
        actor.execute {
            try {

                val okHttpRequest = Request.Builder()
                    .url(request.url.toHttpUrl().newBuilder().apply {
                        // addQueryParameter appends and percent-encodes each pair, so repeated
                        // names produce repeated query pairs.
                        request.parameters.forEach { (name, value) -> addQueryParameter(name, value) }
                    }.build())
                    .let {
                        when (request.method) {
                            HTTPMethod.POST -> {
                                // A null body is sent as an empty string.
                                it.post((request.body ?: "").toRequestBody(request.mediaType ?: JSON))
                            }
                            HTTPMethod.GET -> {
                                it.get()
                            }
                        }
                    }
                    .let {
                        // A null header map adds nothing, and addHeader appends rather than
                        // replaces, so existing values for the same name are kept.
                        request.headers?.forEach { header ->
                            it.addHeader(header.key, header.value)
                        }
                        it
                    }.build()

                // Only the body length is logged, never its content.
                Log("HTTP REQUEST").info("network sending http request: ${request.body?.length ?: 0} chars")

                // The call blocks until the response headers arrive or a timeout throws, which
                // lands in the catch.
                val response = FirebasePerfOkHttpClient.execute(client.newCall(okHttpRequest))
                // use closes the response and its body once the branches finish, on both the
                // success and the failure paths.
                response.use {
                    if (request.method == HTTPMethod.GET) {
                        // The body is read before the status check, so the stream is consumed in
                        // both cases, and a missing body gives null bodyMedia.
                        val body = response.body?.bytes()
                        if (response.isSuccessful) {
                            // The JSON body is left empty, and maxAge is -1 when the response has
                            // no Cache-Control max-age.
                            deferrableResult.resolve(HttpResponse(
                                code = response.code,
                                body = JSObject(),
                                bodyMedia = body,
                                maxAge = response.cacheControl.maxAgeSeconds
                            ))
                        }else {
                            Log(this).warn("response is failed responseCode = ${response.code}")
                            // The status code is only logged, so the caller receives a generic
                            // error.
                            deferrableResult.reject(AsyncError())
                        }

                    } else if (request.method == HTTPMethod.POST) {

                        // Reads the whole body as text, and a missing body yields null.
                        val body = response.body?.byteStream()
                            ?.bufferedReader()?.use(BufferedReader::readText)

                        Log("HTTP RESPONSE").info("network response body: ${body?.length ?: 0} chars")
                        val jsonBody = JSObject(body)

                        // Branch order matters. A 500 reply whose body has "data" but no "error"
                        // falls through to the generic rejection, while an "error" object is
                        // honoured whatever the status is.
                        when {
                            response.isSuccessful && jsonBody.has("data") -> {
                                deferrableResult.resolve(HttpResponse(
                                    code = response.code,
                                    body = jsonBody,
                                ))
                            }
                            jsonBody.has("error") -> {
                                // The error object is read with HttpError.READER and converted
                                // into the AsyncError that callers receive.
                                deferrableResult.reject(jsonBody.getObject("error", HttpError.READER).toAsyncError())
                            }
                            else -> {
                                Log(this).warn("processed message response structure inappropriate")
                                deferrableResult.reject(AsyncError())
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // The exception, whether a timeout, I/O failure or parse failure, is logged but
                // not passed on, so every failure reaches callers as a plain AsyncError.
                Log("HTTP FAILED").info("network response error: ${e.message}")
                Log("HTTP FAILED").error(e)
                deferrableResult.reject(AsyncError())
            }
        }

        // Callers observe the outcome through this deferred once the block above resolves or
        // rejects it.
        return deferrableResult.deferred
    }
}
