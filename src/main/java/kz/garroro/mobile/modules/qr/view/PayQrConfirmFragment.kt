/*
 * Runs the confirmation screen of a QR payment: it shows the merchant, the amount, an optional
 * bonus switch and the chosen account, then reports the outcome to QrFlow through
 * onPayQrConfirmResult or onQrErrorResult. Args come from create on first start and from the saved
 * Bundle after recreation. onCreateView picks the first account, logs the confirmation event and
 * wires the views. The bonus switch drives initAmountView, which writes the shared bonusUsage
 * field; the button text, analytics and the account dialog all read that field afterwards.
 * Confirming runs a local balance check and then QrPayConfirmAction under lockAsync, and
 * processError maps any AsyncException to a popup or a flow result.
 */
package kz.garroro.mobile.modules.qr.view

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import java.math.BigDecimal
import java.util.Locale
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.FragmentResultCallback
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.async.model.toLocalizeError
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.QrConfirmPaymentFragmentBinding
import kz.garroro.mobile.modules.qr.actions.QrPayCancelAction
import kz.garroro.mobile.modules.qr.actions.QrPayConfirmAction
import kz.garroro.mobile.modules.qr.analytics.event.QrPayErrorEvent
import kz.garroro.mobile.modules.qr.analytics.event.QrPayFunnelConfirmationEvent
import kz.garroro.mobile.modules.qr.analytics.model.BonusUsage
import kz.garroro.mobile.modules.qr.analytics.model.QrAnalyticsData
import kz.garroro.mobile.modules.qr.analytics.model.QrCheckoutStep
import kz.garroro.mobile.modules.qr.analytics.model.Reason
import kz.garroro.mobile.modules.qr.analytics.model.getMerchantBonus
import kz.garroro.mobile.modules.qr.analytics.model.toAnalytics
import kz.garroro.mobile.modules.qr.flow.QrFlow
import kz.garroro.mobile.modules.qr.flow.model.PayQrConfirmResult
import kz.garroro.mobile.modules.qr.flow.model.QrResult
import kz.garroro.mobile.modules.qr.model.AccountStatus
import kz.garroro.mobile.modules.qr.model.QrAccount
import kz.garroro.mobile.modules.qr.model.QrAccountInfoExt
import kz.garroro.mobile.modules.qr.model.QrPaymentType
import kz.garroro.mobile.modules.qr.model.QrScanTypeExt
import kz.garroro.mobile.modules.qr.view.model.AccountSelectResult
import kz.garroro.mobile.modules.qr.view.model.QrConfirmAccObj
import kz.garroro.mobile.modules.qr.view.model.QrConfirmAct
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.buildUrl
import kz.garroro.mobile.utils.formatAmount
import kz.garroro.mobile.view.widgets.AlertPopup

@Suppress("JoinDeclarationAndAssignment")
class PayQrConfirmFragment : BaseFragment(), QrConfirmAct {

    companion object {

        /**
         * Saved-state keys. ARG_CONFIRM_DATA stores the whole Args object, not only the confirm
         * data, as onSaveInstanceState and onCreate show.
         */
        private const val ARG_CONFIRM_DATA = "kz.garroro.mobile.modules.qr.view.PayQrConfirmFragment#confirmData"
        private const val ARG_SELECTED_ACCOUNT = "kz.garroro.mobile.modules.qr.view.PayQrConfirmFragment#selectedAccount"
        private const val ARG_ANALYTICS_DATA = "kz.garroro.mobile.modules.qr.view.PayQrConfirmFragment#analyticsData"

        fun create(
            confirmData: QrScanTypeExt.ConfirmData,
            offers: String? = null,
            analyticsData: QrAnalyticsData?,
            shouldCancelPayment: Boolean = true
        ): BaseFragment {
            // offers defaults to null and shouldCancelPayment to true. Args are attached through
            // withArgs, and onCreate reads them back with getArgs when there is no saved state.
            return PayQrConfirmFragment().withArgs(Args(confirmData, offers, analyticsData, shouldCancelPayment))
        }
    }

