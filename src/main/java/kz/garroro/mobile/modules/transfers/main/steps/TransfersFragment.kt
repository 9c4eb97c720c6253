/*
 * Shows transfer categories and saved frequent-transfer subscriptions, each fed by its own
 * repository through a list observer. Every change from either repository is checked against the
 * other repository's current data, so that one shared error panel or loading panel reflects both
 * lists together. Taps on list items either launch a transfer target or open a dialog. Dialog
 * results come back through the static callback classes, which receive the fragment as a nullable
 * argument. The observers are created and attached in onCreateView after the binding is inflated,
 * and they are detached in onDestroyView.
 */
package kz.garroro.mobile.modules.transfers.main.steps

import android.graphics.Rect
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.FragmentResultCallback
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataObserver
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.navigation.targets.transfers.TransfersTarget
import kz.garroro.mobile.databinding.TransfersMainPageFragmentBinding
import kz.garroro.mobile.modules.payments.common.binding.ListErrorAct
import kz.garroro.mobile.modules.transfers.flow.TransferFlow
import kz.garroro.mobile.modules.transfers.main.model.Category
import kz.garroro.mobile.modules.transfers.main.model.SubscriptionMenuResult
import kz.garroro.mobile.modules.transfers.main.model.SubscriptionPopupMenuResult
import kz.garroro.mobile.modules.transfers.main.model.TransferSubscriptionInfoExt
import kz.garroro.mobile.modules.transfers.main.model.TransferSubscriptionItem
import kz.garroro.mobile.modules.transfers.main.model.TransferType
import kz.garroro.mobile.modules.transfers.main.views.bindings.CategoryAct
import kz.garroro.mobile.modules.transfers.main.views.bindings.SubscriptionAct
import kz.garroro.mobile.modules.transfers.model.TransferStartedFrom
import kz.garroro.mobile.modules.transfers.transfersUnit

class TransfersFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, ListErrorAct {
    /**
     * Assigned in onCreateView. Reading it before then throws, because it is lateinit.
     */
    private lateinit var binding: TransfersMainPageFragmentBinding

    /**
     * Both observers are assigned in onCreateView and removed in onDestroyView. A destroy without
     * a prior create would hit an uninitialized lateinit.
     */
    private lateinit var subscriptionsObserver: ListDataObserver<TransferSubscriptionItem>
    private lateinit var categoriesObserver: ListDataObserver<Category>

    override val flow by Flow.FlowDelegate(TransferFlow::class.java)

    /**
     * Only category failures are inspected here. Action-unavailable is forwarded first, and
     * update-required is forwarded only when the action is not unavailable. Any other failure is
     * left to checkStatus and the list widget.
     */
    private fun checkError(data: ListData<Category>) {
        if (data is ListData.Failed<*>) {
            if (data.error.isActionUnavailable)
                flow?.onActionUnavailable(data.error.title)
            else if (data.error.isUpdateRequired)
                flow?.onUpdateRequired(data.error.title, data.error.description)
        }
    }

    /**
     * The full-screen error appears only when subscriptions failed with no items and categories
     * are empty and either failed or loaded. For example, subscriptions Failed and empty with
     * categories Loaded and empty shows the error. Any cached items in either list fall through to
     * hiding both panels.
     */
    private fun checkStatus(subscription: ListData<TransferSubscriptionItem>, categories: ListData<Category>) {
        when {
            subscription.items.isEmpty() && subscription is ListData.Failed
                    && categories.items.isEmpty()
                    && (categories is ListData.Failed<*> || categories is ListData.Loaded)
                -> showError()
            // Loading is shown only when both lists are empty and both are still loading. If one
            // list is loading while the other has finished, neither panel is shown.
            subscription.items.isEmpty() && subscription is ListData.Loading
                    && categories.items.isEmpty() && categories is ListData.Loading
                -> showLoading()
            else
                -> hideErrorAndLoading()
        }
    }

    private fun hideErrorAndLoading() {
        binding.mainErrorList.visibility = View.GONE
        binding.mainLoadingList.visibility = View.GONE
    }

    /**
     * Each category change pairs the new data with the current subscriptions snapshot, so the
     * panel state always considers both repositories.
     */
    private fun initTransfersObserver() {
        // The actor is passed to the observer. Its role in delivering changes is defined by
        // ListDataObserver.
        categoriesObserver = object : ListDataObserver<Category>(actor) {
            override fun onChanged(data: ListData<Category>) {
                checkError(data)
                checkStatus(transfersUnit.subscriptionRepository.subscriptions.data, data)
                binding.categories.setData(data)
            }
        }
        transfersUnit.categoriesRepository.categories.addObserver(categoriesObserver)
    }

