/*
 * Shows the payments home screen: a list of the user's saved payment subscriptions, a PCM promo
 * widget, a search button and a new-payment button. Subscription updates from the shared
 * subscriptions provider and view data from the PCM manager each feed one field of an inner state
 * machine. Every change to either field repaints the whole screen from the latest pair, choosing
 * between the loading, error and content states. The observer is attached in onStart and detached
 * in onStop. The PCM manager lives from onCreateView to onDestroyView, and the widget's state is
 * kept in a bundle across view recreation. On start, the screen asks for a region first and only
 * then may show the highlighted-search popup.
 */
package kz.garroro.mobile.modules.payments.main.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import kz.garroro.mobile.R
import kz.garroro.mobile.common.region.view.RegionListDialog
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.FragmentResultCallback
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataObserver
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.pcm.pcmManagerWorkerThreadActor
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticPlacement
import kz.garroro.mobile.core.pcm.converter.model.PcmCampaignItem
import kz.garroro.mobile.core.pcm.converter.model.PcmCampaignType
import kz.garroro.mobile.core.pcm.view.model.PcmModuleViewData
import kz.garroro.mobile.core.pcm.view.widgets.PcmWidget
import kz.garroro.mobile.core.pcm.view.widgets.PcmWidgetDelegateImpl
import kz.garroro.mobile.databinding.ClientPaymentsFragmentBinding
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.modules.payments.common.analytics.model.PaymentSearchStartedFrom
import kz.garroro.mobile.modules.payments.common.binding.ListErrorObj
import kz.garroro.mobile.modules.payments.flow.PaymentMainFlow
import kz.garroro.mobile.modules.payments.main.model.HighlightSearchType
import kz.garroro.mobile.modules.payments.main.model.SubscriptionItem
import kz.garroro.mobile.modules.payments.pcm.PcmPaymentModuleManager
import kz.garroro.mobile.view.BindingRecyclerAdapter
import kz.garroro.mobile.view.widgets.SearchButton
import kz.garroro.mobile.core.BaseFragment

class ClientPaymentsFragment : BaseFragment(), SubscriptionListAct {

    /**
     * Nullable, so every flow call below does nothing when no PaymentMainFlow is found.
     */
    override val flow: PaymentMainFlow? by Flow.FlowDelegate(PaymentMainFlow::class.java)

    private lateinit var binding: ClientPaymentsFragmentBinding

    /**
     * Holds the latest subscriptions and PCM data; assigning either one triggers a full redraw.
     */
    private var stateMachine = StateMachine()

    private lateinit var searchButton: SearchButton
    private lateinit var retryButton: Button
    private lateinit var errorView: LinearLayout
    private lateinit var loadingView: LinearLayout

    /**
     * The same instance is assigned to subscriptionsAdapter in onCreateView, so both names refer
     * to one adapter across view recreation.
     */
    private val subscriptionAdapter = Adapter()
    private lateinit var subscriptionsAdapter: Adapter
    private var subscriptionObserver: ListDataObserver<SubscriptionItem>? = null

    /**
     * The only campaign requested from the PCM manager for this screen.
     */
    private val pcmCampaignItems = listOf(
        PcmCampaignItem("150001", PcmCampaignType.PROMO, "paymentConfigs")
    )
    private lateinit var pcmWidget: PcmWidget
    private var pcmManager: PcmPaymentModuleManager? = null
    /**
     * Belongs to the fragment rather than the view, so widget state saved in onDestroyView is
     * still there when the view is recreated.
     */
    private val widgetStateBundle = bundleOf()

    private fun openCategoryTab() {
        // Does nothing unless the parent fragment implements CategoryTabOpener.
        val flowContext = parentFragment as? CategoryTabOpener ?: return
        flowContext.openCategoryTab()
    }

