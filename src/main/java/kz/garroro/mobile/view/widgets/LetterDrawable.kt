/*
 * Builds fallback tiles that show one character of a title in white on a colored square. A null or
 * empty title gets a bundled default image instead. forTitle picks the first letter or digit,
 * falling back to the first character. generate draws that character centered into a square bitmap
 * sized by a dimension resource. pickColor chooses the background from the character code modulo
 * the color array length, so the same character always gets the same color.
 */
package kz.garroro.mobile.view.widgets

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.text.TextPaint
import kz.garroro.mobile.R

internal object LetterDrawable {

    /**
     * Scans from the left and returns null when there is none. For example, "#1 Shop" gives '1'.
     */
    private fun firstLetterOrDigit(str: String): Char? {
        for (i in 0 until str.length) {
            val c = str[i]
            if (Character.isLetterOrDigit(c)) return c
        }
        return null
    }

    private fun generate(
        letter: Char,
        context: Context
    ): Bitmap {
        val textPaint = TextPaint()
        textPaint.color = Color.WHITE
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.isAntiAlias = true
        textPaint.textSize =
            context.resources.getDimensionPixelSize(R.dimen.default_icon_view_title_text_size)
                .toFloat()
        val size = context.resources.getDimensionPixelSize(R.dimen.default_icon_view_title_size)
        val halfOfSize = (size / 2).toFloat()
        // Baseline chosen so the glyph sits vertically centered. For example, size 100, top -40,
        // ascent -37 and descent 10 give 50 + 40 - 37 + 10 = 63.
        val y = halfOfSize - textPaint.fontMetrics.top + textPaint.fontMetrics.ascent + textPaint.fontMetrics.descent
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val c = Canvas()
        c.setBitmap(bitmap)
        c.drawColor(pickColor(letter, context.resources))
        // With CENTER alignment, x = halfOfSize centers the single character horizontally.
        c.drawText(letter.toString(), 0, 1, halfOfSize, y, textPaint)
        return bitmap
    }

    private fun pickColor(letter: Char, resources: Resources): Int {
        val colorStringArray = resources.obtainTypedArray(R.array.letter_bg_colors)
        // The same array is read twice: once as a TypedArray for the color, once only for its
        // length. An empty array would make the modulo throw ArithmeticException.
        val colorsCount = resources.getIntArray(R.array.letter_bg_colors).size
        try {
            // For example, 'A' (65) with 8 colors picks index 1.
            return colorStringArray.getColor(letter.toInt() % colorsCount, Color.WHITE)
        } finally {
            colorStringArray.recycle()
        }
    }

    fun forTitle(context: Context, title: String?): BitmapDrawable =
        if (title?.isNotEmpty() == true) {
            // A title with no letter or digit, such as "***", uses its first character, '*'.
            BitmapDrawable(context.resources, generate(firstLetterOrDigit(title) ?: title[0], context))
        } else {
            BitmapDrawable(context.resources, BitmapFactory.decodeResource(context.resources, R.drawable.qr_merchant_default_white_114))
        }
}
