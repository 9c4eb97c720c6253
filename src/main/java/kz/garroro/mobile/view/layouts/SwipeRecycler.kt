/*
 * Wraps a RecyclerView in a swipe-to-refresh layout with a load-more progress view. One vertical
 * LinearLayoutManager serves both the list and any EndlessScrollListener. Refresh stays off from
 * init until allowRefresh or isAllowRefresh turns it on. Callers set an adapter, opt in to paging
 * with allowLoadMore, and set isLoadingMore and isRefreshing as loads start and end.
 */
package kz.garroro.mobile.view.layouts

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import kz.garroro.mobile.R
import kz.garroro.mobile.databinding.CommonSwipeRecyclerBinding
import kz.garroro.mobile.view.BindingRecyclerAdapter

class SwipeRecycler @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    isReverse: Boolean = false
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = CommonSwipeRecyclerBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * isReverse becomes reverseLayout, which EndlessScrollListener reads once at construction to
     * pick its scroll direction.
     */
    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, isReverse)
    val recyclerView: RecyclerView
        get() = binding.recyclerView
    private var scrollListener: EndlessScrollListener? = null

    var isAllowRefresh: Boolean
        get() = binding.swipeLayout.isEnabled
        set(value) {
            binding.swipeLayout.isEnabled = value
        }

    fun allowLoadMore(loadThreshold: Int, callback: () -> Unit) {
        // Each call adds another listener; the field keeps only the latest, while earlier
        // listeners stay attached to the RecyclerView.
        scrollListener = EndlessScrollListener(layoutManager, loadThreshold, callback).also {
            binding.recyclerView.addOnScrollListener(it)
        }
    }

    fun allowRefresh(callback: () -> Unit) {
        binding.swipeLayout.apply {
            isEnabled = true
            setOnRefreshListener {
                // Jumps to the first item before calling back, so the refreshed list shows from
                // the top.
                layoutManager.scrollToPosition(0)
                callback()
            }
        }
    }

    /**
     * A null drawable leaves the background unchanged. A non-null one is set on the inner
     * RecyclerView, not on this FrameLayout.
     */
    fun setBackgroundColor(color: Drawable?) {
        color?.let {
            binding.recyclerView.background = it
        }
    }

    var isLoadingMore: Boolean
        get() = binding.progressBarLayout.isVisible
        set(value) {
            binding.progressBarLayout.isVisible = value
        }

    var isRefreshing: Boolean
        get() = binding.swipeLayout.isRefreshing
        set(value) {
            binding.swipeLayout.isRefreshing = value
        }

    init {
        binding.swipeLayout.apply {
            // Off until a refresh callback is given, so a swipe cannot start a refresh that has
            // nothing to handle it.
            isEnabled = false
            setColorSchemeResources(R.color.garroro_red)
        }
        binding.recyclerView.apply {
            this.layoutManager = this@SwipeRecycler.layoutManager
            // Stops touches from being split across children, so multi-touch goes to one child at
            // a time.
            isMotionEventSplittingEnabled = false
        }
    }

    // The same as setAdapter, written as a property; its JVM setter is renamed so it doesn't clash.
    var adapter: BindingRecyclerAdapter?
        get() = binding.recyclerView.adapter as? BindingRecyclerAdapter
        @JvmName("assignAdapter")
        set(value) {
            // A null assignment is ignored, so the getter keeps returning the previous adapter.
            value?.let { setAdapter(it) }
        }

    fun setAdapter(adapter: BindingRecyclerAdapter) {
        binding.recyclerView.run {
            this.adapter = adapter
            // Sticky header adapters also get a header decoration. Calling this again adds another
            // decoration and another observer.
            if (adapter is StickyRecyclerHeadersAdapter<*>) {
                val decoration = StickyRecyclerHeadersDecoration(adapter)
                addItemDecoration(decoration)
                adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                    // Only a whole-set change clears the cached headers; item-range notifications
                    // do not reach this override.
                    override fun onChanged() {
                        decoration.invalidateHeaders()
                    }
                })
            }
        }
    }
}
