/*
 * Collects a transfer recipient either by phone number or by card number, using a tab switcher to
 * choose between two child input widgets. init must run first: it fills the switcher with the two
 * tab titles, attaches custom tab views and a switch callback, then opens the tab matching the
 * given account. getAccount, setError, setValid and the clientData setter all branch on the
 * switcher's current tab title, and throw IllegalArgumentException when it matches neither title.
 * The divider under the switcher is shown or hidden by the visible child's dividerHandler and by
 * validation results.
 */
package kz.garroro.mobile.modules.transfers.process.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.widgets.IconTabLayoutItem
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.databinding.TransfersVectorGarroroClientWidgetBinding
import kz.garroro.mobile.modules.transfers.process.model.TargetAccount
import kz.garroro.mobile.modules.transfers.process.views.model.GarroroClientData

class VectorTargetGarroroClientWidget(context: Context) : LinearLayout(context, null, 0), VectorWidget.VectorTarget, VectorWidget.VectorValidation {

    /**
     * The localized titles are both tab labels and the keys in every when dispatch; if the two
     * strings were equal, the card branch would always win because it is checked first.
     */
    private val TAB_CARD_NUMBER by lazy { context.resources.getString(R.string.transfers_vector_garroro_client_card_number) }
    private val TAB_PHONE_NUMBER by lazy { context.resources.getString(R.string.transfers_vector_garroro_client_phone_number) }

    /**
     * These positions must match the list order passed to setValues in init, with phone at 0 and
     * card at 1; reordering that list requires swapping these values.
     */
    private val CARD_TAB_POSITON = 1
    private var PHONE_TAB_POSITON = 0

    /**
     * Custom tab views whose title colors are switched by handleTabClick to mark the selected tab.
     */
    private val cardTabView = IconTabLayoutItem(context)
    private val phoneTabView = IconTabLayoutItem(context)

    private val binding = TransfersVectorGarroroClientWidgetBinding.inflate(LayoutInflater.from(context), this, true)

    // Forwarded to the widget of the currently selected tab; the stored value itself is never updated
    var clientData: GarroroClientData? = null
        set(value) {
            when (binding.productSwitcher.getCurrentTab()) {
                TAB_CARD_NUMBER -> {
                    binding.cardNumber.clientData = value
                }
                TAB_PHONE_NUMBER -> {
                    binding.phoneNumber.clientData = value
                }
                else -> { throw IllegalArgumentException("Wrong tab value in product tab switcher") }
            }
        }

    /**
     * Paints the selected tab title garroro_red and the other textColorHeadline; a position other
     * than 0 or 1 leaves both colors unchanged.
     */
    private fun handleTabClick(position: Int) {
        if (position == CARD_TAB_POSITON) {
            cardTabView.setTitleColor(ContextCompat.getColor(context, R.color.garroro_red))
            phoneTabView.setTitleColor(ContextCompat.getColor(context, R.color.textColorHeadline))
        } else if (position == PHONE_TAB_POSITON) {
            cardTabView.setTitleColor(ContextCompat.getColor(context, R.color.textColorHeadline))
            phoneTabView.setTitleColor(ContextCompat.getColor(context, R.color.garroro_red))
        }
    }

    /**
     * Hides and clears the phone child, then moves the caller's callbacks onto the card child so
     * only the visible input reports changes.
     */
    private fun showCardNumberTab(
        account: TargetAccount.GarroroGoldByCard,
        accountChangedCallback: ((TargetAccount) -> Unit)?,
        cardScanCallback: (() -> Unit)?,
        validateCallback: ((String?) -> Unit)?
    ) {
        with(binding) {
            cardNumber.setAccount(account)

            phoneNumber.goneView()
            phoneNumber.clearData()

            handleTabClick(CARD_TAB_POSITON)

            cardNumber.accountChangedCallback = accountChangedCallback
            cardNumber.cardScanCallback = cardScanCallback
            cardNumber.validateCallback = validateCallback
            cardNumber.visibleView()

            // The switcher is marked as on the card tab before the caller hears of the new
            // account, so getAccount already dispatches to the card child.
            productSwitcher.setSelectedTab(TAB_CARD_NUMBER)
            accountChangedCallback?.invoke(account)

            cardNumber.setFocus()

            // The child decides when the divider appears: true shows it, false hides it.
            cardNumber.dividerHandler = {
                if (it) {
                    productSwitcherDivider.visibleView()
                } else {
                    productSwitcherDivider.goneView()
                }
            }
        }
    }

