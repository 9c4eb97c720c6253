/*
 * Lays out a back button and a single-line text field side by side, with the field taking whatever
 * width the button leaves. Every change of the field's text, typed or set through query, goes as
 * the new text to the one callback registered last. The back button's click runs the callback
 * given to onBackPressed.
 */
package kz.garroro.mobile.view.widgets

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.view.UiUtils
import kz.garroro.mobile.view.ValueChangedEvent

/**
 * Search bar with a back button and a text field; reports each change of the query.
 */
class SearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val backButton = ImageButton(context)
    private val editText = RichEditText(context)
    private var valueChangedCallback: ((ValueChangedEvent<SearchView, String>) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        backButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.abc_ic_ab_back_material))
        backButton.background = null
        editText.isSingleLine = true
        editText.background = null
        addView(backButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // Width 0 with weight 1 lets the field fill all the space after the back button.
        addView(editText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        editText.addTextChangedListener(object : LockableTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                valueChangedCallback?.invoke(ValueChangedEvent(this@SearchView, s.toString()))
            }
        })
    }

    /**
     * Setting moves the cursor to the end, and the change also reaches the value callback; null
     * leaves the field empty.
     */
    var query: String?
        get() = editText.text?.toString()
        set(value) {
            editText.setText(value)
            editText.setSelection(editText.length())
        }

    /**
     * Replaces any earlier callback; null stops the reports.
     */
    fun onValueChanged(callback: ((ValueChangedEvent<SearchView, String>) -> Unit)?) {
        valueChangedCallback = callback
    }

    fun onBackPressed(callback: () -> Unit) {
        backButton.setOnClickListener { callback() }
    }

    fun showSearchKeyboard() {
        UiUtils.showKeyboard(editText)
    }

    fun hideSearchKeyboard() {
        UiUtils.hideKeyboard(editText)
    }
}
