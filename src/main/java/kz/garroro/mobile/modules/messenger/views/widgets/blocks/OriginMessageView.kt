/*
 * Applies a part style to the origin-message block, falling back to the block style for the text
 * color, and styles the text's background and the marker view.
 */
package kz.garroro.mobile.modules.messenger.views.widgets.blocks

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet

import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.BlockStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartOriginMessageStyle
import kz.garroro.mobile.utils.getColorResource

@SuppressLint("ViewConstructor")
class OriginMessageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : OriginMessage(context, attrs, defStyleAttr) {

    private fun setBackgroundColor(value: String) {
        val bg = value.getColorResource()
        // The radii leave the left corners square and round the right corners by 8px, mirroring
        // the marker's radii.
        binding.originMsg.background = initFilledBorder(bg, floatArrayOf(0F, 0F, 8F, 8F, 8F, 8F, 0F, 0F))
    }

    override fun setMessageStyle(style: PartOriginMessageStyle?, blockStyle: BlockStyle) {
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        // Each call replaces the text's params with full width and wrapped height, then sets fixed
        // padding of 16dp horizontally and 10dp vertically.
        binding.originMsg.layoutParams = layoutParams
        binding.originMsg.setPadding(
            dpToPx(16), dpToPx(10),
            dpToPx(16), dpToPx(10)
        )

        // A zero color resource means the color is unknown, so the text color is left as is
        (style?.fgColor ?: blockStyle.fgColor).getColorResource().takeIf { it != 0 }?.let {
            binding.originMsg.setTextColor(it)
        }

        style?.size?.let {
            // The textSize setter takes sp units; a null size keeps the current size.
            binding.originMsg.textSize = it.toFloat()
        }

        // Background and marker colors are applied only when present, and their resolved value is
        // used as is.
        style?.bgColor?.let {
            setBackgroundColor(it)
        }

        style?.markerColor?.let {
            val bg = it.getColorResource()
            // The marker gets 8px rounded left corners and square right corners.
            binding.marker.background = initFilledBorder(bg, floatArrayOf(8F, 8F, 0F, 0F, 0F, 0F, 8F, 8F))
        }
    }
}
