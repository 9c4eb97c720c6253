/*
 * Callbacks for the category list: retrying a failed load, and selecting an item by its launch
 * URL.
 */
package kz.garroro.mobile.modules.transfers.main.views.bindings

interface CategoryAct {
    fun onWillRetryLoadCategories()

    fun onItemSelected(launchUrl: String)
}
