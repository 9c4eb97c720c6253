/*
 * Provides one row of a navigation menu: it inflates a layout into itself, fixes its height at
 * 50dp and keeps references to the child views it finds. setNavigationItem binds an enum entry's
 * id, title and icon. The two PCM view-data properties control the promo image and the subtitle.
 * setActive shows the arrow and a highlight and stores the flag that the touch listener reads to
 * decide on press feedback. The child references are set in init, which runs in the constructor,
 * so the setters work on any fully constructed widget.
 */
package kz.garroro.mobile.common.navigation.widgets

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import kz.garroro.mobile.R
import kz.garroro.mobile.common.navigation.pcm.view.model.PcmNavBadgeViewData
import kz.garroro.mobile.common.navigation.pcm.view.model.PcmNavLabelViewData
import kz.garroro.mobile.core.pcm.view.model.PcmViewData
import kz.garroro.mobile.view.Metrics

/**
 * The layout parameter lets a subclass inflate a different layout, but that layout must contain
 * every view id looked up in init.
 */
open class NavigationMenuItemWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    layout: Int = R.layout.common_navigation_menu_item
) : ConstraintLayout(context, attrs, defStyleAttr),
    NavigationMenuItem {

    private lateinit var navigationIcon: ImageView
    private lateinit var title: TextView
    private lateinit var subTitle: TextView
    private lateinit var navigationArrow: View
    private lateinit var promoImage: ImageView
    private lateinit var badge: TextView
    private lateinit var divider: View

    /**
     * Only setActive changes this flag, and the touch listener reads it through isActive().
     */
    private var isActive: Boolean = false

    /**
     * Compared with equals, so assigning an equal value does nothing. A null value, null data or
     * null badgeUrl hides the promo image.
     */
    var pcmNavBadgeViewData: PcmViewData<PcmNavBadgeViewData>? = null
        set(value) {
            if (field != value) {
                setPromoBadge(value?.data?.badgeUrl)
                field = value
            }
        }

    var pcmNavLabelViewData: PcmViewData<PcmNavLabelViewData>? = null
        set(value) {
            // The subtitle is hidden when the text is null. A null color keeps the color that was
            // last applied.
            if (field != value) {
                setSubtitle(value?.data?.value)
                setSubtitleTextColor(value?.data?.textColor)
                field = value
            }
        }

    /**
     * Stays null until setNavigationItem is called.
     */
    private var currentNavigationItem: NavigationItem? = null

    val navigationItem: NavigationItem?
        get() = currentNavigationItem

    /**
     * The widget takes the item's id, so two widgets holding BANK and GARRORO_GOLD end up with the
     * same view id.
     */
    fun setNavigationItem(item: NavigationItem) {
        currentNavigationItem = item

        id = item.id
        item.title?.let { title.text = context.getString(it) }

        item.drawableIcon
            ?.let { navigationIcon.setImageResource(it) }
            ?: run {
                navigationIcon.visibility = View.GONE
            }
    }

    private fun setPromoBadge(badgeUrl: String?) {
        badgeUrl?.let {
            // Glide ties the request to this view's lifecycle and loads the image asynchronously,
            // while the visibility change on the next line applies at once.
            Glide.with(this)
                .load(Uri.parse(badgeUrl))
                .into(promoImage)
            promoImage.visibility = View.VISIBLE
        } ?: run {
            promoImage.visibility = View.GONE
        }
    }

    private fun setSubtitle(subtitle: String?) {
        subtitle?.let {
            subTitle.text = subtitle
            subTitle.visibility = View.VISIBLE
        } ?: run {
            subTitle.visibility = View.GONE
        }
    }

    private fun setSubtitleTextColor(color: Int?) {
        color?.let {
            subTitle.setTextColor(it)
        }
    }

    /**
     * Returns the title view's current text, whether it came from setNavigationItem or from the
     * layout.
     */
    override val navigationTitle: String
        get() = title.text.toString()

    init {
        LayoutInflater.from(context).inflate(layout, this, true)
        // Overwrites any layout params set before init runs, giving the row full width and a
        // height of 50dp converted to pixels.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, Metrics.DP.toPx(50))
        navigationIcon = findViewById(R.id.navigation_icon)
        title = findViewById(R.id.navigation_view_title)
        subTitle = findViewById(R.id.navigation_view_subtitle)
        navigationArrow = findViewById(R.id.navigation_arrow)
        promoImage = findViewById(R.id.navigation_view_stock_badge)
        badge = findViewById(R.id.badge)
        divider = findViewById(R.id.divider)
        setOnTouchListener(TouchListener())
        invalidate()
        requestLayout()
    }

    fun isActive(): Boolean {
        return isActive
    }

    open fun setActive(isActivate: Boolean) {
        if (isActivate) {
            navigationArrow.visibility = View.VISIBLE
            // The color resource is loaded as a Drawable to serve as the highlight background.
            background = ContextCompat.getDrawable(context, R.color.garroro_greyish_brown)
        } else {
            navigationArrow.visibility = View.GONE
            background = null
        }
        isActive = isActivate
    }

    /**
     * For example, setBadge(3) shows "3", while 0 or any negative value hides the badge and clears
     * its text.
     */
    fun setBadge(value: Int) {
        if (value > 0) {
            badge.visibility = View.VISIBLE
            badge.text = "$value"
        } else {
            badge.visibility = View.GONE
            badge.text = ""
        }
    }

    // Highlights an inactive item while it is being pressed
    private inner class TouchListener : OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            // Passes the event to ConstraintLayout's own onTouchEvent first, so pressed state and
            // click handling still run before the background changes.
            super@NavigationMenuItemWidget.onTouchEvent(event)
            if (!isActive()) {
                // Active rows are skipped so that the highlight set by setActive stays in place.
                // Move events match no branch and leave the background as it is.
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> background =
                        ContextCompat.getDrawable(context, R.color.garroro_greyish_brown)
                    MotionEvent.ACTION_CANCEL -> background =
                        ContextCompat.getDrawable(context, R.color.transparent)
                    MotionEvent.ACTION_UP -> {
                        background = ContextCompat.getDrawable(context, R.color.transparent)
                    }
                }
            }
            // Returning true consumes the event, so after ACTION_DOWN this row receives the rest
            // of the gesture, including the UP or CANCEL that clears the highlight.
            return true
        }
    }
}