    /**
     * Set only in onCreateView. bonusEnabled, validateAccount and the other helpers read it, so
     * calling them before the view exists throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: QrConfirmPaymentFragmentBinding
    /**
     * Null when nothing could be restored. Every use goes through ?. or let, so with no args the
     * screen skips that work instead of crashing.
     */
    private var args: Args? = null
    /**
     * Replaced with modified copies as the user acts (bonus switch, account change). The current
     * value is passed on in Confirmed and Cancelled results.
     */
    private var analyticsData: QrAnalyticsData? = null

    /**
     * Null means no usable account is chosen. In that case confirmButtonClick opens the account
     * dialog, unless the bonuses are switched on and cover the whole amount.
     */
    private var selectedAccountObj: QrConfirmAccObj? = null

    override val flow: QrFlow? by Flow.FlowDelegate(QrFlow::class.java)

    override val title
        get() = getString(R.string.qr_remote_pay_title)

    /**
     * Stamps the reason alias into a copy of the analytics data and reports Cancelled. The cancel
     * button passes USER; the OK buttons of the INVALID_ACCOUNTS and PROCESS_FAILURE popups pass
     * SERVER.
     */
    internal fun closeConfirmPage(reason: Reason) {
        flow?.onPayQrConfirmResult(
            PayQrConfirmResult.Cancelled(
                analyticsData = analyticsData?.copy(reason = reason.alias)
            )
        )
    }

