/*
 * Navigation menu item for zhuma built on layout_zhuma, with a red background, a visible badge and
 * an arrow shown only while the item is active.
 */
package kz.garroro.mobile.common.navigation.zhuma.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import kz.garroro.mobile.R
import kz.garroro.mobile.common.navigation.widgets.NavigationMenuItemWidget

class ZhumaNavMenuItemWidget(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NavigationMenuItemWidget(context, attrs, defStyleAttr, R.layout.layout_zhuma) {

    /**
     * Assigned in init(), so calling setActive before init has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var navigationArrow: ImageView
    override val navigationTitle = "zhuma"

    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0) {
        init(context)
    }

    init {
        init(context)
    }

    fun init(context: Context) {
        navigationArrow = findViewById(R.id.navigation_arrow)
        setBackgroundColor(ContextCompat.getColor(context, R.color.garroro_red))
        // Removes any touch listener on this view, leaving touches to the default View handling.
        setOnTouchListener(null)

        val navigationBadgeImage = findViewById<ImageView>(R.id.navigation_view_stock_badge)
        navigationBadgeImage.visibility = View.VISIBLE
    }

    /**
     * Only the arrow changes; GONE rather than INVISIBLE also frees the arrow's layout space while
     * inactive.
     */
    override fun setActive(isActivate: Boolean) {
        navigationArrow.visibility = if (isActivate) View.VISIBLE else View.GONE
    }
}
