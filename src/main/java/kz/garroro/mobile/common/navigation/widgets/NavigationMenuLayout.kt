/*
 * Builds a vertical side-menu column of navigation item widgets, routes their clicks through
 * itself and reports PCM campaign analytics for them. The constructor gets the widgets from
 * NavigationMenuManager, adds them as children, ties the messenger item's badge to a live observer
 * and registers the inner AnalyticHelper as a scroll listener. layoutPcmNavViewInfo attaches badge
 * and label data to items and queues those with data for a single "viewed" report. That report is
 * sent on scroll or through the callback handed to the side menu delegate while attached. Clicks
 * log PCM "clicked" events before being passed to the listener given through setOnClickListener.
 */
package kz.garroro.mobile.common.navigation.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.navigation.pcm.view.model.PcmNavViewInfo
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.async.model.Disposable
import kz.garroro.mobile.core.pcm.analytics.logger.PcmNavigationAnalyticLogger
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticsData
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.view.Metrics
import kz.garroro.mobile.view.UiUtils

open class NavigationMenuLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Declared before the init block so it is already built when init registers it as a scroll
     * listener, since Kotlin runs initializers in declaration order.
     */
    private val analyticHelper: AnalyticHelper = AnalyticHelper()

    private val log = Log(this)

    private var clickListener: OnClickListener? = null
    /**
     * Holds only the messenger badge subscription, which onDetachedFromWindow disposes.
     */
    private var disposable: Disposable? = null
    /**
     * Menu widgets in display order, assigned once in init and walked by layoutPcmNavViewInfo and
     * setSelectedItem.
     */
    private var navigationItemList: List<NavigationMenuItemWidget> = emptyList()

    // A null value does not clear the current delegate
    var sideMenuDelegate: SideMenuDelegate? = null
        set(value) {
            if (value != null) {
                field = value
            }
        }

    /**
     * One lambda instance, so the same callback is handed to the delegate on every attach.
     */
    private val sideMenuOpenedCallback: () -> Unit = {
        analyticHelper.sendVisible()
    }

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        setBackgroundColor(ContextCompat.getColor(context, R.color.navigationDrawerViewColor))
        setPadding(0, Metrics.DP.toPx(16), 0, Metrics.DP.toPx(16))

        removeAllViews()

        // onEach returns the list it walks, so each widget is both added as a child and kept in
        // navigationItemList.
        navigationItemList = NavigationMenuManager.getNavigationItemsLayout(context).onEach {
            when (it.id) {
                R.id.navigation_item_messenger -> subscribeMessengerBadge(it)
            }
            addView(it)
        }

        viewTreeObserver.addOnScrollChangedListener(analyticHelper)

        // Must run after the widgets are added, because it walks the current children.
        initClickListeners()
    }

    private fun initClickListeners() {
        // Only NavigationMenuItemWidget children get this layout as their click listener.
        repeat(childCount) {
            val child = getChildAt(it)
            if (child is NavigationMenuItemWidget) {
                child.setOnClickListener(this)
            }
        }
    }

    private fun subscribeMessengerBadge(messengerItem: NavigationMenuItemWidget) {
        val badgeManager = messengerUnit.badgeManager
        // Seeds the badge with the current count so it is correct before the first update arrives.
        messengerItem.setBadge(badgeManager.observer.data.menuCount)
        // Live updates need a BaseActivity's actor, so with any other context the badge is set
        // only once.
        val activity = context as? BaseActivity
        activity?.let {
            disposable = badgeManager.observer.observe(it.actor) { data ->
                messengerItem.setBadge(data.menuCount)
            }
        }
    }

    fun layoutPcmNavViewInfo(data: PcmNavViewInfo) {
        log.info("layoutPcmNavViewInfo(data=$data)")
        navigationItemList.forEach {
            // Both values are assigned even when null, which replaces any data from an earlier
            // call.
            val (badgeViewData, labelViewData) = data.toBadgeLabel(it.navigationItem)
            it.pcmNavBadgeViewData = badgeViewData
            it.pcmNavLabelViewData = labelViewData

            // Items with neither badge nor label are not queued, so they never produce a viewed
            // event.
            if (badgeViewData == null && labelViewData == null) return@forEach
            analyticHelper.setPcmNavViewInfo(it)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Paired with onDetachedFromWindow, which clears the callback with null.
        sideMenuDelegate?.setSideOpenedCallback(sideMenuOpenedCallback)
    }

    override fun onClick(v: View) {
        // Analytics run first, then the outer listener, if one is set, gets the same view.
        analyticHelper.sendClicked(v)
        clickListener?.onClick(v)
    }

    override fun onDetachedFromWindow() {
        disposable?.dispose()
        super.onDetachedFromWindow()

        sideMenuDelegate?.setSideOpenedCallback(null)
    }

    /**
     * The layout keeps itself as its own listener, so a click on the layout also passes through
     * onClick, where sendClicked ignores it because it is not an item widget.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        clickListener = l
        super.setOnClickListener(this)
    }

    /**
     * When the id matches an item, that item alone is set active, and an unknown id leaves every
     * item inactive.
     */
    fun setSelectedItem(navigationItemId: Int) {
        val child = findViewById<NavigationMenuItemWidget>(navigationItemId)

        if (child != null) {
            navigationItemList.forEach {
                it.setActive(it == child)
            }
            return
        }

        navigationItemList.forEach {
            it.setActive(false)
        }
    }

    private inner class AnalyticHelper : ViewTreeObserver.OnScrollChangedListener {
        /**
         * Passed as the percentage argument to UiUtils.isViewVisibleByHeight.
         */
        private val minVerticalPercentage = 10

        /**
         * A LinkedHashSet keeps insertion order and ignores duplicates, so an item queued twice is
         * reported once.
         */
        private val notShownChildren: MutableSet<NavigationMenuItemWidget> = LinkedHashSet()

        override fun onScrollChanged() {
            sendVisible()
        }

        fun setPcmNavViewInfo(data: NavigationMenuItemWidget) {
            notShownChildren.add(data)
        }

        fun sendVisible() {
            // Iterating a copy lets the loop remove entries from the original set without a
            // ConcurrentModificationException.
            notShownChildren.toMutableSet()
                    .forEach {
                        val isVisible = UiUtils.isViewVisibleByHeight(it, minVerticalPercentage)
                        if (isVisible) {
                            log.info("${it.navigationTitle}'s viewed")
                            sendViewed(it)
                            // Removal means each queued item reports viewed at most once, until
                            // layoutPcmNavViewInfo queues it again.
                            notShownChildren.remove(it)
                        }
                    }
        }

        fun sendClicked(v: View) {
            // Clicks on views other than menu items are ignored.
            val childView = (v as? NavigationMenuItemWidget) ?: return
            log.info("${childView.navigationTitle}'s clicked")

            // Badge and label are logged separately, so an item with both produces two clicked
            // events.
            childView.pcmNavBadgeViewData?.let {
                PcmNavigationAnalyticLogger.logClicked(
                        PcmAnalyticsData(
                                campaignId = it.campaignId,
                                objectId = it.objectId,
                                trigger = it.trigger
                        )

                )
            }
            childView.pcmNavLabelViewData?.let {
                PcmNavigationAnalyticLogger.logClicked(
                        PcmAnalyticsData(
                                campaignId = it.campaignId,
                                objectId = it.objectId,
                                trigger = it.trigger
                        )
                )
            }
        }

        /**
         * Mirrors sendClicked: one viewed event for the badge and one for the label, if each is
         * present.
         */
        private fun sendViewed(view: NavigationMenuItemWidget) {
            view.pcmNavBadgeViewData?.let {
                PcmNavigationAnalyticLogger.logViewed(
                        PcmAnalyticsData(
                                campaignId = it.campaignId,
                                objectId = it.objectId,
                                trigger = it.trigger
                        )
                )
            }
            view.pcmNavLabelViewData?.let {
                PcmNavigationAnalyticLogger.logViewed(
                        PcmAnalyticsData(
                                campaignId = it.campaignId,
                                objectId = it.objectId,
                                trigger = it.trigger
                        )
                )
            }
        }
    }
}