    /** Возвращаемся на предыдущую страницу. */
    @Suppress("DuplicatedCode")
    override fun onBackPressedOverride(): Boolean {
        // RemotePay reports BackPressed and never cancels. Every other payment type reports
        // BackToPay; when shouldCancelPayment is true, cancelPayment is first handed to lockAsync.
        when (flow?.paymentType) {
            is QrPaymentType.RemotePay -> flow?.onPayQrConfirmResult(PayQrConfirmResult.BackPressed)
            else -> {
                if (args?.shouldCancelPayment == true) {
                    baseActivity?.lockAsync {
                        cancelPayment()
                    }
                    flow?.onPayQrConfirmResult(PayQrConfirmResult.BackToPay)
                } else {
                    flow?.onPayQrConfirmResult(PayQrConfirmResult.BackToPay)
                }
            }
        }
        return true
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        // After recreation the full Args object comes back from the saved Bundle. On first
        // creation it comes from the fragment arguments.
        args = if (state != null) {
            state.getParcelable(ARG_CONFIRM_DATA)
        } else {
            getArgs()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        super.onCreateView(inflater, container, state)
        // аккаунт для выбора
        val selectedAccount = getSelectedAccount(args?.confirmData?.accounts)

        // A selection saved in state takes priority. Otherwise the preselected account is used
        // only if it is not DISABLED and has no statusTitle, so an account that carries a status
        // message leaves selectedAccountObj null.
        selectedAccountObj = state?.getParcelable(ARG_SELECTED_ACCOUNT) ?: selectedAccount
            ?.takeIf { it.status != AccountStatus.DISABLED && it.statusTitle == null }
            ?.toQrConfirmAccount()

        // Restored analytics data is read here, but logConfirmationEvent on the next line rebuilds
        // analyticsData from args.analyticsData. That event also runs before initAmountView, so it
        // logs whatever bonusUsage holds at this point: NO on a fresh instance.
        analyticsData = state?.getParcelable(ARG_ANALYTICS_DATA) ?: args?.analyticsData
        logConfirmationEvent()

        binding = QrConfirmPaymentFragmentBinding.inflate(inflater, container, false)

        binding.merchant.merchantName.text = args?.confirmData?.merchant?.name
        binding.amountSumView.setBoldFont()
        binding.amountSumView.amountLabel.text = getString(R.string.qr_to_pay)
        // amountView always shows the full payable amount. amountSumView, filled by
        // initAmountView, shows the amount left after bonuses.
        binding.amountView.amount.text =
            (args?.confirmData?.payAmount ?: BigDecimal.ZERO).formatAmount(Currency.KZT)
        binding.bonusView.bonusDescription.text =
            getString(
                R.string.qr_available_bonuses,
                (args?.confirmData?.bonusAmount ?: BigDecimal.ZERO).formatAmount(Currency.BONUS)
            )

        // The order matters: initAmountView sets bonusUsage, and initConfirmButton then reads it
        // to choose the button text.
        setBonusPayVisibility(args?.confirmData?.showBonus)
        initAmountView(binding.bonusView.bonusSwitch.isChecked)
        initConfirmButton()

        // On each toggle, bonusUsage is recomputed before it is copied into analytics. The account
        // view is then refreshed with the new switch state.
        binding.bonusView.bonusSwitch.setOnCheckedChangeListener { _, isChecked ->
            initAmountView(isChecked)
            initConfirmButton()
            analyticsData = analyticsData?.copy(bonusUsage = bonusUsage.alias)
            selectedAccountObj = selectedAccountObj?.copy(isBonusChecked = isChecked)
            binding.accountView.setData(selectedAccountObj)
        }

        binding.accountView.setAct(this@PayQrConfirmFragment)
        // When selectedAccount is null, both checks are true, because null is not DISABLED and
        // statusTitle is null. setData then still runs, with the restored selection or with null.
        if (selectedAccount?.status != AccountStatus.DISABLED && selectedAccount?.statusTitle == null) {
            binding.accountView.setData(selectedAccountObj)
        }
        binding.confirmButton.setOnClickListener { confirmButtonClick() }

        // Only GarroroQr payments show an explicit cancel button.
        if (flow?.paymentType is QrPaymentType.GarroroQr) {
            binding.cancelButton.isVisible = true
            binding.cancelButton.setOnClickListener {
                // cancelPayment handles its own AsyncException, so closeConfirmPage(USER) still
                // runs after a failed cancel, possibly after processError has already shown a
                // popup.
                baseActivity?.lockAsync {
                    if (args?.shouldCancelPayment == true) {
                        cancelPayment()
                    }
                    closeConfirmPage(Reason.USER)
                }
            }
        } else {
            binding.cancelButton.isVisible = false
        }
        return binding.root
    }

    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        state.putParcelable(ARG_CONFIRM_DATA, args)
        state.putParcelable(ARG_SELECTED_ACCOUNT, selectedAccountObj)
        state.putParcelable(ARG_ANALYTICS_DATA, analyticsData)
    }

    /**
     * With exactly one enabled account, that account is already selected, so no dialog opens.
     * Otherwise the dialog gets the current bonus state and usage, and its result comes back
     * through AccountSelectCallback bound to this actor.
     */
    override fun onAccountSelected() {
        val confirmData = args?.confirmData
        if (!isSingleAccount(confirmData?.accounts)) {
            pushDialogForResult(
                AccountSelectDialog.create(
                    confirmData,
                    analyticsData,
                    bonusEnabled(),
                    bonusUsage
                ),
                AccountSelectCallback(actor)
            )
        }
    }

