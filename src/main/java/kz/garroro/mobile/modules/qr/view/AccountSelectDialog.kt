/*
 * Shows a bottom sheet that lists the payment accounts from the QR confirm data and returns the
 * account the user picks, or a cancel result. The arguments arrive as a parcelable Args. onCreate
 * builds the adapter, and onCreateView then restores the analytics data and fills the adapter once
 * from confirmData.accounts. Each row gets an ItemAct, whose onAccountSelected checks the account
 * against the pay amount plus any enabled bonus. On success it logs a funnel event and fires
 * AccountSelected; on failure it logs an error event and may show an alert.
 */
package kz.garroro.mobile.modules.qr.view

import android.app.Dialog
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.math.BigDecimal
import java.util.Locale
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.core.ResultDialog
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.modules.qr.analytics.event.QrPayErrorEvent
import kz.garroro.mobile.modules.qr.analytics.event.QrPayFunnelSelectProductEvent
import kz.garroro.mobile.modules.qr.analytics.model.BonusUsage
import kz.garroro.mobile.modules.qr.analytics.model.QrAnalyticsData
import kz.garroro.mobile.modules.qr.analytics.model.QrCheckoutStep
import kz.garroro.mobile.modules.qr.analytics.model.getMerchantBonus
import kz.garroro.mobile.modules.qr.flow.QrFlow
import kz.garroro.mobile.modules.qr.model.AccountStatus
import kz.garroro.mobile.modules.qr.model.AccountType
import kz.garroro.mobile.modules.qr.model.QrAccount
import kz.garroro.mobile.modules.qr.model.QrAccountInfoExt
import kz.garroro.mobile.modules.qr.model.QrScanTypeExt
import kz.garroro.mobile.modules.qr.view.model.AccountObj
import kz.garroro.mobile.modules.qr.view.model.AccountSelectResult
import kz.garroro.mobile.modules.qr.view.widget.AccountSelectLayoutWidget
import kz.garroro.mobile.utils.DecimalUtils
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.view.BindingRecyclerAdapter
import kz.garroro.mobile.view.widgets.AlertPopup

class AccountSelectDialog : ResultDialog<AccountSelectResult>() {
    companion object {
        /**
         * Bundle key under which analyticsData is kept across recreation.
         */
        private const val ARG_ANALYTICS_DATA = "kz.garroro.mobile.modules.qr.view.AccountSelectDialog#analyticsData"
        fun create(
            confirmData: QrScanTypeExt.ConfirmData?,
            analyticsData: QrAnalyticsData?,
            bonusEnabled: Boolean,
            bonusUsage: BonusUsage
        ): ResultDialog<AccountSelectResult> {
            // The Args are attached here and read back lazily by getArgs in dialogArgs, so they
            // are only unparcelled on first use.
            return AccountSelectDialog().withArgs(Args(confirmData, analyticsData, bonusEnabled, bonusUsage))
        }
    }

    /**
     * May resolve to null; every use goes through a safe call, so logging is skipped rather than
     * failing when no QrFlow is found.
     */
    private val flow by Flow.FlowDelegate(QrFlow::class.java)
    private val dialogArgs by lazy { getArgs<Args>() }
    /**
     * Assigned in onCreate, which runs before onCreateView, where the adapter is first attached
     * and filled.
     */
    private lateinit var accountsAdapter: Adapter

