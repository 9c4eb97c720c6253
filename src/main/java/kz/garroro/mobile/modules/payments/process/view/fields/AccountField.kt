/*
 * A LinearLayout view for one page of a payment flow that shows the payment source: the selected
 * bank account, its balance, an optional offer link, and a bonus switch with the split between the
 * account amount and the bonus amount. At construction it looks up the page's BillingController
 * from the flow by the page's controller id, and initView redraws everything from that
 * controller's state. While attached to a window it subscribes two listeners to the controller:
 * one redraws the view and the bonus block from the bank-accounts list state, the other switches
 * the valid/error background. Detaching removes both. Toggling the bonus switch writes
 * bonusEnabled back to the controller, or shows an alert and unchecks the switch when the bonus
 * account cannot pay.
 */
package kz.garroro.mobile.modules.payments.process.view.fields

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import java.math.BigDecimal

import kz.garroro.mobile.BR
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.databinding.PaymentsProcessAccountFieldBinding
import kz.garroro.mobile.modules.payments.common.bankaccount.BankAccountType
import kz.garroro.mobile.modules.payments.common.model.EditMode
import kz.garroro.mobile.modules.payments.process.PaymentProcessFlow
import kz.garroro.mobile.modules.payments.process.controller.BillingController
import kz.garroro.mobile.modules.payments.process.controller.PageIndex
import kz.garroro.mobile.utils.DecimalUtils
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.view.Metrics
import kz.garroro.mobile.view.UiUtils
import kz.garroro.mobile.view.widgets.AlertPopup
import kz.garroro.mobile.view.widgets.bindIconUrl
import kz.garroro.mobile.view.widgets.processIconUrl

/**
 * When flow is null, billing is null too, so the view is never filled from a controller and never
 * subscribes to one.
 */
class AccountField @JvmOverloads constructor(context: Context, internal var pageIndex: PageIndex, internal val flow: PaymentProcessFlow?) : LinearLayout(context), OnBonusCheckedListener {

    /**
     * Both listeners are assigned only in onAttachedToWindow and only when billing is non-null;
     * onDetachedFromWindow reads them behind the same billing null check.
     */
    private lateinit var billingAccountListener: (valid: Boolean) -> Unit
    private lateinit var billingListener: () -> Unit

    /**
     * Resolved once at construction, so a later change to the mutable pageIndex does not pick a
     * different controller.
     */
    private val billing = flow?.getBilling(pageIndex.controllerId)
    /**
     * Inflated with attachToParent set to true, so the layout becomes this view's child; BR.act
     * lets the layout's binding expressions reach this view.
     */
    internal val bindings: PaymentsProcessAccountFieldBinding = PaymentsProcessAccountFieldBinding.inflate(LayoutInflater.from(context), this, true).apply { setVariable(BR.act, this@AccountField) }

    var editMode: EditMode = EditMode.EDITABLE
        set(value) {
            // The new mode is stored before the redraw because initView branches on it.
            field = value
            billing?.let { initView(it) }
        }

    /**
     * The switch stays enabled in both branches, so a tap while bonuses are unavailable still
     * reaches onBonusCheckedChanged, which then shows the alert.
     */
    internal fun initBonusView(billing: BillingController) {
        if (billing.bonusAccount != null && billing.bonusAccount!!.isForPay) {
            bindings.bonusDescText.text = context.getString(R.string.payment_available_bonuses, DecimalUtils.formatNumber(billing.bonusAccount?.availableAmount), Currency.BONUS.value)
            bindings.bonusSwitch.isChecked = billing.bonusEnabled
            bindings.bonusSwitch.isEnabled = true
        } else {
            bindings.bonusDescText.text = context.getString(R.string.payment_bonuses_unavailable)
            bindings.bonusSwitch.isChecked = false
            bindings.bonusSwitch.isEnabled = true
        }
    }

