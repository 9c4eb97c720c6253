/*
 * An EditText whose on-screen text is always rebuilt from a MaskedString model. An edit flows
 * through the watcher: onTextChanged feeds the raw change into the model and saves a cursor
 * position. afterTextChanged then overwrites the whole editable with the model's rendering,
 * restores that cursor and fires the value callback. Focus changes and programmatic setters
 * re-render through updateText. The model is created only by setMask, so a mask must be set before
 * any text accessor or re-render runs.
 */
package kz.garroro.mobile.view.widgets

import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.InputFilter
import android.util.AttributeSet
import android.view.InflateException
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import kz.garroro.mobile.R
import kz.garroro.mobile.view.FocusChangedEvent
import kz.garroro.mobile.view.UiUtils
import kz.garroro.mobile.view.ValueChangedEvent

open class MaskedEditText : AppCompatEditText {

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }
    protected open lateinit var watcher: LockableTextWatcher
    protected lateinit var value: MaskedString
    protected var valueChangeCallback: ((ValueChangedEvent<MaskedEditText, String>) -> Unit)? = null
    private var focusChangedCallback: ((FocusChangedEvent<MaskedEditText>) -> Unit)? = null

    /**
     * Runs under the watcher lock so the watcher skips its own setText. Focused, the full masked
     * string is shown with the cursor at the last editable position. Unfocused and empty, null is
     * set so the field shows blank, unless it is readonly.
     */
    private fun updateText() {
        watcher.withLock {
            if (isFocused) {
                setText(value.toString())
                setSelection(value.lastPosition)
                setCursorVisible(true)
            } else {
                setText(if (value.text.isNotEmpty() || isReadonly())
                    value.toString()
                else
                    null
                )
                text?.let { setSelection(it.length) }
                setCursorVisible(false)
            }
        }
    }

    val mask: String?
        get() = value.mask

    /**
     * Throws InflateException when the mask is empty instead of returning unmasked text.
     */
    val maskedTextValue: String
        get() = if (value.mask.isNotEmpty()) value.maskedText else throw InflateException()

    var textValue: String?
        get() = value.text
        @JvmName("assignTextValue")
        set(value) = setTextValue(value)

    protected open fun initWatcher() {
        watcher = MaskedTextWatcher()
    }

    fun isComplete(): Boolean = value.isComplete

    fun isDigitsOnly(): Boolean = value.isDigitsOnly

    /**
     * Readonly means both disabled and unfocusable, the same pair that setReadonly sets.
     */
    fun isReadonly(): Boolean = !isEnabled && !isFocusable

    protected fun init(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) {
        initWatcher()
        addTextChangedListener(watcher)

        val array = context.obtainStyledAttributes(attrs, R.styleable.MaskedEditText, defStyleAttr, 0)
        try {
            // styleable indices: 2 = secure, 1 = readonly, 3 = mask
            setSecure(array.getBoolean(2, false))
            setReadonly(array.getBoolean(1, false))
            array.getString(3)?.also { setMask(it) }
        } finally {
            array.recycle()
        }
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        focusChangedCallback?.invoke(FocusChangedEvent(this, focused))
        // Re-rendering is posted after FOCUS_ANIMATION_DURATION (200 ms) rather than done at once.
        postDelayed({ updateText() }, FOCUS_ANIMATION_DURATION)
    }

    fun onFocusChangedCallback(callback: (FocusChangedEvent<MaskedEditText>) -> Unit) {
        focusChangedCallback = callback
    }

    /**
     * Keeps the cursor within the mask's editable span. For example, a tap at 15 with lastPosition
     * 10 is moved back to 10.
     */
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        if ((text?.length ?: 0) > 0) {
            watcher.withLock {
                if (selStart > value.lastPosition) {
                    setSelection(value.lastPosition)
                } else if (selStart < value.firstPosition) {
                    setSelection(value.firstPosition)
                }
            }
        }
        super.onSelectionChanged(selStart, selEnd)
    }

    fun onValueChanged(callback: (ValueChangedEvent<MaskedEditText, String>) -> Unit) {
        valueChangeCallback = callback
    }

    fun setFocus() {
        post { requestFocus().also { UiUtils.showKeyboard(this) } }
    }

    fun setMask(mask: String?) {
        mask?.also {
            value = MaskedString(it)
            updateText()
        }
    }

    @Deprecated(
        "use onFocusChangedCallback instead",
        ReplaceWith("super.getOnFocusChangeListener()", "kz.garroro.mobile.view.fields.FocusableField")
    )
    /**
     * The empty body means listeners passed here are dropped, so focus is reported only through
     * onFocusChangedCallback.
     */
    override fun setOnFocusChangeListener(l: View.OnFocusChangeListener?) {}


    fun setReadonly(readonly: Boolean) {
        isEnabled = !readonly
        isFocusable = !readonly
    }

    fun setSecure(isSecure: Boolean?) {
        // Null is treated the same as true, so only an explicit false leaves the field non-secure.
        if (isSecure != false) {
            UiUtils.setSecure(this)
        }
    }

    fun setTextValue(value: String?) {
        this.value.setText(value)
        updateText()
    }

    private inner class MaskedTextWatcher : LockableTextWatcher() {

        private var cursorPosition: Int = 0

        override fun afterTextChanged(s: Editable) {
            withLock {
                // Filters are cleared so that no input filter can alter the full rewrite from the
                // model.
                s.filters = arrayOf()
                s.replace(
                    0,
                    s.length,
                    value.toString()
                )
                setSelection(cursorPosition)
                valueChangeCallback?.invoke(ValueChangedEvent(this@MaskedEditText, textValue?:""))
            }
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            withLock {
                // The model applies the raw change and returns the cursor position that
                // afterTextChanged restores.
                cursorPosition = value.apply(s, start, before, count)
            }
        }
    }

    companion object {
        const val FOCUS_ANIMATION_DURATION = 200L
    }
}