    /**
     * The error is logged first, with bonusUsage as it was before any change made below and with
     * the checkout step set to CONFIRMATION. ACTION_UNAVAILABLE and UPDATE_REQUIRED leave through
     * the flow. INVALID_ACCOUNTS and PROCESS_FAILURE close the page with SERVER once OK is
     * pressed. Unknown codes return to the pay screen on OK. Every other listed code only shows a
     * popup and keeps the screen open.
     */
    internal fun processError(error: AsyncError) {
        flow?.logger?.logError(
            event = QrPayErrorEvent(
                analyticsData = analyticsData?.copy(
                    bonusUsage = bonusUsage.alias,
                    merchantBonus = args?.confirmData?.accounts?.getMerchantBonus(),
                    checkoutStep = QrCheckoutStep.CONFIRMATION.alias
                )
            ),
            error = error
        )
        when (error.code) {
            "ACTION_UNAVAILABLE" -> {
                flow?.onQrErrorResult(
                    QrResult.ActionUnavailable(error.title ?: getString(R.string.qr_bump_error_default))
                )
                return
            }
            "UPDATE_REQUIRED" -> {
                flow?.onQrErrorResult(QrResult.UpdateRequired)
                return
            }
            "BONUS_UNAVAILABLE" -> {
                // If the switch was on, unchecking it fires the checked-change listener, so the
                // amounts, the button text and bonusUsage go back to the no-bonus state. Disabling
                // it stops the user from turning bonuses back on.
                binding.bonusView.bonusSwitch.isChecked = false
                binding.bonusView.bonusSwitch.isEnabled = false
                AlertPopup(error.toLocalizeError(context))
                    .addButton(getString(R.string.common_ok_caps))
                    .showAlert(context)
                return
            }
            "ACCOUNT_AMOUNT_NOT_ENOUGH" -> {
                AlertPopup(error.toLocalizeError(context))
                    .addButton(getString(R.string.common_ok_caps))
                    .showAlert(context)
                return
            }
            "INVALID_PROMO" -> {
                AlertPopup(error.toLocalizeError(context))
                    .addButton(getString(R.string.common_ok_caps))
                    .showAlert(context)
                return
            }
            "INVALID_PAYMENT_TIME" -> {
                AlertPopup(error.toLocalizeError(context))
                    .addButton(getString(R.string.common_ok_caps))
                    .showAlert(context)
                return
            }
            "INVALID_ACCOUNTS" -> {
                AlertPopup(error.toLocalizeError(context))
                    .addButton(getString(R.string.common_ok_caps)) {
                        closeConfirmPage(Reason.SERVER)
                    }
                    .showAlert(context)
                return
            }
            "PROCESS_FAILURE" -> {
                AlertPopup(error.toLocalizeError(context))
                    .addButton(getString(R.string.common_ok_caps)) {
                        closeConfirmPage(Reason.SERVER)
                    }
                    .showAlert(context)
                return
            }
            "SELECTED_ACCOUNT_UNAVAILABLE" -> {
                AlertPopup(error.toLocalizeError(context))
                    .addButton(getString(R.string.common_ok_caps))
                    .showAlert(context)
                return
            }
            "SYSTEM_ERROR" -> {
                AlertPopup(error.toLocalizeError(context))
                    .addButton(getString(R.string.common_ok_caps))
                    .showAlert(context)
                return
            }
            else -> {
                AlertPopup(error.toLocalizeError(context))
                    .addButton(getString(R.string.common_ok_caps)) {
                        flow?.onPayQrConfirmResult(PayQrConfirmResult.BackToPay)
                    }
                    .showAlert(context)
                return
            }
        }
    }

    private fun setBonusPayVisibility(showBonus: Boolean?) {
        // Only an explicit false hides the section; null shows it. bonusEnabled, however, requires
        // showBonus == true, so with null the switch is shown but never counted.
        if (showBonus == false) {
            binding.bonusView.isGone = true
        } else {
            binding.bonusView.isVisible = true
        }
    }

    private fun onAccountChanged(account: QrAccount) {
        // Choosing an offer account does not change the selection; it opens the offer URL instead.
        // For other accounts the new selection keeps the current switch state. code!! throws
        // NullPointerException when the account has no code.
        if (account.info is QrAccountInfoExt.Offer) {
            confirmOfferPayment(account.info.url)
        } else {
            selectedAccountObj = account.toQrConfirmAccount(binding.bonusView.bonusSwitch.isChecked)
            analyticsData = analyticsData?.copy(selectedProduct = account.code!!.lowercase(Locale.getDefault()))
            setBonusPayVisibility(args?.confirmData?.showBonus)
            binding.accountView.setData(selectedAccountObj)
        }
    }

