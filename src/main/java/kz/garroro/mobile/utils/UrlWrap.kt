/*
 * Wraps an Android Uri so URLs can be compared, matched against wildcard route patterns and
 * parceled. The constructor lowercases the path, scheme and authority once and builds a
 * query-parameter map with lowercased keys. Matching, parameter lookup and prefix checks read
 * those cached values, while endsWith and isTrusted read the raw Uri. Companion helpers build
 * instances from strings and join a domain and a relative path with exactly one slash.
 */
package kz.garroro.mobile.utils

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.util.Locale
import java.util.regex.Pattern
import kotlin.jvm.JvmStatic
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.core.navigation.navigationUnit

class UrlWrap(
    val uri: Uri
) : KParcelable {
    private val path = uri.path?.lowercase(Locale.getDefault())
    private val scheme = uri.scheme?.lowercase(Locale.getDefault())
    private val authority = uri.authority?.lowercase(Locale.getDefault())

    // A path containing '*' is treated as a wildcard pattern
    private val patternPath = path?.takeIf { it.contains("*") }?.let { Pattern.compile(it.replace("*", ".*")) }

    /**
     * Opaque URIs such as "mailto:x" get no parameters, because Uri throws when asked for query
     * names on them.
     */
    val parameters: Map<String, String> = if (uri.isOpaque) {
        emptyMap()
    } else {
        // If two names differ only by case, the later one overwrites the earlier entry;
        // getQueryParameter gives the first value of a repeated name.
        uri.queryParameterNames.associate { it.lowercase(Locale.getDefault()) to uri.getQueryParameter(it) }
    }

    /**
     * Uses the path in its original case, unlike startsWith.
     */
    fun endsWith(pathSuffix: String, ignoreCase: Boolean = false): Boolean {
        return uri.path?.endsWith(pathSuffix, ignoreCase = ignoreCase) == true
    }

    fun getParameter(name: String): String? {
        return parameters[name.lowercase(Locale.getDefault())]
    }

    /**
     * Compares hosts only, so scheme, port and path play no part.
     */
    fun isTrusted(trusted: UrlWrap?): Boolean {
        return (trusted != null && trusted.uri.host == uri.host) || ConfigurationController.trustedUrl.any { it.uri.host == uri.host }
    }

    fun matches(target: UrlWrap, fullMatch: Boolean): Boolean {
        return scheme == target.scheme && authority == target.authority && patternPath?.let { target.path != null && it.matcher(target.path).matches() } ?:
        (return path == target.path && (!fullMatch || parameters.size == target.parameters.size) && parameters.all { it.value == target.parameters[it.key] })
    }

    fun startsWith(pathPrefix: String): Boolean {
        return this.path?.startsWith(pathPrefix, true) ?: false
    }

    override fun toString(): String {
        return uri.toString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(uri, flags)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<UrlWrap> {
            override fun createFromParcel(source: Parcel): UrlWrap {
                // A missing Uri fails loudly rather than producing an empty wrapper.
                return source.readParcelable<Uri>(Uri::class.java.classLoader)?.let(::UrlWrap)
                    ?: throw Exception("Expected ${Uri::class.java.simpleName}, got null")
            }

            override fun newArray(size: Int): Array<UrlWrap?> {
                return arrayOfNulls(size)
            }
        }

        @Deprecated("should not depend on NavigationUnit.manager")
        @JvmStatic
        fun start(actor: Actor, urlWrap: UrlWrap, clearTask: Boolean = false) {
            navigationUnit.manager.forUrl(urlWrap)?.launch(actor, clearTask)
        }

        @JvmStatic
        fun wrap(uris: Array<String>): List<UrlWrap> {
            return uris.map { wrap(it) }
        }

        @JvmStatic
        fun wrap(uri: String): UrlWrap {
            return UrlWrap(Uri.parse(uri))
        }

        @JvmStatic
        fun wrapDomain(domain: String, path: Array<String>): List<UrlWrap> {
            return path.map { wrapDomain(domain, it) }
        }

        @JvmStatic
        fun wrapDomain(domain: String, path: String): UrlWrap {
            return wrap(
                when {
                    path.isEmpty() -> domain
                    path.startsWith("action://") || path.startsWith("http") -> path
                    domain.endsWith("/") && path.startsWith("/") -> domain.substring(0, domain.length - 1) + path
                    !domain.endsWith("/") && !path.startsWith("/") -> "$domain/$path"
                    else -> domain + path
                }
            )
        }
    }
}
