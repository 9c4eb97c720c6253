/*
 * A vertical block with a label above an amount, inflated from
 * messenger_part_accented_amount_view. Both texts are capped at 210dp wide on hdpi screens and
 * 238dp on all others, set at construction and set again whenever a margin setter replaces their
 * layout params. The label is rendered from HTML through toHtml, the amount as plain text.
 * setTextColor gives both texts the same colour, unless that colour resolves to transparent.
 */
package kz.garroro.mobile.modules.messenger.views.widgets.blocks

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import kz.garroro.mobile.R
import kz.garroro.mobile.modules.messenger.utils.toHtml
import kz.garroro.mobile.utils.getColorResource
import kz.garroro.mobile.view.Metrics

class AccentedAmountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val label: TextView
    private val amount: TextView

    init {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        layoutInflater.inflate(R.layout.messenger_part_accented_amount_view, this)

        orientation = LinearLayout.VERTICAL

        label = (findViewById<TextView>(R.id.label_view)).apply {
            // For example, on hdpi the cap is 210dp converted to pixels by Metrics.DP.toPx; every
            // other density name gets 238dp.
            maxWidth = Metrics.DP.toPx(when (Metrics.getDisplayDensityName()) {
                "hdpi" -> 210
                else -> 238
            })
        }
        amount = (findViewById<TextView>(R.id.amount_view)).apply {
            maxWidth = Metrics.DP.toPx(when (Metrics.getDisplayDensityName()) {
                "hdpi" -> 210
                else -> 238
            })
        }
    }

    fun setAmount(amount: String) {
        this.amount.text = amount
    }

    fun setAmountMargin(leftDp: Int, topDp: Int, rightDp: Int, bottomDp: Int) {
        // New params replace the old ones entirely: full width, wrapped height, and the four
        // margins converted from dp to pixels.
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        params.setMargins(Metrics.DP.toPx(leftDp), Metrics.DP.toPx(topDp), Metrics.DP.toPx(rightDp), Metrics.DP.toPx(bottomDp))
        amount.layoutParams = params
        // The width cap is applied again with the same density rule, so the two texts stay at the
        // same maximum width.
        amount.maxWidth = Metrics.DP.toPx(when (Metrics.getDisplayDensityName()) {
            "hdpi" -> 210
            else -> 238
        })
    }

    fun setLabelMargin(leftDp: Int, topDp: Int, rightDp: Int, bottomDp: Int) {
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        params.setMargins(Metrics.DP.toPx(leftDp), Metrics.DP.toPx(topDp), Metrics.DP.toPx(rightDp), Metrics.DP.toPx(bottomDp))
        label.layoutParams = params
        label.maxWidth = Metrics.DP.toPx(when (Metrics.getDisplayDensityName()) {
            "hdpi" -> 210
            else -> 238
        })
    }

    fun setText(caption: String) {
        // Only the caption is parsed as HTML; setAmount assigns its string as is.
        label.text = caption.toHtml()
    }

    fun setTextColor(color: String) {
        // A result equal to Color.TRANSPARENT is treated as no colour, leaving both texts' current
        // colours unchanged.
        val textColor = color.getColorResource()
            .takeIf { it != Color.TRANSPARENT }

        if (textColor != null) {
            label.setTextColor(textColor)
            amount.setTextColor(textColor)
        }
    }
}
