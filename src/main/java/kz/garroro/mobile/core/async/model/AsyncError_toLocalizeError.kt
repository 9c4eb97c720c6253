/*
 * Fills user-facing title and description on an AsyncError from string resources, choosing by
 * whether a title is present and by the error code.
 */
package kz.garroro.mobile.core.async.model

import android.content.Context

import kz.garroro.mobile.R

fun AsyncError.toLocalizeError(context: Context?): AsyncError {
    // The first matching case wins, so a NETWORK_UNAVAILABLE error with a null title gets only the
    // default title. With a null context, every copied field becomes null.
    return this.takeIf { title == null }?.copy(
        title = context?.getString(R.string.common_error_default)
    )
        ?: this.takeIf { code == NETWORK_UNAVAILABLE }?.copy(
            title = context?.getString(R.string.common_internet_unavailable_title),
            description = context?.getString(R.string.common_internet_unavailable_description)
        )
        ?: this.takeIf { code == SERVER_UNAVAILABLE }?.copy(
            title = context?.getString(R.string.common_server_unavailable_title),
            description = context?.getString(R.string.common_server_unavailable_description)
        )
        ?: this
}
