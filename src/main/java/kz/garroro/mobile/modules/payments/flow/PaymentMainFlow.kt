/*
 * Drives navigation inside the payments section: it picks the first screen from stored launch
 * arguments, pushes and pops fragments and dialogs inside flowManager transactions, and reacts to
 * the user session opening or closing. Args holds the launch parameters and is written to and read
 * from the saved-state Bundle through its own parcel code. tabIndex tracks the selected tab
 * separately and is copied back into Args on save. init has to run before start so that start sees
 * the arguments. Subscription and history handlers mostly pop the current dialog before pushing or
 * launching the next step, and notification switching runs inside baseActivity.lockAsync.
 */
package kz.garroro.mobile.modules.payments.flow

import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.core.AuthOption
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.NavigationActivity
import kz.garroro.mobile.core.Notification
import kz.garroro.mobile.core.app.notificationUnit
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.navigation.targets.payments.PaymentsTarget
import kz.garroro.mobile.core.user.model.SessionCloseInfo
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.modules.entrance.model.AnalyticsData
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.modules.payments.PaymentsModule
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.modules.payments.common.analytics.event.FakeSubscriptionEvent
import kz.garroro.mobile.modules.payments.common.analytics.event.PaymentCategoryEvent
import kz.garroro.mobile.modules.payments.common.analytics.logger.PaymentsLogger
import kz.garroro.mobile.modules.payments.common.callbacks.MainNotificationSystemRequest
import kz.garroro.mobile.modules.payments.main.model.HistoryBillItem
import kz.garroro.mobile.modules.payments.main.model.HistoryFilter
import kz.garroro.mobile.modules.payments.main.model.HistoryGroupItem
import kz.garroro.mobile.modules.payments.main.model.ItemType
import kz.garroro.mobile.modules.payments.main.model.ServiceItem
import kz.garroro.mobile.modules.payments.main.model.SubscriptionItem
import kz.garroro.mobile.modules.payments.main.model.SubscriptionNotification
import kz.garroro.mobile.modules.payments.main.model.SubscriptionType
import kz.garroro.mobile.modules.payments.main.view.TabFragment
import kz.garroro.mobile.modules.payments.main.view.history.HistoryBillDialog
import kz.garroro.mobile.modules.payments.main.view.history.HistoryFilterFragment
import kz.garroro.mobile.modules.payments.main.view.history.HistoryGroupDetailsListFragment
import kz.garroro.mobile.modules.payments.main.view.history.calendar.PeriodFilterDialog
import kz.garroro.mobile.modules.payments.main.view.services.GuideListFragment
import kz.garroro.mobile.modules.payments.main.view.services.ServiceListFragment
import kz.garroro.mobile.modules.payments.main.view.subscriptions.SubscriptionDeleteDialog
import kz.garroro.mobile.modules.payments.main.view.subscriptions.SubscriptionDeleteType
import kz.garroro.mobile.modules.payments.main.view.subscriptions.SubscriptionMenuDialog
import kz.garroro.mobile.modules.payments.main.view.subscriptions.SubscriptionRenameFragment
import kz.garroro.mobile.modules.payments.search.PaymentSearchFragment
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.view.widgets.AlertPopup

class PaymentMainFlow(tag: String, flowManager: FlowManager, baseActivity: BaseActivity) : Flow(tag, flowManager, baseActivity) {

    companion object {
        /**
         * Maps an external tab name to a tab index; the public init falls back to the
         * subscriptions tab for any name not in the map, including null.
         */
        private val tabIndexMap = mapOf(
            "all" to TAB_INDEX_CATEGORIES,
            "subscription" to TAB_INDEX_SUBSCRIPTIONS,
            "history" to TAB_INDEX_HISTORY
        )

        const val TAB_INDEX_CATEGORIES = 0
        const val TAB_INDEX_SUBSCRIPTIONS = 1
        const val TAB_INDEX_HISTORY = 2

        const val ARGS = "kz.garroro.mobile.MainActivity#Args"
    }

    private val log = Log(this)

    override val authOption = AuthOption.OPTIONAL
    override val module: Module = PaymentsModule
    override val navigationItemId = R.id.navigation_item_payments

