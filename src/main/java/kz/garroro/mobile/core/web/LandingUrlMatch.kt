/*
 * Predicate that is true when a URL matches the configuration's landing URL, which is read on each
 * call.
 */
package kz.garroro.mobile.core.web

import kz.garroro.mobile.utils.UrlWrap

private class LandingUrlMatch(private val configuration: WebConfiguration) : (UrlWrap) -> Boolean {

    override fun invoke(it: UrlWrap): Boolean {
        return it.matches(configuration.landingUrl, false)
    }
}
