/*
 * Converts dp and millimetres to pixels, names the density bucket, and widens a view's touch area.
 * The conversions read Resources.getSystem(), so they follow the device display and not any
 * context's configuration.
 */
package kz.garroro.mobile.view

import android.content.res.Resources
import android.graphics.Rect
import android.util.TypedValue
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import kotlin.math.ceil
import kotlin.math.min
import kotlin.math.roundToInt

object Metrics {

    object DP {

        @JvmStatic
        fun toPx(value: Int) : Int {
            // densityDpi/160 is the scale factor: at 480 dpi, 10 dp becomes 30 px.
            return Math.round(value * (Resources.getSystem().displayMetrics.densityDpi/160f))
        }
    }

    object MM {

        @JvmStatic
        fun toPx(value: Float) : Int {
            val displayMetrics = Resources.getSystem().displayMetrics
            // The result is capped at widthPixels/2.6; on a 1080-pixel-wide display the cap is 415
            // px, whatever the millimetre value.
            return min(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, value, displayMetrics).roundToInt(),
                (displayMetrics.widthPixels/2.6).roundToInt()
            )
        }
    }

    @Deprecated("try use layout")
    @JvmStatic
    fun extendTouchArea(view: View, paddingDp : Int) {
        // The parent must be a ViewGroup, or the cast throws.
        val parent = view.parent as ViewGroup
        // Posting defers the work until after layout, when the hit rectangle holds real bounds.
        parent.post{
            val rect = Rect()
            view.getHitRect(rect)
            val density = view.resources.displayMetrics.density
            // Each side is rounded up: at density 2.75, 10 dp adds 28 px.
            rect.left -= ceil((paddingDp * density).toDouble()).toInt();
            rect.right += ceil((paddingDp * density).toDouble()).toInt();
            rect.top -= ceil((paddingDp * density).toDouble()).toInt();
            rect.bottom += ceil((paddingDp * density).toDouble()).toInt();

            // A parent holds one touch delegate, so this replaces any delegate set earlier.
            parent.setTouchDelegate(TouchDelegate(rect, view))
        }
    }

    const val LDPI = "ldpi"
    const val MDPI = "mdpi"
    const val HDPI = "hdpi"
    const val XHDPI = "xhdpi"
    const val XXHDPI = "xxhdpi"
    const val XXXHDPI = "xxxhdpi"

    @get:JvmName("displayDensityName")
    val displayDensityName : String
        get() {
            val density = Resources.getSystem().displayMetrics.density

            // Checks run from highest down, so density 2.625 falls to xhdpi.
            return when {
                density >= 4 -> XXXHDPI
                density >= 3 -> XXHDPI
                density >= 2 -> XHDPI
                density >= 1.5 -> HDPI
                density >= 1 -> MDPI
                else -> LDPI
            }
        }

    @JvmStatic
    fun getDisplayDensityName(): String = displayDensityName
}