    var args: Args? = null
    /**
     * Starts on subscriptions when a user is authorized at construction time and on categories
     * otherwise; init and onRestoreState overwrite it.
     */
    var tabIndex: Int = TAB_INDEX_SUBSCRIPTIONS.takeIf { userUnit.userController.authorized } ?: TAB_INDEX_CATEGORIES

    /**
     * Yields false only when args exist and offerAuth is false; a null args or a null offerAuth
     * both give true.
     */
    val landingPageIsNotShowed: Boolean
        get() {
            return args?.offerAuth ?: true
        }

    /**
     * Resets the controllers to the current session state before storing args, so the tab index
     * from args replaces whatever tab was selected before. onUserSessionOpened reuses it to
     * reapply the stored args.
     */
    private fun init(args: Args) {
        paymentsUnit.categoriesController.init()

        if (userUnit.userController.authorized) {
            paymentsUnit.mainController.onSessionOpened()
        } else {
            paymentsUnit.mainController.onSessionClosed()
        }

        this.args = args
        tabIndex = args.tabIndex
    }

    /**
     * Builds Args from loose launch parameters. For example, targetTabFragment "history" gives
     * tabIndex 2, while an unknown name such as "foo" gives 1 (subscriptions). A null items list
     * becomes an empty list, so Args.items is never null.
     */
    fun init(
        targetTabFragment: String? = null,
        searchText: String? = null,
        startedFrom: String? = null,
        parentItemTitle: String? = null,
        items: List<ServiceItem>? = emptyList(),
        receiptUrl: String? = null,
        offerAuth: Boolean? = true
    ) {
        init(Args(
            tabIndex = tabIndexMap[targetTabFragment] ?: TAB_INDEX_SUBSCRIPTIONS,
            searchText = searchText,
            startedFrom = startedFrom,
            parentItemTitle = parentItemTitle,
            items = items ?: emptyList(),
            receiptUrl = receiptUrl,
            offerAuth = offerAuth
        ))
    }

    /**
     * Clears args when the top fragment is a TabFragment, so a later start shows the plain tab;
     * the method returns false whether or not that happens.
     */
    override fun onBackPressed(): Boolean {
        if (baseActivity.lastFragment is TabFragment) {
            args = null
            return false
        }
        return false
    }

    override fun onUserSessionClosed(info: SessionCloseInfo): Boolean {
        paymentsUnit.mainController.onSessionClosed()
        return false
    }

    /**
     * After login, refreshes the drawer and the options menu when the activity is a
     * NavigationActivity, then rebuilds the stack. If the visible tab was shown to an anonymous
     * user, the stored args are reapplied first so their tab index wins over the one chosen while
     * logged out.
     */
    override fun onUserSessionOpened(configurationsChanged: Boolean): Boolean {
        paymentsUnit.mainController.onSessionOpened()

        baseActivity.let {
            if (it is NavigationActivity) {
                it.setupDrawer()
            }

            if (it is NavigationActivity) {
                it.invalidateOptionsMenu()
            }
        }

        val currentFragment = baseActivity.lastFragment as? TabFragment
        if (currentFragment?.isShowedAnonym == true) {
            args?.let { init(it) }
            start()
        } else {
            start()
        }

        return true
    }

    /**
     * Pops every screen, drops args and forces the categories tab, so the following start finds no
     * args and pushes a plain TabFragment.
     */
    override fun onSessionClosedDialogCancel(): Boolean {
        flowManager.execute {
            it.popAll()
        }
        args = null
        tabIndex = TAB_INDEX_CATEGORIES
        start()
        return true
    }

    /**
     * Clears the stack and pushes exactly one root screen. The order of precedence is search text,
     * then receipt URL, then a service list, then the plain tab. The property is copied into a
     * local val so the null checks smart-cast across the branches. Example: args with both
     * searchText "tax" and a receiptUrl open the search screen.
     */
    override fun start() {
        flowManager.execute {
            it.popAll(false)
            val args = args
            val query = args?.searchText

            if (query != null) {
                it.push(PaymentSearchFragment.create(startedFrom = args.startedFrom, text = query))
            } else if (args?.receiptUrl != null) {
                it.push(TabFragment.create(args.receiptUrl))
            } else {
                // The service list is used only when items is non-empty and parentItemTitle is
                // present; an empty list with a title still falls back to TabFragment.
                if (args != null && args.items.isNotEmpty() && args.parentItemTitle != null) {
                    it.push(ServiceListFragment.create(args.parentItemTitle, args.items))
                } else it.push(TabFragment())
            }
        }
    }

