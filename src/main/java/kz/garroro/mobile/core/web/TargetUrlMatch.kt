/*
 * Predicate that is true when the tested URL matches the target URL captured at construction.
 */
package kz.garroro.mobile.core.web

import kz.garroro.mobile.utils.UrlWrap

private class TargetUrlMatch(private val currentTargetUrl: UrlWrap) : (UrlWrap) -> Boolean {

    override fun invoke(it: UrlWrap): Boolean {
        return it.matches(currentTargetUrl, false)
    }
}
