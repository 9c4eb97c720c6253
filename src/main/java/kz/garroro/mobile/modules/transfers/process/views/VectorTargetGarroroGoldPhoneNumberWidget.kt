/*
 * Shows a phone-number field for a transfer target with a recipient card under it, and turns each
 * edit into an updated TargetAccount.GarroroGoldByPhone. setAccount must run before getAccount or
 * any completed input, because both dereference targetAccount with !!. Typed values pass through
 * the onValueChanged handler, which either rebuilds the account and reports it through
 * accountChangedCallback or only shows or hides the recipient card. The host drives the lookup
 * state through clientData: it locks the field while loading, then shows the name, marks an error,
 * or resets on null.
 */
package kz.garroro.mobile.modules.transfers.process.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.modules.transfers.process.model.RequisiteInputMethod
import kz.garroro.mobile.modules.transfers.process.model.TargetAccount
import kz.garroro.mobile.modules.transfers.process.views.model.GarroroClientData
import kz.garroro.mobile.utils.PhoneNumber
import kz.garroro.mobile.view.fields.MaskedPhoneNumberField

class VectorTargetGarroroGoldPhoneNumberWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr),
    VectorWidget.VectorTarget,
    VectorWidget.VectorValidation {

    private val phoneEditText: MaskedPhoneNumberField
    /**
     * Every edit resets this to MANUAL_PHONE; otherwise it comes from the account given to
     * setAccount, with MANUAL_PHONE as the fallback when that is null.
     */
    private var requisiteInputMethod = RequisiteInputMethod.MANUAL_PHONE.alias
    var pickContactCallback: (() -> Unit)? = null
    var validateCallback: ((field: String?) -> Unit)? = null
    var accountChangedCallback: ((account: TargetAccount) -> Unit)? = null
    var dividerHandler: ((hide: Boolean) -> Unit)? = null
        set(value) {
            // The value is only passed on to phoneEditText, and nothing is stored in this
            // property's own field.
            phoneEditText.dividerHandler = value
        }
    private lateinit var widgetRecipient: TransferRecipientWidget

    private var targetAccount: TargetAccount.GarroroGoldByPhone? = null

    init {
        val layout = View.inflate(
            context,
            R.layout.transfers_vector_target_garroro_gold_phone_number_widget,
            this
        ) as LinearLayout
        orientation = VERTICAL

        // Depends on the child order in the inflated layout: index 0 is the phone field and index
        // 1 is the recipient widget.
        phoneEditText = layout.getChildAt(0) as MaskedPhoneNumberField
        phoneEditText.setHintStyle(R.style.EditTextHintStyle)
        phoneEditText.hintValue = context.getString(R.string.transfers_g2g_with_phone_number)
        phoneEditText.setSecure(true)
        setContactIcon()
        widgetRecipient = layout.getChildAt(1) as TransferRecipientWidget

        phoneEditText.onValueChanged { event ->
            requisiteInputMethod = RequisiteInputMethod.MANUAL_PHONE.alias
            // A complete value is accepted when it is non-empty and differs from the stored phone,
            // or when the last lookup failed. For example, retyping the stored number with Loaded
            // data falls to the next branch and only shows the recipient card, with no callback.
            if (phoneEditText.isComplete() && (isPhoneNumberCorrect(event.value) || clientData is GarroroClientData.Failed)) {
                // cardHolderName is cleared because a new number invalidates the earlier lookup.
                // setAccount also replaces the recipient data with a nameless Loaded entry.
                setAccount(
                    getAccount().copy(
                        phoneNumber = event.value,
                        cardHolderName = null,
                        requisiteInputMethod = requisiteInputMethod
                    )
                )
                // getAccount reads the recipient data again, so the reported account has no holder
                // name until a new Loaded value arrives.
                accountChangedCallback?.invoke(getAccount())
            } else if (phoneEditText.isComplete() && !event.value.isNullOrEmpty()) {
                if (clientData is GarroroClientData.Loaded)
                    widgetRecipient.show()
            } else {
                widgetRecipient.hide()
            }
        }

        // Leaving a blank field only drops focus. Leaving a non-empty field asks the host to
        // validate.
        phoneEditText.onFocusChanged { event ->
            if (!event.hasFocus && event.source.textValue.toString().trim().isEmpty()) {
                phoneEditText.removeFocus()
            } else if (!event.hasFocus) {
                validateCallback?.invoke(null)
            }
        }
    }

    /**
     * Reads targetAccount without a null check, so setAccount must run before the first completed
     * input.
     */
    private fun isPhoneNumberCorrect(value: String?) =
        !value.isNullOrEmpty() && value != targetAccount!!.phoneNumber

    private fun setContactIcon() {
        // Any mode not listed sets no icon, but the click handler below is still registered.
        when (RemoteConfig.transferContactIconMode) {
            RemoteConfig.TransfersContactIconMode.OLD_PLUS -> ContextCompat.getDrawable(context, R.drawable.ic_contacts_alternative)
                ?.let { phoneEditText.setEndIcon(it) }
            RemoteConfig.TransfersContactIconMode.WITH_LABEL -> {
                ContextCompat.getDrawable(context, R.drawable.ic_contact_detailed)?.let { phoneEditText.setEndIcon(it) }
                context.getString(R.string.transfers_vector_garroro_client_phone_number_contacts).let { phoneEditText.setEndIconText(it) }
            }
            RemoteConfig.TransfersContactIconMode.DEFAULT -> ContextCompat.getDrawable(context, R.mipmap.ic_contact)
                ?.let { phoneEditText.setEndIcon(it) }
            else -> Unit
        }

        phoneEditText.onEndIconClickAction {
            pickContactCallback?.invoke()
        }
    }

    var clientData: GarroroClientData? = null
        set(value) {
            // The backing field is assigned only after this when block, so code that reads
            // clientData during these steps still sees the previous state.
            when (value) {
                null -> {
                    setValid()
                    phoneEditText.hideLoading()
                    isEnabled = true
                    phoneEditText.isEnabled = true
                    widgetRecipient.hide()
                }
                is GarroroClientData.Loading -> {
                    widgetRecipient.hide()
                    phoneEditText.showLoading()
                    // Both the widget and the field are disabled so the number cannot change while
                    // the lookup is in progress.
                    isEnabled = false
                    phoneEditText.isEnabled = false
                }
                is GarroroClientData.Loaded -> {
                    phoneEditText.hideLoading()
                    isEnabled = true
                    phoneEditText.isEnabled = true
                    widgetRecipient.data = value
                    // Only a non-empty name is reported. It replaces whatever holder name
                    // getAccount would read from the recipient widget.
                    value.name?.let {
                        if (it.isNotEmpty()) {
                            accountChangedCallback?.invoke(getAccount().copy(cardHolderName = it))
                        }
                    }
                }
                is GarroroClientData.Failed -> {
                    widgetRecipient.hide()
                    // After Failed, any complete number passes the check in onValueChanged, even
                    // if it equals the stored phone.
                    phoneEditText.setError()
                    phoneEditText.hideLoading()
                    isEnabled = true
                    phoneEditText.isEnabled = true
                }
            }
            field = value
        }

    fun clearData() {
        phoneEditText.clearData()
    }

    /**
     * Starts from the stored account and overlays the current field text, the recipient name and
     * avatar, and the input method. It throws if setAccount has not been called.
     */
    override fun getAccount(): TargetAccount.GarroroGoldByPhone =
        targetAccount!!.copy(
            phoneNumber = phoneEditText.textValue,
            cardHolderName = widgetRecipient.data?.name,
            requisiteInputMethod = requisiteInputMethod,
            recipientAvatarUrl = widgetRecipient.data?.avatarUrl
        )

    fun setAccount(value: TargetAccount.GarroroGoldByPhone) {
        targetAccount = value
        val phone = value.phoneNumber
        // Compares the raw phone with the field text, but writes the refined form of the number.
        if (phone?.isNotEmpty() == true && phoneEditText.textValue != phone) {
            phoneEditText.textValue = PhoneNumber.refinePhoneNumber(phone)
        }
        // The recipient data is always replaced, even when cardHolderName is null.
        widgetRecipient.data = GarroroClientData.Loaded(value.cardHolderName, avatarUrl = value.recipientAvatarUrl)
        requisiteInputMethod = value.requisiteInputMethod ?: RequisiteInputMethod.MANUAL_PHONE.alias
    }

    fun setFocus() {
        phoneEditText.setFocus()
    }

    //VectorValidation

    override fun setError(error: AsyncError) {
        // Only the "phoneNumber" parameter is shown. Other error keys leave the field unchanged.
        error.parameters["phoneNumber"]?.let { phoneEditText.setError(it) }
    }
    override fun setValid() {
        phoneEditText.clearError()
    }
}
