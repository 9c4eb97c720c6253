/*
 * Shows a horizontally scrolling product carousel under an optional header and reports item clicks
 * and item views to a Delegate. setData converts product info into item view data and hands it to
 * the inner adapter, which diffs it against its current list. A scroll listener and
 * logAppearedItems read the adapter's list to report items as they become fully visible, while
 * ItemAct forwards clicks. Every reported analytics copy carries the item's 1-based position in
 * the current list.
 */
package kz.garroro.mobile.core.pcm.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kz.garroro.mobile.R
import kz.garroro.mobile.core.pcm.analytics.model.PcmProductAnalyticsData
import kz.garroro.mobile.core.pcm.view.model.products.PcmProductInfo
import kz.garroro.mobile.core.pcm.view.model.products.PcmProductItemViewData
import kz.garroro.mobile.core.pcm.view.model.products.toCarouselData
import kz.garroro.mobile.view.BindingViewHolder

class CarouselProductsWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface Delegate {
        fun onProductClicked(analyticsData: PcmProductAnalyticsData, actionUrl: String)
        fun onProductViewed(analyticsData: PcmProductAnalyticsData)
    }

    var delegate: Delegate? = null

    private val adapter = BindingRecyclerAdapter()

    private lateinit var carouselRecyclerView: RecyclerView
    private lateinit var headerView: TextView

    private val displayMetrics: DisplayMetrics = context.resources.displayMetrics
    /**
     * Each cell is 41% of the screen width; for example, a 1080 px screen gives 442 px.
     */
    private val viewHolderWidth: Int = (displayMetrics.widthPixels * 0.41).toInt()
    /**
     * For example, a 1080 px screen gives 356 px here and 267 px for the height, a 4:3 ratio.
     */
    private val imageWidth = (displayMetrics.widthPixels * 0.33).toInt()
    private val imageHeight = (imageWidth * 0.75).toInt()

    init {
        View.inflate(context, R.layout.products_carousel_widget, this)
        orientation = VERTICAL
        headerView = findViewById(R.id.title_text)
        carouselRecyclerView = findViewById(R.id.carousel)
        // Touch splitting and nested scrolling are turned off on the widget itself, not on the
        // inner RecyclerView.
        isMotionEventSplittingEnabled = false
        isNestedScrollingEnabled = false
        carouselRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        carouselRecyclerView.adapter = adapter
        setCarouselListener()
    }

    /**
     * Reports every fully visible item from first to last inclusive; it is called while the list
     * sits at offset zero.
     */
    private fun logAppearedItems() {
        if (adapter.itemCount <= 0) return

        var first = (carouselRecyclerView.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: 0
        val last = (carouselRecyclerView.layoutManager as? LinearLayoutManager)?.findLastCompletelyVisibleItemPosition() ?: 0

        // A -1 position, meaning nothing is fully visible, or an inverted range stops here; with
        // first 0 and last 2, items 0, 1 and 2 are reported.
        if (first < 0 || last < first || last >= adapter.itemCount || first > last) return

        while (true) {
            logItemToAnalytics(first)
            if (first == last) break
            first += 1
        }
    }

    private fun logItemToAnalytics(itemPosition: Int) {
        adapter.getCarouselItemData(itemPosition)?.let {
            // The position is looked up again by equality, so it is 1-based and points at the
            // first equal item.
            val position = adapter.getItemPosition(it)
            delegate?.onProductViewed(it.analyticsData.copy(position = position))
        }
    }

    private fun setCarouselListener() {
        carouselRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Stores the previous fully visible range, which is compared with the new range to
            // find newly revealed items.
            var visibleFirstPrev = 0
            var visibleLastPrev = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val first = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: 0
                val last = (recyclerView.layoutManager as? LinearLayoutManager)?.findLastCompletelyVisibleItemPosition() ?: 0

                // At scroll offset zero, the whole visible range is reported instead of a single
                // item.
                if (recyclerView.computeHorizontalScrollOffset() == 0) {
                    logAppearedItems()
                } else {
                    (when {
                        // At most one item is reported per callback: first the new last item,
                        // otherwise the new first item. For example, last moving from 2 to 3
                        // reports index 3 as position 4.
                        last > visibleLastPrev -> adapter.getCarouselItemData(last)
                        first < visibleFirstPrev -> adapter.getCarouselItemData(first)
                        else -> null
                    })?.let {
                        val position = adapter.getItemPosition(it)
                        delegate?.onProductViewed(it.analyticsData.copy(position = position))
                    }
                }

                // Saved after every callback, including the zero-offset branch.
                visibleFirstPrev = first
                visibleLastPrev = last
            }
        })
    }

    private fun setHeader(text: String?) {
        headerView.visibility = View.VISIBLE
        headerView.text = text
    }

    /**
     * The header is only changed when one is present, while the item list is always replaced.
     */
    fun setData(data: PcmProductInfo) {
        data.header?.let { setHeader(it.label) }
        adapter.setData(data.viewData.toCarouselData())
    }

    /**
     * Both checks use ==, so an item whose equality changes is diffed as a removal plus an
     * insertion rather than an update.
     */
    inner class CarouselDiffCallback(private val oldList: List<PcmProductItemViewData>, private val newList: List<PcmProductItemViewData>) : DiffUtil.Callback() {
        override fun getOldListSize() = oldList.size
        override fun getNewListSize() = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldList[oldItemPosition] == newList[newItemPosition]
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldList[oldItemPosition] == newList[newItemPosition]
    }

    inner class ItemAct {
        fun onClick(item: PcmProductItemViewData) {
            val position = adapter.getItemPosition(item)
            delegate?.onProductClicked(item.analyticsData.copy(position = position), item.actionUrl)
        }
    }

    private inner class BindingRecyclerAdapter : RecyclerView.Adapter<BindingViewHolder>() {
        private var carouselItems = listOf<PcmProductItemViewData>()

        fun getCarouselItemData(position: Int): PcmProductItemViewData? {
            return carouselItems.getOrNull(position)
        }

        override fun getItemCount() = carouselItems.size

        override fun getItemViewType(position: Int) = R.layout.carousel_products_item

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            // A new ItemAct is created on every bind and passed to the holder together with the
            // item.
            holder.bind(carouselItems[position], ItemAct())
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            // The view type is the layout id from getItemViewType. The root must be a
            // ConstraintLayout or the cast throws, and its first child gets the imageWidth by
            // imageHeight size.
            DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), viewType, parent, false).apply {
                root.layoutParams = root.layoutParams.apply { width = viewHolderWidth }
                (root as ConstraintLayout).apply {
                    getChildAt(0).apply {
                        layoutParams = layoutParams.apply {
                            width = imageWidth
                            height = imageHeight
                        }
                    }
                }
                return BindingViewHolder(this)
            }
        }

        fun setData(data: List<PcmProductItemViewData>) {
            // The diff is computed against the old list, and the list is swapped before dispatch
            // so rebinds read the new items.
            val diff = DiffUtil.calculateDiff(CarouselDiffCallback(carouselItems, data))
            carouselItems = data
            diff.dispatchUpdatesTo(this)
        }

        // 1-based position of the item
        fun getItemPosition(item: PcmProductItemViewData): Int {
            // indexOf uses equality and returns -1 when the item is absent, so index 0 gives 1 and
            // a missing item gives 0.
            return carouselItems.indexOf(item) + 1
        }
    }
}
