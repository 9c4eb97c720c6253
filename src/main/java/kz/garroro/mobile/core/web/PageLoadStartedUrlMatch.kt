/*
 * Predicate that is true when the tested URL matches the URL given at construction.
 */
package kz.garroro.mobile.core.web

import kz.garroro.mobile.utils.UrlWrap

internal class PageLoadStartedUrlMatch(private val url: UrlWrap) : (UrlWrap) -> Boolean {

    override fun invoke(it: UrlWrap): Boolean {
        return it.matches(url, false)
    }
}
