/*
 * Base for every navigation route. A subclass supplies its menu item id, its URL patterns as
 * strings and a createTarget factory. parse converts the patterns into UrlWrap objects on the
 * webview domain and calls createTarget only when one of them prefix-matches the URL; otherwise it
 * returns null.
 */
package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.utils.toUrlWrap
import kz.garroro.mobile.utils.UrlWrap

abstract class Route(patternUriList: Array<String>) {
    abstract val navigationItemId: Int

    open val domain = ConfigurationController.webviewDomain

    /**
     * Lazy so the conversion runs on the first parse, after a subclass has initialized any
     * override of domain. An eager base initializer would read domain before that. The lambda uses
     * the constructor parameter, which shadows this property.
     */
    protected open val patternUriList by lazy {
        patternUriList.toUrlWrap(domain)
    }

    private val debugPatternUriList = ConfigurationController.trustedUrl.flatMap { trustedUrl ->
        patternUriList.toUrlWrap(trustedUrl.toString())
    }

    /**
     * Matching is by prefix (fullMatch = false): "/pay" patterns also accept deeper paths and query
     * strings.
     */
    fun parse(targetUrl: UrlWrap, startFromUrl: String? = null, title: String? = null): Target? {
        val hasMatched = patternUriList.any { url ->
            url.matches(targetUrl, fullMatch = false)
        }
        if (hasMatched) {
            return createTarget(targetUrl, startFromUrl, title)
        }

        return null
    }

    abstract fun createTarget(targetUrl: UrlWrap?, startFromUrl: String? = null, title: String? = null): Target
}