    private fun initWidget() {
        binding.categories.categoryAct = CategoryActCallback()
        binding.subscription.itemAct = SubscriptionActCallback()
    }

    private fun showError() {
        binding.mainLoadingList.visibility = View.GONE
        binding.mainErrorList.visibility = View.VISIBLE
    }

    private fun showLoading() {
        binding.mainErrorList.visibility = View.GONE
        binding.mainLoadingList.visibility = View.VISIBLE
    }

    //region Lifecycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        // The binding is inflated before initWidget and the observers, because all of them
        // dereference it.
        super.onCreateView(inflater, container, state)
        binding = TransfersMainPageFragmentBinding.inflate(inflater, container, false)
        initWidget()

        binding.swipeLayout.setOnRefreshListener(this)
        binding.swipeLayout.setColorSchemeResources(R.color.garroro_red)

        // This observer also ends the pull-to-refresh spinner. onRefresh refreshes only
        // subscriptions, so the spinner stops when subscription data arrives.
        subscriptionsObserver = object : ListDataObserver<TransferSubscriptionItem>(actor) {
            override fun onChanged(data: ListData<TransferSubscriptionItem>) {
                checkStatus(data, transfersUnit.categoriesRepository.categories.data)

                binding.subscription.setData(data)
                // Re-assigned on every change so that a retry from the subscription list routes
                // back to onWillRetryLoadList.
                binding.subscription.listErrAct = this@TransfersFragment
                binding.swipeLayout.isRefreshing = false
            }
        }
        // Categories are observed before subscriptions. The subscriptions observer is attached
        // last, after every view it touches exists.
        initTransfersObserver()
        // The full retry shows loading at once and refreshes both repositories. checkStatus then
        // switches to the error panel or hides both panels as results arrive.
        binding.retryLoadMainTransfers.setOnClickListener {
            showLoading()
            transfersUnit.categoriesRepository.forceRefresh()
            transfersUnit.subscriptionRepository.forceRefresh()
        }

