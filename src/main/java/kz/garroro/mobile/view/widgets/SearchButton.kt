/*
 * A horizontal LinearLayout that inflates widget_search_button into itself. It sets its own
 * background, centred vertical gravity, match-parent layout params and 16 dp side padding. If an
 * android:text value is given in XML, it becomes the title shown by the child at index 1.
 * setOnWillSearch routes clicks on the whole button to one listener.
 */
package kz.garroro.mobile.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.view.Metrics

class SearchButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private lateinit var searchTitleView: TextView

    init {
        initView(context, attrs, defStyleAttr)
    }

    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.widget_search_button, this)

        background = ContextCompat.getDrawable(context, R.drawable.widget_search_background)

        orientation = HORIZONTAL

        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        gravity = Gravity.CENTER_VERTICAL
        layoutParams = params
        setPadding(Metrics.DP.toPx(16), 0, Metrics.DP.toPx(16), 0)

        // Requires the inflated layout to place a TextView at child index 1; any other child type
        // there makes this cast throw.
        searchTitleView = getChildAt(1) as TextView

        if (attrs != null) {
            // Only android:text is requested, so index 0 is that attribute; if it is absent,
            // getText returns null and the title is left empty.
            val typedArray = context.theme.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text), defStyleAttr, 0)
            try {
                searchTitleView.text = typedArray.getText(0)
            } finally {
                typedArray.recycle()
            }
        }
    }

    /**
     * The listener is attached to the whole layout, so a tap anywhere on the button triggers it.
     */
    fun setOnWillSearch(listener: View.OnClickListener) {
        setOnClickListener(listener)
    }
}