    /**
     * Starts null and is set in onCreateView, from saved state if present, otherwise from the
     * dialog arguments.
     */
    private var analyticsData: QrAnalyticsData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Menu)
        accountsAdapter = Adapter()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses a bottom sheet when an activity is attached; otherwise it falls back to the default
        // dialog.
        val dialog = this.activity?.let {
            BottomSheetDialog(it, R.style.Theme_Garroro_Dialog_BottomSheet)
        } ?: super.onCreateDialog(savedInstanceState)
        // Full width and content height, anchored to the bottom of the screen.
        dialog.window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The widget's own close action reports a cancel to the caller.
        val view = AccountSelectLayoutWidget(requireContext()) {
            fireDialogResult(AccountSelectResult.Canceled)
        }

        // A saved copy takes precedence over the argument value.
        analyticsData = savedInstanceState?.getParcelable(ARG_ANALYTICS_DATA) ?: dialogArgs.analyticsData

        with (view.recyclerView) {
            layoutManager = LinearLayoutManager(context)
            // With splitting off, touches are not dispatched to two rows at once, so a second
            // finger cannot select another account in parallel.
            setMotionEventSplittingEnabled(false)
            adapter = accountsAdapter
        }

        fillDataAdapter()

        // Back or outside dismissal also reports a cancel, so the caller always gets a result.
        setCancelable {
            fireDialogResult(AccountSelectResult.Canceled)
        }
        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(ARG_ANALYTICS_DATA, analyticsData)
    }

    private fun fillDataAdapter() {
        // If confirmData or its account list is null, the adapter keeps its empty list and null
        // status and shows one placeholder row.
        dialogArgs.confirmData?.accounts?.let { accounts ->
            accountsAdapter.updateData(
                accounts.map { account ->
                    val balance = when (account.type) {
                        // Loan balances are wrapped in the qr_account_balance string, card
                        // balances show the bare KZT amount, and any other type or missing info
                        // shows no balance.
                        AccountType.LOAN -> {
                            (account.info as? QrAccountInfoExt.Loan)?.amount?.let {
                                getString(
                                    R.string.qr_account_balance,
                                    DecimalUtils.formatAmount(it, Currency.KZT, false)
                                )
                            }
                        }
                        AccountType.CARD -> {
                            (account.info as? QrAccountInfoExt.Card)?.amount?.let {
                                DecimalUtils.formatAmount(it, Currency.KZT, false)
                            }
                        }
                        else -> null
                    }
                    AccountObj(account, balance)
                },
                ListData.ListDataLoadStatus.Loaded
            )
        }
    }

    /**
     * One instance is created per bound row; it reaches the dialog's args, flow and analytics
     * through the outer class.
     */
    inner class ItemAct {
        fun onAccountSelected(account: QrAccount?) {
            // The placeholder row binds a null account, so taps on it do nothing.
            if (account != null) {
                try {
                    validateAccount(account)
                    fireAccountResult(account)
                } catch (e: AsyncException) {
                    // The error event carries the analytics copy with the checkout step set; bonus
                    // usage is reported as NO whenever the bonus is disabled.
                    flow?.logger?.logError(
                        QrPayErrorEvent(
                            analyticsData?.copy(
                                merchantBonus = dialogArgs.confirmData?.accounts?.getMerchantBonus(),
                                bonusUsage = when {
                                    dialogArgs.bonusEnabled -> dialogArgs.bonusUsage
                                    else -> BonusUsage.NO
                                }.alias,
                                checkoutStep = QrCheckoutStep.SELECT_PRODUCT.alias
                            )
                        ),
                        e.error
                    )
                    // The alert appears only when the error has a title; errors without one are
                    // logged but not shown.
                    if (e.error.title != null) {
                        AlertPopup(
                            title = e.error.title,
                            description = e.error.description
                        )
                            .addButton(getString(R.string.common_ok_caps))
                            .showAlert(context)
                    }
                }
            }
        }

        private fun validateAccount(account: QrAccount) {
            // The bonus counts toward coverage only when enabled, and a missing bonus or payAmount
            // is treated as zero.
            val bonus = if (dialogArgs.bonusEnabled) {
                dialogArgs.confirmData?.bonusAmount
            } else {
                null
            } ?: BigDecimal.ZERO
            val payAmount = dialogArgs.confirmData?.payAmount ?: BigDecimal.ZERO
            // The status check comes before the funds checks, so a disabled account shows its own
            // status text whatever its balance.
            if (account.status == AccountStatus.DISABLED) {
                throw AsyncException(
                    AsyncError(
                        title = account.statusTitle,
                        description = account.statusDescription
                    )
                )
            }
            if (account.info is QrAccountInfoExt.Card) {
                // The pay amount must not exceed balance plus bonus: paying 5000 from a 3000 card
                // with a 1500 bonus gives 4500 and fails, while a 2000 bonus gives exactly 5000
                // and passes.
                if (payAmount > account.info.amount + bonus) {
                    throw AsyncException(
                        AsyncError(
                            title = getString(R.string.qr_card_account_amount_not_enough_error)
                        )
                    )
                }
            }
            // Same rule for loan accounts, with its own message; other info types skip the funds
            // check.
            if (account.info is QrAccountInfoExt.Loan) {
                if (payAmount > account.info.amount + bonus) {
                    throw AsyncException(
                        AsyncError(
                            title = getString(R.string.qr_loan_account_amount_not_enough_error)
                        )
                    )
                }
            }
        }

        private fun fireAccountResult(account: QrAccount) {
            // The selected product is reported as the account code lowercased in the default
            // locale.
            flow?.logger?.log(
                QrPayFunnelSelectProductEvent(
                    analyticsData?.copy(
                        selectedProduct = account.code.lowercase(Locale.getDefault()),
                        merchantBonus = dialogArgs.confirmData?.accounts?.getMerchantBonus()
                    )
                )
            )
            // The result is fired only after the funnel event is logged.
            fireDialogResult(AccountSelectResult.AccountSelected(account))
        }
    }

    private inner class Adapter : BindingRecyclerAdapter() {
        private var data: List<AccountObj> = emptyList()
        private var dataLoadStatus: ListData.ListDataLoadStatus? = null

        /**
         * The loader layout is used only for an empty list in Loading state; fillDataAdapter
         * always passes Loaded, so an empty list shows a single account row.
         */
        override fun layoutIdForPosition(position: Int): Int = if (data.isEmpty() && dataLoadStatus == ListData.ListDataLoadStatus.Loading) {
            R.layout.common_process_loader
        } else {
            R.layout.qr_account_dialog_widget
        }

        /**
         * At least one row is reported, so an empty list still renders the placeholder or loader.
         */
        override fun getItemCount(): Int = Math.max(data.size, 1)

        /**
         * With no data, position 0 binds a null account, which ItemAct ignores.
         */
        override fun bindingForPosition(position: Int) = if (data.isNotEmpty()) {
            data[position] to ItemAct()
        } else {
            null to ItemAct()
        }

        /**
         * Replaces the whole list and redraws every row.
         */
        fun updateData(data: List<AccountObj>, status: ListData.ListDataLoadStatus) {
            this.data = data
            this.dataLoadStatus = status
            notifyDataSetChanged()
        }
    }

    /**
     * Carries the dialog inputs through the fragment arguments; fields are written and read in a
     * fixed order.
     */
    class Args(
        val confirmData: QrScanTypeExt.ConfirmData?,
        val analyticsData: QrAnalyticsData?,
        val bonusEnabled: Boolean,
        val bonusUsage: BonusUsage
    ) : KParcelable {
        /**
         * Order here must match createFromParcel: confirmData, analyticsData, the bonus flag as 1
         * or 0, then the bonusUsage ordinal.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(confirmData, flags)
            dest.writeParcelable(analyticsData, flags)
            dest.writeInt(if (bonusEnabled) 1 else 0)
            // The ordinal is used on read as an index into BonusUsage.values().
            dest.writeInt(bonusUsage.ordinal)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<Args> = object : Parcelable.Creator<Args> {
                override fun createFromParcel(source: Parcel): Args {
                    val confirmData = source.readParcelable<QrScanTypeExt.ConfirmData>(
                        QrScanTypeExt.ConfirmData::class.java.classLoader
                    )
                    val analyticsData = source.readParcelable<QrAnalyticsData>(QrAnalyticsData::class.java.classLoader)
                    // -1 marks a missing value
                    val bonusEnabled = source.readInt()
                    // writeToParcel writes only 1 or 0, so this throws only for a parcel not
                    // produced by it.
                    if (bonusEnabled == -1) {
                        throw IllegalStateException("Expected Int, not null")
                    }
                    val bonusUsage = source.readInt()
                    if (bonusUsage == -1) {
                        throw IllegalStateException("Expected ${BonusUsage::class.java.simpleName}, got null")
                    }
                    // Any flag value other than 1 reads as false; an ordinal outside
                    // BonusUsage.values() throws an index error.
                    return Args(
                        confirmData = confirmData,
                        analyticsData = analyticsData,
                        bonusEnabled = bonusEnabled == 1,
                        bonusUsage = BonusUsage.values()[bonusUsage]
                    )
                }

                // Required by Parcelable.Creator; it returns an array of nulls of the requested
                // size.
                override fun newArray(size: Int): Array<Args?> = arrayOfNulls(size)
            }
        }
    }
}
