/*
 * Parses a color string, giving Color.TRANSPARENT when it cannot be parsed.
 */
package kz.garroro.mobile.utils

import android.graphics.Color
import androidx.annotation.ColorInt

@ColorInt
fun String.getColorResource(): Int {
    return try {
        Color.parseColor(this)
    } catch (e: Exception) {
        Color.TRANSPARENT
    }
}
