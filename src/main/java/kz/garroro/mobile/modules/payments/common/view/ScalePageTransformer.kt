/*
 * Shrinks ViewPager2 pages vertically as they move away from the centre.
 */
package kz.garroro.mobile.modules.payments.common.view

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

internal object ScalePageTransformer : ViewPager2.PageTransformer {

    private const val MIN_SCALE_FACTOR = 0.85f
    private const val SCALE_FACTOR = 0.15f

    override fun transformPage(page: View, position: Float) {
        val absPos = abs(position)
        // The centre page (position 0) gets 1.0, and a neighbour at ±1 gets 0.85.
        val scale = MIN_SCALE_FACTOR + (1 - absPos) * SCALE_FACTOR

        page.scaleY = scale
    }
}