    /**
     * args is null when nothing was saved, and the tab then defaults to subscriptions. The
     * controller setup repeats what init does, but the restored args are kept instead of being
     * replaced.
     */
    override fun onRestoreState(state: Bundle) {
        args = state.getParcelable(ARGS)
        tabIndex = args?.tabIndex ?: TAB_INDEX_SUBSCRIPTIONS

        paymentsUnit.categoriesController.init()

        if (userUnit.userController.authorized) {
            paymentsUnit.mainController.onSessionOpened()
        } else {
            paymentsUnit.mainController.onSessionClosed()
        }
    }

    override fun onSaveState(state: Bundle) {
        args?.copy(tabIndex = tabIndex)
        // Saves args with the live tabIndex folded in, so a tab chosen after init survives
        // recreation. When args is null, null is stored and restore falls back to the
        // subscriptions tab.
        state.putParcelable(ARGS, args?.copy(tabIndex = tabIndex))
    }

    fun onHistoryGroupItemSelected(item: HistoryGroupItem) {
        flowManager.execute {
            it.push(HistoryGroupDetailsListFragment.create(item))
        }
    }

    /**
     * Categories flow
     */

    fun onItemSelected(item: ServiceItem) {
        // ITEM launches its URL only when the navigation manager resolves a target for it.
        // CATEGORY needs sub-items: it logs a navigation event, then opens either a guide list or
        // a service list. Every other type, and a category without sub-items, is only logged as an
        // error.
        log.info("onItemClick: $item")

        when(item.type) {
            ItemType.ITEM -> {
                item.launchUrl?.let {
                    navigationUnit.manager.forUrl(UrlWrap(Uri.parse(it)))?.launch(baseActivity.actor)
                }
            }

            ItemType.CATEGORY -> {
                val subItems = item.items

                if (subItems != null) {
                    PaymentsLogger.log(PaymentCategoryEvent(type = "navigation", category = item.title))

                    // The first WEB_ITEM found decides the screen: if any sub-item is a web item,
                    // the guide list opens even when other sub-items are present.
                    val guide = subItems.firstOrNull { it.type == ItemType.WEB_ITEM }

                    flowManager.execute { transition ->
                        if (guide != null) {
                            transition.push(GuideListFragment.create(parentItem = guide, title = item.title))
                        } else {
                            // The result is used as a title/items pair; when checkNotNull yields
                            // null, nothing is pushed.
                            checkNotNull(item.title, item.items)?.let {
                                transition.push(ServiceListFragment.create(it.first, it.second))
                            }
                        }
                    }
                } else {
                    log.error(Exception("no conditions provided to service item with id: $item"))
                }

            }

            else -> log.error(Exception("no conditions provided to service item with id: $item"))
        }
    }

    /**
     * History flow
     */

    fun onWillSelectPeriod() {
        flowManager.execute { it.push(PeriodFilterDialog()) }
    }

    /**
     * Stores the filter on the shared controller and forces the history tab, then replaces the
     * whole stack with a fresh TabFragment so the new tab and filter are read when it is built.
     */
    fun onFilterSelected(historyFilter: HistoryFilter?) {
        paymentsUnit.mainController.historyFilter = historyFilter

        tabIndex = TAB_INDEX_HISTORY
        flowManager.execute {
            it.popAll(true)
            it.push(TabFragment())
        }
    }

    fun onWillSetFilter(historyFilter: HistoryFilter? = null) {
        flowManager.execute { it.push(HistoryFilterFragment.create(historyFilter)) }
    }

    /**
     * Receipt flow
     */

    fun openReceipt(item: HistoryBillItem) {
        flowManager.execute { transaction ->
            transaction.push(HistoryBillDialog.create(item))
        }
    }