    private fun logConfirmationEvent() {
        // selectedProduct becomes "none" when no account is selected.
        analyticsData = args?.analyticsData?.copy(
            products = args?.confirmData?.accounts?.toAnalytics(args?.offers),
            selectedProduct = selectedAccountObj?.code?.lowercase(Locale.getDefault()) ?: "none",
            transactionId = args?.confirmData?.transactionId,
            merchant = args?.confirmData?.merchant?.name,
            merchantBonus = args?.confirmData?.accounts?.getMerchantBonus(),
            bonusUsage = bonusUsage.alias
        )
        flow?.logger?.log(
            event = QrPayFunnelConfirmationEvent(analyticsData)
        )
    }

    private fun getSelectedAccount(accounts: List<QrAccount>?): QrAccount? {
        // A single enabled account wins. Otherwise the first account marked isDefault is used, or
        // null. For example, a lone DISABLED account fails isSingleAccount and is returned only if
        // it is the default, and onCreateView then filters it out by status.
        return when {
            isSingleAccount(accounts) -> {
                accounts!!.first()
            }
            !accounts.isNullOrEmpty() -> {
                accounts.firstOrNull { it.isDefault }
            }
            else -> null
        }
    }

    private fun isSingleAccount(accounts: List<QrAccount>?) =
        accounts?.size == 1 && accounts.first().status != AccountStatus.DISABLED

    /**
     * Requires both that the server allows bonuses and that the switch is on. It reads binding, so
     * it is valid only after onCreateView.
     */
    private fun bonusEnabled() = (args?.confirmData?.showBonus == true &&
            binding.bonusView.bonusSwitch.isChecked)

    /**
     * Written only by initAmountView. It is read by initConfirmButton, the analytics copies and
     * the account dialog.
     */
    private var bonusUsage: BonusUsage = BonusUsage.NO

    /**
     * Example: pay 1000 with bonus 300 gives PARTIALLY, a bonus line of -300 and a total of 700.
     * Pay 200 with bonus 300 gives FULLY, a bonus line of -200 and a total of max(-100, 0) = 0.
     * Equal amounts also give FULLY, because the test is strictly greater. A null payAmount counts
     * as zero in the comparison.
     */
    private fun initAmountView(isBonusChecked: Boolean) {
        args?.let {
            if (isBonusChecked) {
                binding.bonusView.bonus.isVisible = true
                binding.bonusView.bonus.text =
                    if ((it.confirmData.payAmount ?: BigDecimal.ZERO) > it.confirmData.bonusAmount) {
                        bonusUsage = BonusUsage.PARTIALLY
                        it.confirmData.bonusAmount.negate().formatAmount(Currency.BONUS)
                    } else {
                        bonusUsage = BonusUsage.FULLY
                        it.confirmData.payAmount?.negate().formatAmount(Currency.BONUS)
                    }
                val newAmount = it.confirmData.payAmount?.minus(it.confirmData.bonusAmount)?.max(BigDecimal.ZERO)
                binding.amountSumView.amount.text = newAmount.formatAmount(Currency.KZT)
            } else {
                bonusUsage = BonusUsage.NO
                binding.bonusView.bonus.isInvisible = true
                binding.amountSumView.amount.text = it.confirmData.payAmount.formatAmount(Currency.KZT)
            }
        }
    }

    private fun initConfirmButton() {
        args?.let {
            // With pay 1000 and bonus 300, PARTIALLY shows 700. The difference is always positive
            // here, because PARTIALLY is set only when pay exceeds bonus. FULLY passes an empty
            // amount string.
            binding.confirmButton.text = when (bonusUsage) {
                BonusUsage.NO -> getString(
                    R.string.qr_confirm,
                    (it.confirmData.payAmount ?: BigDecimal.ZERO).formatAmount(Currency.KZT, true)
                )
                BonusUsage.PARTIALLY -> getString(
                    R.string.qr_confirm,
                    (it.confirmData.payAmount?.minus(it.confirmData.bonusAmount)).formatAmount(Currency.KZT, true)
                )
                BonusUsage.FULLY -> getString(R.string.qr_confirm, "")
            }
        }
    }

