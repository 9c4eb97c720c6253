/*
 * Holds one alternative payment option for display, where descriptionVisibility is VISIBLE only
 * for a non-blank description and GONE otherwise.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.view.View

import kz.garroro.mobile.utils.UrlWrap

data class AlternativeOptionObj(
        val title: String?,
        val description: String?,
        val actionUrl: UrlWrap
) {
    val descriptionVisibility = if (description?.isNotBlank() == true) View.VISIBLE else View.GONE
}
