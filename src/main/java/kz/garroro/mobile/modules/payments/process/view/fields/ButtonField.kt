/*
 * A full-width button inside a vertical LinearLayout. Clicks are forwarded to the callback given
 * to onClickAction, and do nothing until one is set; setFieldValue sets the button's text.
 */
package kz.garroro.mobile.modules.payments.process.view.fields

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

/**
 * A page element shown as a single button; its text is the parameter's value or label.
 */
class ButtonField @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val button = Button(context)

    /**
     * Each call to onClickAction replaces this, so only the latest callback runs.
     */
    private var clickActionCallback: ((v: View) -> Unit)? = null

    init {
        orientation = VERTICAL
        addView(button, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        button.setOnClickListener {
            clickActionCallback?.invoke(it)
        }
    }

    fun onClickAction(callback: ((v: View) -> Unit)) {
        clickActionCallback = callback
    }

    fun setFieldValue(value: String?) {
        button.text = value
    }
}