    private fun confirmButtonClick() {
        // Confirms when an account is selected, or when bonuses are on and cover the whole amount.
        // For example, with no account, the switch on, bonus 500 and pay 400, the payment is
        // confirmed with a null accountId. In every other case the account dialog opens.
        if ((bonusEnabled() && isFullPaymentWithBonuses()) || (selectedAccountObj != null)) {
            confirmPayment(binding.bonusView.bonusSwitch.isChecked)
        } else {
            if (selectedAccountObj == null) {
                onAccountSelected()
            }
        }
    }

    private fun isFullPaymentWithBonuses(): Boolean {
        val bonusAmount = args?.confirmData?.bonusAmount ?: BigDecimal.ZERO
        // Uses >=, so a bonus equal to the pay amount counts as full payment. Null amounts are
        // treated as zero.
        return bonusAmount >= (args?.confirmData?.payAmount ?: BigDecimal.ZERO)
    }

    private fun confirmPayment(useBonus: Boolean) {
        args?.let {
            baseActivity?.lockAsync {
                try {
                    // Runs inside the try block, so a failed local check becomes an
                    // ACCOUNT_AMOUNT_NOT_ENOUGH popup through processError, and the server is
                    // never called.
                    validateAccount(selectedAccountObj)
                    val resultData = QrPayConfirmAction.call(
                        transactionId = it.confirmData.transactionId,
                        useBonus = useBonus,
                        accountId = selectedAccountObj?.accountId
                    ).awaitAsync()
                    flow?.onPayQrConfirmResult(
                        PayQrConfirmResult.Confirmed(
                            confirmedData = resultData,
                            payAmount = it.confirmData.payAmount ?: BigDecimal.ZERO,
                            analyticsData = analyticsData
                        )
                    )
                } catch (e: AsyncException) {
                    processError(e.error)
                }
            }
        }
    }

    private fun confirmOfferPayment(url: String) {
        args?.let {
            // toInt drops any fractional part, so 1500.75 becomes 1500. payAmount may be null in
            // this map.
            val parameters = mapOf(
                "payAmount" to it.confirmData.payAmount?.toInt(),
                "bonusAmount" to it.confirmData.bonusAmount.toInt(),
                "useBonus" to binding.bonusView.bonusSwitch.isChecked
            )
            flow?.onPayQrConfirmResult(PayQrConfirmResult.OfferSelected(url = url.buildUrl(parameters)))
        }
    }

    internal fun validateAccount(account: QrConfirmAccObj?) {
        val payAmount = args?.confirmData?.payAmount ?: BigDecimal.ZERO
        // Bonuses count toward coverage only while bonusEnabled is true; otherwise they count as
        // zero.
        val bonusAmount = if (bonusEnabled()) {
            args?.confirmData?.bonusAmount
        } else {
            BigDecimal.ZERO
        } ?: BigDecimal.ZERO
        // Example: a card with 500 available, bonuses enabled with 300, and a pay amount of 900
        // fails because 900 > 800; a pay amount of 800 passes. Loan accounts are checked the same
        // way. Other info types are not checked.
        if (account?.info is QrAccountInfoExt.Card &&
            payAmount > (account.info.amount + bonusAmount)
        ) {
            throw AsyncException(
                AsyncError(
                    code = "ACCOUNT_AMOUNT_NOT_ENOUGH",
                    description = getString(R.string.qr_card_account_amount_not_enough_error)
                )
            )
        }
        if (account?.info is QrAccountInfoExt.Loan &&
            payAmount > (account.info.amount + bonusAmount)
        ) {
            throw AsyncException(
                AsyncError(
                    code = "ACCOUNT_AMOUNT_NOT_ENOUGH",
                    description = getString(R.string.qr_loan_account_amount_not_enough_error)
                )
            )
        }
        // With no account selected, the bonuses alone must cover the amount. Otherwise the card
        // error message is used.
        if (account == null && payAmount > bonusAmount) {
            throw AsyncException(
                AsyncError(
                    code = "ACCOUNT_AMOUNT_NOT_ENOUGH",
                    description = getString(R.string.qr_card_account_amount_not_enough_error)
                )
            )
        }
    }

