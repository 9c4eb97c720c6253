/*
 * Receives the URL string of a link span that was clicked in text.
 */
package kz.garroro.mobile.modules.qr.view.model

interface OnUrlSpanClickListener {
    fun onUrlClick(url: String)
}
