/*
 * Predicate that is true when the tested entrance URL matches the URL given at construction.
 */
package kz.garroro.mobile.core.web

import kz.garroro.mobile.utils.UrlWrap

internal class EntranceUrlMatch(private val url: UrlWrap) : (UrlWrap) -> Boolean {

    override fun invoke(entranceUrl: UrlWrap): Boolean {
        return entranceUrl.matches(url, false)
    }
}
