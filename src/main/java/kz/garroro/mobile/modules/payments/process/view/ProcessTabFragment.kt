/*
 * Shows a set of combined payment items as swipeable tabs, one page per item. The ViewPager built
 * in onCreateView is the fragment's view, and its TabLayout is placed in the activity header.
 * onDestroyView removes the tab layout from the header again. Each page is an
 * AuthorizePageFragment or a PageFragment, chosen by the user's login state when the page is
 * created.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.payments.process.controller.PageIndex
import kz.garroro.mobile.modules.payments.process.model.CombinedItem
import kz.garroro.mobile.modules.payments.process.model.CombinedItems

class ProcessTabFragment: BaseFragment() {
    companion object {
        private const val ARG_COMBINED_ITEMS = "kz.garroro.mobile.PaymentProcessTabFragment#CombinedItems"
        fun create(combinedItems: CombinedItems): ProcessTabFragment {
            val fragment = ProcessTabFragment()
            val args = Bundle()
            args.putParcelable(ARG_COMBINED_ITEMS, combinedItems)
            fragment.arguments = args
            return fragment
        }
    }
    private var combinedItems: CombinedItems? = null
    private var tabLayout: TabLayout? = null
    override val title get() = combinedItems?.title

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        arguments?.getParcelable<CombinedItems>(ARG_COMBINED_ITEMS)?.also { combinedItems = it }
        // Falls back to the application context when the fragment has no context yet.
        val context = this.context ?: App.context
        val viewPager = ViewPager(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            id = R.id.viewPager
        }
        tabLayout = LayoutInflater.from(this.context).inflate(R.layout.base_tab_layout, container, false) as TabLayout
        baseActivity?.headerView?.addView(tabLayout)
        val adapter = combinedItems?.run { Adapter(items) }
        viewPager.apply {
            // An offscreen limit equal to the page count keeps every page alive; without combined
            // items the limit is 1.
            offscreenPageLimit = adapter?.count ?: 1
            setAdapter(adapter)
        }
        tabLayout?.setupWithViewPager(viewPager)
        // The starting tab is chosen only on first creation, so a restored fragment keeps the tab
        // the user was on.
        if (savedInstanceState == null) {
            (combinedItems?.selectedService ?: combinedItems?.items?.run { find {
                it == firstOrNull()
            }?.run { indexOf(firstOrNull()) } })?.also { tabLayout?.getTabAt(it)?.select() }
        }
        return viewPager
    }

    override fun onDestroyView() {
        // Removes the header tabs added in onCreateView, so they do not pile up when the view is
        // rebuilt.
        baseActivity?.headerView?.removeView(tabLayout)
        super.onDestroyView()
    }

    private inner class Adapter(private val items: List<CombinedItem>): FragmentPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount() = items.size

        /**
         * Login state is checked only when the adapter creates a page; each page gets PageIndex(0,
         * false, position, serviceId).
         */
        override fun getItem(position: Int) = (if(!userUnit.userController.authorized) AuthorizePageFragment.create(PageIndex(0, false, position, items[position].serviceId)) else PageFragment.create(PageIndex(0, false, position, items[position].serviceId)))

        override fun getPageTitle(position: Int) = items[position].title ?: ""
    }
}