    /**
     * Mirrors showCardNumberTab for the phone child, but clears the card child only after the tab
     * colors change.
     */
    private fun showPhoneNumberTab(
        account: TargetAccount.GarroroGoldByPhone,
        accountChangedCallback: ((TargetAccount) -> Unit)?,
        pickContactCallback: (() -> Unit)?,
        validateCallback: ((String?) -> Unit)?
    ) {
        with(binding) {
            phoneNumber.setAccount(account)

            cardNumber.goneView()

            handleTabClick(PHONE_TAB_POSITON)

            cardNumber.clearData()

            phoneNumber.accountChangedCallback = accountChangedCallback
            phoneNumber.pickContactCallback = pickContactCallback
            phoneNumber.validateCallback = validateCallback
            phoneNumber.visibleView()

            productSwitcher.setSelectedTab(TAB_PHONE_NUMBER)
            accountChangedCallback?.invoke(account)

            phoneNumber.setFocus()

            phoneNumber.dividerHandler = {
                if (it) {
                    productSwitcherDivider.visibleView()
                } else {
                    productSwitcherDivider.goneView()
                }
            }
        }
    }

    /**
     * Returns the visible child's current account, which may differ from the account passed to
     * init.
     */
    override fun getAccount(): TargetAccount {
        return when (binding.productSwitcher.getCurrentTab()) {
            TAB_CARD_NUMBER -> {
                binding.cardNumber.getAccount()
            }
            TAB_PHONE_NUMBER -> {
                binding.phoneNumber.getAccount()
            }
            else -> { throw IllegalArgumentException("Wrong tab value in product tab switcher") }
        }
    }

    /**
     * Returns this so that creation and setup can be chained in one expression.
     */
    fun init(
        account: TargetAccount,
        accountChangedCallback: ((TargetAccount) -> Unit)?,
        cardScanCallback: (() -> Unit)?,
        pickContactCallback: (() -> Unit)?,
        validateCallback: ((String?) -> Unit)?
    ): VectorTargetGarroroClientWidget {
        with(binding) {
            productSwitcher.setValues(
                listOf(
                    TAB_PHONE_NUMBER,
                    TAB_CARD_NUMBER
                )
            )

            cardTabView.setTitle(TAB_CARD_NUMBER)
            phoneTabView.setTitle(TAB_PHONE_NUMBER)

            productSwitcher.setCustomTabView(phoneTabView, PHONE_TAB_POSITON)
            productSwitcher.setCustomTabView(cardTabView, CARD_TAB_POSITON)

            // On each switch, sends an analytics event and builds a new account variant from
            // account.account of the init argument, so the value carried across is the one
            // captured at init rather than anything entered since; a title matching neither tab
            // does nothing.
            productSwitcher.switchCallback = {
                when (it) {
                    TAB_CARD_NUMBER -> {
                        Analytics.Transfers.Method.send("ByCard")
                        showCardNumberTab(
                            TargetAccount.GarroroGoldByCard(account.account),
                            accountChangedCallback,
                            cardScanCallback,
                            validateCallback
                        )
                    }
                    TAB_PHONE_NUMBER -> {
                        Analytics.Transfers.Method.send("ByPhone")
                        showPhoneNumberTab(
                            TargetAccount.GarroroGoldByPhone(account.account),
                            accountChangedCallback,
                            pickContactCallback,
                            validateCallback
                        )
                    }
                }
            }

            // Only the two Garroro Gold variants select an initial tab; for any other account no tab
            // is shown and no callbacks are attached.
            if (account is TargetAccount.GarroroGoldByCard) {
                showCardNumberTab(
                    account,
                    accountChangedCallback,
                    cardScanCallback,
                    validateCallback
                )
            } else if (account is TargetAccount.GarroroGoldByPhone) {
                showPhoneNumberTab(
                    account,
                    accountChangedCallback,
                    pickContactCallback,
                    validateCallback
                )
            }

            return this@VectorTargetGarroroClientWidget
        }
    }

    /**
     * Passes the error to the visible child and then hides the divider, so the divider stays
     * hidden whatever the child did during that call.
     */
    override fun setError(error: AsyncError) {
        when (binding.productSwitcher.getCurrentTab()) {
            TAB_CARD_NUMBER -> {
                binding.cardNumber.setError(error)
            }
            TAB_PHONE_NUMBER -> {
                binding.phoneNumber.setError(error)
            }
            else -> { throw IllegalArgumentException("Wrong tab value in product tab switcher") }
        }
        binding.productSwitcherDivider.goneView()
    }

    /**
     * Marks the visible child valid and then shows the divider, overriding any change the child
     * made to it during that call.
     */
    override fun setValid() {
        when (binding.productSwitcher.getCurrentTab()) {
            TAB_CARD_NUMBER -> {
                binding.cardNumber.setValid()
            }
            TAB_PHONE_NUMBER -> {
                binding.phoneNumber.setValid()
            }
            else -> { throw IllegalArgumentException("Wrong tab value in product tab switcher") }
        }

        binding.productSwitcherDivider.visibleView()
    }
}
