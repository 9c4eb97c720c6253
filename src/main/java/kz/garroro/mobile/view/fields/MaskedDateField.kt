/*
 * A date input built from an inflated layout holding a text input with an edit text, a divider
 * line and a description label. It reads its settings from the TextField styleable. setDescription
 * stores a normal description, setError swaps in a red message and error border, and clearError
 * restores the stored description or hides it. The value is the edit text's text parsed strictly
 * as dd.MM.yyyy, and change events are re-sent with this field as their source.
 */
package kz.garroro.mobile.view.fields

import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import kz.garroro.mobile.R
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.utils.Dates
import kz.garroro.mobile.view.ValueChangedCallback
import kz.garroro.mobile.view.ValueChangedEvent
import kz.garroro.mobile.view.showKeyboard
import kz.garroro.mobile.view.widgets.MaskedDateEditText

class MaskedDateField
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), EditableField<MaskedDateField, Date?> {

    // These children are found by position in init, so the order of children in the layout file
    // must match.
    private var textLayout: TextInputLayout
    private var maskedDateEditText: MaskedDateEditText
    private var line: View
    private var descriptionView: TextView
    // Both are set only by setDescription and read by clearError to bring the description back
    // after an error.
    private var validDescriptionText: String? = null
    private var validDescriptionColor: Int? = null

    init {
        // Inflating with this as root attaches the layout's children to this view and returns this
        // view, hence the cast below.
        val root = inflate(context, R.layout.widget_masked_date_field, this)

        orientation = VERTICAL

        (root as MaskedDateField).orientation = VERTICAL

        textLayout = root.getChildAt(0) as TextInputLayout
        maskedDateEditText = textLayout.editText as MaskedDateEditText
        line = root.getChildAt(1)
        descriptionView = root.getChildAt(2) as TextView

        readAttributes(context, attrs, defStyleAttr)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Values are read by index within TextField, so indexes 0, 2 and 4 must follow the order
        // the styleable declares.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.TextField, defStyleAttr, 0)

        try {
            maskedDateEditText.inputType =
                    typedArray.getInt(0, InputType.TYPE_CLASS_TEXT)

            maskedDateEditText.setSecure(typedArray.getBoolean(4, false))

            typedArray.getString(2)?.let {
                textLayout.hint = it
            }
        } finally {
            // Recycled in finally so the TypedArray is released even when a setter throws.
            typedArray.recycle()
        }
    }

    override fun clearError() {
        // The saved colour is dropped by the destructuring; the restored text is always shown in
        // grey.
        val validDescription = checkNotNull(validDescriptionText, validDescriptionColor)
        if (validDescription != null) {
            val (description, _) = validDescription
            descriptionView.setTextColor(ContextCompat.getColor(context, R.color.garroro_grey))
            descriptionView.text = description
        } else {
            descriptionView.visibility = View.GONE
        }
        // Resets the border that setError replaces.
        textLayout.setBackgroundResource(R.drawable.common_background_for_textfield)
    }

    // Checks the raw text, so a partly typed date counts as non-empty.
    fun isEmpty() = maskedDateEditText.text.toString().isEmpty()

    fun onEditorAction(callback: () -> Unit) {
        // Every editor action is consumed and forwarded, whatever its action id.
        maskedDateEditText.setOnEditorActionListener { _, _, _ ->
            callback()
            true
        }
    }

    fun onFocusChangedListener(listener: OnFocusChangeListener) {
        maskedDateEditText.onFocusChangeListener = listener
    }

    override fun onValueChanged(callback: ValueChangedCallback<MaskedDateField, Date?>) {
        // Re-wraps the edit text's event so listeners see this field as the source.
        maskedDateEditText.onValueChanged { event ->
            callback(ValueChangedEvent(this, event.value))
        }
    }

    override fun setError(message: String?) {
        val backgroundConstantState = textLayout.background.constantState
        val errorConstantState = ContextCompat.getDrawable(context, R.drawable.error_border)?.constantState

        // Drawables from one resource share a constant state, so this detects an error border
        // already in place. While it is shown, further calls change nothing, including the
        // message.
        if (backgroundConstantState !== errorConstantState) {

            descriptionView.visibility = View.VISIBLE
            descriptionView.setTextColor(Color.RED)
            descriptionView.text = message

            textLayout.setBackgroundResource(R.drawable.error_border)
        }
    }

    fun setFocus() {
        maskedDateEditText.tag = this
        // Posting defers focusing and showing the keyboard until the view's current work is done.
        maskedDateEditText.post { maskedDateEditText.showKeyboard() }
    }

    override var fieldValue: Date?
        get() {
            val dateFormat = SimpleDateFormat("dd.MM.yyyy")
            // Strict parsing rejects impossible dates instead of rolling them over; with a
            // ParsePosition, failure returns null instead of throwing.
            dateFormat.isLenient = false
            val pos = ParsePosition(0)

            val data = dateFormat.parse(maskedDateEditText.text.toString(), pos)
            // Any text not consumed in full by the parser yields null.
            if (pos.index != maskedDateEditText.length()) return null

            return data
        }
        set(value) {
            // Uses the same pattern as the getter; a null date is passed on as null text.
            maskedDateEditText.setValue(value?.let { Dates.format(it, "dd.MM.yyyy") })
        }

    // Empty or unparsable text yields null, so it is invalid.
    fun isValid() = fieldValue?.before(Date()) == true

    fun getDescription() = descriptionView.text.toString()

    fun setHint(hint: String?) {
        textLayout.hint = hint
    }

    fun setDescription(value: String?) {
        validDescriptionText = value
        // The current colour is saved alongside the text so clearError has both to check.
        validDescriptionColor = descriptionView.currentTextColor

        descriptionView.text = value
        descriptionView.visibility = View.VISIBLE
        line.visibility = View.VISIBLE
    }
}
