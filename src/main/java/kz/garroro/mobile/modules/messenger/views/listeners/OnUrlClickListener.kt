/*
 * Callback that receives only the text of a tapped link.
 */
package kz.garroro.mobile.modules.messenger.views.listeners

interface OnUrlClickListener {
    fun onUrlClick(url: String)
}
