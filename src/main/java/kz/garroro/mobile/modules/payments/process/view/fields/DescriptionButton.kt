/*
 * A vertical layout that shows a description text, a button, or both, and passes button clicks to
 * a callback set by the caller. The three setters choose which of the two children is visible, and
 * the button's text serves as the field's value.
 */
package kz.garroro.mobile.modules.payments.process.view.fields

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import kz.garroro.mobile.R

class DescriptionButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val descriptionTextView: TextView
    private val button: Button

    // нажатие на Button
    private var clickActionCallback: ((v: View) -> Unit)? = null

    init {
        inflate(context, R.layout.widget_action_desc_button, this)
        orientation = VERTICAL
        // Relies on the inflated layout putting the TextView first and the Button second.
        descriptionTextView = getChildAt(0) as TextView
        button = getChildAt(1) as Button
        button.setOnClickListener {
            clickActionCallback?.invoke(it)
        }
    }

    /**
     * Returns the button's text, even while the button is hidden by setDescription.
     */
    fun getFieldValue(): String {
        return button.text.toString()
    }

    fun onClickAction(callback: ((v: View) -> Unit)) {
        clickActionCallback = callback
    }

    fun setDescription(description: String?) {
        button.visibility = GONE
        descriptionTextView.visibility = VISIBLE
        descriptionTextView.text = description
    }

    fun setFieldValue(value: String?) {
        button.visibility = VISIBLE
        descriptionTextView.visibility = View.GONE
        button.text = value
    }

    /**
     * Unlike setDescription, this keeps the button visible and shows the description next to it,
     * leaving the button's text unchanged.
     */
    fun setRecalcDescription(debtDescription: String?) {
        button.visibility = VISIBLE
        descriptionTextView.visibility = VISIBLE
        descriptionTextView.text = debtDescription
    }

}
