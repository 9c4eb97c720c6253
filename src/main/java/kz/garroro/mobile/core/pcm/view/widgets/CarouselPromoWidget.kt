/*
 * Shows a horizontal carousel of promo campaigns with an optional title above and a clickable
 * footer below, and reports campaign views and clicks to a Delegate. setData fills the title and
 * footer, pushes the items through DiffUtil into the inner adapter, asks the pcm manager to rotate
 * campaigns, and then schedules a scroll to currentPosition. A scroll listener reports items as
 * they come into view. currentPosition is updated by scrolling and clicks and can be saved to and
 * restored from a Bundle. Every position sent to the delegate is 1-based.
 */
package kz.garroro.mobile.core.pcm.view.widgets

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.pcm.pcmUnit
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticsData
import kz.garroro.mobile.core.pcm.view.model.PcmViewData
import kz.garroro.mobile.core.pcm.view.model.promo.PcmPromoData
import kz.garroro.mobile.core.pcm.view.model.promo.PcmPromoInfo
import kz.garroro.mobile.core.pcm.view.model.promo.PcmPromoItemViewData
import kz.garroro.mobile.core.pcm.view.model.promo.toCarouselData
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.view.BindingViewHolder

class CarouselPromoWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val adapter = BindingRecyclerAdapter()
    /**
     * Derived once from screen width. For widthPixels 1080: viewHolderWidth = 486, imageWidth =
     * 464 (464.4 truncated), and imageHeight = 296 (464 × 0.64 = 296.96 truncated).
     */
    private val viewHolderWidth: Int
    private val imageWidth: Int
    private val imageHeight: Int
    private val displayMetrics: DisplayMetrics
    private lateinit var footerView: TextView
    private lateinit var titleView: TextView
    private lateinit var carouselRecyclerView: RecyclerView

    var delegate: Delegate? = null
    /**
     * 0-based adapter index. It is set from the first completely visible item on each scroll and
     * from the clicked item. It is read by the scroll that setData posts.
     */
    private var currentPosition = 0

    interface Delegate {
        fun onCampaignViewed(analyticsData: PcmAnalyticsData)
        fun onCampaignClicked(analyticsData: PcmAnalyticsData, actionUrl: String)
    }

    init {
        displayMetrics = context.resources.displayMetrics
        viewHolderWidth = (displayMetrics.widthPixels * LARGEST_VIEW_COEFFICIENT).toInt()
        imageWidth = (displayMetrics.widthPixels * IMAGE_WIDTH_COEFFICIENT).toInt()
        imageHeight = (imageWidth * ASPECT_RATIO).toInt()
        val view = inflate(context, R.layout.promo_carousel_widget, this) as LinearLayout
        view.apply {
            orientation = LinearLayout.VERTICAL
            titleView = findViewById(R.id.title_text)
            carouselRecyclerView = findViewById(R.id.carousel)
            footerView = findViewById(R.id.footer_text)
        }
        // Stops one gesture's touches from being split across child views. Nested scrolling is
        // turned off for this container.
        isMotionEventSplittingEnabled = false
        isNestedScrollingEnabled = false

        carouselRecyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@CarouselPromoWidget.adapter
        }

        setCarouselListener()
    }

    /**
     * Reports every visible item at once. The range check skips reporting when the layout manager
     * returns a negative position or a range outside the current items.
     */
    private fun logAppearedItems() {
        if (adapter.itemCount > 0) {
            val firstVisible = (carouselRecyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
                    ?: 0
            val lastVisible = (carouselRecyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition()
                    ?: 0
            if (firstVisible >= 0 && lastVisible >= firstVisible && lastVisible < adapter.itemCount) {
                for (i in firstVisible..lastVisible) {
                    logItemToAnalytics(i)
                }
            }
        }
    }

    private fun logItemToAnalytics(itemPosition: Int) {
        adapter.getCarouselItemData(itemPosition)?.also {
            // getItemPosition is 1-based, so the first item is reported as position 1.
            val adsGarroroId = adapter.getItemPosition(it)
            delegate?.onCampaignViewed(it.analyticsData.copy(position = adsGarroroId))
        }
    }

    /**
     * Picks the rotating campaign with the smallest priority value and moves it past the largest
     * one. For example, priorities 1 (rotating), 3 and 5 send the id of the priority-1 campaign
     * with new priority 6. Nothing is sent if no campaign rotates or the list is empty.
     */
    private fun rotateCampaigns(campaigns: List<PcmViewData<PcmPromoData>>) {
        val focusCampaign = campaigns.filter { it.rotation }.minByOrNull { it.priority }
        val targetCampaignId = focusCampaign?.campaignId
        val lowestPriority = campaigns.maxByOrNull { it.priority }?.priority?.inc()
        if (targetCampaignId != null && lowestPriority != null) {
            pcmUnit?.pcmManager?.rotateCampaigns(targetCampaignId, lowestPriority)
        }
    }

    private fun setCarouselListener() {
        carouselRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // The visible range seen at the previous scroll event, kept per listener and starting
            // at 0..0. It is used to spot which edge gained a new item.
            private var visibleFirstPrev = 0
            private var visibleLastPrev = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val firstVisible = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
                        ?: 0
                val lastVisible = (recyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition()
                        ?: 0

                // An offset of 0 means the list is at its start, so all visible items are
                // reported. Otherwise only one newly revealed item is reported: the new last item
                // when the range moved right (for example, 0..2 to 1..3 reports index 3), or the
                // new first item when it moved left.
                if (recyclerView.computeHorizontalScrollOffset() == 0) {
                    logAppearedItems()
                } else {
                    val itemPosition = when {
                        lastVisible > visibleLastPrev -> adapter.getCarouselItemData(lastVisible)
                        firstVisible < visibleFirstPrev -> adapter.getCarouselItemData(firstVisible)
                        else -> null
                    }

                    itemPosition?.also {
                        val adsGarroroId = adapter.getItemPosition(it)
                        delegate?.onCampaignViewed(it.analyticsData.copy(position = adsGarroroId))
                    }
                }
                visibleFirstPrev = firstVisible
                visibleLastPrev = lastVisible
                currentPosition = (carouselRecyclerView.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition()
                        ?: 0
            }

        })
    }

    /**
     * The footer is shown even when its text is null. A click does nothing without a URL. With a
     * URL, the widget's context must be a BaseActivity, or the cast throws ClassCastException.
     */
    private fun setFooter(footerText: String?, footerUrl: String?) {
        footerView.text = footerText
        footerView.visibility = View.VISIBLE
        footerView.setOnClickListener {
            footerUrl?.let { navigationUnit.manager.forUrl(UrlWrap.wrap(it)) }?.launch((context as BaseActivity).actor)
        }
    }

    private fun setTitle(title: String?) {
        titleView.text = title
        titleView.visibility = View.VISIBLE
    }

    /**
     * Reads the index saved by saveState. It takes effect only if called before the scroll posted
     * by setData runs.
     */
    fun restoreState(state: Bundle) {
        currentPosition = state.getInt(CURRENT_POSITION)
    }

    fun saveState(state: Bundle) {
        state.putInt(CURRENT_POSITION, currentPosition)
    }

    fun setData(promoData: PcmPromoInfo) {
        // Title and footer are only ever made visible here. When the header or footer is absent,
        // those views keep their previous state.
        promoData.header?.label?.also { setTitle(it) }
        promoData.footer?.also { setFooter(it.label, it.actionUrl) }
        adapter.setData(promoData.viewData.toCarouselData())
        rotateCampaigns(promoData.viewData)
        // Posted to the next animation frame so the scroll runs after the diff updates have been
        // dispatched to the adapter.
        carouselRecyclerView.postOnAnimation { carouselRecyclerView.scrollToPosition(currentPosition) }
    }

    private inner class BindingRecyclerAdapter : RecyclerView.Adapter<BindingViewHolder>() {

        private var carouselItems: List<PcmPromoItemViewData> = emptyList()

        fun setData(data: List<PcmPromoItemViewData>) {
            // The diff compares the old list with the new one. The list is replaced before
            // dispatching, so the adapter callbacks triggered by dispatch already read the new
            // items.
            val diffResult = DiffUtil.calculateDiff(CarouselDiffCallback(carouselItems, data))
            carouselItems = data
            diffResult.dispatchUpdatesTo(this)
        }

        /**
         * Returns null for any out-of-range position, including -1.
         */
        fun getCarouselItemData(position: Int) = carouselItems.getOrNull(position)

        /**
         * The layout id doubles as the view type and is inflated directly in onCreateViewHolder,
         * so there is only one type.
         */
        override fun getItemViewType(position: Int) = R.layout.carousel_promo_item

        override fun getItemCount() = carouselItems.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            val holder = BindingViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false))
            return holder.apply {
                with(binding.root) {
                    val params = layoutParams
                    params.width = viewHolderWidth
                    layoutParams = params
                    // Assumes the root of the item layout is a ViewGroup whose first child is the
                    // image. That child gets the computed image size.
                    val imageView = (binding.root as ViewGroup).getChildAt(0)
                    val imageParams = imageView.layoutParams
                    imageParams.apply {
                        width = imageWidth
                        height = imageHeight
                    }
                    imageView.layoutParams = imageParams
                }
            }
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) =
                with(carouselItems[position]) {
                    // Each bind passes a new ItemAct to the item binding, which routes clicks to
                    // onClick.
                    holder.bind(this, ItemAct())
                }

        // 1-based position of the item, 0 when it is not in the list
        fun getItemPosition(item: PcmPromoItemViewData) = carouselItems.indexOf(item) + 1
    }

    inner class ItemAct {

        /**
         * A result of 0 means the item is no longer in the list. In that case currentPosition is
         * left as it was, and the delegate still receives position 0.
         */
        fun onClick(item: PcmPromoItemViewData) {
            val adsGarroroId = adapter.getItemPosition(item)
            if (adsGarroroId != 0) {
                currentPosition = adsGarroroId - 1
            }
            delegate?.onCampaignClicked(item.analyticsData.copy(position = adsGarroroId), item.actionUrl)
        }
    }

    /**
     * Both checks use full equality, so an item whose content changed is treated as a removal plus
     * an insertion rather than an update.
     */
    inner class CarouselDiffCallback(private val oldList: List<PcmPromoItemViewData>, private val newList: List<PcmPromoItemViewData>) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldList[oldItemPosition] == newList[newItemPosition]

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldList[oldItemPosition] == newList[newItemPosition]
    }

    companion object {
        /**
         * Bundle key under which saveState and restoreState keep currentPosition.
         */
        private const val CURRENT_POSITION = "kz.garroro.mobile.core.pcm.view.widgets#position"
        /**
         * Fractions of the screen width. ASPECT_RATIO turns the image width into its height.
         */
        private const val LARGEST_VIEW_COEFFICIENT = .45
        private const val IMAGE_WIDTH_COEFFICIENT = .43
        private const val ASPECT_RATIO = .64
    }
}
