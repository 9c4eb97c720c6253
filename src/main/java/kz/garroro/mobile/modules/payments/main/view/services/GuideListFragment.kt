/*
 * Shows one how-to guide below a search row and, for signed-out users, an authorization row. The
 * guide comes from the parent item passed through create's arguments. When none is passed, it
 * comes from the categories controller: an observer registered in onCreateView and removed in
 * onDestroyView takes the first web item of the first category that holds one. The fragment acts
 * for the search and auth rows and forwards both to the payment flow when one is attached.
 */
package kz.garroro.mobile.modules.payments.main.view.services

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes

import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataObserver
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.modules.payments.common.analytics.model.PaymentSearchStartedFrom
import kz.garroro.mobile.modules.payments.flow.PaymentMainFlow
import kz.garroro.mobile.modules.payments.main.model.ItemType
import kz.garroro.mobile.modules.payments.main.model.ServiceItem
import kz.garroro.mobile.view.BindingRecyclerAdapter
import kz.garroro.mobile.view.layouts.SwipeRecycler

class GuideListFragment : BaseFragment(), SearchItemAct, AuthItemAct {

    companion object {
        private const val ARG_PARENT_ITEM = "kz.garroro.mobile.GuideListFragment#ParentItem"
        private const val ARG_TITLE = "kz.garroro.mobile.GuideListFragment#Title"

        /**
         * Stores the parent item as a Parcelable and the title in the arguments, so both survive
         * fragment recreation.
         */
        fun create(parentItem: ServiceItem, title: String?) =
            GuideListFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PARENT_ITEM, parentItem)
                    putString(ARG_TITLE, title)
                }
            }
    }

    private val flowDelegate = Flow.FlowDelegate(PaymentMainFlow::class.java)
    override val flow by flowDelegate

    private var categoryObserver: ListDataObserver<ServiceItem>? = null

    /**
     * Set only when a parent item was passed; in the fallback path it stays null.
     */
    override var title: String? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        val item = arguments?.getParcelable<ServiceItem?>(ARG_PARENT_ITEM)
        val title = arguments?.getString(ARG_TITLE)

        // The view is built in code with no layout file, and a new adapter is created with each
        // view.
        val recycler = SwipeRecycler(requireContext())
        val adapter = Adapter()
        recycler.setAdapter(adapter)

        if (item != null) {
            this.title = title
            adapter.setData(item)
        } else {
            // Without a parent item, show the first web item found among the loaded categories
            categoryObserver = object : ListDataObserver<ServiceItem>(actor) {
                override fun onChanged(data: ListData<ServiceItem>) {
                    // Categories are checked in list order: if the second and fourth contain web
                    // items, the second one's first web item is shown. If none contains one, the
                    // adapter keeps showing the loading row.
                    val category = data.items.firstOrNull { category ->
                        category.type == ItemType.CATEGORY &&
                            category.items?.any { item -> item.type == ItemType.WEB_ITEM } == true
                    }

                    category?.items?.let { children ->
                        children.firstOrNull { child -> child.type == ItemType.WEB_ITEM }?.apply {
                            adapter.setData(this)
                        }
                    }
                }
            }

            paymentsUnit.categoriesController.categories.addObserver(categoryObserver)
        }

        return recycler
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // An observer is registered only in the fallback path, so categoryObserver may still be
        // null here.
        paymentsUnit.categoriesController.categories.removeObserver(categoryObserver)
    }

    override fun onWillAuthorize() {
        flow?.onWillAuthorize()
    }

    override fun onWillSearch() {
        flow?.onWillSearch(PaymentSearchStartedFrom.ALL_PAYMENTS.value)
    }

    private inner class Adapter : BindingRecyclerAdapter() {

        private var item: ServiceItem? = null

        /**
         * Rows are positional: row 0 is search and, when signed out, row 1 is auth, both with this
         * fragment as actor. The last row binds the guide item, or nothing while it is unset.
         */
        override fun bindingForPosition(position: Int): Pair<ServiceItem?, GuideListFragment?> {
            val item = this.item
            return when {
                position == 0 -> null to this@GuideListFragment
                !userUnit.userController.authorized && position == 1 -> null to this@GuideListFragment
                item == null -> null to null
                else -> item to null
            }
        }

        @LayoutRes
        override fun layoutIdForPosition(position: Int) =
            when {
                position == 0 ->
                    R.layout.payments_main_services_search_item
                !userUnit.userController.authorized && position == 1 ->
                    R.layout.payments_main_services_auth_item
                // Until setData is called, the guide row uses the loading layout.
                item == null ->
                    R.layout.payments_main_common_list_loading_item
                else ->
                    R.layout.payments_main_services_guide_item
            }

        override fun getItemCount(): Int {
            // Authorization is read on each call: signed in gives search and guide (2 rows), while
            // signed out adds the auth row (3 rows), so positions 0, 1 and 2 map to search, auth
            // and guide.
            return if (userUnit.userController.authorized) 2 else 3
        }


        fun setData(item: ServiceItem) {
            this.item = item
            notifyDataSetChanged()
        }
    }
}
