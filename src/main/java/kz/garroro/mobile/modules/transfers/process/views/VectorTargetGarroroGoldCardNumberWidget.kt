/*
 * Provides a card number input for a transfer target: a masked card field plus a recipient
 * preview, both read from the inflated layout. When a complete number is typed, onValueChanged
 * writes it into the stored target account and reports it through accountChangedCallback. The
 * clientData setter, driven from outside, switches the field between loading, disabled and enabled
 * states and shows or hides the recipient. setAccount must be called before any typing is handled,
 * because getAccount and isCardNumberCorrect cast targetAccount and throw while it is null.
 */
package kz.garroro.mobile.modules.transfers.process.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.common.cardscan.NfcCardScanner
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.modules.transfers.process.model.RequisiteInputMethod
import kz.garroro.mobile.modules.transfers.process.model.TargetAccount
import kz.garroro.mobile.modules.transfers.process.views.model.GarroroClientData
import kz.garroro.mobile.utils.trimAll
import kz.garroro.mobile.view.fields.MaskedEditTextField

class VectorTargetGarroroGoldCardNumberWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), VectorWidget.VectorTarget, VectorWidget.VectorValidation {

    /**
     * Invoked when a complete card number is accepted, and when clientData arrives as Loaded with
     * a non-empty name.
     */
    var accountChangedCallback: ((TargetAccount) -> Unit)? = null
    var cardScanCallback: (() -> Unit)? = null
    private var targetAccount: TargetAccount? = null
    /**
     * Starts as the manual alias, is reset to it on every edit, and is overwritten by setAccount.
     */
    private var requisiteInputMethod: String = RequisiteInputMethod.MANUAL_CARD.alias
    var validateCallback: ((String?) -> Unit)? = null

    private lateinit var cardEditText: MaskedEditTextField
    private lateinit var widgetRecipient: TransferRecipientWidget

    init {
        // With this as the root, inflate attaches the layout and returns this widget, so
        // getChildAt reads the inflated children in layout order.
        val view = View.inflate(context, R.layout.transfers_vector_target_garroro_gold_card_number_widget, this)

        (view as LinearLayout).apply {
            orientation = VERTICAL

            cardEditText = getChildAt(0) as MaskedEditTextField
            cardEditText.hintValue = context.getString(R.string.transfers_account_garroro_gold_description)

            ContextCompat.getDrawable(context, R.drawable.ic_garroro_gold)?.let {
                cardEditText.setStartIcon(it)
            }

            // && binds tighter than ||, so the scan icon appears when NFC is supported, or when
            // Cardio is supported and the remote flag is on.
            if (AppPreferences.isSupportedCardio && RemoteConfig.transfersToGarroroClientScanEnabled || NfcCardScanner.isSupported(context)) {
                ContextCompat.getDrawable(context, R.drawable.ic_icon_scan_card)?.let {
                    cardEditText.setEndIcon(it)
                }
                cardEditText.onEndIconClickAction {
                    cardScanCallback?.invoke()
                }
            }

            widgetRecipient = getChildAt(1) as TransferRecipientWidget

            cardEditText.onValueChanged { text ->
                requisiteInputMethod = RequisiteInputMethod.MANUAL_CARD.alias
                when {
                    // A complete number is taken when it differs from the stored account's number,
                    // or when the client lookup failed. Example: if the stored number equals the
                    // typed one and the lookup did not fail, this branch is skipped and the next
                    // one only re-shows a loaded recipient. The holder name is cleared because it
                    // belonged to the previous number.
                    cardEditText.isComplete() && (isCardNumberCorrect(text.value) || clientData is GarroroClientData.Failed) -> {
                        setAccount(
                            getAccount().copy(
                                cardNumber = text.value.trimAll(),
                                cardHolderName = null,
                                requisiteInputMethod = requisiteInputMethod,
                            )
                        )
                        accountChangedCallback?.invoke(getAccount())
                    }
                    cardEditText.isComplete() && !text.value.isNullOrEmpty() -> {
                        if (clientData is GarroroClientData.Loaded) {
                            widgetRecipient.show()
                        }
                    }
                    else -> widgetRecipient.hide()
                }
            }

            cardEditText.onFocusChanged { event ->
                if (!event.hasFocus && event.source.textValue.toString().trim().isBlank()) {
                    cardEditText.removeFocus()
                } else if (!event.hasFocus) {
                    validateCallback?.invoke(null)
                }
            }
        }
    }

    /**
     * Throws if `targetAccount` is null or not `GarroroGoldByCard`, so `setAccount` must run before
     * any card input is processed.
     */
    private fun isCardNumberCorrect(value: String?) =
        !value.isNullOrEmpty() && value != (targetAccount as TargetAccount.GarroroGoldByCard).cardNumber

    fun clearData() = cardEditText.clearData()

    fun setFocus() = cardEditText.setFocus()

    /**
     * Reads the live field text and recipient data on each call, so the result reflects the screen
     * rather than the stored account alone.
     */
    override fun getAccount() =
        (targetAccount as TargetAccount.GarroroGoldByCard).copy(
            cardNumber = cardEditText.textValue,
            cardHolderName = widgetRecipient.data?.name,
            recipientAvatarUrl = widgetRecipient.data?.avatarUrl,
            requisiteInputMethod = requisiteInputMethod,
        )

    override fun setError(error: AsyncError) {
        // Only errors keyed by targetCardNumber are shown. Any other error leaves the field
        // unchanged.
        error.parameters["targetCardNumber"]?.let { errorMessage ->
            cardEditText.setError(errorMessage)
            cardEditText.isEnabled = true
        }
    }

    fun setAccount(value: TargetAccount.GarroroGoldByCard) {
        targetAccount = value
        value.cardNumber?.let { cardNumber ->
            if (cardNumber.isNotEmpty() && cardNumber != cardEditText.textValue) {
                cardEditText.textValue = cardNumber
            }
        }
        // The recipient is always replaced with Loaded data, even when the name and avatar are
        // null.
        widgetRecipient.data = GarroroClientData.Loaded(value.cardHolderName, avatarUrl = value.recipientAvatarUrl)
        requisiteInputMethod = value.requisiteInputMethod ?: RequisiteInputMethod.MANUAL_CARD.alias
    }

    override fun setValid() {
        cardEditText.clearError()
        cardEditText.isEnabled = true
    }

    var clientData: GarroroClientData? = null
        set(value) {
            if (value == null) {
                widgetRecipient.hide()
                setValid()
                cardEditText.hideLoading()
                cardEditText.isEnabled = true
            } else if (value is GarroroClientData.Loading) {
                widgetRecipient.hide()
                cardEditText.showLoading()
                cardEditText.isEnabled = false
            } else if (value is GarroroClientData.Loaded) {
                widgetRecipient.data = value
                cardEditText.hideLoading()
                cardEditText.isEnabled = true
                (value.name)?.let { name ->
                    if (name.isNotEmpty()) accountChangedCallback?.invoke(getAccount().copy(cardHolderName = value.name))
                }
            } else if (value is GarroroClientData.Failed) {
                widgetRecipient.hide()
                cardEditText.hideLoading()
                cardEditText.isEnabled = true
            }
            field = value
        }

    // The handler is passed on to the card field; the stored value itself is not updated.
    var dividerHandler: ((Boolean) -> Unit)? = null
        set(value) {
            cardEditText.dividerHandler = value
        }
}