    /**
     * When the caller asked to be returned to and this activity is not the task root, the flag is
     * cleared before finishing with code 0, so a later cancel only pops the dialog.
     */
    fun onCancelBillDialog() {
        flowManager.execute { transaction ->
            if (args?.shouldReturnToCaller == true && !baseActivity.isTaskRoot) {
                args = args?.copy(shouldReturnToCaller = false)
                flowManager.finish(0)
            } else transaction.popLast()
        }

    }

    /**
     * Pops the bill dialog and clears the return flag before launching the retry target, so
     * cancelling a later bill dialog pops it instead of finishing the flow. The retry URL is
     * passed on even if it is null.
     */
    fun onWillRepeat(item: HistoryBillItem) {
        flowManager.execute { transaction ->
            transaction.popLast()
            args = args?.copy(shouldReturnToCaller = false)
            PaymentsTarget
                    .forUrl(item.retryAction?.launchUrl)
                    .launch(baseActivity.actor)
        }
    }

    /**
     * Subscriptions flow
     */

    fun onItemSubscriptionMenu(item: SubscriptionItem) {
        flowManager.execute { transaction -> transaction.push(SubscriptionMenuDialog.create(item)) }
    }

    /**
     * Replaces the menu dialog with the rename screen, keeping the stack depth unchanged.
     */
    fun onWillRenameSubscription(subscriptionItem: SubscriptionItem) {
        flowManager.execute { transaction ->
            transaction.popLast()
            transaction.push(SubscriptionRenameFragment.create(subscriptionItem.id, subscriptionItem.name))
        }
    }

    /**
     * Launches straight away without a transaction, unlike onPaySubscription, which pops the menu
     * dialog first.
     */
    fun onSubscriptionItemSelected(item: SubscriptionItem) {
        PaymentsTarget
                .forUrl(item.launchUrl)
                .launch(baseActivity.actor)
    }

    fun onPaySubscription(subscriptionItem: SubscriptionItem) {
        flowManager.execute { transaction ->
            transaction.popLast()

            PaymentsTarget
                    .forUrl(subscriptionItem.launchUrl)
                    .launch(baseActivity.actor)
        }
    }

    /**
     * Pops the menu dialog, logs an analytics event only for FAKE subscriptions, then asks for
     * confirmation through the delete dialog.
     */
    fun onWillDeleteSubscription(subscriptionItem: SubscriptionItem, subscriptionDeleteType: SubscriptionDeleteType) {
        flowManager.execute { transaction ->
            transaction.popLast()
            if (subscriptionItem.type == SubscriptionType.FAKE) {
                PaymentsLogger.log(FakeSubscriptionEvent(subscriptionItem.analyticsData))
            }
            transaction.push(SubscriptionDeleteDialog.create(subscriptionItem, subscriptionDeleteType))
        }
    }

    fun onWillSearch(startedFrom: String) {
        flowManager.execute { transaction ->
            transaction.push(PaymentSearchFragment.create(startedFrom))
        }
    }

    fun onWillAuthorize() {
        EntranceActivity.startForResult(baseActivity, analyticsData = AnalyticsData(PaymentsModule.name))
    }

    fun onWillSwitchNotificationState(id: String, notification: SubscriptionNotification, toChangeState: Boolean) {
        flowManager.execute { transition ->
            transition.popLast()
            // Only enabling needs system permission: when notifications are unavailable, a
            // platform request carrying the same parameters goes out instead of the switch.
            // Disabling always goes straight to switchNotificationState.
            if (toChangeState && !messengerUnit.notifyUtils.isNotificationAvailable()) {
                baseActivity.runPlatformRequest(
                    MainNotificationSystemRequest(actor = baseActivity.actor,
                        subscriptionId = id,
                        notification = notification,
                        toChangeState = toChangeState), fragment = null
                )
            } else {
                switchNotificationState(id, notification, toChangeState)
            }
        }
    }

