/*
 * Reads the flag_secure parameter: a value containing true or 1 wins over false or 0, and
 * otherwise the result is null.
 */
package kz.garroro.mobile.core.web

import kz.garroro.mobile.utils.UrlWrap

internal fun UrlWrap.checkFlagSecureParam(url: UrlWrap): Boolean? = when {
    parameters["flag_secure"]?.contains("true") == true -> true
    parameters["flag_secure"]?.contains("1") == true -> true
    parameters["flag_secure"]?.contains("false") == true -> false
    parameters["flag_secure"]?.contains("0") == true -> false
    else -> null
}
