/*
 * Keeps one ListData of flattened region items and shows them with sticky group headers, while the
 * subclass decides what each row binds. It always reports at least one row, so an empty state
 * draws a single loading or error row. setRegions replaces the data and redraws everything.
 */
package kz.garroro.mobile.common.region.view

import android.view.ViewGroup

import androidx.annotation.LayoutRes

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

import kotlin.math.max

import kz.garroro.mobile.R
import kz.garroro.mobile.common.region.model.RegionItem
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.view.BindingRecyclerAdapter
import kz.garroro.mobile.view.layouts.PlainStickyHeaderViewHolder

abstract class RegionListItemAdapter : BindingRecyclerAdapter(),
    StickyRecyclerHeadersAdapter<PlainStickyHeaderViewHolder> {

    /**
     * Starts as Loading with no items, so the loading layout shows before the first setRegions
     * call.
     */
    private var regions: ListData<RegionItem> = ListData.Loading(emptyList())

    abstract fun bindingForPosition(
        data: ListData<RegionItem>,
        position: Int
    ): Pair<Any?, Any?>

    override fun bindingForPosition(
        position: Int
    ): Pair<Any?, Any?> {
        return bindingForPosition(regions, position)
    }

    @LayoutRes
    override fun layoutIdForPosition(
        position: Int
    ) = when {
        // With items present, the region layout is used. When the list is empty, a Loading state
        // gets the loading layout and any other state gets the error layout.
        regions.items.isEmpty() && regions is ListData.Loading -> R.layout.payments_main_common_list_loading_item
        regions.items.isNotEmpty() -> R.layout.common_region_list_item
        else -> R.layout.payments_main_common_list_error_item
    }

    fun setRegions(regions: ListData<RegionItem>) {
        this.regions = regions
        notifyDataSetChanged()
    }

    /**
     * The placeholder row has no item, so it gets header id -1.
     */
    override fun getHeaderId(position: Int) = regions.items.getOrNull(position)?.groupId ?: -1L

    override fun onCreateHeaderViewHolder(
        parent: ViewGroup
    ) = PlainStickyHeaderViewHolder(parent)

    override fun onBindHeaderViewHolder(
        viewHolder: PlainStickyHeaderViewHolder,
        position: Int
    ) {
        viewHolder.bind(regions.items.getOrNull(position)?.groupName.toString())
    }


    /**
     * With zero items this returns 1, keeping the placeholder row.
     */
    override fun getItemCount() = max(regions.items.size, 1)
}