    private fun initChargeView(billing: BillingController) {
        // The row showing the account amount plus the bonus amount appears only while bonus
        // payment is on.
        bindings.chargeView.visibility = if (billing.bonusEnabled) View.VISIBLE else View.GONE
        bindings.selectedAmountView.text = DecimalUtils.formatNumber(billing.selectedAmount)
        bindings.bonusAmountView.text = DecimalUtils.formatNumber(billing.bonusAmount)

        // When everything is paid with bonuses, only the bonus amount remains visible in the split
        // row.
        if (billing.isPayOnlyWithBonus) {
            bindings.selectedAmountView.visibility = View.GONE
            bindings.accountType.visibility = View.GONE
            bindings.plus.visibility = View.GONE
        } else {
            bindings.selectedAmountView.visibility = View.VISIBLE
            bindings.accountType.visibility = View.VISIBLE
            bindings.plus.visibility = View.VISIBLE
        }

        // A single text size is applied to both amounts, picked from the longer formatted text.
        // For example, selected text of five characters with bonus text of three fails the under-4
        // check but passes the under-6 check, so both get 14sp. Eight characters or more falls to
        // 10sp.
        if (bindings.selectedAmountView.text.length < 4 && bindings.selectedAmountView.text != null && bindings.bonusAmountView.text.length < 4) {
            bindings.selectedAmountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            bindings.bonusAmountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        } else if (bindings.selectedAmountView.text.length < 6 && bindings.selectedAmountView.text != null && bindings.bonusAmountView.text.length < 6) {
            bindings.selectedAmountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            bindings.bonusAmountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        } else if (bindings.selectedAmountView.text.length < 8 && bindings.selectedAmountView.text != null && bindings.bonusAmountView.text.length < 8) {
            bindings.selectedAmountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            bindings.bonusAmountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        } else {
            bindings.selectedAmountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            bindings.bonusAmountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        }
    }

    private fun initSelectedAccountView(billing: BillingController) {
        // An account with a type counts as chosen, so any earlier error background is cleared.
        if (billing.selectedAccount?.type != null) {
            setValid()
            bindings.accountImage.visibility = View.VISIBLE
            // This drawable shows while the icon loads or if the load fails.
            val placeholder = when (billing.selectedAccount?.type) {
                BankAccountType.NEW_CARD ->
                    R.drawable.ic_elevate_product
                BankAccountType.NEW_CONTRACT ->
                    R.drawable.ic_elevate_product
                else ->
                    R.drawable.garroro_wallet_icon
            }
            // The account's own icon URL is used when present. Otherwise a URL is built from a
            // string resource using the account type's alias and the display density name.
            bindings.accountImage.bindIconUrl(
                billing.selectedAccount?.iconUrl?.processIconUrl()
                        ?: context.getString(R.string.resources_icons_card_url, billing.selectedAccount?.type?.alias, Metrics.displayDensityName), placeholder)

            // External cards never show a balance. Only EXTERNAL_CARD shows the issuer name, and
            // only when that name is non-empty.
            if (billing.selectedAccount?.type == BankAccountType.NEW_EXTERNAL_CARD || billing.selectedAccount?.type == BankAccountType.EXTERNAL_CARD) {
                bindings.accountBalance.visibility = View.GONE
                bindings.accountCardEmitentName.visibility = View.GONE
                if (billing.selectedAccount?.type == BankAccountType.EXTERNAL_CARD && !TextUtils.isEmpty(billing.selectedAccount?.emitentName)) {
                    bindings.accountCardEmitentName.text = billing.selectedAccount?.emitentName
                    bindings.accountCardEmitentName.visibility = View.VISIBLE
                }
            } else {
                bindings.accountBalance.visibility = View.VISIBLE
                bindings.accountCardEmitentName.visibility = View.GONE
            }
            bindings.accountName.text = billing.selectedAccount?.name
            bindings.accountName.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary))


