/*
 * Holds a horizontal block that inflates the origin-message layout into itself and shows a message
 * as HTML-converted text, capped at a width that depends on display density. Subclasses supply
 * setMessageStyle. The helpers here convert dp to pixels, build filled rounded-rect backgrounds
 * and replace the block's outer margins.
 */
package kz.garroro.mobile.modules.messenger.views.widgets.blocks

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import kz.garroro.mobile.databinding.MessengerPartOriginMessageBinding
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.BlockStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartOriginMessageStyle
import kz.garroro.mobile.modules.messenger.utils.toHtml
import kz.garroro.mobile.view.Metrics

@SuppressLint("ViewConstructor")
abstract class OriginMessage @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding: MessengerPartOriginMessageBinding =
        MessengerPartOriginMessageBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The cap is 190dp on hdpi displays and 218dp elsewhere, converted to pixels once when the
     * view is built.
     */
    private val maxWidth = if (Metrics.displayDensityName == "hdpi") dpToPx(190) else dpToPx(218)

    init {
        orientation = HORIZONTAL
        binding.originMsg.maxWidth = maxWidth
    }

    abstract fun setMessageStyle(style: PartOriginMessageStyle?, blockStyle: BlockStyle)

    fun dpToPx(dp: Int): Int {
        return Metrics.DP.toPx(dp)
    }

    /**
     * RoundRectShape takes eight outer radii in pixels, as an x/y pair per corner starting
     * top-left and going clockwise. A null color leaves the paint at its default color.
     */
    fun initFilledBorder(color: Int?, outerRadii: FloatArray): ShapeDrawable {
        val border = ShapeDrawable()
        border.shape = RoundRectShape(outerRadii, null, null)
        if (color != null) border.paint.color = color
        border.paint.style = Paint.Style.FILL
        return border
    }

    fun setMargin(leftDp: Int, topDp: Int, rightDp: Int, bottomDp: Int) {
        // Any earlier layout params are discarded: the block always becomes full width with
        // wrapped height, plus the given dp margins.
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(
            dpToPx(leftDp),
            dpToPx(topDp),
            dpToPx(rightDp),
            dpToPx(bottomDp)
        )
        this.layoutParams = layoutParams
        // The max width is applied to the text again after the block's params are replaced.
        this.binding.originMsg.maxWidth = maxWidth
    }

    fun setMessage(message: String) {
        // The HTML-converted result replaces any earlier text.
        binding.originMsg.text = message.toHtml()
    }
}
