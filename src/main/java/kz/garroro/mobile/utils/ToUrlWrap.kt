/*
 * Extension shortcuts that forward strings or string arrays, with or without a domain, to UrlWrap.
 */
package kz.garroro.mobile.utils

internal fun Array<String>.toUrlWrap(domain: String) = UrlWrap.wrapDomain(domain, this)

internal fun String.toUrlWrap() = UrlWrap.wrap(this)

internal fun String.toUrlWrap(domain: String) = UrlWrap.wrapDomain(domain, this)
