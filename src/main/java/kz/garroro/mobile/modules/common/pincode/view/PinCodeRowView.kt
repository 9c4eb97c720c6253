/*
 * Draws PIN_LENGTH dots in a row, filling one dot for each entered digit, and reports to its
 * InputListener when the row becomes full, when erasing leaves it empty and when the fingerprint
 * key is pressed. Input comes only through addDigit, removeLast and showFingerprint. pinCode is
 * the single state that onDraw paints from, so each change calls invalidate. clear resets the
 * string without notifying the listener.
 */
package kz.garroro.mobile.modules.common.pincode.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.view.Metrics

/**
 * A row of PIN dots fed by PinKeyboardView; reports the PIN once all dots are filled.
 */
class PinCodeRowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    interface InputListener {
        fun onRowComplete(pinCode: String)
        fun onShowFingerprint()
        fun onRowClear(wasInitiallyEmpty: Boolean)
    }

    private val dotSize = Metrics.DP.toPx(16)
    private val dotSpacing = Metrics.DP.toPx(20)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = Metrics.DP.toPx(2).toFloat() }

    private var listener: InputListener? = null

    var pinCode = ""
        private set

    fun setListener(listener: InputListener?) {
        this.listener = listener
    }

    fun clear() {
        pinCode = ""
        invalidate()
    }

    /** A digit from the keyboard; ignored once the row is full. */
    fun addDigit(digit: Char) {
        // Keeps pinCode at most PIN_LENGTH long, so onRowComplete fires once per fill: a fifth
        // digit after "1234" returns here with no callback.
        if (pinCode.length >= PIN_LENGTH) return
        pinCode += digit
        invalidate()
        if (pinCode.length == PIN_LENGTH) listener?.onRowComplete(pinCode)
    }

    /** The erase key: drops the last digit, and reports when the row is left empty. */
    fun removeLast() {
        // Lets the listener tell an erase on an already empty row (true) from the erase that
        // removed the last digit (false); dropLast on "" stays "".
        val wasEmpty = pinCode.isEmpty()
        pinCode = pinCode.dropLast(1)
        invalidate()
        if (pinCode.isEmpty()) listener?.onRowClear(wasEmpty)
    }

    fun showFingerprint() {
        listener?.onShowFingerprint()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resolveSize(dotSize * PIN_LENGTH + dotSpacing * (PIN_LENGTH - 1) + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(dotSize + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The dots span 4 * 16dp + 3 * 20dp = 124dp; left is the offset that centres that span in
        // the view's width.
        val left = (width - (dotSize * PIN_LENGTH + dotSpacing * (PIN_LENGTH - 1))) / 2f
        // The stroke width is taken off the radius so the outline of an empty dot stays inside its
        // dotSize box.
        val radius = dotSize / 2f - paint.strokeWidth
        repeat(PIN_LENGTH) { index ->
            val filled = index < pinCode.length
            paint.style = if (filled) Paint.Style.FILL else Paint.Style.STROKE
            paint.color = ContextCompat.getColor(context, if (filled) R.color.pin_dot_filled else R.color.pin_dot_empty)
            canvas.drawCircle(left + index * (dotSize + dotSpacing) + dotSize / 2f, height / 2f, radius, paint)
        }
    }

    companion object {
        const val PIN_LENGTH = 4
    }
}
