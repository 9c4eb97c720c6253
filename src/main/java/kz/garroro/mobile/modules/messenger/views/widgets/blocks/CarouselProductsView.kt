/*
 * Shows a horizontally scrolling row of product cards and reports views and clicks to a Delegate.
 * setData hands the list to the inner adapter, which diffs it against the current list and builds
 * each card with sizes scaled from the carousel width. A scroll listener compares the fully
 * visible positions with those from the previous scroll event and reports newly revealed products
 * through onProductViewed. Card clicks go through ItemAct to onProductClicked. Positions sent to
 * analytics are 1-based, and no events are sent until setProductAct has set a delegate.
 */
package kz.garroro.mobile.modules.messenger.views.widgets.blocks

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kz.garroro.mobile.R
import kz.garroro.mobile.modules.messenger.analytics.model.ProductAnalyticsData
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.ProductData
import kz.garroro.mobile.view.BindingViewHolder
import kz.garroro.mobile.view.Metrics

class CarouselProductsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    // Carousel is narrower on hdpi screens
    private val displayMetrics = Metrics.DP.toPx(
        if ("hdpi" == Metrics.getDisplayDensityName()) 238
        else 270
    )
    /**
     * Example at 3 px per dp: 810 px gives a card width of 445 (810 × 0.55 = 445.5, truncated), an
     * image width of 356 and an image height of 217 (356 × 0.61).
     */
    private val viewHolderWidth = (displayMetrics * 0.55).toInt()
    private val imageWidth = (displayMetrics * 0.44).toInt()
    private val imageHeight = (imageWidth * 0.61).toInt()
    private val recyclerAdapter = BindingRecyclerAdapter()
    private var delegate: Delegate? = null

    init {
        // Fixes the view's own width to the same dp value used for displayMetrics, so cards keep
        // their proportion to the carousel.
        layoutParams = LayoutParams(
            Metrics.DP.toPx(
                if ("hdpi" == Metrics.getDisplayDensityName()) 238
                else 270
            ),
            LayoutParams.WRAP_CONTENT
        )
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = recyclerAdapter

        setPadding(
            Metrics.DP.toPx(11),
            Metrics.DP.toPx(16),
            Metrics.DP.toPx(11),
            0
        )

        setCarouselListener()
    }

    /**
     * Reports every fully visible item. The range check skips the case where the layout manager
     * returns -1 (no fully visible item) or where an index lies beyond the adapter's item count.
     */
    private fun logAppearedItems() {
        if (recyclerAdapter.itemCount > 0) {
            val startIndex = (layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: 0
            val endIndex = (layoutManager as? LinearLayoutManager)?.findLastCompletelyVisibleItemPosition() ?: 0
            if (startIndex in 0..endIndex && endIndex < recyclerAdapter.itemCount && startIndex <= endIndex) {
                for (index in startIndex..endIndex) {
                    logItemToAnalytics(index)
                }
            }
        }
    }

    /**
     * Sends a view event for one 0-based adapter index, converting it to a 1-based position. An
     * index with no item is ignored because getOrNull returns null.
     */
    private fun logItemToAnalytics(itemPosition: Int) {
        recyclerAdapter.getCarouselItemData(itemPosition)?.let { carouselItem ->
            delegate?.onProductViewed(
                analyticsData = ProductAnalyticsData(
                    productId = carouselItem.id,
                    count = recyclerAdapter.itemCount,
                    position = itemPosition + 1
                )
            )
        }
    }

    private fun setCarouselListener() {
        addOnScrollListener(object : OnScrollListener() {
            var visibleFirstPrev = 0
            var visibleLastPrev = 0

            // Reports at most one item per scroll event. Example: if the previous last visible
            // item was 2 and it is now 3, item 3 is reported. The previous values are updated
            // after each event so the next comparison is made against this one.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val visibleFirst = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: 0
                val visibleLast = (recyclerView.layoutManager as? LinearLayoutManager)?.findLastCompletelyVisibleItemPosition() ?: 0
                // At the scroll start, all fully visible items are reported, and this happens on
                // every scroll event while the offset stays 0.
                if (recyclerView.computeHorizontalScrollOffset() == 0) {
                    logAppearedItems()
                } else {
                    val carouselItem = when {
                        visibleLast > visibleLastPrev -> recyclerAdapter.getCarouselItemData(visibleLast)
                        visibleFirst < visibleFirstPrev -> recyclerAdapter.getCarouselItemData(visibleFirst)
                        else -> null
                    }
                    carouselItem?.let {
                        // getItemPosition is already 1-based, so no +1 is added here, unlike
                        // logItemToAnalytics.
                        val itemPosition = recyclerAdapter.getItemPosition(carouselItem)
                        delegate?.onProductViewed(
                            analyticsData = ProductAnalyticsData(
                                productId = it.id,
                                count = recyclerAdapter.itemCount,
                                position = itemPosition
                            )
                        )
                    }
                }
                visibleFirstPrev = visibleFirst
                visibleLastPrev = visibleLast
            }
        })
    }

    /**
     * Replaces the shown products. The adapter works out inserts and removals from the old list.
     */
    fun setData(products: List<ProductData>) {
        recyclerAdapter.setData(products)
    }

    fun setProductAct(productAct: Delegate) {
        delegate = productAct
    }

    /**
     * Holds the product list. Every row uses the same layout, whose resource id doubles as the
     * view type.
     */
    private inner class BindingRecyclerAdapter : RecyclerView.Adapter<BindingViewHolder>() {
        private var carouselItems: List<ProductData> = listOf()

        fun getCarouselItemData(position: Int): ProductData? = carouselItems.getOrNull(position)

        override fun getItemCount(): Int = carouselItems.size

        /**
         * 1-based position of the first item equal to the argument. It returns 0 if the item is
         * not in the list.
         */
        fun getItemPosition(item: ProductData): Int = carouselItems.indexOf(item) + 1

        override fun getItemViewType(position: Int): Int = R.layout.messenger_part_product_view

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            // A new ItemAct is created for every bind. Clicks always resolve the position from the
            // current list, not from the bind position.
            holder.bind(carouselItems[position], ItemAct())
        }

        /**
         * viewType is the layout resource id from getItemViewType. The root gets the card width,
         * and its first child gets the image size.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            val binding = DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context), viewType, parent, false
            )
            val params = binding.root.layoutParams
            params.width = viewHolderWidth
            binding.root.layoutParams = params

            val root = (binding.root as ConstraintLayout)
            val content = root.getChildAt(0)
            val nestedParams = content.layoutParams
            nestedParams.width = imageWidth
            nestedParams.height = imageHeight
            content.layoutParams = nestedParams

            return BindingViewHolder(binding)
        }

        fun setData(data: List<ProductData>) {
            // The diff has to be computed against the old list before it is replaced. Assigning
            // carouselItems before dispatchUpdatesTo makes getItemCount return the new size when
            // the RecyclerView applies the updates.
            val diff = DiffUtil.calculateDiff(CarouselDiffCallback(carouselItems, data))
            carouselItems = data
            diff.dispatchUpdatesTo(this)
        }
    }

    inner class CarouselDiffCallback(
        private val oldList: List<ProductData>, private val newList: List<ProductData>
    ) : DiffUtil.Callback() {
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        /**
         * Items are matched by full equality, so a product whose fields changed counts as a
         * removal plus an insertion rather than an update.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun getNewListSize(): Int = newList.size
        override fun getOldListSize(): Int = oldList.size
    }

    inner class ItemAct : ProductAct {
        override fun onClick(data: ProductData) {
            val itemPosition = recyclerAdapter.getItemPosition(data)
            delegate?.onProductClicked(
                actionUrl = data.targetUrl, analyticsData = ProductAnalyticsData(
                    productId = data.id, count = recyclerAdapter.itemCount, position = itemPosition
                )
            )
        }
    }

    /**
     * Receiver of carousel events. If it is not set, clicks and views are silently dropped.
     */
    interface Delegate {
        fun onProductClicked(actionUrl: String?, analyticsData: ProductAnalyticsData)
        fun onProductViewed(analyticsData: ProductAnalyticsData)
    }
}
