/*
 * Shows a full-width dialog anchored at the bottom that lists bank accounts and reports either the
 * picked account or a cancel as its result. The account list travels as parcelable Args attached
 * by create(). It is read lazily in onCreate to build the adapter, and onCreateView then attaches
 * that adapter to the widget's list, so onCreate must run before the view is made. Each row pairs
 * a display object with a click handler built over the same account. If the transfer process flow
 * or its controller is missing, no view is made and the dialog reports Canceled at once.
 */
package kz.garroro.mobile.modules.transfers.process.steps

import android.app.Dialog
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import java.math.BigDecimal
import java.util.ArrayList
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.widgets.AccountSelectLayoutWidget
import kz.garroro.mobile.core.ResultDialog
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.modules.transfers.flow.TransferProcessFlow
import kz.garroro.mobile.modules.transfers.model.BankAccount
import kz.garroro.mobile.modules.transfers.process.model.AccountSelectResult
import kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountAct
import kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountObj
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.view.BindingRecyclerAdapter

class AccountSelectDialog : ResultDialog<AccountSelectResult>() {

    /**
     * Nullable: onCreateView reads it with ?. and treats null as a cancel.
     */
    private val flow by Flow.FlowDelegate(TransferProcessFlow::class.java)

    /**
     * Lazy, so the arguments are read on first use in onCreate, after create() has attached them;
     * any other argument type fails this cast.
     */
    private val dialogArgs by lazy { getArgs() as Args }
    /**
     * Set in onCreate and read in onCreateView, so it must not be touched before onCreate.
     */
    private lateinit var adapter: Adapter

    class Args(
        val accounts: List<BankAccount>
    ) : KParcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Paired with createTypedArrayList(BankAccount.CREATOR) on read, which keeps the list
            // order.
            dest.writeTypedList(accounts)
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<Args> {
                override fun createFromParcel(source: Parcel): Args {
                    // A missing list is logged and replaced by an empty one
                    return Args(
                        accounts = source.createTypedArrayList(BankAccount.CREATOR) ?: run {
                            Log("ParcelableExt").error(
                                Exception("Expected arrayList ${BankAccount::class.java.simpleName} , got null")
                            )
                            ArrayList<BankAccount>()
                        }
                    )
                }

                override fun newArray(size: Int): Array<Args?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        // Set here, before onCreateDialog builds the dialog, so the dialog uses this theme.
        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Menu)
        adapter = Adapter(dialogArgs.accounts)
    }

    override fun onCreateDialog(state: Bundle?): Dialog {
        return super.onCreateDialog(state).apply {
            window?.run {
                // Width fills the screen and height wraps the list, so with bottom gravity a short
                // list sits at the foot of the screen.
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setGravity(Gravity.BOTTOM)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        super.onCreateView(inflater, container, state)
        // The controller is only checked here, not used further, and a null result reports
        // Canceled and returns no view.
        val transferController = flow?.transferController ?: run {
            fireDialogResult(AccountSelectResult.Canceled)
            return null
        }

        return AccountSelectLayoutWidget(requireContext()).apply {
            recyclerView.layoutManager = LinearLayoutManager(context)
            // Splitting is off so that one multi-touch gesture cannot reach two rows and select
            // two accounts at once.
            recyclerView.setMotionEventSplittingEnabled(false)
            recyclerView.adapter = adapter

            cancelTextView.text = getString(R.string.common_cancel)
            cancelTextView.setOnClickListener {
                fireDialogResult(AccountSelectResult.Canceled)
            }
            // The lambda given to the widget's setCancelable reports Canceled too, the same as the
            // cancel text.
            setCancelable { fireDialogResult(AccountSelectResult.Canceled) }
        }
    }

    private inner class Adapter(val data: List<BankAccount>) : BindingRecyclerAdapter() {

        /**
         * Every row uses the same layout whatever its position.
         */
        override fun layoutIdForPosition(position: Int): Int =
            R.layout.transfers_common_bank_account_widget

        override fun bindingForPosition(position: Int): Pair<Any, Any> {
            val account = data[position]
            // Display data comes first and click handling second, both wrapping the same account.
            return ItemObj(account) to ItemAct(account)
        }

        /**
         * Reports one row per account.
         */
        override fun getItemCount(): Int = data.size
    }

    private inner class ItemObj(
        private val account: BankAccount
    ) : CommonBankAccountObj {
        override val currency: Currency
            get() = account.currency
        override val title: String?
            get() = account.title
        override val description: String?
            get() = account.description
        override val amount: BigDecimal?
            get() = account.totalAmount
        /**
         * Captured once when the row object is built, while the other properties read the account
         * on each access.
         */
        override val iconUrl: String? = account.iconUrl
        override val isEnabled: Boolean
            get() = account.isAvailable ?: true
    }

    private inner class ItemAct(
        private val account: BankAccount
    ) : CommonBankAccountAct {

        override fun onClick() {
            // Follows the same rule as isEnabled, so a tap on an unavailable account does nothing
            // and the dialog stays open.
            if (account.isAvailable == null || account.isAvailable == true) {
                fireDialogResult(AccountSelectResult.Selected(account))
            }
        }
    }

    companion object {
        /**
         * Use this rather than the bare constructor, so that dialogArgs finds Args to read in
         * onCreate.
         */
        fun create(accounts: List<BankAccount>): AccountSelectDialog {
            return AccountSelectDialog().apply {
                withArgs(Args(accounts))
            }
        }
    }
}