    /**
     * Internal so RegionSelectCallback can call it after region selection finishes.
     */
    internal fun showHighlightedSearchGuide() {
        log.info("paymentsHighlightSearch: remote = ${RemoteConfig.paymentsHighlightSearchType} " +
                "${flow?.landingPageIsNotShowed == true && RemoteConfig.paymentsHighlightSearchType == HighlightSearchType.HIGHLIGHT &&
                        !AppPreferences.isPaymentSearchHighlightShowed}")

        // All three checks must pass: the landing page was not shown, remote config asks for
        // HIGHLIGHT, and the highlight has not been shown before.
        if ((flow?.landingPageIsNotShowed == true) &&
            (RemoteConfig.paymentsHighlightSearchType == HighlightSearchType.HIGHLIGHT) &&
            !(AppPreferences.isPaymentSearchHighlightShowed)
        ) {
            pushDialogForResult(HighlightedSearchPopupDialog())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = ClientPaymentsFragmentBinding.inflate(inflater, container, false)
        // Only starts a reload; the new data reaches the screen through the observer registered in
        // onStart.
        binding.swipeLayout.setOnRefreshListener {
            paymentsUnit.mainController.subscriptionsProvider.refresh()
        }
        binding.swipeLayout.setColorSchemeResources(R.color.garroro_red)

        pcmWidget = binding.pcmWidgetLayout
        pcmWidget.delegate = PcmWidgetDelegateImpl(actor, PcmAnalyticPlacement.MY_PAYMENTS)

        // Reuses the fragment-owned adapter, so rows set before a view rebuild are still there
        // when the new RecyclerView attaches.
        subscriptionsAdapter = subscriptionAdapter
        binding.subscriptions.adapter = subscriptionsAdapter
        binding.subscriptions.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.subscriptions.isNestedScrollingEnabled = false
        binding.newPayment.setOnClickListener { openCategoryTab() }

        errorView = binding.layoutError
        loadingView = binding.layoutLoading

        searchButton = binding.searchButton
        retryButton = binding.buttonRetry
        retryButton.setOnClickListener { paymentsUnit.mainController.subscriptionsProvider.refresh() }
        searchButton.setOnClickListener { flow?.onWillSearch(PaymentSearchStartedFrom.MY_PAYMENTS.value) }

        // The callback runs on the fragment's actor and stores the data in the state machine,
        // which redraws. refresh() then requests the first load.
        pcmManager = PcmPaymentModuleManager(pcmManagerWorkerThreadActor, pcmCampaignItems)?.apply {
            onViewDataChanged(actor) { data ->
                stateMachine.pcmData = data
            }
            refresh()
        }
        // An empty bundle means nothing was saved yet, for example on the first creation, so
        // restoring is skipped.
        widgetStateBundle.takeUnless { it.isEmpty }?.let { pcmWidget.restoreState(it) }

        return binding.root
    }

    override fun onDestroyView() {
        // Saved before super.onDestroyView while the widget still holds its state; onCreateView
        // restores from the same bundle.
        pcmWidget.saveState(widgetStateBundle)

        super.onDestroyView()

        // Disposed and cleared so the next onCreateView builds a fresh manager instead of stacking
        // callbacks on an old one.
        pcmManager?.dispose()
        pcmManager = null
    }

    /**
     * Forwards to the flow; these callbacks are reached through the fragment passed into each row
     * binding.
     */
    override fun onItemActionsMenu(item: SubscriptionItem) {
        flow?.onItemSubscriptionMenu(item)
    }

    override fun onItemSelected(item: SubscriptionItem) {
        flow?.onSubscriptionItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        baseActivity?.verifyFlagSecure()
    }

    override fun onStart() {
        super.onStart()

        // A new observer is created on every start. The swipe spinner shows only when reloading
        // with rows already on screen; a load with no rows uses the full loading view instead.
        subscriptionObserver = object : ListDataObserver<SubscriptionItem>(actor) {
            override fun onChanged(data: ListData<SubscriptionItem>) {
                stateMachine.subscriptions = data
                binding.swipeLayout.isRefreshing = data is ListData.Loading && data.items.isNotEmpty()
            }
        }

        paymentsUnit.mainController.subscriptionsProvider.subscriptions.addObserver(subscriptionObserver)

        // Checks the top of the flow stack so a dialog that is already showing, for example after
        // the fragment restarts, is not pushed a second time.
        val hasRegionDialog = flow?.flowManager?.last() is RegionListDialog
        val hasHighlightedSearchDialog = flow?.flowManager?.last() is HighlightedSearchPopupDialog

        // Region selection goes first; the search hint is shown only when no such dialog is on top
        if (!AppPreferences.isPaymentRegionSelected && !hasRegionDialog) {
            pushDialogForResult(RegionListDialog(), RegionSelectCallback(actor))
        } else {
            if (!hasRegionDialog && !hasHighlightedSearchDialog) showHighlightedSearchGuide()
        }
    }

    override fun onStop() {
        super.onStop()
        // Uses the same observer instance that onStart added, so updates stop while the screen is
        // stopped.
        paymentsUnit.mainController.subscriptionsProvider.subscriptions.removeObserver(subscriptionObserver)
    }

    /**
     * Receives a Unit result once region selection completes.
     */
    class RegionSelectCallback(actor: Actor? = null) : FragmentResultCallback<ClientPaymentsFragment, Unit>(actor) {
        override fun onComplete(fragment: ClientPaymentsFragment?, result: Unit) {
            // Runs on the actor. If the fragment is gone, fragment is null and nothing happens;
            // otherwise the search guide is checked against its usual conditions.
            actor?.schedule { fragment?.showHighlightedSearchGuide() }
        }
    }

    /**
     * Only the two setters trigger redraws, so assigning either field is the only way the screen
     * state changes.
     */
    private inner class StateMachine {

        var subscriptions: ListData<SubscriptionItem>? = null
            set(value) {
                field = value
                redraw(value, pcmData)
            }

        var pcmData: PcmModuleViewData? = null
            set(value) {
                field = value
                redraw(subscriptions, value)
            }

        /**
         * Both setters call this, so each subscription or PCM update repaints the whole screen
         * from the latest pair. A null subscriptions value hides every section. Loading with no
         * items wins over any PCM data. A failure that still has cached items falls through to the normal branch,
         * so stale rows stay visible instead of the error view.
         */
        private fun redraw(subscriptions: ListData<SubscriptionItem>?, pcmData: PcmModuleViewData?) {
            when {
                subscriptions == null -> {
                    binding.newPayment.isVisible = false
                    binding.subscriptions.isVisible = false
                    binding.subscriptionsTitle.isVisible = false
                    pcmWidget.isVisible = false
                }
                // Example: Loading with 0 items shows the full loading view and hides everything
                // else, including the PCM widget.
                subscriptions is ListData.Loading && subscriptions.items.isEmpty() -> showLoading()
                // Failed with 0 items shows the error view. Its text is the error's title, or a
                // generic message when the error or its title is null.
                subscriptions is ListData.Failed && subscriptions.items.isEmpty() -> showError(subscriptions.error)
                else -> {
                    // Content branch: the loading and error views are cleared before the list is
                    // shown, so neither overlaps the rows.
                    showPcmData(pcmData)
                    hideLoading()
                    hideError()
                    showSubscriptions(subscriptions)
                }
            }
        }

        /**
         * Null PCM data hides the widget instead of showing stale content.
         */
        private fun showPcmData(pcmData: PcmModuleViewData?) {
            if (pcmData == null) {
                pcmWidget.isVisible = false
                return
            }
            pcmWidget.isVisible = true
            pcmWidget.setData(pcmData)
        }

        private fun showLoading() {
            loadingView.isVisible = true
            errorView.isVisible = false
            binding.newPayment.isVisible = false
            binding.subscriptions.isVisible = false
            binding.subscriptionsTitle.isVisible = false
            pcmWidget.isVisible = false
        }

        private fun hideLoading() {
            loadingView.isVisible = false
        }

        /**
         * Hides loading as well, so the error view never appears over the spinner.
         */
        private fun showError(error: AsyncError? = null) {
            errorView.isVisible = true
            hideLoading()
            binding.textError.text = error?.title ?: getString(R.string.payment_load_common_error)
            binding.newPayment.isVisible = false
            binding.subscriptions.isVisible = false
            binding.subscriptionsTitle.isVisible = false
            pcmWidget.isVisible = false
        }

        private fun hideError() {
            errorView.isVisible = false
        }

        private fun showSubscriptions(subscription: ListData<SubscriptionItem>) {
            // Example: Loading with 3 cached items shows the 3 rows but hides the title and the
            // new-payment button until loading ends.
            if (subscription.items.isNotEmpty() && subscription !is ListData.Loading) {
                binding.newPayment.isVisible = true
                binding.subscriptionsTitle.isVisible = true
            } else {
                binding.newPayment.isVisible = false
                binding.subscriptionsTitle.isVisible = false
            }

            subscriptionsAdapter.setData(subscription)

            // The list stays visible even when empty, so the adapter's placeholder row can be
            // seen.
            binding.subscriptions.isVisible = true
        }
    }

    private inner class Adapter : BindingRecyclerAdapter() {

        /**
         * Starts as an empty Loading list, so before the first update the adapter shows one
         * loading row.
         */
        private var data: ListData<SubscriptionItem> = ListData.Loading(listOf())

        fun setData(data: ListData<SubscriptionItem>) {
            this.data = data
            notifyDataSetChanged()
        }

        private fun itemFor(position: Int): SubscriptionItem? {
            val items = data.items
            // Returns null for any position outside the current items instead of throwing.
            return if (items.isNotEmpty() && position >= 0 && items.size > position) {
                items[position]
            } else {
                null
            }
        }

        override fun getItemCount(): Int {
            // Never returns fewer than 1. Example: 0 items gives 1 placeholder row, and 5 items
            // gives 5 rows.
            return maxOf(data.items.size, 1)
        }

        override fun layoutIdForPosition(position: Int): Int {
            return when {
                // An empty Loading list uses the loading row. Any other empty state uses the
                // error-item layout, which is bound with the no-data message.
                data.items.isEmpty() && data is ListData.Loading -> R.layout.payments_main_common_list_loading_item
                data.items.isEmpty() -> R.layout.payments_main_common_list_error_item
                else -> R.layout.payments_main_subscription_item
            }
        }

        override fun bindingForPosition(position: Int): Pair<Any?, Any?> {
            return when {
                // The loading row needs no binding values.
                data.items.isEmpty() && data is ListData.Loading -> Pair(null, null)
                // Throws IllegalStateException if the no-history drawable cannot be loaded.
                data.items.isEmpty() -> Pair(
                    ListErrorObj(
                        ContextCompat.getDrawable(App.context, R.drawable.ic_no_history)
                            ?: throw IllegalStateException("Context is null"),
                        getString(R.string.payments_main_subscriptions_no_data)
                    ), null
                )
                else -> {
                    val subscription = itemFor(position)
                    // The row is bound with the item and the default badge title. The fragment
                    // itself, which implements SubscriptionListAct, is passed as the second value.
                    Pair(SubscriptionObj(subscription, App.context.getString(R.string.default_badge_title)), this@ClientPaymentsFragment)
                }
            }
        }
    }
}
