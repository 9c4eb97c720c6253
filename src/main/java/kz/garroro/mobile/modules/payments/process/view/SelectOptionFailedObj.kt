/*
 * Derives two mutually exclusive view visibilities from the search text and the failure flag.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.view.View

data class SelectOptionFailedObj(val searchText: String, val isFailed: Boolean = false) {

    val failedViewVisibility: Int = if (isFailed) View.VISIBLE else View.GONE

    /**
     * Empty search text hides this view, and a failure always hides it.
     */
    val searchEmptyViewVisibility: Int = if (searchText.isNotEmpty() && !isFailed) View.VISIBLE else View.GONE
}
