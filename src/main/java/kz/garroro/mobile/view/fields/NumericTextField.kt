/*
 * Wraps a NumericEditText in a vertical layout with a hint, a dividing line and a description
 * text, and exposes the number as a BigDecimal field. Construction inflates the layout, looks up
 * its child views by position, and then applies the XML attributes. Value and focus events from
 * the inner editor are re-sent as events whose source is this field. An error is shown by swapping
 * the frame's background and reusing the description text. Setting a value or the decimal count
 * restores the normal background.
 */
package kz.garroro.mobile.view.fields

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import java.math.BigDecimal
import kz.garroro.mobile.R
import kz.garroro.mobile.view.FocusChangedEvent
import kz.garroro.mobile.view.UiUtils
import kz.garroro.mobile.view.ValueChangedEvent
import kz.garroro.mobile.view.widgets.NumericEditText

class NumericTextField
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr),
    EditableField<NumericTextField, BigDecimal>,
    FocusableField<NumericTextField> {

    // These defaults apply when the XML attributes are absent; MAX_DECIMAL_SYMBOLS_COUNT caps only
    // the count passed to setDecimalSymbolsCount.
    val DEFAULT_INTEGRAL_SYMBOLS_COUNT = 9
    val DEFAULT_DECIMAL_SYMBOLS_COUNT = 2
    val MAX_DECIMAL_SYMBOLS_COUNT = 5
    private lateinit var textView: NumericEditText
    lateinit var descriptionView: TextView
        private set
    private lateinit var line: View
    private lateinit var textLayout: TextInputLayout
    private lateinit var frameLayout: FrameLayout
    // The focus listener set up in initView invokes this; it stays null until onFocusChanged
    // stores a callback.
    private var focusChangedCallback: ((FocusChangedEvent<NumericTextField>) -> Unit)? = null
    private var valueChangedCallback: ((ValueChangedEvent<NumericTextField, BigDecimal>) -> Unit)? = null

    // initView fills the lateinit views that readAttributes writes to, so this order is required.
    init {
        initView(context)
        readAttributes(context, attrs, defStyleAttr)
    }

    private fun initView(context: Context) {
        (inflate(context, R.layout.view_numeric_text_field, this) as NumericTextField).apply {
            orientation = LinearLayout.VERTICAL

            // Children are found by index: the frame holding the input layout at 0, the line at 1
            // and the description at 2. Reordering the layout file breaks these casts.
            frameLayout = getChildAt(0) as FrameLayout
            textLayout = frameLayout.getChildAt(0) as TextInputLayout
            textView = (textLayout.editText) as NumericEditText
            line = getChildAt(1)
            descriptionView = getChildAt(2) as TextView

            textView.onValueChanged {
                valueChangedCallback?.invoke(ValueChangedEvent(this@NumericTextField, it.value))
            }

            // On gaining focus the caret moves after the last character, e.g. after the 0 in
            // "1250", before the callback runs.
            textView.onFocusChanged {
                if (it.hasFocus) {
                    textView.setSelection(textView.text.toString().length)
                }
                focusChangedCallback?.invoke(FocusChangedEvent(this@NumericTextField, it.hasFocus))
            }
        }
    }

    // Any assignment also drops the error border.
    override var fieldValue: BigDecimal
        get() = textView.getFieldValue()
        set(value) {
            textView.setFieldValue(value)
            clearError()
        }
    var suffix: String?
        get() = textView.getSuffix()
        set(value) = textView.setSuffix(value)
    // Readonly is the inverse of isEnabled, so it also depends on the inner editor being
    // focusable.
    var isReadonly: Boolean
        get() = false == isEnabled
        set(value) { isEnabled = false == value }


    private fun readAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.NumericTextField, defStyleAttr, 0)

        // Attributes are read by their index in the NumericTextField styleable
        try {
            val hint = a.getString(3)
            textLayout.hint = hint
            val integralCount = a.getInt(4, DEFAULT_INTEGRAL_SYMBOLS_COUNT)
            textView.setIntegralSymbolsCount(integralCount)
            val decimalCount = a.getInt(2, DEFAULT_DECIMAL_SYMBOLS_COUNT)
            textView.setDecimalSymbolsCount(decimalCount)
            // This goes through setEnabled, so a readonly field's editor is neither enabled nor
            // focusable.
            isReadonly = a.getBoolean(5, false)
            val suffix = a.getString(6)
            if (suffix != null)
                textView.setSuffix(suffix)
            // With a decimal count above zero the default input type allows a decimal point; with
            // 0, only digits are allowed. An inputType attribute at index 0 overrides both
            // defaults.
            if (decimalCount > 0)
                textView.inputType = a.getInt(0, InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            else
                textView.inputType = a.getInt(0, InputType.TYPE_CLASS_NUMBER)
        } finally {
            // Recycling in finally releases the typed array even if a getter throws.
            a.recycle()
        }
    }

    fun setLayoutBackgroundColor(colorID: Int) {
        val color = ContextCompat.getColor(context, colorID)
        frameLayout.setBackgroundColor(color)
    }

    // Only the inner editor is toggled, and isEnabled reads the state back from it.
    override fun setEnabled(enabled: Boolean) {
        textView.isEnabled = enabled
        textView.isFocusable = enabled
    }

    // enabled only when the inner text view is both enabled and focusable
    override fun isEnabled(): Boolean = (textView.isEnabled && textView.isFocusable)

    fun setHint(hint: String?) {
        textLayout.hint = hint
    }

    fun setDecimalSymbolsCount(decimalCount: Int) {
        // Counts above the cap are clamped, so 7 becomes 5 while 3 passes through unchanged.
        if (decimalCount > MAX_DECIMAL_SYMBOLS_COUNT) {
            textView.setDecimalSymbolsCount(MAX_DECIMAL_SYMBOLS_COUNT)
        } else {
            textView.setDecimalSymbolsCount(decimalCount)
        }
        clearError()
    }

    fun setDescription(description: String?) {
        // A null description leaves the current text and visibility as they are; nothing here
        // hides the description or line again.
        if (description != null) {
            descriptionView.text = description
            descriptionView.visibility = View.VISIBLE
            line.visibility = View.VISIBLE
        }
    }

    override fun clearError() {
        frameLayout.setBackgroundResource(R.drawable.common_background_for_textfield)
    }

    // setError(null) therefore changes only the border and keeps any description already shown.
    override fun setError(message: String?) {
        setDescription(message)
        frameLayout.setBackgroundResource(R.drawable.error_border)
    }

    override fun onValueChanged(callback: (ValueChangedEvent<NumericTextField, BigDecimal>) -> Unit) {
        // This registers directly on the inner editor and wraps each value in an event whose
        // source is this field.
        textView.onValueChanged {
            callback.invoke(ValueChangedEvent(this, it.value))
        }
    }

    override fun onFocusChanged(callback: (FocusChangedEvent<NumericTextField>) -> Unit) {
        focusChangedCallback = callback
    }

    /**
     * use onFocusChanged instead
     */
    @Deprecated(
        message = "use onFocusChanged instead",
        replaceWith = ReplaceWith("super.getOnFocusChangeListener()", "kz.garroro.mobile.view.fields.FocusableField")
    )
    // Listeners passed here are dropped; focus is reported only through onFocusChanged.
    override fun setOnFocusChangeListener(l: View.OnFocusChangeListener?) = Unit

    override fun setFocus() {
        // Posting to the editor's message queue shows the keyboard only after the work already
        // queued there has run.
        textView.post {
            UiUtils.showKeyboard(this)
        }
    }

}
