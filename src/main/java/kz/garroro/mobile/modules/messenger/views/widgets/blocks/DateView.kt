/*
 * Shows a single time label inflated from a layout, with setters for its text, its colour (falling
 * back to the theme's hint colour) and its padding given in dp.
 */
package kz.garroro.mobile.modules.messenger.views.widgets.blocks

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import kz.garroro.mobile.R
import kz.garroro.mobile.utils.getColorResource
import kz.garroro.mobile.view.Metrics

class DateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val timeTextView: TextView

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.messenger_part_date_view, this)
        timeTextView = findViewById(R.id.text_time)
    }

    /**
     * Falls back to the hint colour when fgColor is null or converts to null.
     */
    fun setTextColor(fgColor: String?) = fgColor?.let(String::getColorResource)?.let(timeTextView::setTextColor)
        ?: timeTextView.setTextColor(resources.getColor(R.color.textColorHint))

    fun setTime(time: String) {
        timeTextView.text = time
    }

    /**
     * Takes dp values and converts each one to pixels before applying it to the text, not to the
     * frame.
     */
    fun setViewPadding(left: Int, top: Int, right: Int, bottom: Int) {
        timeTextView.setPadding(
            Metrics.DP.toPx(left), Metrics.DP.toPx(top), Metrics.DP.toPx(right), Metrics.DP.toPx(bottom)
        )
    }
}