        //прикрепляем обсервер только когда вьюхи уже созданы
        transfersUnit.subscriptionRepository.subscriptions.addObserver(subscriptionsObserver)
        return binding.root
    }

    /**
     * Both observers are detached before super, so later repository changes stop reaching this
     * view's binding.
     */
    override fun onDestroyView() {
        transfersUnit.subscriptionRepository.subscriptions.removeObserver(subscriptionsObserver)
        transfersUnit.categoriesRepository.categories.removeObserver(categoriesObserver)
        super.onDestroyView()
    }

    //endregion

    //region SwipeRefreshLayout.OnRefreshListener
    override fun onRefresh() {
        // Спиннер клиент просматривает пока не придет ответ от бэка
        transfersUnit.subscriptionRepository.forceRefresh()
    }
    //endregion

    //region ListErrorAct
    override fun onWillRetryLoadList() {
        // Retrying the subscription list reuses the pull-to-refresh path, so only subscriptions
        // are reloaded.
        onRefresh()
    }
    //endregion

    //region Builder.Callback
    class SubscriptionMenuCallback(actor: Actor? = null) :
        FragmentResultCallback<TransfersFragment, SubscriptionMenuResult>(actor) {
        /**
         * A null fragment makes the result a no-op. Transfer launches the URL tagged as FREQUENT,
         * and Rename pushes the rename screen with a callback that ignores its Unit result.
         */
        override fun onComplete(fragment: TransfersFragment?, result: SubscriptionMenuResult) {
            when {
                fragment == null -> Unit
                result is SubscriptionMenuResult.Transfer ->
                    TransfersTarget.forUrl(
                        launchUrl = result.launchUrl,
                        transferStartedFrom = TransferStartedFrom.FREQUENT,
                        myBankProduct = fragment.flow?.myBankProduct,
                    )
                        .launch(fragment.actor)
                result is SubscriptionMenuResult.Rename ->
                    fragment.pushFragmentForResult(
                        SubscriptionRenameFragment.create(result.transferId, result.transferName, result.transferCategory),
                        SubscriptionRenameCallback(actor)
                    )
            }
        }
    }

    class SubscriptionPopupCallback(actor: Actor? = null) :
        FragmentResultCallback<TransfersFragment, SubscriptionPopupMenuResult>(actor) {
        /**
         * Only Transfer results are acted on. Any other popup result, like a null fragment, does
         * nothing.
         */
        override fun onComplete(fragment: TransfersFragment?, result: SubscriptionPopupMenuResult) {
            when {
                fragment == null -> Unit
                result is SubscriptionPopupMenuResult.Transfer -> TransfersTarget.forUrl(
                    launchUrl = result.launchUrl,
                    transferStartedFrom = TransferStartedFrom.FREQUENT,
                    myBankProduct = fragment.flow?.myBankProduct,
                ).launch(fragment.actor)
            }
        }
    }

    class SubscriptionRenameCallback(actor: Actor? = null) :
        FragmentResultCallback<TransfersFragment, Unit>(actor) {
        /**
         * Nothing runs after a rename completes.
         */
        override fun onComplete(fragment: TransfersFragment?, result: Unit) {
            // Nothing to do
        }
    }
    //endregion

    //region Bindings
    private inner class CategoryActCallback : CategoryAct {
        /**
         * Category taps start the transfer tagged ALL, while subscription taps are tagged
         * FREQUENT.
         */
        override fun onItemSelected(launchUrl: String) {
            TransfersTarget
                .forUrl(
                    launchUrl = launchUrl,
                    transferStartedFrom = TransferStartedFrom.ALL,
                    myBankProduct = flow?.myBankProduct
                )
                .launch(actor)
        }

        /**
         * Only categories are refreshed here. The category widget handles its own error state.
         */
        override fun onWillRetryLoadCategories() {
            // Спиннер клиент просматривает пока не придет ответ от бэка
            transfersUnit.categoriesRepository.forceRefresh()
        }
    }

    private inner class SubscriptionActCallback : SubscriptionAct {
        /**
         * Opens the action menu for the item. The chosen action returns through
         * SubscriptionMenuCallback.
         */
        override fun onItemActionsMenu(item: TransferSubscriptionItem) {
            pushDialogForResult(SubscriptionMenuDialog.create(item), SubscriptionMenuCallback(actor))
        }

        /**
         * INVERTED items open a popup anchored to the tapped row. Every other type launches
         * directly, using the launchUrl of a Simple ext.
         */
        override fun onItemSelected(item: TransferSubscriptionItem, view: View) {
            when (item.type) {
                TransferType.INVERTED -> {
                    // The scroll view's on-screen Y becomes the top border of the area where the
                    // row may sit.
                    val (_, windowY) = intArrayOf(0, 0).also { binding.scrollView.getLocationOnScreen(it) }
                    val topBorder = windowY
                    // The bottom border is the full display height in pixels. If no activity is
                    // available, the metrics stay at zero.
                    val displayMetrics = DisplayMetrics().apply { baseActivity?.windowManager?.defaultDisplay?.getMetrics(this) }
                    val bottomBorder = displayMetrics.heightPixels
                    var popup: Int
                    val viewY = intArrayOf(0, 0).run { view.getLocationOnScreen(this); this[1] }
                    // The top of the visible display frame is used as the status bar height.
                    val r = Rect().apply { baseActivity?.window?.decorView?.getWindowVisibleDisplayFrame(this) }
                    val statusBarHeight = r.top
                    val viewHeight = view.height

                    // Rows cut off at either edge are scrolled into view, and the popup is
                    // anchored to the row's middle. With top 300, viewY 250 and height 100, the
                    // view scrolls by -50 and popup is 350. With bottom 2000, viewY 1950 and
                    // height 100, it scrolls by 50 and popup is 1950. With viewY 800, popup is
                    // 850.
                    when {
                        topBorder > viewY -> {
                            binding.scrollView.scrollBy(0, viewY - topBorder)
                            popup = topBorder + viewHeight / 2
                        }
                        viewY + viewHeight > bottomBorder -> {
                            binding.scrollView.scrollBy(0, (viewY + viewHeight) - bottomBorder)
                            popup = bottomBorder - viewHeight / 2
                        }
                        else -> popup = viewY + viewHeight / 2
                    }
                    log.info(
                        "top-border=$topBorder, bottom-border=$bottomBorder, popup=$popup, view-y=$viewY, view-height=$viewHeight" +
                                " , StatusBar Height=$statusBarHeight"
                    )
                    // All three positions are reduced by the status bar height, so the dialog
                    // receives them measured from below the status bar.
                    pushDialogForResult(
                        SubscriptionPopupMenuDialog.create(
                            item,
                            popup - statusBarHeight,
                            topBorder - statusBarHeight,
                            bottomBorder - statusBarHeight
                        ),
                        SubscriptionPopupCallback(actor),
                    )
                }
                else -> TransfersTarget.forUrl(
                    launchUrl = (item.ext as TransferSubscriptionInfoExt.Simple).launchUrl,
                    transferStartedFrom = TransferStartedFrom.FREQUENT,
                    myBankProduct = flow?.myBankProduct,
                ).launch(actor)
            }
        }
    }
    //endregion
}
