/*
 * Shows a titled list of service items passed in as parcelable arguments, together with a search
 * entry and, for unauthorized users, a change-user menu item. create() stores the arguments, which
 * are read lazily when onCreateView inflates the binding and builds the adapter. Each row is bound
 * with its item and with the fragment itself as handler, so row selection comes back through
 * onBindingItemSelected. Selection, search and change-user requests are forwarded to
 * PaymentMainFlow and are silently dropped when it is null.
 */
package kz.garroro.mobile.modules.payments.main.view.services

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.databinding.ServiceListFragmentBinding
import kz.garroro.mobile.modules.payments.common.analytics.model.PaymentSearchStartedFrom
import kz.garroro.mobile.modules.payments.flow.PaymentMainFlow
import kz.garroro.mobile.modules.payments.main.model.ServiceItem
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.view.BindingRecyclerAdapter

class ServiceListFragment : BaseFragment(), ServiceItemAct,
    SearchItemAct {

    /**
     * Both fields must be read back in the order they are written: title first, then the list.
     */
    class Args(
        val parentItemTitle: String? = null,
        val items: List<ServiceItem>? = null
    ) : KParcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(parentItemTitle)
            // A null list is written as a marker that createTypedArrayList reads back as null,
            // which is handled below.
            dest.writeTypedList(items)
        }

        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<Args> {

                override fun createFromParcel(source: Parcel): Args =
                    Args(
                        source.readString(),
                        // a missing list is logged and read as empty
                        source.createTypedArrayList(ServiceItem.CREATOR) ?: run {
                            Log("ParcelableExt").error(
                                Exception("Expected arrayList ${ServiceItem::class.java.simpleName} , got null")
                            )
                            arrayListOf<ServiceItem>()
                        }
                    )

                override fun newArray(size: Int): Array<Args?> =
                    arrayOfNulls(size)
            }
        }
    }

    /**
     * This is first read in onCreateView, so arguments must be attached before the view is
     * created, as create() does.
     */
    private val args: Args by lazy { getArgs<Args>() }
    private lateinit var binding: ServiceListFragmentBinding

    /**
     * Every call goes through ?., so actions do nothing when this resolves to null.
     */
    override val flow: PaymentMainFlow? by Flow.FlowDelegate(PaymentMainFlow::class.java)
    /**
     * Stays null until onCreateView copies the title from the arguments.
     */
    override var title: String? = null

    private inner class Adapter(private val items: List<ServiceItem>) : BindingRecyclerAdapter() {

        override fun getItemCount(): Int =
            items.size

        /**
         * Out-of-range or negative positions yield a null item instead of throwing; for example,
         * position 3 with 3 items gives (null, fragment).
         */
        override fun bindingForPosition(position: Int): Pair<Any?, Any?> =
            Pair(
                when {
                    items.isEmpty() -> null
                    position < 0 -> null
                    items.size > position -> items[position]
                    else -> null
                },
                this@ServiceListFragment
            )

        override fun layoutIdForPosition(position: Int): Int =
            R.layout.payments_main_services_service_item
    }
    private lateinit var adapter: Adapter

    override fun onBindingItemSelected(item: ServiceItem) {
        flow?.onItemSelected(item)
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        // Without this, onCreateOptionsMenu would never be called.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (!userUnit.userController.authorized)
            // Only unauthorized users get the change-user item.
            inflater.inflate(R.menu.menu_change_user, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.change_user -> {
                flow?.onWillAuthorize()
                // Returning true marks the item as handled, so it is not passed further.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        state: Bundle?)
            : View?
    {
        super.onCreateView(inflater, container, state)
        // The view is not attached here; the framework attaches the returned root itself.
        binding = ServiceListFragmentBinding.inflate(inflater, container, false) as ServiceListFragmentBinding
        title = args.parentItemTitle

        binding.searchView.setOnClickListener { onWillSearch() }

        adapter = Adapter(
            items = args.items ?: listOf()
        )
        binding.serviceRecycler.setAdapter(adapter)


        return binding.root
    }

    override fun onWillSearch() {
        // The search is reported as started from ALL_PAYMENTS, regardless of which element
        // triggered it.
        flow?.onWillSearch(PaymentSearchStartedFrom.ALL_PAYMENTS.value)
    }

    companion object {
        /**
         * Items reach the adapter only later, when the view is created from the stored arguments.
         */
        fun create(parentItemTitle: String, items: List<ServiceItem>): ServiceListFragment =
            ServiceListFragment().apply {
                withArgs(ServiceListFragment.Args(
                    parentItemTitle = parentItemTitle,
                    items = items
                ))
            }
    }

}
