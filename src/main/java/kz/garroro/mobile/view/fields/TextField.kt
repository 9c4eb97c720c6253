/*
 * Builds a compound text input from an inflated layout: a framed Material text input, a separator
 * line and a description label. The init block wires the inner EditText so each text change runs
 * the value callback and then clears any error, and each focus change goes to the focus callback.
 * setError and clearError swap the frame background and the label's colour and text, and
 * clearError restores whatever setDescription last stored. Only one callback of each kind is held,
 * so registering again replaces the earlier one.
 */
package kz.garroro.mobile.view.fields

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import kz.garroro.mobile.R
import kz.garroro.mobile.view.FocusChangedEvent
import kz.garroro.mobile.view.UiUtils
import kz.garroro.mobile.view.ValueChangedEvent
import kz.garroro.mobile.view.widgets.LockableTextWatcher

class TextField @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), EditableField<TextField, String?>, FocusableField<TextField> {
    private var frameLayout: FrameLayout? = null
    private var line: View? = null
    private var descriptionTextView: TextView? = null
    private var layoutView: TextInputLayout? = null
    private var textView: EditText? = null
    private var validDescriptionText: String? = null
    private var focusChangedCallback: ((FocusChangedEvent<TextField>) -> Unit)? = null
    private var valueChangedCallback: ((ValueChangedEvent<TextField, String?>) -> Unit)? = null

    /**
     * use onFocusChanged instead
     */
    @Deprecated("use onFocusChanged instead", ReplaceWith("super.getOnFocusChangeListener()", "kz.garroro.mobile.view.fields.FocusableField"))
    override fun setOnFocusChangeListener(listener: View.OnFocusChangeListener?) {}

    override var fieldValue: String?
        get() = textView?.text.toString()
        set(value) {
            // Setting only when the text differs avoids firing the text watcher, and so the value
            // callback, for an unchanged value.
            if (textView?.text.toString() != value) {
                textView?.setText(value)
            }
        }

    fun getHint(): String? {
        return layoutView?.hint?.toString()
    }

    fun setHint(hint: String?) {
        layoutView?.hint = hint
    }

    fun setHintColor(colorID: Int) {
        layoutView?.setHintTextAppearance(colorID)
    }

    fun setInputType(type: Int) {
        textView?.inputType = type
    }

    /**
     * Reports true only when the EditText is both disabled and unfocusable; the setter always
     * changes both together.
     */
    var isReadonly: Boolean
        get() = textView?.isEnabled == false && textView?.isFocusable == false
        set(value) {
            textView?.isEnabled = !value
            textView?.isFocusable = !value
        }

    init {
        View.inflate(context, R.layout.widget_text_field, this)
        this.orientation = VERTICAL
        // Child positions follow widget_text_field: frame at 0, separator at 1, label at 2; a
        // different layout makes these casts throw.
        frameLayout = getChildAt(0) as FrameLayout
        line = getChildAt(1)
        descriptionTextView = getChildAt(2) as TextView
        layoutView = frameLayout?.getChildAt(0) as TextInputLayout
        textView = layoutView?.editText
        textView?.addTextChangedListener(object : LockableTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                withLock {
                    valueChangedCallback?.invoke(ValueChangedEvent(this@TextField, fieldValue.toString()))
                    // Clearing here means any edit removes an error shown by setError.
                    clearError()
                }
            }
        })
        textView?.setOnFocusChangeListener { _, hasFocus ->
            focusChangedCallback?.invoke(FocusChangedEvent(this@TextField, hasFocus))
        }
        // Runs last because readAttributes writes to layoutView and textView, which must already
        // be found.
        readAttributes(context, attrs, defStyleAttr)
    }

    override fun setFocus() {
        textView?.apply {
            // The keyboard and cursor work is deferred with post; the selection puts the cursor
            // after the last character.
            post {
                UiUtils.showKeyboard(this)
                setSelection(text.length)
            }
        }
    }

    override fun onValueChanged(callback: (ValueChangedEvent<TextField, String?>) -> Unit) {
        valueChangedCallback = callback
    }

    override fun onFocusChanged(callback: (FocusChangedEvent<TextField>) -> Unit) {
        focusChangedCallback = callback
    }

    fun onEditorAction(callback: () -> Unit) {
        textView?.setOnEditorActionListener { v, actionId, event ->
            callback.invoke()
            // Returning true reports every editor action as handled.
            true
        }
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Indices 0, 2 and 3 are positions in R.styleable.TextField; defaults are plain text input
        // and editable.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.TextField, defStyleAttr, 0)
        try {
            layoutView?.hint = typedArray.getString(2)
            textView?.inputType = typedArray.getInt(0, InputType.TYPE_CLASS_TEXT)
            isReadonly = typedArray.getBoolean(3, false)
        } finally {
            // Recycled in finally so the array is released even if a read throws.
            typedArray.recycle()
        }
    }

    override fun setError(message: String?) {
        // A null message leaves the label unchanged but still shows the error border.
        message?.let { text ->
            descriptionTextView?.visibility = VISIBLE
            descriptionTextView?.setTextColor(Color.RED)
            descriptionTextView?.text = text
        }
        frameLayout?.setBackgroundResource(R.drawable.error_border)
    }

    override fun clearError() {
        // Restore the description if one was set, otherwise hide the text
        validDescriptionText?.let { s ->
            descriptionTextView?.setTextColor(ContextCompat.getColor(context, R.color.garroro_grey))
            descriptionTextView?.setText(s)
        } ?: run { descriptionTextView?.visibility = GONE }
        frameLayout?.setBackgroundResource(R.drawable.common_background_for_textfield)
    }

    fun setDescription(text: String?) {
        descriptionTextView?.text = text
        descriptionTextView?.visibility = VISIBLE
        // The separator is shown only here; clearError never hides it.
        line?.visibility = VISIBLE
        validDescriptionText = text
    }
}
