/*
 * Calls a load-more callback when a vertical list nears its end, either while scrolling toward
 * that end or when the user drags at an end that can no longer scroll. The end is the bottom
 * normally and the top when the layout manager has reverseLayout set.
 */
package kz.garroro.mobile.view.layouts

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class EndlessScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val visibleThreshold: Int,
    private val callback: () -> Unit,
) : RecyclerView.OnScrollListener() {
    // направление прокрутки к концу списка с учетом reverseLayout
    private val direction = if (layoutManager.reverseLayout) -1 else 1

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Covers a list already at its end: onScrolled gets no movement there, so a new drag at
        // the edge is what asks for more.
        if (!recyclerView.canScrollVertically(direction) && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            callback()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val visibleItemCount = layoutManager.itemCount
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        // Fires on every scroll event toward the end inside the threshold, e.g. 50 items,
        // threshold 5 and last visible 45 gives 50 >= 50.
        if (direction * dy > 0 && lastVisibleItem + visibleThreshold >= visibleItemCount) {
            callback()
        }
    }
}
