/*
 * A phone-number variant that keeps all of MaskedEditTextField's behavior but inflates its own
 * layout, which must keep the same child order.
 */
package kz.garroro.mobile.view.fields

import android.content.Context
import android.util.AttributeSet

import kz.garroro.mobile.R

class MaskedPhoneNumberField @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        initialMask: String? = null
) : MaskedEditTextField(context, attrs, defStyleAttr, initialMask) {

    override fun getRootLayout() = R.layout.widget_masked_phone_number_edit_text
}