    /**
     * Enabling returns early while notifications are still unavailable, so a repeated call after a
     * refused request does nothing.
     */
    fun switchNotificationState(subscriptionId: String, notification: SubscriptionNotification, toChangeState: Boolean) {
        if (toChangeState && !messengerUnit.notifyUtils.isNotificationAvailable()) return

        baseActivity.lockAsync {
            try {
                // Push is enabled before the authorization check, so an unauthorized user still
                // gets push turned on, but no subscription change is made.
                if (toChangeState) messengerUnit.pushStateController.enablePushAsync()
                // Leaves only the lockAsync block; no popup is shown and no state changes.
                if (!userUnit.userController.authorized) return@lockAsync
                paymentsUnit.mainController.switchNotification(subscriptionId, notification.type, toChangeState)
                // The popup text and background follow the requested state: enabledText on green
                // when turning on, disabledText on grey when turning off.
                val text = if (toChangeState) notification.enabledText else notification.disabledText
                val bgRes = if (toChangeState) R.color.garroro_light_green_400 else R.color.garroro_greyish

                val message = Notification.TopPopupNotification(
                    message = text,
                    textColor = R.color.garroro_white,
                    background = bgRes
                )

                notificationUnit.pushNotification(message)
                // The local provider is updated last, only after the server switch and the popup
                // succeed. An AsyncException at any step skips the remaining steps, leaving local
                // state as it was.
                paymentsUnit.mainController.subscriptionsProvider.switchNotificationState(subscriptionId, toChangeState)
            } catch (e: AsyncException) {
                Log(this).error(Exception("Failed to change state of notification, message=${e.message}"))
                // Shows the error carried by the exception in an alert with a single OK button.
                AlertPopup(e.error)
                    .addButton(baseActivity.getString(R.string.ok_caps))
                    .showAlert(baseActivity)
            }
        }
    }

    /**
     * Parcel layout: writeToParcel and createFromParcel must read and write the fields in the same
     * order and with the same encodings. Adding a field means changing both.
     */
    data class Args(
        val tabIndex: Int = TAB_INDEX_SUBSCRIPTIONS,
        val searchText: String? = null,
        val startedFrom: String? = null,
        val receiptUrl: String? = null,
        val shouldReturnToCaller: Boolean = false,
        val parentItemTitle: String? = null,
        val items: List<ServiceItem> = emptyList(),
        val offerAuth: Boolean? = true
    ): KParcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(tabIndex)
            dest.writeString(searchText)
            dest.writeString(startedFrom)
            dest.writeString(receiptUrl)
            // Written as 1 or 0, so the reader never sees -1 here.
            dest.writeInt(if (shouldReturnToCaller) 1 else 0)
            dest.writeString(parentItemTitle)
            dest.writeTypedList(items)
            // -1 marks a missing offerAuth value
            dest.writeInt(when (offerAuth) {
                null -> -1
                true -> 1
                false -> 0
            })
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Args> = object : Parcelable.Creator<Args> {
                override fun createFromParcel(source: Parcel): Args {
                    // Reads fields in exactly the order writeToParcel wrote them.
                    val tabIndex = source.readInt()
                    val searchText = source.readString()
                    val startedFrom = source.readString()
                    val receiptUrl = source.readString()
                    val shouldReturnToCallerValue = source.readInt()
                    // Any value other than 1 (and -1) reads as false.
                    if (shouldReturnToCallerValue == -1) throw IllegalStateException("Expected Int, not null")
                    val parentItemTitle = source.readString()
                    // A null list is logged and replaced with an empty one, so restored Args
                    // always has a non-null items list.
                    val items = source.createTypedArrayList(ServiceItem.CREATOR) ?: run {
                        Log("ParcelableExt").error(Exception("Expected arrayList ${ServiceItem::class.java.simpleName} , got null"))
                        ArrayList<ServiceItem>()
                    }
                    val offerAuthValue = source.readInt()
                    // 1 gives true, 0 gives false, and -1 gives null, matching the encoding in
                    // writeToParcel.
                    val offerAuth = if (offerAuthValue == -1) null else offerAuthValue == 1
                    return Args(
                        tabIndex,
                        searchText,
                        startedFrom,
                        receiptUrl,
                        shouldReturnToCallerValue == 1,
                        parentItemTitle,
                        items,
                        offerAuth
                    )
                }

                override fun newArray(size: Int): Array<Args?> = arrayOfNulls(size)
            }
        }
    }
}
