/*
 * Predicate that is true when the tested URL matches the URL given at construction.
 */
package kz.garroro.mobile.core.web

import kz.garroro.mobile.utils.UrlWrap

private class UserXUrlMatch(private val url: UrlWrap) : (UrlWrap) -> Boolean {

    override fun invoke(userXUrl: UrlWrap): Boolean {
        return userXUrl.matches(url, false)
    }
}
