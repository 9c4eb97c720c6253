/*
 * Drives the transfers screens. configure chooses the opening tab and product, and start refreshes
 * the three repositories and then pushes the tab fragment. The update-required and
 * action-unavailable cases empty the stack and push an error screen. Reopening the session and
 * restoring state refresh the repositories again, while cancelling the session-closed dialog
 * clears them. The subscription action controller forwards each event to the history and
 * subscription repositories.
 */
package kz.garroro.mobile.modules.transfers.flow

import android.os.Bundle

import kz.garroro.mobile.R
import kz.garroro.mobile.core.AuthOption
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.modules.transfers.TransfersModule
import kz.garroro.mobile.modules.transfers.transfersUnit
import kz.garroro.mobile.modules.transfers.main.TabFragment
import kz.garroro.mobile.modules.transfers.main.controller.SubscriptionAction
import kz.garroro.mobile.modules.transfers.main.controller.SubscriptionActionController
import kz.garroro.mobile.modules.transfers.main.model.TransferTab
import kz.garroro.mobile.modules.transfers.main.steps.TransfersBumpErrorFragment
import kz.garroro.mobile.modules.transfers.main.steps.TransfersUpdateAppFragment

class TransferFlow(tag : String, flowManager : FlowManager, baseActivity : BaseActivity)
    : Flow(tag, flowManager, baseActivity), SubscriptionActionController.Source {

    override val subscriptionActionController: SubscriptionAction

    var myBankProduct: String? = null
        private set

    private var tabName: TransferTab = TransferTab.MAIN

    override val module: Module
        get() = TransfersModule

    override val navigationItemId = R.id.navigation_item_transfers

    override val authOption = AuthOption.REQUIRED

    /**
     * A null tab keeps the current tab, whereas myBankProduct is always overwritten, even with
     * null.
     */
    fun configure(tabName: TransferTab? = TransferTab.MAIN, myBankProduct: String? = null): TransferFlow {
        this.myBankProduct = myBankProduct

        tabName?.let {
            this.tabName = it
        }
        return this
    }

    override val useLocalized = true

    override fun start() {
        refreshTransferUnit()
        flowManager.execute { push(TabFragment.create(tabName)) }
    }

    fun onUpdateRequired(
            title: String? = null,
            description: String? = null
    ) {
        flowManager.execute {
            // popAll runs before push, so the error screen is pushed onto an emptied stack.
            popAll()
            push(TransfersUpdateAppFragment.create(title, description))
        }
    }

    fun onActionUnavailable(title: String? = null) {
        flowManager.execute {
            popAll()
            push(TransfersBumpErrorFragment.create(title))
        }
    }

    /**
     * Unlike the component's sign-out handling, this clears regardless of the close reason and
     * discards the clear results.
     */
    override fun onSessionClosedDialogCancel(): Boolean {
        transfersUnit.categoriesRepository.clear()
        transfersUnit.historyRepository.clear()
        transfersUnit.subscriptionRepository.clear()

        return false
    }

    override fun onUserSessionOpened(configurationsChanged: Boolean): Boolean {
        refreshTransferUnit()
        return true
    }

    private fun refreshTransferUnit() {
        transfersUnit.categoriesRepository.refresh()
        transfersUnit.historyRepository.refresh()
        transfersUnit.subscriptionRepository.refresh()
    }

    override fun onRestoreState(state: Bundle) {
        // Each saved value is applied only when present. A missing key, or tab text that
        // fromStringValue does not match, keeps the value set by configure; for example, unmatched
        // text leaves tabName at MAIN by default.
        state.getString(PARAM_MY_BANK_PRODUCT)?.also { myBankProduct = it }
        state.getString(PARAM_TAB_NAME)?.let {
            TransferTab.fromStringValue(it)?.also { tabName -> this.tabName = tabName }
        }
        // Refreshes after the fields are restored, as start does before pushing.
        refreshTransferUnit()
    }

    override fun onSaveState(state: Bundle) {
        super.onSaveState(state)
        state.putString(PARAM_MY_BANK_PRODUCT, myBankProduct)
        // tabName.value is the text that onRestoreState later parses with fromStringValue, and a
        // null myBankProduct is stored as null.
        state.putString(PARAM_TAB_NAME, tabName.value)
    }

    companion object {

        private const val PARAM_MY_BANK_PRODUCT = "kz.garroro.mobile.modules.transfers.flow#myBankProduct"
        private const val PARAM_TAB_NAME = "kz.garroro.mobile.modules.transfers.flow#tabName"
    }

    init {
        // Two subscribers are added, so each subscription event reaches both the history and
        // subscription repositories.
        subscriptionActionController = SubscriptionActionController(baseActivity.actor).apply {
            subscribe { transfersUnit.historyRepository.onSubscriptionEvent(it) }
            subscribe { transfersUnit.subscriptionRepository.onSubscriptionEvent(it) }
        }
    }
}
