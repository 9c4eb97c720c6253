/*
 * Shows the payments screen as tab pages in a ViewPager2. It builds a TabLayout in the activity
 * header and fills the pager through a FragmentStateAdapter: three pages for an authorized user,
 * one anonymous page otherwise. TabLayoutMediator links the tabs to the pages. The selected tab
 * index lives in the flow: it is written when a tab is selected and in onDestroyView, and onResume
 * reads it to restore the page before showing the hidden tab bar and pager. While the view exists,
 * the history provider's listener toggles a dot view on the third tab, and a receipt URL passed to
 * create opens a bill on first creation.
 */
package kz.garroro.mobile.modules.payments.main.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kz.garroro.mobile.R
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.databinding.PaymentsMainHistoryTabWithDotBinding
import kz.garroro.mobile.databinding.PaymentsMainTabFragmentBinding
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.modules.payments.common.analytics.event.HistoryTabSelectedEvent
import kz.garroro.mobile.modules.payments.common.analytics.event.MyPaymentsTabSelectedEvent
import kz.garroro.mobile.modules.payments.common.analytics.event.PaymentCategoryEvent
import kz.garroro.mobile.modules.payments.common.analytics.logger.PaymentsLogger
import kz.garroro.mobile.modules.payments.flow.PaymentMainFlow
import kz.garroro.mobile.modules.payments.main.action.HistoryOpenBillAction
import kz.garroro.mobile.modules.payments.main.controller.HistoryProvider
import kz.garroro.mobile.modules.payments.main.view.history.HistoryGroupsListFragment
import kz.garroro.mobile.modules.payments.main.view.history.HistoryListFragment
import kz.garroro.mobile.modules.payments.main.view.services.CategoryListFragment
import kz.garroro.mobile.view.widgets.AlertPopup

class TabFragment : BaseFragment(), CategoryTabOpener {
    override val flow: PaymentMainFlow? by Flow.FlowDelegate(PaymentMainFlow::class.java)
    private var binding: PaymentsMainTabFragmentBinding? = null
    private var tabLayout: TabLayout? = null
    /**
     * Set to true only when onCreateView built the single anonymous page, and false for the
     * authorized three-page layout.
     */
    var isShowedAnonym = false

    /**
     * Stores the position in the flow so onResume can return to it. Positions 0, 1 and 2 follow
     * the authorized page order built in onCreateView; any other position is only recorded.
     */
    private fun onTabSelected(tabPosition: Int) {
        flow?.tabIndex = tabPosition
        when (tabPosition) {
            0 -> PaymentsLogger.log(PaymentCategoryEvent("AllPayments"))
            1 -> PaymentsLogger.log(MyPaymentsTabSelectedEvent())
            2 -> {
                paymentsUnit.mainController.historyProvider.clearUnprocessedDate()
                PaymentsLogger.log(HistoryTabSelectedEvent())
            }
            else -> {}
        }
    }

    override val title: String
        get() = getString(R.string.payments)

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The change-user menu item is offered only to users who are not authorized, and
        // onOptionsItemSelected handles it.
        if (!userUnit.userController.authorized) {
            inflater.inflate(R.menu.menu_change_user, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        val tabs: Array<out String>
        val tabFragments: List<Class<out Fragment>>
        super.onCreateView(inflater, container, state)

        // The tab bar is added to the activity header rather than to this fragment's layout, so
        // onDestroyView must remove it, or each new view would add another bar.
        tabLayout = LayoutInflater.from(context)
            .inflate(R.layout.base_tab_layout, container, false) as TabLayout
        baseActivity?.headerView?.addView(tabLayout)

        binding = PaymentsMainTabFragmentBinding.inflate(inflater, container, false)

        if (userUnit.userController.authorized) {
            // Hidden until onResume has restored the selected tab
            tabLayout?.visibility = View.GONE
            binding?.pager?.visibility = View.INVISIBLE
            // The mediator callback indexes this array by page position, so it needs at least as
            // many entries as tabFragments.
            tabs = App.context.resources.getStringArray(R.array.payments_main_tabs_authorized)
            val historyFilter = paymentsUnit.mainController.historyFilter
            // The third page depends on whether a history filter is set at the moment the view is
            // created. It is not checked again until the view is rebuilt.
            tabFragments = if (historyFilter == null) {
                listOf(
                    CategoryListFragment::class.java,
                    ClientPaymentsFragment::class.java,
                    HistoryListFragment::class.java
                )
            } else {
                listOf(
                    CategoryListFragment::class.java,
                    ClientPaymentsFragment::class.java,
                    HistoryGroupsListFragment::class.java
                )
            }
            isShowedAnonym = false
        } else {
            isShowedAnonym = true
            tabs = App.context.resources.getStringArray(R.array.payments_main_tabs_anonym)
            tabFragments = listOf(
                AnonymMainFragment::class.java
            )
            tabLayout?.visibility = View.GONE
        }

        val adapter = Adapter(tabFragments)
        // Setting the limit to the page count keeps every page alive, so switching tabs does not
        // recreate them.
        binding?.pager?.offscreenPageLimit = adapter.itemCount
        binding?.pager?.adapter = adapter

        checkNotNull(tabLayout, binding?.pager)?.let { (l, p) ->
            TabLayoutMediator(l, p) { tab: TabLayout.Tab, position: Int -> tab.text = tabs[position] }.attach()
        }

        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.position?.let { (this@TabFragment)::onTabSelected.invoke(it) }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })

