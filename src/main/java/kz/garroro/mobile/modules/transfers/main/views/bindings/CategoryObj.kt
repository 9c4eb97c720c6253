/*
 * Wraps a possibly null Category for view binding and exposes its description visibility and an
 * icon URL with a fallback.
 */
package kz.garroro.mobile.modules.transfers.main.views.bindings

import android.view.View
import kz.garroro.mobile.R
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.modules.transfers.main.model.Category
import kz.garroro.mobile.view.Metrics
import kz.garroro.mobile.view.widgets.processIconUrl

class CategoryObj(val category: Category?) {

    val descriptionVisibility: Int = if (category?.description != null) View.VISIBLE else View.GONE

    /**
     * Computed again on each read. With no category or no icon URL, it falls back to a string
     * resource filled with null and the display density name.
     */
    val iconUrl: String get() =
        category?.iconUrl?.processIconUrl()
            ?: App.context.getString(R.string.resources_icons_transfers_url, null, Metrics.displayDensityName)
}
