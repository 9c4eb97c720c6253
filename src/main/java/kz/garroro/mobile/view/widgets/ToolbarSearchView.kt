package kz.garroro.mobile.view.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SearchView

/**
 * The search field of the toolbar's search item (R.menu.search_menu).
 */
class ToolbarSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.searchViewStyle
) : SearchView(context, attrs, defStyleAttr) {

    /**
     * Sets the query without submitting it; the query text listener sees the change.
     */
    fun setQuery(query: CharSequence?) = setQuery(query, false)
}