        paymentsUnit.mainController.historyProvider.paymentListener =
            object : HistoryProvider.UnprocessedPaymentListener {
                override fun onHasUnprocessedPayment() {
                    // The old custom view is cleared before a new dot view is set, so repeated
                    // notifications replace the view instead of stacking it. If there is no third
                    // tab, as in the anonymous layout, the method returns here.
                    tabLayout?.getTabAt(2)?.customView = null
                    val historyTab = tabLayout?.getTabAt(2) ?: return
                    // The container is passed only for layout parameters; attachToParent is false,
                    // so the tab takes ownership of the root.
                    val historyWithDotBinding = PaymentsMainHistoryTabWithDotBinding.inflate(
                        LayoutInflater.from(context),
                        container,
                        false
                    )
                    historyTab.customView = historyWithDotBinding.root
                }

                override fun onClearUnprocessedPayment() {
                    tabLayout?.getTabAt(2)?.customView = null
                }
            }

        // The receipt opens only on a fresh creation. After a restore, state is non-null, so the
        // dialog is not repeated.
        if (state == null) {
            arguments?.getString(RECEIPT_URL)?.let { receiptUrl -> openBillDialog(receiptUrl) }
        }

        return binding?.root
    }

    override fun onDestroyView() {
        // The position is saved before the tab bar is removed, so a recreated view resumes on the
        // same page.
        tabLayout?.let { flow?.tabIndex = it.selectedTabPosition }
        tabLayout?.let {
            baseActivity?.headerView?.removeView(it)
        }
        // The listener refers to this view's tabLayout and container, so it is dropped together
        // with the view.
        paymentsUnit.mainController.historyProvider.paymentListener = null
        binding = null
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = if (item.itemId == R.id.change_user) {
        flow?.onWillAuthorize()
        true
    } else {
        super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Anonymous users have a single page and a hidden tab bar, so there is nothing to restore.
        if (!userUnit.userController.authorized) return
        // Page 1 is the default when the flow has no saved index or there is no flow.
        binding?.pager?.setCurrentItem(flow?.tabIndex ?: 1, false)
        tabLayout?.takeIf { it.visibility != View.VISIBLE }?.let {
            it.isVisible = true
        }
        if (binding?.pager?.visibility != View.VISIBLE) {
            binding?.pager?.isVisible = true
        }
    }

    override fun openCategoryTab() {
        // The pager jumps to page 0 only once it has child views.
        binding?.pager?.takeIf { it.childCount > 0 }?.setCurrentItem(0)
    }

    private inner class Adapter(val fragments: List<Class<out Fragment>>) :
        FragmentStateAdapter(childFragmentManager, lifecycle) {
        /**
         * Each page is created by reflection, so every page class needs a public no-argument
         * constructor.
         */
        override fun createFragment(position: Int): Fragment = fragments[position].newInstance()
        override fun getItemCount(): Int = fragments.count()

        /**
         * This must agree with getItemId so the adapter can keep page state. For example,
         * CategoryListFragment maps to the hash of "CategoryListFragment", and two classes with
         * equal simple names would share an id.
         */
        override fun containsItem(itemId: Long): Boolean {
            val holder = fragments.find { it.simpleName.hashCode().toLong() == itemId }
            return holder != null
        }

        // Item ids are derived from the fragment class name
        override fun getItemId(position: Int): Long = fragments[position].simpleName.hashCode().toLong()
    }

    private fun openBillDialog(receiptUrl: String) {
        // On success the flow opens the bill item. An AsyncException is shown in an alert popup
        // instead of propagating.
        baseActivity?.lockAsync {
            try {
                val res = HistoryOpenBillAction.call(receiptUrl).awaitAsync()
                flow?.openReceipt(res.historyBillItem)
            } catch (e: AsyncException) {
                AlertPopup(e.error).showAlert(actor)
            }
        }
    }

    companion object {
        /**
         * The key includes the full class path, which keeps it distinct from other argument keys
         * in the bundle.
         */
        private const val RECEIPT_URL = "kz.garroro.mobile.modules.payments.main.view.TabFragment#receiptUrl"

        /**
         * The URL is read once, on the first onCreateView, and its bill opens then.
         */
        fun create(receiptUrl: String): TabFragment {
            return TabFragment().apply {
                arguments = Bundle().apply { putString(RECEIPT_URL, receiptUrl) }
            }
        }
    }
}