    private fun QrAccount.toQrConfirmAccount(isBonusChecked: Boolean = false): QrConfirmAccObj = QrConfirmAccObj(
        accountId = this.id,
        name = this.name,
        code = this.code,
        iconUrl = this.iconUrl,
        description = this.description,
        info = this.info,
        isBonusChecked = isBonusChecked,
        period = if (this.info is QrAccountInfoExt.Loan) {
            // Only loan accounts get a period label; all other accounts leave it null.
            getString(R.string.qr_loan_period_suffix, this.info.period.toString())
        } else {
            null
        }
    )

    /**
     * A suspend function, so it must run in a coroutine such as lockAsync. Failures are logged and
     * passed to processError but never rethrown, so the caller always continues.
     */
    internal suspend fun cancelPayment() {
        args?.also {
            try {
                QrPayCancelAction.call(transactionId = it.confirmData.transactionId).awaitAsync()
            } catch (e: AsyncException) {
                log.error(e)
                processError(e.error)
            }
        }
    }

    /**
     * writeToParcel and createFromParcel must use the same order: confirmData, offers,
     * analyticsData, then the flag as an Int.
     */
    internal data class Args(
        val confirmData: QrScanTypeExt.ConfirmData,
        val offers: String?,
        val analyticsData: QrAnalyticsData?,
        val shouldCancelPayment: Boolean = true
    ) : KParcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Args> {
                override fun createFromParcel(source: Parcel): Args {
                    // A null confirmData in the parcel fails at once rather than building Args
                    // without it.
                    val confirmData = source.readParcelable<QrScanTypeExt.ConfirmData>(
                        QrScanTypeExt.ConfirmData::class.java.classLoader
                    ) ?: throw Exception("Expected ${QrScanTypeExt.ConfirmData::class.java.simpleName}, got null")
                    val offers = source.readString()
                    val analyticsData = source.readParcelable<QrAnalyticsData>(QrAnalyticsData::class.java.classLoader)
                    // -1 marks a missing value
                    val cancelFlag = source.readInt()
                    // -1 is rejected. Otherwise only 1 gives true; 0 or any other value gives
                    // false.
                    if (cancelFlag == -1) {
                        throw IllegalStateException("Expected Int, not null")
                    }
                    return Args(
                        confirmData = confirmData,
                        offers = offers,
                        analyticsData = analyticsData,
                        shouldCancelPayment = cancelFlag == 1
                    )
                }

                override fun newArray(size: Int): Array<Args?> = arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(confirmData, flags)
            dest.writeString(offers)
            dest.writeParcelable(analyticsData, flags)
            dest.writeInt(if (shouldCancelPayment) 1 else 0)
        }
    }

    class AccountSelectCallback(actor: Actor? = null) :
        FragmentResultCallback<PayQrConfirmFragment, AccountSelectResult>(actor) {
        /**
         * The fragment may be null, and then the result is ignored. Only AccountSelected changes
         * the screen; Canceled keeps the current selection.
         */
        override fun onComplete(fragment: PayQrConfirmFragment?, result: AccountSelectResult) {
            if (result is AccountSelectResult.AccountSelected) {
                fragment?.onAccountChanged(result.account)
            }
            if (result is AccountSelectResult.Canceled) {
            }
        }
    }
}
