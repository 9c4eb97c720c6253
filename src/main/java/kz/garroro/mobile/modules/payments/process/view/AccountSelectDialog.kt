/*
 * Shows a dialog pinned to the bottom of the screen that lists the bank accounts a payment page
 * can pay from and reports the user's choice to PaymentProcessFlow. create() packs the PageIndex
 * and an optional actionId into arguments, and onCreateView reads them back. onCreateView also
 * attaches the adapter and subscribes the listener built in onCreate to the page's bank accounts
 * controller, which onDestroy unsubscribes. Each ListData update is filtered and pushed into the
 * inner Adapter, which shows a loader, an error placeholder or account rows. The dialog itself is
 * bound as the second value of placeholder and account rows, as their AccountSelectAct.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import kz.garroro.mobile.R
import kz.garroro.mobile.common.widgets.AccountSelectLayoutWidget
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataListener
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.modules.payments.common.bankaccount.BankAccount
import kz.garroro.mobile.modules.payments.common.bankaccount.BankAccountType
import kz.garroro.mobile.modules.payments.process.PaymentProcessFlow
import kz.garroro.mobile.modules.payments.process.controller.PageIndex
import kz.garroro.mobile.view.BindingRecyclerAdapter
import kz.garroro.mobile.view.Metrics
import kz.garroro.mobile.view.widgets.processIconUrl

class AccountSelectDialog : BaseDialog(), AccountSelectAct {
    /**
     * Set in onCreateView from arguments. Its controllerId selects the bank accounts controller,
     * so onDestroy and the callbacks rely on onCreateView having run.
     */
    private lateinit var pageIndex: PageIndex

    private val flow by Flow.FlowDelegate(PaymentProcessFlow::class.java)
    /**
     * Null when create() got no actionId; it is passed unchanged to accountSelected.
     */
    private var actionId: String? = null
    private lateinit var bankAccountListener: ListDataListener<BankAccount>

    private lateinit var adapter: Adapter

    private inner class Adapter : BindingRecyclerAdapter() {
        /**
         * Starts as Loading with no items, so the single row before the first update is the
         * loader.
         */
        private var data: ListData<BankAccount> = ListData.Loading(emptyList())
        private var items: List<BankAccount> = emptyList()

        /**
         * The first value is the row model and the second is the dialog. The loader gets neither,
         * and the placeholder gets only the dialog.
         */
        override fun bindingForPosition(position: Int): Pair<Any?, Any?> {
            return if (items.isEmpty() && data is ListData.Loading) {
                // Загрузчик
                Pair(null, null)
            } else if (items.isEmpty() && (data is ListData.Failed || data is ListData.Loaded)) {
                // Заглушка
                Pair(null, this@AccountSelectDialog)
            } else {
                // Список карт
                val bankAccount = items[position]
                // False when flow is null, because null == true is false.
                val isEnoughFundInAcc = flow?.isEnoughFundInAcc(items[position], pageIndex.controllerId) == true

                // Without an icon URL on the account, the URL is built from a string resource
                // using the account type alias and the screen density name.
                val iconUrl = items[position].iconUrl
                    ?.processIconUrl()
                    ?: getString(R.string.resources_icons_card_url, items[position].type.alias, Metrics.getDisplayDensityName())

                Pair(
                        BankAccountObj(bankAccount = bankAccount, isEnoughFund = isEnoughFundInAcc, iconUrl = iconUrl),
                        this@AccountSelectDialog
                )
            }
        }

        /**
         * An empty list still yields one row for the loader or placeholder: 0 items give 1 row,
         * while 3 items give 3.
         */
        override fun getItemCount(): Int {
            return Math.max(items.size, 1)
        }

        override fun layoutIdForPosition(position: Int): Int {
            return when {
                // These conditions must mirror bindingForPosition, or a row would get a layout
                // that does not match its binding.
                items.isEmpty() && data is ListData.Loading -> R.layout.common_process_loader
                items.isEmpty() && (data is ListData.Failed || data is ListData.Loaded) -> R.layout.payments_process_account_error
                else -> R.layout.payments_process_account_select_item
            }
        }

        fun setData(data: ListData<BankAccount>) {
            this.data = data
            // If every account is filtered out, Loaded or Failed data shows the placeholder even
            // though data.items is not empty.
            items = data.items.filter { isAllowedBankAccount(it) }
            notifyDataSetChanged()
        }
    }

    /**
     * The adapter and listener are created here because onCreateView needs both before it attaches
     * or subscribes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Menu)
        adapter = Adapter()

        bankAccountListener = object : ListDataListener<BankAccount>(actor) {
            override fun onDataChanged(data: ListData<BankAccount>) {
                adapter.setData(data)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Full width and content height, anchored to the bottom.
        dialog.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val widget = AccountSelectLayoutWidget(requireContext())
        // A dialog built without create() has no PageIndex and fails here.
        pageIndex = arguments?.getParcelable(ARG_PAGE_INDEX)
                ?: throw IllegalArgumentException("PageIndex is null. Create AccountSelectDialog through static fun create()")
        actionId = arguments?.getString(ARGS_ACTION_ID)

        widget.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@AccountSelectDialog.context)
            // Stops one multi-touch gesture from being split across two rows.
            setMotionEventSplittingEnabled(false)

            adapter = this@AccountSelectDialog.adapter
        }
        // The cancel button and dialog cancellation both report the same PageIndex to the flow.
        widget.cancelTextView.setOnClickListener { flow?.onCancelAccountDialog(pageIndex) }

        setCancelable { flow?.onCancelAccountDialog(pageIndex) }

        // Subscribed on every view creation and unsubscribed only in onDestroy.
        flow?.getBankAccountsController(pageIndex.controllerId)?.subscribe(bankAccountListener)

        return widget
    }

    override fun onDestroy() {
        flow?.getBankAccountsController(pageIndex.controllerId)
                ?.unsubscribe(bankAccountListener)
        super.onDestroy()
    }

    override fun onAccSelected(account: BankAccountObj) {
        // New cards and contracts go to onElevateAccount with only the controllerId.
        // NEW_EXTERNAL_CARD passes the filter but takes the accountSelected branch.
        if (account.bankAccount.type == BankAccountType.NEW_CARD || account.bankAccount.type == BankAccountType.NEW_CONTRACT) {
            flow?.onElevateAccount(account.bankAccount, pageIndex.controllerId)
        } else {
            flow?.accountSelected(account.bankAccount, pageIndex, actionId)
        }
    }

    override fun refreshBankAccounts() {
        // With no serviceId, the return inside the argument skips the refresh entirely.
        flow?.getBankAccountsController(pageIndex.controllerId)?.refresh(pageIndex.serviceId ?: return)
    }

    /**
     * For example, a BONUS account with isForPay true is hidden, while a NEW_EXTERNAL_CARD is
     * shown even when isForPay is false.
     */
    private fun isAllowedBankAccount(bankAccount: BankAccount): Boolean {
        //счета для оплаты (кроме бонусных) либо новые карты и контракты
        val hasBalance = bankAccount.type != BankAccountType.BONUS && bankAccount.isForPay
        return hasBalance || (bankAccount.type == BankAccountType.NEW_CARD
                || bankAccount.type == BankAccountType.NEW_CONTRACT
                || bankAccount.type == BankAccountType.NEW_EXTERNAL_CARD)
    }

    companion object {
        /**
         * Same key string as in AuthorizePageFragment.
         */
        private const val ARG_PAGE_INDEX = "kz.garroro.mobile.PageFragment#PageIndex"
        private const val ARGS_ACTION_ID = "kz.garroro.mobile.PageFragment#actionId"

        fun create(pageIndex: PageIndex, actionId: String? = null) = AccountSelectDialog().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_PAGE_INDEX, pageIndex)
                putString(ARGS_ACTION_ID, actionId)
            }
        }
    }
}
