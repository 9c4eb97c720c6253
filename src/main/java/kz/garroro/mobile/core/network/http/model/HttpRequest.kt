/*
 * HttpRequest is an immutable request value made by Builder, used directly or through the
 * companion build, which applies a block to a fresh Builder. Each builder starts with an X-Locale
 * header and, when metaPhoneCallState is non-null, an X-Call header. Later header calls with the
 * same name overwrite these.
 */
package kz.garroro.mobile.core.network.http.model

import kz.garroro.mobile.common.locale.LocaleManager
import kz.garroro.mobile.core.app.metaPhoneCallState
import okhttp3.MediaType

class HttpRequest private constructor(
    val url: String,
    val method: HTTPMethod,
    val body: String?,
    val headers: Map<String, String>,
    val parameters: Map<String, String>,
    val mediaType: MediaType? = null,
    val cacheEnabled: Boolean = false
) {

    class Builder internal constructor(val url: String, var method: HTTPMethod) {

        private var body: String? = null
        private var headers: MutableMap<String, String> = mutableMapOf("X-Locale" to LocaleManager.locale.value)
        private var parameters: MutableMap<String, String> = mutableMapOf()
        private var mediaType: MediaType? = null
        private var cacheEnabled: Boolean = false

        /**
         * Property initializers run before init, so headers already exists when header() is called
         * here.
         */
        init {
            metaPhoneCallState?.let { header("X-Call", it) }
        }

        fun method(method: HTTPMethod) = apply { this.method = method }
        fun parameter(name: String, value: String) = apply { this.parameters[name] = value }
        fun header(name: String, value: String) = apply { this.headers[name] = value }
        fun body(body: String) = apply { this.body = body }
        fun mediaType(mediaType: MediaType) = apply { this.mediaType = mediaType }
        fun enableCache(enable: Boolean) = apply { cacheEnabled = enable }

        /**
         * The builder's maps are passed as they are, so repeated builds from one builder share the
         * same header and parameter maps.
         */
        fun build(): HttpRequest = HttpRequest(
            url = url,
            method = method,
            body = body,
            headers = headers,
            parameters = parameters,
            mediaType = mediaType,
            cacheEnabled = cacheEnabled
        )
    }

    companion object {
        fun build(url: String, method: HTTPMethod, block: Builder.() -> Unit): HttpRequest {
            val builder = Builder(url, method)
            block.invoke(builder)
            return builder.build()
        }
    }

}
