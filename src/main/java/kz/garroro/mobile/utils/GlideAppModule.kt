/*
 * Configures Glide to fetch GlideUrl images through an OkHttp client that keeps a 100 MB HTTP
 * cache in a common directory, with Glide's own disk cache off by default. An interceptor on that
 * client catches URL-related IllegalArgumentExceptions, purges cache entries whose stored URL no
 * longer parses, or the whole cache if none fail, and then retries the request once.
 */
package kz.garroro.mobile.utils

import android.annotation.SuppressLint
import android.content.Context

import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

import java.io.InputStream

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.util.cache.commonDir

import okhttp3.Cache
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

@GlideModule
class GlideAppModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // Glide's own disk cache is skipped for every request unless a request overrides it,
        // leaving disk caching to the OkHttp cache below.
        builder.setDefaultRequestOptions(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // When no cache directory is available, Glide's default components are kept and neither
        // the OkHttp cache nor the interceptor is used.
        context.commonDir("glide")?.let { dir ->
            OkHttpClient.Builder().apply {
                // 100 MB
                Cache(dir, 100L * 1024 * 1024).also { cache ->
                    cache(cache)
                    addInterceptor(CheckCacheUrlsInterceptor(cache))
                }
            }.build().let { okHttpClient ->
                val factory = OkHttpUrlLoader.Factory(okHttpClient)
                // Replacing the GlideUrl-to-InputStream loader routes URL loads through this
                // client.
                registry.replace(GlideUrl::class.java, InputStream::class.java, factory)
            }
        } ?: super.registerComponents(context, glide, registry)
    }

    class CheckCacheUrlsInterceptor(private val cache: Cache) : Interceptor {

        // Removes cache entries with unparsable urls; clears the whole cache if none were found
        @SuppressLint("BinaryOperationInTimber")
        private fun evictFailedCacheUrls(cache: Cache, calledUrl: String) {
            cache.urls().apply {
                var isNotEvicted = true
                while (hasNext()) {
                    val url = next()
                    try {
                        url.toHttpUrl()
                    } catch (e: IllegalArgumentException) {

                        Log(this@CheckCacheUrlsInterceptor).error(Exception("An error{${e.message}} was found url{$url} in the cache for requestedUrl{$calledUrl}, the entry was deleted from the cache.", e))
                        // Removing through the urls() iterator evicts that entry from the cache.
                        remove()
                        isNotEvicted = false
                    }
                }
                // isNotEvicted stays true only when every stored URL parsed; the whole cache is
                // then emptied before intercept retries.
                if (isNotEvicted) cache.evictAll()
            }
        }

        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            return try {
                chain.proceed(request)
            } catch (e: IllegalArgumentException) {
                // Only exceptions whose message mentions url, in any case, lead to eviction;
                // others are rethrown unchanged.
                if (e.message?.contains("url", ignoreCase = true) == true) {
                    evictFailedCacheUrls(cache, request.url.toString())
                    // This retry is not guarded, so a second failure reaches the caller.
                    chain.proceed(request)
                } else throw e
            }
        }
    }
}
