/*
 * Restyles the inherited origin-message view as a bubble with the marker hidden and a filled,
 * partly rounded background. The init block hides the marker once. setMessageStyle resets the
 * size, padding, text color and text size on every call, and replaces the background only when the
 * part style gives a background color.
 */
package kz.garroro.mobile.modules.messenger.views.widgets.blocks

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.BlockStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartOriginMessageStyle
import kz.garroro.mobile.utils.getColorResource

class RoundedOriginMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : OriginMessage(context, attrs, defStyleAttr) {

    /**
     * In dp; it is converted to pixels each time it is used, e.g. 10dp becomes 30px at a density
     * of 3.
     */
    private val cornerRadius = 10

    init {
        binding.marker.visibility = View.GONE
    }

    private fun setBackgroundColor(color: String) {
        val cornerRadiusPxSize = dpToPx(cornerRadius).toFloat()
        // The first two entries are zero and the other six use the radius, so one corner stays
        // square while the rest are rounded.
        binding.originMsg.background = initFilledBorder(
            color.getColorResource(),
            floatArrayOf(
                0f,
                0f,
                cornerRadiusPxSize,
                cornerRadiusPxSize,
                cornerRadiusPxSize,
                cornerRadiusPxSize,
                cornerRadiusPxSize,
                cornerRadiusPxSize
            )
        )
    }

    override fun setMessageStyle(style: PartOriginMessageStyle?, blockStyle: BlockStyle) {
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        binding.originMsg.layoutParams = layoutParams
        binding.originMsg.setPadding(dpToPx(12), dpToPx(8), dpToPx(12), dpToPx(8))
        // The part's own fgColor wins over the block's. A color that resolves to TRANSPARENT is
        // skipped, so the view keeps its previous text color.
        val textColor = (style?.fgColor ?: blockStyle.fgColor).getColorResource()
        if (textColor != Color.TRANSPARENT)
            binding.originMsg.setTextColor(textColor)
        // Falls back to 16 when the style or its size is null. The TextView setter reads the value
        // as sp.
        binding.originMsg.textSize = (
                style?.size
                    ?: 16
                ).toFloat()
        style?.bgColor?.let {                   // if not null background color
            setBackgroundColor(it)
        }
    }
}
