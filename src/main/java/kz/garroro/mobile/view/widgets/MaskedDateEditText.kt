package kz.garroro.mobile.view.widgets

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import java.util.Date
import kz.garroro.mobile.utils.Dates
import kz.garroro.mobile.view.UiUtils
import kz.garroro.mobile.view.ValueChangedEvent

/**
 * Date input under the mask dd.MM.yyyy: only digits are kept and the dots are put in as they are
 * typed. The value is the date once the text is a complete, valid date, and null before.
 */
class MaskedDateEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private var valueChangeCallback: ((ValueChangedEvent<MaskedDateEditText, Date?>) -> Unit)? = null

    private val watcher = object : LockableTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            withLock {
                val masked = mask(s.toString())
                if (masked != s.toString()) s.replace(0, s.length, masked)
                valueChangeCallback?.invoke(ValueChangedEvent(this@MaskedDateEditText, dateValue()))
            }
        }
    }

    init {
        addTextChangedListener(watcher)
    }

    fun onValueChanged(callback: (ValueChangedEvent<MaskedDateEditText, Date?>) -> Unit) {
        valueChangeCallback = callback
    }

    /**
     * Takes the text of a date as dd.MM.yyyy; null clears the field.
     */
    fun setValue(value: String?) {
        setText(value)
        text?.let { setSelection(it.length) }
    }

    fun setSecure(isSecure: Boolean) {
        if (isSecure) {
            UiUtils.setSecure(this)
        }
    }

    private fun dateValue(): Date? = text.toString().takeIf { it.length == MASK.length }?.let {
        try {
            Dates.parse(it, FORMAT)
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        private const val FORMAT = "dd.MM.yyyy"
        private const val MASK = "99.99.9999"

        /**
         * Puts the digits of text into the digit places of the mask, for example "0102" gives
         * "01.02".
         */
        private fun mask(text: String): String {
            val digits = text.filter { it.isDigit() }
            val result = StringBuilder()
            var next = 0
            for (symbol in MASK) {
                if (next == digits.length) break
                result.append(if (symbol == '9') digits[next++] else symbol)
            }
            return result.toString()
        }
    }
}