            bindings.accountBalance.text = DecimalUtils.formatAmount(billing.selectedAccount?.availableAmount, currency = Currency.KZT)
            val availableAmount = billing.amount
            val selectedAccount = billing.selectedAccount?.availableAmount
                    ?: BigDecimal.ZERO
            val bonusAmount = billing.bonusAccount?.availableAmount
                    ?: BigDecimal.ZERO
            // The balance turns red when the funds on hand exactly equal billing.amount: the
            // account balance alone while bonuses are off, or balance plus bonus while they are
            // on. For example, amount 5000, balance 3000, bonus 2000 with bonuses on gives 3000 +
            // 2000 = 5000, so the balance is red.
            if (availableAmount == selectedAccount && !billing.bonusEnabled ||
                    availableAmount == selectedAccount.add(bonusAmount) && billing.bonusEnabled) {
                bindings.accountBalance.setTextColor(ContextCompat.getColor(context, R.color.garroro_red))
            } else {
                bindings.accountBalance.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary))
            }


            when (billing.selectedAccount?.type) {
                BankAccountType.WALLET ->
                    bindings.accountType.text = resources.getString(R.string.payment_from_wallet)
                BankAccountType.DEPOSIT ->
                    bindings.accountType.text = resources.getString(R.string.payment_from_deposit)
                else ->
                    bindings.accountType.text = resources.getString(R.string.payment_from_account)
            }
        } else {
            // With no account chosen, the name field shows a generic accounts label in the hint
            // color, like an empty input.
            bindings.accountImage.visibility = View.GONE
            bindings.accountBalance.visibility = View.GONE
            bindings.accountCardEmitentName.visibility = View.GONE

            bindings.accountName.setText(R.string.payment_accounts)

            bindings.accountName.setTextColor(ContextCompat.getColor(context, R.color.textColorHint))
        }

        // An offer replaces the balance with a link. Because this runs after the branches above,
        // it overrides the balance visibility they set.
        val offer = billing.selectedAccount?.offer
        if (offer != null) {
            bindings.accountUrlNavigation.text = offer.title
            bindings.accountUrlNavigation.visibility = View.VISIBLE
            bindings.accountBalance.visibility = View.GONE
            // The click goes through the flow with the offer URL wrapped by UrlWrap.
            bindings.accountUrlNavigation.setOnClickListener { flow?.onNavigate(UrlWrap.wrap(offer.url)) }
        } else {
            bindings.accountUrlNavigation.visibility = View.GONE
        }

    }

    /**
     * Account and charge views are drawn first. The edit-mode branch runs last because it hides
     * rows those methods may have shown.
     */
    internal fun initView(billing: BillingController) {
        initSelectedAccountView(billing)
        initChargeView(billing)

        when (editMode) {
            EditMode.EDITABLE -> {
                // When bonuses are not allowed, only the switch layout is hidden; the description
                // text keeps whatever visibility it had.
                if (billing.data.bonusAllowed) {
                    bindings.bonusSwitchLayout.visibility = View.VISIBLE
                    bindings.bonusDescText.visibility = View.VISIBLE
                } else {
                    bindings.bonusSwitchLayout.visibility = View.GONE
                }

                // The tap clears the error background and asks the flow to open account selection
                // for this page. Taps are ignored while an offer is attached, since the offer link
                // handles the row.
                bindings.accountView.setOnClickListener {
                    if (billing.selectedAccount?.offer == null) {
                        setValid()
                        flow?.onWillSelectAccount(pageIndex)
                    }
                }
            }
            else -> {
                // Non-editable mode clears the click listener, so the account cannot be changed; when
                // paying only with bonuses the account row and its dividers are removed entirely.
                bindings.accountView.setOnClickListener(null)
                // The EDITABLE branch restores the click listener and the bonus layout visibility,
                // but not the divider lines or accountView visibility, so switching back keeps
                // those as set here.
                bindings.accountView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorSecondaryBackgroundDisabled))
                bindings.bonusSwitchLayout.visibility = View.GONE
                bindings.lineBeforeChargeView.visibility = View.GONE
                if (billing.isPayOnlyWithBonus) {
                    bindings.accountView.visibility = View.GONE
                    bindings.aboveLine.visibility = View.GONE
                    bindings.middleLine.visibility = View.GONE
                }
            }
        }
    }

    /**
     * setValid and setError are the only places that change the row's background drawable; the
     * account listener and the bonus toggle pick between them.
     */
    private fun setValid() = bindings.accountView.setBackgroundResource(R.drawable.common_background_for_textfield)

    fun setError() = bindings.accountView.setBackgroundResource(R.drawable.error_border)

    /**
     * Subscriptions happen only while the view is attached, so controller updates never redraw a
     * detached view.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        billing?.run {
            // Each controller update first redraws from the controller, then updates the bonus
            // block from the bank-accounts controller of the same page.
            billingListener = {
                initView(this)
                val data = flow?.getBankAccountsController(pageIndex.controllerId)?.data
                when (data) {
                    is ListData.Loading -> {
                        if (billing.data.bonusAllowed) {
                            // A reload that already has items is treated as loaded. An empty one
                            // shows a loading text and spinner, keeps the switch's checked state,
                            // and disables the switch until the data arrives.
                            if (data.items.isNotEmpty()) {
                                bindings.progressBar.visibility = View.GONE
                                initBonusView(billing)
                            } else {
                                bindings.bonusDescText.text = context.getString(R.string.payment_available_bonuses_loading)
                                bindings.progressBar.visibility = View.VISIBLE
                                bindings.bonusSwitch.isChecked = billing.bonusEnabled
                                bindings.bonusSwitch.isEnabled = false
                            }
                        }
                    }

                    is ListData.Loaded -> {
                        if (billing.data.bonusAllowed) {
                            bindings.progressBar.visibility = View.GONE
                            initBonusView(billing)
                        }
                    }
                    is ListData.Failed -> {
                        // On failure bonuses read as unavailable. The switch stays enabled, so a
                        // tap leads to the unavailable alert in onBonusCheckedChanged.
                        if (billing.data.bonusAllowed) {
                            bindings.progressBar.visibility = View.GONE
                            bindings.bonusDescText.text = context.getString(R.string.payment_bonuses_unavailable)
                            bindings.bonusSwitch.isChecked = false
                            bindings.bonusSwitch.isEnabled = true
                        }
                    }
                    // Without list data the bonus block is left as initView drew it.
                    null -> {}
                }
            }
            subscribe(billingListener)
            // The controller reports account validity; false shows the error border.
            billingAccountListener = { valid ->
                if (valid) setValid()
                else setError()
            }
            subscribeToAccount(billingAccountListener)
        }

    }

    /**
     * The keyboard is hidden first so that an open text field does not stay focused over the popup
     * or the redrawn amounts.
     */
    override fun onBonusCheckedChanged(isChecked: Boolean) {

        (context as? BaseActivity)?.currentFocus?.let { UiUtils.hideKeyboard(it) }


        // Turning bonuses on clears a missing-account error, since bonuses alone can cover
        // payment.
        if (isChecked) setValid()

        val billing = this.billing
        // Only a bonus account marked isForPay accepts the change, which is stored in the
        // controller before the split row is redrawn.
        if (billing?.bonusAccount != null && billing.bonusAccount?.isForPay == true) {
            billing.bonusEnabled = isChecked
            initChargeView(billing)
        } else {
            // The bonus account's own alert title is preferred, with a generic unavailable message
            // as the fallback.
            val alertTitle = billing?.bonusAccount?.alert?.title ?: context.getString(R.string.payment_bonuses_unavailable_alert)

            AlertPopup(description = alertTitle)
                    .addButton(context.getString(R.string.cancel))
                    .showAlert(context)

            // Unchecking afterwards keeps the switch in line with the controller, whose
            // bonusEnabled was not changed.
            bindings.bonusSwitch.isChecked = false
        }
    }

    override fun onDetachedFromWindow() {
        // Both listeners are removed before super runs, matching the pair subscribed on attach.
        billing?.unsubscribe(billingListener)
        billing?.unsubscribeFromAccount(billingAccountListener)
        super.onDetachedFromWindow()
    }
}
