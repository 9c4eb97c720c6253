/*
 * Inflates widget_detailed_info into a horizontal row that fills the parent's width and wraps its
 * content height. All text and listener setters pass straight through to one DetailedInfoTextView,
 * which the init block finds and keeps.
 */
package kz.garroro.mobile.modules.payments.process.view.fields

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import kz.garroro.mobile.R
import kz.garroro.mobile.modules.payments.process.view.DetailedInfoTextView
import kz.garroro.mobile.modules.payments.process.view.OnDetailedInfoLinkClicked
import kz.garroro.mobile.modules.payments.process.view.OnDetailedInfoLinkViewed

class DetailedInfoField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var textView: DetailedInfoTextView

    init {
        inflate(context, R.layout.widget_detailed_info, this)

        // These params are set on the field itself, so they apply until a parent assigns its own.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        orientation = HORIZONTAL

        // After inflation into this view, the layout must put the DetailedInfoTextView at child
        // index 1; otherwise this cast throws ClassCastException during construction.
        textView = getChildAt(1) as DetailedInfoTextView
    }

    fun setMoreDetailsClickListener(listener: () -> Unit) {
        textView.setMoreDetailsClickListener(listener)
    }

    fun setOnDetailedInfoLinkClicked(listener: OnDetailedInfoLinkClicked) {
        textView.setOnDetailedInfoLinkClicked(listener)
    }

    fun setOnDetailedInfoLinkViewed(listener: OnDetailedInfoLinkViewed) {
        textView.setOnDetailedInfoLinkViewed(listener)
    }

    fun setText(text: String) {
        textView.setText(text)
    }

}
